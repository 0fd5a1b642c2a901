/*
 * Protocol-buffer lite message holding two unsigned 32-bit varints: width as field 1 and height as
 * field 2. writeTo and getSerializedSize encode only nonzero fields. dynamicMethod parses, merges
 * and creates instances for the lite runtime. The frozen DEFAULT_INSTANCE seeds both the Builder
 * and the lazily made PARSER. The Builder has no setters, so values arrive only through parsing or
 * merging.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class SizeEvent extends GeneratedMessageLite<SizeEvent, SizeEvent.Builder> implements SizeEventOrBuilder {
    private static final SizeEvent DEFAULT_INSTANCE = new SizeEvent();
    private static volatile Parser<SizeEvent> PARSER;
    /**
     * A Java int holding an unsigned value; values above 2147483647 appear negative but still
     * encode in at most five bytes.
     */
    private int height_;
    private int width_;

    public static final class Builder extends GeneratedMessageLite.Builder<SizeEvent, Builder> implements SizeEventOrBuilder {
        private Builder() {
            super(SizeEvent.DEFAULT_INSTANCE);
        }
    }

    private SizeEvent() {
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor valueVisitor = (Visitor) arg1;
                SizeEvent se = (SizeEvent) arg2;
                // Zero counts as unset for both fields, so a merge keeps this side's value
                // wherever the other message holds zero.
                this.width_ = valueVisitor.visitInt(this.width_ != 0, this.width_, se.width_ != 0, se.width_);
                this.height_ = valueVisitor.visitInt(this.height_ != 0, this.height_, se.height_ != 0, se.height_);
                Visitor visitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg1;
                while (true) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is (1 << 3) | 0, which is field 1 as a varint, and tag 16 is
                            // (2 << 3) | 0, which is field 2; a tag of 0 ends the input.
                            if (tag == 8) {
                                this.width_ = input.readUInt32();
                                continue;
                            }
                            if (tag == 16) {
                                this.height_ = input.readUInt32();
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // The partial message travels with the exception, which is wrapped in
                        // RuntimeException because dynamicMethod declares no checked exceptions.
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
                // There are only scalar fields, so there is nothing to freeze.
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new SizeEvent();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates the parser once, even under
                // concurrent first calls.
                if (PARSER == null) {
                    synchronized (SizeEvent.class) {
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

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // These zero checks must match those in getSerializedSize, or the reported size and the
        // bytes written will differ.
        if (this.width_ != 0) {
            output.writeUInt32(1, this.width_);
        }
        if (this.height_ != 0) {
            output.writeUInt32(2, this.height_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; once computed, the total is cached in memoizedSerializedSize.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (this.width_ != 0) {
                // For width 1080 and height 1920, each field takes one tag byte and a two-byte
                // varint, giving 3 + 3 = 6.
                size = 0 + CodedOutputStream.computeUInt32Size(1, this.width_);
            }
            if (this.height_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.height_);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public static SizeEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SizeEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
