package unnamed;

/**
 * Adds nothing to djj, and its builder adds nothing to djj.a.
 */
public interface WidgetSubcomponent extends djj {
    interface WidgetSubcomponentBuilder extends djj.a {
    }
}
