/*
 * Creates the app's Room database on SQLCipher, first converting a file already at the database
 * path into an encrypted copy before Room opens it. buildDatabase runs that conversion, then sets
 * up a SupportFactory, one hand-written migration from 13 to 14, and destructive recreation for
 * versions 1 to 12. The Module companion exposes each DAO accessor as a function of a database
 * instance.
 */
package com.dorvalin.freshconnect.db

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook
import unnamed.ConversationDao
import unnamed.ConversationMetaRepository
import unnamed.MessageDao
import unnamed.MessageUsersCallback
import unnamed.UserDao
import java.io.File

abstract class FreshconnectDb : RoomDatabase() {

    abstract fun messageDao(): MessageDao

    abstract fun conversationDao(): ConversationDao

    abstract fun userDao(): UserDao

    abstract fun conversationUsersDao(): ConversationMetaRepository

    abstract fun messageUsersDao(): MessageUsersCallback

    companion object Module {

        fun getMessageDao(freshconnectDb: FreshconnectDb): MessageDao = freshconnectDb.messageDao()

        fun getConversationDao(freshconnectDb: FreshconnectDb): ConversationDao = freshconnectDb.conversationDao()

        fun getUserDao(freshconnectDb: FreshconnectDb): UserDao = freshconnectDb.userDao()

        /**
         * Named for message users but returns conversationUsersDao(); getDraftDao below returns
         * messageUsersDao().
         */
        fun getMessageUsersDao(freshconnectDb: FreshconnectDb): ConversationMetaRepository = freshconnectDb.conversationUsersDao()

        fun getDraftDao(freshconnectDb: FreshconnectDb): MessageUsersCallback = freshconnectDb.messageUsersDao()

        fun buildDatabase(application: Application, inMemory: Boolean): FreshconnectDb {
            // The conversion uses the on-disk path even when inMemory is true.
            try {
                // The native SQLCipher libraries have to be loaded before any SQLCipher call
                // below.
                net.sqlcipher.database.SQLiteDatabase.loadLibs(application)
                val databasePath = application.getDatabasePath("Freshconnect.db")
                val db = net.sqlcipher.database.SQLiteDatabase.openDatabase(databasePath.absolutePath, "", null, net.sqlcipher.database.SQLiteDatabase.OPEN_READWRITE)
                val tempFile = File.createTempFile("sqlcipherutils", "tmp", application.cacheDir)
                // Attaches a temporary file as a keyed database; sqlcipher_export then copies the
                // main database's schema and data into it.
                db.rawExecSQL("ATTACH DATABASE '${tempFile.path}' AS encrypted KEY 'DB_PASSPHRASE_PLACEHOLDER';")
                db.rawExecSQL("SELECT sqlcipher_export('encrypted');")
                // Room reads user_version as the schema version, so copying it lets the migration
                // setup below pick the right path for the converted file.
                db.rawExecSQL("PRAGMA encrypted.user_version = ${db.version}")
                db.rawExecSQL("DETACH DATABASE encrypted;")
                // The source is closed and deleted before the temp file is renamed into its place;
                // a throw at any step skips the remaining ones and building Room goes on.
                db.close()
                databasePath.delete()
                tempFile.renameTo(databasePath)
            } catch (exception: Exception) {
                // Conversion errors are ignored
            }
            val safeChars = "DB_PASSPHRASE_PLACEHOLDER".toCharArray()
            // SupportFactory takes the key as bytes, so the characters go through SQLCipher's
            // getBytes.
            val byteArray = net.sqlcipher.database.SQLiteDatabase.getBytes(safeChars)
            val factory = net.sqlcipher.database.SupportFactory(byteArray, object : SQLiteDatabaseHook {
                // preKey runs on every open, before the key is applied.
                override fun preKey(database: net.sqlcipher.database.SQLiteDatabase) {
                    database.rawExecSQL("PRAGMA cipher_memory_security = OFF;")
                }

                override fun postKey(database: net.sqlcipher.database.SQLiteDatabase) {
                }
            })
            val builder = if (inMemory) {
                Room.inMemoryDatabaseBuilder(application, FreshconnectDb::class.java)
            } else {
                Room.databaseBuilder(application, FreshconnectDb::class.java, "Freshconnect.db")
            }

            // A database at version 13 is carried to 14 by adding the MessageUsers table and
            // indexes; Room checks the result against the schema it expects for 14, so these
            // statements must stay in step with it.
            val migration13to14: Migration = object : Migration(13, 14) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `MessageUsers` (`messagesUsersId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, FOREIGN KEY(`messageId`) REFERENCES `LocalMessage`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageUsers_messagesUsersId` ON `MessageUsers` (`messagesUsersId`)")
                    // The unique (messageId, userId) index lets each user appear at most once per
                    // message; deleting or re-keying a LocalMessage cascades to its rows.
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageUsers_messageId_userId` ON `MessageUsers` (`messageId`, `userId`)")
                }
            }

            return builder
                    .openHelperFactory(factory)
                    .addMigrations(migration13to14)
                    .fallbackToDestructiveMigrationFrom(*(1..12).toList().toIntArray())
                    .build()
        }
    }
}
