package unnamed;

/**
 * Declares no members; both it and its builder only extend djj types.
 */
public interface ReceiverSubcomponent extends djj {
    interface ReceiverSubcomponentBuilder extends djj.a {
    }
}
