package unnamed;

/**
 * No members of its own; it and its builder only extend djj types.
 */
public interface ServiceSubcomponent extends djj {
    interface ServiceSubcomponentBuilder extends djj.a {
    }
}
