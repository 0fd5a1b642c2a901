/*
 * Serves a conversation screen with live network state and a lookup of a conversation's contextId.
 * Network changes are posted to networkState as they arrive. Each GetContextId action reads the
 * local conversation and posts its contextId, wrapped by the Resource transformer, to
 * contextIdLiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType

class ConversationViewModel(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val conversationRepository: ConversationRepository,
) : NetworkAwareViewModel<ConversationViewModel.Action>(schedulerProvider, networkManager) {

    val networkState = MutableLiveData<Boolean>()
    val contextIdLiveData = MutableLiveData<Resource<String>>().apply {
        value = Resource.Idle()
    }

    init {
        networkManager.observeNetworkState()
            .subscribeOn(schedulerProvider.io())
            .subscribe {
                networkState.postValue(it)
            }
            .addTo(disposables)

        // flatMap runs lookups concurrently and does not cancel earlier ones, so with two ids in
        // flight the LiveData ends with whichever lookup finishes last.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.GetContextId>()
            .flatMap { request ->
                conversationRepository.getLocalConversation(request.conversationId)
                    .map { it.contextId }
                    .toFlowable()
                    .compose(Resource.transformerFrom(Resource.Idle()))
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe {
                contextIdLiveData.postValue(it)
            }
            .addTo(disposables)
    }

    sealed class Action {
        data class GetContextId(val conversationId: String) : Action()
    }
}
