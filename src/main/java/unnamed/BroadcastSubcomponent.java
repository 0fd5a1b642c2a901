package unnamed;

/**
 * Adds nothing to djj, and its builder adds nothing to djj.a.
 */
public interface BroadcastSubcomponent extends djj {
    interface BroadcastSubcomponentBuilder extends djj.a {
    }
}
