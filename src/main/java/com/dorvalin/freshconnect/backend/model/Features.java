/*
 * Immutable protobuf message built on the Wire library carrying two optional boolean flags under
 * tags 1 and 2. Values are made directly, through the chained Builder, or by
 * ProtoAdapter_Features.decode reading tags into a Builder; newBuilder copies a message back into
 * a Builder for edits. ADAPTER encodes, sizes, decodes and redacts, and CREATOR uses it for
 * Android Parcels. Undeclared tags are kept as unknownFields bytes, written back on encode and
 * counted in equals and hashCode.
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

public final class Features extends AndroidMessage<Features, Features.Builder> {
  /**
   * Shared codec; it is declared before CREATOR because CREATOR and the superclass constructor
   * both read it.
   */
  public static final ProtoAdapter<Features> ADAPTER = new ProtoAdapter_Features();

  public static final Parcelable.Creator<Features> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are only constants here: a flag left null stays null, so a reader must choose how to
   * treat null rather than rely on these values.
   */
  public static final Boolean DEFAULT_FRESHCONNECT_ENABLED = false;

  public static final Boolean DEFAULT_OMNIBAR_ENABLED = false;

  /**
   * The Boolean is boxed so that a flag can be absent (null) as well as true or false; only a
   * non-null flag is encoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean freshconnect_enabled;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean omnibar_enabled;

  public Features(Boolean freshconnect_enabled, Boolean omnibar_enabled) {
    // Starts with no unknown fields, so only the two declared flags are encoded.
    this(freshconnect_enabled, omnibar_enabled, ByteString.EMPTY);
  }

  public Features(Boolean freshconnect_enabled, Boolean omnibar_enabled, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.freshconnect_enabled = freshconnect_enabled;
    this.omnibar_enabled = omnibar_enabled;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.freshconnect_enabled = freshconnect_enabled;
    builder.omnibar_enabled = omnibar_enabled;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Features)) return false;
    Features o = (Features) other;
    // Null flags compare equal to each other but not to false, and the unknown bytes must match
    // too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(freshconnect_enabled, o.freshconnect_enabled)
        && Internal.equals(omnibar_enabled, o.omnibar_enabled);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 marks not computed, so a hash that really is 0 is
    // recomputed each call without harm.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (freshconnect_enabled != null ? freshconnect_enabled.hashCode() : 0);
      result = result * 37 + (omnibar_enabled != null ? omnibar_enabled.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (freshconnect_enabled != null) builder.append(", freshconnect_enabled=").append(freshconnect_enabled);
    if (omnibar_enabled != null) builder.append(", omnibar_enabled=").append(omnibar_enabled);
    // Both flags null gives "Features{}"; only omnibar_enabled = true turns ",
    // omnibar_enabled=true" into "Features{omnibar_enabled=true}".
    return builder.replace(0, 2, "Features{").append('}').toString();
  }

  /**
   * Mutable staging area with both flags starting null; setters return this for chaining.
   */
  public static final class Builder extends Message.Builder<Features, Builder> {
    public Boolean freshconnect_enabled;

    public Boolean omnibar_enabled;

    public Builder() {
    }

    public Builder freshconnect_enabled(Boolean freshconnect_enabled) {
      this.freshconnect_enabled = freshconnect_enabled;
      return this;
    }

    public Builder omnibar_enabled(Boolean omnibar_enabled) {
      this.omnibar_enabled = omnibar_enabled;
      return this;
    }

    @Override
    public Features build() {
      // Hands over the flags as they stand, null included, plus any unknown fields gathered during
      // decode.
      return new Features(freshconnect_enabled, omnibar_enabled, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Features extends ProtoAdapter<Features> {
    ProtoAdapter_Features() {
      // Written as a length-prefixed block whenever it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, Features.class);
    }

    @Override
    public int encodedSize(Features value) {
      // Each flag that is set costs 2 bytes, one for the tag and one for the bool varint, so both
      // set plus no unknown bytes gives 4; this sum has to match what encode writes.
      return (value.freshconnect_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.freshconnect_enabled) : 0)
          + (value.omnibar_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.omnibar_enabled) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Features value) throws IOException {
      if (value.freshconnect_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.freshconnect_enabled);
      if (value.omnibar_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.omnibar_enabled);
      // Unknown bytes come after the declared flags, unchanged, so a round trip keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Features decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loop runs until nextTag signals the end of this message with -1; a repeated tag overwrites
      // the earlier flag.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The BOOL adapter reads a varint and maps it to true or false.
          case 1: builder.freshconnect_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.omnibar_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Any other tag is read in its raw wire form and stored so encode can write it back.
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
    public Features redact(Features value) {
      // Neither flag is redacted; only unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
