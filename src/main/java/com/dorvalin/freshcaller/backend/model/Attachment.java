/*
 * Defines an immutable protobuf message of eight optional string fields, convo_id, id, dl, pl, fn,
 * fs, name and local_path, on tags 1 to 8, along with any unknown fields. Callers build instances
 * through the constructors or the nested Builder and get an editable copy back through newBuilder.
 * ProtoAdapter_Attachment computes sizes, encodes and decodes. AndroidMessage reuses that adapter
 * for Parcelable support through CREATOR, so a field added to the message must also be added in
 * the size, encode and decode methods, or it will be lost in both formats.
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

public final class Attachment extends AndroidMessage<Attachment, Attachment.Builder> {
  /**
   * Declared ahead of CREATOR because newCreator reads it during static initialization; reversing
   * the two would pass null.
   */
  public static final ProtoAdapter<Attachment> ADAPTER = new ProtoAdapter_Attachment();
  public static final Parcelable.Creator<Attachment> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVO_ID = "";

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_DL = "";

  public static final String DEFAULT_PL = "";

  public static final String DEFAULT_FN = "";

  public static final String DEFAULT_FS = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_LOCAL_PATH = "";

  /**
   * Tags 1 to 8 all fall within the range protobuf encodes with a one-byte key, and each must stay
   * fixed for bytes already written to remain readable.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String convo_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dl;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pl;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fn;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fs;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String local_path;

  public Attachment(String convo_id, String id, String dl, String pl, String fn, String fs,
      String name, String local_path) {
    // Delegates with ByteString.EMPTY, so a message made this way has no unknown fields and
    // re-encodes to its eight declared strings only.
    this(convo_id, id, dl, pl, fn, fs, name, local_path, ByteString.EMPTY);
  }

  public Attachment(String convo_id, String id, String dl, String pl, String fn, String fs,
      String name, String local_path, ByteString unknownFields) {
    // Hands the adapter and unknown bytes to the base class, which uses them for unknownFields(),
    // serialization and parceling.
    super(ADAPTER, unknownFields);
    this.convo_id = convo_id;
    this.id = id;
    this.dl = dl;
    this.pl = pl;
    this.fn = fn;
    this.fs = fs;
    this.name = name;
    this.local_path = local_path;
  }

  @Override
  public Builder newBuilder() {
    // Carries over all eight fields and the unknown bytes; omitting a field here would make
    // newBuilder().build() silently drop it.
    Builder builder = new Builder();
    builder.convo_id = convo_id;
    builder.id = id;
    builder.dl = dl;
    builder.pl = pl;
    builder.fn = fn;
    builder.fs = fs;
    builder.name = name;
    builder.local_path = local_path;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Attachment)) return false;
    Attachment o = (Attachment) other;
    // Unknown fields are compared first, then each declared string in tag order, with two nulls
    // counting as equal; any single differing field makes the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(convo_id, o.convo_id)
        && Internal.equals(id, o.id)
        && Internal.equals(dl, o.dl)
        && Internal.equals(pl, o.pl)
        && Internal.equals(fn, o.fn)
        && Internal.equals(fs, o.fs)
        && Internal.equals(name, o.name)
        && Internal.equals(local_path, o.local_path);
  }

  @Override
  public int hashCode() {
    // The cached value in the inherited hashCode field is reused once nonzero. Each step
    // multiplies by 37 and adds the next field's hash, or 0 for null, so the same values in
    // different fields hash differently; int overflow simply wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (convo_id != null ? convo_id.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (dl != null ? dl.hashCode() : 0);
      result = result * 37 + (pl != null ? pl.hashCode() : 0);
      result = result * 37 + (fn != null ? fn.hashCode() : 0);
      result = result * 37 + (fs != null ? fs.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (local_path != null ? local_path.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (convo_id != null) builder.append(", convo_id=").append(convo_id);
    if (id != null) builder.append(", id=").append(id);
    if (dl != null) builder.append(", dl=").append(dl);
    if (pl != null) builder.append(", pl=").append(pl);
    if (fn != null) builder.append(", fn=").append(fn);
    if (fs != null) builder.append(", fs=").append(fs);
    if (name != null) builder.append(", name=").append(name);
    if (local_path != null) builder.append(", local_path=").append(local_path);
    // Null fields are left out entirely, so only name "x" set prints Attachment{name=x}, and all
    // fields null print Attachment{} because replace on an empty builder only inserts the prefix.
    return builder.replace(0, 2, "Attachment{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Attachment, Builder> {
    public String convo_id;

    public String id;

    public String dl;

    public String pl;

    public String fn;

    public String fs;

    public String name;

    public String local_path;

    public Builder() {
    }

    public Builder convo_id(String convo_id) {
      this.convo_id = convo_id;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder dl(String dl) {
      this.dl = dl;
      return this;
    }

    public Builder pl(String pl) {
      this.pl = pl;
      return this;
    }

    public Builder fn(String fn) {
      this.fn = fn;
      return this;
    }

    public Builder fs(String fs) {
      this.fs = fs;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder local_path(String local_path) {
      this.local_path = local_path;
      return this;
    }

    @Override
    public Attachment build() {
      // Unknown bytes collected on the builder, whether from newBuilder or from decode, pass into
      // the new Attachment.
      return new Attachment(convo_id, id, dl, pl, fn, fs, name, local_path, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Attachment extends ProtoAdapter<Attachment> {
    ProtoAdapter_Attachment() {
      super(FieldEncoding.LENGTH_DELIMITED, Attachment.class);
    }

    @Override
    public int encodedSize(Attachment value) {
      // Has to equal the byte count encode produces, since callers rely on it for length prefixes.
      // For local_path of 10 ASCII characters, key 66 takes one byte, the length one byte, and the
      // text ten, giving 12; null fields add 0.
      return (value.convo_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.convo_id) : 0)
          + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.id) : 0)
          + (value.dl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.dl) : 0)
          + (value.pl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pl) : 0)
          + (value.fn != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.fn) : 0)
          + (value.fs != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.fs) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.name) : 0)
          + (value.local_path != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.local_path) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Attachment value) throws IOException {
      if (value.convo_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.convo_id);
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      if (value.dl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.dl);
      if (value.pl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pl);
      if (value.fn != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fn);
      if (value.fs != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.fs);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.name);
      if (value.local_path != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.local_path);
      // Written after the declared fields as raw bytes that already include their own tags and
      // lengths.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Attachment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1 at the end of this message; tags can arrive in any order,
      // and a repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.convo_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.dl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.pl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.fn(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.fs(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.local_path(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 8 are decoded with the raw adapter matching their wire type and
            // stored, so a later encode writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Uses the token from beginMessage to close this message's scope before building.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Attachment redact(Attachment value) {
      // Returns a copy with all eight strings unchanged and only the unknown fields cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
