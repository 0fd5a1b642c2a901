/*
 * Closed set of destinations: nothing, login with a prefilled URL, home, or a conversation with an
 * optional invite code.
 */
package unnamed

sealed class OpenTarget {
    object OpenNone : OpenTarget()
    data class OpenLogin(val preFillUrl: String) : OpenTarget()
    data class OpenHome(val openDmFirst:String, val canShowErrorDialog: Boolean) : OpenTarget()
    data class OpenConversation(
        val conversationId: String,
        val conversationType: Long,
        val inviteCode: String? = null
    ) : OpenTarget()

}
