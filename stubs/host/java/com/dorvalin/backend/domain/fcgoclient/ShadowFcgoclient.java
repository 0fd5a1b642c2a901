// Stand-in for the app's Go backend client: a Robolectric shadow of Fcgoclient, whose natives
// would call the Go library and through it the app's server. Neither can be had, so the static
// initializer (go.Seq.touch() and the native _init()) is replaced here, and each native the app
// calls is answered by the in-memory server (com.dorvalin.backend.server.BackendServer): success
// through the ByteResponder, failure as an encoded Error through the ErrorResponder. Arguments are
// read in the order the app's callers pass them, which for some calls differs from the names.
package com.dorvalin.backend.domain.fcgoclient;

import com.dorvalin.backend.server.BackendServer;

import java.util.function.Supplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Fcgoclient.class)
public class ShadowFcgoclient {
    private static BackendServer server() {
        return BackendServer.INSTANCE;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static void answer(ByteResponder bytesCallBack, ErrorResponder errorResponder, Supplier<byte[]> call) {
        byte[] bytes;
        try {
            bytes = call.get();
        } catch (BackendServer.ServerError e) {
            errorResponder.error(e.encoded());
            return;
        }
        bytesCallBack.bytes(bytes);
    }

    @Implementation
    protected static void whatIsMyDomain(String email, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().whatIsMyDomain(email));
    }

    @Implementation
    protected static void logout() {
        server().logout();
    }

    @Implementation
    protected static void updateDialogShown() {
        server().updateDialogShown();
    }

    @Implementation
    protected static boolean canShowDialog() {
        return server().canShowDialog();
    }

    @Implementation
    protected static void setHostAndAuth(String host, String auth) {
        server().setHostAndAuth(host, auth);
    }

    @Implementation
    protected static String getHostURL() {
        return server().getHostURL();
    }

    /** Called with (the client's directory, the session token or "", build type, platform). */
    @Implementation
    protected static void setupGoClient(String host, String productURL, String appVersion, String platform) {
        server().setupGoClient(host, productURL);
    }

    @Implementation
    protected static void loggedInUserDetails(ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, BackendServer.INSTANCE::loggedInUserDetails);
    }

    @Implementation
    protected static void users(ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, BackendServer.INSTANCE::users);
    }

    @Implementation
    protected static void initPayload(ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, BackendServer.INSTANCE::initPayload);
    }

    @Implementation
    protected static void calculateTimeDiff() {
        server().calculateTimeDiff();
    }

    @Implementation
    protected static void closeRTS() {
        server().closeRTS();
    }

    @Implementation
    protected static void establishRtsConnection() {
        server().establishRtsConnection();
    }

    @Implementation
    protected static void markLastRead(String conversationId, String offset, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().markLastRead(conversationId, offset));
    }

    /** Called with an encoded Message. */
    @Implementation
    protected static void sendMessageViaRts(byte[] msgId, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().sendMessage("sendMessageViaRts", msgId));
    }

    /** Called with an encoded Message. */
    @Implementation
    protected static void sendMessageViaApi(byte[] msgId, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().sendMessage("sendMessageViaApi", msgId));
    }

    @Implementation
    protected static void leaveConversation(String coId, String userId, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().leaveConversation(coId, userId));
    }

    @Implementation
    protected static void unSubscribeToChannel(String channelName) {
        server().unSubscribeToChannel(channelName);
    }

    @Implementation
    protected static boolean subscribeToChannelExplicitly(String channelName, String remoteToken) {
        return server().subscribeToChannelExplicitly(channelName, remoteToken);
    }

    /** Called with (conversation, "", the adding user, the user to add). */
    @Implementation
    protected static void conversationAddMember(String coId, String userId, String userType, String createdBy, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().conversationAddMember(coId, userType, createdBy));
    }

    /** Called with (user ids, conversation type). */
    @Implementation
    protected static void conversationWithMembers(String muids, String coIds, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().conversationWithMembers(muids, coIds));
    }

    @Implementation
    protected static void getConversation(String coId, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().getConversation(coId));
    }

    /** Called with (user ids, conversation type, title). */
    @Implementation
    protected static void createConvoWithMembers(String coType, String muids, String coName, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().createConvoWithMembers(coType, muids, coName));
    }

    /** Called with comma-separated conversation ids. */
    @Implementation
    protected static void getConversationsV2(String sortby, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().getConversationsV2(sortby));
    }

    @Implementation
    protected static void chatConversationsHistory(ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, BackendServer.INSTANCE::chatConversationsHistory);
    }

    /** Called with the conversation id. */
    @Implementation
    protected static void chatConversationsV2(String sortby, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().chatConversationsV2(sortby));
    }

    /** Called with (conversation, invite code, joining user). */
    @Implementation
    protected static void conversationJoinMember(String coId, String userId, String userType, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().conversationJoinMember(coId, userId, userType));
    }

    /** Called with (conversation, new title). */
    @Implementation
    protected static void conversationUpdate(String coIds, String context, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().conversationUpdate(coIds, context));
    }

    /** Called with the conversation id. */
    @Implementation
    protected static void ticketContext(String ticketId, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().ticketContext(ticketId));
    }

    /** Called with (conversation, per page, page number). */
    @Implementation
    protected static void ticketConversation(String ticketID, String coName, String ticketSubject, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().ticketConversation(ticketID, coName, ticketSubject));
    }

    @Implementation
    protected static void muteAndUnMuteConversation(String coId, boolean muted, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().muteAndUnMuteConversation(coId, muted));
    }

    @Implementation
    protected static void generateGroupInviteLink(String coId, String expiryInDays, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().generateGroupInviteLink(coId));
    }

    /** Called with (conversation, invite code). */
    @Implementation
    protected static void chatConversationInfoToJoin(String invitation, String secureToken, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().chatConversationInfoToJoin(invitation, secureToken));
    }

    /** Called with an encoded Message and an encoded Attachment or no bytes. */
    @Implementation
    protected static void createMessageObject(byte[] messageObj, byte[] mediaObject, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().createMessageObject(messageObj, mediaObject));
    }

    /** Called with (offset, page size, feed: 1 contextual, 2 DMs and groups). */
    @Implementation
    protected static void feedsV2(long serverTime, long limit, long offset, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().feedsV2(serverTime, limit, offset));
    }

    @Implementation
    protected static void irisRegisterDevice(String pushNotificationToken, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().irisRegisterDevice(pushNotificationToken));
    }

    @Implementation
    protected static void irisSetUp(String fcAccountId, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().irisSetUp(fcAccountId));
    }

    @Implementation
    protected static void irisUnregisterDevice(ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, BackendServer.INSTANCE::irisUnregisterDevice);
    }

    @Implementation
    protected static String stagingBuildType() {
        return server().buildType(false);
    }

    @Implementation
    protected static String prodBuildType() {
        return server().buildType(true);
    }

    /** Answers the stored bytes as they are. */
    @Implementation
    protected static void downloadFileContent(String url, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().downloadFileContent(url));
    }

    /** Called with (conversation, file name or path, bytes). */
    @Implementation
    protected static void uploadFile(String url, String contentType, byte[] fileSystem, ByteResponder bytesCallBack, ErrorResponder errorResponder) {
        answer(bytesCallBack, errorResponder, () -> server().uploadFile(url, contentType, fileSystem));
    }

    @Implementation
    protected static void setCallBack(RTSCallbacks rTSCallbacks) {
        server().setCallBack(rTSCallbacks);
    }
}
