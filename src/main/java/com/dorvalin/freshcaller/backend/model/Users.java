/*
 * Defines an immutable protobuf message of ten optional user fields (eight strings and two
 * booleans) that the Wire runtime serializes, parcels and compares. Instances come from the
 * constructors, from Builder.build, or from UsersAdapter.decode, which fills a Builder tag by tag;
 * newBuilder copies an instance back into a Builder for edits. UsersAdapter's encodedSize and
 * encode must walk the same fields with the same null checks and tags, because the size gives the
 * length prefix when this message is nested. Unrecognized tags are kept as unknownFields so a
 * decode-then-encode round trip carries them along, and they also take part in equals and
 * hashCode.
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

public final class Users extends AndroidMessage<Users, Users.Builder> {
    /**
     * Shared codec for every Users instance; it is handed to the superclass in the constructor and
     * also backs CREATOR, so parceling goes through the same protobuf bytes.
     */
    public static final ProtoAdapter<Users> ADAPTER = new UsersAdapter();

    public static final Parcelable.Creator<Users> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_EMAIL = "";

    public static final String DEFAULT_UID = "";

    public static final Boolean DEFAULT_ADMIN = false;

    public static final String DEFAULT_ROLE = "";

    public static final String DEFAULT_AVATAR_BGCOLOR = "";

    public static final Boolean DEFAULT_IS_DEACTIVATED = false;

    public static final String DEFAULT_ORGNAME = "";

    public static final String DEFAULT_ATMENTIONKEY = "";

    public static final String DEFAULT_FW_UID = "";

    /**
     * Each field carries its wire tag and scalar adapter; tags 1 to 10 here must match the numbers
     * used in UsersAdapter's encodedSize, encode and decode. A null field means absent and is not
     * written.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String email;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String uid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean admin;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String role;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_bgcolor;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_deactivated;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String orgname;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String atMentionKey;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fw_uid;

    /**
     * Builds an instance with no unknown fields; any argument may be null, which the adapter then
     * treats as absent.
     */
    public Users(String name, String email, String uid, Boolean admin, String role, String avatar_bgcolor, Boolean is_deactivated, String orgname, String atMentionKey, String fw_uid) {
        this(name, email, uid, admin, role, avatar_bgcolor, is_deactivated, orgname, atMentionKey, fw_uid, ByteString.EMPTY);
    }

    public Users(String name, String email, String uid, Boolean admin, String role, String avatar_bgcolor, Boolean is_deactivated, String orgname, String atMentionKey, String fw_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.email = email;
        this.uid = uid;
        this.admin = admin;
        this.role = role;
        this.avatar_bgcolor = avatar_bgcolor;
        this.is_deactivated = is_deactivated;
        this.orgname = orgname;
        this.atMentionKey = atMentionKey;
        this.fw_uid = fw_uid;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh Builder, so edits followed by
     * build produce a new instance while this one stays unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.email = email;
        builder.uid = uid;
        builder.admin = admin;
        builder.role = role;
        builder.avatar_bgcolor = avatar_bgcolor;
        builder.is_deactivated = is_deactivated;
        builder.orgname = orgname;
        builder.atMentionKey = atMentionKey;
        builder.fw_uid = fw_uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares unknown fields first, then each field null-safely, so two messages with equal known
     * values but different unrecognized tags are not equal.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Users)) return false;
        Users o = (Users) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name)
                && Internal.equals(email, o.email)
                && Internal.equals(uid, o.uid)
                && Internal.equals(admin, o.admin)
                && Internal.equals(role, o.role)
                && Internal.equals(avatar_bgcolor, o.avatar_bgcolor)
                && Internal.equals(is_deactivated, o.is_deactivated)
                && Internal.equals(orgname, o.orgname)
                && Internal.equals(atMentionKey, o.atMentionKey)
                && Internal.equals(fw_uid, o.fw_uid);
    }

    public int hashCode() {
        // hashCode is the superclass's cache; zero means not yet computed, so a message whose hash
        // really is zero is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0;
            // for example a running value of 1 and name "a" (hash 97) gives 1*37+97 = 134.
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (admin != null ? admin.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (avatar_bgcolor != null ? avatar_bgcolor.hashCode() : 0);
            result = result * 37 + (is_deactivated != null ? is_deactivated.hashCode() : 0);
            result = result * 37 + (orgname != null ? orgname.hashCode() : 0);
            result = result * 37 + (atMentionKey != null ? atMentionKey.hashCode() : 0);
            result = result * 37 + (fw_uid != null ? fw_uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are listed, each prefixed with a comma and a space.
        if (name != null) builder.append(", name=").append(name);
        if (email != null) builder.append(", email=").append(email);
        if (uid != null) builder.append(", uid=").append(uid);
        if (admin != null) builder.append(", admin=").append(admin);
        if (role != null) builder.append(", role=").append(role);
        if (avatar_bgcolor != null) builder.append(", avatar_bgcolor=").append(avatar_bgcolor);
        if (is_deactivated != null) builder.append(", is_deactivated=").append(is_deactivated);
        if (orgname != null) builder.append(", orgname=").append(orgname);
        if (atMentionKey != null) builder.append(", atMentionKey=").append(atMentionKey);
        if (fw_uid != null) builder.append(", fw_uid=").append(fw_uid);
        // Swaps the leading ", " for the class name: name "a" alone gives ", name=a" and then
        // "Users{name=a}"; with all fields null the empty builder becomes "Users{}".
        return builder.replace(0, 2, "Users{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields start as null; setters return this for chaining and
     * nothing is checked before build.
     */
    public static final class Builder extends Message.Builder<Users, Builder> {
        public String name;

        public String email;

        public String uid;

        public Boolean admin;

        public String role;

        public String avatar_bgcolor;

        public Boolean is_deactivated;

        public String orgname;

        public String atMentionKey;

        public String fw_uid;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder admin(Boolean admin) {
            this.admin = admin;
            return this;
        }

        public Builder role(String role) {
            this.role = role;
            return this;
        }

        public Builder avatar_bgcolor(String avatar_bgcolor) {
            this.avatar_bgcolor = avatar_bgcolor;
            return this;
        }

        public Builder is_deactivated(Boolean is_deactivated) {
            this.is_deactivated = is_deactivated;
            return this;
        }

        public Builder orgname(String orgname) {
            this.orgname = orgname;
            return this;
        }

        public Builder atMentionKey(String atMentionKey) {
            this.atMentionKey = atMentionKey;
            return this;
        }

        public Builder fw_uid(String fw_uid) {
            this.fw_uid = fw_uid;
            return this;
        }

        public Users build() {
            // buildUnknownFields gathers what addUnknownField or addUnknownFields collected, so
            // unrecognized tags seen during decode or copied by newBuilder survive into the built
            // message.
            return new Users(name, email, uid, admin, role, avatar_bgcolor, is_deactivated, orgname, atMentionKey, fw_uid, super.buildUnknownFields());
        }
    }

    static final class UsersAdapter extends ProtoAdapter<Users> {
        UsersAdapter() {
            // Registers the message as length-delimited, the wire encoding used when a Users is
            // embedded in another message.
            super(FieldEncoding.LENGTH_DELIMITED, Users.class);
        }

        /**
         * Sums the tagged size of each non-null field plus the raw unknown bytes; it has to count
         * exactly what encode writes, field for field.
         */
        public int encodedSize(Users value) {
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.email) : 0)
                    + (value.uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.uid) : 0)
                    + (value.admin != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.admin) : 0)
                    + (value.role != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.role) : 0)
                    + (value.avatar_bgcolor != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar_bgcolor) : 0)
                    + (value.is_deactivated != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_deactivated) : 0)
                    + (value.orgname != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.orgname) : 0)
                    + (value.atMentionKey != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.atMentionKey) : 0)
                    + (value.fw_uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.fw_uid) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in tag order, skipping nulls, so a field set to null and a field never set
         * decode the same way; unknown bytes go last, unchanged.
         */
        public void encode(ProtoWriter writer, Users value) throws IOException {
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            if (value.email != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.email);
            if (value.uid != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uid);
            if (value.admin != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.admin);
            if (value.role != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.role);
            if (value.avatar_bgcolor != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar_bgcolor);
            if (value.is_deactivated != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_deactivated);
            if (value.orgname != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.orgname);
            if (value.atMentionKey != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.atMentionKey);
            if (value.fw_uid != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.fw_uid);
            writer.writeBytes(value.unknownFields());
        }

        public Users decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop to
            // close this message's bounds.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message; a tag seen twice replaces the earlier
            // value, since each setter just assigns.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.email(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.uid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.admin(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 5:
                        builder.role(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.avatar_bgcolor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.is_deactivated(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 8:
                        builder.orgname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.atMentionKey(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.fw_uid(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are read with the raw adapter for their wire encoding
                        // and stored, so re-encoding writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Only unknown fields are dropped; all ten known values are copied unchanged into the
         * result.
         */
        public Users redact(Users value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
