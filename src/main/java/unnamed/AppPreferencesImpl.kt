package unnamed

import android.content.SharedPreferences

/**
 * Keys below are the stored names. Renaming one makes existing installs read the default.
 */
class AppPreferencesImpl(sharedPreferences: SharedPreferences) : AppPreferences {

    /**
     * Each getter calls preferences.a again on every access rather than caching the holder.
     */
    private val preferences: vm = vk(sharedPreferences)

    override val isSendMessageApiEnabled: vi<Boolean>
        get() = preferences.a("sendMessageApiEnabled", false)

    override val domainUrl: vi<String>
        get() = preferences.a("domainUrl", "")

    /**
     * The only flag that defaults to true.
     */
    override val isFreshconnectEnabled: vi<Boolean>
        get() = preferences.a("isFreshconnectEnabled", true)

    override val accountChannelId: vi<String>
        get() = preferences.a("accountChannelId", "")

    override val appRtsToken: vi<String>
        get() = preferences.a("appRtsToken", "")

    override val isOnBoarded: vi<Boolean>
        get() = preferences.a("isOnBoarded", false)

    override val isFeedLoadedFirst: vi<Boolean>
        get() = preferences.a("isFeedLoadedFirst", false)

    /**
     * The default value for a user who has no saved position yet.
     */
    override val homeActivityUserPosition: vi<String>
        get() = preferences.a("homeActivityUserPosition", "dmConversation")

    override val isDmAndGroupEnabled: vi<Boolean>
        get() = preferences.a("isDmAndGroupEnabled", false)

    override val isSwipeToReplyOnBoarded: vi<Boolean>
        get() = preferences.a("isSwipeToReplyOnBoarded", false)

    /**
     * The key differs from the property name; changing it resets the saved value to false.
     */
    override val isPinOnBoarded: vi<Boolean>
        get() = preferences.a("pinOnBoarded1", false)

}
