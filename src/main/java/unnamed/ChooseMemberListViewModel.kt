/*
 * Drives a member-picker screen. Each public method wraps its arguments in an Action and passes it
 * to dispatch, and each stream set up in init picks one Action type from actionProcessor and
 * handles it on the io scheduler. Search results are combined with the latest picked-user list and
 * the conversation's current members to build flagged ChooseUser rows. Conversation checks and
 * remote member additions run as separate streams. Each stream posts into its own LiveData, which
 * starts at Resource.Idle, and every subscription is kept in disposables.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType

class ChooseMemberListViewModel(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val userForSearchQueryUseCase: UserSearchUseCase,
    private val checkConversationUseCase: CheckConversationUseCase,
    private val addMemberToRemoteConversationUseCase: AddMemberToConversationUseCase,
    private val usersRepository: UsersRepository,
) : NetworkAwareViewModel<ChooseMemberListViewModel.Action>(schedulerProvider, networkManager) {
    /**
     * Starts at Idle so observers have a value before the first search, and postValue lets the
     * io-thread subscriber replace it later.
     */
    val searchUsersLiveData = MutableLiveData<Resource<List<ChooseUser>>>().apply {
        value = Resource.Idle()
    }

    val checkConversationResponseLiveData = MutableLiveData<Resource<CheckConversationUseCase.CheckConversationResponse>>().apply {
        value = Resource.Idle()
    }

    val addMemberToConversationLiveData = MutableLiveData<Resource<Boolean>>().apply {
        value = Resource.Idle()
    }

    init {
        // Starts with an empty list so combineLatest can emit before any CurrentConversationUsers
        // action arrives, and switchMap drops the previous conversation's observation when a new
        // id comes in.
        val conversationFlowable = actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.CurrentConversationUsers>()
            .switchMap { currentConversation -> usersRepository.observeUsersByConversation(currentConversation.conversationId) }
            .startWith(emptyList<LocalUser>())

        // There is no startWith here, so combineLatest posts nothing until the first SearchUsers
        // action. switchMap cancels an unfinished search, so typing "an" and then "ann" yields
        // only the "ann" results.
        val userListFlowable = actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.SearchUsers>()
            .switchMap { searchUsers ->
                val request = UserSearchUseCase.UserForSearchQueryUseCaseRequest(
                    searchUsers.query,
                    searchUsers.isFromGroup
                )
                userForSearchQueryUseCase.observeData(request)
                    .subscribeOn(schedulerProvider.io())
            }

        // Seeded with an empty picked list so that results appear unmarked before addUsers is ever
        // called. Each later UserAction replaces the whole list and is not merged with the earlier
        // one.
        val userActionFlowable = actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.UserAction>()
            .startWith(Action.UserAction(listOf()))

        // Marks every search result as already added and/or already present in the conversation
        Flowable.combineLatest(
            userListFlowable,
            userActionFlowable,
            conversationFlowable,
            Function3 {
                    // The rows are rebuilt whenever any of the three sources emits, and both flags
                    // rely on List.contains, so they depend on LocalUser equality.
                    searchUsers: List<ChooseUser>,
                    userAction: Action.UserAction,
                    currentConversationUsers: List<LocalUser>,
                ->
                searchUsers.map { highlightedUser ->
                    ChooseUser(
                        localUser = highlightedUser.localUser,
                        spannableName = highlightedUser.spannableName,
                        isAdded = userAction.addedUserList.contains(highlightedUser.localUser),
                        isMemberOfConversation = currentConversationUsers.contains(highlightedUser.localUser)
                    )
                }
            }
        )
            .compose(Resource.defaultTransformer())
            .subscribe { searchUsersLiveData.postValue(it) }
            .addTo(disposables)

        // A new check cancels the one still running.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.CheckConversation>()
            .switchMap { checkConversation ->
                checkConversationUseCase.prepare(CheckConversationUseCase.CheckConversationUseCaseRequest(checkConversation.userList))
                    .toFlowable()
                    .compose(Resource.transformerFrom(Resource.Idle()))
                    .subscribeOn(schedulerProvider.io()) }
            .subscribe { checkConversationResponseLiveData.postValue(it) }
            .addTo(disposables)

        // Requests made offline are silently discarded. concatMap runs additions one at a time in
        // order.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType<Action.AddMemberToConversation>()
            .filter { networkManager.isNetworkAvailable() }
            .concatMap { addMember ->
                addMemberToRemoteConversationUseCase.prepare(AddMemberToConversationUseCase.AddMemberToConversationUseCaseRequest(addMember.conversationId, addMember.userList))
                    .toSingleDefault(true)
                    .toFlowable()
                    .compose(Resource.transformerFrom(Resource.Idle()))
                    .subscribeOn(schedulerProvider.io()) }
            .subscribe {
                // toSingleDefault turns a completed addition into true, so a success reaches this
                // LiveData as a Boolean wrapped by the Resource transformer.
                addMemberToConversationLiveData.postValue(it)
            }
            .addTo(disposables)
    }

    fun searchUsers(query: String, isFromGroup: Boolean = false) = dispatch(Action.SearchUsers(query, isFromGroup))

    fun checkConversation(usersList: List<LocalUser>) = dispatch(Action.CheckConversation(usersList))

    /**
     * The new list replaces the previous selection, so callers must pass the full current
     * selection each time.
     */
    fun addUsers(addedUserList: List<LocalUser>) = dispatch(Action.UserAction(addedUserList))
    /**
     * If the network is unavailable when the action is processed, the action is dropped and the
     * LiveData is not updated.
     */
    fun addMember(conversationId: String, userList: List<LocalUser>) = dispatch(Action.AddMemberToConversation(conversationId, userList))

    sealed class Action {
        data class SearchUsers(val query: String, val isFromGroup: Boolean) : Action()

        data class CheckConversation(val userList: List<LocalUser>) : Action()

        data class UserAction(val addedUserList: List<LocalUser>) : Action()

        data class CurrentConversationUsers(val conversationId: String) : Action()

        data class AddMemberToConversation(val conversationId: String, val userList: List<LocalUser>) : Action()
    }
}
