package unnamed;

/**
 * Empty extension of djj; the nested builder only extends djj.a.
 */
public interface SearchSubcomponent extends djj {
    interface SearchSubcomponentBuilder extends djj.a {
    }
}
