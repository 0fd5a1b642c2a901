/*
 * Declares the message, conversation, draft and attachment operations, with RxJava result types.
 * Writes that return no value give a Completable. One-shot reads, sends and counts give a Single,
 * and Observable is used where a stream of values is returned. observeChatMessages instead returns
 * a PagedResource of display-ready ChatMessage items rather than LocalMessage rows.
 */
package unnamed

import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MessageRepository {
    /**
     * Pairs a channel id with an rtsToken, the same two values hasMessage takes as separate
     * parameters.
     */
    data class TokenHolder(
        val channelId: String,
        val rtsToken: String
    )

    fun clearDrafts(): Completable
    fun saveMessage(localMessage: LocalMessage): Completable
    fun updateMessage(message: LocalMessage): Completable
    fun deleteConversation(conversationId: String): Completable
    fun clearConversation(messageId: String): Completable
    fun deleteMessages(messages: List<LocalMessage>): Completable
    fun markAsRead(conversationId: String, messageId: String): Completable
    /**
     * Takes both an old and a new id along with the status to set.
     */
    fun updateMessageStatus(
        oldId: String,
        newId: String,
        sendStatus: LocalMessage.LocalMessageCompanion.SendStatus
    ): Completable

    fun getMessagesSince(page: Long, conversationId: String): Single<List<LocalMessage>>
    fun sendMessage(message: Message): Single<Message>
    fun sendAttachment(message: Message, attachment: Attachment?): Single<Message>
    /**
     * Overloads getMessage(messageId), and Kotlin tells the two apart by parameter count and
     * types.
     */
    fun getMessage(conversationId: String, page: Long): Single<LocalMessage>

    /**
     * The whole file content is passed as one ByteArray, so it is held in memory at once.
     */
    fun uploadAttachment(
        conversationId: String,
        fileName: String,
        fileContent: ByteArray
    ): Single<Attachment>

    fun saveMessages(messages: List<LocalMessage>): Single<List<LocalMessage>>
    fun clearMessages(): Completable
    fun isSyncing(): Single<Boolean>
    fun resendMessage(message: Message): Single<Message>
    fun countUnread(conversationId: String, page: Long): Single<Int>
    fun updateMessages(messages: List<LocalMessage>): Completable
    fun getMessagesByChannel(conversationId: String): Single<List<LocalMessage>>
    fun hasMessage(rtsToken: String, channelId: String): Single<Boolean>
    /**
     * Observes a conversation's messages stored after the given message id.
     */
    fun observeMessages(messageId: String, conversationId: String): Observable<List<LocalMessage>>
    fun getLatestMessage(conversationId: String): Single<LocalMessage>
    fun getPendingCount(messageId: String): Single<Int>
    fun getFailedCount(conversationId: String): Single<Int>
    fun getOldestMessage(conversationId: String): Single<LocalMessage>
    fun getThreadMessages(conversationId: String): Single<List<LocalMessage>>
    fun getDraft(conversationId: String): Single<String>
    fun updateDraft(conversationId: String, message: String): Completable
    fun getMessagesForUser(conversationId: String): Single<List<LocalMessage>>
    /**
     * Unlike the other reads, this yields mapped ChatMessage display models in a PagedResource.
     */
    fun observeChatMessages(conversationId: String): PagedResource<ChatMessage>
    fun archiveConversation(channelId: String): Completable
    fun observeMessage(conversationId: String): Observable<String>
    fun getMessage(messageId: String): Single<LocalMessage>
}
