/*
 * UserFieldEntry pairs a key string with a nested Users message, encoded as a Wire protobuf
 * message. The Users value is written and read through Users.ADAPTER, so tag 2 holds a whole
 * embedded Users message. newBuilder and build copy both fields plus the unknown fields. redact
 * also redacts the nested Users.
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
 * One entry of UsersList: a user under its key (the key used to mention the user).
 */
public final class UserFieldEntry extends AndroidMessage<UserFieldEntry, UserFieldEntry.Builder> {
  public static final ProtoAdapter<UserFieldEntry> ADAPTER = new ProtoAdapter_UserFieldEntry();
  public static final Parcelable.Creator<UserFieldEntry> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only key has a default constant, and it is not applied by build or decode. An absent key or
   * value stays null.
   */
  public static final String DEFAULT_KEY = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "com.dorvalin.freshcaller.backend.model.Users#ADAPTER"
  )
  public final Users value;

  public UserFieldEntry(String key, Users value) {
    this(key, value, ByteString.EMPTY);
  }

  /**
   * Neither field is checked for null here, and the value is stored as the same Users reference
   * that was passed in.
   */
  public UserFieldEntry(String key, Users value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserFieldEntry)) return false;
    UserFieldEntry o = (UserFieldEntry) other;
    // Internal.equals counts two nulls as equal; otherwise it defers to Users.equals for the
    // nested value.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      // The nested Users hash is folded into the cached result, so equal entries with equal values
      // hash alike.
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    // For example, key "k" with a null value gives "UserFieldEntry{key=k}"; a present value is
    // printed through its own toString.
    return builder.replace(0, 2, "UserFieldEntry{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserFieldEntry, Builder> {
    public String key;
    public Users value;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(Users value) {
      this.value = value;
      return this;
    }

    @Override
    public UserFieldEntry build() {
      return new UserFieldEntry(key, value, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_UserFieldEntry extends ProtoAdapter<UserFieldEntry> {
    ProtoAdapter_UserFieldEntry() {
      super(FieldEncoding.LENGTH_DELIMITED, UserFieldEntry.class);
    }

    @Override
    public int encodedSize(UserFieldEntry value) {
      // Users.ADAPTER.encodedSizeWithTag counts the key byte and length prefix of the embedded
      // message. For example, key "ab" takes 4 bytes, and a Users whose body is 10 bytes adds 12
      // (key, length, ten body bytes).
      return (value.key != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) : 0)
          + (value.value != null ? Users.ADAPTER.encodedSizeWithTag(2, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserFieldEntry value) throws IOException {
      if (value.key != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      // The Users is written as a length-delimited nested message after the key, so the output
      // follows tag order.
      if (value.value != null) Users.ADAPTER.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserFieldEntry decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          // Users.ADAPTER reads only the nested message's own bytes, so unknown tags inside it
          // stay on the Users, not on this entry. A second tag 2 replaces the earlier value.
          case 2: builder.value(Users.ADAPTER.decode(reader)); break;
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
    public UserFieldEntry redact(UserFieldEntry value) {
      Builder builder = value.newBuilder();
      // Redaction goes deep: the nested Users is redacted by its own adapter before this entry's
      // unknown fields are cleared. A null value is left null.
      if (builder.value != null) builder.value = Users.ADAPTER.redact(builder.value);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
