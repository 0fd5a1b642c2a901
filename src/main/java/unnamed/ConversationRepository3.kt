/*
 * Wraps Fcgoclient's callback-style conversation calls in RxJava Single and Completable values, so
 * each call is made lazily, once per subscription. Each method hands the emitter to
 * newDecodingHandler, with the expected model's ADAPTER, and to newErrorHandler. Calls with no
 * result body use toResponseHandler and toErrorHandler instead. The two feed methods page by
 * offset, 15 conversations a page, and turn a GoException with code 0 into an empty list. Only the
 * general feed is kept in conversationListCache, as one replaying Single per page.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import com.dorvalin.freshcaller.backend.model.Response
import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.ConversationInfo
import com.dorvalin.freshconnect.backend.model.ConversationJoinInfo
import com.dorvalin.freshconnect.backend.model.FeedList
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import io.reactivex.Completable
import io.reactivex.Single
/**
 * conversationListCache is read and written only by fetchConversations; every other method makes a
 * fresh call on each subscription.
 */
class ConversationRepository3(
    private val conversationListCache: ConversationPageSource
) : ConversationApi {
    companion object {
        /**
         * Page size for both feed methods. It also sets the offset step, so page n starts at (n -
         * 1) * 15.
         */
        private const val FEED_PAGE_SIZE = 15

        /**
         * Builds the Single that fetchConversations stores for a page. The
         * cache().take(1).firstOrError() chain makes the network call on the first subscription
         * only and replays its list or error to every later subscriber. A stored page is therefore
         * fetched once, however often it is read.
         */
        private fun fetchFeedPage(page: Int): Single<List<Conversation>> {
            Logger.debug("Creating conversation for page $page")
            // Offset of the page's first item: page 1 gives 0, and page 3 gives (3 - 1) * 15 = 30.
            // A page of 0 gives -15.
            val lastConversationId = ((page - 1) * FEED_PAGE_SIZE).toLong()
            val pageSize = FEED_PAGE_SIZE.toLong()
            return Single.create<FeedList> { emitter ->
                Fcgoclient.feedsV2(
                    lastConversationId,
                    pageSize,
                    1,
                    newDecodingHandler(emitter, FeedList.ADAPTER),
                    newErrorHandler(emitter)
                )
            }
                .map(FeedList::conversation)
                .onErrorResumeNext { if (it is GoException && it.code == 0) Single.just(emptyList()) else Single.error(it) }
                //onErrorResumeNext to pass trough the go exception with code = 0
                .toObservable()
                .cache()
                .take(1)
                .firstOrError()
        }
    }

    override fun fetchConversations(page: Int): Single<List<Conversation>> {
        // The fetch is built inside the lambda, so the page source decides whether a new page
        // Single is created. Page 1 is a refresh and drops the cached pages; a failed page is
        // dropped so a retry asks again.
        if (page == 1) conversationListCache.lruCache.evictAll()
        // doOnError sits inside the stored Single, so the page is removed when a subscriber sees
        // the failure, not when the Single is built.
        return conversationListCache.getOrCreate(page) { fetchFeedPage(page).doOnError { conversationListCache.lruCache.remove(page) } }
    }

    /**
     * Uses the same offset paging as the general feed, with 2 instead of 1 as the third feedsV2
     * argument. There is no caching, so each subscription calls feedsV2 again. A GoException with
     * code 0 still becomes an empty list.
     */
    override fun fetchMyConversations(page: Int): Single<List<Conversation>> {
        val lastConversationId = ((page - 1) * FEED_PAGE_SIZE).toLong()
        val pageSize = FEED_PAGE_SIZE.toLong()
        return Single.create<FeedList> { emitter ->
            Fcgoclient.feedsV2(
                lastConversationId,
                pageSize,
                2,
                newDecodingHandler(emitter, FeedList.ADAPTER),
                newErrorHandler(emitter)
            )
        }
            .map(FeedList::conversation)
            .onErrorResumeNext { if (it is GoException && it.code == 0) Single.just(emptyList()) else Single.error(it) }
            //onErrorResumeNext to pass trough the go exception with code = 0
    }

    /**
     * The reply is decoded with Conversation.ADAPTER and emitted as the single value.
     */
    override fun fetchConversation(conversationId: String): Single<Conversation> {
        return Single.create { emitter ->
            Fcgoclient.getConversation(
                conversationId,
                newDecodingHandler(emitter, Conversation.ADAPTER),
                newErrorHandler(emitter)
            )
        }
    }

    /**
     * conversationIds goes to getConversationsV2 as one string, and the decoded FeedList is
     * reduced to its conversation list. Unlike the feeds, a GoException with code 0 is not turned
     * into an empty list here.
     */
    override fun fetchConversationsOfUser(conversationIds: String): Single<List<Conversation>> {
        return Single.create<FeedList> { emitter ->
            Fcgoclient.getConversationsV2(
                conversationIds,
                newDecodingHandler(emitter, FeedList.ADAPTER),
                newErrorHandler(emitter)
            )
        }
            .map(FeedList::conversation)
    }

    /**
     * Looks up a conversation through conversationWithMembers using userIds and conversationType,
     * and emits the decoded Conversation.
     */
    override fun fetchConversationByChannel(
        userIds: String,
        conversationType: String
    ): Single<Conversation> = Single.create { emitter ->
        Fcgoclient.conversationWithMembers(
            userIds,
            conversationType,
            newDecodingHandler(emitter, Conversation.ADAPTER),
            newErrorHandler(emitter)
        )
    }

    /**
     * Calls conversationUpdate with the id and title, then emits only the msg field of the decoded
     * Response, not a conversation.
     */
    override fun fetchConversationToken(
        conversationId: String,
        title: String
    ): Single<String> {
        return Single.create<Response> { emitter ->
            Fcgoclient.conversationUpdate(
                conversationId,
                title,
                newDecodingHandler(emitter, Response.ADAPTER),
                newErrorHandler(emitter)
            )
        }
            .map(Response::msg)
    }

    /**
     * createConvoWithMembers takes the same userIds and conversationType strings as
     * fetchConversationByChannel, plus a title.
     */
    override fun createConversation(
        userIds: String,
        conversationType: String,
        conversationTitle: String
    ): Single<Conversation> =
        Single.create { emitter ->
            Fcgoclient.createConvoWithMembers(
                userIds,
                conversationType,
                conversationTitle,
                newDecodingHandler(emitter, Conversation.ADAPTER),
                newErrorHandler(emitter)
            )
        }

    /**
     * Calls conversationAddMember with currentUserId and userIdToAdd, and emits the Conversation
     * decoded from the reply.
     */
    override fun updateConversation(
        conversationId: String,
        currentUserId: String,
        userIdToAdd: String
    ): Single<Conversation> {
        return Single.create<Conversation> { emitter ->
            Fcgoclient.conversationAddMember(
                conversationId,
                "",
                currentUserId,
                userIdToAdd,
                newDecodingHandler(emitter, Conversation.ADAPTER),
                newErrorHandler(emitter)
            )
        }
    }

    /**
     * The code is sent with the conversation id to chatConversationInfoToJoin. The result is a
     * ConversationInfo, not a full Conversation.
     */
    override fun fetchConversationInfo(
        conversationId: String,
        code: String
    ): Single<ConversationInfo> {
        return Single.create<ConversationInfo> { emitter ->
            Fcgoclient.chatConversationInfoToJoin(
                conversationId,
                code,
                newDecodingHandler(emitter, ConversationInfo.ADAPTER),
                newErrorHandler(emitter)
            )
        }
    }

    /**
     * The call made is conversationJoinMember with code and memberId, and no title is sent. The
     * emitted value is the Conversation decoded from the reply.
     */
    override fun updateConversationTitle(
        conversationId: String,
        code: String,
        memberId: String
    ): Single<Conversation> {
        return Single.create<Conversation> { emitter ->
            Fcgoclient.conversationJoinMember(
                conversationId,
                code,
                memberId,
                newDecodingHandler(emitter, Conversation.ADAPTER),
                newErrorHandler(emitter)
            )
        }
    }

    /**
     * Calls generateGroupInviteLink with the enum's code and emits the decoded
     * ConversationJoinInfo.
     */
    override fun joinConversation(
        conversationId: String,
        conversationType: ConversationApi.ConversationType
    ): Single<ConversationJoinInfo> {
        return Single.create<ConversationJoinInfo> { emitter ->
            Fcgoclient.generateGroupInviteLink(
                conversationId,
                conversationType.code,
                newDecodingHandler(emitter, ConversationJoinInfo.ADAPTER),
                newErrorHandler(emitter)
            )
        }
    }

    /**
     * Returns a Completable, so the caller learns only success or failure, through
     * toResponseHandler and toErrorHandler.
     */
    override fun leaveConversation(
        conversationId: String,
        currentUserId: String
    ): Completable =
        Completable.create { emitter ->
            Fcgoclient.leaveConversation(
                conversationId,
                currentUserId,
                toResponseHandler(emitter),
                toErrorHandler(emitter)
            )
        }


    /**
     * isMuted is passed through unchanged, so this one call both mutes and unmutes. Completion
     * carries no value.
     */
    override fun setConversationMuted(
        conversationId: String,
        isMuted: Boolean
    ): Completable {
        return Completable.create { emitter ->
            Fcgoclient.muteAndUnMuteConversation(
                conversationId,
                isMuted,
                toResponseHandler(emitter),
                toErrorHandler(emitter)
            )
        }
    }
}
