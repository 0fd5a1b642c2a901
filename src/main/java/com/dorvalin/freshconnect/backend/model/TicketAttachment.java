/*
 * TicketAttachment describes a file as four optional fields: two INT64 values (id and size) and
 * two strings, in tags 1 to 4, carried as a Wire protobuf message. ProtoAdapter_TicketAttachment
 * handles bytes, Builder gathers fields, and unknown tags are preserved. Every path that makes an
 * instance, whether build, decode, newBuilder or redact, goes through the five-argument
 * constructor.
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
 * A file attached to a ticket: its id, name, size in bytes and download url.
 */
public final class TicketAttachment extends AndroidMessage<TicketAttachment, TicketAttachment.Builder> {
  /**
   * ADAPTER must be declared before CREATOR, since newCreator takes it during static
   * initialisation, which runs in textual order.
   */
  public static final ProtoAdapter<TicketAttachment> ADAPTER = new ProtoAdapter_TicketAttachment();
  public static final Parcelable.Creator<TicketAttachment> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ constants is applied by build or decode, so missing fields stay null.
   * Unboxing a null id or size into a long throws NullPointerException.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_SIZE = 0L;

  public static final String DEFAULT_ATTACHMENT_URL = "";

  /**
   * INT64 is a plain varint of the signed value, so any negative id or size takes ten varint
   * bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long size;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attachment_url;

  public TicketAttachment(Long id, String name, Long size, String attachment_url) {
    this(id, name, size, attachment_url, ByteString.EMPTY);
  }

  /**
   * The fields are stored without checks; nothing here requires size to be non-negative.
   */
  public TicketAttachment(Long id, String name, Long size, String attachment_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.size = size;
    this.attachment_url = attachment_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.size = size;
    builder.attachment_url = attachment_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TicketAttachment)) return false;
    TicketAttachment o = (TicketAttachment) other;
    // All four fields and the unknown bytes must match; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(size, o.size)
        && Internal.equals(attachment_url, o.attachment_url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is cached in the inherited hashCode field, and 0 means not computed. Each field
      // is folded in by multiplying by 37.
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (attachment_url != null ? attachment_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (size != null) builder.append(", size=").append(size);
    if (attachment_url != null) builder.append(", attachment_url=").append(attachment_url);
    // For example, id 7 and name "a.pdf", with the rest null, give "TicketAttachment{id=7,
    // name=a.pdf}".
    return builder.replace(0, 2, "TicketAttachment{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TicketAttachment, Builder> {
    public Long id;
    public String name;
    public Long size;
    public String attachment_url;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    public Builder attachment_url(String attachment_url) {
      this.attachment_url = attachment_url;
      return this;
    }

    @Override
    public TicketAttachment build() {
      return new TicketAttachment(id, name, size, attachment_url, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_TicketAttachment extends ProtoAdapter<TicketAttachment> {
    ProtoAdapter_TicketAttachment() {
      super(FieldEncoding.LENGTH_DELIMITED, TicketAttachment.class);
    }

    @Override
    public int encodedSize(TicketAttachment value) {
      // The checks test for null, not zero, so a present 0 is still counted and written. For
      // example, size 0 takes 2 bytes, and id 300 takes 3 (key, then the varint bytes 0xAC 0x02).
      // Name "a.pdf" takes 7 (key, length, five bytes).
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.size != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.size) : 0)
          + (value.attachment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.attachment_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TicketAttachment value) throws IOException {
      // Fields are written in tag order 1 to 4, and the unknown fields follow them.
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.size != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.size);
      if (value.attachment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.attachment_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TicketAttachment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each known tag sets its field, so a repeated tag keeps the last value. Other tags are
      // stored raw with their wire encoding until nextTag returns -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.size(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.attachment_url(ProtoAdapter.STRING.decode(reader)); break;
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
    public TicketAttachment redact(TicketAttachment value) {
      Builder builder = value.newBuilder();
      // Redaction only clears unknown fields; all four known fields, including attachment_url, are
      // kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
