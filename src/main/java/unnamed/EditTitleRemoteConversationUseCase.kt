/*
 * Renames a conversation in two steps. The server call made through createInvite comes first and
 * its result is dropped; only when it succeeds is the stored row read and written back with the
 * new title.
 */
package unnamed

import io.reactivex.Completable

/**
 * Renames a conversation on the server, then keeps the new title locally.
 */
class EditTitleRemoteConversationUseCase(private val conversationRepository: ConversationRepository) :
    UseCase<EditTitleRemoteConversationUseCase.Request> {

    data class Request(val conversationId: String, val title: String)

    override fun execute(request: Request): Completable =
        conversationRepository.createInvite(request.conversationId, request.title).ignoreElement()
            .andThen(conversationRepository.getLocalConversation(request.conversationId))
            .flatMapCompletable { conversationRepository.updateConversations(listOf(it.copy(title = request.title))) }
}
