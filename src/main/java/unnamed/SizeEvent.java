package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Two varint fields, width as field 1 and height as field 2. Zeros are never written and read back
 * as zero.
 */
public final class SizeEvent extends GeneratedMessage<SizeEvent, SizeEvent.Builder> implements SizeEventOrBuilder {
    private static final SizeEvent DEFAULT_INSTANCE = new SizeEvent();
    private static volatile MessageParser<SizeEvent> PARSER;
    private int height_;
    private int width_;

    public static final class Builder extends GeneratedBuilder<SizeEvent, Builder> implements SizeEventOrBuilder {
        private Builder() {
            super(SizeEvent.DEFAULT_INSTANCE);
        }
    }

    private SizeEvent() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case MethodKind.a:
                return DEFAULT_INSTANCE;
            case MethodKind.b:
                ValueVisitor valueVisitor = (ValueVisitor) arg1;
                SizeEvent se = (SizeEvent) arg2;
                // Nonzero is passed as the presence flag, so a side holding 0 counts as unset for
                // that field.
                this.width_ = valueVisitor.a(this.width_ != 0, this.width_, se.width_ != 0, se.width_);
                this.height_ = valueVisitor.a(this.height_ != 0, this.height_, se.height_ != 0, se.height_);
                Visitor visitor = Visitor.INSTANCE;
                return this;
            case MethodKind.c:
                CodedInputStream input = (CodedInputStream) arg1;
                while (true) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            // Tag 8 is (1 << 3) | 0, which is field 1 varint; tag 16 below is
                            // field 2.
                            if (tag == 8) {
                                this.width_ = input.e();
                                continue;
                            }
                            if (tag == 16) {
                                this.height_ = input.e();
                                continue;
                            }
                            // Other tags go to input.b. A false result ends the loop, as tag 0
                            // does.
                            if (input.b(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // dynamicMethod declares no checked exceptions, so failures leave wrapped
                        // in a RuntimeException.
                        invalidProtocolBufferException.a = this;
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
                return new SizeEvent();
            case MethodKind.f:
                return new Builder();
            case MethodKind.g:
                return DEFAULT_INSTANCE;
            case MethodKind.h:
                // Double-checked locking; volatile keeps other threads from seeing a half-built
                // parser.
                if (PARSER == null) {
                    synchronized (SizeEvent.class) {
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
        // Only nonzero fields are written, matching what getSerializedSize counts.
        if (this.width_ != 0) {
            output.c(1, this.width_);
        }
        if (this.height_ != 0) {
            output.c(2, this.height_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; once computed, the total is cached in c_3.
        int size = this.c_3;
        if (size == -1) {
            size = 0;
            if (this.width_ != 0) {
                size = 0 + CodedOutputStream.f(1, this.width_);
            }
            if (this.height_ != 0) {
                size += CodedOutputStream.f(2, this.height_);
            }
            this.c_3 = size;
        }
        return size;
    }

    public static SizeEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser<SizeEvent> parser() {
        return DEFAULT_INSTANCE.c();
    }

    static {
        DEFAULT_INSTANCE.e();
    }
}
