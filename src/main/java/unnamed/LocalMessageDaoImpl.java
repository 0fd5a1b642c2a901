/*
 * Maps LocalMessage objects to and from rows of a 35-column SQLite table, using Room adapters,
 * shared statements and hand-bound RoomSQLiteQuery objects. Writes flatten the nested reply,
 * attachment and annotation groups into columns 24 to 35, and reads rebuild each group, leaving it
 * null when all of its columns are NULL. Six reads left-join LocalUser, so sender, isMine and
 * isSenderIsDeleted come from the user row; the SELECT * reads return the values stored with the
 * message instead. fetchRelatedUsers fills caller-owned per-message user lists from the
 * MessageUsers junction table, at most 999 ids per query.
 */
package unnamed;

import unnamed.LocalMessage.LocalMessageCompanion.SendStatusMapper;
import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Observable;
import io.reactivex.Single;
import android.database.Cursor;

import androidx.room.EmptyResultSetException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Reads and writes the LocalMessage table. Every write runs inside its own transaction. Every read
 * is returned as a deferred Single, Observable or paging factory whose SQL is bound at
 * call time and executed later. Single reads throw EmptyResultSetException when a single row is
 * expected and none exists.
 */
public final class LocalMessageDaoImpl implements MessageDao {
    /**
     * Shared by every method and by the anonymous adapters built against it. It has package
     * access, and getPagedMessages passes this DAO to LocalMessageDataSourceFactory along with the
     * bound query, so the paging side reaches the same database through this object.
     */
    final RoomDatabase database;
    /**
     * Points at the mapper's single instance. The write adapters turn sendStatus into an integer
     * through it, and the readers decode with SendStatusMapper.fromCode. Every SQL filter on
     * sendStatus (= 1, != 1, = 3) compares against these integer codes, never against the enum
     * itself.
     */
    final LocalMessage.LocalMessageCompanion.SendStatusMapper statusConverter = SendStatusMapper.INSTANCE;
    /**
     * Its statement is INSERT OR REPLACE. Inserting a message that conflicts with a stored row on
     * a uniqueness constraint removes that row and writes the new one whole, so fields that are
     * null in the new object become NULL columns instead of keeping the earlier values.
     */
    private final EntityInsertionAdapter<LocalMessage> insertAdapter;
    /**
     * Binds only the id, so deleteMessages ignores every other field of the objects it receives.
     * An object that carries just the right id is enough to remove a row, and an id with no row
     * deletes nothing and raises no error.
     */
    private final EntityDeletionOrUpdateAdapter<LocalMessage> deleteAdapter;
    /**
     * Rewrites all 35 columns of the row whose id equals the entity's id. The update is OR ABORT,
     * so a constraint violation throws; inside updateMessages that skips setTransactionSuccessful,
     * and every row of the batch rolls back.
     */
    private final EntityDeletionOrUpdateAdapter<LocalMessage> updateAdapter;
    /**
     * Each SharedSQLiteStatement holds one compiled statement reused across calls. Callers must acquire
     * before binding and release in a finally block, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement updateSendStatusStatement;
    /**
     * Used only by deleteMessagesOfPage. It takes a page number and then a conversation id, in
     * that order.
     */
    private final SharedSQLiteStatement deleteByPageStatement;

    /**
     * Used by deleteMessagesOf. It removes every row that shares the bound id; a null id removes
     * nothing, because id = NULL is never true in SQL.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Used by clearMessages, which acquires and executes it without binding anything, since its
     * SQL has no placeholders.
     */
    private final SharedSQLiteStatement deleteNotifiedStatement;

    /**
     * Builds the three adapters and four shared statements once, all against the same database.
     * Writes made through any of them therefore take part in the transactions that the DAO methods
     * open on that database. Only the SQL text is set up here; no SQL runs until a method first
     * uses an adapter or statement.
     */
    public LocalMessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Parameter positions follow the column list in createQuery one for one, and nothing
        // checks that they pair up. Adding, removing or reordering a column means renumbering
        // every bind after it. Example: pageNo is the fifteenth column in the INSERT, so it is
        // bound at index 15.
        this.insertAdapter = new EntityInsertionAdapter<LocalMessage>(__db) {
            // Called once per entity. For a list, Room reuses one statement and calls this before
            // each execution, so every index from 1 to 35 is bound on every call, null or not.
            // This replaces any value left over from the previous entity.
            @Override
            public final void bind(SupportSQLiteStatement statement, LocalMessage entity) {
                // String fields are nullable, so each one is bound either as text or as an
                // explicit NULL. Android's bindString rejects null with IllegalArgumentException,
                // which is why every text bind is preceded by a test.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                // conversationId scopes nearly every read and delete below. A message stored with
                // a NULL conversationId can never be found by them, because conversationId = ?
                // never matches NULL.
                if (entity.conversationId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.conversationId);
                }
                if (entity.body == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.body);
                }
                // sender is stored on the message, but the joined readers replace it with
                // LocalUser.name. Only the SELECT * readers return this stored value.
                if (entity.sender == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.sender);
                }
                if (entity.createdAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.createdAt);
                }
                // createdAtEpoch is a String in the entity and is written as text. Most readers
                // order by this column, newest first, so the form in which callers store it
                // decides that order.
                if (entity.createdAtEpoch == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.createdAtEpoch);
                }
                // isMine is a nullable Boolean and keeps three states on disk: null becomes NULL,
                // true becomes 1 and false becomes 0. The SELECT * readers map NULL back to null;
                // the joined readers ignore this stored value and compute isMine from LocalUser.
                final Integer _tmp;
                if (entity.isMine == null) {
                    _tmp = null;
                } else {
                    // The Boolean is unboxed only after the null test, so a null isMine never
                    // throws here.
                    _tmp = entity.isMine ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                if (entity.messageType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.messageType);
                }
                if (entity.timeSent == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.timeSent);
                }
                if (entity.channelName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.channelName);
                }
                // senderId is the join key to LocalUser.id in the joined readers. A NULL or
                // unmatched senderId leaves sender NULL and makes isMine 0 there.
                if (entity.senderId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.senderId);
                }
                // Primitive booleans cannot be null, so they skip the null test and always store 1
                // or 0. Every reader converts them back with != 0, so any nonzero value found in
                // the table reads as true.
                final int _tmp_1 = entity.isNewSequence ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                final int _tmp_2 = entity.isSequenceStart ? 1 : 0;
                statement.bindLong(13, _tmp_2);
                final int _tmp_3 = entity.hasNext ? 1 : 0;
                statement.bindLong(14, _tmp_3);
                // pageNo is a primitive long, so rows written here never hold NULL in it.
                // deleteMessagesOfPage decides which rows to purge by this column.
                statement.bindLong(15, entity.pageNo);
                // The enum is stored as the integer code from the mapper. Whatever code toCode
                // yields for a status is what the sendStatus filters in the read queries (1, 3,
                // not 1) are matched against.
                statement.bindLong(16, statusConverter.toCode(entity.sendStatus));
                final int _tmp_4 = entity.highLightMessage ? 1 : 0;
                statement.bindLong(17, _tmp_4);
                final int _tmp_5 = entity.isNotified ? 1 : 0;
                statement.bindLong(18, _tmp_5);
                final int _tmp_6 = entity.hasMentions ? 1 : 0;
                statement.bindLong(19, _tmp_6);
                // The entity field isSenderIsDeleted goes to the column of that name, at
                // position 20. Every reader looks it up under that column name.
                final int _tmp_7 = entity.isSenderIsDeleted ? 1 : 0;
                statement.bindLong(20, _tmp_7);
                // usersIds is a single text value, not a relation. fetchRelatedUsers reads
                // message-to-user links from the separate MessageUsers table instead.
                if (entity.usersIds == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.usersIds);
                }
                if (entity.renameTitle == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.renameTitle);
                }
                if (entity.joinedVia == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.joinedVia);
                }
                // Columns 24 to 27 hold the reply group. A null ReplyDetails writes four NULLs,
                // which is exactly the state the readers turn back into a null replyDetails. A
                // ReplyDetails whose four fields are all null is stored the same way, so it also
                // reads back as null rather than as an empty object.
                final ReplyDetails _tmpReplyDetails = entity.replyDetails;
                if (_tmpReplyDetails != null) {
                    if (_tmpReplyDetails.replyName == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpReplyDetails.replyName);
                    }
                    if (_tmpReplyDetails.replyId == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpReplyDetails.replyId);
                    }
                    if (_tmpReplyDetails.replyBody == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpReplyDetails.replyBody);
                    }
                    if (_tmpReplyDetails.replySenderId == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpReplyDetails.replySenderId);
                    }
                } else {
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                }
                // Columns 28 to 33 hold the attachment group. The plain name column at 29 is the
                // attachment's name, not the sender's. Readers rebuild AttachmentDetails if any
                // one of the six columns is non-NULL, so a message with only localPath set comes
                // back with an AttachmentDetails whose other five fields are null.
                final AttachmentDetails _tmpAttachmentDetails = entity.attachmentDetails;
                if (_tmpAttachmentDetails != null) {
                    if (_tmpAttachmentDetails.attachmentId == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpAttachmentDetails.attachmentId);
                    }
                    if (_tmpAttachmentDetails.name == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpAttachmentDetails.name);
                    }
                    if (_tmpAttachmentDetails.downloadLink == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpAttachmentDetails.downloadLink);
                    }
                    if (_tmpAttachmentDetails.previewLink == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, _tmpAttachmentDetails.previewLink);
                    }
                    if (_tmpAttachmentDetails.fileSize == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, _tmpAttachmentDetails.fileSize);
                    }
                    if (_tmpAttachmentDetails.localPath == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindString(33, _tmpAttachmentDetails.localPath);
                    }
                } else {
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                }
                // Columns 34 and 35 hold the annotation. As with the other groups, a null
                // Annotation and one with both fields null are stored the same way, and both read
                // back as null.
                final Annotation _tmpAnnotation = entity.annotation;
                if (_tmpAnnotation != null) {
                    if (_tmpAnnotation.annotationId == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindString(34, _tmpAnnotation.annotationId);
                    }
                    if (_tmpAnnotation.annotationBody == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindString(35, _tmpAnnotation.annotationBody);
                    }
                } else {
                    statement.bindNull(34);
                    statement.bindNull(35);
                }
            }

            // OR REPLACE makes insertMessage and insertMessages upserts. On a uniqueness conflict
            // SQLite deletes the existing row before inserting, so the stored row ends up matching
            // the new entity exactly. The 35 placeholders must stay equal to the highest index
            // bound above.
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `LocalMessage` (`id`,`conversationId`,`body`,`sender`,`createdAt`,`createdAtEpoch`,`isMine`,`messageType`,`timeSent`,`channelName`,`senderId`,`isNewSequence`,`isSequenceStart`,`hasNext`,`pageNo`,`sendStatus`,`highLightMessage`,`isNotified`,`hasMentions`,`isSenderIsDeleted`,`usersIds`,`renameTitle`,`joinedVia`,`replyName`,`replyId`,`replyBody`,`replySenderId`,`attachmentId`,`name`,`downloadLink`,`previewLink`,`fileSize`,`localPath`,`annotationId`,`annotationBody`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Uses the same adapter type as the updater but binds one value. handleMultiple runs the
        // DELETE once per element, inside the transaction the caller opened.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LocalMessage>(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, LocalMessage entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `LocalMessage` WHERE `id` = ?";
            }
        };
        // Binds 36 values: positions 1 to 35 in the same order as the insert, and position 36 for
        // the WHERE clause. The same entity.id fills both SET id and WHERE id, so this path never
        // changes a row's id; updateStatus is the method that re-keys a row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalMessage>(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, LocalMessage entity) {
                // Each bind here mirrors the insert adapter position for position. A column change
                // has to be made in both adapters and in both createQuery strings.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.conversationId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.conversationId);
                }
                if (entity.body == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.body);
                }
                if (entity.sender == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.sender);
                }
                if (entity.createdAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.createdAt);
                }
                if (entity.createdAtEpoch == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.createdAtEpoch);
                }
                final Integer _tmp;
                if (entity.isMine == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.isMine ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp);
                }
                if (entity.messageType == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.messageType);
                }
                if (entity.timeSent == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.timeSent);
                }
                if (entity.channelName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.channelName);
                }
                if (entity.senderId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.senderId);
                }
                final int _tmp_1 = entity.isNewSequence ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                final int _tmp_2 = entity.isSequenceStart ? 1 : 0;
                statement.bindLong(13, _tmp_2);
                final int _tmp_3 = entity.hasNext ? 1 : 0;
                statement.bindLong(14, _tmp_3);
                statement.bindLong(15, entity.pageNo);
                statement.bindLong(16, statusConverter.toCode(entity.sendStatus));
                final int _tmp_4 = entity.highLightMessage ? 1 : 0;
                statement.bindLong(17, _tmp_4);
                final int _tmp_5 = entity.isNotified ? 1 : 0;
                statement.bindLong(18, _tmp_5);
                final int _tmp_6 = entity.hasMentions ? 1 : 0;
                statement.bindLong(19, _tmp_6);
                final int _tmp_7 = entity.isSenderIsDeleted ? 1 : 0;
                statement.bindLong(20, _tmp_7);
                if (entity.usersIds == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.usersIds);
                }
                if (entity.renameTitle == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.renameTitle);
                }
                if (entity.joinedVia == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.joinedVia);
                }
                final ReplyDetails _tmpReplyDetails = entity.replyDetails;
                if (_tmpReplyDetails != null) {
                    if (_tmpReplyDetails.replyName == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpReplyDetails.replyName);
                    }
                    if (_tmpReplyDetails.replyId == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpReplyDetails.replyId);
                    }
                    if (_tmpReplyDetails.replyBody == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpReplyDetails.replyBody);
                    }
                    if (_tmpReplyDetails.replySenderId == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpReplyDetails.replySenderId);
                    }
                } else {
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                }
                final AttachmentDetails _tmpAttachmentDetails = entity.attachmentDetails;
                if (_tmpAttachmentDetails != null) {
                    if (_tmpAttachmentDetails.attachmentId == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpAttachmentDetails.attachmentId);
                    }
                    if (_tmpAttachmentDetails.name == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpAttachmentDetails.name);
                    }
                    if (_tmpAttachmentDetails.downloadLink == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpAttachmentDetails.downloadLink);
                    }
                    if (_tmpAttachmentDetails.previewLink == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, _tmpAttachmentDetails.previewLink);
                    }
                    if (_tmpAttachmentDetails.fileSize == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, _tmpAttachmentDetails.fileSize);
                    }
                    if (_tmpAttachmentDetails.localPath == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindString(33, _tmpAttachmentDetails.localPath);
                    }
                } else {
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                }
                final Annotation _tmpAnnotation = entity.annotation;
                if (_tmpAnnotation != null) {
                    if (_tmpAnnotation.annotationId == null) {
                        statement.bindNull(34);
                    } else {
                        statement.bindString(34, _tmpAnnotation.annotationId);
                    }
                    if (_tmpAnnotation.annotationBody == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindString(35, _tmpAnnotation.annotationBody);
                    }
                } else {
                    statement.bindNull(34);
                    statement.bindNull(35);
                }
                // Position 36 is the key the WHERE clause matches. With a null id the WHERE
                // becomes id = NULL, which matches no row, so the update changes nothing and
                // raises no error.
                if (entity.id == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.id);
                }
            }

            @Override
            public final String createQuery() {
                // With OR ABORT, a constraint violation stops this statement, undoes its own
                // change and throws. The calling method lets the exception propagate out of its
                // try block.
                return "UPDATE OR ABORT `LocalMessage` SET `id` = ?,`conversationId` = ?,`body` = ?,`sender` = ?,`createdAt` = ?,`createdAtEpoch` = ?,`isMine` = ?,`messageType` = ?,`timeSent` = ?,`channelName` = ?,`senderId` = ?,`isNewSequence` = ?,`isSequenceStart` = ?,`hasNext` = ?,`pageNo` = ?,`sendStatus` = ?,`highLightMessage` = ?,`isNotified` = ?,`hasMentions` = ?,`isSenderIsDeleted` = ?,`usersIds` = ?,`renameTitle` = ?,`joinedVia` = ?,`replyName` = ?,`replyId` = ?,`replyBody` = ?,`replySenderId` = ?,`attachmentId` = ?,`name` = ?,`downloadLink` = ?,`previewLink` = ?,`fileSize` = ?,`localPath` = ?,`annotationId` = ?,`annotationBody` = ? WHERE `id` = ?";
            }
        };
        // Parameters are ordered as they appear in the SQL: new id, status code, old id.
        // updateStatus binds them in that order, not in the order of its own arguments.
        this.updateSendStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                // Changes the key and the status together in one statement, so no reader sees the
                // row with the new id and the old status. Passing the same id as both old and new
                // only updates the status.
                final String _query = "UPDATE LocalMessage SET id = ? , sendStatus = ? WHERE id = ?";
                return _query;
            }
        };
        this.deleteByPageStatement = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                // Keeps exactly one page of a conversation. Rows of that conversation on any other
                // page number are deleted, and other conversations are untouched.
                final String _query = "DELETE FROM LocalMessage WHERE pageNo != ? AND conversationId = ?";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                final String _query = "DELETE FROM LocalMessage WHERE id = ? ";
                return _query;
            }
        };
        this.deleteNotifiedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                // Not scoped to a conversation. Every row flagged isNotified = 1 is removed,
                // whatever its conversation or sendStatus.
                final String _query = "DELETE FROM LocalMessage WHERE isNotified == 1";
                return _query;
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the rows already written. An empty list still opens
     * and commits an empty transaction. Two entries that conflict on a unique key leave only the
     * later one stored, because each insert replaces the row the earlier one wrote.
     */
    @Override
    public final void insertMessages(List<LocalMessage> messages) {
        // Room's guard against running this blocking call from inside a suspending Room
        // transaction. In that case it throws IllegalStateException before anything is written.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(messages);
            // Reached only when the insert returned normally, so endTransaction then commits.
            // Without this call, endTransaction would roll back even a successful insert.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-row counterpart of insertMessages with the same replace behaviour. A message saved
     * again with changed fields overwrites the stored row instead of failing.
     */
    @Override
    public final void insertMessage(LocalMessage message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each element by its id only. Elements whose id has no row delete nothing and raise
     * no error, and a failure partway through rolls back the earlier deletions of the same call.
     */
    @Override
    public final void deleteMessages(List<LocalMessage> messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the stored row keyed by message.id with all of the object's fields. The
     * affected-row count from handle is not returned, so a message with no stored row gives no
     * sign that nothing changed.
     */
    @Override
    public final void updateMessage(LocalMessage message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each element in turn within one transaction. If any update aborts on a constraint,
     * all earlier updates of this call roll back with it.
     */
    @Override
    public final void updateMessages(List<LocalMessage> messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds in SQL order rather than argument order. Example: updateStatus("a1", "b7", 1) runs
     * UPDATE LocalMessage SET id = 'b7', sendStatus = 1 WHERE id = 'a1', after which the row
     * stored as a1 is found only under b7. A null oldId matches no row; a null newId writes a NULL
     * id into the matched row.
     */
    @Override
    public final void updateStatus(String oldId, String newId, int status) {
        database.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement. From here on, the matching release in the
        // finally block is required after endTransaction, so the statement is handed back whether
        // the update succeeds or throws.
        final SupportSQLiteStatement _stmt = updateSendStatusStatement.acquire();
        int _argIndex = 1;
        if (newId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newId);
        }
        _argIndex = 2;
        // status is a raw int written as given; it does not pass through the mapper the adapters
        // use. Callers must pass the mapper's code for the status they intend.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 3;
        if (oldId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldId);
        }
        // The transaction starts only after binding, so it wraps just the executeUpdateDelete
        // call.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateSendStatusStatement.release(_stmt);
        }
    }

    /**
     * Example: a conversation with rows on pages 1, 2 and 3, called with pageNo = 2, loses its
     * page 1 and page 3 rows. A null conversationId deletes nothing, because conversationId = NULL
     * matches no row.
     */
    @Override
    public final void deleteMessagesOfPage(long pageNo, String conversationId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByPageStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageNo);
        _argIndex = 2;
        if (conversationId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, conversationId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByPageStatement.release(_stmt);
        }
    }

    /**
     * Removes rows by id through the shared statement, so callers need only the id string;
     * deleteMessages needs a LocalMessage. A null id deletes nothing.
     */
    @Override
    public final void deleteMessagesOf(String id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Deletes the isNotified rows of all conversations in one statement. Example: five stored
     * rows, two of them flagged isNotified = 1 in different conversations, leave three rows
     * afterwards.
     */
    @Override
    public final void clearMessages() {
        database.assertNotSuspendingTransaction();
        // There is nothing to bind, so the transaction begins right after the statement is
        // acquired.
        final SupportSQLiteStatement _stmt = deleteNotifiedStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteNotifiedStatement.release(_stmt);
        }
    }

    /**
     * Reads the stored columns directly with SELECT *, so sender and isMine are the values written
     * with the message, not ones derived from LocalUser. A null id binds NULL, matches nothing,
     * and the Single fails with EmptyResultSetException.
     */
    @Override
    public final Single<LocalMessage> getMessage(String id) {
        final String _sql = "SELECT * FROM LocalMessage WHERE id=?";
        // Takes a pooled query object with room for one argument. The Callable below keeps it and
        // returns it to the pool only in finalize, because the Single may run call() again on each
        // subscription with the same bound id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Nothing is queried here. The database is read each time the returned Single is
        // subscribed, so resubscribing reads the row as it is at that moment.
        return RxRoom.createSingle(new Callable<LocalMessage>() {
            @Override
            public final LocalMessage call() {
                // Runs on whichever thread subscribes, outside any transaction. The cursor is
                // closed in finally even when row mapping throws.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are resolved by name once per call rather than once per
                    // row. If the table lacks any of these columns, getColumnIndexOrThrow throws
                    // before any row is read, so a renamed column fails on first use instead of
                    // producing nulls.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final LocalMessage _result;
                    // Only the first row is mapped. If several rows share the id, the rest are
                    // ignored, and which one comes first is not fixed, since the SQL has no ORDER
                    // BY.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final Integer _tmp;
                        // isMine is read as a nullable Integer first because getInt would turn a
                        // stored NULL into 0. Testing isNull keeps the Boolean's three states
                        // apart.
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp != 0;
                        }
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_1 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_2 != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_3 != 0;
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_4;
                        // The stored integer is decoded back to the enum through the same mapper
                        // the adapters used to encode it.
                        _tmp_4 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_4);
                        final boolean _tmpHighLightMessage;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_5 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_6 != 0;
                        final boolean _tmpHasMentions;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp_7 != 0;
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_8 != 0;
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final ReplyDetails _tmpReplyDetails;
                        // Rebuilds the reply only when at least one of its four columns holds a
                        // value. Example: replyId set and the other three NULL gives a
                        // ReplyDetails with replyId filled and three null fields; all four NULL
                        // gives a null replyDetails.
                        if (_cursor.isNull(_cursorIndexOfReplyName) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplySenderId)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final AttachmentDetails _tmpAttachmentDetails;
                        // The same rule applies to the six attachment columns: one non-NULL column
                        // is enough to create an AttachmentDetails.
                        if (_cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // The constructor takes fields in its own order, not column order:
                        // replyDetails is fourth, the attachment ninth and the annotation tenth. A
                        // change to LocalMessage's constructor must be mirrored in every reader
                        // here.
                        _result = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        // The message carries the SQL text from getSql, not the bound id, so a
                        // failure log shows which query came back empty but not which message was
                        // asked for.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query when the Callable is garbage-collected, the first point at
            // which no further subscription can call call() with it.
            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT() returns exactly one row even when nothing matches, so a missing id yields 0 rather
     * than an EmptyResultSetException. The count can exceed 1 if rows share an id.
     */
    @Override
    public final Single<Integer> getMessageCount(String messageId) {
        // Matches on id alone, across all conversations.
        final String _sql = "SELECT COUNT() FROM LocalMessage WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // COUNT() is never NULL, so this branch always takes the getInt path and
                        // _result is never null here.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts every row of the conversation, whatever its sendStatus or isNotified value. A null
     * conversationId yields 0, not an error.
     */
    @Override
    public final Single<Integer> getPendingCount(String conversationId) {
        final String _sql = "SELECT COUNT() FROM LocalMessage WHERE conversationId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the newest row of a conversation by createdAtEpoch, of any send status, with sender,
     * isMine and isSenderIsDeleted taken from the sender's LocalUser row. A conversation with no
     * rows fails the Single with EmptyResultSetException.
     */
    @Override
    public final Single<LocalMessage> getLatestMessage(String conversationId) {
        // LocalUser.name is aliased to sender, so the bare name column in this result is
        // LocalMessage.name, the attachment name. The LEFT JOIN keeps messages whose senderId has
        // no LocalUser row; for those, sender is NULL and the CASE yields isMine = 0. The
        // lower-case localMessage qualifier works because SQLite table names are case-insensitive.
        final String _sql = "SELECT LocalMessage.id,LocalMessage.body,LocalMessage.channelName,LocalMessage.conversationId,LocalMessage.createdAt,LocalMessage.downloadLink,LocalMessage.hasMentions,LocalMessage.hasNext,LocalMessage.highLightMessage,LocalUser.name as sender ,LocalMessage.isNewSequence,LocalMessage.isNotified,CASE WHEN LocalUser.isCurrentUser == 1 THEN 1 ELSE 0 END as isMine,LocalUser.isDeleted as isSenderIsDeleted , LocalMessage.replySenderId , LocalMessage.isSequenceStart,LocalMessage.messageType,LocalMessage.name,LocalMessage.pageNo,LocalMessage.previewLink, LocalMessage.attachmentId , LocalMessage.localPath, LocalMessage.fileSize , LocalMessage.replyBody, LocalMessage.replyId , localMessage.createdAtEpoch,LocalMessage.annotationId , LocalMessage.annotationBody , LocalMessage.usersIds , LocalMessage.renameTitle ,LocalMessage.replyName,LocalMessage.sendStatus,LocalMessage.senderId,LocalMessage.timeSent ,LocalMessage.joinedVia FROM LocalMessage Left JOIN LocalUser on LocalMessage.senderId = LocalUser.id WHERE conversationId = ? ORDER BY LocalMessage.createdAtEpoch DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        return RxRoom.createSingle(new Callable<LocalMessage>() {
            @Override
            public final LocalMessage call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    // Indexes are looked up by result-column name, so the order of the SELECT list
                    // does not matter. The aliases sender, isMine and isSenderIsDeleted must stay
                    // spelled exactly as in the SQL.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final LocalMessage _result;
                    // LIMIT 1 means at most one row exists, and because the rows are sorted DESC,
                    // it is the newest.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final boolean _tmpHasMentions;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_1 != 0;
                        final boolean _tmpHighLightMessage;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_2 != 0;
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_3 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_4 != 0;
                        final Integer _tmp_5;
                        // isMine here comes from the CASE expression, which is always 0 or 1. This
                        // null branch is therefore never taken, and isMine is never null in this
                        // reader.
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp_5 == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp_5 != 0;
                        }
                        // isSenderIsDeleted is LocalUser.isDeleted and is NULL when the sender has
                        // no LocalUser row. Android's SQLite cursor returns 0 from getInt on NULL,
                        // so such messages read as not deleted.
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_6 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_7 != 0;
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_8);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final AttachmentDetails _tmpAttachmentDetails;
                        // Same any-column rule as in getMessage for the attachment, with the tests
                        // written in SELECT order; the set of six columns is the same.
                        if (_cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfFileSize)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplySenderId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyName)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // sender here is the LocalUser name from the join, not the sender column
                        // stored on the message. It is null when senderId matches no user.
                        _result = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the newest message of the conversation with send-status code 1, and emits again each
     * time LocalMessage or LocalUser changes. Unlike the Single readers, it does not throw on an
     * empty result; call() returns null instead.
     */
    @Override
    public final Observable<LocalMessage> observeMessage(String conversationId) {
        // Same joined column list as getLatestMessage, with sendStatus = 1 added to the WHERE.
        // Rows with any other status code are never emitted, even when they are newer.
        final String _sql = "SELECT LocalMessage.id,LocalMessage.body,LocalMessage.channelName,LocalMessage.conversationId,LocalMessage.createdAt,LocalMessage.downloadLink,LocalMessage.hasMentions,LocalMessage.hasNext,LocalMessage.highLightMessage,LocalUser.name as sender ,LocalMessage.isNewSequence,LocalMessage.isNotified,CASE WHEN LocalUser.isCurrentUser == 1 THEN 1 ELSE 0 END as isMine,LocalUser.isDeleted as isSenderIsDeleted , LocalMessage.replySenderId , LocalMessage.isSequenceStart,LocalMessage.messageType,LocalMessage.name,LocalMessage.pageNo,LocalMessage.previewLink, LocalMessage.attachmentId , LocalMessage.localPath, LocalMessage.fileSize , LocalMessage.replyBody, LocalMessage.replyId , localMessage.createdAtEpoch,LocalMessage.annotationId , LocalMessage.annotationBody , LocalMessage.usersIds , LocalMessage.renameTitle ,LocalMessage.replyName,LocalMessage.sendStatus,LocalMessage.senderId,LocalMessage.timeSent ,LocalMessage.joinedVia FROM LocalMessage Left JOIN LocalUser on LocalMessage.senderId = LocalUser.id WHERE conversationId = ? AND sendStatus = 1 ORDER BY LocalMessage.createdAtEpoch DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        // Naming LocalUser as well as LocalMessage re-runs the query when a user row changes,
        // since sender, isMine and isSenderIsDeleted are read from that table. Room's observable
        // runs the query once on subscription and again after each committed change to either
        // table.
        return RxRoom.createObservable(database, new String[]{"LocalMessage","LocalUser"}, new Callable<LocalMessage>() {
            @Override
            public final LocalMessage call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final LocalMessage _result;
                    // LIMIT 1 leaves at most one row. call() runs again on every table change and
                    // builds a new object each time.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final boolean _tmpHasMentions;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_1 != 0;
                        final boolean _tmpHighLightMessage;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_2 != 0;
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_3 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_4 != 0;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp_5 == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp_5 != 0;
                        }
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_6 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_7 != 0;
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_8);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfFileSize)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplySenderId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyName)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // Each emission is a new object, so consumers comparing by reference see a
                        // different instance after every write to either table, even when this row
                        // is unchanged.
                        _result = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                    } else {
                        _result = null;
                    }
                    // With no matching row this is null. Room builds each emission from a Maybe
                    // over this Callable, so a null result emits nothing for that change instead
                    // of an item.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Among the conversation's rows with status code 1 and isNotified = 0, picks the one with the
     * highest id, not the newest createdAtEpoch. The two can differ when ids do not grow with
     * time. No match fails the Single with EmptyResultSetException.
     */
    @Override
    public final Single<LocalMessage> getFirstMessage(String conversationId) {
        final String _sql = "SELECT LocalMessage.id,LocalMessage.body,LocalMessage.channelName,LocalMessage.conversationId,LocalMessage.createdAt,LocalMessage.downloadLink,LocalMessage.hasMentions,LocalMessage.hasNext,LocalMessage.highLightMessage,LocalUser.name as sender ,LocalMessage.isNewSequence,LocalMessage.isNotified,CASE WHEN LocalUser.isCurrentUser == 1 THEN 1 ELSE 0 END as isMine,LocalUser.isDeleted as isSenderIsDeleted , LocalMessage.replySenderId , LocalMessage.isSequenceStart,LocalMessage.messageType,LocalMessage.name,LocalMessage.pageNo,LocalMessage.previewLink, LocalMessage.attachmentId , LocalMessage.localPath, LocalMessage.fileSize , LocalMessage.replyBody, LocalMessage.replyId , localMessage.createdAtEpoch,LocalMessage.annotationId , LocalMessage.annotationBody , LocalMessage.usersIds , LocalMessage.renameTitle ,LocalMessage.replyName,LocalMessage.sendStatus,LocalMessage.senderId,LocalMessage.timeSent ,LocalMessage.joinedVia FROM LocalMessage Left JOIN LocalUser on LocalMessage.senderId = LocalUser.id WHERE conversationId = ? AND sendStatus == 1 AND isNotified = 0 ORDER BY LocalMessage.id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        return RxRoom.createSingle(new Callable<LocalMessage>() {
            @Override
            public final LocalMessage call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final LocalMessage _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final boolean _tmpHasMentions;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_1 != 0;
                        final boolean _tmpHighLightMessage;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_2 != 0;
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_3 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_4 != 0;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp_5 == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp_5 != 0;
                        }
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_6 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_7 != 0;
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_8);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfFileSize)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplySenderId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyName)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // Given the WHERE filter, the returned message always has isNotified false
                        // and the status decoded from code 1.
                        _result = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Binds in SQL order, so conversationId fills the first placeholder even though it is the
     * second argument. Lists the conversation's isNotified = 0 rows whose id is greater than
     * afterMessageId, newest first by createdAtEpoch. The whole list is emitted again whenever
     * LocalMessage or LocalUser changes.
     */
    @Override
    public final Observable<List<LocalMessage>> observeMessages(String afterMessageId,
            String conversationId) {
        final String _sql = "SELECT LocalMessage.id,LocalMessage.body,LocalMessage.channelName,LocalMessage.conversationId,LocalMessage.createdAt,LocalMessage.downloadLink,LocalMessage.hasMentions,LocalMessage.hasNext,LocalMessage.highLightMessage,LocalUser.name as sender ,LocalMessage.isNewSequence,LocalMessage.isNotified,CASE WHEN LocalUser.isCurrentUser == 1 THEN 1 ELSE 0 END as isMine,LocalUser.isDeleted as isSenderIsDeleted , LocalMessage.replySenderId , LocalMessage.isSequenceStart,LocalMessage.messageType,LocalMessage.name,LocalMessage.pageNo,LocalMessage.previewLink, LocalMessage.attachmentId , LocalMessage.localPath, LocalMessage.fileSize , LocalMessage.replyBody, LocalMessage.replyId , localMessage.createdAtEpoch,LocalMessage.annotationId , LocalMessage.annotationBody , LocalMessage.usersIds , LocalMessage.renameTitle ,LocalMessage.replyName,LocalMessage.sendStatus,LocalMessage.senderId,LocalMessage.timeSent ,LocalMessage.joinedVia FROM LocalMessage Left JOIN LocalUser on LocalMessage.senderId = LocalUser.id WHERE conversationId = ? AND LocalMessage.id > ? AND isNotified == 0 ORDER BY LocalMessage.createdAtEpoch DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        _argIndex = 2;
        // A null afterMessageId makes the filter id > NULL, which is never true, so the observable
        // emits an empty list rather than all messages.
        if (afterMessageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, afterMessageId);
        }
        // Watches both tables, like observeMessage. Each emission is a complete fresh list, not a
        // set of changes.
        return RxRoom.createObservable(database, new String[]{"LocalMessage","LocalUser"}, new Callable<List<LocalMessage>>() {
            @Override
            public final List<LocalMessage> call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");

                    // Sized from getCount, so the list does not grow while filling. An empty
                    // result gives an empty list, which Room still emits, unlike a null.
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row once
                    // and does not run at all when there are none.
                    while(_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final boolean _tmpHasMentions;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_1 != 0;
                        final boolean _tmpHighLightMessage;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_2 != 0;
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_3 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_4 != 0;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp_5 == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp_5 != 0;
                        }
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_6 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_7 != 0;
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_8);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfFileSize)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplySenderId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyName)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // Each row gets a new LocalMessage with newly built nested groups. No
                        // objects are shared between rows or between emissions.
                        _item = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Filters to the conversation's isNotified = 0 rows, newest first, and returns a factory
     * holding this DAO and the bound query. No SQL runs in this method; the query runs only when
     * the paging side loads.
     */
    @Override
    public final DataSource.Factory<Integer, MessageDao.LocalMessageWithUser> getPagedMessages(String conversationId) {
        final String _sql = "SELECT LocalMessage.id,LocalMessage.body,LocalMessage.channelName,LocalMessage.conversationId,LocalMessage.createdAt,LocalMessage.downloadLink,LocalMessage.hasMentions,LocalMessage.hasNext,LocalMessage.highLightMessage,LocalUser.name as sender ,LocalMessage.isNewSequence,LocalMessage.isNotified,CASE WHEN LocalUser.isCurrentUser == 1 THEN 1 ELSE 0 END as isMine,LocalUser.isDeleted as isSenderIsDeleted , LocalMessage.replySenderId , LocalMessage.isSequenceStart,LocalMessage.messageType,LocalMessage.name,LocalMessage.pageNo,LocalMessage.previewLink, LocalMessage.attachmentId , LocalMessage.localPath, LocalMessage.fileSize , LocalMessage.replyBody, LocalMessage.replyId , localMessage.createdAtEpoch,LocalMessage.annotationId , LocalMessage.annotationBody , LocalMessage.usersIds , LocalMessage.renameTitle ,LocalMessage.replyName,LocalMessage.sendStatus,LocalMessage.senderId,LocalMessage.timeSent ,LocalMessage.joinedVia FROM LocalMessage Left JOIN LocalUser on LocalMessage.senderId = LocalUser.id WHERE conversationId = ? AND LocalMessage.isNotified == 0 ORDER BY LocalMessage.createdAtEpoch DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        // The bound query is not released here; the factory receives this same object along with
        // the DAO.
        return new LocalMessageDataSourceFactory(this, _statement);
    }

    /**
     * Returns the conversation's rows with any send-status code other than 1, read with SELECT *,
     * so sender and isMine are the stored values. The SQL has no ORDER BY, so row order is not
     * fixed. No matches gives an empty list, not an error.
     */
    @Override
    public final Single<List<LocalMessage>> getFailedMessages(String channel) {
        // channel is compared with the conversationId column. It is the same kind of value that
        // the other methods name conversationId.
        final String _sql = "SELECT * FROM LocalMessage WHERE conversationId =? AND sendStatus != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (channel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channel);
        }
        return RxRoom.createSingle(new Callable<List<LocalMessage>>() {
            @Override
            public final List<LocalMessage> call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp != 0;
                        }
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_1 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_2 != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_3 != 0;
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_4);
                        final boolean _tmpHighLightMessage;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_5 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_6 != 0;
                        final boolean _tmpHasMentions;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp_7 != 0;
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_8 != 0;
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplyName) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplySenderId)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // The list keeps the order in which SQLite returns rows, which this query
                        // does not fix between calls.
                        _item = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the message at a zero-based position among the conversation's rows with messageType
     * 1 or 4 and send-status code 1, newest first. Example: offset 0 is the newest such row, and
     * offset 2 is the third newest. An offset at or past the number of such rows fails the Single
     * with EmptyResultSetException.
     */
    @Override
    public final Single<LocalMessage> getMessageAtPage(String conversationId, long offset) {
        final String _sql = "SELECT * FROM LocalMessage WHERE conversationId = ? AND (messageType == 1 OR messageType == 4) AND sendStatus = 1 ORDER BY createdAtEpoch DESC LIMIT 1 OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        _argIndex = 2;
        // offset fills the OFFSET placeholder unchanged. getMessageCountByPage, by contrast,
        // subtracts one in its SQL.
        _statement.bindLong(_argIndex, offset);
        return RxRoom.createSingle(new Callable<LocalMessage>() {
            @Override
            public final LocalMessage call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final LocalMessage _result;
                    // LIMIT 1 OFFSET ? returns at most one row, so moveToFirst fails exactly when
                    // offset reaches past the matching rows.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp != 0;
                        }
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_1 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_2 != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_3 != 0;
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_4);
                        final boolean _tmpHighLightMessage;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_5 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_6 != 0;
                        final boolean _tmpHasMentions;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp_7 != 0;
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_8 != 0;
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplyName) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplySenderId)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // Same column-to-constructor mapping as getMessage. The row read here is
                        // the stored one, so sender and isMine may differ from what the joined
                        // readers report for the same message.
                        _result = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Counts the conversation's rows whose id is at least that of the offset-th newest message of
     * type 1 or 4 with status code 1, counting from 1. Example: offset 3 makes the subquery skip
     * two rows and take the third newest such message. The outer COUNT then includes every row of
     * the conversation, of any type or status, with an id at or above that one.
     */
    @Override
    public final Single<Integer> getMessageCountByPage(String conversationId, long offset) {
        // OFFSET ? - 1 makes this count one-based, whereas getMessageAtPage is zero-based. SQLite
        // treats a negative OFFSET as zero, so offset 0 and offset 1 both select the newest row.
        // If offset exceeds the matching rows, the subquery yields NULL, id >= NULL is never true,
        // and the count is 0.
        final String _sql = "SELECT COUNT() FROM LocalMessage WHERE conversationId =? AND id >= (SELECT id FROM LocalMessage WHERE conversationId = ? AND (messageType == 1 OR messageType == 4) AND sendStatus = 1 ORDER BY createdAtEpoch DESC LIMIT 1 OFFSET ? - 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        _argIndex = 2;
        // The same conversationId is bound a second time because the outer query and the subquery
        // each have their own placeholder. The three arguments fill positions 1, 2 and 3 in SQL
        // order.
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the conversation's rows flagged isNotified = 1, oldest first; this is the one joined
     * reader that sorts createdAtEpoch ascending. clearMessages removes rows with this flag across
     * all conversations.
     */
    @Override
    public final Single<List<LocalMessage>> getSendingMessages(String conversationId) {
        final String _sql = "SELECT LocalMessage.id,LocalMessage.body,LocalMessage.channelName,LocalMessage.conversationId,LocalMessage.createdAt,LocalMessage.downloadLink,LocalMessage.hasMentions,LocalMessage.hasNext,LocalMessage.highLightMessage,LocalUser.name as sender ,LocalMessage.isNewSequence,LocalMessage.isNotified,CASE WHEN LocalUser.isCurrentUser == 1 THEN 1 ELSE 0 END as isMine,LocalUser.isDeleted as isSenderIsDeleted , LocalMessage.replySenderId , LocalMessage.isSequenceStart,LocalMessage.messageType,LocalMessage.name,LocalMessage.pageNo,LocalMessage.previewLink, LocalMessage.attachmentId , LocalMessage.localPath, LocalMessage.fileSize , LocalMessage.replyBody, LocalMessage.replyId , localMessage.createdAtEpoch,LocalMessage.annotationId , LocalMessage.annotationBody , LocalMessage.usersIds , LocalMessage.renameTitle ,LocalMessage.replyName,LocalMessage.sendStatus,LocalMessage.senderId,LocalMessage.timeSent ,LocalMessage.joinedVia FROM LocalMessage Left JOIN LocalUser on LocalMessage.senderId = LocalUser.id WHERE conversationId = ? AND isNotified == 1 ORDER BY LocalMessage.createdAtEpoch";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (conversationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationId);
        }
        return RxRoom.createSingle(new Callable<List<LocalMessage>>() {
            @Override
            public final List<LocalMessage> call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final boolean _tmpHasMentions;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_1 != 0;
                        final boolean _tmpHighLightMessage;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_2 != 0;
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_3 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_4 != 0;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp_5 == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp_5 != 0;
                        }
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_6 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_7 != 0;
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_8);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfFileSize)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplySenderId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyName)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // Rows keep the ascending createdAtEpoch order from the SQL, so index 0 of
                        // the result is the oldest flagged message.
                        _item = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the conversation's rows with send-status code 3 whose createdAt is more than one day
     * before the current local time. Rows are read with SELECT * and in no fixed order, and the
     * result is an empty list when none match.
     */
    @Override
    public final Single<List<LocalMessage>> getSentMessages(String channel) {
        // JULIANDAY turns both times into fractional day numbers, so their difference is an age in
        // days. Example: a createdAt 36 hours before now gives 1.5, which exceeds 1, so the row is
        // returned; 12 hours gives 0.5, so it is not. A createdAt that JULIANDAY cannot parse
        // gives NULL, the comparison is not true, and the row is left out.
        final String _sql = "SELECT * FROM LocalMessage WHERE conversationId = ? AND sendStatus = 3 AND JULIANDAY('now','localtime') - JULIANDAY(createdAt) > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (channel == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channel);
        }
        _argIndex = 2;
        // The one-day threshold is a fixed value bound as a parameter; callers cannot change it.
        final long _tmp = 1;
        _statement.bindLong(_argIndex, _tmp);
        return RxRoom.createSingle(new Callable<List<LocalMessage>>() {
            @Override
            public final List<LocalMessage> call() {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfCreatedAtEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpoch");
                    final int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfTimeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSent");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfIsNewSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewSequence");
                    final int _cursorIndexOfIsSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isSequenceStart");
                    final int _cursorIndexOfHasNext = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNext");
                    final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
                    final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
                    final int _cursorIndexOfHighLightMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "highLightMessage");
                    final int _cursorIndexOfIsNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotified");
                    final int _cursorIndexOfHasMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMentions");
                    final int _cursorIndexOfIsSenderDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isSenderIsDeleted");
                    final int _cursorIndexOfUsersIds = CursorUtil.getColumnIndexOrThrow(_cursor, "usersIds");
                    final int _cursorIndexOfRenameTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "renameTitle");
                    final int _cursorIndexOfJoinedVia = CursorUtil.getColumnIndexOrThrow(_cursor, "joinedVia");
                    final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
                    final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
                    final int _cursorIndexOfReplyBody = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBody");
                    final int _cursorIndexOfReplySenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "replySenderId");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadLink");
                    final int _cursorIndexOfPreviewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "previewLink");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    final int _cursorIndexOfAnnotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationId");
                    final int _cursorIndexOfAnnotationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "annotationBody");
                    final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalMessage _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        final String _tmpSender;
                        _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        final String _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        final String _tmpCreatedAtEpoch;
                        _tmpCreatedAtEpoch = _cursor.getString(_cursorIndexOfCreatedAtEpoch);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsMine)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsMine);
                        }
                        final Boolean _tmpIsMine;
                        if (_tmp == null) {
                            _tmpIsMine = null;
                        } else {
                            _tmpIsMine = _tmp != 0;
                        }
                        final String _tmpMessageType;
                        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
                        final String _tmpTimeSent;
                        _tmpTimeSent = _cursor.getString(_cursorIndexOfTimeSent);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                        final String _tmpSenderId;
                        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        final boolean _tmpIsNewSequence;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewSequence);
                        _tmpIsNewSequence = _tmp_1 != 0;
                        final boolean _tmpIsSequenceStart;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSequenceStart);
                        _tmpIsSequenceStart = _tmp_2 != 0;
                        final boolean _tmpHasNext;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasNext);
                        _tmpHasNext = _tmp_3 != 0;
                        final long _tmpPageNo;
                        _tmpPageNo = _cursor.getLong(_cursorIndexOfPageNo);
                        final LocalMessage.LocalMessageCompanion.SendStatus _tmpSendStatus;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfSendStatus);
                        _tmpSendStatus = SendStatusMapper.fromCode(_tmp_4);
                        final boolean _tmpHighLightMessage;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHighLightMessage);
                        _tmpHighLightMessage = _tmp_5 != 0;
                        final boolean _tmpIsNotified;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsNotified);
                        _tmpIsNotified = _tmp_6 != 0;
                        final boolean _tmpHasMentions;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasMentions);
                        _tmpHasMentions = _tmp_7 != 0;
                        final boolean _tmpIsSenderDeleted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSenderDeleted);
                        _tmpIsSenderDeleted = _tmp_8 != 0;
                        final String _tmpUsersIds;
                        _tmpUsersIds = _cursor.getString(_cursorIndexOfUsersIds);
                        final String _tmpRenameTitle;
                        _tmpRenameTitle = _cursor.getString(_cursorIndexOfRenameTitle);
                        final String _tmpJoinedVia;
                        _tmpJoinedVia = _cursor.getString(_cursorIndexOfJoinedVia);
                        final ReplyDetails _tmpReplyDetails;
                        if (_cursor.isNull(_cursorIndexOfReplyName) && _cursor.isNull(_cursorIndexOfReplyId) && _cursor.isNull(_cursorIndexOfReplyBody) && _cursor.isNull(_cursorIndexOfReplySenderId)) {
                            _tmpReplyDetails = null;
                        } else {
                            final String _tmpReplyName;
                            _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
                            final String _tmpReplyId;
                            _tmpReplyId = _cursor.getString(_cursorIndexOfReplyId);
                            final String _tmpReplyBody;
                            _tmpReplyBody = _cursor.getString(_cursorIndexOfReplyBody);
                            final String _tmpReplySenderId;
                            _tmpReplySenderId = _cursor.getString(_cursorIndexOfReplySenderId);
                            _tmpReplyDetails = new ReplyDetails(_tmpReplyName, _tmpReplyId, _tmpReplyBody, _tmpReplySenderId);
                        }
                        final AttachmentDetails _tmpAttachmentDetails;
                        if (_cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDownloadLink) && _cursor.isNull(_cursorIndexOfPreviewLink) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpAttachmentDetails = null;
                        } else {
                            final String _tmpAttachmentId;
                            _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpDownloadLink;
                            _tmpDownloadLink = _cursor.getString(_cursorIndexOfDownloadLink);
                            final String _tmpPreviewLink;
                            _tmpPreviewLink = _cursor.getString(_cursorIndexOfPreviewLink);
                            final String _tmpFileSize;
                            _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                            final String _tmpLocalPath;
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                            _tmpAttachmentDetails = new AttachmentDetails(_tmpAttachmentId, _tmpName, _tmpDownloadLink, _tmpPreviewLink, _tmpFileSize, _tmpLocalPath);
                        }
                        final Annotation _tmpAnnotation;
                        if (_cursor.isNull(_cursorIndexOfAnnotationId) && _cursor.isNull(_cursorIndexOfAnnotationBody)) {
                            _tmpAnnotation = null;
                        } else {
                            final String _tmpAnnotationId;
                            _tmpAnnotationId = _cursor.getString(_cursorIndexOfAnnotationId);
                            final String _tmpAnnotationBody;
                            _tmpAnnotationBody = _cursor.getString(_cursorIndexOfAnnotationBody);
                            _tmpAnnotation = new Annotation(_tmpAnnotationId, _tmpAnnotationBody);
                        }
                        // Built once per row. Given the WHERE clause, the sendStatus decoded above
                        // comes from code 3 for every row here.
                        _item = new LocalMessage(_tmpId,_tmpConversationId,_tmpBody,_tmpReplyDetails,_tmpSender,_tmpCreatedAt,_tmpCreatedAtEpoch,_tmpIsMine,_tmpAttachmentDetails,_tmpAnnotation,_tmpMessageType,_tmpTimeSent,_tmpChannelName,_tmpSenderId,_tmpIsNewSequence,_tmpIsSequenceStart,_tmpHasNext,_tmpPageNo,_tmpSendStatus,_tmpHighLightMessage,_tmpIsNotified,_tmpHasMentions,_tmpIsSenderDeleted,_tmpUsersIds,_tmpRenameTitle,_tmpJoinedVia);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                _statement.release();
            }
        });
    }

    // Loads the users linked to each message id into the map, querying at most 999 ids at a time.
    void fetchRelatedUsers(ArrayMap<String, ArrayList<LocalUser>> map) {
        // Works on a local reference so that, after splitting off full chunks, the loop can switch
        // to the leftover chunk and fall through to the query below with it.
        ArrayMap<String, ArrayList<LocalUser>> __tmpMap = map;
        Set<String> keySet;
        // Splits maps with more than 999 keys. Example with 2,500 keys: the inner loop copies
        // entries and recurses on the first 999 and then the next 999; the remaining 502 become
        // __tmpMap, the loop repeats, finds 502 ≤ 999 and breaks out to query them. With exactly
        // 1,998 keys, both chunks are handled by recursion, nothing remains, and the method
        // returns.
        while (true) {
            keySet = __tmpMap.keySet();
            // An empty map has no ids to bind, so the method returns before it would build an
            // empty IN () query.
            if (keySet.isEmpty()) {
                return;
            }
            // 999 is SQLite's long-standing default limit on bound parameters, and each key takes
            // one placeholder in the IN list below.
            if (__tmpMap.size() <= 999) {
                break;
            }
            ArrayMap<String, ArrayList<LocalUser>> tmpInnerMap = new ArrayMap<String, ArrayList<LocalUser>>(999);
            int tmpIndex = 0;
            int mapIndex = 0;
            final int limit = __tmpMap.size();
            while(mapIndex < limit) {
                // The chunk maps hold the caller's own ArrayList values, not copies, so users
                // added by the recursive calls land in the lists of the original map.
                tmpInnerMap.put(__tmpMap.keyAt(mapIndex), __tmpMap.valueAt(mapIndex));
                tmpIndex++;
                mapIndex++;
                if (tmpIndex == 999) {
                    fetchRelatedUsers(tmpInnerMap);
                    tmpInnerMap = new ArrayMap<String, ArrayList<LocalUser>>(999);
                    tmpIndex = 0;
                }
            }
            // A nonzero tmpIndex means a partial chunk is left after the last full one. The next
            // pass of the loop processes it instead of another recursive call.
            if (tmpIndex > 0) {
                __tmpMap = tmpInnerMap;
            } else {
                return;
            }
        }
        // Builds SELECT ... WHERE messageId IN (?,?,...) with one placeholder per key; for three
        // keys the tail reads IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `LocalUser`.`id` AS `id`,`LocalUser`.`name` AS `name`,`LocalUser`.`role` AS `role`,`LocalUser`.`email` AS `email`,`LocalUser`.`isDeactivated` AS `isDeactivated`,`LocalUser`.`isAdmin` AS `isAdmin`,`LocalUser`.`orgName` AS `orgName`,`LocalUser`.`avatarBgColor` AS `avatarBgColor`,`LocalUser`.`key` AS `key`,`LocalUser`.`isCurrentUser` AS `isCurrentUser`,`LocalUser`.`isDeleted` AS `isDeleted`,_junction.`messageId` FROM `MessageUsers` AS _junction INNER JOIN `LocalUser` ON (_junction.`userId` = `LocalUser`.`id`) WHERE _junction.`messageId` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The IN list holds the only placeholders, so the argument count equals the key count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Iterates the same key set that sized the placeholders, so every placeholder gets exactly
        // one value, in the same order. A null key binds NULL, which IN never matches.
        for (String _item : keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs at once on the calling thread, with no transaction of its own. The DAO's public
        // reads, by contrast, defer their queries until subscription.
        final Cursor _cursor = database.query(_stmt);
        try {
            // Uses getColumnIndex rather than the throwing variant. A column missing from the
            // result gives -1, and each field below then falls back to null, or to false for
            // isDeleted, instead of failing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndex(_cursor, "role");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(_cursor, "email");
            final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndex(_cursor, "isDeactivated");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndex(_cursor, "isAdmin");
            final int _cursorIndexOfOrgName = CursorUtil.getColumnIndex(_cursor, "orgName");
            final int _cursorIndexOfAvatarBgColor = CursorUtil.getColumnIndex(_cursor, "avatarBgColor");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
            final int _cursorIndexOfIsCurrentUser = CursorUtil.getColumnIndex(_cursor, "isCurrentUser");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                // Position 11 is _junction.messageId, the twelfth column of the SELECT when
                // counting from zero. It is read by position because its name is not looked up,
                // and it is the key that routes each user to a message's list.
                _tmpKey = _cursor.getString(11);
                // Rows whose message id is not a key of the current chunk map are skipped. The
                // junction decides membership: a user linked twice to the same message is added
                // twice.
                final ArrayList<LocalUser> _tmpRelation = __tmpMap.get(_tmpKey);
                if (_tmpRelation != null) {
                    final String _tmpId;
                    if (_cursorIndexOfId == -1) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursorIndexOfName == -1) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpRole;
                    if (_cursorIndexOfRole == -1) {
                        _tmpRole = null;
                    } else {
                        _tmpRole = _cursor.getString(_cursorIndexOfRole);
                    }
                    final String _tmpEmail;
                    if (_cursorIndexOfEmail == -1) {
                        _tmpEmail = null;
                    } else {
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    }
                    final Boolean _tmpIsDeactivated;
                    if (_cursorIndexOfIsDeactivated == -1) {
                        _tmpIsDeactivated = null;
                    } else {
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsDeactivated);
                        }
                        if (_tmp == null) {
                            _tmpIsDeactivated = null;
                        } else {
                            _tmpIsDeactivated = _tmp != 0;
                        }
                    }
                    final Boolean _tmpIsAdmin;
                    if (_cursorIndexOfIsAdmin == -1) {
                        _tmpIsAdmin = null;
                    } else {
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
                        }
                        if (_tmp_1 == null) {
                            _tmpIsAdmin = null;
                        } else {
                            _tmpIsAdmin = _tmp_1 != 0;
                        }
                    }
                    final String _tmpOrgName;
                    if (_cursorIndexOfOrgName == -1) {
                        _tmpOrgName = null;
                    } else {
                        _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                    }
                    final String _tmpAvatarBgColor;
                    if (_cursorIndexOfAvatarBgColor == -1) {
                        _tmpAvatarBgColor = null;
                    } else {
                        _tmpAvatarBgColor = _cursor.getString(_cursorIndexOfAvatarBgColor);
                    }
                    final String _tmpKey_1;
                    if (_cursorIndexOfKey == -1) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                    }
                    final Boolean _tmpIsCurrentUser;
                    if (_cursorIndexOfIsCurrentUser == -1) {
                        _tmpIsCurrentUser = null;
                    } else {
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIsCurrentUser)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCurrentUser);
                        }
                        if (_tmp_2 == null) {
                            _tmpIsCurrentUser = null;
                        } else {
                            _tmpIsCurrentUser = _tmp_2 != 0;
                        }
                    }
                    // isDeleted is a primitive boolean in LocalUser, so an absent column falls
                    // back to false rather than null.
                    final boolean _tmpIsDeleted;
                    if (_cursorIndexOfIsDeleted == -1) {
                        _tmpIsDeleted = false;
                    } else {
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_3 != 0;
                    }
                    // A new LocalUser is built for each junction row, so a user linked to three
                    // messages becomes three separate objects, one in each message's list.
                    final LocalUser _item_1 = new LocalUser(_tmpId,_tmpName,_tmpRole,_tmpEmail,_tmpIsDeactivated,_tmpIsAdmin,_tmpOrgName,_tmpAvatarBgColor,_tmpKey_1,_tmpIsCurrentUser,_tmpIsDeleted);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closed in finally, so an exception during mapping still frees the cursor. Users
            // already added to the lists before the exception stay there.
            _cursor.close();
        }
    }
}
