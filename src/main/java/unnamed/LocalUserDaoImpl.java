/*
 * Implements UserDao over Room's runtime classes. Four statement adapters and one shared delete
 * statement are built once in the constructor. Every user row is bound through bindUser and read
 * back through readUsers, which keep the same eleven-column order. query() binds each argument as
 * text or NULL, and singleUsers, observeUsers or singleInt wrap the result in a callable that
 * releases the pooled statement from finalize. The Flowables rerun their query whenever Room
 * reports a change to the tables named for them.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the LocalUser table; membership queries go through ConversationUsers. Writes
 * run in their own transaction; reads are bound at call time and run when subscribed.
 */
public final class LocalUserDaoImpl implements UserDao {
    private final RoomDatabase database;
    /**
     * INSERT OR REPLACE: a stored row that conflicts with the new one is deleted and the new row
     * is written.
     */
    private final EntityInsertionAdapter<LocalUser> insertAdapter;
    /**
     * INSERT OR IGNORE: a row that conflicts with a stored one is skipped, and the stored row
     * stays as it was.
     */
    private final EntityInsertionAdapter<LocalUser> insertIgnoreAdapter;
    /**
     * UPDATE OR ABORT: a constraint conflict aborts the statement and throws.
     */
    private final EntityDeletionOrUpdateAdapter<LocalUser> updateAdapter;
    /**
     * UPDATE OR REPLACE: rows that conflict are removed so that the update goes through.
     */
    private final EntityDeletionOrUpdateAdapter<LocalUser> updateReplaceAdapter;
    /**
     * A DELETE without WHERE empties the table. The statement is compiled once and acquired and
     * released around each call.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public LocalUserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LocalUser>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `LocalUser` (`id`,`name`,`role`,`email`,`isDeactivated`,`isAdmin`,`orgName`,`avatarBgColor`,`key`,`isCurrentUser`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, LocalUser user) {
                bindUser(statement, user);
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<LocalUser>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR IGNORE INTO `LocalUser` (`id`,`name`,`role`,`email`,`isDeactivated`,`isAdmin`,`orgName`,`avatarBgColor`,`key`,`isCurrentUser`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, LocalUser user) {
                bindUser(statement, user);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalUser>(database) {
            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `LocalUser` SET `id` = ?,`name` = ?,`role` = ?,`email` = ?,`isDeactivated` = ?,`isAdmin` = ?,`orgName` = ?,`avatarBgColor` = ?,`key` = ?,`isCurrentUser` = ?,`isDeleted` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, LocalUser user) {
                bindUser(statement, user);
                // The twelfth placeholder is the WHERE id, bound after the eleven SET values. The
                // row is matched by the entity's own id, so SET id rewrites it with the same
                // value.
                bindString(statement, 12, user.id);
            }
        };
        this.updateReplaceAdapter = new EntityDeletionOrUpdateAdapter<LocalUser>(database) {
            @Override
            public final String createQuery() {
                return "UPDATE OR REPLACE `LocalUser` SET `id` = ?,`name` = ?,`role` = ?,`email` = ?,`isDeactivated` = ?,`isAdmin` = ?,`orgName` = ?,`avatarBgColor` = ?,`key` = ?,`isCurrentUser` = ?,`isDeleted` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, LocalUser user) {
                bindUser(statement, user);
                bindString(statement, 12, user.id);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM LocalUser";
            }
        };
    }

    /**
     * Binds the eleven columns in the order of the INSERT and UPDATE lists; the three nullable
     * flags are written as NULL, 1 or 0.
     */
    static void bindUser(SupportSQLiteStatement statement, LocalUser user) {
        bindString(statement, 1, user.id);
        bindString(statement, 2, user.name);
        bindString(statement, 3, user.role);
        bindString(statement, 4, user.email);
        bindFlag(statement, 5, user.isDeactivated);
        bindFlag(statement, 6, user.isAdmin);
        bindString(statement, 7, user.orgName);
        bindString(statement, 8, user.avatarBgColor);
        bindString(statement, 9, user.key);
        bindFlag(statement, 10, user.isCurrentUser);
        // isDeleted is bound straight as 1 or 0, with no NULL branch.
        statement.bindLong(11, user.isDeleted ? 1 : 0);
    }

    /**
     * Positions are 1-based, as SQLite's bind calls expect; a null string becomes SQL NULL rather
     * than an empty string.
     */
    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindFlag(SupportSQLiteStatement statement, int index, Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value ? 1 : 0);
        }
    }

    private static Boolean readFlag(Cursor cursor, int index) {
        // NULL reads back as null. Any nonzero integer reads as true, so a stored 2 gives true and
        // 0 gives false.
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    /**
     * Reads every row of a SELECT * over LocalUser.
     */
    private static List<LocalUser> readUsers(Cursor cursor) {
        // Indices are resolved by column name once before the loop, so the SELECT may list columns
        // in any order. A missing column throws IllegalArgumentException.
        final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int role = CursorUtil.getColumnIndexOrThrow(cursor, "role");
        final int email = CursorUtil.getColumnIndexOrThrow(cursor, "email");
        final int isDeactivated = CursorUtil.getColumnIndexOrThrow(cursor, "isDeactivated");
        final int isAdmin = CursorUtil.getColumnIndexOrThrow(cursor, "isAdmin");
        final int orgName = CursorUtil.getColumnIndexOrThrow(cursor, "orgName");
        final int avatarBgColor = CursorUtil.getColumnIndexOrThrow(cursor, "avatarBgColor");
        final int key = CursorUtil.getColumnIndexOrThrow(cursor, "key");
        final int isCurrentUser = CursorUtil.getColumnIndexOrThrow(cursor, "isCurrentUser");
        final int isDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
        // Sized from the cursor's count; an empty result gives an empty list, never null.
        final List<LocalUser> users = new ArrayList<LocalUser>(cursor.getCount());
        while (cursor.moveToNext()) {
            users.add(new LocalUser(cursor.getString(id), cursor.getString(name), cursor.getString(role),
                    cursor.getString(email), readFlag(cursor, isDeactivated), readFlag(cursor, isAdmin),
                    cursor.getString(orgName), cursor.getString(avatarBgColor), cursor.getString(key),
                    readFlag(cursor, isCurrentUser), cursor.getInt(isDeleted) != 0));
        }
        return users;
    }

    /**
     * Acquires a pooled RoomSQLiteQuery sized to the argument count and binds argument i at
     * placeholder i + 1; for example, query(sql, "a") binds "a" at 1. Each caller releases the
     * statement, in finalize or in a finally block.
     */
    private RoomSQLiteQuery query(String sql, String... args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args[i]);
            }
        }
        return statement;
    }

    private List<LocalUser> queryUsers(RoomSQLiteQuery statement) {
        // The cursor is closed in finally even when readUsers throws.
        final Cursor cursor = database.query(statement);
        try {
            return readUsers(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The first column of the first row; no row, or NULL there, throws EmptyResultSetException.
     */
    private Integer queryInt(RoomSQLiteQuery statement) {
        final Cursor cursor = database.query(statement);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
            throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
        } finally {
            cursor.close();
        }
    }

    /**
     * The callable runs on each subscription and reuses the same bound statement. The statement is
     * released only when the callable is garbage-collected.
     */
    private Single<List<LocalUser>> singleUsers(final RoomSQLiteQuery statement) {
        return RxRoom.createSingle(new Callable<List<LocalUser>>() {
            @Override
            public final List<LocalUser> call() {
                return queryUsers(statement);
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Room reruns the callable when any listed table changes, so the membership queries pass
     * ConversationUsers as well as LocalUser.
     */
    private Flowable<List<LocalUser>> observeUsers(final RoomSQLiteQuery statement, String... tables) {
        return RxRoom.createFlowable(database, tables, new Callable<List<LocalUser>>() {
            @Override
            public final List<LocalUser> call() {
                return queryUsers(statement);
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    private Single<Integer> singleInt(final RoomSQLiteQuery statement) {
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                return queryInt(statement);
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public final void insert(LocalUser user) {
        // Throws if called inside a suspending transaction, as Room requires for blocking DAO
        // calls.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(user);
            // If the adapter throws, this line is skipped and endTransaction rolls the write back,
            // so a failed insert leaves no change.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertAll(List<LocalUser> users) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses the ignore adapter, so unlike insert, a bulk insert keeps the stored rows it
            // conflicts with.
            insertIgnoreAdapter.insert(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void update(LocalUser user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the UPDATE for one entity; a user whose id is not stored changes no row.
            updateAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void updateAll(List<LocalUser> users) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses UPDATE OR REPLACE, so unlike update, a conflict drops the other row instead of
            // aborting.
            updateReplaceAdapter.handleMultiple(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally even
        // when the delete fails.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * The interface's body, run in one transaction as its @Transaction asks.
     */
    @Override
    public final void replaceAll(List<LocalUser> users) {
        // Writes made by that body through this DAO nest inside this transaction, so a failure
        // anywhere rolls them all back.
        database.beginTransaction();
        try {
            UserDao.DefaultImpls.replaceAll(this, users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Single<List<LocalUser>> getAllUsers() {
        // COLLATE NOCASE sorts while ignoring ASCII case, so "bob" comes before "Carol".
        return singleUsers(query("SELECT * FROM LocalUser ORDER BY name COLLATE NOCASE ASC"));
    }

    @Override
    public final Single<Integer> countUsersById(String userId) {
        // IN with one bound value acts as id = ?, so this counts the rows holding exactly that id.
        return singleInt(query("SELECT COUNT(*) FROM LocalUser WHERE id in (?)", userId));
    }

    @Override
    public final void updateUserRoles(String role, List<String> userId) {
        database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE LocalUser SET role = ? WHERE id IN (");
        // One placeholder is added per id after the role's, so role binds at 1 and the ids at 2
        // onward; two ids give IN (?,?) bound at 2 and 3.
        StringUtil.appendPlaceholders(builder, userId.size());
        builder.append(")");
        final SupportSQLiteStatement statement = database.compileStatement(builder.toString());
        bindString(statement, 1, role);
        int index = 2;
        for (String id : userId) {
            bindString(statement, index++, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Single<Integer> countAll() {
        return singleInt(query("SELECT COUNT(*) FROM LocalUser"));
    }

    @Override
    public final Single<List<String>> getAllUserIds() {
        // Guests are left out. A NULL role also fails role != 'guest', so those rows are left out
        // too.
        final RoomSQLiteQuery statement = query("SELECT id FROM LocalUser WHERE role != 'guest'");
        return RxRoom.createSingle(new Callable<List<String>>() {
            @Override
            public final List<String> call() {
                final Cursor cursor = database.query(statement);
                try {
                    final List<String> ids = new ArrayList<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reads column 0 directly, since the query selects only id.
                        ids.add(cursor.getString(0));
                    }
                    return ids;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public final Flowable<List<LocalUser>> observeAllUsers() {
        // Re-emits on every LocalUser change; guests and NULL roles are excluded as in
        // getAllUserIds.
        return observeUsers(query("SELECT * FROM LocalUser WHERE role != 'guest' ORDER BY name COLLATE NOCASE ASC"), "LocalUser");
    }

    @Override
    public final Single<List<LocalUser>> getUsersByIds(List<String> ids) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM LocalUser WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        // Ids bind in list order, one placeholder each, so ["a","b"] builds IN (?,?). Ids with no
        // stored user simply yield fewer rows.
        return singleUsers(query(builder.toString(), ids.toArray(new String[0])));
    }

    @Override
    public final Flowable<List<LocalUser>> observeUsersByName(String name) {
        // The name is wrapped in % on both sides, so "an" matches "Dana"; % or _ inside the name
        // also act as wildcards. Deleted users and guests are dropped.
        return observeUsers(query("SELECT * FROM LocalUser WHERE name LIKE '%' || ? || '%' COLLATE NOCASE AND isDeleted = 0 AND role != 'guest' ORDER BY name COLLATE NOCASE ASC", name), "LocalUser");
    }

    @Override
    public final Flowable<List<LocalUser>> observeUsersByOrg(String orgId) {
        // SQLite column names ignore case, so orgname is the orgName column, compared against the
        // passed text.
        return observeUsers(query("SELECT * FROM LocalUser WHERE (orgname IN (?)) ORDER BY name COLLATE NOCASE ASC", orgId), "LocalUser");
    }

    @Override
    public final Single<LocalUser> getUserById(String id) {
        final RoomSQLiteQuery statement = query("SELECT * from LocalUser WHERE id = ?", id);
        return RxRoom.createSingle(new Callable<LocalUser>() {
            @Override
            public final LocalUser call() {
                final List<LocalUser> users = queryUsers(statement);
                if (users.isEmpty()) {
                    // An unknown id ends the Single with EmptyResultSetException, since an RxJava
                    // Single cannot emit null.
                    throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                }
                return users.get(0);
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public final Single<Boolean> isUserAdmin(String id) {
        final RoomSQLiteQuery statement = query("SELECT isAdmin from LocalUser WHERE id = ?", id);
        return RxRoom.createSingle(new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                // An unknown id or a NULL isAdmin makes queryInt throw, so the Single errors
                // instead of emitting false; any nonzero value gives true.
                return queryInt(statement) != 0;
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public final Single<Integer> countUsersInGroup(String conversationId) {
        // COUNT(id) counts only members that also exist in LocalUser, so a membership row whose
        // user is not stored is not counted.
        return singleInt(query("SELECT COUNT(id) FROM LocalUser WHERE id in (select userId from ConversationUsers where conversationId in (?))", conversationId));
    }

    @Override
    public final Flowable<List<LocalUser>> observeUsersByRole(String role) {
        // This query has no ORDER BY, so the rows come back in whatever order SQLite returns them.
        return observeUsers(query("SELECT * from LocalUser WHERE role = ?", role), "LocalUser");
    }

    /**
     * Runs blocking on the calling thread and releases the statement in finally instead of through
     * finalize.
     */
    @Override
    public final List<LocalUser> getUsersByGroup(String groupId) {
        database.assertNotSuspendingTransaction();
        final RoomSQLiteQuery statement = query("SELECT * from LocalUser WHERE id IN (SELECT userId from ConversationUsers WHERE conversationId = ?)", groupId);
        try {
            return queryUsers(statement);
        } finally {
            statement.release();
        }
    }

    @Override
    public final Flowable<LocalUser> getCurrentUser() {
        // LIMIT 1 keeps one row if several users are flagged as current; without ORDER BY, which
        // one is not fixed.
        final RoomSQLiteQuery statement = query("SELECT * from LocalUser WHERE isCurrentUser = 1 LIMIT 1");
        return RxRoom.createFlowable(database, new String[]{"LocalUser"}, new Callable<LocalUser>() {
            @Override
            public final LocalUser call() {
                final List<LocalUser> users = queryUsers(statement);
                // With no flagged user, call returns null rather than throwing.
                return users.isEmpty() ? null : users.get(0);
            }

            @Override
            protected final void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public final Flowable<List<LocalUser>> observeUsersByConversation(String conversationId) {
        // Watches both tables, so adding or removing a member re-emits the list, not only edits to
        // users.
        return observeUsers(query("SELECT * from LocalUser WHERE id IN (SELECT userId from ConversationUsers WHERE conversationId = ?) ORDER BY name COLLATE NOCASE ASC", conversationId), "LocalUser", "ConversationUsers");
    }

    @Override
    public final Flowable<List<LocalUser>> observeActiveUsers(String conversationId) {
        // Same membership query as observeUsersByConversation, but users with isDeleted set are
        // dropped.
        return observeUsers(query("SELECT * from LocalUser WHERE isDeleted = 0 AND id IN (SELECT userId from ConversationUsers WHERE conversationId = ?) ORDER BY name COLLATE NOCASE ASC", conversationId), "LocalUser", "ConversationUsers");
    }
}
