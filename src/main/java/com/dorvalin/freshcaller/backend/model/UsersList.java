/*
 * Wraps a repeated list of UserFieldEntry messages under tag 1 as a Wire protobuf message that can
 * also be parceled. The constructor freezes the list into an immutable copy, while the Builder
 * holds a mutable list that UsersListAdapter.decode appends to, one entry per tag-1 occurrence,
 * keeping wire order. Encoding, sizing and redaction hand each element to UserFieldEntry.ADAPTER,
 * and unrecognized tags are preserved as unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class UsersList extends AndroidMessage<UsersList, UsersList.Builder> {
    public static final ProtoAdapter<UsersList> ADAPTER = new UsersListAdapter();

    public static final Parcelable.Creator<UsersList> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.dorvalin.freshcaller.backend.model.UserFieldEntry#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserFieldEntry> userList;

    public UsersList(List<UserFieldEntry> userList) {
        this(userList, ByteString.EMPTY);
    }

    public UsersList(List<UserFieldEntry> userList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an immutable copy, so later changes to the caller's or the builder's list do not
        // reach this message.
        this.userList = Internal.immutableCopyOf("userList", userList);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so the builder can add or remove entries without touching this message's
        // frozen list.
        builder.userList = Internal.copyOf("userList", userList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UsersList)) return false;
        UsersList o = (UsersList) other;
        // userList is compared directly because the constructor always sets it; List.equals also
        // requires the entries in the same order.
        return unknownFields().equals(o.unknownFields())
                && userList.equals(o.userList);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + userList.hashCode();
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, giving "UsersList{}"; otherwise ", userList=[...]" has its
        // leading comma replaced by the class name.
        if (!userList.isEmpty()) builder.append(", userList=").append(userList);
        return builder.replace(0, 2, "UsersList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UsersList, Builder> {
        public List<UserFieldEntry> userList;

        public Builder() {
            // Starts with an empty mutable list so decode can add entries straight away.
            userList = Internal.newMutableList();
        }

        public Builder userList(List<UserFieldEntry> userList) {
            Internal.checkElementsNotNull(userList);
            // The given list itself is stored, not copied; the copy happens when build calls the
            // constructor.
            this.userList = userList;
            return this;
        }

        public UsersList build() {
            return new UsersList(userList, super.buildUnknownFields());
        }
    }

    static final class UsersListAdapter extends ProtoAdapter<UsersList> {
        UsersListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UsersList.class);
        }

        public int encodedSize(UsersList value) {
            // Counts tag and length prefix for each element; an empty list adds nothing.
            return UserFieldEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.userList)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UsersList value) throws IOException {
            // Writes one tag-1 field per element in list order; an empty list writes nothing
            // before the unknown bytes.
            UserFieldEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.userList);
            writer.writeBytes(value.unknownFields());
        }

        public UsersList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 field holds one entry, so entries accumulate in the order
                        // they are read.
                        builder.userList.add(UserFieldEntry.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public UsersList redact(UsersList value) {
            Builder builder = value.newBuilder();
            // Replaces each entry in the builder's list with UserFieldEntry.ADAPTER's redacted
            // form, then drops unknown fields.
            Internal.redactElements(builder.userList, UserFieldEntry.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
