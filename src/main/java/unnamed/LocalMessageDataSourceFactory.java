/*
 * Pages a stored message query and turns each page of cursor rows into LocalMessageWithUser
 * results, each pairing a message with a list of users. create returns a limit/offset source bound
 * to the DAO's database, so pages reload when the listed tables change. convertRows reads the
 * cursor twice. The first pass gives every message id an empty list in a map and passes that map
 * to the DAO. The second pass rewinds, builds each row's message with its nested attachment, reply
 * and annotation, and attaches the list for that id. Null checks on groups of columns decide
 * whether each object is built.
 */
package unnamed;

import unnamed.LocalMessage.LocalMessageCompanion.SendStatusMapper;
import unnamed.MessageDao.LocalMessageWithUser;
import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class LocalMessageDataSourceFactory extends DataSource.Factory<Integer, LocalMessageWithUser> {
    /**
     * Supplies the database, the sendStatus converter and fetchRelatedUsers, which receives the
     * id-to-users map.
     */
    final LocalMessageDaoImpl dao;
    /**
     * The query run for every page; LimitOffsetDataSource adds the limit and offset.
     */
    final RoomSQLiteQuery statement;

    LocalMessageDataSourceFactory(LocalMessageDaoImpl localMessageDaoImpl, RoomSQLiteQuery queryStatement) {
        this.dao = localMessageDaoImpl;
        this.statement = queryStatement;
    }

    @Override
    public final DataSource create() {

        // true runs the count and page loads in a transaction. A write to MessageUsers, LocalUser
        // or LocalMessage invalidates the source so that a new one is created.
        return new LimitOffsetDataSource<LocalMessageWithUser>(this.dao.database, this.statement, true, "MessageUsers", "LocalUser", "LocalMessage") {
            @Override
            public final List<LocalMessageWithUser> convertRows(Cursor cursor) {
                // Column positions are looked up once per page rather than once per row. A missing
                // column throws IllegalArgumentException.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
                int conversationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int downloadLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadLink");
                int hasMentionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasMentions");
                int hasNextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasNext");
                int highLightMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "highLightMessage");
                int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
                int isNewSequenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewSequence");
                int isNotifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNotified");
                int isMineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMine");
                int isSenderIsDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSenderIsDeleted");
                int replySenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replySenderId");
                int isSequenceStartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSequenceStart");
                int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int pageNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageNo");
                int previewLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previewLink");
                int attachmentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachmentId");
                int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int replyBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replyBody");
                int replyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replyId");
                int createdAtEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpoch");
                int annotationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "annotationId");
                int annotationBodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "annotationBody");
                int usersIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usersIds");
                int renameTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "renameTitle");
                int replyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replyName");
                int sendStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendStatus");
                int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                int timeSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeSent");
                int joinedViaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "joinedVia");
                // Maps each message id to its user list. A duplicate id keeps one shared list,
                // since a list is only put when none exists.
                ArrayMap usersByMessageId = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    String messageId = cursor.getString(idIndex);
                    if ((ArrayList) usersByMessageId.get(messageId) == null) {
                        usersByMessageId.put(messageId, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row; without this the second pass would start at the
                // end and return an empty page.
                cursor.moveToPosition(-1);
                // Every id already has a list at this point. The second pass reads the lists back
                // from this same map, so whatever the DAO puts in them ends up in the results.
                LocalMessageDataSourceFactory.this.dao.fetchRelatedUsers(usersByMessageId);
                // Pre-sized to the row count, since each row yields exactly one result.
                List<LocalMessageWithUser> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    LocalMessage localMessage;
                    // A row whose message columns are all NULL gives a null message, but it still
                    // yields a result carrying its user list.
                    if (cursor.isNull(idIndex) && cursor.isNull(bodyIndex) && cursor.isNull(channelNameIndex)
                            && cursor.isNull(conversationIdIndex) && cursor.isNull(createdAtIndex)
                            && cursor.isNull(hasMentionsIndex) && cursor.isNull(hasNextIndex)
                            && cursor.isNull(highLightMessageIndex) && cursor.isNull(senderIndex)
                            && cursor.isNull(isNewSequenceIndex) && cursor.isNull(isNotifiedIndex)
                            && cursor.isNull(isMineIndex) && cursor.isNull(isSenderIsDeletedIndex)
                            && cursor.isNull(isSequenceStartIndex) && cursor.isNull(messageTypeIndex)
                            && cursor.isNull(pageNoIndex) && cursor.isNull(createdAtEpochIndex)
                            && cursor.isNull(usersIdsIndex) && cursor.isNull(renameTitleIndex)
                            && cursor.isNull(sendStatusIndex) && cursor.isNull(senderIdIndex)
                            && cursor.isNull(timeSentIndex) && cursor.isNull(joinedViaIndex)
                            && cursor.isNull(downloadLinkIndex) && cursor.isNull(nameIndex)
                            && cursor.isNull(previewLinkIndex) && cursor.isNull(attachmentIdIndex)
                            && cursor.isNull(localPathIndex) && cursor.isNull(fileSizeIndex)
                            && cursor.isNull(replySenderIdIndex) && cursor.isNull(replyBodyIndex)
                            && cursor.isNull(replyIdIndex) && cursor.isNull(replyNameIndex)
                            && cursor.isNull(annotationIdIndex) && cursor.isNull(annotationBodyIndex)) {
                        localMessage = null;
                    } else {
                        String id = cursor.getString(idIndex);
                        String body = cursor.getString(bodyIndex);
                        String channelName = cursor.getString(channelNameIndex);
                        String conversationId = cursor.getString(conversationIdIndex);
                        String createdAt = cursor.getString(createdAtIndex);
                        // Flags are stored as integers: 0 means false and any other value means
                        // true.
                        boolean hasMentions = cursor.getInt(hasMentionsIndex) != 0;
                        boolean hasNext = cursor.getInt(hasNextIndex) != 0;
                        boolean highLightMessage = cursor.getInt(highLightMessageIndex) != 0;
                        String sender = cursor.getString(senderIndex);
                        boolean isNewSequence = cursor.getInt(isNewSequenceIndex) != 0;
                        boolean isNotified = cursor.getInt(isNotifiedIndex) != 0;
                        Integer isMineValue;
                        // isMine is nullable, so NULL is checked first and kept as null rather
                        // than read as false. For example NULL gives null, 0 gives false and 2
                        // gives true.
                        if (cursor.isNull(isMineIndex)) {
                            isMineValue = null;
                        } else {
                            isMineValue = cursor.getInt(isMineIndex);
                        }
                        Boolean isMine = isMineValue == null ? null : Boolean.valueOf(isMineValue.intValue() != 0);
                        boolean isSenderIsDeleted = cursor.getInt(isSenderIsDeletedIndex) != 0;
                        boolean isSequenceStart = cursor.getInt(isSequenceStartIndex) != 0;
                        String messageType = cursor.getString(messageTypeIndex);
                        // pageNo is read as a long.
                        long pageNo = cursor.getLong(pageNoIndex);
                        String createdAtEpoch = cursor.getString(createdAtEpochIndex);
                        String usersIds = cursor.getString(usersIdsIndex);
                        String renameTitle = cursor.getString(renameTitleIndex);
                        // The status is stored as an integer code, and fromCode turns it into a
                        // SendStatus.
                        int sendStatusCode = cursor.getInt(sendStatusIndex);
                        LocalMessage.LocalMessageCompanion.SendStatusMapper sendStatusMapper = LocalMessageDataSourceFactory.this.dao.statusConverter;
                        LocalMessage.LocalMessageCompanion.SendStatus sendStatus = SendStatusMapper.fromCode(sendStatusCode);
                        String senderId = cursor.getString(senderIdIndex);
                        String timeSent = cursor.getString(timeSentIndex);
                        String joinedVia = cursor.getString(joinedViaIndex);
                        AttachmentDetails attachmentDetails;
                        // An attachment is built if any one of its six columns is non-NULL. A row
                        // with only name set still gets an attachment, with its other fields read
                        // from their NULL columns.
                        if (cursor.isNull(downloadLinkIndex) && cursor.isNull(nameIndex) && cursor.isNull(previewLinkIndex)
                                && cursor.isNull(attachmentIdIndex) && cursor.isNull(localPathIndex) && cursor.isNull(fileSizeIndex)) {
                            attachmentDetails = null;
                        } else {
                            String downloadLink = cursor.getString(downloadLinkIndex);
                            String name = cursor.getString(nameIndex);
                            String previewLink = cursor.getString(previewLinkIndex);
                            String attachmentId = cursor.getString(attachmentIdIndex);
                            String localPath = cursor.getString(localPathIndex);
                            String fileSize = cursor.getString(fileSizeIndex);
                            // The constructor order differs from the read order: id, name,
                            // download link, preview link, file size, local path.
                            attachmentDetails = new AttachmentDetails(attachmentId, name, downloadLink, previewLink, fileSize, localPath);
                        }
                        ReplyDetails replyDetails;
                        // A reply is built when any one of its four columns is non-NULL.
                        if (cursor.isNull(replySenderIdIndex) && cursor.isNull(replyBodyIndex) && cursor.isNull(replyIdIndex)
                                && cursor.isNull(replyNameIndex)) {
                            replyDetails = null;
                        } else {
                            String replySenderId = cursor.getString(replySenderIdIndex);
                            String replyBody = cursor.getString(replyBodyIndex);
                            String replyId = cursor.getString(replyIdIndex);
                            String replyName = cursor.getString(replyNameIndex);
                            // The order here is name, id, body, sender id, not the order the
                            // columns were read.
                            replyDetails = new ReplyDetails(replyName, replyId, replyBody, replySenderId);
                        }
                        Annotation annotation;
                        // One non-NULL column is enough to build the annotation.
                        if (cursor.isNull(annotationIdIndex) && cursor.isNull(annotationBodyIndex)) {
                            annotation = null;
                        } else {
                            String annotationId = cursor.getString(annotationIdIndex);
                            String annotationBody = cursor.getString(annotationBodyIndex);
                            annotation = new Annotation(annotationId, annotationBody);
                        }
                        // The arguments are positional, and several of them are adjacent Strings
                        // or booleans. Reordering them silently mixes up fields instead of failing
                        // to compile.
                        localMessage = new LocalMessage(id, conversationId, body, replyDetails, sender, createdAt, createdAtEpoch,
                                isMine, attachmentDetails, annotation, messageType, timeSent, channelName, senderId, isNewSequence,
                                isSequenceStart, hasNext, pageNo, sendStatus, highLightMessage, isNotified, hasMentions,
                                isSenderIsDeleted, usersIds, renameTitle, joinedVia);
                    }
                    // Looks up the list by this row's id. A new empty list stands in when the map
                    // holds none for it.
                    ArrayList users = (ArrayList) usersByMessageId.get(cursor.getString(idIndex));
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    // Results keep cursor order, one per row.
                    arrayList.add(new LocalMessageWithUser(localMessage, users));
                }
                return arrayList;
            }
        };
    }
}
