/*
 * Read-side interface shared by SizeEvent and its Builder; it declares no accessors.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SizeEventOrBuilder extends MessageLiteOrBuilder {
}
