/*
 * Read-side interface shared by HeapEvent and its Builder; it declares no accessors.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HeapEventOrBuilder extends MessageLiteOrBuilder {
}
