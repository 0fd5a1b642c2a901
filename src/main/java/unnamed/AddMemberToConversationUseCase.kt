package unnamed

import io.reactivex.Completable

/**
 * Adds the chosen users to a conversation on the server, then records them as its members
 * locally, so the members list shows them.
 */
class AddMemberToConversationUseCase(
    private val conversationRepository: ConversationRepository,
    private val usersRepository: MentionApi,
    private val schedulerProvider: SchedulerProvider,
    private val addMemberToLocalConversationUseCase: AddMemberToLocalConversationUseCase,
) {

    fun prepare(request: AddMemberToConversationUseCaseRequest): Completable =
        usersRepository.observeCurrentUser().firstOrError()
            .flatMap { currentUser ->
                conversationRepository.fetchConversation(request.conversationId, currentUser.id, request.userList.joinToString(",") { it.id })
            }
            .flatMapCompletable {
                addMemberToLocalConversationUseCase.execute(AddMemberToLocalConversationUseCase
                    .AddMemberToLocalConversationUseCaseRequest(request.conversationId, request.userList.map { it.id }))
            }
            .subscribeOn(schedulerProvider.io())

    data class AddMemberToConversationUseCaseRequest(val conversationId: String, val userList: List<LocalUser>)
}
