/*
 * Exposes the repository's UI conversation stream and turns each RefreshAction into a run of the
 * first-page sync use case. Actions are observed on the io scheduler, the sync subscribes on the
 * computation scheduler, and nothing is emitted back; results reach the fragment only through the
 * repository stream.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

class DirectConversationViewModel(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    conversationRepository: ConversationRepository,
    private val syncDirectConversationsUseCase: SyncFirstConversationPageUnfilteredUseCase
) : NetworkAwareViewModel<DirectConversationViewModel.Action>(schedulerProvider, networkManager) {

    /**
     * Read once at construction, so every observer shares the same paged list, network state,
     * refresh state and retry.
     */
    val conversations = conversationRepository.observeUiConversations()

    init {

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.RefreshAction>()
            .share()
            .flatMapCompletable {
                // flatMapCompletable runs each refresh's sync in parallel with any still in progress; earlier
                // ones are not cancelled.
                syncDirectConversationsUseCase
                    .execute(NoRequest)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(schedulerProvider.io())

            }.subscribe()
            .addTo(disposables)

    }

    /**
     * RefreshAction is the only action the init pipeline filters for with ofType.
     */
    sealed class Action {
        object RefreshAction: Action()
    }

}
