/*
 * Drives a conversation feed screen by turning each dispatched UiAction into an Rx pipeline that
 * runs on the io scheduler and posts its result to a LiveData field. Refresh syncs the first page
 * and then posts true to pinInProgress whenever the stored list changes in its first unpinned
 * conversation. LoadUsers loads the current user while none is held, GetPinned streams
 * conversation infos, and Pin actions update pinned status after marking the pin feature as used.
 * All four pipelines are subscribed in init before LoadUsers and GetPinned are dispatched, and
 * every subscription is kept in disposables.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ConversationFeedViewModel @Inject constructor(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val conversationRepository: ConversationRepository,
    private val syncContextualConversationsUseCase: SyncFirstConversationPageUseCase,
    private val updatePinnedStatusUseCase: UpdatePinnedStatusUseCase,
    private val usersRepository: MentionApi,
    private val rxAppPreferenceStore: AppPreferences
) : SessionViewModel<ConversationFeedViewModel.UiAction>(schedulerProvider, networkManager) {
    /**
     * Taken straight from the repository at construction; no action feeds or restarts it.
     */
    val conversationStream: PagedResource<UiCmConversation> = conversationRepository.observeUsers()
    /**
     * Starts as Idle rather than null, so the LoadUsers filter can dereference it with !! and lets
     * the first load through.
     */
    val userLiveData = MutableLiveData<Resource<LocalUser>>().apply { value = Resource.Idle() }
    val pinnedConversationsLiveData = MutableLiveData<Resource<List<UiCmConversation>>>().apply { value = Resource.Idle() }
    /**
     * Only the Refresh pipeline writes here, and it posts only true.
     */
    val pinInProgress = MutableLiveData<Boolean>()

    init {

        actionProcessor.observeOn(schedulerProvider.io())
            .ofType<UiAction.Refresh>()
            .switchMap {
                // A failed sync is swallowed by onErrorComplete, so the locally stored
                // conversations are still observed.
                syncContextualConversationsUseCase.execute(NoRequest)
                    .onErrorComplete()
                    .andThen(
                        conversationRepository.observeAllConversations()
                            // Only pass lists whose first unpinned conversation is new or has a new latest message
                            .distinctUntilChanged { prev, current ->
                                val prevIds = prev.map { it.id }
                                // Trace: prev is [a(m1), b(m2)] and the first unpinned item of
                                // current is b(m2), so the lists count as equal and nothing
                                // passes. If b had m3 or were absent from prev, the comparer
                                // returns false and the list passes. If current has no unpinned
                                // conversation, ?: true treats it as unchanged.
                                current.firstOrNull { !it.isPinned }?.let {
                                    prevIds.contains(it.id)
                                            && (it.latestMessageId == prev[prevIds.indexOf(it.id)].latestMessageId)
                                } ?: true
                            }
                            .map { true }

                    )
                    .observeOn(schedulerProvider.io())
            }.subscribe({
                pinInProgress.postValue(it)
            }, {
                // An error that reaches here ends the subscription, and later Refresh actions are
                // then not handled.
                Logger.e(it, "refresh contextual feedList failed")
            }).addTo(disposables)

        actionProcessor.observeOn(schedulerProvider.io())
            .ofType<UiAction.LoadUsers>()
            .filter { userLiveData.value!!.hasValue() == false }
            .flatMap {
                usersRepository.observeCurrentUser().compose(Resource.defaultTransformer()).observeOn(schedulerProvider.io())
            }.compose(createLogoutErrorTransformer())
            .subscribe { userLiveData.postValue(it) }
            .addTo(
                disposables
            )

        actionProcessor.observeOn(schedulerProvider.io())
            .ofType<UiAction.GetPinned>()
            .flatMap {
                conversationRepository.observeConversationInfos()
                    .compose(Resource.defaultTransformer())
                    .debounce(0, TimeUnit.MILLISECONDS)
                    .observeOn(schedulerProvider.io())
            }.subscribe({ pinnedConversationsLiveData.postValue(it) }).addTo(disposables)


        // flatMapCompletable runs updates for successive Pin actions concurrently, and subscribe()
        // receives no values.
        actionProcessor.observeOn(schedulerProvider.io())
            .ofType<UiAction.Pin>()
            .doOnNext {
                // The preference is written only the first time; later Pin actions only read it.
                if (!rxAppPreferenceStore.pinFeatureUsed.get()) {
                    rxAppPreferenceStore.pinFeatureUsed.set(true)
                }
            }
            .flatMapCompletable {
                // Single-conversation actions are wrapped in one-element id lists. An error is
                // logged and ends only that action, so later Pin actions are still handled.
                updatePinnedStatusUseCase.handle(
                    when (it) {
                        is UiAction.Pin.ConversationPinned ->
                            UpdatePinnedStatusUseCaseRequest(listOf(it.conversation.id), true)
                        is UiAction.Pin.ConversationUnpinned ->
                            UpdatePinnedStatusUseCaseRequest(listOf(it.conversation.id), false)
                        is UiAction.Pin.ConversationsPinned ->
                            UpdatePinnedStatusUseCaseRequest(it.iterable.toList(), true)
                        is UiAction.Pin.ConversationsUnPinned ->
                            UpdatePinnedStatusUseCaseRequest(it.iterable.toList(), false)
                    }
                ).observeOn(schedulerProvider.io())
                    .doOnError { Logger.e(it, "Pinning operation failed") }.onErrorComplete()
            }
            .subscribe()
            .addTo(disposables)


        // These two dispatches come after every pipeline above is subscribed.
        dispatch(UiAction.LoadUsers)
        dispatch(UiAction.GetPinned)
    }

    sealed class UiAction {
        object Refresh : UiAction()
        object LoadUsers : UiAction()
        object GetPinned : UiAction()

        /**
         * Because Pin is sealed, the when in the Pin pipeline covers every case without an else.
         * The single variants carry the whole conversation, and the bulk variants carry only ids.
         */
        sealed class Pin : UiAction() {
            data class ConversationPinned(val conversation: UiCmConversation) : Pin()
            data class ConversationUnpinned(val conversation: UiCmConversation) : Pin()
            data class ConversationsPinned(val iterable: Iterable<String>) : Pin()
            data class ConversationsUnPinned(val iterable: Iterable<String>): Pin()
        }
    }

}
