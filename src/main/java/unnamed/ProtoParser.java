/*
 * Parses bytes into a message of the same type as the one given at construction, using that
 * message's own parser. Malformed input is asserted and rethrown as HeapException, so callers
 * handle one checked exception type.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.heapanalytics.android.internal.HeapException;

public final class ProtoParser<T extends MessageLite> {
    private Parser<T> parser;

    public ProtoParser(T message) {
        this.parser = (Parser<T>) message.getParserForType();
    }

    public final T parse(byte[] event) throws HeapException {
        try {
            return parser.parseFrom(event);
        } catch (InvalidProtocolBufferException e) {
            HeapAssert.failWith(e);
            throw new HeapException("Invalid protobuf", e);
        }
    }
}
