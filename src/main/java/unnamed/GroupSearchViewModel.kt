/*
 * Runs conversation searches and exposes each outcome as a Resource in searchResults. search wraps
 * the query in an Action and dispatches it to the base class's actionProcessor. The init pipeline
 * picks out those actions, runs them against the repository, maps the results through
 * ConversationsWithCountMapper and posts them.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class GroupSearchViewModel @Inject constructor(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val conversationGroupSearchUseCase: ConversationsWithCountUseCase
) : NetworkAwareViewModel<GroupSearchViewModel.Action>(schedulerProvider, networkManager) {

    val searchResults = MutableLiveData<Resource<List<SearchGroupConversation>>>()

    /**
     * Each dispatched query replaces the search before it, so only the latest query's results are
     * posted to searchResults.
     */
    init {
        // subscribeOn inside switchMap runs each repository query on the io scheduler.
        actionProcessor.ofType(Action.GetConversationWithQuery::class.java)
            .switchMap { action ->
                conversationGroupSearchUseCase
                    .conversationRepository
                    .observeConversations(action.query)
                    .map(
                        ConversationsWithCountMapper(
                            conversationGroupSearchUseCase
                        )
                    )
                    .compose(Resource.defaultTransformer()).subscribeOn(schedulerProvider.io())
            }
            .subscribe {
                // postValue is used because emissions may arrive off the main thread.
                searchResults.postValue(it)
            }
            .addTo(disposables)

        // setValue must run on the main thread, and observers see Idle until the first search
        // emits.
        searchResults.value = Resource.Idle()
    }

    fun search(query: String) {
        dispatch(Action.GetConversationWithQuery(query))
    }

    sealed class Action {
        data class GetConversationWithQuery(val query: String) : Action()
    }
}
