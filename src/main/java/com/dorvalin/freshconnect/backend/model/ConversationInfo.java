/*
 * ConversationInfo holds a title string and a member list as a Wire protobuf message. The list
 * type, UsersList, comes from the freshcaller model package, and its adapter encodes and decodes
 * tag 2, so changes to UsersList change this message's bytes. newBuilder and build copy both
 * fields with the unknown fields. redact recurses into the member list.
 */
package com.dorvalin.freshconnect.backend.model;

import android.os.Parcelable;

import com.dorvalin.freshcaller.backend.model.UsersList;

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
 * What an invite shows before joining: the group's title and its members.
 */
public final class ConversationInfo extends AndroidMessage<ConversationInfo, ConversationInfo.Builder> {
  /**
   * ADAPTER comes first because newCreator in the next line uses it; static fields initialise in
   * textual order.
   */
  public static final ProtoAdapter<ConversationInfo> ADAPTER = new ProtoAdapter_ConversationInfo();
  public static final Parcelable.Creator<ConversationInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * There is no default for membersList, and DEFAULT_TITLE is not applied by build or decode;
   * missing fields stay null.
   */
  public static final String DEFAULT_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.dorvalin.freshcaller.backend.model.UsersList#ADAPTER"
  )
  public final UsersList membersList;

  public ConversationInfo(String title, UsersList membersList) {
    this(title, membersList, ByteString.EMPTY);
  }

  /**
   * Every instance, whether from the builder or the decoder, is created here. The list is stored
   * by reference, without null checks.
   */
  public ConversationInfo(String title, UsersList membersList, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.membersList = membersList;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.membersList = membersList;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationInfo)) return false;
    ConversationInfo o = (ConversationInfo) other;
    // Equality compares the whole member lists through UsersList.equals, plus the unknown field
    // bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(membersList, o.membersList);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is cached in the inherited hashCode field; a value of 0 means it has not been
      // computed, so it is recomputed.
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (membersList != null ? membersList.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (membersList != null) builder.append(", membersList=").append(membersList);
    // For example, title "Team" with a null list gives "ConversationInfo{title=Team}"; a present
    // list is printed with its own toString.
    return builder.replace(0, 2, "ConversationInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationInfo, Builder> {
    public String title;
    public UsersList membersList;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder membersList(UsersList membersList) {
      this.membersList = membersList;
      return this;
    }

    @Override
    public ConversationInfo build() {
      return new ConversationInfo(title, membersList, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_ConversationInfo extends ProtoAdapter<ConversationInfo> {
    ProtoAdapter_ConversationInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationInfo.class);
    }

    @Override
    public int encodedSize(ConversationInfo value) {
      // Each term uses the same null check as encode, so the size matches the written bytes. For
      // example, title "Team" takes 6 bytes (key, length, four bytes), and a list body of 20 bytes
      // adds 22.
      return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + (value.membersList != null ? UsersList.ADAPTER.encodedSizeWithTag(2, value.membersList) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationInfo value) throws IOException {
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      // Fields are written in tag order, title then members, with unknown fields last.
      if (value.membersList != null) UsersList.ADAPTER.encodeWithTag(writer, 2, value.membersList);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag 2 replaces the earlier list through the setter rather than combining
          // the two.
          case 2: builder.membersList(UsersList.ADAPTER.decode(reader)); break;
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
    public ConversationInfo redact(ConversationInfo value) {
      Builder builder = value.newBuilder();
      // The nested list is redacted by UsersList's own adapter before this message's unknown
      // fields are cleared; a null list is skipped.
      if (builder.membersList != null) builder.membersList = UsersList.ADAPTER.redact(builder.membersList);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
