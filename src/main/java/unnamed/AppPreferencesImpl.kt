/*
 * Backs each AppPreferences property with an RxSharedPreferences Preference over the given
 * SharedPreferences. Each property pairs a fixed key with the default that is returned while that
 * key is unset. Callers read, write or observe the value through the returned holder. Holders for
 * the same key see each other's writes because they all wrap the one store.
 */
package unnamed

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

class AppPreferencesImpl(sharedPreferences: SharedPreferences) : AppPreferences {

    /**
     * Each getter calls the preferences getter again on every access rather than caching the holder.
     */
    private val preferences: RxSharedPreferences = RxSharedPreferences.create(sharedPreferences)

    override val isSendMessageApiEnabled: Preference<Boolean>
        get() = preferences.getBoolean("sendMessageApiEnabled", false)

    override val domainUrl: Preference<String>
        get() = preferences.getString("domainUrl", "")

    /**
     * This is the only boolean here that defaults to true, so it reads as enabled until false is
     * stored.
     */
    override val isFreshconnectEnabled: Preference<Boolean>
        get() = preferences.getBoolean("isFreshconnectEnabled", true)

    override val accountChannelId: Preference<String>
        get() = preferences.getString("accountChannelId", "")

    override val appRtsToken: Preference<String>
        get() = preferences.getString("appRtsToken", "")

    override val isOnBoarded: Preference<Boolean>
        get() = preferences.getBoolean("isOnBoarded", false)

    override val isFeedLoadedFirst: Preference<Boolean>
        get() = preferences.getBoolean("isFeedLoadedFirst", false)

    /**
     * Defaults to dmConversation when nothing is stored.
     */
    override val homeActivityUserPosition: Preference<String>
        get() = preferences.getString("homeActivityUserPosition", "dmConversation")

    override val isDmAndGroupEnabled: Preference<Boolean>
        get() = preferences.getBoolean("isDmAndGroupEnabled", false)

    override val isSwipeToReplyOnBoarded: Preference<Boolean>
        get() = preferences.getBoolean("isSwipeToReplyOnBoarded", false)

    /**
     * The key pinOnBoarded1 differs from the property name; changing it would send previously
     * stored values back to the false default.
     */
    override val isPinOnBoarded: Preference<Boolean>
        get() = preferences.getBoolean("pinOnBoarded1", false)

    override val pinFeatureUsed: Preference<Boolean>
        get() = preferences.getBoolean("pinFeatureUsed", false)

    override val isFirstTimeSharingIntentShown: Preference<Boolean>
        get() = preferences.getBoolean("isFirstTimeSharingIntentShown", false)

}
