/*
 * Response wraps one optional string, msg, as a Wire protobuf message. ProtoAdapter_Response
 * encodes and decodes it, and Builder gathers the field. Unrecognised tags ride along as unknown
 * fields, so re-encoding keeps them. Parcelling goes through the same adapter via CREATOR.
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
 * The plain answer of a backend call that returns no data of its own: a status message.
 */
public final class Response extends AndroidMessage<Response, Response.Builder> {
  /**
   * ADAPTER has to come before CREATOR, since static initialisers run top to bottom and newCreator
   * takes the adapter.
   */
  public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();
  public static final Parcelable.Creator<Response> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_MSG is never filled in by build or decode; a msg absent from the bytes stays null.
   */
  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public Response(String msg) {
    this(msg, ByteString.EMPTY);
  }

  /**
   * This is the single constructor that build and decode end in; msg is stored without any null
   * check.
   */
  public Response(String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    // Equality includes the unknown field bytes, not only msg.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; 0 marks it as not computed yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg != null) builder.append(", msg=").append(msg);
    // For example, msg "ok" gives ", msg=ok" and then "Response{msg=ok}". A null msg gives
    // "Response{}", because StringBuilder.replace accepts an end index past the length.
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public String msg;

    public Builder() {
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public Response build() {
      return new Response(msg, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Response extends ProtoAdapter<Response> {
    ProtoAdapter_Response() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class);
    }

    @Override
    public int encodedSize(Response value) {
      // For example, msg "ok" costs 4 bytes: one key, one length, two UTF-8 bytes. A null msg
      // costs nothing, so a Response with no msg and no unknown fields encodes to zero bytes.
      return (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag signals the end with -1. Tag 1 is read as a string; any other
      // tag is stored raw with its wire encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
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
    public Response redact(Response value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; msg is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
