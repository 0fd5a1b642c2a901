package unnamed

import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshconnect.backend.model.Message

/**
 * Message storage and sending, mostly scoped by channelId or messageId. observeChatMessages is the
 * one call that pages already-mapped ChatMessage values rather than LocalMessage.
 */
interface MessageRepository {
    /**
     * Pairs a channel id with its rtsToken.
     */
    data class TokenHolder(
        val channelId: String,
        val rtsToken: String
    )

    fun clearDrafts(): dkf
    fun saveMessage(message: LocalMessage): dkf
    fun deleteMessage(messageId: String): dkf
    fun markAsRead(messageId: String, channelId: String): dkf
    fun updateMessageStatus(
        messageId: String,
        channelId: String,
        status: LocalMessage.LocalMessageCompanion.SendStatus
    ): dkf

    fun getMessagesSince(timestamp: Long, channelId: String): dlb<List<LocalMessage>>
    fun sendMessage(message: Message): dlb<Message>
    fun sendAttachment(message: Message, attachment: Attachment): dlb<Message>
    fun getMessageAt(channelId: String, timestamp: Long): dlb<LocalMessage>

    /**
     * The whole file is passed as one ByteArray, so it must fit in memory.
     */
    fun uploadAttachment(
        channelId: String,
        sendingId: String,
        file: ByteArray
    ): dlb<Attachment>

    fun storeMessages(messages: List<LocalMessage>): dlb<List<LocalMessage>>
    fun updateMessage(message: LocalMessage): dkf
    fun clearMessages(channelId: String): dkf
    fun deleteChannelMessage(messageId: String, channelId: String): dkf
    fun saveMessages(messages: List<LocalMessage>): dkf
    fun isSyncing(): dlb<Boolean>
    fun resendMessage(message: Message): dlb<Message>
    fun countUnreadMessages(channelId: String, timestamp: Long): dlb<Int>
    fun deleteAllMessages(): dkf
    fun updateMessages(messages: List<LocalMessage>): dkf
    fun getMessagesByChannel(channelId: String): dlb<List<LocalMessage>>
    fun hasMessage(messageId: String, channelId: String): dlb<Boolean>
    /**
     * Observes a channel's messages for the given userId.
     */
    fun observeMessages(channelId: String, userId: String): dkm<List<LocalMessage>>
    fun getLatestMessage(channelId: String): dlb<LocalMessage>
    fun getPendingCount(channelId: String): dlb<Int>
    fun getFailedCount(channelId: String): dlb<Int>
    fun getOldestMessage(channelId: String): dlb<LocalMessage>
    fun getThreadMessages(channelId: String): dlb<List<LocalMessage>>
    fun getDraft(channelId: String): dlb<String>
    fun getPendingMessages(channelId: String): dlb<List<LocalMessage>>
    fun observeChatMessages(channelId: String): PagedResource<ChatMessage>
    fun archiveConversation(channelId: String): dkf
    fun observeMessage(messageId: String): dkm<LocalMessage>
    fun getMessage(messageId: String): dlb<LocalMessage>
}
