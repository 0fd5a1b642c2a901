package unnamed;

/**
 * Only extends djj, and its builder only extends djj.a.
 */
public interface DialogSubcomponent extends djj {
    interface DialogSubcomponentBuilder extends djj.a {
    }
}
