package unnamed;

/**
 * Declares nothing beyond djj, and its builder declares nothing beyond djj.a.
 */
public interface SettingsSubcomponent extends djj {
    interface SettingsSubcomponentBuilder extends djj.a {
    }
}
