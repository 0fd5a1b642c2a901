package unnamed;

/**
 * Marker type for TimingEvent and its Builder; it adds no accessors.
 */
public interface TimingEventOrBuilder extends MessageLiteOrBuilder {
}
