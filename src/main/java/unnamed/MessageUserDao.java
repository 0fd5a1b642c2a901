/*
 * Stores and queries ConversationUsers rows, which link a conversation id to a user id. It offers
 * a batch insert, a reactive lookup of a conversation's user ids, a delete by a list of
 * conversation ids, and a delete of listed users within one conversation. Each write checks it is
 * off the main thread and runs its statement inside one transaction, so an exception ends the
 * transaction without marking it successful. The read is wrapped in a Single that runs its query
 * each time it is subscribed.
 */
package unnamed;

import io.reactivex.Single;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageUserDao implements ConversationMetaRepository {
    final RoomDatabase database;
    private final EntityInsertionAdapter<ConversationUsers> insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public MessageUserDao(final RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ConversationUsers>(database) {
            @Override
            public final String createQuery() {
                // OR IGNORE skips a row that breaks a constraint instead of replacing it or
                // failing the batch. nullif turns an id of 0 into NULL, so 0 is never written as
                // an id.
                return "INSERT OR IGNORE INTO `ConversationUsers` (`id`,`conversationId`,`userId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ConversationUsers conversationUser) {
                // The id is bound as a long, and the query's nullif stores 0 as NULL.
                statement.bindLong(1, conversationUser.id);
                // Null fields are bound with bindNull, because bindString does not take null.
                if (conversationUser.conversationId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, conversationUser.conversationId);
                }
                if (conversationUser.userId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, conversationUser.userId);
                }
            }
        };
        deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM ConversationUsers WHERE conversationId = ?";
            }
        };
    }

    @Override
    public final void saveUsers(List<ConversationUsers> list) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Single<List<String>> getUserIdsFor(String str) {
        // The statement comes from Room's pool with room for one argument and is given back in
        // finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT userId FROM ConversationUsers WHERE conversationId = ?", 1);
        // A null conversation id binds NULL. In SQL, = NULL matches no row, so the result is
        // empty.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // RxRoom runs call on each subscription, so the same Single can be subscribed again and
        // reruns the query with the same binding.
        return RxRoom.createSingle(new Callable<List<String>>() {
            private List<String> queryUserIds() {
                Cursor cursor = database.query(query);
                try {
                    ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is userId, the only selected column.
                        arrayList.add(cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when reading fails.
                    cursor.close();
                }
            }

            @Override
            protected final void finalize() {
                query.release();
            }

            @Override
            public final List<String> call() {
                return queryUserIds();
            }
        });
    }

    @Override
    public final void deleteUserIds(List<String> list) {
        database.assertNotMainThread();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM ConversationUsers WHERE conversationId IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement statement = database.compileStatement(builder.toString());
        int i = 1;
        for (String str : list) {
            // A null element binds NULL, which matches no row.
            if (str == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        // The statement is compiled outside the transaction and runs inside it.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void saveUserIds(String str, List<String> list) {
        database.assertNotMainThread();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM ConversationUsers WHERE conversationId =");
        builder.append("?");
        builder.append(" AND userId IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement statement = database.compileStatement(builder.toString());
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // Numbering starts at 2 because position 1 holds the conversation id.
        int i = 2;
        for (String str2 : list) {
            if (str2 == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str2);
            }
            i++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
