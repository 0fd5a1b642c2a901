package unnamed;

/**
 * No members of its own; both types merely extend djj interfaces.
 */
public interface ViewSubcomponent extends djj {
    interface ViewSubcomponentBuilder extends djj.a {
    }
}
