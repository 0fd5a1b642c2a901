/*
 * Maps a backend Conversation into the local form. It reformats the last active time for the
 * database, rebuilds the conversation with that value, and hands it to the update use case held by
 * the helper, whose Single becomes the result.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import io.reactivex.Single
import io.reactivex.functions.Function

class ConversationToLocalMapper(private val helper: ConversationUpdateHelper) :
    Function<Conversation, Single<LocalConversation>> {
    override fun apply(t: Conversation): Single<LocalConversation> {
        return toLocalConversation(t)
    }

    private fun toLocalConversation(newConversation: Conversation): Single<LocalConversation> {
        // A null time or any formatting exception gives an empty string, so a bad timestamp is
        // logged with the conversation id instead of failing the mapping.
        val lastActiveTimeValue = try {
            if (newConversation.last_active_time != null) {
                DateTimeUtils.formatUtcForDatabase(newConversation.last_active_time)
            } else {
                ""
            }
        } catch (e: Exception) {
            Logger.e(e, "Exception parsing time for conversation : " + newConversation.id)
            ""
        }
        return helper.updateSingleConversationUseCase.execute(
            ConversationAndCountCheck(
                conversation = newConversation.newBuilder().apply {
                    last_active_time = lastActiveTimeValue
                }.build(),
                isCountNeedToModify = true,
                usePassedUnreadCount = true,
                usePassedConversation = true
            )
        )
    }

}
