/*
 * Defines an immutable protobuf message holding one optional string on tag 1, plus any unknown
 * fields. ProtoAdapter_Auth encodes and decodes it, Builder and newBuilder build and copy it, and
 * CREATOR reuses the adapter for Android parceling.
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

public final class Auth extends AndroidMessage<Auth, Auth.Builder> {
  /**
   * Has to be initialized before CREATOR, which takes it as an argument during static
   * initialization.
   */
  public static final ProtoAdapter<Auth> ADAPTER = new ProtoAdapter_Auth();
  public static final Parcelable.Creator<Auth> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TOKEN = "";

  /**
   * Tag 1 identifies this string on the wire; changing it makes earlier encoded bytes unreadable
   * as this field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  public Auth(String token) {
    this(token, ByteString.EMPTY);
  }

  public Auth(String token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.token = token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Auth)) return false;
    Auth o = (Auth) other;
    // Equal only when unknown bytes and token both match, with two null tokens counting as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(token, o.token);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field, with 0 meaning unset, so a true
    // hash of 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (token != null) builder.append(", token=").append(token);
    // Prints the token in full, for example Auth{token=t1}; a null token gives Auth{}.
    return builder.replace(0, 2, "Auth{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Auth, Builder> {
    public String token;

    public Builder() {
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public Auth build() {
      return new Auth(token, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Auth extends ProtoAdapter<Auth> {
    ProtoAdapter_Auth() {
      super(FieldEncoding.LENGTH_DELIMITED, Auth.class);
    }

    @Override
    public int encodedSize(Auth value) {
      // Matches encode byte for byte: a null token contributes 0, otherwise key, length and text,
      // plus the raw unknown bytes.
      return (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Auth value) throws IOException {
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Auth decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag 1 leaves the last value, and any other tag
      // is kept as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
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
    public Auth redact(Auth value) {
      // Keeps the token and clears only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
