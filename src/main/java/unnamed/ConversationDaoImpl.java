/*
 * Stores, reads and deletes conversation rows in the LocalConversation table of a Room database,
 * and turns query results into LocalConversation, UiCmConversation and MutableUiConversation
 * objects. Writes run synchronously inside a database transaction, through an insertion adapter,
 * an update adapter or shared statements that are compiled once and reused. Reads are wrapped as
 * RxJava Single or Flowable values, or as paging DataSource factories, so their SQL runs only when
 * a subscriber or the paging library asks for data. The Flowable and paged sources run their query
 * again when Room reports a change to a listed table, which links the write methods here to the
 * live readers. Member ids for the paged non-type-1 list come from the ConversationUsers table
 * through a second query, sent in batches of at most 999 ids.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every read and write goes through the one RoomDatabase held here. All adapters and statements
 * are built in the constructor and live as long as this object.
 */
public final class ConversationDaoImpl implements ConversationDao {
    /**
     * Shared by every query and transaction below. The deferred callables read it when they run,
     * not when their Single, Flowable or DataSource is built.
     */
    final RoomDatabase database;
    /**
     * INSERT OR REPLACE adapter. A row that collides on a unique key is replaced as a whole, so
     * all 25 columns are bound on every insert.
     */
    private final EntityInsertionAdapter<LocalConversation> insertAdapter;
    /**
     * Parameterised UPDATE of one row's unreadCount, used only by updateSyncState.
     */
    final SharedSQLiteStatement updateUnreadCountStatement;
    /**
     * UPDATE OR ABORT adapter keyed on id. An object whose id matches no row changes nothing and
     * raises no error.
     */
    private final EntityDeletionOrUpdateAdapter<LocalConversation> updateAdapter;
    /**
     * Each SharedSQLiteStatement compiles its SQL on the first acquire and hands the same compiled
     * statement back once it has been released, so every acquire below is paired with a release in
     * a finally block.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteTypeOneStatement;
    private final SharedSQLiteStatement deleteOldPagesStatement;
    private final SharedSQLiteStatement deleteNonTypeOneStatement;
    private final SharedSQLiteStatement deleteOldNonTypeOneStatement;
    private final SharedSQLiteStatement deleteByPageStatement;

    /**
     * Only builds the adapters and statements. No SQL is compiled or run here, because Room
     * compiles each shared statement lazily on first use.
     */
    public ConversationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LocalConversation>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, LocalConversation localConversation) {
                if (localConversation.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localConversation.id);
                }
                if (localConversation.contextId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localConversation.contextId);
                }
                if (localConversation.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localConversation.title);
                }
                if (localConversation.uiTitle == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, localConversation.uiTitle);
                }
                if (localConversation.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localConversation.name);
                }
                if (localConversation.desc == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, localConversation.desc);
                }
                if (localConversation.latestMessageId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localConversation.latestMessageId);
                }
                if (localConversation.latestMessageBy == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, localConversation.latestMessageBy);
                }
                if (localConversation.createdBy == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, localConversation.createdBy);
                }
                if (localConversation.type == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, localConversation.type);
                }
                // conversationType and unreadCount are primitive longs on the object, so they are
                // bound directly with no null branch.
                statement.bindLong(11, localConversation.conversationType);
                statement.bindLong(12, localConversation.unreadCount);
                if (localConversation.rtsToken == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, localConversation.rtsToken);
                }
                if (localConversation.convoToken == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, localConversation.convoToken);
                }
                if (localConversation.coChannel == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, localConversation.coChannel);
                }
                if (localConversation.dmChannel == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, localConversation.dmChannel);
                }
                if (localConversation.productDomain == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, localConversation.productDomain);
                }
                if (localConversation.lastActiveTime == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, localConversation.lastActiveTime);
                }
                if (localConversation.body == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, localConversation.body);
                }
                if (localConversation.inviteLink == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, localConversation.inviteLink);
                }
                // Booleans are stored as 1 or 0. The readers below turn them back with getInt(...)
                // != 0, so any non-zero stored value reads as true.
                statement.bindLong(21, localConversation.isDeleted ? 1L : 0L);
                // pinned starts at 0 and becomes 1 only when isPinned is set, which gives the same
                // 1/0 encoding as the other flags.
                long pinned = 0;
                statement.bindLong(22, localConversation.isCurrentUserRemoved ? 1L : 0);
                statement.bindLong(23, localConversation.muted ? 1L : 0L);
                if (localConversation.isPinned) {
                    pinned = 1;
                }
                statement.bindLong(24, pinned);
                // The last placeholder is pageNo. The delete statements and page queries filter on
                // this value.
                statement.bindLong(25, localConversation.pageNo);
            }

            @Override
            public final String createQuery() {
                // The 25 question marks line up with the 25 bind calls above. With OR REPLACE, an
                // insert whose key already exists removes the old row and writes this one in its
                // place, so no column of the old row is kept.
                return "INSERT OR REPLACE INTO `LocalConversation` (`id`,`contextId`,`title`,`uiTitle`,`name`,`desc`,`latestMessageId`,`latestMessageBy`,`createdBy`,`type`,`conversationType`,`unreadCount`,`rtsToken`,`convoToken`,`coChannel`,`dmChannel`,`productDomain`,`lastActiveTime`,`body`,`inviteLink`,`isDeleted`,`isCurrentUserRemoved`,`muted`,`isPinned`,`pageNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same 25 values as the insertion adapter, in the same order, and then binds the
        // id a second time as placeholder 26 for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalConversation>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, LocalConversation localConversation) {
                if (localConversation.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, localConversation.id);
                }
                if (localConversation.contextId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localConversation.contextId);
                }
                if (localConversation.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localConversation.title);
                }
                if (localConversation.uiTitle == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, localConversation.uiTitle);
                }
                if (localConversation.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localConversation.name);
                }
                if (localConversation.desc == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, localConversation.desc);
                }
                if (localConversation.latestMessageId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localConversation.latestMessageId);
                }
                if (localConversation.latestMessageBy == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, localConversation.latestMessageBy);
                }
                if (localConversation.createdBy == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, localConversation.createdBy);
                }
                if (localConversation.type == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, localConversation.type);
                }
                statement.bindLong(11, localConversation.conversationType);
                statement.bindLong(12, localConversation.unreadCount);
                if (localConversation.rtsToken == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, localConversation.rtsToken);
                }
                if (localConversation.convoToken == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, localConversation.convoToken);
                }
                if (localConversation.coChannel == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, localConversation.coChannel);
                }
                if (localConversation.dmChannel == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, localConversation.dmChannel);
                }
                if (localConversation.productDomain == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, localConversation.productDomain);
                }
                if (localConversation.lastActiveTime == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, localConversation.lastActiveTime);
                }
                if (localConversation.body == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, localConversation.body);
                }
                if (localConversation.inviteLink == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, localConversation.inviteLink);
                }
                // Same 1/0 encoding for isPinned as in the insertion adapter.
                long pinned = 0;
                statement.bindLong(21, localConversation.isDeleted ? 1L : 0L);
                statement.bindLong(22, localConversation.isCurrentUserRemoved ? 1L : 0);
                statement.bindLong(23, localConversation.muted ? 1L : 0L);
                if (localConversation.isPinned) {
                    pinned = 1;
                }
                statement.bindLong(24, pinned);
                statement.bindLong(25, localConversation.pageNo);
                // Placeholder 26 is the WHERE id = ? value. It is the object's own id, and SET id
                // = ? at position 1 writes that same value back, so this adapter cannot change a
                // row's id.
                if (localConversation.id == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, localConversation.id);
                }
            }

            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint failure undo this one statement and throw. In
                // updateAll the exception leaves handleMultiple and skips
                // setTransactionSuccessful, so every row of that call is rolled back.
                return "UPDATE OR ABORT `LocalConversation` SET `id` = ?,`contextId` = ?,`title` = ?,`uiTitle` = ?,`name` = ?,`desc` = ?,`latestMessageId` = ?,`latestMessageBy` = ?,`createdBy` = ?,`type` = ?,`conversationType` = ?,`unreadCount` = ?,`rtsToken` = ?,`convoToken` = ?,`coChannel` = ?,`dmChannel` = ?,`productDomain` = ?,`lastActiveTime` = ?,`body` = ?,`inviteLink` = ?,`isDeleted` = ?,`isCurrentUserRemoved` = ?,`muted` = ?,`isPinned` = ?,`pageNo` = ? WHERE `id` = ?";
            }
        };
        // Placeholder 1 is the new unread count and placeholder 2 is the conversation id, which
        // matches the bind order in updateSyncState.
        this.updateUnreadCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "UPDATE LocalConversation SET unreadCount=? WHERE id=?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalConversation WHERE id = ?";
            }
        };
        // Clears every conversationType 1 row, pinned or not. There is no parameter to bind.
        this.deleteTypeOneStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalConversation WHERE conversationType = 1";
            }
        };
        // Keeps one page of conversationType 1 rows plus every pinned one. Example: with pageNo
        // bound to 2, unpinned type-1 rows on pages 1, 3 and so on are deleted, while page 2 and
        // every isPinned = 1 row stay.
        this.deleteOldPagesStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalConversation WHERE pageNo != ? and conversationType = 1 and isPinned == 0";
            }
        };
        // Counterpart of the type-1 clear: removes every row whose conversationType is anything
        // other than 1.
        this.deleteNonTypeOneStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalConversation where conversationType != 1";
            }
        };
        // Uses the same keep-one-page rule as deleteOldPagesStatement for the other conversation
        // types. It has no isPinned condition, so pinned rows of those types on other pages are
        // removed too.
        this.deleteOldNonTypeOneStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalConversation WHERE pageNo != ? and conversationType != 1";
            }
        };
        // Deletes the complement of what deleteOldPagesStatement deletes within type 1: only the
        // unpinned type-1 rows on the given page.
        this.deleteByPageStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalConversation WHERE pageNo = ? AND conversationType = 1 AND isPinned = 0";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction, so either every row is written or, after a
     * failure, none is. An empty list opens and commits an empty transaction.
     */
    @Override
    public final void insertAll(List<LocalConversation> list) {
        // Room's guard against running this blocking write inside a coroutine-suspending
        // transaction. In that case it throws before anything is written.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter reuses its one compiled statement and binds and executes it once per
            // element, in list order. A later duplicate id therefore replaces an earlier one.
            this.insertAdapter.insert(list);
            // This is reached only if every insert succeeded. Without the mark, endTransaction in
            // the finally block rolls the transaction back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each element by id in one transaction. Elements with no matching row are passed over
     * without error, so this method never creates rows.
     */
    @Override
    public final void updateAll(List<LocalConversation> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-row form of insertAll, with the same replace-on-conflict behaviour and its own
     * transaction.
     */
    @Override
    public final void insert(LocalConversation localConversation) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(localConversation);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets unreadCount for one id and returns a Completable. Nothing is written until it is
     * subscribed, and each new subscription runs the update again.
     */
    @Override
    public final Completable updateSyncState(final String id, final long unreadCount) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                // The statement is acquired inside call(), not when the Completable is built, so a
                // Completable that is never subscribed holds no statement.
                SupportSQLiteStatement acquire = ConversationDaoImpl.this.updateUnreadCountStatement.acquire();
                acquire.bindLong(1, unreadCount);
                String conversationId = id;
                // A null id binds NULL. Because id = NULL is never true in SQL, the update then
                // changes no rows and the Completable still completes.
                if (conversationId == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, conversationId);
                }
                // This path does not call assertNotSuspendingTransaction, unlike the synchronous
                // writers. It opens its own transaction on the subscribing thread.
                ConversationDaoImpl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ConversationDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    ConversationDaoImpl.this.database.endTransaction();
                    // Released after the transaction ends, even when the update throws, so the
                    // shared statement is free for the next call. Otherwise every later acquire
                    // would compile a new statement.
                    ConversationDaoImpl.this.updateUnreadCountStatement.release(acquire);
                }
            }
        };
        // Builds the Completable through RxJava's assembly hook, as Completable.fromCallable does.
        // The callable is a fresh object, so the null check passes.
        ObjectHelper.requireNonNull(callable, "callable is null");
        return RxJavaPlugins.onAssembly(new CompletableFromCallable(callable));
    }

    /**
     * Deletes the unpinned conversationType 1 rows on every page except pageNo and returns how
     * many rows executeUpdateDelete reports as deleted. Example: rows on pages 1, 2 and 3 with
     * pageNo 2 leave page 2 and all pinned rows.
     */
    @Override
    public final int countAfter(long pageNo) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteOldPagesStatement.acquire();
        // The page number is bound before the transaction starts, and the compiled statement keeps
        // this binding until the next acquire binds a new value.
        acquire.bindLong(1, pageNo);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            // The return inside try still runs the finally block, so the count reaches the caller
            // only after the transaction has ended and the statement has been released.
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteOldPagesStatement.release(acquire);
        }
    }

    /**
     * Reads every row of one page whose conversationType is not 1. The query is built and bound
     * once here, and each subscription runs it again and maps each row to a LocalConversation.
     */
    @Override
    public final Single<List<LocalConversation>> getPage(long pageNo) {
        // The second argument is the number of bind slots. It must match the single ? in the SQL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation WHERE pageNo =? AND conversationType != 1", 1);
        acquire.bindLong(1, pageNo);
        return RxRoom.createSingle(new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                // RxRoom.createSingle calls this when the Single is subscribed, so the SQL runs on
                // the subscribing thread at that moment.
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    // Column indexes are looked up by name, so the mapping does not depend on the
                    // column order that SELECT * returns. A missing column throws
                    // IllegalArgumentException instead of reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    // The list's initial capacity is the cursor's row count, so an empty page
                    // gives an empty list rather than an error.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // The constructor receives the columns in table order: ten strings, then
                        // conversationType and unreadCount as longs, eight more strings, four
                        // flags read as int != 0, and finally pageNo.
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    // Closed in finally, so the cursor is freed even when mapping a row throws.
                    query.close();
                }
            }

            // The pooled query goes back to Room's pool only when this callable is garbage
            // collected. The Single may be subscribed, and the query run again, any number of
            // times before that.
            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Same mapping as getPage, but it selects the rows of exactly the given page whose
     * conversationType is 1. Between them, the two methods split one page into type 1 and all
     * other types.
     */
    @Override
    public final Single<List<LocalConversation>> getConversationsAfter(long pageNo) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation WHERE pageNo =? AND conversationType == 1", 1);
        acquire.bindLong(1, pageNo);
        return RxRoom.createSingle(new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Emits the row with the given id. It emits again after each committed change to
     * LocalConversation, whether or not that change touched this row.
     */
    @Override
    public final Flowable<LocalConversation> observeConversation(String id) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation where id=?", 1);
        // A null id binds NULL, which matches no row, so the Flowable then emits nothing.
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        // The table array tells Room's invalidation tracker which tables trigger a new run. Any
        // write in this class that changes LocalConversation triggers one.
        return RxRoom.createFlowable(this.database, new String[]{"LocalConversation"}, new Callable<LocalConversation>() {
            @Override
            public final LocalConversation call() {
                LocalConversation localConversation;
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    // Only the first row is read. When no row matches, call() returns null, and
                    // RxRoom wraps the callable in a Maybe, which completes empty on null, so
                    // nothing is emitted rather than an error.
                    if (query.moveToFirst()) {
                        localConversation = new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25));
                    } else {
                        localConversation = null;
                    }
                    return localConversation;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Reads the conversationType column of the row with the given id and delivers it as a Long.
     */
    @Override
    public final Single<Long> getLastSyncTime(String id) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT conversationType FROM LocalConversation WHERE id=?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        return RxRoom.createSingle(new Callable<Long>() {
            @Override
            public final Long call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    Long result = null;
                    // The value is taken only when a row exists and its first column is not NULL.
                    // Either missing case leaves result null.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        result = Long.valueOf(query.getLong(0));
                    }
                    if (result != null) {
                        return result;
                    }
                    // A missing row or a NULL conversationType ends the Single with this
                    // EmptyResultSetException, whose message carries the SQL text, instead of
                    // emitting a value.
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Counts the rows whose id equals the argument. It does not read the unreadCount column.
     */
    @Override
    public final Single<Integer> getUnreadCount(String id) {
        // COUNT() is an aggregate, so the query yields one row even when nothing matches, and the
        // result is then 0. The empty-result exception below needs that row to be missing or NULL.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT() FROM LocalConversation where id =?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    Integer num = null;
                    // getInt reads the count from column 0. A count above Integer.MAX_VALUE would
                    // not fit, but a per-id count stays far below that.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    if (num != null) {
                        return num;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Live search over conversationType 3 rows whose title or uiTitle contains the text. It runs
     * again after every change to LocalConversation.
     */
    @Override
    public final Flowable<List<LocalConversation>> observeByUser(String searchText) {
        // '%'||?||'%' wraps the bound text in wildcards to match a substring. SQLite's LIKE
        // ignores case for ASCII letters, and any % or _ inside the text also acts as a wildcard.
        // Example: "an" matches the titles "Plan" and "ANNA".
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation WHERE conversationType = 3  AND ( title LIKE '%'||?||'%' OR uiTitle LIKE '%'||?||'%' )", 2);
        // The same text fills both placeholders. A null text binds NULL, which makes both LIKE
        // tests NULL, so no row matches.
        if (searchText == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, searchText);
        }
        if (searchText == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, searchText);
        }
        return RxRoom.createFlowable(this.database, new String[]{"LocalConversation"}, new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    // The mapping matches the other full-row readers: each matching
                    // conversationType 3 row becomes one LocalConversation in cursor order.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Builds an IN list with one ? per id and binds the ids in list order. The order of the result
     * rows is not tied to the order of the list, and ids with no row are simply absent from the
     * result.
     */
    @Override
    public final Single<List<LocalConversation>> getByIds(List<String> list) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT ");
        newStringBuilder.append("*");
        newStringBuilder.append(" FROM LocalConversation WHERE id in (");
        int size = list.size();
        // Example: three ids give "... WHERE id in (?,?,?)" and three bind slots. The list is read
        // when this method is called, so later changes to it do not affect the query.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // The bind-slot count is the list size, one slot per placeholder appended above.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int index = 1;
        for (String id : list) {
            // A null element binds NULL in its slot. id in (NULL) matches no row, so the other ids
            // still match normally.
            if (id == null) {
                acquire.bindNull(index);
            } else {
                acquire.bindString(index, id);
            }
            index++;
        }
        return RxRoom.createSingle(new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Paged list of unpinned conversationType 1 rows of one fixed type value, excluding rows the
     * current user was removed from, ordered newest lastActiveTime first. Each row is joined to
     * the user named in latestMessageBy.
     */
    @Override
    public final DataSource.Factory<Integer, UiCmConversation> getUserDataSource() {
        // The left join keeps conversations whose latestMessageBy has no LocalUser row, and then
        // name, email and senderIsDeletedUser are NULL. The CASE shows 'Me' when that user is the
        // current user. julianday turns lastActiveTime into a number for ordering, and values it
        // cannot parse become NULL and sort after all others in DESC order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT LocalConversation.id,LocalConversation.body ,LocalConversation.title,LocalConversation.pageNo,LocalConversation.conversationType,LocalConversation.lastActiveTime,LocalConversation.type,LocalConversation.unreadCount, LocalConversation.muted, LocalConversation.isPinned ,LocalConversation.contextId ,CASE WHEN LocalUser.isCurrentUser == 1 THEN 'Me' ELSE LocalUser.name END AS name ,LocalUser.isDeleted as senderIsDeletedUser , LocalUser.email as email FROM LocalConversation left join LocalUser on LocalConversation.latestMessageBy = LocalUser.id WHERE LocalConversation.conversationType = 1 AND LocalConversation.type = 'freshdesk' AND LocalConversation.isCurrentUserRemoved != 1 AND LocalConversation.isPinned != 1  ORDER BY julianday(lastActiveTime) DESC ", 0);
        return new DataSource.Factory<Integer, UiCmConversation>() {
            @Override
            public final DataSource<Integer, UiCmConversation> create() {
                // LimitOffsetDataSource adds LIMIT and OFFSET to the query for each page it loads,
                // and it invalidates itself when LocalConversation or LocalUser changes, after
                // which the paging library calls create() for a fresh source. The false flag keeps
                // each page load outside a transaction.
                return new LimitOffsetDataSource<UiCmConversation>(ConversationDaoImpl.this.database, acquire, false, "LocalConversation", "LocalUser") {
                    @Override
                    public final List<UiCmConversation> convertRows(Cursor cursor) {
                        // Indexes are looked up by the SELECT's column names and aliases, so the
                        // aliases name, senderIsDeletedUser and email must stay as written in the
                        // SQL.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "pageNo");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationType");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "lastActiveTime");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isPinned");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "contextId");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "senderIsDeletedUser");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                        // Sized to the rows of the current page window only, because the cursor
                        // holds just the LIMIT/OFFSET slice.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // UiCmConversation takes pageNo first, then id, body, title,
                            // lastActiveTime, unreadCount, conversationType, name, email,
                            // senderIsDeletedUser, muted, contextId, type and isPinned. This
                            // differs from the SELECT order, so the indexes are passed out of
                            // sequence. A NULL senderIsDeletedUser from the left join reads as 0,
                            // which gives false.
                            arrayList.add(new UiCmConversation(cursor.getLong(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow8), cursor.getLong(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow12), cursor.getString(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow13) != 0, cursor.getInt(columnIndexOrThrow9) != 0, cursor.getString(columnIndexOrThrow11), cursor.getString(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow10) != 0));
                        }
                        return arrayList;
                    }
                };
            }
        };
    }

    /**
     * Same query and mapping as getUserDataSource, but for the pinned rows, delivered as one live
     * list instead of pages. It runs again when either LocalConversation or LocalUser changes, so
     * a changed sender name also refreshes it.
     */
    @Override
    public final Flowable<List<UiCmConversation>> observeUsers() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT LocalConversation.id,LocalConversation.body ,LocalConversation.title,LocalConversation.pageNo,LocalConversation.conversationType,LocalConversation.lastActiveTime,LocalConversation.type,LocalConversation.unreadCount, LocalConversation.muted, LocalConversation.isPinned , LocalConversation.contextId ,CASE WHEN LocalUser.isCurrentUser == 1 THEN 'Me' ELSE LocalUser.name END AS name ,LocalUser.isDeleted as senderIsDeletedUser , LocalUser.email as email FROM LocalConversation left join LocalUser on LocalConversation.latestMessageBy = LocalUser.id WHERE LocalConversation.conversationType = 1 AND LocalConversation.type = 'freshdesk' AND LocalConversation.isCurrentUserRemoved != 1 AND LocalConversation.isPinned == 1  ORDER BY julianday(lastActiveTime) DESC ", 0);
        // LocalUser is listed with LocalConversation because the name, email and deleted flag come
        // from the joined user row.
        return RxRoom.createFlowable(this.database, new String[]{"LocalConversation", "LocalUser"}, new Callable<List<UiCmConversation>>() {
            @Override
            public final List<UiCmConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "senderIsDeletedUser");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "email");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new UiCmConversation(query.getLong(columnIndexOrThrow4), query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow6), query.getLong(columnIndexOrThrow8), query.getLong(columnIndexOrThrow5), query.getString(columnIndexOrThrow12), query.getString(columnIndexOrThrow14), query.getInt(columnIndexOrThrow13) != 0, query.getInt(columnIndexOrThrow9) != 0, query.getString(columnIndexOrThrow11), query.getString(columnIndexOrThrow7), query.getInt(columnIndexOrThrow10) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns the ids of all pinned rows of any conversationType, in no stated order.
     */
    @Override
    public final Single<List<String>> getAllIds() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM LocalConversation WHERE isPinned = 1 ", 0);
        return RxRoom.createSingle(new Callable<List<String>>() {
            @Override
            public final List<String> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Column 0 is the only selected column, id, so no lookup by name is
                        // needed.
                        arrayList.add(query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns the pinned rows whose pageNo is greater than 3, of any conversationType.
     */
    @Override
    public final Single<List<LocalConversation>> getAll() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation WHERE isPinned = 1 AND pageNo > ? ", 1);
        // The limit is bound here, not passed in, so rows on page 3 or lower are left out on every
        // call.
        acquire.bindLong(1, 3L);
        return RxRoom.createSingle(new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Live list of every conversationType 1 row that is neither deleted nor removed for the
     * current user, pinned or not and of any type value, ordered newest lastActiveTime first.
     */
    @Override
    public final Flowable<List<LocalConversation>> observeAll() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation WHERE LocalConversation.conversationType = 1 AND LocalConversation.isCurrentUserRemoved != 1 AND LocalConversation.isDeleted != 1 ORDER BY julianday(lastActiveTime) DESC", 0);
        return RxRoom.createFlowable(this.database, new String[]{"LocalConversation"}, new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Paged list for all conversation types other than 1, skipping deleted rows and rows the
     * current user was removed from. Each row also receives its member ids from ConversationUsers.
     */
    @Override
    public final DataSource.Factory<Integer, MutableUiConversation> getUiDataSource() {
        // Unlike the type-1 queries, this one selects uiTitle but not isPinned, type or contextId,
        // and it does not filter out pinned rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT LocalConversation.id,LocalConversation.body ,LocalConversation.title ,LocalConversation.uiTitle ,LocalConversation.pageNo ,LocalConversation.conversationType,LocalConversation.lastActiveTime,LocalConversation.unreadCount,CASE WHEN LocalUser.isCurrentUser == 1 THEN 'Me' ELSE LocalUser.name END AS name ,LocalUser.isDeleted as senderIsDeletedUser , LocalUser.email as email , LocalConversation.muted FROM LocalConversation left join LocalUser on LocalConversation.latestMessageBy = LocalUser.id WHERE LocalConversation.conversationType != 1 AND LocalConversation.isDeleted != 1 AND LocalConversation.isCurrentUserRemoved != 1 ORDER BY julianday(lastActiveTime) DESC ", 0);
        return new DataSource.Factory<Integer, MutableUiConversation>() {
            @Override
            public final DataSource<Integer, MutableUiConversation> create() {
                // ConversationUsers is listed with the two queried tables, so a membership change
                // also invalidates the loaded pages. The members are read by a second query in
                // convertRows.
                return new LimitOffsetDataSource<MutableUiConversation>(ConversationDaoImpl.this.database, acquire, false, "ConversationUsers", "LocalConversation", "LocalUser") {
                    @Override
                    public final List<MutableUiConversation> convertRows(Cursor cursor) {
                        ArrayList<String> userIds;
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "uiTitle");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "pageNo");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationType");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "lastActiveTime");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "senderIsDeletedUser");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
                        // Maps each conversation id on this page to the list that
                        // fetchConversationUsers fills with user ids.
                        ArrayMap<String, ArrayList<String>> conversationUsers = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(columnIndexOrThrow);
                            // An id seen a second time keeps its first list, so each id has one
                            // entry.
                            if (conversationUsers.get(id) == null) {
                                conversationUsers.put(id, new ArrayList<String>());
                            }
                        }
                        // Rewinds to before the first row so the second loop starts from row one.
                        // Without this, the cursor is already past the last row and the loop would
                        // add nothing.
                        cursor.moveToPosition(-1);
                        // Fills each list in place. The map still holds the same list objects, so
                        // the second pass reads the filled lists.
                        ConversationDaoImpl.this.fetchConversationUsers(conversationUsers);
                        ArrayList<MutableUiConversation> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ArrayList<String> existingUserIds = conversationUsers.get(cursor.getString(columnIndexOrThrow));
                            // Falls back to a fresh empty list when the map holds no list for this
                            // id, so setMembers never receives null.
                            if (existingUserIds == null) {
                                userIds = new ArrayList<>();
                            } else {
                                userIds = existingUserIds;
                            }
                            MutableUiConversation mutableUiConversation = new MutableUiConversation();
                            mutableUiConversation.id = cursor.getString(columnIndexOrThrow);
                            mutableUiConversation.body = cursor.getString(columnIndexOrThrow2);
                            mutableUiConversation.title = cursor.getString(columnIndexOrThrow3);
                            mutableUiConversation.uiTitle = cursor.getString(columnIndexOrThrow4);
                            mutableUiConversation.setPageNo(cursor.getLong(columnIndexOrThrow5));
                            mutableUiConversation.setConversationType(cursor.getLong(columnIndexOrThrow6));
                            mutableUiConversation.lastActiveTime = cursor.getString(columnIndexOrThrow7);
                            mutableUiConversation.setUnreadCount(cursor.getLong(columnIndexOrThrow8));
                            mutableUiConversation.setName(cursor.getString(columnIndexOrThrow9));
                            // muted starts true and turns false only when the stored value is 0,
                            // so any non-zero value reads as muted.
                            boolean muted = true;
                            mutableUiConversation.setSenderIsDeletedUser(cursor.getInt(columnIndexOrThrow10) != 0);
                            mutableUiConversation.setEmail(cursor.getString(columnIndexOrThrow11));
                            if (cursor.getInt(columnIndexOrThrow12) == 0) {
                                muted = false;
                            }
                            mutableUiConversation.setMuted(muted);
                            // The member list passed here is the same object held in the map, not
                            // a copy.
                            mutableUiConversation.setMembers(userIds);
                            result.add(mutableUiConversation);
                        }
                        return result;
                    }
                };
            }
        };
    }

    /**
     * Returns every row whose conversationType is not 1, including deleted and removed ones, with
     * no ordering.
     */
    @Override
    public final Single<List<LocalConversation>> getActive() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LocalConversation WHERE conversationType != 1", 0);
        return RxRoom.createSingle(new Callable<List<LocalConversation>>() {
            @Override
            public final List<LocalConversation> call() {
                Cursor query = ConversationDaoImpl.this.database.query(acquire);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contextId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uiTitle");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "desc");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageId");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "latestMessageBy");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "createdBy");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "conversationType");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "unreadCount");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "rtsToken");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "convoToken");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "coChannel");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "dmChannel");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "productDomain");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "inviteLink");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "isDeleted");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isCurrentUserRemoved");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "muted");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pageNo");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LocalConversation(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7), query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9), query.getString(columnIndexOrThrow10), query.getLong(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13), query.getString(columnIndexOrThrow14), query.getString(columnIndexOrThrow15), query.getString(columnIndexOrThrow16), query.getString(columnIndexOrThrow17), query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19), query.getString(columnIndexOrThrow20), query.getInt(columnIndexOrThrow21) != 0, query.getInt(columnIndexOrThrow22) != 0, query.getInt(columnIndexOrThrow23) != 0, query.getInt(columnIndexOrThrow24) != 0, query.getLong(columnIndexOrThrow25)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            protected final void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Deletes the rows whose id is in the list, in one transaction. The statement is compiled
     * fresh on each call because its number of placeholders depends on the list size, so there is
     * no shared statement to release.
     */
    @Override
    public final void deleteByIds(List<String> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM LocalConversation WHERE id in (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        // Bind positions start at 1 and follow list order. A null element binds NULL, which
        // matches no row.
        int index = 1;
        for (String id : list) {
            if (id == null) {
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindString(index, id);
            }
            index++;
        }
        // Only the execution is inside the transaction. Compiling and binding happen before it, so
        // a failure there leaves nothing to roll back.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the unpinned conversationType 1 rows of one page.
     */
    @Override
    public final void deleteByPage(long pageNo) {
        // Follows the same acquire, transaction and release order as the other fixed deletes. If
        // the delete throws, the transaction rolls back and the statement is still released.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement compileStatement = this.deleteByPageStatement.acquire();
        compileStatement.bindLong(1, pageNo);
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByPageStatement.release(compileStatement);
        }
    }

    /**
     * Removes the rows of conversationType other than 1 whose pageNo differs from the argument.
     */
    @Override
    public final int deleteOldNonTypeOnePages(long pageNo) {
        // Returns how many rows were removed. Example: with type-2 rows on pages 1 and 2 and
        // pageNo 1, the page-2 rows are deleted, pinned or not, and the return value is how many
        // there were.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteOldNonTypeOneStatement.acquire();
        acquire.bindLong(1, pageNo);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteOldNonTypeOneStatement.release(acquire);
        }
    }

    /**
     * Fills the member lists in the given map, keyed by conversation id, with userId values from
     * ConversationUsers. It queries at most 999 ids at a time. Larger maps are split into batch
     * maps that hold the same list objects, so filling a batch also fills the caller's map.
     */
    private void fetchConversationUsers(ArrayMap<String, ArrayList<String>> conversationUsers) {
        Set<String> keySet;
        ArrayMap<String, ArrayList<String>> current = conversationUsers;
        while (true) {
            keySet = current.keySet();
            // An empty map needs no query and returns at once. A page with no rows takes this
            // path.
            if (keySet.isEmpty()) {
                return;
            }
            // A map of up to 999 keys fits in one statement and goes straight to the query below.
            // The outer loop runs again after a split to check the leftover batch.
            if (current.size() <= 999) {
                break;
            }
            // Too many ids for one statement: load them in batches of 999
            ArrayMap<String, ArrayList<String>> batch = new ArrayMap<>(999);
            int size = current.size();
            int index = 0;
            batches:
            while (true) {
                // Each pass of the labelled loop fills one batch from where index stopped. When a
                // batch reaches 999 entries, it goes to a recursive call and a new batch is
                // started.
                int batchCount = 0;
                while (index < size) {
                    batch.put(current.keyAt(index), current.valueAt(index));
                    index++;
                    if (++batchCount == 999) {
                        fetchConversationUsers(batch);
                        batch = new ArrayMap<>(999);
                        continue batches;
                    }
                }
                // Worked example with 2,500 ids: entries 0 to 998 and 999 to 1,997 go to two
                // recursive calls, and the last 502 become current and reach the query below. With
                // exactly 1,998 ids the last pass adds nothing, so the method returns after the
                // two calls.
                if (batchCount > 0) {
                    // The leftover entries become the map to query. There are at most 998 of them,
                    // so on its next pass the outer loop breaks to the query.
                    current = batch;
                    break;
                }
                return;
            }
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT `userId`,`conversationId` FROM `ConversationUsers` WHERE `conversationId` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, keyCount);
        newStringBuilder.append(")");
        // The bind-slot count equals the key count, one slot per placeholder appended above.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), 0 + keyCount);
        int bindIndex = 1;
        // Order does not matter inside IN. Each key fills the next slot, starting at 1.
        for (String id : keySet) {
            if (id == null) {
                acquire.bindNull(bindIndex);
            } else {
                acquire.bindString(bindIndex, id);
            }
            bindIndex++;
        }
        Cursor query = this.database.query(acquire);
        try {
            // getColumnIndex returns -1 instead of throwing when the column is absent. The method
            // then leaves every list unfilled and returns, and the finally block still closes the
            // cursor.
            int columnIndex = CursorUtil.getColumnIndex(query, "conversationId");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                // Rows whose conversation id is not in this map are skipped. A user is added once
                // per matching ConversationUsers row, so duplicate rows give duplicate entries.
                ArrayList<String> userIds = current.get(query.getString(columnIndex));
                if (userIds != null) {
                    // Column 0 is userId, the first column in the SELECT.
                    userIds.add(query.getString(0));
                }
            }
        } finally {
            query.close();
        }
    }
}
