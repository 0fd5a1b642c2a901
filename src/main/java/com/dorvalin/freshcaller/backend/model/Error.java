/*
 * Error carries a numeric status code and a message string as a Wire protobuf message.
 * ProtoAdapter_Error turns an instance into bytes and back, and Builder collects the fields while
 * decoding or copying. newBuilder and build round-trip an instance while keeping any tags it did
 * not recognise. Inside this package the simple name Error means this class, not java.lang.Error.
 */
package com.dorvalin.freshcaller.backend.model;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The failure of a backend call, handed to an ErrorResponder: the status code and its message.
 */
public final class Error extends AndroidMessage<Error, Error.Builder> {
  /**
   * ADAPTER must be declared before CREATOR because static fields start in textual order; swapped,
   * newCreator would be handed a null adapter.
   */
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();
  public static final Parcelable.Creator<Error> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Neither build nor decode applies the DEFAULT_ constants, so a field missing from the bytes
   * stays null rather than becoming 0 or "".
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public Error(Integer code, String msg) {
    this(code, msg, ByteString.EMPTY);
  }

  /**
   * Builder.build and decode both reach this constructor. unknownFields keeps the raw bytes of
   * unrecognised tags so that re-encoding can write them out again.
   */
  public Error(Integer code, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Error)) return false;
    Error o = (Error) other;
    // Unknown fields take part in equality, so two errors with the same code and msg but different
    // unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed; a hash
    // that really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (msg != null) builder.append(", msg=").append(msg);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for
    // "Error{". For example, code 5 and msg "x" give ", code=5, msg=x" and then "Error{code=5,
    // msg=x}". With both fields null, the empty builder becomes "Error{}".
    return builder.replace(0, 2, "Error{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Error, Builder> {
    public Integer code;
    public String msg;

    public Builder() {
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public Error build() {
      return new Error(code, msg, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
    ProtoAdapter_Error() {
      super(FieldEncoding.LENGTH_DELIMITED, Error.class);
    }

    @Override
    public int encodedSize(Error value) {
      // This must count exactly what encode writes, using the same null checks. For example, code
      // 5 takes 2 bytes (one key byte, one varint byte) and msg "x" takes 3 (key, length, one
      // byte), for 5 in total. A negative code takes 11 bytes, because INT32 negatives are
      // sign-extended to ten varint bytes.
      return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Error value) throws IOException {
      if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      // Unknown fields are written after the known ones, so a decoded message re-encodes with
      // everything it did not understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Error decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice keeps its last value,
      // because the setters overwrite.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Error redact(Error value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; code and msg are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
