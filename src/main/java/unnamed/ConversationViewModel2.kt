package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.conversation.messages.MessagesSocketConnection
import com.dorvalin.freshconnect.domain.messages.MessagesEntryUseCase
import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase
import com.dorvalin.freshconnect.domain.messages.SendMessageWithNewConversationUseCase.SendMessageMode
import io.reactivex.Flowable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class ConversationViewModel2(
        schedulerProvider: SchedulerProvider,
        networkManager: NetworkManager,
        private val accountDetailManager: AccountDetailManager,
        private val messageRepository: MessageRepository,
        private val usersRepository: UsersRepository,
        private val conversationRepository: ConversationRepository,
        private val highLightMessageUseCase: HighLightMessageUseCase,
        private val syncMessagesUseCase: SyncMessagesUseCase,
        private val getMatchedUsersUseCase: MentionSearchUseCase,
        private val userDeactivatedFinderUseCase: ConversationStatusUseCase,
        private val messagesEntryUseCase: MessagesEntryUseCase,
        private val sendMessageWithNewConversationUseCase: SendMessageWithNewConversationUseCase,
        private val editTitleRemoteConversationUseCase: EditTitleRemoteConversationUseCase,
        private val joinMemberOfConversationUseCase: JoinMemberOfConversationUseCase,
        private val conversationTitleMakerUseCase: ConversationTitleMakerUseCase,
        private val leaveConversationUseCase: ConversationJoinUseCase,
        private val muteAndUnMuteConversationUseCase: ToggleMuteConversationUseCase,
        private val pinAndUnpinConversationUseCase: PinAndUnpinConversationUseCase,
        private val retrySendMessageUseCase: MessageActionUseCase,
        private val deleteMessageUseCase: DeleteMessageUseCase,
        private val cleanUpMessagesUseCase: FailedMessagesUseCase

) : NetworkAwareViewModel<ConversationViewModel2.UiAction>(schedulerProvider, networkManager) {

    var isMessagesLoaded = false
    // False while the user reads older messages, away from the newest one.
    var isAtBottom = true
    // unreadPosition and unreadOffset are only read as a sum in getUnreadPosition, and
    // resetUnreadBar zeroes both.
    private var unreadPosition = 0
    private var unreadOffset = 0

    // No initial value, so a subscriber gets nothing until updateUiItems is first called, and then
    // the latest list.
    private val uiItemsSubject: BehaviorSubject<UiAction.UiItemsChanges> =
        BehaviorSubject.create<UiAction.UiItemsChanges>()
    // Every Resource LiveData starts as Loading, so an observer that attaches before the first
    // result sees a loading state, not null.
    val userSearchResultLiveData = MutableLiveData<Resource<MentionApi.MentionList>>().apply {
        value = Resource.Loading()
    }
    val usersCountLiveData = MutableLiveData<Int>()
    val conversationLiveData = MutableLiveData<Resource<ConversationTitleMakerUseCase.ConversationTitleMakerResponse>>().apply {
        value = Resource.Loading()
    }
    val userDeactivatedLiveData = MutableLiveData<Resource<ConversationStatusUseCase.Status>>().apply {
        value = Resource.Loading()
    }
    val messagesLiveData = MutableLiveData<Resource<MessagesEntryUseCase.EntryResult>>().apply {
        value = Resource.Loading()
    }
    val sendMessageLiveData = MutableLiveData<Resource<SendMessageWithNewConversationUseCase.ConversationResult>>().apply {
        value = Resource.Loading()
    }
    val editGroupNameLiveData = MutableLiveData<Resource<Void>>().apply {
        value = Resource.Loading()
    }
    val cachedDraftLiveData = MutableLiveData<Resource<String>>().apply {
        value = Resource.Loading()
    }
    val canShowDialogLiveData = MutableLiveData<Resource<Boolean>>().apply {
        value = Resource.Loading()
    }
    val joinMemberLiveData = MutableLiveData<Resource<Conversation>>().apply {
        value = Resource.Loading()
    }
    val leaveAndMuteUiLiveData = MutableLiveData<LeaveAndMuteUi>()
    val conversationLeftLiveData = MutableLiveData<Boolean>()
    val showUnreadBarLiveData = MutableLiveData<ShowUnreadBarUi>()
    val isSending = MutableLiveData<Boolean>()

    init {
        // switchMap drops the lookup for an older query when a newer one passes the debounce, so
        // stale matches never overwrite newer ones. Errors are rethrown wrapped rather than posted
        // as a Resource.
        disposables += onUiAction<UiAction.UserSearch>()
            .debounce(AppConstants.DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
            .switchMap { userSearch ->
                getMatchedUsersUseCase.execute(MentionSearchUseCase.UserSearch(userSearch.query, userSearch.conversationId))
                        .compose(Resource.defaultTransformer())
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribe(userSearchResultLiveData::postValue) { throw OnErrorNotImplementedException(it) }

        // flatMap lets sends overlap and never cancels an earlier send when a later one arrives,
        // so results reach sendMessageLiveData in the order they finish. Each send posts Loading
        // before its result.
        onUiAction<UiAction.SendMessage>()
            .flatMap { message ->
                val sendMessage = SendMessageUseCase.SendMessageRequest(
                    message.id,
                    message.body,
                    message.userId,
                    message.replyBody,
                    message.channelId,
                    message.conversationId,
                    "",
                    1L
                )
                // Only NewMessage carries a callback that subscribes the socket to a conversation
                // id, plus the socket's event stream. Individual and ReplyMessage both go as
                // NormalMessage.
                sendMessageWithNewConversationUseCase.sendMessage(
                    when (message) {
                        is UiAction.SendMessage.NewMessage -> SendMessageMode.NewMessage(
                            sendMessage,
                            message.userIdList,
                            message.title,
                            message.conversationType,
                            message.isGroupNameChanged,
                            { conversation: LocalConversation -> message.messagesSocketConnection.updateTokenHolder(MessageRepository.TokenHolder(conversation.dmChannel, conversation.rtsToken)) },
                            message.messagesSocketConnection.connectionState
                        )
                        else -> SendMessageMode.NormalMessage(sendMessage)
                    }
                )
                        .subscribeOn(schedulerProvider.io())
                        .toFlowable()
                        .compose(Resource.transformerFrom(Resource.Loading()))
            }
            .doOnNext {
                // A successful send queues a CanShowDialog check through the same action stream.
                if (it is Resource.Success<*>) {
                    dispatch(UiAction.CanShowDialog)
                }
            }
            .subscribe(sendMessageLiveData::postValue)
            .addTo(disposables)

        // switchMap keeps only the latest conversation's user list, so the count shown never comes
        // from an earlier conversation.
        onUiAction<UiAction.LoadUsersCount>()
            .switchMap { loadUserCount ->
                usersRepository.observeUsersByConversation(loadUserCount.conversationId)
                        .subscribeOn(schedulerProvider.io())
            }
            .map { it.size }
            .subscribe(usersCountLiveData::postValue)
            .addTo(disposables)

        // Blank ids never reach the use case, so conversationLiveData keeps its previous value.
        // switchMap cancels the load for an earlier id.
        onUiAction<UiAction.LoadConversation>()
            .filter { it.conversationId.isNotBlank() }
            .switchMap { loadConversation ->
                conversationTitleMakerUseCase.execute(ConversationTitleMakerUseCase.ConversationTitleMakerRequest(loadConversation.conversationId))
                        .compose(Resource.defaultTransformer())
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribe(conversationLiveData::postValue)
            .addTo(disposables)

        // Debounce first, then keep only the newest pending request while a highlight runs.
        // concatMap runs highlights one at a time, and toSingleDefault(true) turns the completion
        // into an item that concatMap can take.
        onUiAction<UiAction.HighLightReplyMessage>()
            .debounce(AppConstants.DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .concatMap { highLightReplyMessage ->
                highLightMessageUseCase.execute(highLightReplyMessage.highlightMessageId)
                        .subscribeOn(schedulerProvider.io())
                        .toSingleDefault(true)
                        .toFlowable()
            }
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)

        // Checks that arrive while one is running are dropped, not queued. Only requests made
        // while idle are served.
        onUiAction<UiAction.UserDeactivatedFinder>()
            .onBackpressureDrop()
            .concatMap { userDeactivatedFinder ->
                userDeactivatedFinderUseCase.execute(userDeactivatedFinder.conversationId)
                        .compose(Resource.defaultTransformer())
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { userDeactivatedLiveData.postValue(it) }
            )
            .addTo(disposables)

        // Blank ids are ignored. A newer refresh cancels the one still running, so only the latest
        // id and code post to messagesLiveData.
        onUiAction<UiAction.RefreshContent>()
            .filter { it.conversationId.isNotBlank() }
            .switchMap { refreshContent ->
                messagesEntryUseCase.execute(refreshContent.conversationId, refreshContent.code)
                        .compose(Resource.defaultTransformer())
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribe(messagesLiveData::postValue)
            .addTo(disposables)

        // concatMap applies renames strictly in order, so when titles are edited quickly the last
        // one sent is the last one applied.
        onUiAction<UiAction.EditGroupName>()
            .concatMap { editGroupName ->
                editTitleRemoteConversationUseCase.execute(
                    EditTitleRemoteConversationUseCase.Request(editGroupName.conversationId, editGroupName.title)
                )
                        .toFlowable<Void>()
                        .compose(Resource.defaultTransformer())
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribe(editGroupNameLiveData::postValue)
            .addTo(disposables)

        // Each lookup posts Loading first, then the draft. Subscribed at once (a subscribeOn here
        // would subscribe later), so the lookup the screen dispatches as it starts is not lost.
        onUiAction<UiAction.GetCachedDraft>()
            .flatMap { getCachedDraft ->
                messageRepository.getDraft(getCachedDraft.conversationId)
                        .toFlowable()
                        .compose(Resource.transformerFrom(Resource.Loading()))
            }
            .subscribe(cachedDraftLiveData::postValue)
            .addTo(disposables)

        // Each write starts when its action arrives. A later draft does not wait for an earlier
        // write to finish.
        onUiAction<UiAction.PutCachedDraft>()
            .flatMapCompletable { putCachedDraft ->
                messageRepository.updateDraft(putCachedDraft.conversationId, putCachedDraft.message)
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe()
            .addTo(disposables)

        // Marks run one after another. Each runs on the io scheduler.
        onUiAction<UiAction.MarkPlayStore>()
            .concatMapCompletable {
                messageRepository.clearDrafts().subscribeOn(schedulerProvider.io())
            }
            .subscribe()
            .addTo(disposables)

        // Same drop rule as the deactivation check: repeated CanShowDialog actions during a
        // running check are discarded.
        onUiAction<UiAction.CanShowDialog>()
            .onBackpressureDrop()
            .concatMap {
                messageRepository.isSyncing()
                        .toFlowable()
                        .compose(Resource.transformerFrom(Resource.Loading()))
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribe(canShowDialogLiveData::postValue)
            .addTo(disposables)

        // Each join posts Loading first, then the joined conversation or the error as a Resource.
        onUiAction<UiAction.JoinMemberOfConversation>()
            .onBackpressureLatest()
            .flatMap { joinToMemberOfConversation ->
                joinMemberOfConversationUseCase.execute(
                    JoinMemberOfConversationUseCase.JoinMemberOfConversationRequest(
                        joinToMemberOfConversation.conversationId,
                        joinToMemberOfConversation.code
                    )
                )
                        .toFlowable()
                        .compose(Resource.transformerFrom(Resource.Loading()))
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribe {
                joinMemberLiveData.postValue(it)
            }
            .addTo(disposables)

        // A member can leave and mute; only whether the conversation is muted varies.
        onUiAction<UiAction.CreateLeaveAndMute>()
            .switchMap { conversationRepository.observeConversation(it.conversationId) }
            .flatMap { conversation ->
                Flowable.just(LeaveAndMuteUi(!conversation.isCurrentUserRemoved, !conversation.isCurrentUserRemoved, conversation.muted))
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe {
                leaveAndMuteUiLiveData.postValue(it)
            }
            .addTo(disposables)

        // Leave failures are only printed; a completed leave is posted to conversationLeftLiveData.
        onUiAction<UiAction.LeaveConversation>()
            .observeOn(schedulerProvider.io())
            .concatMap { leaveConversationUseCase.execute(it.conversationId).toSingleDefault(true).toFlowable() }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = { it.printStackTrace() }, onNext = { conversationLeftLiveData.postValue(it) })
            .addTo(disposables)

        // Mute / unmute only while the network is reachable
        onUiAction<UiAction.MuteAndUnMuteConversation>()
            .observeOn(schedulerProvider.io())
            .filter { networkManager.isNetworkAvailable() }
            .flatMapCompletable { muteAndUnMuteConversation ->
                muteAndUnMuteConversationUseCase.execute(muteAndUnMuteConversation.conversationId)
                        .doOnError { it.printStackTrace() }
                        .onErrorComplete()
            }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)

        // Repeating a retry for the same messageId back to back is ignored. A different id in
        // between lets the first id be retried again.
        onUiAction<UiAction.RetryMessage>()
            .observeOn(schedulerProvider.io())
            .distinctUntilChanged()
            .flatMapCompletable { retrySendMessageUseCase.execute(it.messageId) }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)

        onUiAction<UiAction.DeleteMessage>()
            .observeOn(schedulerProvider.io())
            .flatMapCompletable { deleteMessageUseCase.execute(it.messageId) }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)

        // Failures are only printed, and nothing is posted to a LiveData.
        onUiAction<UiAction.CleanUpMessages>()
            .flatMapCompletable {
                cleanUpMessagesUseCase.execute(it.conversationId).subscribeOn(schedulerProvider.io())
            }
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)

        // A sync only writes through the use case. Failures are printed, not surfaced.
        onUiAction<UiAction.RefreshMessages>()
            .flatMapCompletable {
                syncMessagesUseCase.execute(SyncMessagesUseCase.SyncMessagesRequest(it.conversationId))
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)

        onUiAction<UiAction.PinAndUnPinConversation>()
            .flatMapCompletable {
                pinAndUnpinConversationUseCase.execute(PinAndUnpinConversationUseCase.PinAndUnpinConversationUseCaseRequest(it.conversationId))
                        .subscribeOn(schedulerProvider.io())
            }
            .subscribeBy(onError = { it.printStackTrace() })
            .addTo(disposables)
    }

    // Hands back the repository's paged resource unchanged. Paging and updates come from the
    // repository.
    fun observeMessages(conversationId: String): PagedResource<ChatMessage> {
        return messageRepository.observeChatMessages(conversationId)
    }

    fun loadConversation(conversationId: String) {
        dispatch(UiAction.LoadConversation(conversationId))
    }

    fun refreshContent(conversationId: String, code: String?) {
        dispatch(UiAction.RefreshContent(conversationId = conversationId, code = code))
    }

    fun findDeactivatedUsers(conversationId: String) {
        dispatch(UiAction.UserDeactivatedFinder(conversationId))
    }

    fun loadUsersCount(conversationId: String) {
        dispatch(UiAction.LoadUsersCount(conversationId))
    }

    // Goes straight to uiItemsSubject rather than through dispatch. The subject replays the latest
    // list and count to each new subscriber.
    fun updateUiItems(currentList: List<ChatMessage>, itemCount: Int) {
        uiItemsSubject.onNext(
            UiAction.UiItemsChanges(
                currentList = currentList,
                itemCount = itemCount
            )
        )
    }

    fun createLeaveAndMute(conversationId: String) {
        dispatch(UiAction.CreateLeaveAndMute(conversationId = conversationId))
    }

    fun toggleMute(conversationId: String) {
        dispatch(UiAction.MuteAndUnMuteConversation(conversationId = conversationId))
    }

    // Uses setValue instead of postValue, so this must be called on the main thread. The bar is
    // reset to position 0, count 0, no scroll.
    fun resetUnreadBar() {
        unreadPosition = 0
        unreadOffset = 0
        showUnreadBarLiveData.value =
                ShowUnreadBarUi(
                        unReadCountPosition = 0,
                        unreadCount = 0,
                        needToScroll = false
                )
    }

    // While the user reads older messages, rows added at the newest end move the unread position by
    // their count (negative for rows taken away); nothing moves before the list has rows.
    fun updateUnreadPosition(lastItemCount: Int, itemCount: Int) {
        if (!isAtBottom && lastItemCount > 0) unreadOffset += itemCount
    }

    // Position plus offset. For example, position 12 and offset 3 give 15. After resetUnreadBar it
    // returns 0.
    fun getUnreadPosition(): Int {
        return unreadPosition + unreadOffset
    }

    sealed class UiAction {
        data class UserSearch(val query: String, val conversationId: String) : UiAction()
        data class LoadConversation(val conversationId: String) : UiAction()
        data class LoadUsersCount(val conversationId: String) : UiAction()
        data class RefreshContent(val conversationId: String, val code: String?) : UiAction()
        data class RefreshMessages(val conversationId: String) : UiAction()
        data class HighLightReplyMessage(val highlightMessageId: String) : UiAction()
        data class UserDeactivatedFinder(val conversationId: String) : UiAction()
        data class PutCachedDraft(val conversationId: String, val message: String) : UiAction()
        data class GetCachedDraft(val conversationId: String) : UiAction()
        data class EditGroupName(val conversationId: String, val title: String) : UiAction()
        data class JoinMemberOfConversation(val conversationId: String, val code: String) : UiAction()
        data class PinAndUnPinConversation(val conversationId: String) : UiAction()
        object MarkPlayStore : UiAction()
        /**
         * Common fields every send carries. Individual and NewMessage default id, userId and
         * replyBody to empty strings.
         */
        sealed class SendMessage(
                open val id: String,
                open val body: String,
                open val userId: String,
                open val replyBody: String,
                open val channelId: String,
                open val conversationId: String,
                open val attachmentData: Attachment?
        ) : UiAction() {

            data class Individual(
                override val id: String = "",
                override val body: String,
                override val userId: String = "",
                override val replyBody: String = "",
                override val channelId: String,
                override val conversationId: String,
                override val attachmentData: Attachment?
            ) : SendMessage(id, body, userId, replyBody, channelId, conversationId, attachmentData)

            data class ReplyMessage(
                override val id: String,
                override val body: String,
                override val userId: String,
                override val replyBody: String,
                override val channelId: String,
                override val conversationId: String,
                override val attachmentData: Attachment?
            ) : SendMessage(id, body, userId, replyBody, channelId, conversationId, attachmentData)

            /**
             * The conversationId defaults to empty and the attachment is always null. The socket
             * connection is needed for the subscribe callback built in the send path.
             */
            data class NewMessage(
                override val id: String = "",
                override val body: String,
                override val userId: String = "",
                override val replyBody: String = "",
                override val channelId: String = "",
                override val conversationId: String = "",
                val userIdList: String,
                val title: String,
                val conversationType: Long,
                val messagesSocketConnection: MessagesSocketConnection,
                val isGroupNameChanged: Boolean
            ) : SendMessage(id, body, userId, replyBody, channelId, conversationId, null)

        }

        object CanShowDialog : UiAction()
        /**
         * Carried by uiItemsSubject, not by the action stream.
         */
        data class UiItemsChanges(
            val currentList: List<ChatMessage>,
            val itemCount: Int
        ) : UiAction()

        data class CreateLeaveAndMute(val conversationId: String) : UiAction()
        data class LeaveConversation(val conversationId: String) : UiAction()
        data class MuteAndUnMuteConversation(val conversationId: String) : UiAction()
        data class RetryMessage(val messageId: String) : UiAction()
        data class DeleteMessage(val messageId: String) : UiAction()
        data class CleanUpMessages(val conversationId: String) : UiAction()
    }

    // Built from the conversation's canLeave, canMute and isMuted by CreateLeaveAndMute.
    data class LeaveAndMuteUi(
        val canShowLeave: Boolean, val canShowMute: Boolean, val isMuted: Boolean
    )

    // By default the pill is hidden and the sender is empty. resetUnreadBar relies on these
    // defaults.
    data class ShowUnreadBarUi(
        val unReadCountPosition: Int,
        val unreadCount: Int,
        val needToScroll: Boolean,
        val doNotShowPill: Boolean = true,
        val sender: String = ""
    )
}
