/*
 * Encodes and decodes a protobuf-lite message with an int32 session number in field 4 and a one-of
 * body in fields 1 to 3, held in payload as a HeapEvent, a String or a Boolean according to
 * bodyCase_. dynamicMethod serves the GeneratedMessageLite operations: new instances and builders,
 * visiting another instance, parsing a stream and handing out the shared parser. writeTo and
 * getSerializedSize apply the same field checks in the same order, and the size is cached after
 * the first computation. The Builder adds no setters, so values arrive only through parsing or
 * merging.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PairingStatus extends GeneratedMessageLite<PairingStatus, PairingStatus.Builder> implements PairingStatusOrBuilder {
    /**
     * Created and made immutable once in the static block; builders and the parser start from it.
     */
    private static final PairingStatus defaultInstance;
    private static volatile Parser<PairingStatus> parser;
    /**
     * 1, 2 or 3 for the body held in payload, 0 when none; the parser sets it together with
     * payload.
     */
    int bodyCase_ = 0;
    /**
     * HeapEvent for case 1, String for case 2, Boolean for case 3; getters, writeTo and size code
     * cast by bodyCase_.
     */
    private Object payload;
    /**
     * Outside the one-of; 0 counts as unset, so it is neither written nor sized, and visit reports
     * it absent.
     */
    private int sessionId;

    public enum BodyCase implements Internal.EnumLite {
        PAIRING_PENDING(1),
        PAIRING_CODE(2),
        RECEIVER_CONNECTED(3),
        BODY_NOT_SET(0);

        private final int value;

        BodyCase(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number outside 0 to 3, e.g. forNumber(4), the session field's
         * number.
         */
        public static BodyCase forNumber(int i) {
            switch (i) {
                case 0:
                    return BODY_NOT_SET;
                case 1:
                    return PAIRING_PENDING;
                case 2:
                    return PAIRING_CODE;
                case 3:
                    return RECEIVER_CONNECTED;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Maps each {@link GeneratedMessageLite.MethodToInvoke} to its branch in {@link #dynamicMethod}.
     * Kept in its own class so it is ready while the default instance is made immutable.
     */
    static final class MethodKindMap {
        /**
         * One slot per MethodToInvoke constant; the values 1 to 8 match the case labels of
         * dynamicMethod's switch.
         */
        static final int[] INDEX = new int[GeneratedMessageLite.MethodToInvoke.values().length];

        static {
            try {
                // Guarded one by one so a constant missing at run time leaves only its own slot at
                // 0.
                INDEX[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.VISIT.ordinal()] = 5;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
            } catch (NoSuchFieldError unused6) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
            } catch (NoSuchFieldError unused7) {
            }
            try {
                INDEX[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 8;
            } catch (NoSuchFieldError unused8) {
            }
        }
    }

    static {
        // Assigned before makeImmutable is called, so code run during that call that reads
        // defaultInstance sees this object rather than null.
        PairingStatus pairingStatus = new PairingStatus();
        defaultInstance = pairingStatus;
        pairingStatus.makeImmutable();
    }

    private PairingStatus() {
    }

    /**
     * Gives an empty string whenever another case or none is held, so an absent code and an empty
     * one read alike.
     */
    public final String getPairingCode() {
        return this.bodyCase_ == 2 ? (String) this.payload : "";
    }

    /**
     * false when another case or none is held, so absent and false cannot be told apart here.
     */
    public final boolean getReceiverConnected() {
        if (this.bodyCase_ == 3) {
            return ((Boolean) this.payload).booleanValue();
        }
        return false;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields go out in ascending number; at most one of fields 1 to 3 passes its check.
        if (this.bodyCase_ == 1) {
            codedOutputStream.writeMessage(1, (HeapEvent) this.payload);
        }
        if (this.bodyCase_ == 2) {
            codedOutputStream.writeString(2, getPairingCode());
        }
        if (this.bodyCase_ == 3) {
            codedOutputStream.writeBool(3, ((Boolean) this.payload).booleanValue());
        }
        int i = this.sessionId;
        // 0 is the proto3 default and is left off the wire.
        if (i != 0) {
            codedOutputStream.writeInt32(4, i);
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Same checks as writeTo, so the total matches the bytes written; sessionId 5 alone costs
        // 1 tag byte (32) plus 1 value byte = 2, while a negative value takes 10 value bytes.
        int computeMessageSize = this.bodyCase_ == 1 ? CodedOutputStream.computeMessageSize(1, (HeapEvent) this.payload) + 0 : 0;
        if (this.bodyCase_ == 2) {
            computeMessageSize += CodedOutputStream.computeStringSize(2, getPairingCode());
        }
        if (this.bodyCase_ == 3) {
            // The size of a bool field does not depend on its value; the unboxing still checks the payload type.
            ((Boolean) this.payload).booleanValue();
            // Tag byte 24 plus one value byte: 2 bytes.
            computeMessageSize += CodedOutputStream.computeBoolSize(3, true);
        }
        int i2 = this.sessionId;
        if (i2 != 0) {
            computeMessageSize += CodedOutputStream.computeInt32Size(4, i2);
        }
        // Later calls return this value from the check at the top.
        this.memoizedSerializedSize = computeMessageSize;
        return computeMessageSize;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke i, Object obj, Object obj2) {
        // i's ordinal indexes MethodKindMap. A slot left at 0 in MethodKindMap lands in
        // default and throws.
        switch (MethodKindMap.INDEX[i.ordinal()]) {
            case 1:
                return new PairingStatus();
            case 2:
                return defaultInstance;
            case 3:
                return null;
            case 4:
                return new Builder((byte) 0);
            case 5:
                Visitor valueVisitor = (Visitor) obj;
                PairingStatus pairingStatus = (PairingStatus) obj2;
                // Non-zero stands for presence on both sides passed to visitInt.
                this.sessionId = valueVisitor.visitInt(this.sessionId != 0, this.sessionId, pairingStatus.sessionId != 0, pairingStatus.sessionId);
                // payload is visited by the other message's case; the first flag tells the visitor
                // whether this message holds the same case.
                switch (BodyCase.forNumber(pairingStatus.bodyCase_)) {
                    case PAIRING_PENDING:
                        this.payload = valueVisitor.visitOneofMessage(this.bodyCase_ == 1, this.payload, pairingStatus.payload);
                        break;
                    case PAIRING_CODE:
                        this.payload = valueVisitor.visitOneofString(this.bodyCase_ == 2, this.payload, pairingStatus.payload);
                        break;
                    case RECEIVER_CONNECTED:
                        this.payload = valueVisitor.visitOneofBoolean(this.bodyCase_ == 3, this.payload, pairingStatus.payload);
                        break;
                    case BODY_NOT_SET:
                        valueVisitor.visitOneofNotSet(this.bodyCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only MergeFromVisitor adopts the other's case, and only when it has one, so
                // merging from a message without a body keeps this body.
                if (valueVisitor == MergeFromVisitor.INSTANCE && pairingStatus.bodyCase_ != 0) {
                    this.bodyCase_ = pairingStatus.bodyCase_;
                }
                return this;
            case 6:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z = false;
                while (!z) {
                    try {
                        // Tag is field number times 8 plus wire type: 10 is field 1 and 18 field
                        // 2, both length-delimited, 24 field 3 and 32 field 4, both varint; 0
                        // means end of input.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            // A repeated field 1 merges into a case-1 body already held; if
                            // another case was held, the new message replaces it.
                            HeapEvent.Builder builder = null;
                            if (this.bodyCase_ == 1) {
                                builder = ((HeapEvent) this.payload).toBuilder();
                            }
                            this.payload = codedInputStream.readMessage(HeapEvent.parser(), extensionRegistryLite);
                            if (builder != null) {
                                builder.mergeFrom((HeapEvent) this.payload);
                                this.payload = builder.buildPartial();
                            }
                            this.bodyCase_ = 1;
                        } else if (readTag == 18) {
                            // Invalid UTF-8 raises InvalidProtocolBufferException; a valid string
                            // replaces a body of any case.
                            String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                            this.bodyCase_ = 2;
                            this.payload = readStringRequireUtf8;
                        } else if (readTag == 24) {
                            this.bodyCase_ = 3;
                            this.payload = Boolean.valueOf(codedInputStream.readBool());
                        } else if (readTag == 32) {
                            // A later occurrence overwrites an earlier one.
                            this.sessionId = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly parsed message, then wraps, since dynamicMethod
                        // declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2.getMessage());
                        e3.setUnfinishedMessage(this);
                        throw new RuntimeException(e3);
                    }
                }
            // Reached by GET_DEFAULT_INSTANCE and by fall-through when the parse loop ends; both
            // return defaultInstance after the switch.
            case 7:
                break;
            case 8:
                // Double-checked locking on the volatile field creates the parser at most once,
                // under the class lock.
                if (parser == null) {
                    synchronized (PairingStatus.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    /**
     * getParserForType reaches the GET_PARSER branch, so all callers share the one lazily built
     * parser.
     */
    public static Parser<PairingStatus> parser() {
        return defaultInstance.getParserForType();
    }

    /**
     * Adds no setters; starts from defaultInstance, and the byte constructor is the one the
     * NEW_BUILDER branch calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PairingStatus, Builder> implements PairingStatusOrBuilder {
        private Builder() {
            super(PairingStatus.defaultInstance);
        }

        Builder(byte b) {
            this();
        }
    }
}
