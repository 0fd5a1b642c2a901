package unnamed

import io.reactivex.Completable

class ConversationJoinUseCase(
    private val conversationRepository: ConversationRepository,
    private val usersRepository: UsersRepository
) : UseCase<String> {

    /**
     * The request is the conversation id. The local copy is rewritten only after the repository
     * call completes, and is marked left, unmuted and unpinned.
     */
    override fun execute(request: String): Completable {
        return usersRepository
            .observeCurrentUser()
            .firstOrError()
            .flatMapCompletable {
                conversationRepository.leaveConversation(request, it.id)
            }
            .andThen(
                conversationRepository
                    .getLocalConversation(request)
                    .flatMapCompletable { oldConversation ->
                        conversationRepository.insert(
                            oldConversation.copy(isCurrentUserRemoved = true, muted = false, isPinned = false)
                        )
                    }
            )
    }
}
