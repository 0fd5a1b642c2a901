/*
 * Defines an immutable protobuf message of 23 tagged fields, built on the Wire library and usable
 * as an Android Parcelable. Values are collected in the nested Builder, and build() passes them,
 * plus any gathered unknown fields, to the full constructor. ConversationAdapter turns an instance
 * into bytes (encodedSize and encode) and back (decode, which fills a fresh Builder). newBuilder
 * copies an instance back into a Builder so it can be edited without touching the original. The
 * hash is cached in the inherited hashCode field. Unknown tags read from the wire are kept and
 * written out again on encode.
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
import java.util.List;

import okio.ByteString;

/**
 * Every field is final and set once in the constructor. To change a value, call newBuilder(), set
 * it and build() a new instance.
 */
public final class Conversation extends AndroidMessage<Conversation, Conversation.Builder> {
  /**
   * This is the single codec for the type. The constructor hands it to the base class, CREATOR
   * wraps it, and other messages use it to nest this type. It is declared before CREATOR so that
   * it is already initialized when newCreator receives it.
   */
  public static final ProtoAdapter<Conversation> ADAPTER = new ConversationAdapter();

  /**
   * Parcels go through the protobuf encoding: the creator rebuilds instances by decoding their
   * bytes with ADAPTER, so whatever ADAPTER writes is exactly what survives a parcel round trip.
   */
  public static final Parcelable.Creator<Conversation> CREATOR
      = AndroidMessage.newCreator(ADAPTER);

  /**
   * Fixed at zero for Java serialization of the message, which the base Message class supports.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Default constants for the scalar fields. The encode and decode paths below never substitute
   * them, so a field missing from the input stays null in the decoded instance rather than taking
   * these values.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_CO_ID = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DESC = "";

  public static final String DEFAULT_LATEST_MESSAGE_BY = "";

  public static final String DEFAULT_LATEST_MESSAGE = "";

  public static final String DEFAULT_CREATED_BY = "";

  public static final String DEFAULT_TYPE = "";

  /**
   * A boxed Long zero, so it can stand for the nullable Long field it belongs with.
   */
  public static final Long DEFAULT_UNREAD_MESSAGE_COUNT = 0L;

  public static final String DEFAULT_RTS_TOKEN = "";

  public static final String DEFAULT_CONVO_TOKEN = "";

  public static final String DEFAULT_CO_CH = "";

  public static final String DEFAULT_PRODUCT_DOMAIN = "";

  public static final String DEFAULT_LAST_ACTIVE_TIME = "";

  public static final String DEFAULT_BODY = "";

  public static final String DEFAULT_LATEST_MESSAGE_ID = "";

  /**
   * Refers to the other constant, so it holds the same 0L value.
   */
  public static final Long DEFAULT_CONVOTYPE = DEFAULT_UNREAD_MESSAGE_COUNT;

  public static final String DEFAULT_DM_CH = "";

  /**
   * A boxed false, matching the nullable Boolean field muted.
   */
  public static final Boolean DEFAULT_MUTED = false;

  public static final String DEFAULT_LAST_ACTIVE_TIME_EPOCH = "";

  /**
   * The tag numbers in these annotations are what identify each field on the wire. The adapter
   * below hard-codes the same numbers, so a tag must be changed in both places, and changing it at
   * all makes earlier encoded bytes decode into a different field.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String co_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String title;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String desc;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String latest_Message_by;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String latest_Message;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String created_by;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String type;

  /**
   * INT64 is written as a varint: 5 takes one byte after its one-byte key, while any negative
   * value takes the full ten varint bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 10
  )
  public final Long unread_Message_Count;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
  )
  public final String rts_token;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public final String convo_token;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 13
  )
  public final String co_ch;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 14
  )
  public final String product_domain;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
  )
  public final String last_active_time;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 16
  )
  public final String body;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 17
  )
  public final String latest_Message_Id;

  /**
   * The only repeated field. Each element goes on the wire as its own tag-18 entry. After
   * construction it is never null, which is why equals, hashCode, toString and the adapter use it
   * without null checks.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 18
  )
  public final List<String> membersIdlist;

  /**
   * A nested message, written length-delimited through UsersList.ADAPTER. It is also the only
   * field that redact passes on for nested redaction.
   */
  @WireField(
      adapter = "com.dorvalin.freshcaller.backend.model.UsersList#ADAPTER",
      tag = 19
  )
  public final UsersList membersList;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 20
  )
  public final Long convoType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 21
  )
  public final String dm_ch;

  /**
   * Boxed so that null can mean "not set", which the adapter skips, as distinct from false, which
   * is encoded.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 22
  )
  public final Boolean muted;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 23
  )
  public final String last_active_time_epoch;

  /**
   * For callers with no unknown fields to keep: it delegates with ByteString.EMPTY, so the new
   * instance re-encodes only the 23 known fields.
   */
  public Conversation(String id, String co_id, String title, String name, String desc,
      String latest_Message_by, String latest_Message, String created_by, String type,
      Long unread_Message_Count, String rts_token, String convo_token, String co_ch,
      String product_domain, String last_active_time, String body, String latest_Message_Id,
      List<String> membersIdlist, UsersList membersList, Long convoType, String dm_ch, Boolean muted,
      String last_active_time_epoch) {
    this(id, co_id, title, name, desc, latest_Message_by, latest_Message, created_by, type, unread_Message_Count, rts_token, convo_token, co_ch, product_domain, last_active_time, body, latest_Message_Id, membersIdlist, membersList, convoType, dm_ch, muted, last_active_time_epoch, ByteString.EMPTY);
  }

  /**
   * The full constructor that build() and the other constructor both end in. It accepts any field
   * as null except membersIdlist.
   */
  public Conversation(String id, String co_id, String title, String name, String desc,
      String latest_Message_by, String latest_Message, String created_by, String type,
      Long unread_Message_Count, String rts_token, String convo_token, String co_ch,
      String product_domain, String last_active_time, String body, String latest_Message_Id,
      List<String> membersIdlist, UsersList membersList, Long convoType, String dm_ch, Boolean muted,
      String last_active_time_epoch, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes. unknownFields() later returns
    // those bytes for encode, equals and hashCode.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.co_id = co_id;
    this.title = title;
    this.name = name;
    this.desc = desc;
    this.latest_Message_by = latest_Message_by;
    this.latest_Message = latest_Message;
    this.created_by = created_by;
    this.type = type;
    this.unread_Message_Count = unread_Message_Count;
    this.rts_token = rts_token;
    this.convo_token = convo_token;
    this.co_ch = co_ch;
    this.product_domain = product_domain;
    this.last_active_time = last_active_time;
    this.body = body;
    this.latest_Message_Id = latest_Message_Id;
    // Stored as an unmodifiable copy, so later edits to the caller's list or to a Builder's list
    // do not reach this instance. The name string labels the error raised when the list is
    // rejected.
    this.membersIdlist = Internal.immutableCopyOf("membersIdlist", membersIdlist);
    this.membersList = membersList;
    this.convoType = convoType;
    this.dm_ch = dm_ch;
    this.muted = muted;
    this.last_active_time_epoch = last_active_time_epoch;
  }

  /**
   * Produces a Builder preloaded with every field and the unknown fields, so build() on an
   * unchanged builder yields an instance equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.co_id = co_id;
    builder.title = title;
    builder.name = name;
    builder.desc = desc;
    builder.latest_Message_by = latest_Message_by;
    builder.latest_Message = latest_Message;
    builder.created_by = created_by;
    builder.type = type;
    builder.unread_Message_Count = unread_Message_Count;
    builder.rts_token = rts_token;
    builder.convo_token = convo_token;
    builder.co_ch = co_ch;
    builder.product_domain = product_domain;
    builder.last_active_time = last_active_time;
    builder.body = body;
    builder.latest_Message_Id = latest_Message_Id;
    // A mutable copy, because the builder may add to the list while this instance's own list must
    // stay unchanged.
    builder.membersIdlist = Internal.copyOf("membersIdlist", membersIdlist);
    builder.membersList = membersList;
    builder.convoType = convoType;
    builder.dm_ch = dm_ch;
    builder.muted = muted;
    builder.last_active_time_epoch = last_active_time_epoch;
    // Without this, a round trip through the builder would drop tags this class does not know, and
    // the rebuilt instance would no longer equal the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two instances are equal only when their unknown-field bytes and all 23 fields match.
   * Internal.equals treats two nulls as equal, so an unset field equals only another unset field.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Conversation)) return false;
    Conversation o = (Conversation) other;
    // The unknown-field bytes are compared first. membersIdlist is compared with plain equals
    // because the constructor guarantees it is non-null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(co_id, o.co_id)
        && Internal.equals(title, o.title)
        && Internal.equals(name, o.name)
        && Internal.equals(desc, o.desc)
        && Internal.equals(latest_Message_by, o.latest_Message_by)
        && Internal.equals(latest_Message, o.latest_Message)
        && Internal.equals(created_by, o.created_by)
        && Internal.equals(type, o.type)
        && Internal.equals(unread_Message_Count, o.unread_Message_Count)
        && Internal.equals(rts_token, o.rts_token)
        && Internal.equals(convo_token, o.convo_token)
        && Internal.equals(co_ch, o.co_ch)
        && Internal.equals(product_domain, o.product_domain)
        && Internal.equals(last_active_time, o.last_active_time)
        && Internal.equals(body, o.body)
        && Internal.equals(latest_Message_Id, o.latest_Message_Id)
        && membersIdlist.equals(o.membersIdlist)
        && Internal.equals(membersList, o.membersList)
        && Internal.equals(convoType, o.convoType)
        && Internal.equals(dm_ch, o.dm_ch)
        && Internal.equals(muted, o.muted)
        && Internal.equals(last_active_time_epoch, o.last_active_time_epoch);
  }

  /**
   * Combines the unknown-field hash and each field's hash with the usual times-37 step, using 0
   * for a null field. For example, starting from 0 with id "a" (hash 97), the second step gives
   * 0*37+97 = 97.
   */
  @Override
  public int hashCode() {
    // The base class field caches the result. Zero means "not yet computed", so a hash that works
    // out to exactly 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (co_id != null ? co_id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (latest_Message_by != null ? latest_Message_by.hashCode() : 0);
      result = result * 37 + (latest_Message != null ? latest_Message.hashCode() : 0);
      result = result * 37 + (created_by != null ? created_by.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (unread_Message_Count != null ? unread_Message_Count.hashCode() : 0);
      result = result * 37 + (rts_token != null ? rts_token.hashCode() : 0);
      result = result * 37 + (convo_token != null ? convo_token.hashCode() : 0);
      result = result * 37 + (co_ch != null ? co_ch.hashCode() : 0);
      result = result * 37 + (product_domain != null ? product_domain.hashCode() : 0);
      result = result * 37 + (last_active_time != null ? last_active_time.hashCode() : 0);
      result = result * 37 + (body != null ? body.hashCode() : 0);
      result = result * 37 + (latest_Message_Id != null ? latest_Message_Id.hashCode() : 0);
      result = result * 37 + membersIdlist.hashCode();
      result = result * 37 + (membersList != null ? membersList.hashCode() : 0);
      result = result * 37 + (convoType != null ? convoType.hashCode() : 0);
      result = result * 37 + (dm_ch != null ? dm_ch.hashCode() : 0);
      result = result * 37 + (muted != null ? muted.hashCode() : 0);
      result = result * 37 + (last_active_time_epoch != null ? last_active_time_epoch.hashCode() : 0);
      // Caching is sound only because every field is final. A mutable UsersList that changed after
      // hashing would leave a stale value here.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the non-null fields, plus membersIdlist when it is non-empty, each prefixed with ",
   * ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (co_id != null) builder.append(", co_id=").append(co_id);
    if (title != null) builder.append(", title=").append(title);
    if (name != null) builder.append(", name=").append(name);
    if (desc != null) builder.append(", desc=").append(desc);
    if (latest_Message_by != null) builder.append(", latest_Message_by=").append(latest_Message_by);
    if (latest_Message != null) builder.append(", latest_Message=").append(latest_Message);
    if (created_by != null) builder.append(", created_by=").append(created_by);
    if (type != null) builder.append(", type=").append(type);
    if (unread_Message_Count != null) builder.append(", unread_Message_Count=").append(unread_Message_Count);
    if (rts_token != null) builder.append(", rts_token=").append(rts_token);
    if (convo_token != null) builder.append(", convo_token=").append(convo_token);
    if (co_ch != null) builder.append(", co_ch=").append(co_ch);
    if (product_domain != null) builder.append(", product_domain=").append(product_domain);
    if (last_active_time != null) builder.append(", last_active_time=").append(last_active_time);
    if (body != null) builder.append(", body=").append(body);
    if (latest_Message_Id != null) builder.append(", latest_Message_Id=").append(latest_Message_Id);
    if (!membersIdlist.isEmpty()) builder.append(", membersIdlist=").append(membersIdlist);
    if (membersList != null) builder.append(", membersList=").append(membersList);
    if (convoType != null) builder.append(", convoType=").append(convoType);
    if (dm_ch != null) builder.append(", dm_ch=").append(dm_ch);
    if (muted != null) builder.append(", muted=").append(muted);
    if (last_active_time_epoch != null) builder.append(", last_active_time_epoch=").append(last_active_time_epoch);
    // Swaps the leading ", " for the class name and brace: ", id=a" becomes "Conversation{id=a}".
    // When nothing was appended, replace clamps its end to the empty length and the result is
    // "Conversation{}".
    return builder.replace(0, 2, "Conversation{").append('}').toString();
  }

  /**
   * Encodes and decodes instances by walking tags 1 to 23 in order. The numbers and field types
   * here must match the WireField annotations, or the bytes will disagree with what the
   * annotations declare.
   */
  static final class ConversationAdapter extends ProtoAdapter<Conversation> {
    ConversationAdapter() {
      // LENGTH_DELIMITED is how an instance is framed when it is nested as a field inside another
      // message: as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Conversation.class);
    }

    /**
     * Must add up to exactly what encode writes, since a length prefix is built from this size.
     * Each field set counts key, length and data: for example, id "ab" is 1 key byte + 1 length
     * byte + 2 bytes = 4. Null fields and an empty membersIdlist add 0.
     */
    @Override
    public int encodedSize(Conversation value) {
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.co_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.co_id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.desc) : 0)
          + (value.latest_Message_by != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.latest_Message_by) : 0)
          + (value.latest_Message != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.latest_Message) : 0)
          + (value.created_by != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.created_by) : 0)
          + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.type) : 0)
          + (value.unread_Message_Count != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.unread_Message_Count) : 0)
          + (value.rts_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.rts_token) : 0)
          + (value.convo_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.convo_token) : 0)
          + (value.co_ch != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.co_ch) : 0)
          + (value.product_domain != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.product_domain) : 0)
          + (value.last_active_time != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.last_active_time) : 0)
          + (value.body != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.body) : 0)
          + (value.latest_Message_Id != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.latest_Message_Id) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.membersIdlist)
          + (value.membersList != null ? UsersList.ADAPTER.encodedSizeWithTag(19, value.membersList) : 0)
          + (value.convoType != null ? ProtoAdapter.INT64.encodedSizeWithTag(20, value.convoType) : 0)
          + (value.dm_ch != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.dm_ch) : 0)
          + (value.muted != null ? ProtoAdapter.BOOL.encodedSizeWithTag(22, value.muted) : 0)
          + (value.last_active_time_epoch != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.last_active_time_epoch) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the non-null fields in tag order, and each membersIdlist element as its own tag-18
     * entry. The raw unknown-field bytes go last. Every null check here mirrors one in
     * encodedSize.
     */
    @Override
    public void encode(ProtoWriter writer, Conversation value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.co_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.co_id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.desc);
      if (value.latest_Message_by != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.latest_Message_by);
      if (value.latest_Message != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.latest_Message);
      if (value.created_by != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.created_by);
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.type);
      if (value.unread_Message_Count != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.unread_Message_Count);
      if (value.rts_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.rts_token);
      if (value.convo_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.convo_token);
      if (value.co_ch != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.co_ch);
      if (value.product_domain != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.product_domain);
      if (value.last_active_time != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.last_active_time);
      if (value.body != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.body);
      if (value.latest_Message_Id != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.latest_Message_Id);
      // No null check, because the list is never null. An empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.membersIdlist);
      if (value.membersList != null) UsersList.ADAPTER.encodeWithTag(writer, 19, value.membersList);
      if (value.convoType != null) ProtoAdapter.INT64.encodeWithTag(writer, 20, value.convoType);
      if (value.dm_ch != null) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.dm_ch);
      if (value.muted != null) ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.muted);
      if (value.last_active_time_epoch != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.last_active_time_epoch);
      // The unknown-field bytes are already encoded with their tags, so they are copied through
      // unchanged. This keeps fields unknown to this class alive through decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until the message ends, dispatches each one to the matching Builder setter, and
     * then builds. Fields whose tag never appears stay null, and membersIdlist stays empty.
     */
    @Override
    public Conversation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end. endMessage needs it to confirm the whole
      // message was consumed, which matters when the message is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes run out, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each scalar case overwrites the builder field, so if a tag occurs twice, the last
          // value read wins.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.co_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.latest_Message_by(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.latest_Message(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.created_by(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.unread_Message_Count(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.rts_token(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.convo_token(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.co_ch(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.product_domain(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.last_active_time(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.body(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.latest_Message_Id(ProtoAdapter.STRING.decode(reader)); break;
          // Appends to the builder's list rather than replacing it, so repeated tag-18 entries
          // gather in the order they arrive. This relies on the Builder constructor having created
          // a mutable list.
          case 18: builder.membersIdlist.add(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag-19 entry replaces the earlier decoded UsersList through the setter. The
          // two are not combined.
          case 19: builder.membersList(UsersList.ADAPTER.decode(reader)); break;
          case 20: builder.convoType(ProtoAdapter.INT64.decode(reader)); break;
          case 21: builder.dm_ch(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.muted(ProtoAdapter.BOOL.decode(reader)); break;
          case 23: builder.last_active_time_epoch(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are read in raw form, using the wire encoding found on the stream, and
          // kept on the builder. build() turns them into the bytes that encode writes back out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must run after the loop so the reader leaves this message's bounds before the caller
      // continues.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Works on a copy made by newBuilder. No field of this message is cleared here. Only the
     * nested membersList goes through UsersList's own redaction, and the unknown fields are
     * dropped.
     */
    @Override
    public Conversation redact(Conversation value) {
      Builder builder = value.newBuilder();
      if (builder.membersList != null) builder.membersList = UsersList.ADAPTER.redact(builder.membersList);
      // Unknown fields are cleared because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable holder that decode and callers fill field by field. Each setter returns the builder
   * so calls can be chained, and build() snapshots the current values into a new instance.
   */
  public static final class Builder extends Message.Builder<Conversation, Builder> {
    /**
     * Public and nullable like the message fields. Leaving one null means that field is omitted
     * when the built instance is encoded.
     */
    public String id;

    public String co_id;

    public String title;

    public String name;

    public String desc;

    public String latest_Message_by;

    public String latest_Message;

    public String created_by;

    public String type;

    public Long unread_Message_Count;

    public String rts_token;

    public String convo_token;

    public String co_ch;

    public String product_domain;

    public String last_active_time;

    public String body;

    public String latest_Message_Id;

    public List<String> membersIdlist;

    public UsersList membersList;

    public Long convoType;

    public String dm_ch;

    public Boolean muted;

    public String last_active_time_epoch;

    /**
     * Starts membersIdlist as an empty mutable list, so decode can add to it directly and build()
     * always receives a non-null list.
     */
    public Builder() {
      membersIdlist = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder co_id(String co_id) {
      this.co_id = co_id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder latest_Message_by(String latest_Message_by) {
      this.latest_Message_by = latest_Message_by;
      return this;
    }

    public Builder latest_Message(String latest_Message) {
      this.latest_Message = latest_Message;
      return this;
    }

    public Builder created_by(String created_by) {
      this.created_by = created_by;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder unread_Message_Count(Long unread_Message_Count) {
      this.unread_Message_Count = unread_Message_Count;
      return this;
    }

    public Builder rts_token(String rts_token) {
      this.rts_token = rts_token;
      return this;
    }

    public Builder convo_token(String convo_token) {
      this.convo_token = convo_token;
      return this;
    }

    public Builder co_ch(String co_ch) {
      this.co_ch = co_ch;
      return this;
    }

    public Builder product_domain(String product_domain) {
      this.product_domain = product_domain;
      return this;
    }

    public Builder last_active_time(String last_active_time) {
      this.last_active_time = last_active_time;
      return this;
    }

    public Builder body(String body) {
      this.body = body;
      return this;
    }

    public Builder latest_Message_Id(String latest_Message_Id) {
      this.latest_Message_Id = latest_Message_Id;
      return this;
    }

    /**
     * Rejects a list containing nulls at once. The list is kept by reference until build(), which
     * makes the copy, so changes made by the caller in between still show up in the built
     * instance.
     */
    public Builder membersIdlist(List<String> membersIdlist) {
      Internal.checkElementsNotNull(membersIdlist);
      this.membersIdlist = membersIdlist;
      return this;
    }

    public Builder membersList(UsersList membersList) {
      this.membersList = membersList;
      return this;
    }

    public Builder convoType(Long convoType) {
      this.convoType = convoType;
      return this;
    }

    public Builder dm_ch(String dm_ch) {
      this.dm_ch = dm_ch;
      return this;
    }

    public Builder muted(Boolean muted) {
      this.muted = muted;
      return this;
    }

    public Builder last_active_time_epoch(String last_active_time_epoch) {
      this.last_active_time_epoch = last_active_time_epoch;
      return this;
    }

    /**
     * Each call makes a new instance from the current values and the unknown fields gathered so
     * far. The builder stays usable afterwards.
     */
    @Override
    public Conversation build() {
      return new Conversation(id, co_id, title, name, desc, latest_Message_by, latest_Message, created_by, type, unread_Message_Count, rts_token, convo_token, co_ch, product_domain, last_active_time, body, latest_Message_Id, membersIdlist, membersList, convoType, dm_ch, muted, last_active_time_epoch, super.buildUnknownFields());
    }
  }
}
