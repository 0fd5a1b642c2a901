/*
 * ConversationJoinInfo wraps one optional url string as a Wire protobuf message.
 * ProtoAdapter_ConversationJoinInfo writes and reads it under tag 1, Builder gathers it, and
 * unrecognised tags are kept as unknown fields for re-encoding. CREATOR parcels instances through
 * the same adapter.
 */
package com.dorvalin.freshconnect.backend.model;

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
 * The invite link of a group conversation.
 */
public final class ConversationJoinInfo extends AndroidMessage<ConversationJoinInfo, ConversationJoinInfo.Builder> {
  /**
   * ADAPTER must stay above CREATOR, because newCreator reads it while the class initialises in
   * textual order.
   */
  public static final ProtoAdapter<ConversationJoinInfo> ADAPTER = new ProtoAdapter_ConversationJoinInfo();
  public static final Parcelable.Creator<ConversationJoinInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_URL is not applied by build or decode; an absent url remains null.
   */
  public static final String DEFAULT_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  public ConversationJoinInfo(String url) {
    this(url, ByteString.EMPTY);
  }

  /**
   * build and decode both end here; url is stored as given, with no check for null or format.
   */
  public ConversationJoinInfo(String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationJoinInfo)) return false;
    ConversationJoinInfo o = (ConversationJoinInfo) other;
    // Unknown field bytes count toward equality, so equal urls alone do not make two instances
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A stored hash of 0 means not yet computed; the value is then derived from the unknown fields
    // and url, then cached.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // For example, url "a/b" gives "ConversationJoinInfo{url=a/b}"; a null url gives
    // "ConversationJoinInfo{}".
    if (url != null) builder.append(", url=").append(url);
    return builder.replace(0, 2, "ConversationJoinInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationJoinInfo, Builder> {
    public String url;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public ConversationJoinInfo build() {
      return new ConversationJoinInfo(url, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_ConversationJoinInfo extends ProtoAdapter<ConversationJoinInfo> {
    ProtoAdapter_ConversationJoinInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationJoinInfo.class);
    }

    @Override
    public int encodedSize(ConversationJoinInfo value) {
      // The length prefix is a varint, so it grows with the string. A 20-byte url takes 22 bytes,
      // while a 200-byte url takes 203, because a length above 127 needs two prefix bytes.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationJoinInfo value) throws IOException {
      // Nothing is written for a null url. An empty-string url is still written, since only null
      // is checked.
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationJoinInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag 1 goes into url, and a repeated tag 1 keeps the last string. Other tags are stored
          // raw until nextTag returns -1.
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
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
    public ConversationJoinInfo redact(ConversationJoinInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are cleared; the url itself is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
