/*
 * Carries two optional strings, fc_co_id on tag 1 and co_name on tag 2, as an immutable Wire
 * protobuf message that Android can also parcel through CREATOR. UpdateConvoAdapter writes each
 * non-null string with its tag and then any unknown-field bytes, and decode reads tags back into a
 * Builder until the message ends. Fields missing from the input stay null rather than taking the
 * empty-string defaults, and unknown tags are kept so re-encoding writes them back.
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

public final class UpdateConvo extends AndroidMessage<UpdateConvo, UpdateConvo.Builder> {
    /**
     * Has to precede CREATOR, because CREATOR is built from it during static initialisation.
     */
    public static final ProtoAdapter<UpdateConvo> ADAPTER = new UpdateConvoAdapter();
    public static final Parcelable.Creator<UpdateConvo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults are not applied when decoding; code that wants "" for an absent field must
     * substitute them itself.
     */
    public static final String DEFAULT_FC_CO_ID = "";
    public static final String DEFAULT_CO_NAME = "";
    private static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String fc_co_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String co_name;

    /**
     * For messages built in code, which have no unknown bytes.
     */
    public UpdateConvo(String fc_co_id, String co_name) {
        this(fc_co_id, co_name, ByteString.EMPTY);
    }

    /**
     * unknownFields carries the bytes of tags decode did not recognise so encode can write them
     * back.
     */
    public UpdateConvo(String fc_co_id, String co_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fc_co_id = fc_co_id;
        this.co_name = co_name;
    }

    @Override
    public Builder newBuilder() {
        // Copies both strings and the unknown fields, so an unedited builder rebuilds an equal
        // message; redact starts from this.
        Builder builder = new Builder();
        builder.fc_co_id = fc_co_id;
        builder.co_name = co_name;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UpdateConvo)) {
            return false;
        } else {
            UpdateConvo o = (UpdateConvo) other;
            // Unknown fields count toward equality, so the same two strings decoded with different
            // extra tags compare unequal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.fc_co_id, o.fc_co_id) && Internal.equals(this.co_name, o.co_name);
        }
    }

    @Override
    public int hashCode() {
        // A cached 0 means "not computed yet". Otherwise the hash is the unknown-field hash times
        // 37 plus the first string's hash, all times 37 plus the second's, with null adding 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.fc_co_id != null ? this.fc_co_id.hashCode() : 0);
            result = result * 37 + (this.co_name != null ? this.co_name.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Set fields are appended with a leading ", " that the replace below strips. With only
        // co_name "x" set, the result is "UpdateConvo{co_name=x}"; with neither set it is
        // "UpdateConvo{}".
        StringBuilder builder = new StringBuilder();
        if (this.fc_co_id != null) {
            builder.append(", fc_co_id=").append(this.fc_co_id);
        }

        if (this.co_name != null) {
            builder.append(", co_name=").append(this.co_name);
        }

        return builder.replace(0, 2, "UpdateConvo{").append('}').toString();
    }

    static final class UpdateConvoAdapter extends ProtoAdapter<UpdateConvo> {
        UpdateConvoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateConvo.class);
        }

        @Override
        public int encodedSize(UpdateConvo value) {
            // Must equal what encode writes: each string is counted only when non-null, plus the
            // raw unknown bytes.
            return (value.fc_co_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.fc_co_id) : 0) + (value.co_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.co_name) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateConvo value) throws IOException {
            // Null strings are left off the wire entirely, which is how absence survives a round
            // trip.
            if (value.fc_co_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.fc_co_id);
            }

            if (value.co_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.co_name);
            }

            // Unknown bytes always go after both known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateConvo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is passed back to endMessage once nextTag returns -1, at
            // the end of this message's bytes.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated tag simply overwrites the earlier value, so the last
                        // occurrence wins.
                        builder.fc_co_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.co_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read according to its wire type and stored, so nothing
                        // is lost when the message is encoded again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public UpdateConvo redact(UpdateConvo value) {
            // Both strings are kept unchanged, so the only effect of redaction here is dropping
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateConvo, Builder> {
        public String fc_co_id;
        public String co_name;

        public Builder() {
        }

        /**
         * The parameter name differs from the field's, but the value is stored in fc_co_id.
         */
        public Builder fc_co_id(String conversation_id) {
            this.fc_co_id = conversation_id;
            return this;
        }

        public Builder co_name(String co_name) {
            this.co_name = co_name;
            return this;
        }

        @Override
        public UpdateConvo build() {
            // Unknown fields gathered during decode or copied by newBuilder are attached here.
            return new UpdateConvo(this.fc_co_id, this.co_name, super.buildUnknownFields());
        }
    }
}
