/*
 * Holds one conversation as a flat record of non-null values. The companion factory builds it from
 * a backend Conversation and the page number the conversation was fetched on. The factory replaces
 * most missing remote values with empty strings or zero and sets the pinned, deleted and removed
 * flags to false. Its PositionedItem position is that page number.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation

public data class LocalConversation(
    @JvmField val id: String,
    @JvmField val contextId: String,
    @JvmField val title: String,
    @JvmField val uiTitle: String,
    @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val latestMessageId: String,
    @JvmField val latestMessageBy: String,
    @JvmField val createdBy: String,
    @JvmField val type: String,
    @JvmField val conversationType: Long,
    @JvmField val unreadCount: Long,
    @JvmField val rtsToken: String,
    @JvmField val convoToken: String,
    @JvmField val coChannel: String,
    @JvmField val dmChannel: String,
    @JvmField val productDomain: String,
    @JvmField val lastActiveTime: String,
    @JvmField val body: String,
    // Not filled from the backend conversation; set to "" when converting one
    @JvmField val inviteLink: String,
    @JvmField val isDeleted: Boolean,
    @JvmField val isCurrentUserRemoved: Boolean,
    @JvmField val muted: Boolean,
    @JvmField val isPinned: Boolean,
    @JvmField val pageNo: Long,
) : PositionedItem {

    /**
     * Position is the page number, so all conversations fetched on the same page share one
     * position.
     */
    override val position: Long
        get() = pageNo

    public companion object {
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
                        // Only a non-null time goes through formatUtcForDatabase, and a null time
                        // gives an empty string without calling it.
                        remoteConversation.last_active_time?.let {
                            DateTimeUtils.formatUtcForDatabase(it)
                        } ?: ""
                    } catch (e: Exception) {
                        // Any exception from the conversion is logged with the conversation id and
                        // becomes an empty string, so one bad timestamp does not fail the whole
                        // conversion.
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
