package unnamed

/**
 * Each property is a vi holder for one stored preference; keys and defaults come from the
 * implementation.
 */
interface AppPreferences {

    val isSendMessageApiEnabled: vi<Boolean>

    val domainUrl: vi<String>

    val isFreshconnectEnabled: vi<Boolean>

    val accountChannelId: vi<String>

    val appRtsToken: vi<String>

    val isOnBoarded: vi<Boolean>

    val isFeedLoadedFirst: vi<Boolean>

    val homeActivityUserPosition: vi<String>

    val isDmAndGroupEnabled: vi<Boolean>

    val isSwipeToReplyOnBoarded: vi<Boolean>

    val isPinOnBoarded: vi<Boolean>

    companion object

}
