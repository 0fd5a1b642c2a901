/*
 * Maps a ChatMessage to one of seven view categories used to pick a row layout. forMessage tests
 * the rules in order and returns on the first match, so system types win over deletion, deletion
 * over replies, and replies over annotations.
 */
package unnamed

internal sealed class MessageType {

    object TextType : MessageType()

    object ReplyType : MessageType()

    object AttachmentType : MessageType()

    object AttachmentReplyType : MessageType()

    object DeletedType : MessageType()

    object RetryType : MessageType()

    object SystemType : MessageType()

    companion object Factory {
        /**
         * @param message Message to classify
         * @return Returns appropriate `MessageType` for the message
         */
        fun forMessage(message: ChatMessage): MessageType {
            val localMessage = message.message
            return when {
                localMessage.messageType == "2" ||
                        localMessage.messageType == "convo_rename" ||
                        localMessage.messageType == "convo_create" ||
                        localMessage.messageType == "remove_member" -> SystemType

                // isMine is compared with true, so a null isMine falls to the else branch: a type
                // "4" message with null isMine is DeletedType.
                localMessage.messageType == "4" -> when {
                    localMessage.isMine == true -> RetryType
                    else -> DeletedType
                }

                //We're in a reply
                localMessage.replyDetails.replyId.isNotBlank() ->
                    when {
                        localMessage.isMine == true -> AttachmentReplyType
                        else -> AttachmentType
                    }

                // A non-blank annotation body maps exactly like a reply.
                localMessage.annotation.annotationBody.isNotBlank() ->
                    when {
                        localMessage.isMine == true -> AttachmentReplyType
                        else -> AttachmentType
                    }

                // A plain message that is mine maps to ReplyType; any other maps to TextType.
                localMessage.isMine == true -> ReplyType
                else -> TextType
            }
        }
    }
}
