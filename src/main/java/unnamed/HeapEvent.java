package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * A message with no fields. Parsing keeps nothing, writing emits no bytes, and its size is always
 * 0.
 */
public final class HeapEvent extends GeneratedMessage<HeapEvent, HeapEvent.Builder> implements HeapEventOrBuilder {
    private static final HeapEvent DEFAULT_INSTANCE = new HeapEvent();
    /**
     * Created lazily with double-checked locking. The field is volatile so other threads see the
     * parser only after it is fully built.
     */
    private static volatile MessageParser<HeapEvent> PARSER;

    public static final class Builder extends GeneratedBuilder<HeapEvent, Builder> implements HeapEventOrBuilder {
        private Builder() {
            super(HeapEvent.DEFAULT_INSTANCE);
        }
    }

    private HeapEvent() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case MethodKind.a:
                return DEFAULT_INSTANCE;
            case MethodKind.b:
                Visitor visitor = Visitor.INSTANCE;
                return this;
            case MethodKind.c:
                CodedInputStream input = (CodedInputStream) arg1;
                // Reads tags until a tag of 0 or a false result from input.b. No tag is stored,
                // since the message has no fields.
                while (true) {
                    try {
                        int tag = input.a();
                        if (!(tag != 0 && input.b(tag))) {
                            break;
                        }
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        invalidProtocolBufferException.a = this;
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException.
                        throw new RuntimeException(invalidProtocolBufferException);
                    } catch (IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // message before wrapping.
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e.getMessage());
                        invalidProtocolBufferException.a = this;
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                return DEFAULT_INSTANCE;
            case MethodKind.d:
                return null;
            case MethodKind.e:
                return new HeapEvent();
            case MethodKind.f:
                return new Builder();
            case MethodKind.g:
                return DEFAULT_INSTANCE;
            case MethodKind.h:
                if (PARSER == null) {
                    synchronized (HeapEvent.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    @Override
    public final int getSerializedSize() {
        // A cached value of -1 means the size has not been computed yet.
        int memoizedSerializedSize = this.c_3;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        this.c_3 = 0;
        return 0;
    }

    public static HeapEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser<HeapEvent> parser() {
        return DEFAULT_INSTANCE.c();
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned here.
        DEFAULT_INSTANCE.e();
    }
}
