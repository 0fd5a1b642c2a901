/*
 * Holds a chat message in local form, with nested reply, attachment and annotation values
 * alongside paging and send-state fields. The companion's fromRemoteMessage turns a backend
 * Message into this shape. It replaces each missing text with an empty string and each missing
 * flag with false, so among these fields only sender and isMine stay nullable in the type.
 * SendStatus names the send state, and SendStatusMapper turns it into an Int and back, so the
 * state can be kept as a plain number.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Message

/**
 * Equality and copy come from the data class and cover all twenty-six fields, so two instances
 * with the same id still differ if only pageNo or sendStatus differs.
 */
data class LocalMessage(
    @JvmField val id: String,

    @JvmField val conversationId: String,

    @JvmField val body: String,

    @JvmField val replyDetails: ReplyDetails,

    @JvmField val sender: String?,

    @JvmField val createdAt: String,

    @JvmField val createdAtEpoch: String,

    @JvmField val isMine: Boolean?,

    @JvmField val attachmentDetails: AttachmentDetails,

    @JvmField val annotation: Annotation,

    @JvmField val messageType: String,

    @JvmField val timeSent: String,

    @JvmField val channelName: String,

    @JvmField val senderId: String,

    @JvmField val isNewSequence: Boolean,

    @JvmField val isSequenceStart: Boolean,

    @JvmField val hasNext: Boolean,

    @JvmField val pageNo: Long,

    @JvmField val sendStatus: LocalMessageCompanion.SendStatus,

    @JvmField val highLightMessage: Boolean,

    @JvmField val isNotified: Boolean,

    @JvmField val hasMentions: Boolean,

    @JvmField val isSenderIsDeleted: Boolean,

    @JvmField val usersIds: String,

    @JvmField val renameTitle: String,

    @JvmField val joinedVia: String
) : PositionedItem {

    /** Builds a message that is not highlighted, not notified and whose sender is not deleted. */
    constructor(
        id: String,
        conversationId: String,
        body: String,
        replyDetails: ReplyDetails,
        sender: String?,
        createdAt: String,
        createdAtEpoch: String,
        isMine: Boolean?,
        attachmentDetails: AttachmentDetails,
        annotation: Annotation,
        messageType: String,
        timeSent: String,
        channelName: String,
        senderId: String,
        isNewSequence: Boolean,
        isSequenceStart: Boolean,
        hasNext: Boolean,
        pageNo: Long,
        sendStatus: LocalMessageCompanion.SendStatus,
        hasMentions: Boolean,
        usersIds: String,
        renameTitle: String,
        joinedVia: String
    ) : this(
        id, conversationId, body, replyDetails, sender, createdAt, createdAtEpoch, isMine,
        attachmentDetails, annotation, messageType, timeSent, channelName, senderId,
        isNewSequence, isSequenceStart, hasNext, pageNo, sendStatus,
        false, false, hasMentions, false, usersIds, renameTitle, joinedVia
    )

    /** The position of this item is its page number. */
    override val position: Long get() = pageNo

    /**
     * Members here are reached through LocalMessage itself, for example
     * LocalMessage.fromRemoteMessage.
     */
    companion object LocalMessageCompanion {

        /**
         * Each status carries a fixed code from 1 to 3, and these are the only codes fromCode
         * accepts back.
         */
        enum class SendStatus(val code: Int) {
            SEND(1),
            SENDING(2),
            FAILED(3)
        }

        object SendStatusMapper {
            /**
             * Returns the enum's own code, so SENDING becomes 2.
             */
            fun toCode(status: SendStatus): Int {
                return status.code
            }

            /**
             * Reverses toCode by matching the code against each status, so 2 gives SENDING. Any
             * code outside 1 to 3, such as 0, throws IllegalStateException rather than falling
             * back to a default. JvmStatic lets Java call it directly on SendStatusMapper.
             */
            @JvmStatic
            fun fromCode(code: Int): SendStatus {
                return when (code) {
                    SendStatus.SEND.code -> SendStatus.SEND
                    SendStatus.SENDING.code -> SendStatus.SENDING
                    SendStatus.FAILED.code -> SendStatus.FAILED
                    else -> throw IllegalStateException("message code is not correct")
                }
            }
        }

        /**
         * pageNo defaults to 1 and sendStatus to SEND, so a caller passing only hasNext and the
         * message gets a sent message on the first page.
         */
        fun fromRemoteMessage(
            hasNext: Boolean,
            remoteMessage: Message,
            pageNo: Long = 1,
            sendStatus: SendStatus = SendStatus.SEND
        ): LocalMessage {
            // Puts mention ids first, then userIds, into one comma-separated list. The
            // LinkedHashSet drops repeats but keeps first-seen order. For mentions a, b and
            // userIds b, c the result is "a,b,c", and when both are empty the result is an empty
            // string.
            val usersIds =
                remoteMessage.mentions.map { it.id }.toCollection(LinkedHashSet()).apply {
                    addAll(remoteMessage.userIds)
                }.joinToString(",")
            // Null backend fields fall back here. conversationId uses convo_id when fc_convo_id is
            // null, createdAtEpoch uses the current time in milliseconds as text, and messageType
            // uses "1". hasMentions only reflects whether the mentions list is non-empty.
            return LocalMessage(
                id = remoteMessage.id,
                conversationId = remoteMessage.fc_convo_id
                    ?: remoteMessage.convo_id,
                body = remoteMessage.body ?: "",
                replyDetails = ReplyDetails(
                    replyName = remoteMessage.reply_name ?: "",
                    replyId = remoteMessage.reply_id ?: "",
                    replyBody = remoteMessage.reply_body ?: "",
                    replySenderId = remoteMessage.reply_sender_id ?: ""
                ),
                sender = remoteMessage.sender ?: "",
                createdAt = DateTimeUtils.formatUtcForDatabase(remoteMessage.created_at),
                createdAtEpoch = remoteMessage.created_at_epoch ?: System.currentTimeMillis()
                    .toString(),
                isMine = remoteMessage.is_mine ?: false,
                attachmentDetails = remoteMessage.attachment?.run {
                    // Fields after name are passed by position, so their order must match
                    // AttachmentDetails: download link, preview link, file size, then local path.
                    // A message with no attachment gets an AttachmentDetails of six empty strings.
                    AttachmentDetails(
                        attachmentId = id ?: "",
                        name = fn ?: "",
                        dl ?: "",
                        pl ?: "",
                        fs ?: "",
                        local_path ?: ""
                    )
                }
                    ?: AttachmentDetails("",
                        "",
                        "",
                        "",
                        "",
                        ""),
                annotation = Annotation(
                    annotationId = remoteMessage.annotation_id ?: "",
                    annotationBody = remoteMessage.annotation_body ?: ""
                ),
                messageType = remoteMessage.mtype ?: "1",
                timeSent = remoteMessage.time_sent ?: "",
                channelName = remoteMessage.channel_name ?: "",
                senderId = remoteMessage.sender_id ?: "",
                isNewSequence = remoteMessage.is_newsequence ?: false,
                isSequenceStart = remoteMessage.is_sequencestart ?: false,
                hasNext = hasNext,
                pageNo = pageNo,
                sendStatus = sendStatus,
                hasMentions = remoteMessage.mentions.isNotEmpty(),
                usersIds = usersIds,
                renameTitle = remoteMessage.changed_title_name ?: "",
                joinedVia = remoteMessage.joined_via ?: ""
            )
        }
    }

}
