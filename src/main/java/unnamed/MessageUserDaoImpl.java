/*
 * Writes MessageUsers rows, which link a message id to a user id. onMessageUsers checks it is off
 * the main thread and inserts the whole batch in one transaction, so an exception ends it without
 * marking it successful.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

public final class MessageUserDaoImpl implements MessageUsersCallback {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<MessageUsers> insertionAdapter;

    public MessageUserDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<MessageUsers>(database) {
            @Override
            public final String createQuery() {
                // On a conflict, OR REPLACE swaps in the new row rather than skipping it as the
                // ConversationUsers insert does. nullif stores an id of 0 as NULL.
                return "INSERT OR REPLACE INTO `MessageUsers` (`messagesUsersId`,`messageId`,`userId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, MessageUsers messageUsers) {
                // The binding order follows the column order in the query. Null strings go through
                // bindNull.
                statement.bindLong(1, messageUsers.messagesUsersId);
                if (messageUsers.messageId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, messageUsers.messageId);
                }
                if (messageUsers.userId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, messageUsers.userId);
                }
            }
        };
    }

    @Override
    public final void onMessageUsers(List<MessageUsers> list) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
