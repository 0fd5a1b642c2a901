/*
 * Common read-side type of PairingStatus and its Builder; declares nothing itself.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PairingStatusOrBuilder extends MessageLiteOrBuilder {
}
