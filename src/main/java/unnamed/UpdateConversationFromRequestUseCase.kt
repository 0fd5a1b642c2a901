/*
 * Builds a partial Conversation from notification fields and feeds it to the single-conversation
 * update use case with the default check flags, discarding the emitted value.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import io.reactivex.Completable

class UpdateConversationFromRequestUseCase(
    private val updateSingleConversationUseCase: ConversationUpdateUseCase
) : UseCase<NotificationParams> {
    override fun execute(request: NotificationParams): Completable {
        return updateSingleConversationUseCase
            .execute(
                request = ConversationAndCountCheck(
                    conversation = Conversation.Builder()
                        .name(request.sender)
                        .id(request.conversationId)
                        .body(request.body.removePrefix(request.sender + ":").trim())
                        .product_domain(request.productDomain)
                        .title(request.title)
                        .last_active_time(request.lastActiveTime)
                        .latest_Message_by(request.senderId)
                        .build()
                )
            )
            .ignoreElement()

    }
}
