package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Flowable
import io.reactivex.Single
class ConversationPagedSource(
    override val networkManager: NetworkManager,
    override val schedulerProvider: SchedulerProvider,
    private val conversationRepository: ConversationRepository
) : PagedListDataSource<UiCmConversation>(
    schedulerProvider, networkManager
) {

    /**
     * Last page synced; starting at 1, a first request for page 1 or 2 syncs page 2. Each change,
     * a page recorded or a reset from the repository, is counted in [positionChanges].
     */
    var currentPage = 1L
        @Synchronized set(value) {
            field = value
            positionChanges++
        }
    @Volatile private var positionChanges = 0
    /**
     * Stays Long.MAX_VALUE until a synced page comes back empty.
     */
    var endPage = Long.MAX_VALUE

    override fun loadPage(page: Long): Flowable<Resource<List<UiCmConversation>>> {
        Logger.log("sync conversation page $page")
        // Syncs one page and records it as the current one; an empty result marks the end page.
        // A page whose position changed between its request and its answer (a first-page sync
        // dropped the later pages and reset the position meanwhile) is not recorded; when it
        // follows the position that is left, it is synced again, as its rows may be gone.
        fun syncPage(pageToSync: Long): Single<List<UiCmConversation>> {
            val positionAsked = positionChanges
            return conversationRepository.getConversationPage(pageToSync)
                .subscribeOn(schedulerProvider.io())
                .flatMap {
                    val syncAgain = synchronized(this) {
                        if (positionAsked == positionChanges) {
                            currentPage = pageToSync
                            if (it.isEmpty()) {
                                endPage = pageToSync
                            }
                            false
                        } else pageToSync == currentPage + 1
                    }
                    Logger.log("sync conversation page success page:$pageToSync size: ${it.size}")
                    if (syncAgain) syncPage(pageToSync) else Single.just(listOf<UiCmConversation>())
                }
        }

        // Only the next page is ever synced. With currentPage 3, page 4 syncs 4, page 2 syncs 4,
        // and page 7 emits an empty list.
        return (if (page == currentPage + 1 && page != endPage) {
            syncPage(page)
        } else if (page <= currentPage && currentPage != endPage) {
            syncPage(currentPage + 1)
        } else {
            Single.just(listOf<UiCmConversation>())
        })
            .toFlowable()
            .compose(Resource.transformerFrom(Resource.Idle()))
    }
}
