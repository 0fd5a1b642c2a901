package unnamed;

/**
 * No members of its own. Both the interface and its builder only extend djj.
 */
public interface ContactSubcomponent extends djj {
    interface ContactSubcomponentBuilder extends djj.a {
    }
}
