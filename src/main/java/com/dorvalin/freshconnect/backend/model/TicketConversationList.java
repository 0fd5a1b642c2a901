/*
 * Carries a repeated list of TicketConversation messages and an optional 64-bit count as an
 * immutable Wire protobuf message that Android can also parcel through CREATOR. Each list entry
 * travels as a nested tag-1 record, and ConversationListAdapter hands the per-entry work to
 * TicketConversation.ADAPTER. encode and encodedSize must stay in step, decode fills a Builder
 * until the message ends, and unknown tags are kept and written back last. Nothing here ties count
 * to the number of entries in the list.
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

public final class TicketConversationList extends AndroidMessage<TicketConversationList, TicketConversationList.Builder> {
    /**
     * Declared before CREATOR, because static fields initialise in order and CREATOR is built from
     * it.
     */
    public static final ProtoAdapter<TicketConversationList> ADAPTER = new ConversationListAdapter();
    public static final Parcelable.Creator<TicketConversationList> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Not applied when decoding: a message without tag 2 has a null count, not 0.
     */
    public static final Long DEFAULT_COUNT = 0L;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.dorvalin.freshconnect.backend.model.TicketConversation#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TicketConversation> conversation;
    /**
     * Encoded separately from the list, so a decoded count can disagree with conversation.size().
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long count;

    public TicketConversationList(List<TicketConversation> conversation, Long count) {
        this(conversation, count, ByteString.EMPTY);
    }

    public TicketConversationList(List<TicketConversation> conversation, Long count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list is the only mutable input, so it alone goes through Internal; count is an
        // immutable Long stored as given.
        this.conversation = Internal.immutableCopyOf("conversation", conversation);
        this.count = count;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation = Internal.copyOf("conversation", this.conversation);
        builder.count = count;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof TicketConversationList)) {
            return false;
        }

        TicketConversationList o = (TicketConversationList) other;
        // Unknown fields are part of equality, and the conversation lists must hold equal entries
        // in the same order.
        return this.unknownFields().equals(o.unknownFields()) && this.conversation.equals(o.conversation) && Internal.equals(this.count, o.count);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not computed yet", so a message whose hash really is 0
        // recomputes on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Folds the list into the hash as result*37 + list hash, then does the same for count,
            // with null adding 0.
            result = result * 37 + this.conversation.hashCode();
            result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is omitted like a null count. With only count 3 set, the buffer ",
        // count=3" becomes "TicketConversationList{count=3}".
        if (!this.conversation.isEmpty()) {
            builder.append(", conversation=").append(this.conversation);
        }

        if (this.count != null) {
            builder.append(", count=").append(this.count);
        }

        return builder.replace(0, 2, "TicketConversationList{").append('}').toString();
    }

    static final class ConversationListAdapter extends ProtoAdapter<TicketConversationList> {
        ConversationListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TicketConversationList.class);
        }

        @Override
        public int encodedSize(TicketConversationList value) {
            // Must match encode byte for byte: every entry is sized with tag 1 through the nested
            // adapter, count is counted only when non-null, and the unknown bytes are counted raw.
            return TicketConversation.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation) + (value.count != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.count) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TicketConversationList value) throws IOException {
            // Entries are written first to keep tag order, each one as a length-delimited
            // TicketConversation.
            TicketConversation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation);
            if (value.count != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count);
            }

            // Unknown tags are always appended after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TicketConversationList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage when nextTag reports
            // -1, which closes this message's bounds.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Each tag-1 record is decoded as a whole TicketConversation and appended,
                        // so entries keep their wire order.
                        builder.conversation.add(TicketConversation.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // If tag 2 appears more than once, the last value wins.
                        builder.count(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Unknown tags are read according to their wire type and kept, so they
                        // survive a re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public TicketConversationList redact(TicketConversationList value) {
            Builder builder = value.newBuilder();
            // Every entry is redacted through TicketConversation's redact, which redacts its
            // attachments and drops its unknown fields; count is kept as is.
            Internal.redactElements(builder.conversation, TicketConversation.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TicketConversationList, Builder> {
        /**
         * Mutable from the start so decode can append to it; count starts null.
         */
        public List<TicketConversation> conversation = Internal.newMutableList();
        public Long count;

        public Builder() {
        }

        public Builder conversation(List<TicketConversation> conversation) {
            // Rejects null entries, then stores the caller's list object itself rather than a
            // copy.
            Internal.checkElementsNotNull(conversation);
            this.conversation = conversation;
            return this;
        }

        public Builder count(Long count) {
            this.count = count;
            return this;
        }

        @Override
        public TicketConversationList build() {
            return new TicketConversationList(this.conversation, this.count, super.buildUnknownFields());
        }
    }
}
