/*
 * Protocol buffer lite message with three optional fields: a ScreenSize at field 1, a byte payload
 * at field 2 and a SizeEvent at field 3. writeTo and getSerializedSize emit only fields that are
 * set, skipping null messages and an empty payload, and the size is cached after its first
 * computation. dynamicMethod is the single dispatch point through which the lite runtime asks for
 * parsing, merging, the default instance, builders and the parser. The Builder calls copyOnWrite
 * before each change it makes.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class EvEvent extends
    GeneratedMessageLite<EvEvent, EvEvent.Builder> implements
    EvEventOrBuilder {
  private EvEvent() {
    // Start with the empty ByteString so the isEmpty checks in writeTo and getSerializedSize treat
    // an untouched payload as unset.
    payload_ = ByteString.EMPTY;
  }
  private ScreenSize deviceInfo_;
  /**
   * Returns the default ScreenSize when the field is unset, so callers get no null; writeTo still
   * tests the raw field to decide whether field 1 is present.
   */
  private ScreenSize getDeviceInfo() {
    return deviceInfo_ == null ? ScreenSize.getDefaultInstance() : deviceInfo_;
  }

  // A compressed bitmap.
  private ByteString payload_;

  private SizeEvent clientInfo_;
  /**
   * Same pattern as getDeviceInfo: presence is judged by the raw field, and this accessor only
   * hides the null.
   */
  private SizeEvent getClientInfo() {
    return clientInfo_ == null ? SizeEvent.getDefaultInstance() : clientInfo_;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (deviceInfo_ != null) {
      output.a(1, getDeviceInfo());
    }
    if (!payload_.isEmpty()) {
      output.a(2, payload_);
    }
    if (clientInfo_ != null) {
      output.a(3, getClientInfo());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; any other value is the result cached by an earlier
    // call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (deviceInfo_ != null) {
      size += CodedOutputStream
        .b(1, getDeviceInfo());
    }
    if (!payload_.isEmpty()) {
      size += CodedOutputStream
        .c(2, payload_);
    }
    if (clientInfo_ != null) {
      size += CodedOutputStream
        .b(3, getClientInfo());
    }
    // Cached for later calls, so the fields must not change after the size has been taken.
    memoizedSerializedSize = size;
    return size;
  }
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          EvEvent other = (EvEvent) arg1;
          // VISIT combines this message with other field by field; which value wins is decided by
          // the visitor passed in arg0.
          deviceInfo_ = visitor.visitMessage(deviceInfo_, other.deviceInfo_);
          // Payload presence is judged here by identity with ByteString.EMPTY rather than by
          // length.
          payload_ = visitor.visitByteString(
              payload_ != ByteString.EMPTY,
              payload_,
              other.payload_ != ByteString.EMPTY,
              other.payload_);
          clientInfo_ = visitor.visitMessage(clientInfo_, other.clientInfo_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of input, which ends the loop.
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else {
                switch (tag) {
                  // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                  case 10: {
                    ScreenSize.Builder builder = null;
                    // When field 1 occurs more than once, the newly read message is merged into
                    // the earlier one instead of replacing it.
                    if (deviceInfo_ != null) {
                      builder = deviceInfo_.toBuilder();
                    }
                    deviceInfo_ = input.readMessage(ScreenSize.parser(), extensionRegistry);
                    if (builder != null) {
                      builder.mergeFrom(deviceInfo_);
                      deviceInfo_ = (ScreenSize) builder.buildPartial();
                    }
                    break;
                  }
                  case 18: {
                    // Tag 18 is field 2, (2 << 3) | 2; a repeated occurrence simply replaces the
                    // earlier payload.
                    payload_ = input.readBytes();
                    break;
                  }
                  // Tag 26 is field 3, (3 << 3) | 2, merged with any earlier value the same way as
                  // field 1.
                  case 26: {
                    SizeEvent.Builder builder = null;
                    if (clientInfo_ != null) {
                      builder = clientInfo_.toBuilder();
                    }
                    clientInfo_ = input.readMessage(SizeEvent.parser(), extensionRegistry);
                    if (builder != null) {
                      builder.mergeFrom(clientInfo_);
                      clientInfo_ = (SizeEvent) builder.buildPartial();
                    }
                    break;
                  }
                  default: {
                    // Unknown tags are skipped; skipField returns false on an end-group tag, which
                    // also stops parsing.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              e.a = this;
              // Rethrown unchecked because dynamicMethod declares no checked exceptions.
              throw new RuntimeException(e);
            } catch (IOException e) {
              // A plain IOException is first wrapped, so callers see one parse exception type in
              // both cases.
              InvalidProtocolBufferException wrappedException = new InvalidProtocolBufferException(
                  e.getMessage());
              wrappedException.a = this;
              throw new RuntimeException(wrappedException);
            }
          }

        }
        // Falls through to return the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so the lock is taken only while the parser
          // is still unset.
          if (PARSER == null) {
            synchronized (EvEvent.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<EvEvent>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new EvEvent();
        }
      }
      // Reached only for a MethodToInvoke value that has no case above.
      throw new UnsupportedOperationException();
    }

  private static volatile Parser<EvEvent> PARSER;

  public static EvEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<EvEvent> parser() {
    // The default instance answers through the GET_PARSER case of dynamicMethod.
    return DEFAULT_INSTANCE.getParserForType();
  }

  private static final EvEvent DEFAULT_INSTANCE;
  static {
    // Built once at class load and frozen; new builders and the parser both start from this
    // instance.
    DEFAULT_INSTANCE = new EvEvent();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EvEvent, Builder> implements
      EvEventOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setDeviceInfo(
        ScreenSize.Builder builderForValue) {
      // copyOnWrite runs before every change, so the message the builder was created from is left
      // as it was.
      copyOnWrite();
      instance.deviceInfo_ = (ScreenSize) builderForValue.build();

      return this;
    }
    // Sets the compressed bitmap.
    public Builder setPayload(ByteString value) {
      copyOnWrite();
      // Null is rejected; passing the empty ByteString is how the payload is cleared, since
      // writeTo then omits field 2.
      if (value == null) { throw new NullPointerException(); }

      instance.payload_ = value;
      return this;
    }
  }
}
