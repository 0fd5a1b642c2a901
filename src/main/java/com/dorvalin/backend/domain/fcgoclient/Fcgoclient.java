package com.dorvalin.backend.domain.fcgoclient;

import go.Seq;

// Package fcgoclient wraps the Go router
public abstract class Fcgoclient {
    static {
        // Forces go.Seq to load and initialize the shared native library. This has to happen
        // before _init, because a native method whose library isn't loaded yet throws
        // UnsatisfiedLinkError.
        Seq.touch();
        // Initializes the Go package once, when the class loads. Every other native method here
        // depends on it, which is why other classes call touch() before their own native calls.
        _init();
    }

    /**
     * The class is abstract and its only constructor is private, so it is never instantiated. It
     * is only a holder for static calls.
     */
    private Fcgoclient() {
    } // Prevent construction.

    private static native void _init();

    // Triggers class initialization, which loads and initializes the native library.
    public static void touch() {
    }

    //
    // Gets the domain of an input email
    //
    // Given an input email, we run a query to get the domain. Once we get the results, we pass them to the given callback or errorCallBack.
    // To know more about how the callback works, read the docs on ByteResponder and see example on getConversation().
    public static native void whatIsMyDomain(String email, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // Logs in using email and password
    //
    // Given email and password, we run a query with Caliban client to get apikey and userID.
    // ALWAYS CALL THIS AFTER WhatIsMyDomain and PASS DOMAIN AS ARG 1, ELSE LOGIN WILL FAIL
    public static native void login(String domain, String email, String password, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // Log outs of everything and clears caches, dbs etc.
    public static native void logout();

    //
    // reset control to false so that datarates-in-app view can be shown in future launches for current user.
    public static native void resetRatingPreferences();

    //
    // update control to false so that don't show datarates-in-app view in current launch and it will be shown again.
    public static native void updateDialogShown();

    //
    // gives information if the datarates-in-app view can be shown for the current user.
    public static native boolean canShowDialog();

    //
    // Use this function to set the hoststring and Auth.
    public static native void setHostAndAuth(String host, String auth);

    //
    // Gets the hostURL
    public static native String getHostURL();

    //
    //  Call this method before using any query at the start of app with Host URL, Product website, App version and Platform
    public static native void setupGoClient(String host, String productURL, String appVersion, String platform);

    //
    // Get the MockPath and URL of the file.
    //
    // Given the file name, we return it's path and URL.
    public static native String getMockPathandURL(String jsonFileName);

    //
    // Fetches the updated users
    //
    // Once we get the results, we pass them to the given callback or errorCallBack.
    // To know more about how the callback works, read the docs on ByteResponder and see example on getConversation().
    public static native void updatedUsers(ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // Fetches the details of logged in user
    //
    // Once we get the results, we pass them to the given callback or errorCallBack.
    // To know more about how the callback works, read the docs on ByteResponder and see example on getConversation().
    public static native void loggedInUserDetails(ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // Fetches the details of users
    //
    // Once we get the results, we pass them to the given callback or errorCallBack.
    // To know more about how the callback works, read the docs on ByteResponder and see example on getConversation().
    public static native void users(ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // Get the details of the generated Payload for use of authentication for RTS connect
    //
    // When asked for, the Payload is passed to the given callback/errorCallBack calls
    public static native void initPayload(ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // Calls Calculate time diff fn from CGoClient.
    //
    // Stores the time diff between servertime, last sent event times
    public static native void calculateTimeDiff();

    //
    // Close RTS connection
    //
    public static native void closeRTS();

    //
    // Establish Rts connection from CGoclient
    //
    // Establishes RTS connection
    public static native void establishRtsConnection();

    //
    // mark last read from CGoClient
    //
    // updates the last read message offset in db, sends it to server
    public static native void markLastRead(String conversationId, String offset, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // sendMessageViaRTS from CGoClient
    //
    // sends message saved in db aganist the msgid via rts
    public static native void sendMessageViaRts(byte[] msgId, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    // sendMessageViaApi from CGoClient
    //
    // sends message saved in db aganist the msgid via api
    public static native void sendMessageViaApi(byte[] msgId, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    //
    // leaveConversation from CGoClient
    //
    // removes their userID from the passed conversation and updates db
    public static native void leaveConversation(String coId, String userId, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    //
    //@param channelName string of channel name
    //
    // unsubscribe from a channel from CGoClient
    //
    public static native void unSubscribeToChannel(String channelName);

    //
    // Explicitly subscribe to a new channel apart from subscription
    //
    //@param channelName a string of channel name
    //@param remoteToken string
    //
    public static native boolean subscribeToChannelExplicitly(String channelName, String remoteToken);

    //
    //
    // check if already subscribed to a channel before explicitly subscribing
    //
    //@param channelName string   a string of channel name
    public static native boolean ischannelAlreadySusbscribed(String channelName);

    //
    //
    // Fetches the channel and subcribes to it
    //
    // Given userID and apikey, gets the channel name, subscribes to it.
    public static native void subscribeToActiveChannel();

    /**
     * From here on, results come back through the ByteResponder or ErrorResponder passed in. The
     * methods themselves return nothing.
     */
    public static native void conversationAddMember(String coId, String userId, String userType, String createdBy, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void conversationWithMembers(String muids, String coIds, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void getConversation(String coId, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void createConvoWithMembers(String coType, String muids, String coName, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void getConversationsV2(String sortby, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void chatConversationsHistory(ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void chatConversationsV2(String sortby, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void conversationJoinMember(String coId, String userId, String userType, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void conversationUpdate(String coIds, String context, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void ticketContext(String ticketId, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void ticketConversation(String ticketID, String coName, String ticketSubject, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void muteAndUnMuteConversation(String coId, boolean muted, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void generateGroupInviteLink(String coId, String expiryInDays, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void chatConversationInfoToJoin(String invitation, String secureToken, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void createMessageObject(byte[] messageObj, byte[] mediaObject, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    /**
     * feedsV2 takes the same serverTime and limit as feeds, plus an offset.
     */
    public static native void feedsV2(long serverTime, long limit, long offset, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void feeds(long serverTime, long limit, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void irisRegisterDevice(String pushNotificationToken, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void irisSetUp(String fcAccountId, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void irisNotificationList(boolean shouldGroupByMessage, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void irisMarkAllNotificationsAsSeen();

    public static native void irisMarkAllNotificationsAsRead();

    public static native void irisUnregisterDevice(ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native String stagingBuildType();

    public static native String prodBuildType();

    public static native String getUsersAvatarBgColor(String userName);

    public static native void downloadFileContent(String url, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void downloadFile(String mediaFileName, String url, String contentType, String fileSystemTempPath, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void uploadFile(String url, String contentType, byte[] fileSystem, ByteResponder bytesCallBack, ErrorResponder errorResponder);

    public static native void activeteMockData(String caliBanQuery, String responseMockJson);

    public static native void deactivateMockData();

    public static native String currentTime();

    /**
     * Takes the RTSCallbacks object that receives the connection, message and subscription events
     * of the RTS link.
     */
    public static native void setCallBack(RTSCallbacks rTSCallbacks);

    static final class proxyRTSCallbacks implements RTSCallbacks, Seq.Proxy {
        /**
         * Identifies the Go object behind this proxy. It is fixed for the proxy's whole lifetime.
         */
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Takes an extra reference on the Go object before the refnum is handed back to native
            // code. This keeps the object alive while both sides hold it.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyRTSCallbacks(int refnum) {
            this.refnum = refnum;
            // Ties the Go-side reference to this proxy, so the Go object is not released while the
            // proxy is still reachable.
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void onConnection(long id);

        @Override
        public final native void onMessage(byte[] msg);

        @Override
        public final native void onSubscription(Exception error, String msg);
    }

    /**
     * Same reference pattern as proxyRTSCallbacks, for an ErrorResponder implemented in Go.
     * error() forwards the bytes to it.
     */
    static final class proxyErrorResponder implements ErrorResponder, Seq.Proxy {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Extra Go reference taken before the refnum crosses back to native code, as in
            // proxyRTSCallbacks.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyErrorResponder(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void error(byte[] b);
    }

    /**
     * Same reference pattern as proxyRTSCallbacks, for a ByteResponder implemented in Go. bytes()
     * forwards the payload to it.
     */
    static final class proxyByteResponder implements ByteResponder, Seq.Proxy {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Extra Go reference taken before the refnum crosses back to native code, as in
            // proxyRTSCallbacks.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyByteResponder(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final native void bytes(byte[] b);
    }

}
