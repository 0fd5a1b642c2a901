package unnamed;

/**
 * Declares nothing of its own beyond djj, and its builder adds nothing to djj.a.
 */
public interface FragmentSubcomponent extends djj {
    interface FragmentSubcomponentBuilder extends djj.a {
    }
}
