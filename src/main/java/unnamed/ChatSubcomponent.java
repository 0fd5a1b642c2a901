package unnamed;

/**
 * Adds no members to djj, and its builder adds none to djj.a.
 */
public interface ChatSubcomponent extends djj {
    interface ChatSubcomponentBuilder extends djj.a {
    }
}
