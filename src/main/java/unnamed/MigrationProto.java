/*
 * Defines Migration, a lite protobuf message with two strings, a 64-bit user id and an optional
 * nested TimingEvent, plus its builder. Serialization, size computation and stream parsing are
 * written out per field. The protobuf runtime drives construction, merging and parsing through
 * dynamicMethod, whose case is chosen via DynamicMethodMap. Empty strings and a zero uid are never
 * written, so they read back the same as absent fields. One immutable default instance backs the
 * builder and the lazily created parser.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MigrationProto {
  public interface MigrationOrBuilder
      extends MessageLiteOrBuilder {

  }
  /**
   * Protobuf message holding an identity (field 1), a user id (field 2), an
   * install id (field 3) and an optional extra timing event (field 4).
   */
  public  static final class Migration extends
      GeneratedMessageLite<
      Migration, Migration.Builder> implements
      MigrationOrBuilder {
    /**
     * Strings start empty rather than null, which the isEmpty checks in writeTo, getSerializedSize
     * and the visitor rely on.
     */
    private Migration() {
      identity_ = "";
      installId_ = "";
    }
    private String identity_;
    private long uid_;
    private String installId_;
    private TimingEvent extra_;
    private TimingEvent getExtraOrDefault() {
      return extra_ == null ? TimingEvent.getDefaultInstance() : extra_;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!identity_.isEmpty()) {
        output.writeString(1, identity_);
      }
      if (uid_ != 0L) {
        output.writeInt64(2, uid_);
      }
      if (!installId_.isEmpty()) {
        output.writeString(3, installId_);
      }
      // Unlike the scalar fields, extra_ is written whenever it is non-null, even if the nested
      // message is itself empty.
      if (extra_ != null) {
        output.writeMessage(4, getExtraOrDefault());
      }
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks a size not yet computed; after the first computation the cached value is returned
      // without recounting.
      if (size != -1) return size;

      size = 0;
      if (!identity_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, identity_);
      }
      if (uid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(2, uid_);
      }
      if (!installId_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, installId_);
      }
      if (extra_ != null) {
        size += CodedOutputStream
          .computeMessageSize(4, getExtraOrDefault());
      }
      memoizedSerializedSize = size;
      return size;
    }

    
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // DynamicMethodMap translates the method's ordinal to a case number. Unmapped kinds give 0
      // and throw.
      switch (DynamicMethodMap.ordinalMap[method.ordinal()]) {
        case 1: { // NEW_MUTABLE_INSTANCE
          return new Migration();
        }
        case 2: { // IS_INITIALIZED
          // The message has no required fields, so this case returns a non-null object
          // unconditionally.
          return DEFAULT_INSTANCE;
        }
        case 3: { // MAKE_IMMUTABLE
          return null;
        }
        case 4: { // NEW_BUILDER
          return new Builder();
        }
        case 5: { // VISIT
          Visitor visitor =
              (Visitor) arg0;
          Migration other = (Migration) arg1;
          // Each visit call receives a presence flag for both sides, computed with the same
          // non-empty and non-zero rules used when writing.
          identity_ = visitor.visitString(
              !identity_.isEmpty(), identity_,
              !other.identity_.isEmpty(), other.identity_);
          uid_ = visitor.visitLong(
              uid_ != 0L, uid_,
              other.uid_ != 0L, other.uid_);
          installId_ = visitor.visitString(
              !installId_.isEmpty(), installId_,
              !other.installId_.isEmpty(), other.installId_);
          extra_ = visitor.visitMessage(extra_, other.extra_);
          Visitor unused =
            MergeFromVisitor.INSTANCE;
          return this;
        }
        case 6: { // MERGE_FROM_STREAM
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number times 8 plus the wire type. Field 1 as a
              // length-delimited string gives 1*8+2 = 10, field 2 as a varint gives 2*8+0 = 16,
              // field 3 gives 26 and field 4 gives 34. Tag 0 marks the end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped and dropped; when skipField returns false, as at an
                  // end-group tag, the loop also ends.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readString();

                  identity_ = s;
                  break;
                }
                case 16: {

                  uid_ = input.readInt64();
                  break;
                }
                case 26: {
                  String s = input.readString();

                  installId_ = s;
                  break;
                }
                case 34: {
                  TimingEvent.Builder subBuilder = null;
                  // If field 4 appears more than once, the new occurrence is merged over the
                  // earlier one rather than replacing it.
                  if (extra_ != null) {
                    subBuilder = extra_.toBuilder();
                  }
                  extra_ = input.readMessage(
                      TimingEvent.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extra_);
                    extra_ = subBuilder.buildPartial();
                  }

                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors are wrapped in RuntimeException with this partly filled message
              // attached. A plain IOException is first converted to
              // InvalidProtocolBufferException, so every failure carries the same type.
              e.setUnfinishedMessage(this);
              throw new RuntimeException(e);
            } catch (IOException e) {
              InvalidProtocolBufferException e2 =
                  new InvalidProtocolBufferException(e.getMessage());
              e2.setUnfinishedMessage(this);
              throw new RuntimeException(e2);
            }
          }
          // Parsing fills this instance in place; after the break, the method returns
          // DEFAULT_INSTANCE, not the parsed object.
          break;
        }
        case 7: { // GET_DEFAULT_INSTANCE
          break;
        }
        case 8: { // GET_PARSER
          // PARSER is volatile and checked once outside the lock and again inside it, so only one
          // parser is created even if several threads ask at once.
          if (PARSER == null) {    synchronized (Migration.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<Migration>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default:
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }


    private static final Migration DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Migration();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Migration getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Migration> PARSER;

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Migration, Builder> implements
        MigrationOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public final Builder setIdentity(String value) {
        // copyOnWrite runs before the null check, so a null argument still leaves the builder
        // holding its own copy, with the field unchanged.
        copyOnWrite();
        if (value == null) {
    throw new NullPointerException();
  }
  ((Migration) instance).identity_ = value;      return this;
      }
      public final Builder setUid(long value) {
        copyOnWrite();
        ((Migration) instance).uid_ = value;
        return this;
      }
      public final Builder setInstallId(String value) {
        copyOnWrite();
        if (value == null) {
    throw new NullPointerException();
  }
  ((Migration) instance).installId_ = value;      return this;
      }
      public final Builder setExtra(TimingEvent.Builder builderForValue) {
        copyOnWrite();
        ((Migration) instance).extra_ = builderForValue.build();      return this;
      }
    }

  }



}
