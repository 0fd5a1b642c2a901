/*
 * Loads ticket conversations for a conversation id into the conversations LiveData. LoadTickets
 * actions are buffered, and each reaches the repository unless a Success is already stored. Each
 * request is wrapped in Resource states, passed through the network manager's no-network handling,
 * and then the logout error transformer. Because flatMap lets overlapping loads run together,
 * their states can interleave.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.BackpressureStrategy
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.backend.model.TicketConversation
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.rxkotlin.addTo

class TicketConversationViewModel(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val ticketRepository: TicketConversationsApi
) : SessionViewModel<TicketConversationViewModel.UiAction>(schedulerProvider, networkManager) {

    sealed class UiAction {
        data class LoadTickets(val conversationId: String) : UiAction()
    }

    val conversations = MutableLiveData<Resource<List<TicketConversation>>>().apply { value = Resource.Idle() }

    init {
        actionProcessor.observeOn(schedulerProvider.io())
            .ofType(UiAction.LoadTickets::class.java)
            .onBackpressureBuffer()
            .filter { conversations.value!! !is Resource.Success }
            .flatMap { annotatedConversation ->
                ticketRepository.getTicketConversations(annotatedConversation.conversationId, "30", "1")
                    .toFlowable()
                    .compose(Resource.transformerFrom(Resource.Idle()))
                    .toObservable().compose(networkManager.getNoNetworkHandler()).toFlowable(BackpressureStrategy.BUFFER)
                    .subscribeOn(schedulerProvider.io())

            }
            .compose(createLogoutErrorTransformer())
            .subscribe(conversations::postValue) { throw OnErrorNotImplementedException(it) }
            .addTo(disposables)
    }
}
