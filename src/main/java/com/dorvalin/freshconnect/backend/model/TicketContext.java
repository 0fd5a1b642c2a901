/*
 * Holds the opening entry of a ticket as an immutable Wire protobuf message that can also cross
 * Android parcels. ADAPTER reads and writes the fields under tags 1 to 5, and CREATOR reads
 * parcels through it. Decoding fills a Builder field by field and then builds the message.
 * newBuilder turns a message back into an editable Builder. Tags the adapter does not know are
 * kept as unknown fields, written back out on encode and counted in equals and hashCode.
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
import java.util.List;

import okio.ByteString;

/**
 * The opening entry of a ticket, in the fields of a TicketConversation: when, what, who and the
 * attached files.
 */
public final class TicketContext extends AndroidMessage<TicketContext, TicketContext.Builder> {
  /**
   * Static fields initialise in textual order, so ADAPTER must come before CREATOR, which is built
   * from it; swapping them would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<TicketContext> ADAPTER = new ProtoAdapter_TicketContext();
  public static final Parcelable.Creator<TicketContext> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CREATED_AT = "";

  public static final String DEFAULT_BODY = "";

  public static final String DEFAULT_USERNAME = "";

  public static final String DEFAULT_USER_AVATAR = "";

  /**
   * Tag numbers, not field names, identify fields in the encoded bytes, so changing one makes
   * earlier encoded data decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String created_At;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String body;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String username;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_Avatar;

  /**
   * equals, hashCode, toString and both encoders call methods on this list without a null check,
   * so it must never be null. The constructor always replaces it with the Wire immutable copy.
   */
  @WireField(
      tag = 5,
      adapter = "com.dorvalin.freshconnect.backend.model.TicketAttachment#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TicketAttachment> attachmentArr;

  /**
   * Convenience form for messages built in code, which carry no unknown fields.
   */
  public TicketContext(String created_At, String body, String username, String user_Avatar, List<TicketAttachment> attachmentArr) {
    this(created_At, body, username, user_Avatar, attachmentArr, ByteString.EMPTY);
  }

  public TicketContext(String created_At, String body, String username, String user_Avatar, List<TicketAttachment> attachmentArr, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.created_At = created_At;
    this.body = body;
    this.username = username;
    this.user_Avatar = user_Avatar;
    // Taking an immutable copy lets the Builder go on editing its own list after build without
    // changing this message.
    this.attachmentArr = Internal.immutableCopyOf("attachmentArr", attachmentArr);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.created_At = created_At;
    builder.body = body;
    builder.username = username;
    builder.user_Avatar = user_Avatar;
    // The Builder gets its own mutable copy, so adding attachments through it leaves this message
    // untouched.
    builder.attachmentArr = Internal.copyOf("attachmentArr", attachmentArr);
    // Carrying the unknown fields over means a message rebuilt from this one still re-encodes data
    // this class has no fields for.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TicketContext)) return false;
    TicketContext o = (TicketContext) other;
    // Unknown fields count too: two messages with the same known fields but different unknown
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(created_At, o.created_At)
        && Internal.equals(body, o.body)
        && Internal.equals(username, o.username)
        && Internal.equals(user_Avatar, o.user_Avatar)
        && attachmentArr.equals(o.attachmentArr);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose hash really is 0 is recomputed on every call, which still gives the same answer
    // because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field, and a null field adds 0, so the
      // field order changes the hash.
      result = result * 37 + (created_At != null ? created_At.hashCode() : 0);
      result = result * 37 + (body != null ? body.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      result = result * 37 + (user_Avatar != null ? user_Avatar.hashCode() : 0);
      result = result * 37 + attachmentArr.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field adds a piece that begins with ", ". For example, with only body set to
    // "hi" the buffer holds ", body=hi", and the replace below turns it into
    // "TicketContext{body=hi}".
    if (created_At != null) builder.append(", created_At=").append(created_At);
    if (body != null) builder.append(", body=").append(body);
    if (username != null) builder.append(", username=").append(username);
    if (user_Avatar != null) builder.append(", user_Avatar=").append(user_Avatar);
    if (!attachmentArr.isEmpty()) builder.append(", attachmentArr=").append(attachmentArr);
    // If every field is empty the buffer is empty, and StringBuilder.replace clamps its end index
    // to the length, so the result is "TicketContext{}" with no error.
    return builder.replace(0, 2, "TicketContext{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TicketContext, Builder> {
    public String created_At;
    public String body;
    public String username;
    public String user_Avatar;
    public List<TicketAttachment> attachmentArr;

    /**
     * The list starts empty and mutable because decode appends to it directly instead of going
     * through the setter.
     */
    public Builder() {
      attachmentArr = Internal.newMutableList();
    }

    public Builder created_At(String created_At) {
      this.created_At = created_At;
      return this;
    }

    public Builder body(String body) {
      this.body = body;
      return this;
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder user_Avatar(String user_Avatar) {
      this.user_Avatar = user_Avatar;
      return this;
    }

    /**
     * Null elements are rejected here, but the caller's list is kept by reference until build
     * copies it.
     */
    public Builder attachmentArr(List<TicketAttachment> attachmentArr) {
      Internal.checkElementsNotNull(attachmentArr);
      this.attachmentArr = attachmentArr;
      return this;
    }

    @Override
    public TicketContext build() {
      // buildUnknownFields gathers whatever addUnknownField collected, which decode feeds with
      // tags it does not recognise.
      return new TicketContext(created_At, body, username, user_Avatar, attachmentArr, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_TicketContext extends ProtoAdapter<TicketContext> {
    ProtoAdapter_TicketContext() {
      // LENGTH_DELIMITED is how a message nested inside another one is framed: a length prefix,
      // then its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, TicketContext.class);
    }

    @Override
    public int encodedSize(TicketContext value) {
      // The size must match byte for byte what encode writes. Null strings count 0 here and are
      // skipped there, an empty attachment list adds nothing, and the unknown fields add their raw
      // byte length.
      return (value.created_At != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.created_At) : 0)
          + (value.body != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.body) : 0)
          + (value.username != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.username) : 0)
          + (value.user_Avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_Avatar) : 0)
          + TicketAttachment.ADAPTER.asRepeated().encodedSizeWithTag(5, value.attachmentArr)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TicketContext value) throws IOException {
      if (value.created_At != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.created_At);
      if (value.body != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.body);
      if (value.username != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.username);
      if (value.user_Avatar != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_Avatar);
      // The repeated adapter writes one tagged record per attachment in list order, and nothing
      // when the list is empty.
      TicketAttachment.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.attachmentArr);
      // Unknown fields are written after the known ones, so data from a sender with more fields
      // survives a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TicketContext decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage, which closes this message's
      // length-delimited span inside the stream.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a string tag appears more than once, the setter overwrites the earlier value, so
          // the last occurrence wins.
          case 1: builder.created_At(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.body(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.username(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.user_Avatar(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-5 record appends one attachment, so the wire order becomes the list order.
          case 5: builder.attachmentArr.add(TicketAttachment.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded raw according to its wire encoding and kept, not
            // dropped.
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
    public TicketContext redact(TicketContext value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.attachmentArr, TicketAttachment.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
