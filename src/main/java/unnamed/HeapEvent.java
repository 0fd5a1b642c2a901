/*
 * Protocol-buffer lite message with no fields: it serializes to zero bytes, and parsing reads and
 * discards every field until the input ends. dynamicMethod handles the lite runtime's lifecycle
 * requests. The Builder starts from the frozen DEFAULT_INSTANCE, and PARSER is created on the
 * first request.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class HeapEvent extends GeneratedMessageLite<HeapEvent, HeapEvent.Builder> implements HeapEventOrBuilder {
    private static final HeapEvent DEFAULT_INSTANCE = new HeapEvent();
    private static volatile Parser<HeapEvent> PARSER;

    /**
     * Offers no setters, so every message it builds has the same content as the default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<HeapEvent, Builder> implements HeapEventOrBuilder {
        private Builder() {
            super(HeapEvent.DEFAULT_INSTANCE);
        }
    }

    private HeapEvent() {
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                // A non-null reply means initialized; with no fields, nothing can be missing.
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg1;
                while (true) {
                    try {
                        int tag = input.readTag();
                        // The loop ends on tag 0, which marks the end of input, or when skipField
                        // meets an end-group tag; every other field is skipped because none is
                        // known.
                        if (!(tag != 0 && input.skipField(tag))) {
                            break;
                        }
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Wrapping in RuntimeException carries the error, with the partial message
                        // attached, out of dynamicMethod, which declares no checked exceptions.
                        invalidProtocolBufferException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    } catch (IOException e) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e.getMessage());
                        invalidProtocolBufferException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated or message fields, so there is nothing to freeze.
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new HeapEvent();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates a single parser, even under
                // concurrent first calls.
                if (PARSER == null) {
                    synchronized (HeapEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes nothing, which matches the size of 0 that getSerializedSize reports.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    @Override
    public final int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        // -1 means the size has not been computed yet; after the first call it is cached as 0.
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    public static HeapEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HeapEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
