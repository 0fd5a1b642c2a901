/*
 * Joins a locally stored direct-message conversation on the server and saves the returned invite
 * link on the local copy; conversations of any other type complete without a join call.
 */
package unnamed

import io.reactivex.Completable

class JoinDmConversationUseCase(
    private val conversationRepository: ConversationRepository
) : UseCase<String> {
    override fun execute(request: String): Completable {
        return conversationRepository
            .getLocalConversation(request)
            .flatMapCompletable { localConversation ->
                // conversation type 3 is a direct message
                if (localConversation.conversationType == 3L) {
                    // The insert runs only after the join succeeds, and the saved copy keeps every
                    // local field except inviteLink, which takes the url from the join response.
                    conversationRepository.joinConversation(
                        request,
                        ConversationApi.ConversationType.DM_TYPE
                    ).flatMapCompletable { info ->
                        conversationRepository.insert(
                            localConversation
                                .copy(
                                    inviteLink = info.url
                                )
                        )
                    }
                } else {
                    Completable.complete()
                }
            }
    }
}
