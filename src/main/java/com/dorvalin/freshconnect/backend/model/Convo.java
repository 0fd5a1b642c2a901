/*
 * Immutable protobuf message built on the Wire library, holding eight optional fields: three int64
 * values and five strings, each under a fixed tag from 1 to 8. Instances come from the
 * constructors, from a Builder filled field by field, or from ProtoAdapter_Convo.decode, which
 * feeds tags into a Builder and then calls build. newBuilder goes the other way, copying a message
 * back into a Builder for edits. ADAPTER does encoding, sizing, decoding and redaction, and
 * CREATOR reuses it so the message can pass through Android Parcels. Tags the code does not list
 * are kept as raw unknownFields bytes and are written back out on encode.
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

public final class Convo extends AndroidMessage<Convo, Convo.Builder> {
  /**
   * Single shared codec for this type; the superclass constructor and CREATOR both take it, so it
   * must be initialised before either runs, which its position as the first static field ensures.
   */
  public static final ProtoAdapter<Convo> ADAPTER = new ProtoAdapter_Convo();

  /**
   * Parcel support goes through ADAPTER, so a parcelled Convo is written as its protobuf bytes.
   */
  public static final Parcelable.Creator<Convo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never substitute these defaults: a field left null stays null and is left out
   * of encoding, equality and toString.
   */
  public static final Long DEFAULT_FC_CO_ID = 0L;

  public static final String DEFAULT_CO_ID = "";

  public static final String DEFAULT_INIT_AUTH_TOKEN = "";

  public static final String DEFAULT_CONVO_TOKEN = "";

  public static final Long DEFAULT_PROD_ID = 0L;

  public static final Long DEFAULT_PROD_ACC_ID = 0L;

  public static final String DEFAULT_PROD_NAME = "";

  public static final String DEFAULT_PROD_ACC_DOMAIN = "";

  /**
   * Tag numbers identify fields in the encoded bytes; renumbering a field makes existing encoded
   * data decode into the wrong field or into unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long fc_co_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String co_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String init_auth_token;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String convo_token;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long prod_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long prod_acc_id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String prod_name;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String prod_acc_domain;

  public Convo(Long fc_co_id, String co_id, String init_auth_token, String convo_token,
      Long prod_id, Long prod_acc_id, String prod_name, String prod_acc_domain) {
    // Delegates with no unknown fields, so a Convo built by hand encodes only its eight declared
    // fields.
    this(fc_co_id, co_id, init_auth_token, convo_token, prod_id, prod_acc_id, prod_name, prod_acc_domain, ByteString.EMPTY);
  }

  public Convo(Long fc_co_id, String co_id, String init_auth_token, String convo_token,
      Long prod_id, Long prod_acc_id, String prod_name, String prod_acc_domain,
      ByteString unknownFields) {
    // unknownFields holds the raw bytes of tags this class does not declare, kept so that decode
    // followed by encode does not lose them.
    super(ADAPTER, unknownFields);
    this.fc_co_id = fc_co_id;
    this.co_id = co_id;
    this.init_auth_token = init_auth_token;
    this.convo_token = convo_token;
    this.prod_id = prod_id;
    this.prod_acc_id = prod_acc_id;
    this.prod_name = prod_name;
    this.prod_acc_domain = prod_acc_domain;
  }

  /**
   * Copies every field and the unknown bytes, so build on an unchanged Builder yields a message
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.fc_co_id = fc_co_id;
    builder.co_id = co_id;
    builder.init_auth_token = init_auth_token;
    builder.convo_token = convo_token;
    builder.prod_id = prod_id;
    builder.prod_acc_id = prod_acc_id;
    builder.prod_name = prod_name;
    builder.prod_acc_domain = prod_acc_domain;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Convo)) return false;
    Convo o = (Convo) other;
    // Unknown bytes count toward equality, so two messages with the same eight fields differ if
    // one was decoded with extra tags; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(fc_co_id, o.fc_co_id)
        && Internal.equals(co_id, o.co_id)
        && Internal.equals(init_auth_token, o.init_auth_token)
        && Internal.equals(convo_token, o.convo_token)
        && Internal.equals(prod_id, o.prod_id)
        && Internal.equals(prod_acc_id, o.prod_acc_id)
        && Internal.equals(prod_name, o.prod_name)
        && Internal.equals(prod_acc_domain, o.prod_acc_domain);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really works out to 0 is recomputed on every call, which is still
    // correct.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null, so field order
      // affects the result.
      result = result * 37 + (fc_co_id != null ? fc_co_id.hashCode() : 0);
      result = result * 37 + (co_id != null ? co_id.hashCode() : 0);
      result = result * 37 + (init_auth_token != null ? init_auth_token.hashCode() : 0);
      result = result * 37 + (convo_token != null ? convo_token.hashCode() : 0);
      result = result * 37 + (prod_id != null ? prod_id.hashCode() : 0);
      result = result * 37 + (prod_acc_id != null ? prod_acc_id.hashCode() : 0);
      result = result * 37 + (prod_name != null ? prod_name.hashCode() : 0);
      result = result * 37 + (prod_acc_domain != null ? prod_acc_domain.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field adds a ", name=value" piece, and the leading ", " of the first piece is
    // swapped for "Convo{" below.
    StringBuilder builder = new StringBuilder();
    if (fc_co_id != null) builder.append(", fc_co_id=").append(fc_co_id);
    if (co_id != null) builder.append(", co_id=").append(co_id);
    if (init_auth_token != null) builder.append(", init_auth_token=").append(init_auth_token);
    if (convo_token != null) builder.append(", convo_token=").append(convo_token);
    if (prod_id != null) builder.append(", prod_id=").append(prod_id);
    if (prod_acc_id != null) builder.append(", prod_acc_id=").append(prod_acc_id);
    if (prod_name != null) builder.append(", prod_name=").append(prod_name);
    if (prod_acc_domain != null) builder.append(", prod_acc_domain=").append(prod_acc_domain);
    // With only fc_co_id = 5 set the text is ", fc_co_id=5", which becomes "Convo{fc_co_id=5}";
    // with every field null the replace on an empty buffer gives "Convo{}".
    return builder.replace(0, 2, "Convo{").append('}').toString();
  }

  /**
   * Mutable, not thread-safe staging area; all fields start null, and each setter returns this so
   * calls can be chained.
   */
  public static final class Builder extends Message.Builder<Convo, Builder> {
    public Long fc_co_id;

    public String co_id;

    public String init_auth_token;

    public String convo_token;

    public Long prod_id;

    public Long prod_acc_id;

    public String prod_name;

    public String prod_acc_domain;

    public Builder() {
    }

    public Builder fc_co_id(Long fc_co_id) {
      this.fc_co_id = fc_co_id;
      return this;
    }

    public Builder co_id(String co_id) {
      this.co_id = co_id;
      return this;
    }

    public Builder init_auth_token(String init_auth_token) {
      this.init_auth_token = init_auth_token;
      return this;
    }

    public Builder convo_token(String convo_token) {
      this.convo_token = convo_token;
      return this;
    }

    public Builder prod_id(Long prod_id) {
      this.prod_id = prod_id;
      return this;
    }

    public Builder prod_acc_id(Long prod_acc_id) {
      this.prod_acc_id = prod_acc_id;
      return this;
    }

    public Builder prod_name(String prod_name) {
      this.prod_name = prod_name;
      return this;
    }

    public Builder prod_acc_domain(String prod_acc_domain) {
      this.prod_acc_domain = prod_acc_domain;
      return this;
    }

    @Override
    public Convo build() {
      // Passes the builder's current values straight through, so null fields stay null and the
      // unknown fields collected so far go with them.
      return new Convo(fc_co_id, co_id, init_auth_token, convo_token, prod_id, prod_acc_id, prod_name, prod_acc_domain, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_Convo extends ProtoAdapter<Convo> {
    ProtoAdapter_Convo() {
      // LENGTH_DELIMITED means that when a Convo is nested inside another message it is written as
      // a length prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Convo.class);
    }

    @Override
    public int encodedSize(Convo value) {
      // Must add up to exactly what encode writes: for example fc_co_id = 5 costs one tag byte
      // plus one varint byte, 2 bytes, and co_id = "ab" costs tag, length and two characters, 4
      // bytes; a negative int64 takes the full 10-byte varint.
      return (value.fc_co_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.fc_co_id) : 0)
          + (value.co_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.co_id) : 0)
          + (value.init_auth_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.init_auth_token) : 0)
          + (value.convo_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.convo_token) : 0)
          + (value.prod_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.prod_id) : 0)
          + (value.prod_acc_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.prod_acc_id) : 0)
          + (value.prod_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.prod_name) : 0)
          + (value.prod_acc_domain != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.prod_acc_domain) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Convo value) throws IOException {
      // Fields are written in tag order and null fields are skipped entirely, so an absent field
      // and a default value are told apart on the wire.
      if (value.fc_co_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fc_co_id);
      if (value.co_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.co_id);
      if (value.init_auth_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.init_auth_token);
      if (value.convo_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.convo_token);
      if (value.prod_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.prod_id);
      if (value.prod_acc_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.prod_acc_id);
      if (value.prod_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.prod_name);
      if (value.prod_acc_domain != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.prod_acc_domain);
      // Unknown bytes go last and unchanged, which keeps tags from other schema versions intact
      // across a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Convo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessage once the loop has consumed
      // every tag of this message.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message's bytes; if a tag repeats, the later value
      // replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.fc_co_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.co_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.init_auth_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.convo_token(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.prod_id(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.prod_acc_id(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.prod_name(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.prod_acc_domain(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags not handled above are read in their raw wire encoding and stored so that encode
            // can write them back.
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
    public Convo redact(Convo value) {
      // No field is marked for redaction, so redaction keeps all eight values and only drops the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
