/*
 * Immutable protobuf message built on the Wire library, wrapping one repeated field under tag 1: a
 * list of Conversation messages, each encoded and decoded through Conversation.ADAPTER. Decoding
 * appends one element per occurrence of tag 1 to the Builder's list and then builds, and the
 * constructor freezes that list as an immutable copy. newBuilder hands back a mutable copy for
 * edits. Undeclared tags are kept as unknownFields, and CREATOR lets the list cross Android
 * Parcels.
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
import java.util.List;

import okio.ByteString;

public final class FeedList extends AndroidMessage<FeedList, FeedList.Builder> {
  public static final ProtoAdapter<FeedList> ADAPTER = new ProtoAdapter_FeedList();

  public static final Parcelable.Creator<FeedList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * REPEATED means the field appears once per element in the encoded bytes; an empty list writes
   * nothing at all.
   */
  @WireField(
      tag = 1,
      adapter = "com.dorvalin.freshconnect.backend.model.Conversation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Conversation> conversation;

  public FeedList(List<Conversation> conversation) {
    this(conversation, ByteString.EMPTY);
  }

  public FeedList(List<Conversation> conversation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying into an immutable list means later changes to the caller's list, or to a Builder's
    // list, cannot alter this message.
    this.conversation = Internal.immutableCopyOf("conversation", conversation);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so adding to or removing from builder.conversation leaves this message's
    // list untouched.
    builder.conversation = Internal.copyOf("conversation", conversation);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeedList)) return false;
    FeedList o = (FeedList) other;
    // Lists compare element by element in order, so the same conversations in another order are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && conversation.equals(o.conversation);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + conversation.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list leaves the buffer empty, and the replace then yields "FeedList{}".
    if (!conversation.isEmpty()) builder.append(", conversation=").append(conversation);
    return builder.replace(0, 2, "FeedList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FeedList, Builder> {
    public List<Conversation> conversation;

    public Builder() {
      // Starts with an empty mutable list rather than null, so decode can append to it straight
      // away.
      conversation = Internal.newMutableList();
    }

    public Builder conversation(List<Conversation> conversation) {
      // Rejects a list that holds null elements; the list itself is stored without copying, and
      // the copy happens in build.
      Internal.checkElementsNotNull(conversation);
      this.conversation = conversation;
      return this;
    }

    @Override
    public FeedList build() {
      return new FeedList(conversation, super.buildUnknownFields());
    }
  }

  static final class ProtoAdapter_FeedList extends ProtoAdapter<FeedList> {
    ProtoAdapter_FeedList() {
      super(FieldEncoding.LENGTH_DELIMITED, FeedList.class);
    }

    @Override
    public int encodedSize(FeedList value) {
      // Size is the sum, over all elements, of tag, length prefix and the element's own encoded
      // size, plus the unknown bytes; it has to match encode.
      return Conversation.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FeedList value) throws IOException {
      // Writes each element as its own tag 1 entry, in list order.
      Conversation.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FeedList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 adds one element, so the decoded list keeps the order of the
          // encoded entries.
          case 1: builder.conversation.add(Conversation.ADAPTER.decode(reader)); break;
          default: {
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
    public FeedList redact(FeedList value) {
      Builder builder = value.newBuilder();
      // Redacts every element through Conversation.ADAPTER, replacing it in the builder's list,
      // before the unknown bytes are cleared.
      Internal.redactElements(builder.conversation, Conversation.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
