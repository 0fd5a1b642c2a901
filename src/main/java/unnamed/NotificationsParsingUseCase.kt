/*
 * Builds one NotificationData from a conversation's stored thread messages. execute loads the
 * messages. NotificationDataFetcher then fetches the conversation's last sync time, and
 * NotificationDataMapper combines messages, request and that Long into a title, a description
 * taken from the last line, and the full line list. The nested classes reach the repositories and
 * the emoji converter through the use case passed to them.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class NotificationsParsingUseCase(val messageRepository: MessageRepository,
                                  val conversationRepository: ConversationRepository,
                                  val emojiClient: EmojiConverter) {

    data class NotificationsParsingData(val conversationId: String,
                                        val title: String,
                                        val sender: String)

    /**
     * The conversation's stored notification messages, turned into one NotificationData.
     */
    fun execute(request: NotificationsParsingData): Single<NotificationData> {
        return messageRepository.getThreadMessages(request.conversationId)
                .flatMap(NotificationDataFetcher(this, request))
    }

    class NotificationDataFetcher(private val useCase : NotificationsParsingUseCase,
                                  private val data :NotificationsParsingData):Function<List<LocalMessage>,Single<NotificationData>>{
        override fun apply(messages: List<LocalMessage>): Single<NotificationData> {

            return useCase.conversationRepository
                    .getLastSyncTime(data.conversationId)
                    .map(NotificationDataMapper(useCase, data, messages))

        }

        class NotificationDataMapper(private val useCase: NotificationsParsingUseCase,
                                     private val data: NotificationsParsingData,
                                     private val messages: List<LocalMessage>):Function<Long,NotificationData>{
            /**
             * The Long emitted by getLastSyncTime is used as the conversation type: it is matched
             * against the companion constants and passed on as NotificationData's type.
             */
            override fun apply(type: Long): NotificationData {

                // Each line reads "sender: body", with the body passed through the emoji
                // converter.
                val textMessageList = messages.map { localMessage -> "${localMessage.sender}: ${useCase.emojiClient.toUnicode(localMessage.body)}"}

                val size = textMessageList.size
                // Example: CHAT with title "Team" and 3 messages gives "Team (3 messages)", and a
                // single message gives just "Team". ONE_TO_ONE uses the sender in place of the
                // title, and an unmatched type gives "".
                val conversationName = when(type){
                    CHAT ->  if (size > 1) "${data.title} ($size messages)" else data.title
                    ONE_TO_ONE -> if (size > 1) "${data.sender} ($size messages)" else data.sender
                    PRIVATE_GROUP -> {
                        // An empty group title falls back to "Group".
                        val title = if (data.title.isEmpty()) "Group" else data.title
                        if (size > 1) "$title ($size messages)" else title
                    }
                    else -> ""
                }

                // last() throws NoSuchElementException on an empty list, which fails the Single,
                // so at least one message is needed.
                val description = textMessageList.last()

                return NotificationData(data.conversationId, conversationName, description, type, textMessageList.toMutableList())
            }
        }
    }



    /**
     * Conversation type values matched by NotificationDataMapper.
     */
    companion object {
        const val CHAT: Long = 1
        const val ONE_TO_ONE: Long = 2
        const val PRIVATE_GROUP: Long = 3
    }
}
