/*
 * Holds one ticket conversation entry as an immutable Wire protobuf message that Android can also
 * pass through a Parcel via CREATOR. The entry has six fields: four strings, a repeated list of
 * TicketAttachment messages and a Boolean flag. Messages come from the constructors, from
 * Builder.build(), or from ConversationAdapter.decode, which fills a Builder tag by tag, while
 * newBuilder goes the other way for edits. encodedSize and encode walk the same fields in tag
 * order and skip the same null ones, so they must be changed together. Tags this class does not
 * know are kept on decode and written back after the known fields.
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
import java.util.List;

import okio.ByteString;

public final class TicketConversation extends AndroidMessage<TicketConversation, TicketConversation.Builder> {
    /**
     * ADAPTER must be declared above CREATOR because static fields initialise in textual order and
     * newCreator receives ADAPTER, which would still be null if the order were swapped.
     */
    public static final ProtoAdapter<TicketConversation> ADAPTER = new ConversationAdapter();
    public static final Parcelable.Creator<TicketConversation> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * None of these defaults is applied in this class: a field missing from the input stays null
     * in the decoded message, so code that wants the protobuf default ("" or false) has to
     * substitute these itself.
     */
    public static final Boolean DEFAULT_PRIVATE_ = false;
    public static final String DEFAULT_BODY = "";
    public static final String DEFAULT_CREATED_AT = "";
    public static final String DEFAULT_USER_AVATAR = "";
    public static final String DEFAULT_USERNAME = "";
    private static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String created_At;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String body;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String username;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_Avatar;
    /**
     * Each attachment is written as its own tag-5 record, and decode appends them in the order
     * they arrive.
     */
    @WireField(
            tag = 5,
            adapter = "com.dorvalin.freshconnect.backend.model.TicketAttachment#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TicketAttachment> attachmentArr;
    /**
     * Named with a trailing underscore because private is a Java keyword; toString still prints it
     * as "private=".
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean private_;

    /**
     * For messages built in code, where there are no unread tags to carry along.
     */
    public TicketConversation(String created_At, String body, String username, String user_Avatar, List<TicketAttachment> attachmentArr, Boolean private_) {
        this(created_At, body, username, user_Avatar, attachmentArr, private_, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags that decode did not recognise, so that re-encoding
     * the message writes them back.
     */
    public TicketConversation(String created_At, String body, String username, String user_Avatar, List<TicketAttachment> attachmentArr, Boolean private_, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.created_At = created_At;
        this.body = body;
        this.username = username;
        this.user_Avatar = user_Avatar;
        // The list is the only mutable input, so it alone goes through Internal; the strings and
        // the Boolean are immutable values and are stored as given.
        this.attachmentArr = Internal.immutableCopyOf("attachmentArr", attachmentArr);
        this.private_ = private_;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.created_At = created_At;
        builder.body = body;
        builder.username = username;
        builder.user_Avatar = user_Avatar;
        builder.attachmentArr = Internal.copyOf("attachmentArr", attachmentArr);
        builder.private_ = private_;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TicketConversation)) {
            return false;
        } else {
            TicketConversation o = (TicketConversation) other;
            // Unknown fields take part in equality, so two messages with the same known fields
            // differ if only one was decoded with extra tags; the attachment lists must match
            // element by element in order.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.created_At, o.created_At) && Internal.equals(this.body, o.body) && Internal.equals(this.username, o.username) && Internal.equals(this.user_Avatar, o.user_Avatar) && this.attachmentArr.equals(o.attachmentArr) && Internal.equals(this.private_, o.private_);
        }
    }

    @Override
    public int hashCode() {
        // this.hashCode is the cache field inherited from the Wire message base class, and 0 means
        // "not computed yet". A message whose real hash is 0 therefore recomputes on every call.
        // The caching is sound only because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step computes result*37 + fieldHash, and a null field adds 0 but still
            // multiplies, so a null created_At turns a running value h into h*37 and every field
            // keeps its own position in the hash.
            result = result * 37 + (this.created_At != null ? this.created_At.hashCode() : 0);
            result = result * 37 + (this.body != null ? this.body.hashCode() : 0);
            result = result * 37 + (this.username != null ? this.username.hashCode() : 0);
            result = result * 37 + (this.user_Avatar != null ? this.user_Avatar.hashCode() : 0);
            result = result * 37 + this.attachmentArr.hashCode();
            result = result * 37 + (this.private_ != null ? this.private_.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Every set field is appended with a leading ", "; the replace at the end swaps the first
        // two characters for the class prefix.
        StringBuilder builder = new StringBuilder();
        if (this.created_At != null) {
            builder.append(", created_At=").append(this.created_At);
        }

        if (this.body != null) {
            builder.append(", body=").append(this.body);
        }

        if (this.username != null) {
            builder.append(", username=").append(this.username);
        }

        if (this.user_Avatar != null) {
            builder.append(", user_Avatar=").append(this.user_Avatar);
        }

        // An empty attachment list is left out just like a null field.
        if (!this.attachmentArr.isEmpty()) {
            builder.append(", attachmentArr=").append(this.attachmentArr);
        }

        if (this.private_ != null) {
            builder.append(", private=").append(this.private_);
        }

        // With only body "hi" set, the buffer ", body=hi" becomes "TicketConversation{body=hi}".
        // With nothing set, replace on the empty buffer clamps its end to 0 and the result is
        // "TicketConversation{}".
        return builder.replace(0, 2, "TicketConversation{").append('}').toString();
    }

    /**
     * Uses LENGTH_DELIMITED because the message is written as a nested byte block;
     * TicketConversationList uses this same adapter for each of its tag-1 entries.
     */
    static final class ConversationAdapter extends ProtoAdapter<TicketConversation> {
        ConversationAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TicketConversation.class);
        }

        @Override
        public int encodedSize(TicketConversation value) {
            // Has to equal exactly the number of bytes encode writes: the same null fields are
            // skipped, attachments are sized by the repeated adapter under tag 5, and the unknown
            // bytes are counted raw, just as encode copies them.
            return (value.created_At != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.created_At) : 0) + (value.body != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.body) : 0) + (value.username != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.username) : 0) + (value.user_Avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_Avatar) : 0) + TicketAttachment.ADAPTER.asRepeated().encodedSizeWithTag(5, value.attachmentArr) + (value.private_ != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.private_) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TicketConversation value) throws IOException {
            if (value.created_At != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.created_At);
            }

            if (value.body != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.body);
            }

            if (value.username != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.username);
            }

            if (value.user_Avatar != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_Avatar);
            }

            // Attachments are written between tags 4 and 6, which keeps the output in tag order.
            TicketAttachment.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.attachmentArr);
            if (value.private_ != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.private_);
            }

            // Unknown tags are always written last, whatever their original position, so a
            // decode-then-encode round trip can move them after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TicketConversation decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is what endMessage needs to close this message's bounds;
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Single-value tags overwrite the builder field, so if a tag appears twice
                        // the last value wins.
                        builder.created_At(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.body(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.username(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.user_Avatar(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // Adds directly to the builder's own list, which relies on the fresh
                        // Builder starting with a mutable list; repeated tag-5 records accumulate
                        // in order.
                        builder.attachmentArr.add(TicketAttachment.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.private_(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, peekFieldEncoding gives its wire type so the
                        // value can be read to its correct length and kept. Build() then turns
                        // these stored values back into unknown-field bytes.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public TicketConversation redact(TicketConversation value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.attachmentArr, TicketAttachment.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TicketConversation, Builder> {
        public String created_At;
        public String body;
        public String username;
        public String user_Avatar;
        /**
         * Starts as a mutable list so decode can add to it; every other field starts as null,
         * which means "absent".
         */
        public List<TicketAttachment> attachmentArr = Internal.newMutableList();
        public Boolean private_;

        public Builder() {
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

        public Builder attachmentArr(List<TicketAttachment> attachmentArr) {
            // Checks the list for null entries, then keeps the caller's list object itself, so
            // changes the caller makes to it before build() show up in the message. Decode never
            // calls this setter.
            Internal.checkElementsNotNull(attachmentArr);
            this.attachmentArr = attachmentArr;
            return this;
        }

        public Builder private_(Boolean private_) {
            this.private_ = private_;
            return this;
        }

        @Override
        public TicketConversation build() {
            // buildUnknownFields turns whatever was gathered through addUnknownField and
            // addUnknownFields into the bytes the message keeps.
            return new TicketConversation(this.created_At, this.body, this.username, this.user_Avatar, this.attachmentArr, this.private_, this.buildUnknownFields());
        }
    }
}
