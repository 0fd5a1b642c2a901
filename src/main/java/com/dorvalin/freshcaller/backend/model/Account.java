/*
 * Defines an immutable protobuf message with four optional string fields on tags 1 to 4, together
 * with any unknown fields it arrived with. Instances come from the constructors or the nested
 * Builder, and newBuilder copies an existing one back into a Builder for edits.
 * ProtoAdapter_Account converts messages to wire bytes and back. The same adapter backs Android
 * parceling through CREATOR, so encode and decode define both formats.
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

public final class Account extends AndroidMessage<Account, Account.Builder> {
  /**
   * Must be initialized before CREATOR, which is built from it; static fields initialize in
   * textual order, so swapping the two would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<Account> ADAPTER = new ProtoAdapter_Account();
  public static final Parcelable.Creator<Account> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ACCOUNT_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_ACCOUNT_NAME = "";

  public static final String DEFAULT_USER_NAME = "";

  /**
   * The tag, not the Java name, identifies the field on the wire; renumbering breaks reading bytes
   * written earlier, while renaming the field does not.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  public Account(String account_id, String user_id, String account_name, String user_name) {
    this(account_id, user_id, account_name, user_name, ByteString.EMPTY);
  }

  /**
   * Unknown fields are the encoded bytes of tags this class does not declare; keeping them lets a
   * decode-then-encode round trip reproduce them.
   */
  public Account(String account_id, String user_id, String account_name, String user_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.account_id = account_id;
    this.user_id = user_id;
    this.account_name = account_name;
    this.user_name = user_name;
  }

  @Override
  public Builder newBuilder() {
    // Copies every declared field plus the unknown bytes, so calling build() on an untouched
    // builder yields an equal Account.
    Builder builder = new Builder();
    builder.account_id = account_id;
    builder.user_id = user_id;
    builder.account_name = account_name;
    builder.user_name = user_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Account)) return false;
    Account o = (Account) other;
    // Unknown fields take part in equality, so two messages with the same four strings but
    // different unrecognized tags are unequal; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(account_id, o.account_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(account_name, o.account_name)
        && Internal.equals(user_name, o.user_name);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed; a message
    // whose real hash is 0 is recomputed on every call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (account_id != null ? account_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (account_name != null ? account_name.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (account_id != null) builder.append(", account_id=").append(account_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (account_name != null) builder.append(", account_name=").append(account_name);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // prefix. For account_id "a1" alone this gives Account{account_id=a1}; with every field null
    // the builder is empty, replace just inserts the prefix, and the result is Account{}.
    return builder.replace(0, 2, "Account{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Account, Builder> {
    public String account_id;

    public String user_id;

    public String account_name;

    public String user_name;

    public Builder() {
    }

    public Builder account_id(String account_id) {
      this.account_id = account_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder account_name(String account_name) {
      this.account_name = account_name;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    @Override
    public Account build() {
      // buildUnknownFields returns what addUnknownFields and addUnknownField collected, so bytes
      // carried over from newBuilder or decode survive into the new message.
      return new Account(account_id, user_id, account_name, user_name, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Account extends ProtoAdapter<Account> {
    ProtoAdapter_Account() {
      super(FieldEncoding.LENGTH_DELIMITED, Account.class);
    }

    @Override
    public int encodedSize(Account value) {
      // Must count exactly the bytes encode writes: a null field costs nothing and unknown fields
      // cost their raw length. For account_id "abc" alone, a one-byte key, a one-byte length and
      // three characters give 5.
      return (value.account_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.account_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.account_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.account_name) : 0)
          + (value.user_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Account value) throws IOException {
      if (value.account_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.account_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.account_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_name);
      if (value.user_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_name);
      // Unknown fields are written last as raw bytes, which already hold their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Account decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; when a tag appears twice the later
      // value wins, because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.account_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.account_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire type and kept, not
            // dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the length-delimited scope opened by beginMessage, matched by the token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Account redact(Account value) {
      // All four declared strings are kept; only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
