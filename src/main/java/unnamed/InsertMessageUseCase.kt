/*
 * Stores a message locally and sets its sequence flags (isNewSequence, isSequenceStart) against
 * the conversation's latest stored message. execute first decides whether the sender is the
 * current user, then stores the mentioned users and links them to the conversation, then hands off
 * to NewMessageCheckFunction. For the current user, a pending count at the message's timeSent can
 * divert to marking a temp message as sent. Otherwise the chain runs through
 * MessageTypeCheckFunction (sync value), MessageCountReloadFunction (failed count) and
 * LastKnownMessageFunction (latest message), which may call replaceMessage. The function classes
 * are inner so they can use this instance's repositories and helpers.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Mention
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class InsertMessageUseCase(
        private val usersRepository: UsersRepository,
        private val messageRepository: MessageRepository,
        private val conversationRepository: ConversationRepository,
        private val schedulerProvider: SchedulerProvider) : UseCase<InsertMessageUseCase.InsertMessageUseCaseModel> {

    override fun execute(request: InsertMessageUseCase.InsertMessageUseCaseModel): Completable {

        // Every incoming message starts as a new sequence. Only the time-window branch of
        // replaceMessage saves a copy with isNewSequence = false.
        val localMessage = request.localMessage.copy(isNewSequence = true)

        val conversationUsers = mutableListOf<ConversationUsers>()
        val mentionedUsers = mutableListOf<LocalUser>()

        for (mention in request.mentions) {
            val convId = localMessage.conversationId ?: ""
            conversationUsers.add(ConversationUsers(conversationId = convId, userId = mention.id))
            mentionedUsers.add(LocalUser.fromUid(mention.id))
        }

        // A failed sender lookup becomes false, so an unknown sender takes the other-sender path
        // rather than failing the insert.
        return usersRepository.getUserById(localMessage.senderId).map { it.isCurrentUser.orFalse() }.onErrorReturnItem(false).subscribeOn(schedulerProvider.io()).flatMap { isCurrentUser ->

            usersRepository.insertMissingLocalUsers(mentionedUsers)
                    .andThen(conversationRepository.insertUsers(conversationUsers))
                    .toSingleDefault(isCurrentUser)

        }.flatMapCompletable(NewMessageCheckFunction(localMessage, request))

    }

    /**
     * Types "1" and "4" count as not visible. Every other type counts as visible.
     */
    private fun isVisibleMessageType(message: LocalMessage): Boolean {
        return message.messageType != "1" && message.messageType != "4"

    }

    private fun updateConversationFromMessage(localMessage: LocalMessage, isNewMessageFromCurrentUser: Boolean): Completable {
        return conversationRepository.getLastSyncTime(localMessage.conversationId)
                .flatMapCompletable(MessageTypeCheckFunction(localMessage, isNewMessageFromCurrentUser))
    }

    private fun updateMessageFromRemote(localMessage: LocalMessage, isNewMessageFromCurrentUser: Boolean): Completable {
        return messageRepository.getLatestMessage(localMessage.conversationId)
                .flatMapCompletable(LastKnownMessageFunction(localMessage, isNewMessageFromCurrentUser))
    }

    private fun replaceMessage(oldMessage: LocalMessage, newMessage: LocalMessage): Completable {
        // Matching ids mean both arguments are the same message, so nothing is written.
        if (oldMessage.id == newMessage.id) {
            return Completable.complete()
        }

        // Once the ids differ, oldMessage is always saved first, and newMessage may then be saved
        // after it.
        val oldAddition = messageRepository.saveMessage(oldMessage)

        var newAddition: Completable

        // A visible oldMessage lets newMessage be saved unchanged.
        if (isVisibleMessageType(oldMessage)) {
            newAddition = messageRepository.saveMessage(newMessage)
        } else {
            //The new and old message should be within 5 mins of each other.
            val oldMessageTime: String? = oldMessage.timeSent
            val newMessageTime: String? = newMessage.timeSent


            // With old "400000" and new "200000", diff is 200000, which is at least 0 and under
            // 300000, so newMessage is saved as a continuation. With old "100000", diff is
            // negative and newMessage is not saved. A non-numeric value makes toLong throw, which
            // fails the chain.
            val validTimeDiff = if (oldMessageTime.isNullOrBlank()){
                false
            }else if(newMessageTime.isNullOrBlank()){
                false
            }else{
                val diff = oldMessageTime.toLong() - newMessageTime.toLong()
                FIVE_MINS_MILLIS > diff && diff >= 0

            }

            newAddition = if(validTimeDiff){

                messageRepository.saveMessage(newMessage.copy(isNewSequence = false))

            }else{
                Completable.complete()
            }

        }
        return oldAddition.andThen(newAddition)
    }

    inner class MessageTypeCheckFunction(private val localMessage: LocalMessage, private val isNewMessageFromCurrentUser: Boolean) : Function<Long, CompletableSource> {

        override fun apply(type: Long): CompletableSource {

            // type is the value returned by getLastSyncTime. Only when it is 1 and the message is
            // not of type "1", "4" or "remove_member" does this step save nothing.
            if (type != 1L
                    || localMessage.messageType == "1"
                    || localMessage.messageType == "4"
                    || localMessage.messageType == "remove_member") {
                return messageRepository.getFailedCount(localMessage.conversationId)
                        .flatMapCompletable(MessageCountReloadFunction())
            }
            return Completable.complete()
        }

        inner class MessageCountReloadFunction : Function<Int, CompletableSource> {
            override fun apply(count: Int): CompletableSource {
                // If the conversation has failed messages, the message is compared with the latest
                // stored one before saving. Otherwise it is saved as is.
                if (count > 0) {
                    return updateMessageFromRemote(localMessage, isNewMessageFromCurrentUser)
                }
                return messageRepository.saveMessage(localMessage)
            }
        }
    }

    inner class LastKnownMessageFunction(private val localMessage: LocalMessage, private val isNewMessageFromCurrentUser: Boolean) : Function<LocalMessage, CompletableSource> {

        override fun apply(lastKnownMessage: LocalMessage): CompletableSource {

            // The incoming message starts a sequence when the last stored message is visible. The
            // stored message is marked as a new sequence when the incoming one is visible.
            val updatedMessage = localMessage.copy(isSequenceStart = isVisibleMessageType(lastKnownMessage))

            val previousMessage = lastKnownMessage.copy(isNewSequence = isVisibleMessageType(localMessage))

            // isMine must be exactly true: a null value takes the plain-save branch.
            if (isNewMessageFromCurrentUser) {

                return if (previousMessage.isMine == true) {
                    // The incoming message is passed as oldMessage and the stored one as
                    // newMessage, so the incoming message is saved first.
                    replaceMessage(updatedMessage, previousMessage)
                } else {
                    messageRepository.saveMessage(updatedMessage)
                }
            }
            //Compared the last message stored in the database,
            //Check if a new message sequence is required. (Came from another sender)
            return if (previousMessage.senderId!= updatedMessage.senderId) {
                //Now insert as visible
                messageRepository.saveMessage(updatedMessage.copy(isSequenceStart = true))
            } else {

                // This is a same-sender message, so the 5-minute window in replaceMessage is
                // applied with the arguments in the same order as above.
                replaceMessage(updatedMessage, previousMessage)
            }

        }
    }

    inner class NewMessageCheckFunction(private val localMessage: LocalMessage, private val request: InsertMessageUseCase.InsertMessageUseCaseModel) : Function<Boolean, CompletableSource> {

        override fun apply(isNewMessageFromCurrentUser: Boolean): CompletableSource {
            if (isNewMessageFromCurrentUser) {

                // Pending messages are counted by the incoming message's timeSent, not by its id.
                return messageRepository.getPendingCount(localMessage.timeSent)
                        .flatMapCompletable(NewMessageCountFunction(isNewMessageFromCurrentUser))
            }
            // false is passed here because this branch only runs when the sender is not the
            // current user.
            return updateConversationFromMessage(localMessage, false)
        }

        inner class NewMessageCountFunction(private val isNewMessageFromCurrentUser: Boolean) : Function<Int, CompletableSource> {

            override fun apply(count: Int): CompletableSource {
                // When a pending message exists, the incoming message itself is not saved on
                // either branch. From the API, the temp message found by timeSent is marked SEND
                // together with the incoming id. Otherwise the step simply completes.
                if (count > 0) {
                    return if (request.isFromApi) {
                        messageRepository.getMessage(localMessage.timeSent)
                                .flatMapCompletable(TempMessageSendFunction())
                    } else {
                        Completable.complete()
                    }
                }
                return updateConversationFromMessage(localMessage, isNewMessageFromCurrentUser)
            }

            inner class TempMessageSendFunction : Function<LocalMessage, CompletableSource> {
                override fun apply(tempMessage: LocalMessage): CompletableSource {
                    return messageRepository.updateMessageStatus(tempMessage.id, localMessage.id, LocalMessage.LocalMessageCompanion.SendStatus.SEND)
                }
            }
        }
    }

    /**
     * The two-argument constructor sets isFromApi to false.
     */
    data class InsertMessageUseCaseModel(val localMessage: LocalMessage, val mentions: List<Mention>, val isFromApi: Boolean) {
        constructor(localMessage: LocalMessage, mentions: List<Mention>) : this(localMessage, mentions, false)
    }


    companion object {

        /**
         * 5 minutes × 60 s × 1000 ms = 300000.
         */
        private const val FIVE_MINS_MILLIS = 300000L

    }


}
