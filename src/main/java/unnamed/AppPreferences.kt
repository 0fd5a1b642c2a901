package unnamed

import com.f2prateek.rx.preferences2.Preference

/**
 * Each property is a Preference holder for one stored preference; keys and defaults come from the
 * implementation.
 */
interface AppPreferences {

    val isSendMessageApiEnabled: Preference<Boolean>

    val domainUrl: Preference<String>

    val isFreshconnectEnabled: Preference<Boolean>

    val accountChannelId: Preference<String>

    val appRtsToken: Preference<String>

    val isOnBoarded: Preference<Boolean>

    val isFeedLoadedFirst: Preference<Boolean>

    val homeActivityUserPosition: Preference<String>

    val isDmAndGroupEnabled: Preference<Boolean>

    val isSwipeToReplyOnBoarded: Preference<Boolean>

    val isPinOnBoarded: Preference<Boolean>

    val pinFeatureUsed: Preference<Boolean>

    val isFirstTimeSharingIntentShown: Preference<Boolean>

    companion object

}
