/*
 * Implements MessageRepository over a local database, a remote message source and Fcgoclient
 * calls. Reads mostly pass straight through from messageDao, while writes sit inside
 * Completable.fromAction, so nothing runs until subscription. Fetched pages pass through
 * saveMessages, which converts emoji, stores messages with their user links and emits the stored
 * list. Sends, uploads and channel subscriptions turn Fcgoclient callbacks or return values into
 * Rx emitters, and drafts live in an in-memory LRU cache keyed by conversation id.
 */
package unnamed

import android.app.Application
import com.dorvalin.backend.domain.fcgoclient.ByteResponder
import com.dorvalin.backend.domain.fcgoclient.ErrorResponder
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshconnect.backend.model.Message
import com.dorvalin.freshconnect.db.FreshconnectDb
import java.util.concurrent.Callable
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.Single
import timber.log.Timber

internal class LocalMessageRepository(
    private val application: Application,
    private val freshconnectDb: FreshconnectDb,
    private val localMessagesBoundaryCallbackFactory: MessagesPaginator.Factory,
    private val messageDataSource: MessagesDataSource,
    private val messageDao: MessageDao,
    private val messageUsersDao: MessageUsersCallback,
    private val emojiClient: EmojiConverter,
    private val messageDraftHolder: StringCache,
    private val chatMessageCacheHolder: ChatMessageCache
) : MessageRepository {

    override fun updateMessage(message: LocalMessage): Completable {
        return Completable.fromAction { messageDao.updateMessage(message) }
    }

    /**
     * Runs inside a database transaction and deletes through deleteMessagesOfPage with page 1 for
     * the given conversation.
     */
    override fun deleteConversation(conversationId: String) = Completable.fromAction {
        freshconnectDb.runInTransaction(Runnable {
            messageDao.deleteMessagesOfPage(1, conversationId)
        })
    }

    override fun clearConversation(messageId: String) = Completable.fromAction { messageDao.deleteMessagesOf(messageId) }

    override fun deleteMessages(messages: List<LocalMessage>) = Completable.fromAction { messageDao.deleteMessages(messages) }

    override fun saveMessages(
        messages: List<LocalMessage>
    ): Single<List<LocalMessage>> = Single.fromCallable(Callable<List<LocalMessage>> {
        // Gathers user link rows for every message so they can be inserted in the same transaction
        // as the messages.
        val toList = ArrayList<MessageUsers>()

        val messageList = messages.map {
            // Only a messageType of exactly "1" gets its body converted by emojiClient.toUnicode;
            // other messages are stored unchanged.
            val updatedMessage = if (it.messageType == "1") it.copy(body = emojiClient.toUnicode(it.body)) else it
            toList.addAll(updatedMessage.expanded())
            updatedMessage
        }

        // Both inserts run in one runInTransaction call, and an exception from either reaches the
        // Single as an error.
        freshconnectDb.runInTransaction(Runnable {
            messageDao.insertMessages(messageList)
            messageUsersDao.onMessageUsers(toList)
        })

        // Emits the stored list, so callers get bodies after emoji conversion.
        messageList
    }).doOnSuccess(SaveMessagesLogger)

    override fun saveMessage(localMessage: LocalMessage): Completable {
        return Completable.fromAction {
            // The user rows come from the unconverted message, but expanded reads only id,
            // senderId, usersIds and replyDetails, so converting the body first would give the
            // same rows.
            val toList = localMessage.expanded()
            val message = if (localMessage.messageType == "1") localMessage.copy(body = emojiClient.toUnicode(localMessage.body)) else localMessage
            freshconnectDb.runInTransaction(Runnable {
                messageDao.insertMessage(message)
                messageUsersDao.onMessageUsers(toList)
            })
        }
    }

    /**
     * Fetches a page from messageDataSource, logs its size and then stores it through
     * saveMessages. Subscribers get the emoji-converted list only after it is saved, and a failed
     * save fails the whole Single.
     */
    override fun getMessagesSince(
        page: Long,
        conversationId: String
    ): Single<List<LocalMessage>> = messageDataSource.getConversationMessages(page, conversationId)
        .doOnSuccess(Consumer<List<LocalMessage>> { Timber.d("Loaded messages for page: $page conv id : $conversationId, size : ${it.size}") })
        .flatMap(Function<List<LocalMessage>, Single<List<LocalMessage>>> { saveMessages(it) })

    override fun getMessage(conversationId: String, page: Long): Single<LocalMessage> = messageDao.getMessageAtPage(conversationId, page)

    override fun countUnread(conversationId: String, page: Long): Single<Int> = messageDao.getMessageCountByPage(conversationId, page)

    override fun getLatestMessage(conversationId: String): Single<LocalMessage> = messageDao.getLatestMessage(conversationId)

    override fun observeMessage(conversationId: String): Observable<String> = messageDao.observeMessage(conversationId).map(MessageIdMapper)

    override fun getOldestMessage(conversationId: String): Single<LocalMessage> = messageDao.getFirstMessage(conversationId)

    override fun observeMessages(
        messageId: String,
        conversationId: String
    ): Observable<List<LocalMessage>> = messageDao.observeMessages(messageId, conversationId)

    /**
     * The factory's paginator acts as boundary callback and loads more when the local list runs
     * out. Its network and refresh states back the PagedResource.
     */
    override fun observeChatMessages(conversationId: String): PagedResource<ChatMessage> = localMessagesBoundaryCallbackFactory.build(conversationId).run {
        // With these numbers the first load asks for about 150 items, three pages of 50. Further
        // loads start once the view comes within 100 items of a loaded edge. Placeholders stand as
        // nulls for rows that are not loaded yet.
        val pagedListConfig = PagedList.Config.Builder().run {
            setEnablePlaceholders(true)
            setInitialLoadSizeHint(150)
            setPageSize(50)
            setPrefetchDistance(100)
            build()
        }
        // Rows from getPagedMessages are mapped to ChatMessage before they reach the list. Here
        // this@run is the paginator built by the factory, not the builder.
        val pagedList = LivePagedListBuilder(messageDao.getPagedMessages(conversationId).map(ChatMessage.ChatMessageMapper(application, emojiClient, chatMessageCacheHolder)::invoke), pagedListConfig).apply {
            setBoundaryCallback(this@run)
        }.build()
        // Refresh always throws through NotImplementedAction. Retry hands this paginator to
        // RetryHelper.
        PagedResource(pagedList, networkState, refreshState, NotImplementedAction, { RetryableDataSource.RetryHelper.retryPrevious(this) })
    }

    override fun getMessagesByChannel(conversationId: String): Single<List<LocalMessage>> = messageDao.getFailedMessages(conversationId)

    override fun updateMessageStatus(
        oldId: String,
        newId: String,
        sendStatus: LocalMessage.LocalMessageCompanion.SendStatus
    ): Completable = Completable.fromAction { messageDao.updateStatus(oldId, newId, sendStatus.code) }

    override fun updateMessages(messages: List<LocalMessage>): Completable = Completable.fromAction { freshconnectDb.runInTransaction(Runnable { messageDao.updateMessages(messages) }) }

    override fun getPendingCount(messageId: String): Single<Int> = messageDao.getMessageCount(messageId)

    override fun getFailedCount(conversationId: String): Single<Int> = messageDao.getPendingCount(conversationId)

    override fun getMessage(messageId: String): Single<LocalMessage> = messageDao.getMessage(messageId)

    override fun getThreadMessages(conversationId: String): Single<List<LocalMessage>> = messageDao.getSendingMessages(conversationId)

    override fun clearMessages(): Completable = Completable.fromAction { messageDao.clearMessages() }

    /**
     * Delegates to messageDataSource.sendMessage with both ids and drops the returned value,
     * completing once that Single succeeds.
     */
    override fun markAsRead(
        conversationId: String,
        messageId: String
    ): Completable = messageDataSource.sendMessage(conversationId, messageId).ignoreElement()

    /**
     * Encodes the message and sends it through sendMessageViaRts. The decoding handler decodes
     * replies with Message.ADAPTER, and the error handler gets the same emitter. doOnError only
     * logs, so errors still reach the subscriber.
     */
    override fun sendMessage(
        message: Message
    ): Single<Message> = Single.create<Message> { emitter ->
        Fcgoclient.sendMessageViaRts(MessageCodec.encodeToBytes(message), ByteResponder(newDecodingHandler(emitter, Message.ADAPTER)), ErrorResponder(newErrorHandler(emitter)))
    }.doOnError(ErrorLogFunctionAlt)

    /**
     * Follows the same callback bridge as sendMessage but goes through sendMessageViaApi and logs
     * errors with ErrorLogFunction.
     */
    override fun resendMessage(
        message: Message
    ): Single<Message> = Single.create<Message> { emitter ->
        Fcgoclient.sendMessageViaApi(MessageCodec.encodeToBytes(message), ByteResponder(newDecodingHandler(emitter, Message.ADAPTER)), ErrorResponder(newErrorHandler(emitter)))
    }.doOnError(ErrorLogFunction)

    /**
     * The attachment may be null and is passed to encodeToBytes unchanged.
     */
    override fun sendAttachment(
        message: Message,
        attachment: Attachment?
    ): Single<Message> = Single.create<Message> { emitter ->
        Fcgoclient.createMessageObject(MessageCodec.encodeToBytes(message), MessageCodec.encodeToBytes(attachment), ByteResponder(newDecodingHandler(emitter, Message.ADAPTER)), ErrorResponder(newErrorHandler(emitter)))
    }

    /**
     * Replies are decoded with Attachment.ADAPTER; like sendAttachment, this method attaches no
     * error logging.
     */
    override fun uploadAttachment(
        conversationId: String,
        fileName: String,
        fileContent: ByteArray
    ): Single<Attachment> = Single.create<Attachment> { emitter ->
        Fcgoclient.uploadFile(conversationId, fileName, fileContent, ByteResponder(newDecodingHandler(emitter, Attachment.ADAPTER)), ErrorResponder(newErrorHandler(emitter)))
    }

    /**
     * Emits whatever subscribeToChannelExplicitly returns; an exception from it goes to onError
     * instead of escaping the create block.
     */
    override fun hasMessage(rtsToken: String, channelId: String): Single<Boolean> = Single.create<Boolean> { emitter ->
        Timber.d("subscribing to channel $channelId")
        try {
            emitter.onSuccess(Fcgoclient.subscribeToChannelExplicitly(channelId, rtsToken))
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Completes only when unSubscribeToChannel returns without throwing; otherwise the exception
     * becomes the error.
     */
    override fun archiveConversation(channelId: String): Completable = Completable.create { emitter ->
        Timber.d("unSubscribing to channel $channelId ")
        try {
            Fcgoclient.unSubscribeToChannel(channelId)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Single.just takes an already computed value, so the cache is read when getDraft is called,
     * not on subscribe. A missing entry yields an empty string.
     */
    override fun getDraft(conversationId: String): Single<String> {
        return Single.just(messageDraftHolder.lruCache[conversationId] ?: "")
    }

    override fun updateDraft(
        conversationId: String,
        message: String
    ): Completable {
        // Unlike getDraft, the write waits for subscription, and a later put for the same
        // conversation replaces the earlier draft.
        return Completable.fromAction { messageDraftHolder.lruCache.put(conversationId, message) }
    }

    override fun isSyncing(): Single<Boolean> = Single.create(CanShowDialogSource)

    override fun clearDrafts(): Completable = Completable.fromAction(UpdateDialogShownAction)

    override fun getMessagesForUser(conversationId: String): Single<List<LocalMessage>> = messageDao.getSentMessages(conversationId)

    companion object {
        // Sender, every listed user and the replied-to user, each linked to the message
        private fun LocalMessage.expanded(): ArrayList<MessageUsers> {
            val toList = ArrayList<MessageUsers>().apply {
                add(MessageUsers(messageId = id, userId = this@expanded.senderId))
                // Example: senderId "s", usersIds "a,b" and a blank replySenderId give rows for s,
                // a and b. Nothing removes duplicates, so a sender also listed in usersIds appears
                // twice. An empty usersIds still adds one row with an empty userId, because split
                // returns one empty element.
                addAll(usersIds.split(",").map { MessageUsers(messageId = id, userId = it) })
                if (replyDetails.replySenderId.isNotBlank()) add(MessageUsers(messageId = id, userId = replyDetails.replySenderId))
            }
            return toList
        }
    }

}
