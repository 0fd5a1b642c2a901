/*
 * Maps a stored message and its users to a ChatMessage ready for display, with a resolved sender
 * and reply name, a formatted time, styled system-event text, an attachment file and URI, and
 * clickable mentions. ChatMessageMapper.invoke is the entry point. On a cache miss it copies the
 * LocalMessage with names filled in and places the attachment under the app's external downloads
 * folder for the conversation. It then fills the two span fields from the companion's builders.
 * Last, it scans messageBodySpan with the mention pattern and sets ClickableSpans on it in place.
 * Those spans call onClickText, which the caller can reassign after mapping.
 */
package unnamed

import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.heapanalytics.android.internal.HeapInternal
import java.io.File
import unnamed.DateTimeUtils.formatRecentMessageTime
import unnamed.DisplayNameUtils.buildDisplayName
import java.util.regex.Pattern

/**
 * Display model for one message. messageBodySpan can gain mention spans after construction, and
 * onClickText is read when a click happens rather than captured when the span is built.
 */
data class ChatMessage(
    val message: LocalMessage,
    var messageBodySpan: SpannableString,
    val systemEventAddMemberFullMessage: SpannableString,
    val userBgColor: String,
    var onClickText: ((String) -> Unit)?,
    private val hasNext: Boolean,
    val createdAt: String,
    val fileNeedToDownload: Boolean,
    val fileUri: Uri,
    private val fileToWriteData: File?
) {

    companion object {
        private val MENTION_PATTERN = Pattern.compile("\\B@([\\S]*[^\\s.,])(?!=[\\s])")

        fun getMentionPattern(): Pattern = MENTION_PATTERN

        /**
         * Keeps the order of users, not of ids, and compares ids exactly. After splitting "a, b"
         * on ",", the id " b" keeps its space and does not match "b".
         */
        private fun filterByIds(users: List<LocalUser>, ids: List<String>): List<LocalUser> =
            users.filter { it.id in ids }

        /**
         * Chooses the text by messageType: rename, remove, create and add ("2") events get
         * generated wording, and any other type falls back to the raw body with no spans.
         */
        fun buildSystemEventText(
            application: Application,
            users: List<LocalUser>,
            message: LocalMessage
        ): SpannableString {
            return when (message.messageType) {
                "convo_rename" -> {

                    val spannable = SpannableStringBuilder()
                    val senderName =
                        buildDisplayName(application, message.sender, message.isSenderIsDeleted, message.isMine.orFalse(), application.getString(R.string.you_name_string), true)
                    spannable.append("$senderName ${application.getString(R.string.rename_this_group)} ")
                    // start and start2 are the same offset, so the italic and bold spans both
                    // cover exactly the quoted title. For example, sender "Ann" and title "Team"
                    // give Ann, the rename text, then "Team" in quotes, with the quotes and title
                    // styled bold italic.
                    val start = spannable.length
                    val start2 = spannable.length
                    spannable.append("\"${message.renameTitle}\"")
                    spannable.setSpan(
                        StyleSpan(Typeface.ITALIC),
                        start2,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        spannable.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    SpannableString(spannable)
                }

                "remove_member" -> {
                    // Only the first matching user, in users order, is named. If no id matches,
                    // the result is empty text.
                    val removedUsers = filterByIds(users, message.usersIds.split(","))
                    val builder = SpannableStringBuilder()
                    if (removedUsers.isNotEmpty()) {
                        val removedUser = removedUsers[0]
                        val start = builder.length
                        val start2 = builder.length
                        builder.append(
                            buildDisplayName(application,
                                removedUser.name,
                                removedUser.isDeleted,
                                removedUser.isCurrentUser.orFalse(),
                                application.getString(R.string.you_name_string),
                                true)
                        )
                        builder.setSpan(
                            StyleSpan(Typeface.ITALIC),
                            start2,
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            builder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // The spans end EXCLUSIVE, so text appended at their end stays plain.
                        builder.append(" ${application.getString(R.string.left)}")
                    }
                    SpannableString.valueOf(builder)
                }

                "convo_create" -> {

                    // Plain text with no spans.
                    val displayName = buildDisplayName(
                        application,
                        message.sender,
                        message.isSenderIsDeleted,
                        message.isMine.orFalse(),
                        application.getString(R.string.you_name_string),
                        true)

                    SpannableString(
                        "$displayName ${application.getString(R.string.created_this_group)}"
                    )
                }

                "2" -> {
                    val addedUsers = message.usersIds.split(",")
                    val eligibleUsers = filterByIds(users, addedUsers)

                    // If no users match, the result is empty text even though the sender is known.
                    if (eligibleUsers.isEmpty()) {
                        SpannableString("")
                    } else {
                        val addedUserNamesBuilder = StringBuilder()
                        // Only the first three users are named. Because of index < 2, no comma
                        // follows the third name, and none follows the last name of a shorter
                        // list. For example, users A and B give "A, B", and users A to E give "A,
                        // B, C".
                        eligibleUsers.forEachIndexed { index, it ->
                            if (index < 3) {
                                addedUserNamesBuilder.append(
                                    buildDisplayName(application,
                                        it.name,
                                        it.isDeleted,
                                        it.isCurrentUser.orFalse(),
                                        application.getString(R.string.you_name_string),
                                        true)
                                )
                                if (index != eligibleUsers.size - 1 && index < 2) {
                                    addedUserNamesBuilder.append(", ")
                                }
                            }
                        }

                        val result = addedUserNamesBuilder.toString()

                        val builder = SpannableStringBuilder()
                        // A join via link names the users first and adds no spans and no "and N
                        // others" suffix, even with more than three users.
                        if (message.joinedVia == "link") {
                            builder.append(
                                "$result ${application.getString(R.string.inline_join_string)}"
                            )
                        } else {
                            // A null or blank sender is passed to buildDisplayName as deleted,
                            // just as the sender's own deleted flag would be.
                            builder.append(
                                "${buildDisplayName(application,
                                    message.sender,
                                    message.isSenderIsDeleted || message.sender.isNullOrBlank(),
                                    message.isMine.orFalse(),
                                    application.getString(R.string.you_name_string),
                                    true)} ${
                                    application.getString(
                                        R.string.added
                                    )
                                } "
                            )
                            // length and start are equal, so both spans cover only the names, not
                            // the sender or the "added" text.
                            val length = builder.length
                            val start = builder.length
                            builder.append(result)
                            builder.setSpan(
                                StyleSpan(Typeface.ITALIC),
                                start,
                                builder.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            builder.setSpan(
                                StyleSpan(Typeface.BOLD),
                                length,
                                builder.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // For example, five users give others = 2 and the plural string, and
                            // four users give 1 and the singular. The count and word are styled
                            // like the names.
                            if (eligibleUsers.size > 3) {
                                builder.append(" ${application.getString(R.string.and)} ")
                                val others = eligibleUsers.size - 3
                                val length2 = builder.length
                                val start2 = builder.length
                                builder.append("$others ")
                                if (others == 1) {
                                    builder.append(application.getString(R.string.other))
                                } else {
                                    builder.append(application.getString(R.string.others))
                                }
                                builder.setSpan(
                                    StyleSpan(Typeface.ITALIC),
                                    start2,
                                    builder.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                builder.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    length2,
                                    builder.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        SpannableString.valueOf(builder)
                    }
                }

                else -> SpannableString(message.body)
            }
        }

        /**
         * Unlike the "2" branch in buildSystemEventText, this names every matching user, joined by
         * joinToString's default ", ", with no three-name limit and no "others" suffix.
         */
        fun buildAddedMembersText(
            application: Application,
            users: List<LocalUser>,
            message: LocalMessage
        ): SpannableString {
            // Any other message type gets empty text.
            if (message.messageType != "2") {
                return SpannableString("")
            }

            val addedUsers = message.usersIds.split(",")
            val eligibleUsers = filterByIds(users, addedUsers)

            // An empty match list does not return early. The result is the join or "added" text
            // with nothing where the names go.
            val result = eligibleUsers.joinToString { user ->
                buildDisplayName(application,
                    user.name,
                    user.isDeleted,
                    user.isCurrentUser.orFalse(),
                    application.getString(R.string.you_name_string),
                    true)
            }

            val builder = SpannableStringBuilder()

            if (message.joinedVia == "link") {
                builder.append("$result ${application.getString(R.string.inline_join_string)}")
            } else {
                builder.append(
                    "${buildDisplayName(application,
                        message.sender,
                        message.isSenderIsDeleted || message.sender.isNullOrBlank(),
                        message.isMine.orFalse(),
                        application.getString(R.string.you_name_string),
                        true)} ${
                        application.getString(
                            R.string.added
                        )
                    } "
                )
                // Both offsets equal the length after "added ", so both spans cover the whole name
                // list and nothing before it.
                val length = builder.length
                val start = builder.length
                builder.append(result)
                builder.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    start, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    length, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return SpannableString.valueOf(builder)
        }
    }
/**
 * Implements the function type, so it can be passed wherever a mapping from LocalMessageWithUser
 * to ChatMessage is expected.
 */
class ChatMessageMapper(
    private val application: Application,
    private val emojiConverter: EmojiConverter,
    private val cache: ChatMessageCache
) : (MessageDao.LocalMessageWithUser) -> ChatMessage {

    override fun invoke(localMessageWithUsers: MessageDao.LocalMessageWithUser): ChatMessage {
        // Keyed by message id and hashCode, so only inputs of the same message with equal hash
        // codes share one cached ChatMessage, spans included.
        val cacheKey = "${localMessageWithUsers.localMessage.id}_${localMessageWithUsers.hashCode()}"

        return cache.getOrCreate(cacheKey) {
            val localMessage = localMessageWithUsers.localMessage
            val replySenderId = localMessage.replyDetails.replySenderId
            // A blank reply sender id, or one not found among messageUsers, leaves replyUser null,
            // and the reply name then becomes the deleted-user string. A found user with a null
            // name gets "".
            val replyUser = if (replySenderId.isNotBlank()) {
                localMessageWithUsers.messageUsers.find { it.id == replySenderId }
            } else {
                null
            }
            // Blank reply bodies become "" with no conversion, and the rest go through
            // emojiConverter.toUnicode. sender uses the short buildDisplayName form, while
            // userBgColor and the span builders below still read the raw sender from localMessage.
            val message = localMessage.copy(
                replyDetails = localMessage.replyDetails.copy(
                    replyName = if (replyUser != null && !replyUser.isDeleted) {
                        replyUser.name ?: ""
                    } else {
                        application.getString(R.string.deleted_user)
                    },
                    replyBody = if (localMessage.replyDetails.replyBody.isBlank()) ""
                    else emojiConverter.toUnicode(localMessage.replyDetails.replyBody)
                ),
                sender = buildDisplayName(
                    application,
                    localMessage.sender,
                    localMessage.isSenderIsDeleted,
                )
            )

            // Taking File(...).name keeps only the last path segment, so conversationId cannot add
            // subfolders. getExternalFilesDir can return null when external storage is
            // unavailable.
            val localDir =
                application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/${File("${message.conversationId}").name}")
            // For example, id "m1" and attachment name "docs/a.pdf" give "m1_a.pdf" inside
            // localDir. With a null localDir, the File holds just that name as a relative path.
            val fileToWriteData =
                File(localDir, File("${message.id}_${File("${message.attachmentDetails.name}").name}").name)

            // With no local path, the attachment is served from the local file. getUriForFile
            // throws if the "<package>.provider" authority's paths do not cover that file.
            val localUri =
                if (localDir == null && message.attachmentDetails.localPath.isBlank()) Uri.EMPTY
                else if (message.attachmentDetails.localPath.isBlank()) {
                    FileProvider.getUriForFile(
                        application,
                        "${application.packageName}.provider",
                        fileToWriteData
                    )
                } else {
                    // A stored local path is used as the URI directly, whether or not the file
                    // exists.
                    message.attachmentDetails.localPath.toUri()
                }

            // A download is needed only for type "4" messages that have no local path and no file on disk
            // yet.
            val fileNeedToDownload = message.messageType == "4" &&
                    !fileToWriteData.isFile && message.attachmentDetails.localPath.isBlank()

            // fileUri and fileToWriteData are kept only for type "4" messages; other types get
            // Uri.EMPTY and null. Both span builders receive the uncopied localMessage.
            ChatMessage(
                message = message,
                userBgColor = getAvatarColor(localMessage.sender ?: ""),
                messageBodySpan = buildSystemEventText(
                    application,
                    localMessageWithUsers.messageUsers,
                    localMessage
                ),
                systemEventAddMemberFullMessage = buildAddedMembersText(
                    application,
                    localMessageWithUsers.messageUsers,
                    localMessage
                ),
                onClickText = {},
                hasNext = message.hasNext,
                createdAt = formatRecentMessageTime(application, message.createdAt),
                fileNeedToDownload = fileNeedToDownload,
                fileUri = if (message.messageType == "4") localUri else Uri.EMPTY,
                fileToWriteData = if (message.messageType == "4") fileToWriteData else null
            ).apply {
                // Set up click events on the message body
                if (message.hasMentions) {
                    // setSpan does not change the text, so the matcher's offsets stay valid while
                    // spans are added during the scan.
                    val matcher = ChatMessage.getMentionPattern().matcher(messageBodySpan)

                    // Deleted users and users with a blank key cannot be mentioned, while
                    // "@discussion" is accepted without any user.
                    val mentions = localMessageWithUsers.messageUsers
                        .filter { !it.key.isNullOrBlank() && !it.isDeleted }.map { "@${it.key}" }

                    while (matcher.find()) {
                        val matched = matcher.group()
                        // Matching is exact and case-sensitive, so "@bobby" gets no link when only
                        // "@bob" is a valid mention.
                        if (matched in mentions || matched == "@discussion") {
                            // Spans are added only when hasMentions is set; otherwise the body has
                            // no click targets.
                            messageBodySpan.setSpan(object : ClickableSpan() {

                                override fun onClick(widget: View) {
                                    HeapInternal.capture_android_text_style_ClickableSpan_onClick(this, widget)
                                    // onClickText is read when the click happens, so the callback
                                    // assigned most recently to this ChatMessage is the one
                                    // called. If it is null, the click does nothing.
                                    onClickText?.invoke(matched)
                                }

                                // super applies ClickableSpan's default link drawing, and a failed
                                // message then recolors the mention with icon_red.
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    if (message.sendStatus == LocalMessage.LocalMessageCompanion.SendStatus.FAILED) {
                                        ds.color =
                                            ContextCompat.getColor(
                                                application,
                                                R.color.icon_red
                                            )
                                    }
                                }
                            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
    }
}
}
