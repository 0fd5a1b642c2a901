/*
 * Turns each ConversationAction pushed into actionProcessor into a background stream whose
 * Resource results are posted to one of four LiveData fields. The init block builds all four
 * chains at construction time, each picking its own action subclass out of the shared processor.
 * Every subscription is added to the inherited disposables container, so each chain lives as long
 * as that container keeps it. postValue is used because results arrive on io threads rather than
 * the main thread.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.BuildConfig
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.rxkotlin.addTo

/**
 * Each action type gets its own stream on actionProcessor, and results are posted to the
 * matching LiveData. flatMap keeps earlier subscriptions alive, so repeated actions all post to
 * the same LiveData.
 */
class ConversationViewModel3(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val usersRepository: MentionApi,
    private val accountRepository: AccountRepository,
    private val checkConversationUseCase: CheckConversationUseCase,
    private val conversationRepository: ConversationRepository,
    private val conversationTitleMakerUseCase: ConversationTitleMakerUseCase,
    private val joinDmConversationUseCase: JoinDmConversationUseCase
) : NetworkAwareViewModel<ConversationAction>(schedulerProvider, networkManager) {

    /**
     * Each LiveData starts as Resource.Idle, so an observer gets a defined value before any action
     * has been handled.
     */
    val usersLiveData = MutableLiveData<Resource<List<LocalUser>>>().apply { value = Resource.Idle() }
    val checkConversationLiveData =
        MutableLiveData<Resource<CheckConversationUseCase.CheckConversationResponse>>().apply { value = Resource.Idle() }
    val inviteLinkLiveData = MutableLiveData<Resource<String>>().apply { value = Resource.Idle() }
    val conversationLiveData =
        MutableLiveData<Resource<ConversationTitleMakerUseCase.ConversationTitleMakerResponse>>().apply {
            value = Resource.Idle()
        }
    /**
     * True only when the build type string equals production exactly; it is the flag handed to
     * accountRepository.hostMatches in the invite-link chain.
     */
    private val production = BuildConfig.BUILD_TYPE == "production"

    init {
        // observeOn moves each action onto an io thread before the type filter, and the inner
        // subscribeOn runs the repository stream on io as well.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(ConversationAction.LoadUsers::class.java)
            .flatMap { loadUsers ->
                usersRepository.observeUsersByConversation(loadUsers.conversationId)
                    .compose(Resource.defaultTransformer())
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe(usersLiveData::postValue)
            .addTo(disposables)

        // A user whose isCurrentUser is true is dropped, while false and null both pass, so a user
        // whose status is unknown is still checked; the use case gets a one-element list holding
        // only that user.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(ConversationAction.CheckConversation::class.java)
            .filter { checkConversation -> checkConversation.user.isCurrentUser != true }
            .flatMap { checkConversation ->
                val initialResult = Resource.Idle<CheckConversationUseCase.CheckConversationResponse>()
                checkConversationUseCase.execute(
                    CheckConversationUseCase.CheckConversationUseCaseRequest(listOf(checkConversation.user))
                )
                    .toFlowable()
                    .compose(Resource.transformerFrom(initialResult))
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe(checkConversationLiveData::postValue)
            .addTo(disposables)

        // The hostMatches result becomes a Flowable and only a true value passes, so a false
        // result never reaches the link lookup; because filter leaves only true values,
        // distinctUntilChanged then lets at most one through per request.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(ConversationAction.GetInviteLink::class.java)
            .flatMap { getInviteLink ->
                accountRepository.hostMatches(production).toFlowable()
                    .filter { it }
                    .distinctUntilChanged()
                    .flatMap {
                        // observeConversation can emit repeatedly, and switchMap drops an
                        // unfinished join call when a newer link arrives; for example, a blank
                        // link starts a join, and if the stored link then changes to a non-blank
                        // value first, that link is emitted and the join result is discarded.
                        conversationRepository.observeConversation(getInviteLink.conversationId).map { it.inviteLink }
                            // A conversation without a link gets one from the server, stored on it and read back here
                            .switchMap { link -> if (link.isBlank()) joinDmConversationUseCase.execute(getInviteLink.conversationId).toFlowable() else Flowable.just(link) }
                    }
                    .compose(Resource.defaultTransformer())
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe(inviteLinkLiveData::postValue)
            .addTo(disposables)

        // Blank ids are filtered out before the title maker runs, so an id made only of spaces
        // posts nothing to conversationLiveData.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(ConversationAction.LoadConversation::class.java)
            .filter { it.conversationId.isNotBlank() }
            .flatMap { loadConversation ->
                conversationTitleMakerUseCase.execute(
                    ConversationTitleMakerUseCase.ConversationTitleMakerRequest(loadConversation.conversationId)
                )
                    .compose(Resource.defaultTransformer())
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe(conversationLiveData::postValue)
            .addTo(disposables)
    }
}

/**
 * Each subclass is matched by ofType in exactly one of the four init chains, which decides the
 * LiveData its result lands in.
 */
sealed class ConversationAction {

    data class LoadUsers(val conversationId: String) : ConversationAction()

    data class CheckConversation(val user: LocalUser) : ConversationAction()

    data class LoadConversation(val conversationId: String) : ConversationAction()

    data class GetInviteLink(val conversationId: String) : ConversationAction()
}
