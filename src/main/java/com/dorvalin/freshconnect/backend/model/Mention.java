/*
 * Represents a protobuf message with two optional strings (tags 1 and 2) as an immutable value
 * that Wire can encode, decode, redact and pass through an Android Parcel. Decoding fills the
 * nested Builder one field at a time, and build() produces the instance. The adapter's encodedSize
 * and encode apply the same null checks to the same fields, so the predicted size matches the
 * bytes written. Bytes for tags the adapter does not handle are kept as unknown fields and written
 * back unchanged when the message is re-encoded.
 */
package com.dorvalin.freshconnect.backend.model;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Mention extends AndroidMessage<Mention, Mention.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Every instance shares this one adapter. CREATOR is built from it, so ADAPTER must stay
   * declared above CREATOR; otherwise static initialization would pass null to newCreator.
   */
  public static final ProtoAdapter<Mention> ADAPTER = new MentionAdapter();
  public static final Parcelable.Creator<Mention> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_NAME = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String name;

  public Mention(String id, String name) {
    this(id, name, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of any tags other than 1 and 2 seen while decoding, so a
   * decode-then-encode round trip does not drop them.
   */
  public Mention(String id, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
  }

  @Override
  public final Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Mention)) return false;
    Mention o = (Mention) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name);
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning "not computed yet". A
   * result that really is 0 is simply recomputed on every call. Null fields count as 0, and the
   * fold is (unknown*37 + id)*37 + name.
   */
  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is prefixed with ", ", and the first two characters are then replaced by
   * the header. For id="u1" and name="n1", ", id=u1, name=n1" becomes "Mention{id=u1, name=n1}".
   * With both fields null, the empty builder becomes "Mention{}".
   */
  @Override public final String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    return builder.replace(0, 2, "Mention{").append('}').toString();
  }

  static final class MentionAdapter extends ProtoAdapter<Mention> {
    MentionAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Mention.class);
    }

    @Override
    public final int encodedSize(Mention value) {
      // Null fields add nothing, which mirrors encode skipping them. The size includes each tag
      // and length prefix plus the raw unknown-field bytes.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, Mention value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final Mention decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage so the reader stops at this
      // message's length boundary. nextTag returns -1 at that boundary.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // Tags other than 1 and 2 are read using their wire encoding and stored on the builder,
          // so they survive into the built message.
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
    public final Mention redact(Mention value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Mention, Builder> {
    public String id;

    public String name;

    public Builder() {
    }

    public final Builder id(String id) {
      this.id = id;
      return this;
    }

    public final Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public final Mention build() {
      // buildUnknownFields gathers everything added through addUnknownField or addUnknownFields
      // into the bytes the constructor keeps.
      return new Mention(id, name, super.buildUnknownFields());
    }
  }
}
