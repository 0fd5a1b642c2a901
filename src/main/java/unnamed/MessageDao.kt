/*
 * Declares the local message store. Reads come back as RxJava Single for one-shot results or
 * Observable for ongoing updates, and writes return nothing. getPagedMessages supplies a paging
 * DataSource.Factory keyed by Int that pairs each message with its users. Lookups are scoped by
 * channel id, by conversation id plus page number, or by annotation id.
 */
package unnamed

import androidx.paging.DataSource
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Access to locally stored messages.
 */
interface MessageDao {
    fun observeMessages(channelId: String, messageIdFilter: String): Observable<List<LocalMessage>>

    /**
     * Looks up by annotation id rather than message id; a missing row arrives as an error, since a
     * Single cannot emit null.
     */
    fun getMessage(annotationId: String): Single<LocalMessage>

    /**
     * Like deleteMessagesOfPage and getMessageCountByPage, this addresses messages by page number,
     * the same value LocalMessage reports as its position.
     */
    fun getMessageAtPage(channelId: String, pageNo: Long): Single<LocalMessage>

    fun clearMessages()

    fun deleteMessagesOfPage(pageNo: Long, conversationId: String)

    fun insertMessage(message: LocalMessage)

    /**
     * Takes status as a plain Int rather than SendStatus, and SendStatusMapper converts between
     * the two.
     */
    fun updateStatus(conversationId: String, messageId: String, status: Int)

    fun insertMessages(messages: List<LocalMessage>)

    fun getMessageCount(channelId: String): Single<Int>

    fun getMessageCountByPage(channelId: String, pageNo: Long): Single<Int>

    fun updateMessage(message: LocalMessage)

    fun updateMessages(messages: List<LocalMessage>)

    fun getPendingCount(channelId: String): Single<Int>

    fun getPagedMessages(channelId: String): DataSource.Factory<Int, LocalMessageWithUser>

    fun deleteMessages(messages: List<LocalMessage>)

    fun getLatestMessage(channelId: String): Single<LocalMessage>

    fun observeMessage(annotationId: String): Observable<LocalMessage>

    fun getFirstMessage(
        channelId: String
    ): Single<LocalMessage>

    fun deleteMessagesOf(channelId: String)

    fun getSendingMessages(channelId: String): Single<List<LocalMessage>>

    fun getFailedMessages(channelId: String): Single<List<LocalMessage>>

    fun getSentMessages(channelId: String): Single<List<LocalMessage>>

    /**
     * Result row for getPagedMessages, holding one message with the list of users attached to it.
     */
    data class LocalMessageWithUser(
        val localMessage: LocalMessage,
        val messageUsers: List<LocalUser>
    )

    companion object
}
