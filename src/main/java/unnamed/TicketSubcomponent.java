package unnamed;

/**
 * Only extends djj; its builder only extends djj.a, adding nothing.
 */
public interface TicketSubcomponent extends djj {
    interface TicketSubcomponentBuilder extends djj.a {
    }
}
