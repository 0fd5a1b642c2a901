/*
 * Holds an analytics client's per-app state and turns it into protobuf records. The constructor
 * validates the app ID and opens preferences named after it, from which the identity and
 * user-property stores load. createMessage stamps each record with app ID, user properties, user
 * identity, device and app info, and, while tracking is on, the current page and session stamps;
 * createEvent and identify build on it. startTracking begins a session, setActivityName stamps
 * pages, and stopTracking makes page and session state read as absent. Most public methods are
 * synchronized on the client, so the shared stores change under one lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.heapanalytics.android.internal.HeapException;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class HeapClient {
    private String appId;
    private final Context context;
    private SharedPreferences prefs;
    private IdentityStore identityStore;
    private UserPropsStore userPropsStore;
    /**
     * Current session stamp; an id of -1 means no session, and updateSessionState replaces both
     * its id and its time.
     */
    private final TimestampBuffer sessionStore;
    /**
     * Current page stamp; it is reported only when its id is not -1 and a label has been set by
     * setActivityName.
     */
    private final SequencedTimestamp pageStore;
    private final ClientProtos.DeviceInfo deviceInfo;
    private final ClientProtos.AppInfo appInfo;
    /**
     * Id source: next() numbers events and synthetic pageviews and heartbeats, and the identity
     * and stamp stores receive it too.
     */
    private final LongSource config;
    private boolean tracking;
    private EventSink eventSink;
    private BuildConfigLoader buildConfigLoader;
    private final AppInfoProvider appInfoProvider;
    /**
     * Its views set is copied into every EVENT record by addGlobalProperties.
     */
    private final ScreenTracker extraProperties;

    /**
     * Throws HeapException when the app ID is not a base-10 long in [0, 2^53 − 1]; the null checks
     * run before that.
     */
    public HeapClient(String appId, Context context, LongSource config, EventSink eventSink, BuildConfigLoader buildConfigLoader,
                      AppInfoProvider appInfoProvider, ScreenTracker extraProperties) throws HeapException {
        HeapAssert.notNull(context);
        HeapAssert.notNull(config);
        HeapAssert.notNull(eventSink);
        HeapAssert.notNull(buildConfigLoader);
        HeapAssert.notNull(extraProperties);

        this.context = context;
        this.config = config;
        this.eventSink = eventSink;
        this.buildConfigLoader = buildConfigLoader;
        this.appInfoProvider = appInfoProvider;
        this.extraProperties = extraProperties;

        // The ID is normalised through parsing: "007" or "+7" becomes "7", the change is logged,
        // and everything after uses "7", so both spellings share one preferences file.
        long appIdLong = parseAppId(appId);
        this.appId = Long.toString(appIdLong);
        if (!appId.equals(this.appId)) {
            Log.i("Heap", appId + " converted to " + this.appId + ".");
        }

        // One preferences file per app ID keeps identity, user properties and the last initialised
        // user apart between apps.
        this.prefs = context.getSharedPreferences("com.heapanalytics.prefs." + this.appId, Context.MODE_PRIVATE);
        this.userPropsStore = new UserPropsStore(this.prefs);
        this.identityStore = new IdentityStore(this.prefs, this.config);
        this.sessionStore = new TimestampBuffer(this.config);
        this.pageStore = new SequencedTimestamp(this.config);
        this.deviceInfo = appInfoProvider.getDeviceInfo();
        // Built once here and reused in every record from createMessage; sendInitialization builds
        // a fresh copy instead.
        this.appInfo = buildAppInfo();
        // Off until startTracking, so page and session state read as null before then.
        this.tracking = false;
    }

    /**
     * Compares the user with the one saved under lastUserWithInitProps as a Base64 proto. Nothing
     * stored, or an empty string, counts as a change, so the first run sends an init message; a
     * stored value that fails to parse reports the error, disables the client and counts as no
     * change.
     */
    private boolean hasUserChanged(ClientProtos.UserInfo currentUser) {
        String userUserInfoStr = this.prefs.getString("lastUserWithInitProps", null);
        if (userUserInfoStr != null && userUserInfoStr.length() != 0) {
            try {
                ProtoParser p = new ProtoParser(ClientProtos.UserInfo.getDefaultInstance());
                ClientProtos.UserInfo userUserInfoFromStorage = (ClientProtos.UserInfo) p.parse(Base64.decode(userUserInfoStr, 0));
                return !currentUser.equals(userUserInfoFromStorage);
            } catch (HeapException e) {
                HeapAssert.failWith(e);
                HeapDisabler.disableOnError(e);
                return false;
            }
        }
        return true;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveLastUser(ClientProtos.UserInfo userInfo) {
        SharedPreferences.Editor e = this.prefs.edit();
        e.putString("lastUserWithInitProps", ProtoUtil.encodeToBase64(userInfo));
        e.apply();
    }

    /**
     * Uploads an init message only when the current user differs from the last one saved; the user
     * is saved as soon as upload returns, so repeated calls for the same user send nothing.
     */
    public final synchronized void sendInitialization(RequestHandler<InitProtos.InitMessage, HeapEvent> responseHandler) {
        ClientProtos.UserInfo.UserInfoBuilder userInfoBuilder = getUserBuilder();
        ClientProtos.UserInfo userInfo = (ClientProtos.UserInfo) userInfoBuilder.build();
        if (this.hasUserChanged(userInfo)) {
            InitProtos.InitMessage.InitMessageBuilder builder = InitProtos.InitMessage.newBuilder();
            builder.setAppId(this.getAppId());
            builder.setUser(this.getUserBuilder());
            // Device info is fetched anew here rather than taken from the cached field.
            builder.setDevice(this.appInfoProvider.getDeviceInfo());
            builder.setApp(this.buildAppInfo());
            InitProtos.InitMessage msg = (InitProtos.InitMessage) builder.build();
            new Tracker(this).upload(msg, responseHandler);
            this.saveLastUser(userInfo);
        }
    }

    /**
     * Reads the app's BuildConfig constants by reflection into an AppInfo. Each missing or wrongly
     * typed field is logged and left unset instead of failing the whole build.
     */
    public final ClientProtos.AppInfo buildAppInfo() {
        ClientProtos.AppInfo.AppInfoBuilder builder = ClientProtos.AppInfo.newBuilder();
        // A HeapException from loading BuildConfig ends the reads early; fields set before it stay
        // and the partial AppInfo is still returned.
        try {
            Object value;
            value = this.getBuildConfigField("APPLICATION_ID");
            if (value != null && value instanceof String) {
                builder.setApplicationId((String) value);
            } else {
                Log.i("Heap", "APPLICATION_ID is null or not a String");
            }

            value = this.getBuildConfigField("DEBUG");
            if (value != null && value instanceof Boolean) {
                builder.setDebug((Boolean) value);
            } else {
                Log.i("Heap", "DEBUG is null or not a boolean");
            }

            value = this.getBuildConfigField("BUILD_TYPE");
            if (value != null && value instanceof String) {
                builder.setBuildType((String) value);
            } else {
                Log.i("Heap", "BUILD_TYPE is null or not a string");
            }

            value = this.getBuildConfigField("FLAVOR");
            if (value != null && value instanceof String) {
                builder.setFlavor((String) value);
            } else {
                Log.i("Heap", "FLAVOR is null or not a string");
            }

            Object value1;
            value1 = this.getBuildConfigField("VERSION_CODE");
            if (value1 != null && value1 instanceof Integer) {
                builder.setVersionCode((Integer) value1);
            } else {
                Log.i("Heap", "VERSION_CODE is null or not an int");
            }

            value1 = this.getBuildConfigField("VERSION_NAME");
            if (value1 != null && value1 instanceof String) {
                builder.setVersionName((String) value1);
            } else {
                Log.i("Heap", "VERSION_NAME is null or not a string");
            }

            // Every public field named FLAVOR_<dimension> becomes one map entry: FLAVOR_color =
            // "red" is stored as color → red. split leaves an empty string at index 0, hence index
            // 1.
            Map<String, String> flavors = new HashMap<>();
            Class buildConfig = this.buildConfigLoader.load(this.context);
            for (Field f : buildConfig.getFields()) {
                String fieldKey = f.getName();
                if (fieldKey.startsWith("FLAVOR_")) {
                    Object fieldValue = this.getBuildConfigField(fieldKey);
                    if (fieldValue != null && fieldValue instanceof String) {
                        flavors.put(f.getName().split("FLAVOR_")[1], (String) fieldValue);
                    } else {
                        Log.i("Heap", "Flavor value for '" + fieldKey + "' is null or not a string.");
                    }
                }
            }

            builder.putAllFlavors(flavors);
        } catch (HeapException e) {
            Log.w("Heap", "Could not find BuildConfig", e);
        }

        return (ClientProtos.AppInfo) builder.build();
    }

    /**
     * Loads the BuildConfig class on every call and reads the named public static field. A missing
     * or inaccessible field is logged and yields null; a loader failure propagates as
     * HeapException.
     */
    private Object getBuildConfigField(String field) throws HeapException {
        Class buildConfig = this.buildConfigLoader.load(this.context);

        try {
            Field f = buildConfig.getField(field);
            Object value = f.get(null);
            return value;
        } catch (NoSuchFieldException e) {
            Log.w("Heap", "Field '" + field + "' does not exist in BuildConfig");
        } catch (IllegalAccessException e) {
            Log.w("Heap", "Field '" + field + "' cannot be accessed in BuildConfig");
        }

        return null;
    }

    /**
     * Starts a record of the given kind with the shared user, device and app data. KIND_NOT_SET is
     * rejected, and any kind other than EVENT, PAGEVIEW or SESSION reaches the outer default and
     * throws.
     */
    public final synchronized UserEvents.EventRecord.Builder createMessage(UserEvents.EventRecord.PayloadCase messageKind) {
        if (messageKind == UserEvents.EventRecord.PayloadCase.KIND_NOT_SET) {
            throw new IllegalArgumentException("messageKind must be a known kind");
        } else {
            UserEvents.EventRecord.Builder builder = UserEvents.EventRecord.newBuilder();
            builder.setAppId(this.getAppId());
            builder.putAllUserProperties(Collections.unmodifiableMap(this.getUserProperties().properties));
            builder.setUser(this.getUserBuilder());
            if (this.deviceInfo != null) {
                builder.setDevice(this.deviceInfo);
            }

            if (this.appInfo != null) {
                builder.setApp(this.appInfo);
            }

            // EVENT and PAGEVIEW have no break and fall through into SESSION: they receive both
            // the page stamp and the heartbeat, while SESSION receives only the heartbeat.
            switch (messageKind) {
                case EVENT:
                case PAGEVIEW:
                    UserEvents.SessionStart page = this.getPageState();
                    // Page and session stamps are null while not tracking or not yet set, and are
                    // then left off the record.
                    if (page != null) {
                        builder.setSessionStart(page);
                    }

                case SESSION:
                    UserEvents.Heartbeat sessionState = this.getSessionState();
                    if (sessionState != null) {
                        builder.setHeartbeat(sessionState);
                    }

                    switch (messageKind) {
                        // Only EVENT records get a new id and the current time; PAGEVIEW and
                        // SESSION reuse the id and time of the stamp they describe, so building
                        // one twice without a new stamp gives the same id.
                        case EVENT:
                            UserEvents.Event.Builder e = UserEvents.Event.newBuilder();
                            this.addGlobalProperties(e);
                            builder.setEvent((UserEvents.Event) e.build());
                            builder.setId(this.config.next());
                            builder.setTime(ProtoUtil.toTimestamp(System.currentTimeMillis()));
                            return builder;
                        case PAGEVIEW:
                            builder.setPageviewPayload(HeapEvent.getDefaultInstance());
                            HeapAssert.notNull(builder.getPageviewPayload());
                            builder.setId(builder.getSessionStart().id);
                            builder.setTime(builder.getSessionStart().getTime());
                            return builder;
                        case SESSION:
                            builder.setSessionPayload(HeapEvent.getDefaultInstance());
                            HeapAssert.notNull(builder.getSessionPayload());
                            builder.setId(builder.getHeartbeat().id);
                            builder.setTime(builder.getHeartbeat().getTime());
                            return builder;
                        default:
                            throw new IllegalStateException("Got an unexpected messageKind: " + messageKind);
                    }
                default:
                    throw new IllegalStateException("Got an unexpected messageKind: " + messageKind);
            }
        }
    }

    /**
     * Returns the EVENT record unchanged unless the kind is CUSTOM and tracking is off. In that
     * case page and session state were left off, so a synthetic pageview and heartbeat are
     * attached, each with a fresh id and the current time.
     */
    public final synchronized UserEvents.EventRecord.Builder createEvent(UserEvents.Event.KindCase kind) {
        UserEvents.EventRecord.Builder msg = this.createMessage(UserEvents.EventRecord.PayloadCase.EVENT);
        if (!kind.equals(UserEvents.Event.KindCase.CUSTOM) || this.isTracking()) {
            return msg;
        }
        msg.setSessionStart(this.createPageview());
        msg.setHeartbeat((UserEvents.Heartbeat) UserEvents.Heartbeat.newBuilder().setId(this.config.next()).setTime(ProtoUtil.toTimestamp(System.currentTimeMillis())).build());
        return msg;
    }

    private void addGlobalProperties(UserEvents.Event.Builder builder) {
        Set trackedViews = Collections.unmodifiableSet(extraProperties.views);

        UserEvents.ViewRef v;
        // The loop's update step adds v after the body reads it, so each tracked view is added
        // once, in iteration order.
        for (Iterator it = trackedViews.iterator(); it.hasNext(); builder.addView(v)) {
            v = (UserEvents.ViewRef) it.next();
        }
    }

    /**
     * Starts a new session: the current time plus the next id from the store's own id source.
     */
    private void updateSessionState() {
        TimestampBuffer sessionStore = this.sessionStore;
        sessionStore.timestamp = (EventTime) ProtoUtil.toTimestamp(System.currentTimeMillis()).build();
        sessionStore.id = sessionStore.idSource.next();
    }

    /**
     * Every call starts a fresh session stamp, even when tracking is already on.
     */
    public final synchronized void startTracking() {
        this.tracking = true;
        this.updateSessionState();
    }

    public final synchronized void stopTracking() {
        // Stamps are kept; they just stop being reported until tracking resumes.
        this.tracking = false;
    }

    public final synchronized boolean isTracking() {
        return this.tracking;
    }

    /**
     * Requires a pending migration and an identity. Clears the migration and sets userId to -1, so
     * the user is described by the identity alone, then persists the store.
     */
    public final synchronized void resetIdentity() {
        IdentityStore identityStore = this.identityStore;
        HeapAssert.notNull(identityStore.pendingMigration);
        HeapAssert.notNull(identityStore.identity);
        identityStore.pendingMigration = null;
        identityStore.userId = -1L;
        identityStore.save();
    }

    /**
     * The identity wins over the anonymous userId; at least one must be present, with a userId of
     * -1 counting as absent.
     */
    public final synchronized ClientProtos.UserInfo.UserInfoBuilder getUserBuilder() {
        IdentityStore identityStore = this.identityStore;
        boolean hasIdentity = identityStore.identity != null;
        HeapAssert.check(hasIdentity || identityStore.userId != -1L);
        ClientProtos.UserInfo.UserInfoBuilder builder = ClientProtos.UserInfo.newBuilder();
        if (hasIdentity) {
            builder.setIdentity(identityStore.identity);
        } else {
            builder.setUserId(NumericId.newBuilder().setValue(identityStore.userId));
        }
        return builder;
    }

    /**
     * Null or empty ids are ignored, though the current user is still saved as last user. An id of
     * 255 characters or more is cut to its first 254, so 300 characters become 254. Repeating the
     * current id changes nothing.
     */
    public final synchronized void identify(String id) {
        IdentityStore identityStore = this.identityStore;
        String appId = this.appId;
        boolean identityChanged = false;
        if (id != null && id.length() != 0) {
            if (id.length() >= 255) {
                Log.w("Heap", "Truncated identity to be fewer than 255 characters.");
                id = id.substring(0, 254);
            }
            if (!id.equals(identityStore.identity)) {
                // First identify of an anonymous user: a migration links the old userId to the new
                // identity and the userId is kept. Switching from one identity to another instead
                // drops the userId and marks the identity as changed.
                if (identityStore.identity == null) {
                    identityStore.pendingMigration = (MigrationProto.Migration) MigrationProto.Migration.newBuilder()
                            .setUserId(identityStore.userId)
                            .setIdentity(id)
                            .setAppId(appId)
                            .setTime(ProtoUtil.toTimestamp(System.currentTimeMillis()))
                            .build();
                } else {
                    identityStore.userId = -1L;
                }
                if (identityStore.identity != null) {
                    identityChanged = true;
                }
                identityStore.identity = id;
                identityStore.save();
            }
        } else {
            Log.w("Heap", "Null/Empty user identity provided. Ignoring call to Heap.identify.");
        }

        // A switched identity starts over: user properties are wiped on disk with a synchronous
        // commit, a new session and page stamp are taken, and SESSION then PAGEVIEW records go to
        // the sink. Both are sent only when tracking is on and the page has a label; otherwise the
        // race is logged.
        if (identityChanged) {
            UserPropsStore userPropsStore = this.userPropsStore;
            userPropsStore.properties = ClientProtos.UserProperties.newBuilder();
            HeapAssert.notNull(userPropsStore.properties);
            SharedPreferences.Editor editor = userPropsStore.prefs.edit();
            editor.remove("props");
            editor.putString("props", ProtoUtil.encodeToBase64(userPropsStore.properties.build()));
            editor.commit();
            this.updateSessionState();
            this.pageStore.stamp();
            UserEvents.Heartbeat sesh = this.getSessionState();
            UserEvents.SessionStart page = this.getPageState();
            if (sesh != null && page != null) {
                this.eventSink.accept((UserEvents.EventRecord) this.createMessage(UserEvents.EventRecord.PayloadCase.SESSION).build());
                this.eventSink.accept((UserEvents.EventRecord) this.createMessage(UserEvents.EventRecord.PayloadCase.PAGEVIEW).build());
            } else {
                Log.w("Heap", "Hit setEnvId / foregrounding of app race condition");
            }
        } else {
            // Recording this user as last initialised means a later sendInitialization for the
            // same user uploads nothing.
            this.saveLastUser((ClientProtos.UserInfo) this.getUserBuilder().build());
        }
    }

    public final synchronized MigrationProto.Migration getIdentifyMessage() {
        return this.identityStore.pendingMigration;
    }

    private synchronized ClientProtos.UserProperties getUserProperties() {
        return (ClientProtos.UserProperties) this.userPropsStore.properties.build();
    }

    /**
     * Asserts that tracking is on; an empty or null name leaves the page stamp untouched.
     */
    public final synchronized void setActivityName(String value) {
        HeapAssert.check(this.tracking);
        if (value == null || value.length() <= 0) {
            Log.w("Heap", "Empty/null activity name provided. Ignoring.");
            return;
        }

        this.pageStore.stamp();
        this.pageStore.label = value;
    }

    /**
     * Null while tracking is off, before any page stamp, or before a label is set.
     */
    private synchronized UserEvents.SessionStart getPageState() {
        if (!this.tracking) {
            return null;
        }
        SequencedTimestamp pageStore = this.pageStore;
        if (pageStore.id != -1L && pageStore.label != null) {
            return (UserEvents.SessionStart) UserEvents.SessionStart.newBuilder()
                    .setId(pageStore.id)
                    .setName(UserEvents.PageName.newBuilder().setName(pageStore.label))
                    .setTime(pageStore.timestamp)
                    .build();
        }
        return null;
    }

    private synchronized UserEvents.Heartbeat getSessionState() {
        if (!this.tracking) {
            return null;
        }
        TimestampBuffer sessionStore = this.sessionStore;
        if (sessionStore.id == -1L) {
            return null;
        }
        return (UserEvents.Heartbeat) UserEvents.Heartbeat.newBuilder().setId(sessionStore.id).setTime(sessionStore.timestamp).build();
    }

    /**
     * A nameless page stamp with a fresh id and the current time, used by createEvent.
     */
    final UserEvents.SessionStart createPageview() {
        return (UserEvents.SessionStart) UserEvents.SessionStart.newBuilder().setId(this.config.next()).setTime(ProtoUtil.toTimestamp(System.currentTimeMillis())).build();
    }

    public final synchronized String getAppId() {
        return this.appId;
    }

    /**
     * Accepts base-10 longs in [0, 2^53 − 1], the largest integer a double holds exactly: "-1" and
     * "9007199254740992" are rejected, "9007199254740991" passes. Unparseable text raises
     * HeapException with the NumberFormatException as cause.
     */
    private static long parseAppId(String appId) throws HeapException {
        long result;
        try {
            result = Long.parseLong(appId, 10);
        } catch (NumberFormatException e) {
            throw new HeapException("Invalid app ID: " + appId + ". App ID must parse to a long in base 10.", e);
        }

        if (result >= 0L && result <= 9007199254740991L) {
            return result;
        } else {
            throw new HeapException("Invalid app ID: " + appId + ". App ID must fall in range [0, 2^53).");
        }
    }
}
