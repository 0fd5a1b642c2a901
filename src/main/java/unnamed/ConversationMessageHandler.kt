package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable

/**
 * Applies a conversation event from the account's socket channel to the stored conversation: a
 * message ("1" text, "4" attachment) becomes its last message and, when someone else sent it, one
 * more unread; "mute_convo" sets muted; "remove_member" hands the member ids on.
 */
class ConversationMessageHandler(
    private val conversationUpdateUseCase: ConversationUpdateUseCase,
    private val removeMemberUseCase: RemoveMemberOfLocalConversationUseCase
) {

    fun handle(message: Message): Completable {
        val conversationId = message.fc_convo_id ?: message.convo_id
        val conversation = Conversation.Builder().id(conversationId)
        return when (message.mtype) {
            "remove_member" -> removeMemberUseCase.execute(
                RemoveMemberOfLocalConversationUseCase.RemoveMemberOfLocalConversationUseCaseRequest(conversationId, message.userIds)
            )
            "mute_convo" -> conversationUpdateUseCase.execute(
                ConversationAndCountCheck(conversation.muted(message.muted).build())
            ).ignoreElement()
            else -> conversationUpdateUseCase.execute(
                ConversationAndCountCheck(
                    conversation
                        .body(message.body)
                        .latest_Message_Id(message.id)
                        .latest_Message_by(message.sender_id)
                        .last_active_time(message.created_at?.let { DateTimeUtils.formatUtcForStorage(it) })
                        .build(),
                    isCountNeedToModify = message.is_mine != true
                )
            ).ignoreElement()
        }
    }
}
