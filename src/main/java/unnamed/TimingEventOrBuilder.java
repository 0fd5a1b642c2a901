/*
 * Read-side interface shared by TimingEvent and its Builder; it declares no accessors.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimingEventOrBuilder extends MessageLiteOrBuilder {
}
