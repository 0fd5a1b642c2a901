/*
 * Read-side interface shared by DurationEvent and its Builder; it declares no accessors of its
 * own.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DurationEventOrBuilder extends MessageLiteOrBuilder {
}
