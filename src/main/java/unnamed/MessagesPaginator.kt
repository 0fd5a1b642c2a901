/*
 * Feeds a Paging BoundaryCallback's load requests for one conversation's messages into one serial
 * RxJava pipeline. An empty local list or a call to retry sends an Initial request for page 1;
 * reaching the last item sends an After request for the page after that item's page. Requests go
 * through loadEvents and run one at a time on the io scheduler in LoadTransformer. The observers
 * log each result, post success for later pages to refreshState, and on failure set retryAction to
 * send the same request again. disposables owns the pipeline's subscription.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import javax.inject.Provider
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Publisher

internal class MessagesPaginator(
        val conversationId: String,
        override val schedulerProvider: SchedulerProvider,
        override val networkManager: NetworkManager,
        private val messagesRepository: MessageRepository) : PagedList.BoundaryCallback<ChatMessage>(), RetryableDataSource {

    override val disposables = CompositeDisposable()
    /**
     * Starts as a no-op; a failed load replaces it with a lambda that sends the same LoadType
     * again.
     */
    override var retryAction: () -> Unit = NoOpAction
    override val networkState = MutableLiveData<Resource<NetworkStatus>>()
    override val refreshState = MutableLiveData<Resource<NetworkStatus>>()

    /**
     * Every page request enters here; nothing is loaded except through this processor.
     */
    internal val loadEvents: PublishProcessor<LoadType> = PublishProcessor.create()

    init {
        // Loads run on io one after another, in the order they are asked for.
        loadEvents.onBackpressureBuffer().observeOn(schedulerProvider.io()).concatMap(LoadTransformer(this)).subscribe().addTo(disposables)
    }

    override fun <T> networkStateTransformer(): FlowableTransformer<Resource<T>, Resource<T>> =
            RetryableDataSource.RetryHelper.createNetworkStateTransformer(this, false)

    // An empty local list starts with the first page.
    override fun onZeroItemsLoaded() = retry()

    /**
     * If the last item came from page 2, this asks for page 3 and carries that message so
     * LoadTransformer can check its hasNext.
     */
    override fun onItemAtEndLoaded(itemAtEnd: ChatMessage) {
        itemAtEnd as ChatMessage
        loadEvents.onNext(LoadType.After(itemAtEnd.message.pageNo + 1, itemAtEnd.message))
    }

    /**
     * Always restarts from page 1, whichever page failed.
     */
    fun retry() {
        loadEvents.onNext(LoadType.Initial)
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    internal sealed class LoadType {
        object Initial : LoadType()
        data class After(val pageNo: Long, val message: LocalMessage) : LoadType()
    }

    /**
     * Each build call takes fresh instances from the providers for a new conversation's paginator.
     */
    internal class Factory(
            val schedulerProvider: Provider<SchedulerProvider>,
            val networkManager: Provider<NetworkManager>,
            val messagesRepository: Provider<MessageRepository>) {
        fun build(conversationId: String) = MessagesPaginator(conversationId, schedulerProvider.get(), networkManager.get(), messagesRepository.get())
    }

    internal class LoadTransformer(private val paginator: MessagesPaginator) : Function<LoadType, Publisher<*>> {

        /**
         * Initial always fetches page 1. After fetches its pageNo only when the carried message
         * has hasNext; otherwise an empty Flowable completes at once, so concatMap moves on to the
         * next queued request.
         */
        override fun apply(loadType: LoadType): Publisher<*> =
                if (loadType is LoadType.Initial) {
                    paginator.messagesRepository.getMessagesSince(1, paginator.conversationId)
                            .toFlowable().compose(Resource.transformerFrom(Resource.Loading()))
                            .compose(RetryableDataSource.RetryHelper.createNetworkStateTransformer<List<LocalMessage>>(paginator, true))
                            .doOnNext(InitialLoadObserver(paginator, loadType))
                            .hide()
                } else {
                    val after = loadType as LoadType.After

                    if (after.message.hasNext) {
                        paginator.messagesRepository.getMessagesSince(after.pageNo, paginator.conversationId)
                                .toFlowable().compose(Resource.transformerFrom(Resource.Loading()))
                                .compose(RetryableDataSource.RetryHelper.createNetworkStateTransformer<List<LocalMessage>>(paginator, true))
                                .doOnNext(AfterLoadObserver(paginator, after))
                                .hide()
                    } else {
                        Flowable.empty<Any>()
                    }
                }
    }

    /**
     * A result that is not a Resource throws ClassCastException here. Success posts success to
     * refreshState; Failure logs the throwable and makes retryAction send the same After again.
     */
    private class AfterLoadObserver(private val paginator: MessagesPaginator, private val after: LoadType.After) : Consumer<Any> {
        override fun accept(result: Any) {
            result as Resource<*>
            Logger.log("After loader : " + result.javaClass)
            if (result is Resource.Success<*>) {
                paginator.refreshState.postValue(NetworkStatus.success())
            } else if (result is Resource.Failure<*>) {
                Logger.log(result.throwable)
                paginator.retryAction = { paginator.loadEvents.onNext(after) }
            }
        }
    }

    /**
     * Only Failure is handled: it is logged, and retryAction is set to send Initial again; success
     * posts nothing here.
     */
    private class InitialLoadObserver(private val paginator: MessagesPaginator, private val initial: LoadType.Initial) : Consumer<Any?> {
        override fun accept(result: Any?) {
            result as Resource<*>
            Logger.log("Initial loader : " + result.javaClass)
            if (result is Resource.Failure<*>) {
                Logger.log(result.throwable)
                paginator.retryAction = { paginator.loadEvents.onNext(initial) }
            }
        }
    }
}
