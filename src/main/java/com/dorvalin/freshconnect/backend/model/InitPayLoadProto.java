/*
 * Defines an immutable protobuf message, built on the Wire library, that carries nineteen tagged
 * fields: account, URL and channel strings, feature flags, a nested user and features message, and
 * a repeated list of Convo messages. Instances are created through the Builder, and the nested
 * adapter class reads bytes back through it. ProtoAdapter_InitPayLoadProto converts between the
 * message and bytes, and CREATOR reuses that same adapter to move the message through an Android
 * Parcel. Every scalar field is boxed, so null marks a field that was never set; such a field is
 * skipped when encoding, hashing and printing. Tags the class does not know are kept as unknown
 * fields, so they survive decoding followed by re-encoding.
 */
package com.dorvalin.freshconnect.backend.model;

import android.os.Parcelable;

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
 * Immutable value type: all fields are final and set once in the constructor, which is what lets
 * hashCode cache its result.
 */
public final class InitPayLoadProto extends AndroidMessage<InitPayLoadProto, InitPayLoadProto.Builder> {
  /**
   * The single codec for this type; the constructor hands it to the superclass, CREATOR wraps it,
   * and nested messages refer to it the same way through Users.ADAPTER, Convo.ADAPTER and
   * Features.ADAPTER.
   */
  public static final ProtoAdapter<InitPayLoadProto> ADAPTER = new ProtoAdapter_InitPayLoadProto ();

  /**
   * Parceling writes and reads the protobuf bytes produced by ADAPTER, so any field change made in
   * the adapter also changes the Parcel format.
   */
  public static final Parcelable.Creator<InitPayLoadProto> CREATOR = AndroidMessage.newCreator (ADAPTER);

  private static final long serialVersionUID = 0;

  /**
   * None of the DEFAULT_ constants are applied by the constructor, the Builder or decode in this
   * class, so an absent field stays null and any code that wants the default value must substitute
   * it itself.
   */
  public static final Long DEFAULT_ACCOUNT_ID = 0L;

  public static final String DEFAULT_COLLAB_URL = "";

  public static final String DEFAULT_RTS_URL = "";

  public static final String DEFAULT_RTS_ACCOUNT_ID = "";

  public static final String DEFAULT_ACC_CH = "";

  public static final String DEFAULT_USER_CH = "";

  public static final String DEFAULT_APP_RTS_TOKEN = "";

  public static final String DEFAULT_PROFILE_URL = "";

  public static final Boolean DEFAULT_FRESHCONNECT_ENABLED = false;

  public static final Boolean DEFAULT_COLLABORATORS_ALLOWED = false;

  public static final Boolean DEFAULT_DM_AND_GROUP_ENABLED = false;

  public static final String DEFAULT_ORG_NAME = "";

  public static final String DEFAULT_ACC_CHANNEL = "";

  public static final String DEFAULT_DOMAIN_URL = "";

  public static final Boolean DEFAULT_USE_RTS_PUB = false;

  public static final Boolean DEFAULT_MUTE_AND_LEAVE_ENABLED = false;

  /**
   * The tag number is the identity of the field on the wire; renaming the field is harmless, but
   * changing the tag or the adapter breaks compatibility with bytes that are already stored or
   * sent.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long account_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String collab_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rts_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rts_account_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String acc_ch;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_ch;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_rts_token;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String profile_url;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean freshconnect_enabled;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean collaborators_allowed;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean dm_and_group_enabled;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String org_name;

  /**
   * The adapter string names the static ADAPTER of the Users message, which lives in a different
   * package from this class.
   */
  @WireField(
      tag = 13,
      adapter = "com.dorvalin.freshcaller.backend.model.Users#ADAPTER"
  )
  public final Users user;

  /**
   * Repeated field: this list is never null once construction succeeds, because equals, hashCode,
   * toString and the adapter call methods on it with no null check; an absent field is an empty
   * list.
   */
  @WireField(
      tag = 14,
      adapter = "com.dorvalin.freshconnect.backend.model.Convo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Convo> convos;

  @WireField(
      tag = 15,
      adapter = "com.dorvalin.freshconnect.backend.model.Features#ADAPTER"
  )
  public final Features features;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String acc_channel;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String domain_url;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean use_rts_pub;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean mute_and_leave_enabled;

  /**
   * Convenience constructor for a message with no unknown fields; it passes ByteString.EMPTY
   * through to the full constructor.
   */
  public InitPayLoadProto(Long account_id, String collab_url, String rts_url, String rts_account_id,
      String acc_ch, String user_ch, String app_rts_token, String profile_url,
      Boolean freshconnect_enabled, Boolean collaborators_allowed, Boolean dm_and_group_enabled,
      String org_name, Users user, List<Convo> convos, Features features, String acc_channel,
      String domain_url, Boolean use_rts_pub, Boolean mute_and_leave_enabled) {
    this(account_id, collab_url, rts_url, rts_account_id, acc_ch, user_ch, app_rts_token, profile_url, freshconnect_enabled, collaborators_allowed, dm_and_group_enabled, org_name, user, convos, features, acc_channel, domain_url, use_rts_pub, mute_and_leave_enabled, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build; unknownFields holds raw bytes for tags this class does
   * not declare.
   */
  public InitPayLoadProto(Long account_id, String collab_url, String rts_url, String rts_account_id,
      String acc_ch, String user_ch, String app_rts_token, String profile_url,
      Boolean freshconnect_enabled, Boolean collaborators_allowed, Boolean dm_and_group_enabled,
      String org_name, Users user, List<Convo> convos, Features features, String acc_channel,
      String domain_url, Boolean use_rts_pub, Boolean mute_and_leave_enabled, ByteString unknownFields) {
    // Registers ADAPTER and the unknown bytes with the AndroidMessage base, which serves them back
    // through unknownFields().
    super(ADAPTER, unknownFields);
    this.account_id = account_id;
    this.collab_url = collab_url;
    this.rts_url = rts_url;
    this.rts_account_id = rts_account_id;
    this.acc_ch = acc_ch;
    this.user_ch = user_ch;
    this.app_rts_token = app_rts_token;
    this.profile_url = profile_url;
    this.freshconnect_enabled = freshconnect_enabled;
    this.collaborators_allowed = collaborators_allowed;
    this.dm_and_group_enabled = dm_and_group_enabled;
    this.org_name = org_name;
    this.user = user;
    // Stores an immutable list rather than the caller's list, so the message stays unchanged when
    // that list is edited later.
    this.convos = Internal.immutableCopyOf("convos", convos);
    this.features = features;
    this.acc_channel = acc_channel;
    this.domain_url = domain_url;
    this.use_rts_pub = use_rts_pub;
    this.mute_and_leave_enabled = mute_and_leave_enabled;
  }

  /**
   * Copies every field into a fresh Builder, making newBuilder().build() equal to this message;
   * redact relies on this to start from a full copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.account_id = account_id;
    builder.collab_url = collab_url;
    builder.rts_url = rts_url;
    builder.rts_account_id = rts_account_id;
    builder.acc_ch = acc_ch;
    builder.user_ch = user_ch;
    builder.app_rts_token = app_rts_token;
    builder.profile_url = profile_url;
    builder.freshconnect_enabled = freshconnect_enabled;
    builder.collaborators_allowed = collaborators_allowed;
    builder.dm_and_group_enabled = dm_and_group_enabled;
    builder.org_name = org_name;
    builder.user = user;
    // The Builder receives its own mutable list, so adding to or redacting builder.convos leaves
    // this message's immutable list untouched.
    builder.convos = Internal.copyOf("convos", convos);
    builder.features = features;
    builder.acc_channel = acc_channel;
    builder.domain_url = domain_url;
    builder.use_rts_pub = use_rts_pub;
    builder.mute_and_leave_enabled = mute_and_leave_enabled;
    // Carrying the unknown bytes across means a rebuilt message still re-encodes tags this class
    // cannot interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if every field and the raw unknown bytes match; Internal.equals
   * treats two nulls as equal, while convos is compared directly because it is never null.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InitPayLoadProto)) return false;
    InitPayLoadProto o = (InitPayLoadProto) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(account_id, o.account_id)
        && Internal.equals(collab_url, o.collab_url)
        && Internal.equals(rts_url, o.rts_url)
        && Internal.equals(rts_account_id, o.rts_account_id)
        && Internal.equals(acc_ch, o.acc_ch)
        && Internal.equals(user_ch, o.user_ch)
        && Internal.equals(app_rts_token, o.app_rts_token)
        && Internal.equals(profile_url, o.profile_url)
        && Internal.equals(freshconnect_enabled, o.freshconnect_enabled)
        && Internal.equals(collaborators_allowed, o.collaborators_allowed)
        && Internal.equals(dm_and_group_enabled, o.dm_and_group_enabled)
        && Internal.equals(org_name, o.org_name)
        && Internal.equals(user, o.user)
        && convos.equals(o.convos)
        && Internal.equals(features, o.features)
        && Internal.equals(acc_channel, o.acc_channel)
        && Internal.equals(domain_url, o.domain_url)
        && Internal.equals(use_rts_pub, o.use_rts_pub)
        && Internal.equals(mute_and_leave_enabled, o.mute_and_leave_enabled);
  }

  /**
   * The hash is cached in the inherited hashCode field, and 0 means not yet computed; if the real
   * hash happens to be 0 it is recomputed on every call. Each step is result * 37 + field hash,
   * with null counting as 0. For example, if the unknown fields hash to 1 and account_id is 5L (a
   * Long hashing to 5), the result after account_id is 1 * 37 + 5 = 42, and a null collab_url then
   * gives 42 * 37 + 0 = 1554.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (account_id != null ? account_id.hashCode() : 0);
      result = result * 37 + (collab_url != null ? collab_url.hashCode() : 0);
      result = result * 37 + (rts_url != null ? rts_url.hashCode() : 0);
      result = result * 37 + (rts_account_id != null ? rts_account_id.hashCode() : 0);
      result = result * 37 + (acc_ch != null ? acc_ch.hashCode() : 0);
      result = result * 37 + (user_ch != null ? user_ch.hashCode() : 0);
      result = result * 37 + (app_rts_token != null ? app_rts_token.hashCode() : 0);
      result = result * 37 + (profile_url != null ? profile_url.hashCode() : 0);
      result = result * 37 + (freshconnect_enabled != null ? freshconnect_enabled.hashCode() : 0);
      result = result * 37 + (collaborators_allowed != null ? collaborators_allowed.hashCode() : 0);
      result = result * 37 + (dm_and_group_enabled != null ? dm_and_group_enabled.hashCode() : 0);
      result = result * 37 + (org_name != null ? org_name.hashCode() : 0);
      result = result * 37 + (user != null ? user.hashCode() : 0);
      // No null check here, since convos always holds a list; an empty list adds the hash of an
      // empty list.
      result = result * 37 + convos.hashCode();
      result = result * 37 + (features != null ? features.hashCode() : 0);
      result = result * 37 + (acc_channel != null ? acc_channel.hashCode() : 0);
      result = result * 37 + (domain_url != null ? domain_url.hashCode() : 0);
      result = result * 37 + (use_rts_pub != null ? use_rts_pub.hashCode() : 0);
      result = result * 37 + (mute_and_leave_enabled != null ? mute_and_leave_enabled.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended with a leading ", " and then the first two characters are
   * swapped for the type name. With only account_id = 7 set, the buffer ", account_id=7" becomes
   * "InitPayLoadProto{account_id=7}". With nothing set, the buffer is empty, and replace on the
   * empty range still yields "InitPayLoadProto{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (account_id != null) builder.append(", account_id=").append(account_id);
    if (collab_url != null) builder.append(", collab_url=").append(collab_url);
    if (rts_url != null) builder.append(", rts_url=").append(rts_url);
    if (rts_account_id != null) builder.append(", rts_account_id=").append(rts_account_id);
    if (acc_ch != null) builder.append(", acc_ch=").append(acc_ch);
    if (user_ch != null) builder.append(", user_ch=").append(user_ch);
    if (app_rts_token != null) builder.append(", app_rts_token=").append(app_rts_token);
    if (profile_url != null) builder.append(", profile_url=").append(profile_url);
    if (freshconnect_enabled != null) builder.append(", freshconnect_enabled=").append(freshconnect_enabled);
    if (collaborators_allowed != null) builder.append(", collaborators_allowed=").append(collaborators_allowed);
    if (dm_and_group_enabled != null) builder.append(", dm_and_group_enabled=").append(dm_and_group_enabled);
    if (org_name != null) builder.append(", org_name=").append(org_name);
    if (user != null) builder.append(", user=").append(user);
    // An empty list is treated like an absent field and left out of the text.
    if (!convos.isEmpty()) builder.append(", convos=").append(convos);
    if (features != null) builder.append(", features=").append(features);
    if (acc_channel != null) builder.append(", acc_channel=").append(acc_channel);
    if (domain_url != null) builder.append(", domain_url=").append(domain_url);
    if (use_rts_pub != null) builder.append(", use_rts_pub=").append(use_rts_pub);
    if (mute_and_leave_enabled != null) builder.append(", mute_and_leave_enabled=").append(mute_and_leave_enabled);
    return builder.replace(0, 2, "InitPayLoadProto{").append('}').toString();
  }

  /**
   * Uses LENGTH_DELIMITED encoding because a whole message is written as a byte length followed by
   * its bytes when nested in another message.
   */
  static final class ProtoAdapter_InitPayLoadProto extends ProtoAdapter<InitPayLoadProto> {
    ProtoAdapter_InitPayLoadProto() {
      super(FieldEncoding.LENGTH_DELIMITED, InitPayLoadProto.class);
    }

    /**
     * Must stay in step with encode: each field that encode writes is counted here with the same
     * tag and adapter, absent fields add 0, and the raw unknown bytes are added last by length.
     */
    @Override
    public int encodedSize(InitPayLoadProto value) {
      return (value.account_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.account_id) : 0)
          + (value.collab_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.collab_url) : 0)
          + (value.rts_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.rts_url) : 0)
          + (value.rts_account_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.rts_account_id) : 0)
          + (value.acc_ch != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.acc_ch) : 0)
          + (value.user_ch != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_ch) : 0)
          + (value.app_rts_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.app_rts_token) : 0)
          + (value.profile_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.profile_url) : 0)
          + (value.freshconnect_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.freshconnect_enabled) : 0)
          + (value.collaborators_allowed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.collaborators_allowed) : 0)
          + (value.dm_and_group_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.dm_and_group_enabled) : 0)
          + (value.org_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.org_name) : 0)
          + (value.user != null ? Users.ADAPTER.encodedSizeWithTag(13, value.user) : 0)
          + Convo.ADAPTER.asRepeated().encodedSizeWithTag(14, value.convos)
          + (value.features != null ? Features.ADAPTER.encodedSizeWithTag(15, value.features) : 0)
          + (value.acc_channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.acc_channel) : 0)
          + (value.domain_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.domain_url) : 0)
          + (value.use_rts_pub != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.use_rts_pub) : 0)
          + (value.mute_and_leave_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(19, value.mute_and_leave_enabled) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the present fields in tag order, 1 to 19, followed by the raw unknown bytes; fields
     * holding null are left out entirely.
     */
    @Override
    public void encode(ProtoWriter writer, InitPayLoadProto value) throws IOException {
      if (value.account_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.account_id);
      if (value.collab_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.collab_url);
      if (value.rts_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rts_url);
      if (value.rts_account_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rts_account_id);
      if (value.acc_ch != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.acc_ch);
      if (value.user_ch != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_ch);
      if (value.app_rts_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.app_rts_token);
      if (value.profile_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.profile_url);
      if (value.freshconnect_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.freshconnect_enabled);
      if (value.collaborators_allowed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.collaborators_allowed);
      if (value.dm_and_group_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.dm_and_group_enabled);
      if (value.org_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.org_name);
      if (value.user != null) Users.ADAPTER.encodeWithTag(writer, 13, value.user);
      // The repeated adapter writes one tagged entry per element with no null guard, relying on
      // convos never being null; an empty list writes nothing.
      Convo.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.convos);
      if (value.features != null) Features.ADAPTER.encodeWithTag(writer, 15, value.features);
      if (value.acc_channel != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.acc_channel);
      if (value.domain_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.domain_url);
      if (value.use_rts_pub != null) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.use_rts_pub);
      if (value.mute_and_leave_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.mute_and_leave_enabled);
      // Appending the unknown bytes unchanged lets a message decoded from a newer schema keep its
      // extra tags when it is encoded again.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tag after tag into a fresh Builder until the message ends, then builds. When a
     * non-repeated tag appears more than once, each setter call overwrites the last, so the final
     * occurrence wins.
     */
    @Override
    public InitPayLoadProto decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The value returned here marks the message's bounds and must be handed back to endMessage
      // once all of its tags have been read.
      long token = reader.beginMessage();
      // nextTag returns -1 when the bytes of this message are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.account_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.collab_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rts_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.rts_account_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.acc_ch(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.user_ch(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.app_rts_token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.profile_url(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.freshconnect_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.collaborators_allowed(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.dm_and_group_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.org_name(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.user(Users.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 14 appends one element to the list that the Builder constructor
          // created, so the wire order of the elements is preserved.
          case 14: builder.convos.add(Convo.ADAPTER.decode(reader)); break;
          case 15: builder.features(Features.ADAPTER.decode(reader)); break;
          case 16: builder.acc_channel(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.domain_url(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.use_rts_pub(ProtoAdapter.BOOL.decode(reader)); break;
          case 19: builder.mute_and_leave_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognized tag is read using its declared wire encoding and stored as an unknown
          // field instead of being discarded or rejected.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the bounds opened by beginMessage, using the value that call returned.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy in which the nested user, features and each convo element are passed through
     * their own adapters' redact, and the unknown bytes are dropped; the scalar fields are copied
     * over unchanged.
     */
    @Override
    public InitPayLoadProto redact(InitPayLoadProto value) {
      Builder builder = value.newBuilder();
      if (builder.user != null) builder.user = Users.ADAPTER.redact(builder.user);
      // Redacts the list elements inside the builder's own mutable copy of convos, so the input
      // message is not altered.
      Internal.redactElements(builder.convos, Convo.ADAPTER);
      if (builder.features != null) builder.features = Features.ADAPTER.redact(builder.features);
      // Dropping unknown bytes means a redacted copy can never carry tags this class is unable to
      // inspect.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, single-use collector of field values: its fields are public and may be assigned
   * directly, as redact does, and build snapshots them into a new immutable message.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<InitPayLoadProto, Builder> {
    public Long account_id;

    public String collab_url;

    public String rts_url;

    public String rts_account_id;

    public String acc_ch;

    public String user_ch;

    public String app_rts_token;

    public String profile_url;

    public Boolean freshconnect_enabled;

    public Boolean collaborators_allowed;

    public Boolean dm_and_group_enabled;

    public String org_name;

    public Users user;

    /**
     * May point either at the list created in the constructor or at a list supplied through
     * convos(List); in both cases build stores its own immutable version.
     */
    public List<Convo> convos;

    public Features features;

    public String acc_channel;

    public String domain_url;

    public Boolean use_rts_pub;

    public Boolean mute_and_leave_enabled;

    /**
     * Starts with an empty mutable list so that decode can add elements one at a time without
     * first setting the list.
     */
    public Builder() {
      convos = Internal.newMutableList();
    }

    public Builder account_id(Long account_id) {
      this.account_id = account_id;
      return this;
    }

    public Builder collab_url(String collab_url) {
      this.collab_url = collab_url;
      return this;
    }

    public Builder rts_url(String rts_url) {
      this.rts_url = rts_url;
      return this;
    }

    public Builder rts_account_id(String rts_account_id) {
      this.rts_account_id = rts_account_id;
      return this;
    }

    public Builder acc_ch(String acc_ch) {
      this.acc_ch = acc_ch;
      return this;
    }

    public Builder user_ch(String user_ch) {
      this.user_ch = user_ch;
      return this;
    }

    public Builder app_rts_token(String app_rts_token) {
      this.app_rts_token = app_rts_token;
      return this;
    }

    public Builder profile_url(String profile_url) {
      this.profile_url = profile_url;
      return this;
    }

    public Builder freshconnect_enabled(Boolean freshconnect_enabled) {
      this.freshconnect_enabled = freshconnect_enabled;
      return this;
    }

    public Builder collaborators_allowed(Boolean collaborators_allowed) {
      this.collaborators_allowed = collaborators_allowed;
      return this;
    }

    public Builder dm_and_group_enabled(Boolean dm_and_group_enabled) {
      this.dm_and_group_enabled = dm_and_group_enabled;
      return this;
    }

    public Builder org_name(String org_name) {
      this.org_name = org_name;
      return this;
    }

    public Builder user(Users user) {
      this.user = user;
      return this;
    }

    /**
     * Rejects a list containing null elements before storing it, since encode and the other
     * methods would otherwise meet those nulls later; the list itself is stored as given, not
     * copied.
     */
    public Builder convos(List<Convo> convos) {
      Internal.checkElementsNotNull(convos);
      this.convos = convos;
      return this;
    }

    public Builder features(Features features) {
      this.features = features;
      return this;
    }

    public Builder acc_channel(String acc_channel) {
      this.acc_channel = acc_channel;
      return this;
    }

    public Builder domain_url(String domain_url) {
      this.domain_url = domain_url;
      return this;
    }

    public Builder use_rts_pub(Boolean use_rts_pub) {
      this.use_rts_pub = use_rts_pub;
      return this;
    }

    public Builder mute_and_leave_enabled(Boolean mute_and_leave_enabled) {
      this.mute_and_leave_enabled = mute_and_leave_enabled;
      return this;
    }

    /**
     * Gathers the unknown fields collected through addUnknownField or addUnknownFields and passes
     * every current value to the full constructor; none of the fields is checked for presence.
     */
    @Override
    public InitPayLoadProto build() {
      return new InitPayLoadProto(account_id, collab_url, rts_url, rts_account_id, acc_ch, user_ch, app_rts_token, profile_url, freshconnect_enabled, collaborators_allowed, dm_and_group_enabled, org_name, user, convos, features, acc_channel, domain_url, use_rts_pub, mute_and_leave_enabled, buildUnknownFields());
    }
  }
}
