package unnamed;

/**
 * Declares nothing beyond djj, and its builder nothing beyond djj.a.
 */
public interface FragmentSubcomponentV2 extends djj {
    interface FragmentSubcomponentV2Builder extends djj.a {
    }
}
