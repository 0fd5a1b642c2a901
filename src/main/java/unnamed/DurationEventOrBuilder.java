package unnamed;

/**
 * Marker type for DurationEvent and its Builder; it adds no accessors.
 */
public interface DurationEventOrBuilder extends MessageLiteOrBuilder {
}
