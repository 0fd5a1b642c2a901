/*
 * Common interface of EvEvent and its Builder; it adds no accessors.
 */
package unnamed;

public interface EvEventOrBuilder extends
    MessageLiteOrBuilder {
}
