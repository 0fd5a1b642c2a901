/*
 * Encodes and decodes a message made of an optional header in field 1 and a one-of body in fields
 * 2 to 7, where kind_ holds only the body whose field number equals kindCase_. The Builder's
 * setters delegate to private setters that store a body together with its case number, so setting
 * one body replaces whichever body was held before. dynamicMethod dispatches on an operation code
 * to create instances and builders, merge values from another Envelope, parse a stream tag by tag,
 * or hand out a lazily created parser. writeTo and getSerializedSize walk the same fields in the
 * same order, and the computed size is cached in memoizedSerializedSize. The single
 * DEFAULT_INSTANCE, frozen in the static block, is the starting point for new builders and for the
 * parser.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Envelope extends GeneratedMessage<Envelope, Envelope.Builder> implements EnvelopeOrBuilder {
    /**
     * Created on the first GET_PARSER request in dynamicMethod; volatile so that the reference
     * assigned inside the synchronized block is visible to threads that read it without taking the
     * lock.
     */
    private static volatile MessageParser<Envelope> PARSER;
    /**
     * Null means no header: writeTo and getSerializedSize skip field 1, and getHeader substitutes
     * ClientInfo's default instance.
     */
    private ClientInfo header_;
    /**
     * Field number of the body now held in kind_, from 2 to 7, or 0 when no body is set; the
     * private setters and the stream parser always write it together with kind_.
     */
    int kindCase_ = 0;
    /**
     * A HeapEvent for cases 2, 3, 4, 5 and 7 and an Event for case 6; writeTo and
     * getSerializedSize cast by kindCase_, so a value of the wrong type for its case fails with
     * ClassCastException there.
     */
    Object kind_;
    private static final Envelope DEFAULT_INSTANCE = new Envelope();

    /**
     * Private, so within this class instances are made only for DEFAULT_INSTANCE and by the
     * NEW_MUTABLE_INSTANCE branch of dynamicMethod.
     */
    private Envelope() {
    }

    /**
     * Each constant's number equals the wire field number it selects, and KIND_NOT_SET is 0 to
     * match a kindCase_ of 0.
     */
    public enum KindCase implements Internal.EnumLite {
        PAIR_START(2),
        PAIR_ACCEPT(3),
        PAIR_REJECT(4),
        HEARTBEAT(5),
        EVENT(6),
        DISCONNECT(7),
        KIND_NOT_SET(0);

        private final int value;

        KindCase(int i) {
            this.value = i;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for 1, the header's field number, which is not a body case, and for any
         * number outside 0 and 2 to 7; forNumber(6) gives EVENT, forNumber(8) gives null.
         */
        public static KindCase forNumber(int i) {
            switch (i) {
                case 0:
                    return KIND_NOT_SET;
                case 1:
                default:
                    return null;
                case 2:
                    return PAIR_START;
                case 3:
                    return PAIR_ACCEPT;
                case 4:
                    return PAIR_REJECT;
                case 5:
                    return HEARTBEAT;
                case 6:
                    return EVENT;
                case 7:
                    return DISCONNECT;
            }
        }
    }

    /**
     * Never returns null: an absent header reads as ClientInfo's default instance, so presence
     * must be tested on header_ itself, as writeTo does.
     */
    private ClientInfo getHeader() {
        ClientInfo clientInfo = this.header_;
        return clientInfo == null ? ClientInfo.getDefaultInstance() : clientInfo;
    }

    /**
     * Null is refused, so header_ stays null only while no header has been set, and that is what
     * decides whether field 1 is written.
     */
    private void setHeader(ClientInfo header) {
        if (header == null) {
            throw new NullPointerException();
        }
        this.header_ = header;
    }

    /**
     * Stores the value and its case number together, so any body held under another case is
     * dropped; a null value throws before any field changes.
     */
    private void setPairStart(HeapEvent pairStart) {
        if (pairStart == null) {
            throw new NullPointerException();
        }
        this.kind_ = pairStart;
        this.kindCase_ = 2;
    }

    private void setPairAccept(HeapEvent pairAccept) {
        if (pairAccept == null) {
            throw new NullPointerException();
        }
        this.kind_ = pairAccept;
        this.kindCase_ = 3;
    }

    private void setPairReject(HeapEvent pairReject) {
        if (pairReject == null) {
            throw new NullPointerException();
        }
        this.kind_ = pairReject;
        this.kindCase_ = 4;
    }

    private void setHeartbeat(HeapEvent heartbeat) {
        if (heartbeat == null) {
            throw new NullPointerException();
        }
        this.kind_ = heartbeat;
        this.kindCase_ = 5;
    }

    /**
     * Builds the given builder and stores the result as case 6; there is no explicit null check,
     * so a null builder fails with NullPointerException at the build call before any field
     * changes.
     */
    private void setEvent(Event.Builder builder) {
        this.kind_ = builder.build();
        this.kindCase_ = 6;
    }

    private void setDisconnect(HeapEvent disconnect) {
        if (disconnect == null) {
            throw new NullPointerException();
        }
        this.kind_ = disconnect;
        this.kindCase_ = 7;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.header_ != null) {
            codedOutputStream.writeMessage(1, getHeader());
        }
        if (this.kindCase_ == 2) {
            codedOutputStream.writeMessage(2, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 3) {
            codedOutputStream.writeMessage(3, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 4) {
            codedOutputStream.writeMessage(4, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 5) {
            codedOutputStream.writeMessage(5, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 6) {
            codedOutputStream.writeMessage(6, (Event) this.kind_);
        }
        if (this.kindCase_ == 7) {
            codedOutputStream.writeMessage(7, (HeapEvent) this.kind_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; any other value comes from an earlier call and is
        // returned as is.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Follows writeTo check by check so the total matches the bytes written; each
        // computeMessageSize counts tag, length prefix and contents, e.g. a 3-byte HeapEvent in
        // field 7 costs 1 tag byte (58) plus 1 length byte plus 3 = 5.
        int computeMessageSize = this.header_ != null ? CodedOutputStream.computeMessageSize(1, getHeader()) + 0 : 0;
        if (this.kindCase_ == 2) {
            computeMessageSize += CodedOutputStream.computeMessageSize(2, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 3) {
            computeMessageSize += CodedOutputStream.computeMessageSize(3, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 4) {
            computeMessageSize += CodedOutputStream.computeMessageSize(4, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 5) {
            computeMessageSize += CodedOutputStream.computeMessageSize(5, (HeapEvent) this.kind_);
        }
        if (this.kindCase_ == 6) {
            computeMessageSize += CodedOutputStream.computeMessageSize(6, (Event) this.kind_);
        }
        if (this.kindCase_ == 7) {
            computeMessageSize += CodedOutputStream.computeMessageSize(7, (HeapEvent) this.kind_);
        }
        this.memoizedSerializedSize = computeMessageSize;
        return computeMessageSize;
    }

    /**
     * Starts from the shared default instance, so a new builder holds no header and no body.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The code minus one indexes MethodKindMap.INDEX; a code whose slot stayed 0 lands in
        // default and throws UnsupportedOperationException.
        switch (MethodKindMap.INDEX[i - 1]) {
            case 1:
                return new Envelope();
            case 2:
                // IS_INITIALIZED answers with the default instance without inspecting any field.
                return DEFAULT_INSTANCE;
            case 3:
                // MAKE_IMMUTABLE does nothing here: the message has no list or map fields.
                return null;
            case 4:
                // NEW_BUILDER goes through the package-private constructor that takes an unused
                // byte.
                return new Builder((byte) 0);
            case 5:
                // VISIT: obj is the visitor and obj2 the other Envelope; the header is visited
                // first, then the body chosen by the other message's case.
                GeneratedMessage.ValueVisitor valueVisitor = (GeneratedMessage.ValueVisitor) obj;
                Envelope envelope = (Envelope) obj2;
                this.header_ = valueVisitor.visitMessage(this.header_, envelope.header_);
                // The first argument to visitOneofMessage tells the visitor whether this message
                // already holds the same case as the other.
                switch (KindCase.forNumber(envelope.kindCase_)) {
                    case PAIR_START:
                        this.kind_ = valueVisitor.visitOneofMessage(this.kindCase_ == 2, this.kind_, envelope.kind_);
                        break;
                    case PAIR_ACCEPT:
                        this.kind_ = valueVisitor.visitOneofMessage(this.kindCase_ == 3, this.kind_, envelope.kind_);
                        break;
                    case PAIR_REJECT:
                        this.kind_ = valueVisitor.visitOneofMessage(this.kindCase_ == 4, this.kind_, envelope.kind_);
                        break;
                    case HEARTBEAT:
                        this.kind_ = valueVisitor.visitOneofMessage(this.kindCase_ == 5, this.kind_, envelope.kind_);
                        break;
                    case EVENT:
                        this.kind_ = valueVisitor.visitOneofMessage(this.kindCase_ == 6, this.kind_, envelope.kind_);
                        break;
                    case DISCONNECT:
                        this.kind_ = valueVisitor.visitOneofMessage(this.kindCase_ == 7, this.kind_, envelope.kind_);
                        break;
                    case KIND_NOT_SET:
                        // The other message has no body; the visitor is told only whether this one
                        // has one.
                        valueVisitor.visitOneofNotSet(this.kindCase_ != 0);
                        break;
                }
                // Only the Visitor.INSTANCE visitor adopts the other's case number, and only when
                // the other has a body, so merging from an Envelope without a body keeps this
                // one's body and case.
                if (valueVisitor == GeneratedMessage.Visitor.INSTANCE && envelope.kindCase_ != 0) {
                    this.kindCase_ = envelope.kindCase_;
                }
                return this;
            case 6:
                // MERGE_FROM_STREAM: reads tags until the input ends or an end-group tag appears,
                // merging each known field into this instance.
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z = false;
                while (!z) {
                    try {
                        // A tag is the field number times 8 plus wire type 2 for length-delimited:
                        // 10 is field 1, 18 field 2, up to 58 for field 7; 0 means the input is
                        // exhausted.
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                z = true;
                                break;
                            default:
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which ends this message.
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    z = true;
                                    break;
                                }
                            case 10: {
                                // A header seen again is merged into the earlier one: the old
                                // value becomes a builder and the new one is merged over it under
                                // protobuf merge rules, so both copies contribute.
                                ClientInfo.Builder builder = null;
                                if (this.header_ != null) {
                                    builder = this.header_.toBuilder();
                                }
                                this.header_ = codedInputStream.readMessage(ClientInfo.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.header_);
                                    this.header_ = (ClientInfo) builder.buildPartial();
                                }
                                break;
                            }
                            case 18: {
                                // Merges only when the held body has the same case; if a different
                                // case was held, builder stays null and the new value replaces it,
                                // then kindCase_ switches, e.g. field 3 after field 2 leaves case
                                // 3 with only the field 3 value.
                                HeapEvent.Builder builder = null;
                                if (this.kindCase_ == 2) {
                                    builder = ((HeapEvent) this.kind_).toBuilder();
                                }
                                this.kind_ = codedInputStream.readMessage(HeapEvent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((HeapEvent) this.kind_);
                                    this.kind_ = builder.buildPartial();
                                }
                                this.kindCase_ = 2;
                                break;
                            }
                            case 26: {
                                HeapEvent.Builder builder = null;
                                if (this.kindCase_ == 3) {
                                    builder = ((HeapEvent) this.kind_).toBuilder();
                                }
                                this.kind_ = codedInputStream.readMessage(HeapEvent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((HeapEvent) this.kind_);
                                    this.kind_ = builder.buildPartial();
                                }
                                this.kindCase_ = 3;
                                break;
                            }
                            case 34: {
                                HeapEvent.Builder builder = null;
                                if (this.kindCase_ == 4) {
                                    builder = ((HeapEvent) this.kind_).toBuilder();
                                }
                                this.kind_ = codedInputStream.readMessage(HeapEvent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((HeapEvent) this.kind_);
                                    this.kind_ = builder.buildPartial();
                                }
                                this.kindCase_ = 4;
                                break;
                            }
                            case 42: {
                                HeapEvent.Builder builder = null;
                                if (this.kindCase_ == 5) {
                                    builder = ((HeapEvent) this.kind_).toBuilder();
                                }
                                this.kind_ = codedInputStream.readMessage(HeapEvent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((HeapEvent) this.kind_);
                                    this.kind_ = builder.buildPartial();
                                }
                                this.kindCase_ = 5;
                                break;
                            }
                            // Same pattern as the HeapEvent cases, with Event's parser and
                            // builder.
                            case 50: {
                                Event.Builder builder = null;
                                if (this.kindCase_ == 6) {
                                    builder = ((Event) this.kind_).toBuilder();
                                }
                                this.kind_ = codedInputStream.readMessage(Event.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((Event) this.kind_);
                                    this.kind_ = builder.buildPartial();
                                }
                                this.kindCase_ = 6;
                                break;
                            }
                            case 58: {
                                HeapEvent.Builder builder = null;
                                if (this.kindCase_ == 7) {
                                    builder = ((HeapEvent) this.kind_).toBuilder();
                                }
                                this.kind_ = codedInputStream.readMessage(HeapEvent.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom((HeapEvent) this.kind_);
                                    this.kind_ = builder.buildPartial();
                                }
                                this.kindCase_ = 7;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message, so fields read before the failure
                        // stay reachable from the exception; it is wrapped in RuntimeException
                        // since dynamicMethod declares no checked exceptions.
                        e.unfinishedMessage = this;
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        // Plain I/O failures become InvalidProtocolBufferException carrying the
                        // same text, so callers see one exception type.
                        InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2.getMessage());
                        e3.unfinishedMessage = this;
                        throw new RuntimeException(e3);
                    }
                }
            // Also reached by fall-through when the read loop ends, so a parse returns the default
            // instance; the parsed values live in this instance, not in the return value.
            case 7:
                return DEFAULT_INSTANCE;
            // This char literal has the value 8, the GET_PARSER slot; double-checked locking on
            // the class creates the parser at most once.
            case '\b':
                if (PARSER == null) {
                    synchronized (Envelope.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessage.DefaultParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Maps each {@link GeneratedMessage.MethodKind} to its branch in {@link #dynamicMethod}.
     * Kept in its own class so it is ready while the default instance is made immutable.
     */
    static final class MethodKindMap {
        /**
         * Sized by the number of MethodKind values; slots never assigned stay 0.
         */
        static final int[] INDEX = new int[GeneratedMessage.MethodKind.values().length];

        static {
            // Each slot is guarded on its own so a MethodKind constant missing at run time raises
            // NoSuchFieldError for that slot only; it stays 0 and dynamicMethod throws for that
            // code.
            try {
                INDEX[GeneratedMessage.MethodKind.NEW_MUTABLE_INSTANCE - 1] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.IS_INITIALIZED - 1] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.MAKE_IMMUTABLE - 1] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.NEW_BUILDER - 1] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.VISIT - 1] = 5;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.MERGE_FROM_STREAM - 1] = 6;
            } catch (NoSuchFieldError unused6) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.GET_DEFAULT_INSTANCE - 1] = 7;
            } catch (NoSuchFieldError unused7) {
            }
            try {
                INDEX[GeneratedMessage.MethodKind.GET_PARSER - 1] = 8;
            } catch (NoSuchFieldError unused8) {
            }
        }
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE already exists here,
        // before newBuilder or the parser can start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter calls copyOnWrite first, then the Envelope private setter of the same name on
     * instance, and returns this for chaining.
     */
    public static final class Builder extends GeneratedMessage.GeneratedBuilder<Envelope, Builder> implements EnvelopeOrBuilder {
        private Builder() {
            super(Envelope.DEFAULT_INSTANCE);
        }

        /**
         * The byte is unused; this delegates to the private constructor and is the form
         * dynamicMethod's NEW_BUILDER branch calls.
         */
        Builder(byte b) {
            this();
        }

        public final Builder setHeader(ClientInfo header) {
            copyOnWrite();
            ((Envelope) instance).setHeader(header);
            return this;
        }

        public final Builder setPairStart(HeapEvent pairStart) {
            copyOnWrite();
            ((Envelope) instance).setPairStart(pairStart);
            return this;
        }

        public final Builder setPairAccept(HeapEvent pairAccept) {
            copyOnWrite();
            ((Envelope) instance).setPairAccept(pairAccept);
            return this;
        }

        public final Builder setPairReject(HeapEvent pairReject) {
            copyOnWrite();
            ((Envelope) instance).setPairReject(pairReject);
            return this;
        }

        public final Builder setHeartbeat(HeapEvent heartbeat) {
            copyOnWrite();
            ((Envelope) instance).setHeartbeat(heartbeat);
            return this;
        }

        /**
         * Reads without copyOnWrite since nothing changes; when another case or none is held,
         * Event's default instance is returned instead of null.
         */
        public final Event getEvent() {
            Envelope envelope = (Envelope) this.instance;
            if (envelope.kindCase_ == 6) {
                return (Event) envelope.kind_;
            }
            return Event.getDefaultInstance();
        }

        /**
         * Replaces a body of any case with the built Event as case 6.
         */
        public final Builder setEvent(Event.Builder builder) {
            copyOnWrite();
            ((Envelope) instance).setEvent(builder);
            return this;
        }

        public final Builder setDisconnect(HeapEvent disconnect) {
            copyOnWrite();
            ((Envelope) instance).setDisconnect(disconnect);
            return this;
        }
    }
}
