/*
 * Holds an immutable protobuf message made of a repeated Message list (tag 1), a nested UsersList
 * (tag 5), a repeated string list (tag 8), and optional string, boolean and 64-bit fields on the
 * remaining tags up to 11. Wire can encode, decode, redact and parcel it. Decoding fills a Builder
 * whose two lists start empty and mutable, and build() passes everything through the constructor,
 * which turns the lists into immutable copies. newBuilder goes the other way, giving mutable
 * copies back. encodedSize, encode and decode cover the same eleven tags, and unknown tags are
 * kept and re-emitted after them.
 */
package com.dorvalin.freshconnect.backend.model;

import android.os.Parcelable;

import com.dorvalin.freshcaller.backend.model.UsersList;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class Messages extends AndroidMessage<Messages, Messages.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * CREATOR is derived from ADAPTER, so this declaration must stay above it; otherwise static
   * initialization would pass null to newCreator.
   */
  public static final ProtoAdapter<Messages> ADAPTER = new MessagesAdapter();
  public static final Parcelable.Creator<Messages> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final Boolean DEFAULT_HAS_NEXT = false;

  public static final Long DEFAULT_CONVOTYPE = 0L;

  public static final String DEFAULT_CHANNEL_NAME = "";

  public static final String DEFAULT_CONVO_TITLE = "";

  public static final String DEFAULT_RTS_TOKEN = "";

  public static final String DEFAULT_CONVO_ID = "";

  public static final String DEFAULT_FC_CONVO_ID = "";

  public static final Boolean DEFAULT_ISMUTED = false;

  /**
   * In every constructed instance this list is an immutable list, never null. That is why equals,
   * hashCode, toString and encode use it without null checks, unlike the scalar fields.
   */
  @WireField(
      adapter = "com.dorvalin.freshconnect.backend.model.Message#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Message> message_list;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String channel_name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String convo_title;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 4
      )
  public final Boolean has_next;

  @WireField(
      adapter = "com.dorvalin.freshcaller.backend.model.UsersList#ADAPTER",
      tag = 5
  )
  public final UsersList membersList;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
      )
  public final String rts_token;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public final Long convoType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 8
      )
  public final List<String> membersIdList;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
      )
  public final String convo_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String fc_convo_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 11
  )
  public final Boolean isMuted;

  /**
   * Delegates with ByteString.EMPTY, so an instance created this way carries no unknown fields.
   */
  public Messages(List<Message> message_list, String channel_name, String convo_title,
      Boolean has_next, UsersList membersList, String rts_token, Long convoType,
      List<String> membersIdList, String convo_id, String fc_convo_id, Boolean isMuted) {
    this(message_list, channel_name, convo_title, has_next, membersList, rts_token, convoType,
        membersIdList, convo_id, fc_convo_id, isMuted, ByteString.EMPTY);
  }

  public Messages(List<Message> message_list, String channel_name, String convo_title,
      Boolean has_next, UsersList membersList, String rts_token, Long convoType,
      List<String> membersIdList, String convo_id, String fc_convo_id, Boolean isMuted,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutableCopyOf copies the list into an unmodifiable one. Later edits to the caller's
    // list, for example a Builder's list, therefore do not reach this message. The name argument
    // appears in the library's error message.
    this.message_list = Internal.immutableCopyOf("message_list", message_list);
    this.channel_name = channel_name;
    this.convo_title = convo_title;
    this.has_next = has_next;
    this.membersList = membersList;
    this.rts_token = rts_token;
    this.convoType = convoType;
    this.membersIdList = Internal.immutableCopyOf("membersIdList", membersIdList);
    this.convo_id = convo_id;
    this.fc_convo_id = fc_convo_id;
    this.isMuted = isMuted;
  }

  @Override
  public final Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copies of both lists. Its add calls cannot reach this
    // message's immutable lists, and they do not fail on them either.
    builder.message_list = Internal.copyOf("message_list", message_list);
    builder.channel_name = channel_name;
    builder.convo_title = convo_title;
    builder.has_next = has_next;
    builder.membersList = membersList;
    builder.rts_token = rts_token;
    builder.convoType = convoType;
    builder.membersIdList = Internal.copyOf("membersIdList", membersIdList);
    builder.convo_id = convo_id;
    builder.fc_convo_id = fc_convo_id;
    builder.isMuted = isMuted;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Messages)) return false;
    Messages o = (Messages) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unknown bytes are not equal. Lists are compared element by element, in order.
    return unknownFields().equals(o.unknownFields())
        && message_list.equals(o.message_list)
        && Internal.equals(channel_name, o.channel_name)
        && Internal.equals(convo_title, o.convo_title)
        && Internal.equals(has_next, o.has_next)
        && Internal.equals(membersList, o.membersList)
        && Internal.equals(rts_token, o.rts_token)
        && Internal.equals(convoType, o.convoType)
        && membersIdList.equals(o.membersIdList)
        && Internal.equals(convo_id, o.convo_id)
        && Internal.equals(fc_convo_id, o.fc_convo_id)
        && Internal.equals(isMuted, o.isMuted);
  }

  /**
   * Uses the same lazy cache as other Wire messages: 0 means "not computed yet", null scalars
   * contribute 0, and each field is folded in with *37 in declaration order.
   */
  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + message_list.hashCode();
      result = result * 37 + (channel_name != null ? channel_name.hashCode() : 0);
      result = result * 37 + (convo_title != null ? convo_title.hashCode() : 0);
      result = result * 37 + (has_next != null ? has_next.hashCode() : 0);
      result = result * 37 + (membersList != null ? membersList.hashCode() : 0);
      result = result * 37 + (rts_token != null ? rts_token.hashCode() : 0);
      result = result * 37 + (convoType != null ? convoType.hashCode() : 0);
      result = result * 37 + membersIdList.hashCode();
      result = result * 37 + (convo_id != null ? convo_id.hashCode() : 0);
      result = result * 37 + (fc_convo_id != null ? fc_convo_id.hashCode() : 0);
      result = result * 37 + (isMuted != null ? isMuted.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override public final String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists and null scalars are left out. For convo_id="c1" and has_next=false only, the
    // text goes from ", has_next=false, convo_id=c1" to "Messages{has_next=false, convo_id=c1}".
    if (!message_list.isEmpty()) builder.append(", message_list=").append(message_list);
    if (channel_name != null) builder.append(", channel_name=").append(channel_name);
    if (convo_title != null) builder.append(", convo_title=").append(convo_title);
    if (has_next != null) builder.append(", has_next=").append(has_next);
    if (membersList != null) builder.append(", membersList=").append(membersList);
    if (rts_token != null) builder.append(", rts_token=").append(rts_token);
    if (convoType != null) builder.append(", convoType=").append(convoType);
    if (!membersIdList.isEmpty()) builder.append(", membersIdList=").append(membersIdList);
    if (convo_id != null) builder.append(", convo_id=").append(convo_id);
    if (fc_convo_id != null) builder.append(", fc_convo_id=").append(fc_convo_id);
    if (isMuted != null) builder.append(", isMuted=").append(isMuted);
    return builder.replace(0, 2, "Messages{").append('}').toString();
  }

  static final class MessagesAdapter extends ProtoAdapter<Messages> {
    MessagesAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Messages.class);
    }

    @Override
    public final int encodedSize(Messages value) {
      // The asRepeated adapters give 0 for an empty list and otherwise count a tag for every
      // element. The nested UsersList is sized by its own adapter, including its length prefix.
      return Message.ADAPTER.asRepeated().encodedSizeWithTag(1, value.message_list)
          + (value.channel_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_name) : 0)
          + (value.convo_title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.convo_title) : 0)
          + (value.has_next != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_next) : 0)
          + (value.membersList != null ? UsersList.ADAPTER.encodedSizeWithTag(5, value.membersList) : 0)
          + (value.rts_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.rts_token) : 0)
          + (value.convoType != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.convoType) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.membersIdList)
          + (value.convo_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.convo_id) : 0)
          + (value.fc_convo_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.fc_convo_id) : 0)
          + (value.isMuted != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.isMuted) : 0)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, Messages value) throws IOException {
      // Fields are written in ascending tag order, and the unknown-field bytes come last.
      // encodedSize must keep adding up exactly these pieces.
      Message.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.message_list);
      if (value.channel_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_name);
      if (value.convo_title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.convo_title);
      if (value.has_next != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_next);
      if (value.membersList != null) UsersList.ADAPTER.encodeWithTag(writer, 5, value.membersList);
      if (value.rts_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.rts_token);
      if (value.convoType != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.convoType);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.membersIdList);
      if (value.convo_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.convo_id);
      if (value.fc_convo_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.fc_convo_id);
      if (value.isMuted != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.isMuted);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final Messages decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message's bytes. endMessage then
      // needs the token from beginMessage to pop back to the enclosing message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated tags (1 and 8) append every occurrence, keeping the order seen on the wire.
          // All other tags go through setters, so if a tag appears more than once, the last value
          // wins.
          case 1: builder.message_list.add(Message.ADAPTER.decode(reader)); break;
          case 2: builder.channel_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.convo_title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.has_next(ProtoAdapter.BOOL.decode(reader)); break;
          // A repeated nested UsersList replaces the earlier one through the setter instead of
          // being merged with it.
          case 5: builder.membersList(UsersList.ADAPTER.decode(reader)); break;
          case 6: builder.rts_token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.convoType(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.membersIdList.add(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.convo_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.fc_convo_id(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.isMuted(ProtoAdapter.BOOL.decode(reader)); break;
          // Unrecognized tags are decoded according to their wire encoding and stored as unknown
          // fields, which encode later writes back verbatim.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public final Messages redact(Messages value) {
      Builder builder = value.newBuilder();
      // Redaction is applied recursively: each Message element is replaced by its redacted form,
      // and a present membersList is redacted by its own adapter. No scalar field here is marked
      // for redaction, so the scalars stay as they are.
      Internal.redactElements(builder.message_list, Message.ADAPTER);
      if (builder.membersList != null) builder.membersList = UsersList.ADAPTER.redact(builder.membersList);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Messages, Builder> {
    public List<Message> message_list;

    public String channel_name;

    public String convo_title;

    public Boolean has_next;

    public UsersList membersList;

    public String rts_token;

    public Long convoType;

    public List<String> membersIdList;

    public String convo_id;

    public String fc_convo_id;

    public Boolean isMuted;

    /**
     * Both lists start empty and mutable, so decode can call add for every repeated tag without
     * calling the list setters first.
     */
    public Builder() {
      message_list = Internal.newMutableList();
      membersIdList = Internal.newMutableList();
    }

    /**
     * checkElementsNotNull rejects a list that contains null. The list is stored as given rather
     * than copied; the copy happens in build() through the constructor.
     */
    public final Builder message_list(List<Message> message_list) {
      Internal.checkElementsNotNull(message_list);
      this.message_list = message_list;
      return this;
    }

    public final Builder channel_name(String channel_name) {
      this.channel_name = channel_name;
      return this;
    }

    public final Builder convo_title(String convo_title) {
      this.convo_title = convo_title;
      return this;
    }

    public final Builder has_next(Boolean has_next) {
      this.has_next = has_next;
      return this;
    }

    public final Builder membersList(UsersList membersList) {
      this.membersList = membersList;
      return this;
    }

    public final Builder rts_token(String rts_token) {
      this.rts_token = rts_token;
      return this;
    }

    public final Builder convoType(Long convoType) {
      this.convoType = convoType;
      return this;
    }

    /**
     * Same rules as message_list: elements are checked for null, the list is stored as given, and
     * it is copied when the message is built.
     */
    public final Builder membersIdList(List<String> membersIdList) {
      Internal.checkElementsNotNull(membersIdList);
      this.membersIdList = membersIdList;
      return this;
    }

    public final Builder convo_id(String convo_id) {
      this.convo_id = convo_id;
      return this;
    }

    public final Builder fc_convo_id(String fc_convo_id) {
      this.fc_convo_id = fc_convo_id;
      return this;
    }

    public final Builder isMuted(Boolean isMuted) {
      this.isMuted = isMuted;
      return this;
    }

    @Override
    public final Messages build() {
      // The constructor turns both lists into immutable copies, so a builder can be changed and
      // built again without affecting messages already built from it.
      return new Messages(message_list, channel_name, convo_title, has_next, membersList, rts_token, convoType, membersIdList, convo_id, fc_convo_id, isMuted, super.buildUnknownFields());
    }
  }
}
