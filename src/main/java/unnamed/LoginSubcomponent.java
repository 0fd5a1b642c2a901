package unnamed;

/**
 * No members beyond djj, and its builder has none beyond djj.a.
 */
public interface LoginSubcomponent extends djj {
    interface LoginSubcomponentBuilder extends djj.a {
    }
}
