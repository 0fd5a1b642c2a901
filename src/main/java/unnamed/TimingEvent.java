/*
 * Protocol-buffer lite message pairing a signed 64-bit timestamp (field 1) with a signed 32-bit
 * count (field 2), both as varints. The Builder sets them through setTimestamp and setCount.
 * writeTo and getSerializedSize encode only nonzero values. dynamicMethod serves the lite
 * runtime's parse, merge, instance and parser requests. The frozen DEFAULT_INSTANCE seeds the
 * Builder and the lazily made PARSER.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TimingEvent extends GeneratedMessageLite<TimingEvent, TimingEvent.Builder> implements TimingEventOrBuilder {
    private static final TimingEvent DEFAULT_INSTANCE = new TimingEvent();
    private static volatile Parser<TimingEvent> PARSER;
    /**
     * Zero means unset for this field and for timestamp_; a zero is never written and never
     * overwrites a value during a merge.
     */
    private int count_;
    private long timestamp_;

    public static final class Builder extends GeneratedMessageLite.Builder<TimingEvent, Builder> implements TimingEventOrBuilder {
        private Builder() {
            super(TimingEvent.DEFAULT_INSTANCE);
        }

        /**
         * Each setter calls copyOnWrite first, so a message already handed out by build() is
         * copied, not changed.
         */
        public final Builder setCount(int i) {
            copyOnWrite();
            ((TimingEvent) this.instance).count_ = i;
            return this;
        }

        public final Builder setTimestamp(long timestamp) {
            copyOnWrite();
            ((TimingEvent) this.instance).timestamp_ = timestamp;
            return this;
        }
    }

    private TimingEvent() {
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor valueVisitor = (Visitor) arg1;
                TimingEvent te = (TimingEvent) arg2;
                // The visitor combines the two messages field by field; because zero counts as
                // unset, a merge takes the other message's value only where it is nonzero.
                this.timestamp_ = valueVisitor.visitLong(this.timestamp_ != 0, this.timestamp_, te.timestamp_ != 0, te.timestamp_);
                this.count_ = valueVisitor.visitInt(this.count_ != 0, this.count_, te.count_ != 0, te.count_);
                Visitor visitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg1;
                while (true) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is (1 << 3) | 0, which is field 1 as a varint read as int64;
                            // tag 16 is field 2, read as int32; a tag of 0 ends the input.
                            if (tag == 8) {
                                this.timestamp_ = input.readInt64();
                                continue;
                            }
                            if (tag == 16) {
                                this.count_ = input.readInt32();
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which ends the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Wrapping in RuntimeException lets the error, with the partial message
                        // attached, leave dynamicMethod, which declares no checked exceptions.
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
                // There are only scalar fields, so nothing needs freezing.
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new TimingEvent();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds a single parser, even under
                // concurrent first calls.
                if (PARSER == null) {
                    synchronized (TimingEvent.class) {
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
        // These zero checks mirror getSerializedSize; changing one without the other makes the
        // reported size disagree with the bytes written.
        if (this.timestamp_ != 0) {
            output.writeInt64(1, this.timestamp_);
        }
        // A negative count is sign-extended and written as a ten-byte varint.
        if (this.count_ != 0) {
            output.writeInt32(2, this.count_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks an uncomputed size; once computed, the result is cached in memoizedSerializedSize.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (this.timestamp_ != 0) {
                // A timestamp of 1000000 needs a three-byte varint plus one tag byte, giving 4; a
                // count of 5 adds 2, for a total of 6.
                size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp_);
            }
            if (this.count_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.count_);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * The builder starts from the default instance, so any field left unset stays zero.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static TimingEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TimingEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
