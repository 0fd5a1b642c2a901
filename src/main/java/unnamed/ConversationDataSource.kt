/*
 * Loads a conversation's messages page by page from Fcgoclient and keeps each page's request in an
 * LRU cache, keyed by page number and conversation id. Page 1 comes from chatConversationsV2 and
 * first clears that conversation's cached pages; later pages come from chatConversationsHistory.
 * Each loader turns the client's byte callbacks into a Single, and MessagesMapper filters the
 * decoded Messages and converts them into LocalMessage lists. sendMessage uses the same callback
 * pattern to call markLastRead.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response
import com.dorvalin.freshconnect.backend.model.Message
import com.dorvalin.freshconnect.backend.model.Messages
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

internal class ConversationDataSource(private val cacheHolder: MessagesCache) : MessagesDataSource {

    override fun sendMessage(conversationId: String, messageId: String): Single<Response> {
        // Fcgoclient.markLastRead is called again on each subscription, and its success bytes are
        // decoded as a Response.
        return Single.create(MarkLastReadLoader(conversationId, messageId))
    }

    override fun getConversationMessages(pageNo: Long, conversationId: String): Single<List<LocalMessage>> {
        return when {
            // A blank id gives an empty list right away, without calling the client or touching
            // the cache.
            conversationId.isBlank() -> Single.just(emptyList())

            else -> {
                // Page 1 starts the conversation's pages over, so its cached pages are dropped.
                if (pageNo == 1L) cacheHolder.lruCache.snapshot().keys.filter { it.endsWith("conversationId:$conversationId") }.forEach { cacheHolder.lruCache.remove(it) }
                // For page 3 of conversation "abc" the key is "3conversationId:abc", which is why
                // the page-1 purge above matches keys by that suffix.
                val key = pageNo.toString() + "conversationId:$conversationId"
                // cache() replays the single result, and share().firstOrError() gives one upstream
                // subscription to concurrent subscribers, so a stored entry does not call the
                // client again.
                cacheHolder
                    .getOrCreate(key = key) {

                        (if (pageNo == 1L) Single.create(ChatConversationsLoader(conversationId))
                        else Single.create(ChatHistoryLoader))
                                .map(MessagesMapper(pageNo))
                                // A failed page is not kept, so the next request asks again.
                                .doOnError { cacheHolder.lruCache.remove(key) }
                                .cache()
                                .toObservable()
                                .share()
                                .firstOrError()
                    }
            }
        }
    }

    class ChatConversationsLoader(private val conversationId: String) : SingleOnSubscribe<Messages> {
        override fun subscribe(emitter: SingleEmitter<Messages>) {
            Fcgoclient.chatConversationsV2(conversationId,
                    MessagesBytesResponder(
                            emitter.newDecodingHandler(Messages.ADAPTER)),
                    MessagesErrorResponder(emitter.newErrorHandler()))
        }
    }

    /**
     * Later pages pass neither the conversation id nor the page number to the client.
     */
    object ChatHistoryLoader : SingleOnSubscribe<Messages> {
        override fun subscribe(emitter: SingleEmitter<Messages>) {
            Fcgoclient.chatConversationsHistory(
                    MessagesBytesResponder(
                            emitter.newDecodingHandler(Messages.ADAPTER)),
                    MessagesErrorResponder(emitter.newErrorHandler()))
        }
    }

    class MarkLastReadLoader(private val conversationId: String, private val messageId: String) : SingleOnSubscribe<Response> {
        override fun subscribe(emitter: SingleEmitter<Response>) {
            Fcgoclient.markLastRead(conversationId, messageId,
                    MessagesBytesResponder(
                            emitter.newDecodingHandler(Response.ADAPTER)),
                    MessagesErrorResponder(emitter.newErrorHandler()))
        }
    }

    /**
     * When convoType is 1, only messages whose mtype is "1", "4" or "remove_member" are kept; for
     * example, an mtype of "2" is dropped. Any other convoType, or null, keeps every message. Each
     * kept message is mapped with has_next, where null counts as false, and with pageNo.
     */
    private class MessagesMapper(private val pageNo: Long) : Function<Messages, List<LocalMessage>> {
        override fun apply(messages: Messages): List<LocalMessage> {
            val messageList: List<Message> = messages.message_list
            val convoType: Long? = messages.convoType
            return messageList
                    .filter {
                        !((convoType != null && convoType == 1L) && (it.mtype != "1" && it.mtype != "4" && it.mtype != "remove_member"))
                    }
                    .map(MessageToLocalMessage(messages.has_next == true, pageNo))
        }
    }
}
