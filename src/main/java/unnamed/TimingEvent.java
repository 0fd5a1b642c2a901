package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Two varint fields: timestamp as field 1 and count as field 2. A zero value is never written and
 * reads back as zero.
 */
public final class TimingEvent extends GeneratedMessage<TimingEvent, TimingEvent.Builder> implements TimingEventOrBuilder {
    private static final TimingEvent DEFAULT_INSTANCE = new TimingEvent();
    /**
     * Double-checked locking below; volatile keeps other threads from seeing a half-built parser.
     */
    private static volatile MessageParser<TimingEvent> PARSER;
    private int count_;
    private long timestamp_;

    public static final class Builder extends GeneratedBuilder<TimingEvent, Builder> implements TimingEventOrBuilder {
        private Builder() {
            super(TimingEvent.DEFAULT_INSTANCE);
        }

        public final Builder setCount(int i) {
            b();
            ((TimingEvent) this.a_4).count_ = i;
            return this;
        }

        public final Builder setTimestamp(long timestamp) {
            b();
            ((TimingEvent) this.a_4).timestamp_ = timestamp;
            return this;
        }
    }

    private TimingEvent() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case MethodKind.a:
                return DEFAULT_INSTANCE;
            case MethodKind.b:
                ValueVisitor valueVisitor = (ValueVisitor) arg1;
                TimingEvent te = (TimingEvent) arg2;
                // Nonzero is passed as the presence flag for each side, so a field holding 0 is
                // treated as unset.
                this.timestamp_ = valueVisitor.a(this.timestamp_ != 0, this.timestamp_, te.timestamp_ != 0, te.timestamp_);
                this.count_ = valueVisitor.a(this.count_ != 0, this.count_, te.count_ != 0, te.count_);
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
                                this.timestamp_ = input.f();
                                continue;
                            }
                            // Tag 16 is (2 << 3) | 0, which is field 2 with wire type varint.
                            if (tag == 16) {
                                this.count_ = input.e();
                                continue;
                            }
                            // Any other tag is handed to input.b. A false result ends the loop,
                            // just as tag 0 does.
                            if (input.b(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        invalidProtocolBufferException.a = this;
                        // dynamicMethod declares no checked exceptions, so parse failures escape
                        // wrapped in a RuntimeException.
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
                return new TimingEvent();
            case MethodKind.f:
                return new Builder();
            case MethodKind.g:
                return DEFAULT_INSTANCE;
            case MethodKind.h:
                if (PARSER == null) {
                    synchronized (TimingEvent.class) {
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
        // Zeros are skipped here, and getSerializedSize likewise counts only nonzero fields.
        if (this.timestamp_ != 0) {
            output.a(1, this.timestamp_);
        }
        if (this.count_ != 0) {
            output.b(2, this.count_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks an uncomputed size; once computed, the result is cached in c_3.
        int size = this.c_3;
        if (size == -1) {
            size = 0;
            if (this.timestamp_ != 0) {
                size = 0 + CodedOutputStream.c(this.timestamp_);
            }
            if (this.count_ != 0) {
                size += CodedOutputStream.e(2, this.count_);
            }
            this.c_3 = size;
        }
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.g();
    }

    public static TimingEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser<TimingEvent> parser() {
        return DEFAULT_INSTANCE.c();
    }

    static {
        DEFAULT_INSTANCE.e();
    }
}
