/*
 * Protocol-buffer lite message carrying one signed 64-bit varint as field 1. The Builder fills it
 * through setDuration. writeTo and getSerializedSize encode the value only when it is nonzero.
 * dynamicMethod answers the lite runtime's requests to parse, merge, create instances, create a
 * builder and get the parser. The shared DEFAULT_INSTANCE is frozen in the static block and seeds
 * every Builder and the lazily built PARSER.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class DurationEvent extends GeneratedMessageLite<DurationEvent, DurationEvent.Builder> implements DurationEventOrBuilder {
    private static final DurationEvent DEFAULT_INSTANCE = new DurationEvent();
    private static volatile Parser<DurationEvent> PARSER;
    /**
     * Holds the value of field 1; zero also serves as the unset state for writing, sizing and
     * merging.
     */
    private long duration_;

    public static final class Builder extends GeneratedMessageLite.Builder<DurationEvent, Builder> implements DurationEventOrBuilder {
        private Builder() {
            super(DurationEvent.DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite runs first, so a message already returned by build() is copied rather than
         * changed under its holders.
         */
        public final Builder setDuration(long d) {
            copyOnWrite();
            ((DurationEvent) this.instance).duration_ = d;
            return this;
        }
    }

    private DurationEvent() {
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                // Any non-null reply counts as initialized, so with no required fields this check
                // always passes.
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor valueVisitor = (Visitor) arg1;
                DurationEvent de = (DurationEvent) arg2;
                // The visitor picks each result and counts zero as unset, so a merge keeps this
                // value wherever the other message holds zero.
                this.duration_ = valueVisitor.visitLong(this.duration_ != 0, this.duration_, de.duration_ != 0, de.duration_);
                Visitor visitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg1;
                while (true) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is (1 << 3) | 0, which is field 1 with wire type 0, so its
                            // varint is read as int64; a tag of 0 marks the end of input.
                            if (tag == 8) {
                                this.duration_ = input.readInt64();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Attaching the partly filled message and wrapping the exception in
                        // RuntimeException lets it leave dynamicMethod, which declares no checked
                        // exceptions.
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
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new DurationEvent();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds the parser once, even when
                // threads race on the first call.
                if (PARSER == null) {
                    synchronized (DurationEvent.class) {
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
        // Zero is skipped to match the check in getSerializedSize; the two must change together,
        // or the reported size and the bytes written will disagree.
        if (this.duration_ != 0) {
            output.writeInt64(1, this.duration_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; once computed, the size is cached in memoizedSerializedSize.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (this.duration_ != 0) {
                // For a value of 300 the tag takes one byte and the varint two, giving 3; a
                // negative value takes ten varint bytes.
                size = 0 + CodedOutputStream.computeInt64Size(1, this.duration_);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DurationEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DurationEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
