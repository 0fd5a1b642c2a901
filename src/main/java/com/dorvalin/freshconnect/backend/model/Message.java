/*
 * Keeps one immutable protobuf record of 31 tagged fields and converts it to and from protobuf
 * bytes with the Wire library. Values are made through Builder, either by code setting its fields
 * or by MessageAdapter.decode, which fills a fresh Builder tag by tag and then calls build. Output
 * goes through MessageAdapter.encode, and encodedSize must predict that byte count exactly.
 * ADAPTER is also the basis for CREATOR, so Android Parcels carry the same encoding. newBuilder
 * copies a message back into a Builder, so a change yields a new Message and leaves the original
 * untouched. Tags the adapter does not know are kept as unknown fields, written back on encode,
 * and counted by equals and hashCode.
 */
package com.dorvalin.freshconnect.backend.model;

import android.os.Parcelable;

import com.dorvalin.freshcaller.backend.model.Attachment;
import com.dorvalin.freshcaller.backend.model.Users;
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

/**
 * Scalar and nested fields are null when unset. equals, hashCode, toString and encode use the two
 * list fields without a null check, so every construction path must supply a list for mentions and
 * userIds.
 */
public final class Message extends AndroidMessage<Message, Message.Builder> {
    

    /**
     * All Message values share this one adapter. It must stay above CREATOR: static fields
     * initialize in source order and CREATOR is built from ADAPTER, so moving ADAPTER below it
     * would pass null to newCreator.
     */
    public static final ProtoAdapter<Message> ADAPTER = new MessageAdapter();
    /**
     * Writing a Message to a Parcel stores ADAPTER's encoded bytes, and reading it back decodes
     * them. Parcel contents therefore follow the tag layout in encode and decode.
     */
    public static final Parcelable.Creator<Message> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Fixed version id for Java serialization of Message instances.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Each DEFAULT_ constant holds the default for the field of the matching name. Nothing shown
     * here assigns these values to the fields, and decode leaves an absent field null rather than
     * setting it to its default.
     */
    public static final ByteString DEFAULT_ATTACHMENTDATA = ByteString.EMPTY;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_BODY = "";

    public static final String DEFAULT_REPLY_NAME = "";

    public static final String DEFAULT_REPLY_ID = "";

    public static final String DEFAULT_REPLY_BODY = "";

    public static final String DEFAULT_SENDER = "";

    public static final String DEFAULT_CREATED_AT = "";

    /**
     * The Boolean defaults are false, but the Boolean fields below start as null. encode treats
     * null as absent, not as false.
     */
    public static final Boolean DEFAULT_IS_MINE = false;

    public static final String DEFAULT_MTYPE = "";

    public static final String DEFAULT_TIME_SENT = "";

    public static final String DEFAULT_CHANNEL_NAME = "";

    public static final String DEFAULT_SENDER_ID = "";

    public static final Boolean DEFAULT_IS_NEWSEQUENCE = false;

    public static final Boolean DEFAULT_IS_SEQUENCESTART = false;

    public static final String DEFAULT_CONVO_ID = "";

    public static final String DEFAULT_FC_CONVO_ID = "";

    public static final String DEFAULT_CONVOTYPE = "";

    public static final String DEFAULT_ANNOTATION_BODY = "";

    public static final String DEFAULT_ANNOTATION_ID = "";

    public static final String DEFAULT_CHANGED_TITLE_NAME = "";

    public static final String DEFAULT_DELETED_USER_ID = "";

    public static final String DEFAULT_JOINED_VIA = "";

    public static final Boolean DEFAULT_MUTED = false;

    public static final String DEFAULT_CREATED_AT_EPOCH = "";

    public static final String DEFAULT_REPLY_SENDER_ID = "";

    public static final Boolean DEFAULT_ISDRAFT = false;

    
    /**
     * Each tag number must match the cases in decode and the numbers in encode and encodedSize.
     * Renumbering a field makes bytes written with the old number decode into a different field or
     * into the unknown fields.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String body;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reply_name;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reply_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reply_body;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sender;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String created_at;

    /**
     * A Boolean field has three states. null is skipped by encode. false is still written: at tag
     * 8 that costs one key byte and one value byte, 2 bytes in all.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_mine;

    /**
     * Nested record, written as a length-prefixed sub-message through Attachment.ADAPTER. redact
     * replaces it with that adapter's redacted form.
     */
    @WireField(
            tag = 9,
            adapter = "com.dorvalin.freshcaller.backend.model.Attachment#ADAPTER"
    )
    public final Attachment attachment;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mtype;

    /**
     * Repeated field. encode writes each element as its own tag-11 entry, and decode appends one
     * element for each entry it meets, so both order and duplicates survive a round trip.
     */
    @WireField(
            tag = 11,
            adapter = "com.dorvalin.freshconnect.backend.model.Mention#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Mention> mentions;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String time_sent;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channel_name;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sender_id;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_newsequence;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_sequencestart;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String convo_id;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String fc_convo_id;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String convoType;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String annotation_body;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String annotation_id;

    /**
     * Repeated strings, handled like mentions: one tag-22 entry per element, appended in the order
     * read.
     */
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> userIds;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String changed_title_name;

    /**
     * Nested record handled through Users.ADAPTER; like attachment, redact replaces it with its
     * redacted form.
     */
    @WireField(
            tag = 24,
            adapter = "com.dorvalin.freshcaller.backend.model.Users#ADAPTER"
    )
    public final Users user;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String deleted_user_id;

    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String joined_via;

    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean muted;

    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String created_at_epoch;

    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reply_sender_id;

    @WireField(
            tag = 30,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean isDraft;

    /**
     * Raw bytes at tag 31. Tags 16 and above need a two-byte key, so 3 bytes of data cost 2 key
     * bytes, 1 length byte and 3 data bytes, 6 bytes in all.
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attachmentData;

   

    /**
     * Convenience form for callers that have no unknown fields; it passes ByteString.EMPTY as the
     * last argument of the full constructor.
     */
    public Message(final String id, final String body, final String reply_name, final String reply_id, final String reply_body, final String sender, final String created_at, final Boolean is_mine, final Attachment attachment, final String mtype, final List<Mention> mentions, final String time_sent, final String channel_name, final String sender_id, final Boolean is_newsequence, final Boolean is_sequencestart, final String convo_id, final String fc_convo_id, final String convoType, final String annotation_body, final String annotation_id, final List<String> userIds, final String changed_title_name, final Users user, final String deleted_user_id, final String joined_via, final Boolean muted, final String created_at_epoch, final String reply_sender_id, final Boolean isDraft, final ByteString attachmentData) {
        this(id, body, reply_name, reply_id, reply_body, sender, created_at, is_mine, attachment, mtype, mentions, time_sent, channel_name, sender_id, is_newsequence, is_sequencestart, convo_id, fc_convo_id, convoType, annotation_body, annotation_id, userIds, changed_title_name, user, deleted_user_id, joined_via, muted, created_at_epoch, reply_sender_id, isDraft, attachmentData, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by Builder.build. The argument order must match the call in build
     * exactly, and several neighbouring parameters share a type, so a swap would still compile.
     */
    public Message(final String id, final String body, final String reply_name, final String reply_id, final String reply_body, final String sender, final String created_at, final Boolean is_mine, final Attachment attachment, final String mtype, final List<Mention> mentions, final String time_sent, final String channel_name, final String sender_id, final Boolean is_newsequence, final Boolean is_sequencestart, final String convo_id, final String fc_convo_id, final String convoType, final String annotation_body, final String annotation_id, final List<String> userIds, final String changed_title_name, final Users user, final String deleted_user_id, final String joined_via, final Boolean muted, final String created_at_epoch, final String reply_sender_id, final Boolean isDraft, final ByteString attachmentData, final ByteString unknownFields) {
        // The base class keeps the adapter and the unknown-field bytes. Java requires this call to
        // come first, before any field is assigned.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.body = body;
        this.reply_name = reply_name;
        this.reply_id = reply_id;
        this.reply_body = reply_body;
        this.sender = sender;
        this.created_at = created_at;
        this.is_mine = is_mine;
        this.attachment = attachment;
        this.mtype = mtype;
        // The message keeps an unmodifiable copy of the list, so changes made later to the
        // Builder's list do not reach a built message.
        this.mentions = Internal.immutableCopyOf("mentions", mentions);
        this.time_sent = time_sent;
        this.channel_name = channel_name;
        this.sender_id = sender_id;
        this.is_newsequence = is_newsequence;
        this.is_sequencestart = is_sequencestart;
        this.convo_id = convo_id;
        this.fc_convo_id = fc_convo_id;
        this.convoType = convoType;
        this.annotation_body = annotation_body;
        this.annotation_id = annotation_id;
        this.userIds = Internal.immutableCopyOf("userIds", userIds);
        this.changed_title_name = changed_title_name;
        this.user = user;
        this.deleted_user_id = deleted_user_id;
        this.joined_via = joined_via;
        this.muted = muted;
        this.created_at_epoch = created_at_epoch;
        this.reply_sender_id = reply_sender_id;
        this.isDraft = isDraft;
        this.attachmentData = attachmentData;
    }

    /**
     * Returns an editable copy. Scalar and nested values are shared by reference, which works
     * because Message and its nested records are immutable, while each list is copied.
     */
    @Override
    public final Message.Builder newBuilder() {
        Message.Builder builder = new Message.Builder();
        builder.id = id;
        builder.body = body;
        builder.reply_name = reply_name;
        builder.reply_id = reply_id;
        builder.reply_body = reply_body;
        builder.sender = sender;
        builder.created_at = created_at;
        builder.is_mine = is_mine;
        builder.attachment = attachment;
        builder.mtype = mtype;
        // The builder gets its own mutable list, so add calls and in-place redaction on
        // builder.mentions never touch this message's list.
        builder.mentions = Internal.copyOf("mentions", mentions);
        builder.time_sent = time_sent;
        builder.channel_name = channel_name;
        builder.sender_id = sender_id;
        builder.is_newsequence = is_newsequence;
        builder.is_sequencestart = is_sequencestart;
        builder.convo_id = convo_id;
        builder.fc_convo_id = fc_convo_id;
        builder.convoType = convoType;
        builder.annotation_body = annotation_body;
        builder.annotation_id = annotation_id;
        builder.userIds = Internal.copyOf("userIds", userIds);
        builder.changed_title_name = changed_title_name;
        builder.user = user;
        builder.deleted_user_id = deleted_user_id;
        builder.joined_via = joined_via;
        builder.muted = muted;
        builder.created_at_epoch = created_at_epoch;
        builder.reply_sender_id = reply_sender_id;
        builder.isDraft = isDraft;
        builder.attachmentData = attachmentData;
        // Carrying the unknown fields over keeps tags this adapter does not know when a message is
        // edited through its builder and rebuilt.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when every field and the unknown-field bytes match, so a message
     * that differs only in an unrecognized tag is not equal.
     */
    @Override
    public final boolean equals(final Object other) {
        if (other == this) return true;
        if (!(other instanceof Message)) return false;
        Message o = (Message)other;
        // Unknown fields are compared first. Internal.equals covers the nullable fields, and the
        // lists use their own equals because they are never null here.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(body, o.body)
                && Internal.equals(reply_name, o.reply_name)
                && Internal.equals(reply_id, o.reply_id)
                && Internal.equals(reply_body, o.reply_body)
                && Internal.equals(sender, o.sender)
                && Internal.equals(created_at, o.created_at)
                && Internal.equals(is_mine, o.is_mine)
                && Internal.equals(attachment, o.attachment)
                && Internal.equals(mtype, o.mtype)
                && mentions.equals(o.mentions)
                && Internal.equals(time_sent, o.time_sent)
                && Internal.equals(channel_name, o.channel_name)
                && Internal.equals(sender_id, o.sender_id)
                && Internal.equals(is_newsequence, o.is_newsequence)
                && Internal.equals(is_sequencestart, o.is_sequencestart)
                && Internal.equals(convo_id, o.convo_id)
                && Internal.equals(fc_convo_id, o.fc_convo_id)
                && Internal.equals(convoType, o.convoType)
                && Internal.equals(annotation_body, o.annotation_body)
                && Internal.equals(annotation_id, o.annotation_id)
                && userIds.equals(o.userIds)
                && Internal.equals(changed_title_name, o.changed_title_name)
                && Internal.equals(user, o.user)
                && Internal.equals(deleted_user_id, o.deleted_user_id)
                && Internal.equals(joined_via, o.joined_via)
                && Internal.equals(muted, o.muted)
                && Internal.equals(created_at_epoch, o.created_at_epoch)
                && Internal.equals(reply_sender_id, o.reply_sender_id)
                && Internal.equals(isDraft, o.isDraft)
                && Internal.equals(attachmentData, o.attachmentData);
    }

    /**
     * The hash folds the same values that equals compares, in a fixed order, so equal messages get
     * equal hashes.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public final int hashCode() {
        // hashCode is a cache field held by the base message class; 0 means it has not been
        // computed yet.
        int result = hashCode;
        // If the folded value itself comes out as 0, it is recomputed on each call. The result
        // does not change between calls because every field is final.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, or 0 if
            // the field is null. For example, a running value r and a null id give 37r.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (body != null ? body.hashCode() : 0);
            result = result * 37 + (reply_name != null ? reply_name.hashCode() : 0);
            result = result * 37 + (reply_id != null ? reply_id.hashCode() : 0);
            result = result * 37 + (reply_body != null ? reply_body.hashCode() : 0);
            result = result * 37 + (sender != null ? sender.hashCode() : 0);
            result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
            result = result * 37 + (is_mine != null ? is_mine.hashCode() : 0);
            result = result * 37 + (attachment != null ? attachment.hashCode() : 0);
            result = result * 37 + (mtype != null ? mtype.hashCode() : 0);
            result = result * 37 + mentions.hashCode();
            result = result * 37 + (time_sent != null ? time_sent.hashCode() : 0);
            result = result * 37 + (channel_name != null ? channel_name.hashCode() : 0);
            result = result * 37 + (sender_id != null ? sender_id.hashCode() : 0);
            result = result * 37 + (is_newsequence != null ? is_newsequence.hashCode() : 0);
            result = result * 37 + (is_sequencestart != null ? is_sequencestart.hashCode() : 0);
            result = result * 37 + (convo_id != null ? convo_id.hashCode() : 0);
            result = result * 37 + (fc_convo_id != null ? fc_convo_id.hashCode() : 0);
            result = result * 37 + (convoType != null ? convoType.hashCode() : 0);
            result = result * 37 + (annotation_body != null ? annotation_body.hashCode() : 0);
            result = result * 37 + (annotation_id != null ? annotation_id.hashCode() : 0);
            result = result * 37 + userIds.hashCode();
            result = result * 37 + (changed_title_name != null ? changed_title_name.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (deleted_user_id != null ? deleted_user_id.hashCode() : 0);
            result = result * 37 + (joined_via != null ? joined_via.hashCode() : 0);
            result = result * 37 + (muted != null ? muted.hashCode() : 0);
            result = result * 37 + (created_at_epoch != null ? created_at_epoch.hashCode() : 0);
            result = result * 37 + (reply_sender_id != null ? reply_sender_id.hashCode() : 0);
            result = result * 37 + (isDraft != null ? isDraft.hashCode() : 0);
            result = result * 37 + (attachmentData != null ? attachmentData.hashCode() : 0);
            // The stored value is reused by later calls, so a large message is hashed only once.
            hashCode = result;
        }
        return result;
    }

    /**
     * Prints only the fields that are set; unknown fields are never printed.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part begins with ", ", so parts join without tracking which one comes first.
        if (id != null) builder.append(", id=").append(id);
        if (body != null) builder.append(", body=").append(body);
        if (reply_name != null) builder.append(", reply_name=").append(reply_name);
        if (reply_id != null) builder.append(", reply_id=").append(reply_id);
        if (reply_body != null) builder.append(", reply_body=").append(reply_body);
        if (sender != null) builder.append(", sender=").append(sender);
        if (created_at != null) builder.append(", created_at=").append(created_at);
        if (is_mine != null) builder.append(", is_mine=").append(is_mine);
        if (attachment != null) builder.append(", attachment=").append(attachment);
        if (mtype != null) builder.append(", mtype=").append(mtype);
        // Lists are never null, so emptiness is the test: an empty list is left out just as a null
        // scalar is.
        if (!mentions.isEmpty()) builder.append(", mentions=").append(mentions);
        if (time_sent != null) builder.append(", time_sent=").append(time_sent);
        if (channel_name != null) builder.append(", channel_name=").append(channel_name);
        if (sender_id != null) builder.append(", sender_id=").append(sender_id);
        if (is_newsequence != null) builder.append(", is_newsequence=").append(is_newsequence);
        if (is_sequencestart != null) builder.append(", is_sequencestart=").append(is_sequencestart);
        if (convo_id != null) builder.append(", convo_id=").append(convo_id);
        if (fc_convo_id != null) builder.append(", fc_convo_id=").append(fc_convo_id);
        if (convoType != null) builder.append(", convoType=").append(convoType);
        if (annotation_body != null) builder.append(", annotation_body=").append(annotation_body);
        if (annotation_id != null) builder.append(", annotation_id=").append(annotation_id);
        if (!userIds.isEmpty()) builder.append(", userIds=").append(userIds);
        if (changed_title_name != null) builder.append(", changed_title_name=").append(changed_title_name);
        if (user != null) builder.append(", user=").append(user);
        if (deleted_user_id != null) builder.append(", deleted_user_id=").append(deleted_user_id);
        if (joined_via != null) builder.append(", joined_via=").append(joined_via);
        if (muted != null) builder.append(", muted=").append(muted);
        if (created_at_epoch != null) builder.append(", created_at_epoch=").append(created_at_epoch);
        if (reply_sender_id != null) builder.append(", reply_sender_id=").append(reply_sender_id);
        if (isDraft != null) builder.append(", isDraft=").append(isDraft);
        if (attachmentData != null) builder.append(", attachmentData=").append(attachmentData);
        // The leading ", " is swapped for "Message{". For example, ", id=7, is_mine=true" becomes
        // "Message{id=7, is_mine=true}".
        return builder.replace(0, 2, "Message{").append('}').toString();
    }


    /**
     * Mutable holder whose public fields mirror the message. Setters return this so calls can be
     * chained, and build may be called repeatedly, each call yielding a new Message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Message, Builder> {
        /**
         * Public fields can also be assigned directly. decode uses the setters for scalars and
         * adds to the list fields directly.
         */
        public String id;

        public String body;

        public String reply_name;

        public String reply_id;

        public String reply_body;

        public String sender;

        public String created_at;

        public Boolean is_mine;

        public Attachment attachment;

        public String mtype;

        /**
         * Starts as an empty mutable list. If replaced through mentions(...), it is the caller's
         * own list, not a copy.
         */
        public List<Mention> mentions;

        public String time_sent;

        public String channel_name;

        public String sender_id;

        public Boolean is_newsequence;

        public Boolean is_sequencestart;

        public String convo_id;

        public String fc_convo_id;

        public String convoType;

        public String annotation_body;

        public String annotation_id;

        public List<String> userIds;

        public String changed_title_name;

        public Users user;

        public String deleted_user_id;

        public String joined_via;

        public Boolean muted;

        public String created_at_epoch;

        public String reply_sender_id;

        public Boolean isDraft;

        public ByteString attachmentData;
        

        /**
         * Both lists start as empty mutable lists because decode calls add on them directly;
         * without this, the first tag 11 or tag 22 entry would hit a null list.
         */
        public Builder() {
            mentions = Internal.newMutableList();
            userIds = Internal.newMutableList();
        }

        /**
         * The ID of the message
         */
        public final Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Body of the message
         */
        public final Builder body(String body) {
            this.body = body;
            return this;
        }

        public final Builder reply_name(String reply_name) {
            this.reply_name = reply_name;
            return this;
        }

        public final Builder reply_id(String reply_id) {
            this.reply_id = reply_id;
            return this;
        }

        public final Builder reply_body(String reply_body) {
            this.reply_body = reply_body;
            return this;
        }

        public final Builder sender(String sender) {
            this.sender = sender;
            return this;
        }

        public final Builder created_at(String created_at) {
            this.created_at = created_at;
            return this;
        }

        /**
         * Passing null clears the value, so encode will skip tag 8 rather than write false.
         */
        public final Builder is_mine(Boolean is_mine) {
            this.is_mine = is_mine;
            return this;
        }

        public final Builder attachment(Attachment attachment) {
            this.attachment = attachment;
            return this;
        }

        public final Builder mtype(String mtype) {
            this.mtype = mtype;
            return this;
        }

        /**
         * Rejects lists that contain null elements, then keeps the caller's list as is. Later add
         * calls on builder.mentions change that same list until build copies it.
         */
        public final Builder mentions(List<Mention> mentions) {
            Internal.checkElementsNotNull(mentions);
            this.mentions = mentions;
            return this;
        }

        public final Builder time_sent(String time_sent) {
            this.time_sent = time_sent;
            return this;
        }

        public final Builder channel_name(String channel_name) {
            this.channel_name = channel_name;
            return this;
        }

        public final Builder sender_id(String sender_id) {
            this.sender_id = sender_id;
            return this;
        }

        public final Builder is_newsequence(Boolean is_newsequence) {
            this.is_newsequence = is_newsequence;
            return this;
        }

        public final Builder is_sequencestart(Boolean is_sequencestart) {
            this.is_sequencestart = is_sequencestart;
            return this;
        }

        public final Builder convo_id(String convo_id) {
            this.convo_id = convo_id;
            return this;
        }

        public final Builder fc_convo_id(String fc_convo_id) {
            this.fc_convo_id = fc_convo_id;
            return this;
        }

        public final Builder convoType(String convoType) {
            this.convoType = convoType;
            return this;
        }

        public final Builder annotation_body(String annotation_body) {
            this.annotation_body = annotation_body;
            return this;
        }

        public final Builder annotation_id(String annotation_id) {
            this.annotation_id = annotation_id;
            return this;
        }

        /**
         * Same contract as mentions: elements are checked for null, and the caller's list is kept
         * rather than copied.
         */
        public final Builder userIds(List<String> userIds) {
            Internal.checkElementsNotNull(userIds);
            this.userIds = userIds;
            return this;
        }

        public final Builder changed_title_name(String changed_title_name) {
            this.changed_title_name = changed_title_name;
            return this;
        }

        public final Builder user(Users user) {
            this.user = user;
            return this;
        }

        public final Builder deleted_user_id(String deleted_user_id) {
            this.deleted_user_id = deleted_user_id;
            return this;
        }

        public final Builder joined_via(String joined_via) {
            this.joined_via = joined_via;
            return this;
        }

        public final Builder muted(Boolean muted) {
            this.muted = muted;
            return this;
        }

        public final Builder created_at_epoch(String created_at_epoch) {
            this.created_at_epoch = created_at_epoch;
            return this;
        }

        public final Builder reply_sender_id(String reply_sender_id) {
            this.reply_sender_id = reply_sender_id;
            return this;
        }

        public final Builder isDraft(Boolean isDraft) {
            this.isDraft = isDraft;
            return this;
        }

        /**
         * The bytes are kept as given; encode writes them at tag 31 unless the field is null.
         */
        public final Builder attachmentData(ByteString attachmentData) {
            this.attachmentData = attachmentData;
            return this;
        }

        /**
         * Unknown fields gathered through addUnknownField in decode, or through addUnknownFields
         * in newBuilder, go into the new message.
         */
        @Override
        public final Message build() {
            return new Message(id, body, reply_name, reply_id, reply_body, sender, created_at, is_mine, attachment, mtype, mentions, time_sent, channel_name, sender_id, is_newsequence, is_sequencestart, convo_id, fc_convo_id, convoType, annotation_body, annotation_id, userIds, changed_title_name, user, deleted_user_id, joined_via, muted, created_at_epoch, reply_sender_id, isDraft, attachmentData,  super.buildUnknownFields());
        }
    }

    /**
     * Defines the wire form of Message; ADAPTER is the single instance of this class.
     */
    static final class MessageAdapter extends ProtoAdapter<Message> {
        MessageAdapter() {
            // LENGTH_DELIMITED means a Message nested in another record is written as a length
            // prefix followed by these bytes.
            super(FieldEncoding.LENGTH_DELIMITED, Message.class);
        }

        /**
         * Must return exactly the number of bytes encode writes. A length prefix for a nested
         * Message is taken from this value, so a field added to encode without a matching term
         * here would corrupt the framing of the enclosing record.
         */
        @Override
        public final int encodedSize(final Message value) {
            // Every null check here matches one in encode. For example, a message with only id
            // "abc" costs 1 key byte, 1 length byte and 3 bytes of text: 5 bytes, plus the
            // unknown-field bytes.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (value.body != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.body) : 0)
                    + (value.reply_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.reply_name) : 0)
                    + (value.reply_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.reply_id) : 0)
                    + (value.reply_body != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.reply_body) : 0)
                    + (value.sender != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.sender) : 0)
                    + (value.created_at != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.created_at) : 0)
                    + (value.is_mine != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_mine) : 0)
                    + (value.attachment != null ? Attachment.ADAPTER.encodedSizeWithTag(9, value.attachment) : 0)
                    + (value.mtype != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.mtype) : 0)
                    + Mention.ADAPTER.asRepeated().encodedSizeWithTag(11, value.mentions)
                    + (value.time_sent != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.time_sent) : 0)
                    + (value.channel_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.channel_name) : 0)
                    + (value.sender_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.sender_id) : 0)
                    + (value.is_newsequence != null ? ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_newsequence) : 0)
                    + (value.is_sequencestart != null ? ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_sequencestart) : 0)
                    + (value.convo_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.convo_id) : 0)
                    + (value.fc_convo_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.fc_convo_id) : 0)
                    + (value.convoType != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.convoType) : 0)
                    + (value.annotation_body != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.annotation_body) : 0)
                    + (value.annotation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.annotation_id) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(22, value.userIds)
                    + (value.changed_title_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.changed_title_name) : 0)
                    + (value.user != null ? Users.ADAPTER.encodedSizeWithTag(24, value.user) : 0)
                    + (value.deleted_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.deleted_user_id) : 0)
                    + (value.joined_via != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.joined_via) : 0)
                    + (value.muted != null ? ProtoAdapter.BOOL.encodedSizeWithTag(27, value.muted) : 0)
                    + (value.created_at_epoch != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.created_at_epoch) : 0)
                    + (value.reply_sender_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(29, value.reply_sender_id) : 0)
                    + (value.isDraft != null ? ProtoAdapter.BOOL.encodedSizeWithTag(30, value.isDraft) : 0)
                    + (value.attachmentData != null ? ProtoAdapter.BYTES.encodedSizeWithTag(31, value.attachmentData) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the set fields in ascending tag order, then the stored unknown-field bytes
         * unchanged.
         */
        @Override
        public final void encode(final ProtoWriter writer, final Message value) throws IOException {
            // A null field writes nothing, but an empty string is still written as a key and a
            // zero length.
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            if (value.body != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.body);
            if (value.reply_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reply_name);
            if (value.reply_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reply_id);
            if (value.reply_body != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reply_body);
            if (value.sender != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.sender);
            if (value.created_at != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.created_at);
            if (value.is_mine != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_mine);
            if (value.attachment != null) Attachment.ADAPTER.encodeWithTag(writer, 9, value.attachment);
            if (value.mtype != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.mtype);
            // The repeated adapter writes one tag-11 entry per element; an empty list writes
            // nothing.
            Mention.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.mentions);
            if (value.time_sent != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.time_sent);
            if (value.channel_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.channel_name);
            if (value.sender_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.sender_id);
            if (value.is_newsequence != null) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_newsequence);
            if (value.is_sequencestart != null) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_sequencestart);
            if (value.convo_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.convo_id);
            if (value.fc_convo_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.fc_convo_id);
            if (value.convoType != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.convoType);
            if (value.annotation_body != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.annotation_body);
            if (value.annotation_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.annotation_id);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 22, value.userIds);
            if (value.changed_title_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.changed_title_name);
            if (value.user != null) Users.ADAPTER.encodeWithTag(writer, 24, value.user);
            if (value.deleted_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.deleted_user_id);
            if (value.joined_via != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.joined_via);
            if (value.muted != null) ProtoAdapter.BOOL.encodeWithTag(writer, 27, value.muted);
            if (value.created_at_epoch != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.created_at_epoch);
            if (value.reply_sender_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 29, value.reply_sender_id);
            if (value.isDraft != null) ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.isDraft);
            if (value.attachmentData != null) ProtoAdapter.BYTES.encodeWithTag(writer, 31, value.attachmentData);
            // Unknown fields go last, so tags this adapter does not know keep their bytes on a
            // round trip, though their position relative to known fields may change.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Makes a copy in which nested records and mentions pass through their own adapters'
         * redact and unknown fields are dropped. All scalar, string, byte and userIds values are
         * copied as they are.
         */
        @Override
        public final Message redact(final Message value) {
            // newBuilder gives copies of the lists, so the in-place changes below never touch
            // value.
            Message.Builder builder = value.newBuilder();
            if (builder.attachment != null) builder.attachment = Attachment.ADAPTER.redact(builder.attachment);
            // Replaces each element of the builder's mentions list in place with the result of
            // Mention.ADAPTER.redact.
            Internal.redactElements(builder.mentions, Mention.ADAPTER);
            if (builder.user != null) builder.user = Users.ADAPTER.redact(builder.user);
            // Unknown fields are removed, since their contents cannot be inspected to redact them.
            builder.clearUnknownFields();
            return builder.build();
        }

        /**
         * Reads fields in whatever order they arrive and builds the message when the enclosing
         * length or stream ends.
         */
        @Override
        public final Message decode(final ProtoReader reader) throws IOException {
            Message.Builder builder = new Message.Builder();
            // The token marks where this message's bytes end; it must be handed back to endMessage
            // after the loop so the reader returns to the enclosing scope.
            final long token = reader.beginMessage();
            // nextTag returns -1 when this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // A scalar tag that appears more than once keeps the last value read, because
                    // each setter overwrites the one before.
                    case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.body(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.reply_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.reply_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.reply_body(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.sender(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.created_at(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.is_mine(ProtoAdapter.BOOL.decode(reader)); break;
                    case 9: builder.attachment(Attachment.ADAPTER.decode(reader)); break;
                    case 10: builder.mtype(ProtoAdapter.STRING.decode(reader)); break;
                    // Repeated tags append rather than overwrite, so three tag-11 entries give a
                    // list of three Mention elements in input order.
                    case 11: builder.mentions.add(Mention.ADAPTER.decode(reader)); break;
                    case 12: builder.time_sent(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.channel_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.sender_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.is_newsequence(ProtoAdapter.BOOL.decode(reader)); break;
                    case 16: builder.is_sequencestart(ProtoAdapter.BOOL.decode(reader)); break;
                    case 17: builder.convo_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.fc_convo_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.convoType(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.annotation_body(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.annotation_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 22: builder.userIds.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 23: builder.changed_title_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 24: builder.user(Users.ADAPTER.decode(reader)); break;
                    case 25: builder.deleted_user_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 26: builder.joined_via(ProtoAdapter.STRING.decode(reader)); break;
                    case 27: builder.muted(ProtoAdapter.BOOL.decode(reader)); break;
                    case 28: builder.created_at_epoch(ProtoAdapter.STRING.decode(reader)); break;
                    case 29: builder.reply_sender_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 30: builder.isDraft(ProtoAdapter.BOOL.decode(reader)); break;
                    case 31: builder.attachmentData(ProtoAdapter.BYTES.decode(reader)); break;

                    // Any tag not listed above is read with its own wire encoding and stored as an
                    // unknown field, so input written with newer tags still decodes.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage using the same token.
            reader.endMessage(token);
            // Tags absent from the input leave their field null, and the lists empty.
            return builder.build();
        }

    }
}
