package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * One varint field, duration, as field 1. A zero duration is never written and parses back as
 * zero.
 */
public final class DurationEvent extends GeneratedMessage<DurationEvent, DurationEvent.Builder> implements DurationEventOrBuilder {
    private static final DurationEvent DEFAULT_INSTANCE = new DurationEvent();
    private static volatile MessageParser<DurationEvent> PARSER;
    private long duration_;

    public static final class Builder extends GeneratedBuilder<DurationEvent, Builder> implements DurationEventOrBuilder {
        private Builder() {
            super(DurationEvent.DEFAULT_INSTANCE);
        }

        public final Builder setDuration(long d) {
            b();
            ((DurationEvent) this.a_4).duration_ = d;
            return this;
        }
    }

    private DurationEvent() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case MethodKind.a:
                return DEFAULT_INSTANCE;
            case MethodKind.b:
                ValueVisitor valueVisitor = (ValueVisitor) arg1;
                DurationEvent de = (DurationEvent) arg2;
                // Nonzero is passed as the presence flag, so a duration of 0 counts as unset on
                // either side.
                this.duration_ = valueVisitor.a(this.duration_ != 0, this.duration_, de.duration_ != 0, de.duration_);
                Visitor visitor = Visitor.INSTANCE;
                return this;
            case MethodKind.c:
                CodedInputStream input = (CodedInputStream) arg1;
                while (true) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            // Tag 8 is (1 << 3) | 0, which is field 1 with wire type varint.
                            if (tag == 8) {
                                this.duration_ = input.f();
                                continue;
                            }
                            // Other tags go to input.b. A false result ends parsing, just like tag
                            // 0.
                            if (input.b(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        invalidProtocolBufferException.a = this;
                        // dynamicMethod declares no checked exceptions, so failures escape as a
                        // RuntimeException wrapping InvalidProtocolBufferException.
                        throw new RuntimeException(invalidProtocolBufferException);
                    } catch (IOException e) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e.getMessage());
                        invalidProtocolBufferException.a = this;
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                return DEFAULT_INSTANCE;
            case MethodKind.d:
                return null;
            case MethodKind.e:
                return new DurationEvent();
            case MethodKind.f:
                return new Builder();
            case MethodKind.g:
                return DEFAULT_INSTANCE;
            case MethodKind.h:
                // Double-checked locking; the volatile field keeps other threads from seeing a
                // partly built parser.
                if (PARSER == null) {
                    synchronized (DurationEvent.class) {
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
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (this.duration_ != 0) {
            output.a(1, this.duration_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; once computed, the size is cached in c_3.
        int size = this.c_3;
        if (size == -1) {
            size = 0;
            if (this.duration_ != 0) {
                size = 0 + CodedOutputStream.b(1, this.duration_);
            }
            this.c_3 = size;
        }
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.g();
    }

    public static DurationEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser<DurationEvent> parser() {
        return DEFAULT_INSTANCE.c();
    }

    static {
        DEFAULT_INSTANCE.e();
    }
}
