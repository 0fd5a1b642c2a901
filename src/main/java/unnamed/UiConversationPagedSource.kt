/*
 * Paged source for MutableUiConversation that requests each page by cursor from the repository.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Flowable

class UiConversationPagedSource(
    override val networkManager: NetworkManager,
    override val schedulerProvider: SchedulerProvider,
    private val conversationRepository: ConversationRepository
) : PagedListDataSource<MutableUiConversation>(
    schedulerProvider, networkManager
) {

    override fun loadPage(page: Long): Flowable<Resource<List<MutableUiConversation>>> {
        // Fetched rows are only counted in the log. Each successful load emits an empty list
        // through the Resource transformer, which starts from Idle.
        return conversationRepository.getPageByCursor(page)
            .doOnSuccess {
                Logger.log("sync conversation page success size: ${it.size}")
            }
            .map { listOf<MutableUiConversation>() }
            .toFlowable()
            .compose(Resource.transformerFrom(Resource.Idle()))
    }

}
