package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation

public data class LocalConversation(
    val id: String,
    val contextId: String,
    val title: String,
    val uiTitle: String,
    val name: String,
    val desc: String,
    val latestMessageId: String,
    val latestMessageBy: String,
    val createdBy: String,
    val type: String,
    val conversationType: Long,
    val unreadCount: Long,
    val rtsToken: String,
    val convoToken: String,
    val coChannel: String,
    val dmChannel: String,
    val productDomain: String,
    val lastActiveTime: String,
    val body: String,
    // Not filled from the backend conversation; set to "" when converting one
    val inviteLink: String,
    val isDeleted: Boolean,
    val isCurrentUserRemoved: Boolean,
    val muted: Boolean,
    val isPinned: Boolean,
    val pageNo: Long,
) : PositionedItem {

    /**
     * Every conversation from one page shares the same position, because the position is just the
     * page number it was loaded on.
     */
    override val position: Long
        get() = pageNo

    public companion object {
        /**
         * The conversion never throws for a bad timestamp. Missing optional text fields become "",
         * and local-only fields start empty or false.
         */
        public fun fromConversation(
            pageNo: Long,
            remoteConversation: Conversation,
        ): LocalConversation {
            return LocalConversation(
                id = remoteConversation.id,
                contextId = remoteConversation.co_id ?: remoteConversation.id,
                title = remoteConversation.title ?: "",
                uiTitle = "",
                name = remoteConversation.name ?: "",
                desc = remoteConversation.desc ?: "",
                latestMessageId = remoteConversation.latest_Message_Id ?: "",
                latestMessageBy = remoteConversation.latest_Message_by ?: "",
                createdBy = remoteConversation.created_by ?: "",
                type = remoteConversation.type ?: "freshdesk",
                conversationType = remoteConversation.convoType,
                unreadCount = remoteConversation.unread_Message_Count ?: 0,
                rtsToken = remoteConversation.rts_token,
                convoToken = remoteConversation.convo_token ?: "",
                coChannel = remoteConversation.co_ch,
                dmChannel = remoteConversation.dm_ch,
                productDomain = remoteConversation.product_domain ?: "",
                lastActiveTime =
                    try {
                        // A null last_active_time gives "" without calling the formatter.
                        remoteConversation.last_active_time?.let {
                            DateTimeUtils.formatUtcForDatabase(it)
                        } ?: ""
                    } catch (e: Exception) {
                        // If the time can't be parsed, the error is logged with the conversation
                        // id and "" is stored, so one bad time doesn't fail the list.
                        Logger.e(
                            e,
                            "Exception parsing time for conversation : ${remoteConversation.id}",
                        )
                        ""
                    },
                body = remoteConversation.body ?: "",
                inviteLink = "",
                isDeleted = false,
                isCurrentUserRemoved = false,
                muted = remoteConversation.muted.orFalse(),
                isPinned = false,
                pageNo = pageNo,
            )
        }
    }
}
