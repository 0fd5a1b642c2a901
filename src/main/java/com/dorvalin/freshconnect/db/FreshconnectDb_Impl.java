/*
 * Sets up a Room-backed SQLite store of five tables: conversations, messages, users, and two link
 * tables that tie users to conversations and to messages. createOpenHelper hands Room a delegate
 * that creates the schema on a fresh file, turns foreign keys on at every open, and on validation
 * compares each live table with an expected description, stopping at the first mismatch.
 * createInvalidationTracker names the same five tables so observers learn of writes to them.
 * clearAllTables empties every table in one transaction, then checkpoints and vacuums the file,
 * and each DAO accessor builds its instance once and caches it.
 */
package com.dorvalin.freshconnect.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.ConversationDao;
import unnamed.ConversationDaoImpl;
import unnamed.ConversationMetaRepository;
import unnamed.LocalMessageDaoImpl;
import unnamed.LocalUserDaoImpl;
import unnamed.MessageDao;
import unnamed.MessageUserDao;
import unnamed.MessageUserDaoImpl;
import unnamed.MessageUsersCallback;
import unnamed.UserDao;

/**
 * Implements the open-helper, invalidation-tracker, table-clearing and DAO-accessor overrides of
 * FreshconnectDb; the five DAO fields below start null and are filled on first request.
 */
public final class FreshconnectDb_Impl extends FreshconnectDb {
  /**
   * Volatile so that a DAO assigned under the lock in an accessor is seen fully built by threads
   * that read this field on the unlocked fast path.
   */
  private volatile ConversationDao _conversationDao;

  private volatile MessageDao _messageDao;

  private volatile UserDao _userDao;

  private volatile ConversationMetaRepository _conversationUsersDao;

  private volatile MessageUsersCallback _messageUsersDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 14; the two strings after it are identity hashes that
    // RoomOpenHelper checks against the one stored in room_master_table to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All 25 columns are NOT NULL, so an insert must supply every field or SQLite rejects the
        // row; flags such as muted and isPinned are stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalConversation` (`id` TEXT NOT NULL, `contextId` TEXT NOT NULL, `title` TEXT NOT NULL, `uiTitle` TEXT NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `latestMessageId` TEXT NOT NULL, `latestMessageBy` TEXT NOT NULL, `createdBy` TEXT NOT NULL, `type` TEXT NOT NULL, `conversationType` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `rtsToken` TEXT NOT NULL, `convoToken` TEXT NOT NULL, `coChannel` TEXT NOT NULL, `dmChannel` TEXT NOT NULL, `productDomain` TEXT NOT NULL, `lastActiveTime` TEXT NOT NULL, `body` TEXT NOT NULL, `inviteLink` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `isCurrentUserRemoved` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key already makes id unique, but this named index must still exist because
        // onValidateSchema expects index_LocalConversation_id and fails without it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalConversation_id` ON `LocalConversation` (`id`)");
        // Only sender and isMine may be null among the 35 columns; with foreign keys on, deleting
        // a conversation deletes its messages and changing a conversation id rewrites their
        // conversationId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalMessage` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `body` TEXT NOT NULL, `sender` TEXT, `createdAt` TEXT NOT NULL, `createdAtEpoch` TEXT NOT NULL, `isMine` INTEGER, `messageType` TEXT NOT NULL, `timeSent` TEXT NOT NULL, `channelName` TEXT NOT NULL, `senderId` TEXT NOT NULL, `isNewSequence` INTEGER NOT NULL, `isSequenceStart` INTEGER NOT NULL, `hasNext` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `sendStatus` INTEGER NOT NULL, `highLightMessage` INTEGER NOT NULL, `isNotified` INTEGER NOT NULL, `hasMentions` INTEGER NOT NULL, `isSenderIsDeleted` INTEGER NOT NULL, `usersIds` TEXT NOT NULL, `renameTitle` TEXT NOT NULL, `joinedVia` TEXT NOT NULL, `replyName` TEXT NOT NULL, `replyId` TEXT NOT NULL, `replyBody` TEXT NOT NULL, `replySenderId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, `name` TEXT NOT NULL, `downloadLink` TEXT NOT NULL, `previewLink` TEXT NOT NULL, `fileSize` TEXT NOT NULL, `localPath` TEXT NOT NULL, `annotationId` TEXT NOT NULL, `annotationBody` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`conversationId`) REFERENCES `LocalConversation`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique because many messages share one conversationId; it serves lookups by
        // conversation and the cascade's search for child rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocalMessage_conversationId` ON `LocalMessage` (`conversationId`)");
        // Only id and isDeleted are NOT NULL here, so a user row can be stored with just its id
        // and deletion flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUser` (`id` TEXT NOT NULL, `name` TEXT, `role` TEXT, `email` TEXT, `isDeactivated` INTEGER, `isAdmin` INTEGER, `orgName` TEXT, `avatarBgColor` TEXT, `key` TEXT, `isCurrentUser` INTEGER, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalUser_id` ON `LocalUser` (`id`)");
        // Deleting a conversation removes its membership rows, but a user delete is NO ACTION, so
        // with foreign keys on, removing a LocalUser still listed here fails, while changing a
        // user id cascades into userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationUsers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversationId` TEXT NOT NULL, `userId` TEXT NOT NULL, FOREIGN KEY(`conversationId`) REFERENCES `LocalConversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `LocalUser`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConversationUsers_id` ON `ConversationUsers` (`id`)");
        // The unique pair means one user can appear in a given conversation only once; a second
        // row for the same pair violates this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConversationUsers_conversationId_userId` ON `ConversationUsers` (`conversationId`, `userId`)");
        // Only messageId is a foreign key, so deleting a message removes its rows here, while
        // userId is not tied to LocalUser and may name any user id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageUsers` (`messagesUsersId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, FOREIGN KEY(`messageId`) REFERENCES `LocalMessage`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageUsers_messagesUsersId` ON `MessageUsers` (`messagesUsersId`)");
        // As with ConversationUsers, the unique pair allows at most one row per message and user.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageUsers_messageId_userId` ON `MessageUsers` (`messageId`, `userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash so that later opens can compare it with the hash compiled into
        // this class.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bdca28617f111af250fcb149d6a8cadd')");
      }

      // Called by RoomOpenHelper when it must discard the schema and rebuild it; the drop order
      // does not depend on the foreign keys because whole tables are removed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalConversation`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUser`");
        _db.execSQL("DROP TABLE IF EXISTS `ConversationUsers`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageUsers`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i);
          }
        }
      }

      // Runs on every open, whether the file was just created or already existed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that helper methods used during the rest of this open already see the
        // connection.
        mDatabase = _db;
        // SQLite keeps foreign keys off by default and the setting is per connection, so without
        // this line the CASCADE clauses above would never run and orphan rows could be written.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking for the five tables before any registered callback can run
        // queries.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes Room's FTS sync triggers; no table created in
      // this file is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the five tables in a fixed order: LocalConversation, LocalMessage, LocalUser,
      // ConversationUsers, MessageUsers. For each, it builds the expected columns, foreign keys
      // and indices, reads the live table with TableInfo.read, and returns an invalid result with
      // Expected and Found text at the first table that differs. Each column entry gives its type,
      // whether it is NOT NULL, its primary-key position (1 for the key, 0 otherwise) and a null
      // default.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 25 matches the 25 columns declared for LocalConversation in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsLocalConversation = new HashMap<String, TableInfo.Column>(25);
        _columnsLocalConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("contextId", new TableInfo.Column("contextId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("uiTitle", new TableInfo.Column("uiTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("latestMessageId", new TableInfo.Column("latestMessageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("latestMessageBy", new TableInfo.Column("latestMessageBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("createdBy", new TableInfo.Column("createdBy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("conversationType", new TableInfo.Column("conversationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("rtsToken", new TableInfo.Column("rtsToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("convoToken", new TableInfo.Column("convoToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("coChannel", new TableInfo.Column("coChannel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("dmChannel", new TableInfo.Column("dmChannel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("productDomain", new TableInfo.Column("productDomain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("lastActiveTime", new TableInfo.Column("lastActiveTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("inviteLink", new TableInfo.Column("inviteLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("isCurrentUserRemoved", new TableInfo.Column("isCurrentUserRemoved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConversation.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because LocalConversation references no other table; the live table must also have
        // no foreign keys for the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalConversation = new HashSet<TableInfo.Index>(1);
        _indicesLocalConversation.add(new TableInfo.Index("index_LocalConversation_id", true, Arrays.asList("id")));
        final TableInfo _infoLocalConversation = new TableInfo("LocalConversation", _columnsLocalConversation, _foreignKeysLocalConversation, _indicesLocalConversation);
        final TableInfo _existingLocalConversation = TableInfo.read(_db, "LocalConversation");
        // Equality covers columns, foreign keys and indices, so a single changed nullability fails
        // here, for example contextId becoming nullable.
        if (!_infoLocalConversation.equals(_existingLocalConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalConversation(com.dorvalin.freshconnect.backend.feed.model.LocalConversation).\n"
                  + " Expected:\n" + _infoLocalConversation + "\n"
                  + " Found:\n" + _existingLocalConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalMessage = new HashMap<String, TableInfo.Column>(35);
        _columnsLocalMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false to match the nullable sender column; the same holds for isMine below.
        _columnsLocalMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("createdAtEpoch", new TableInfo.Column("createdAtEpoch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("isMine", new TableInfo.Column("isMine", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("timeSent", new TableInfo.Column("timeSent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("isNewSequence", new TableInfo.Column("isNewSequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("isSequenceStart", new TableInfo.Column("isSequenceStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("hasNext", new TableInfo.Column("hasNext", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("sendStatus", new TableInfo.Column("sendStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("highLightMessage", new TableInfo.Column("highLightMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("isNotified", new TableInfo.Column("isNotified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("hasMentions", new TableInfo.Column("hasMentions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("isSenderIsDeleted", new TableInfo.Column("isSenderIsDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("usersIds", new TableInfo.Column("usersIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("renameTitle", new TableInfo.Column("renameTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("joinedVia", new TableInfo.Column("joinedVia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("replyName", new TableInfo.Column("replyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("replyId", new TableInfo.Column("replyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("replyBody", new TableInfo.Column("replyBody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("replySenderId", new TableInfo.Column("replySenderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("downloadLink", new TableInfo.Column("downloadLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("previewLink", new TableInfo.Column("previewLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("fileSize", new TableInfo.Column("fileSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("annotationId", new TableInfo.Column("annotationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalMessage.put("annotationBody", new TableInfo.Column("annotationBody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalMessage = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the delete action, the update action, the local
        // columns and the referenced columns, and all must match the live schema.
        _foreignKeysLocalMessage.add(new TableInfo.ForeignKey("LocalConversation", "CASCADE", "CASCADE", Arrays.asList("conversationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLocalMessage = new HashSet<TableInfo.Index>(1);
        _indicesLocalMessage.add(new TableInfo.Index("index_LocalMessage_conversationId", false, Arrays.asList("conversationId")));
        final TableInfo _infoLocalMessage = new TableInfo("LocalMessage", _columnsLocalMessage, _foreignKeysLocalMessage, _indicesLocalMessage);
        final TableInfo _existingLocalMessage = TableInfo.read(_db, "LocalMessage");
        if (!_infoLocalMessage.equals(_existingLocalMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalMessage(com.dorvalin.freshconnect.backend.message.model.LocalMessage).\n"
                  + " Expected:\n" + _infoLocalMessage + "\n"
                  + " Found:\n" + _existingLocalMessage);
        }
        // Ten of the eleven entries are nullable, matching the LocalUser table, where only id and
        // isDeleted carry NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLocalUser = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("isDeactivated", new TableInfo.Column("isDeactivated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("avatarBgColor", new TableInfo.Column("avatarBgColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("isCurrentUser", new TableInfo.Column("isCurrentUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUser.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUser = new HashSet<TableInfo.Index>(1);
        _indicesLocalUser.add(new TableInfo.Index("index_LocalUser_id", true, Arrays.asList("id")));
        final TableInfo _infoLocalUser = new TableInfo("LocalUser", _columnsLocalUser, _foreignKeysLocalUser, _indicesLocalUser);
        final TableInfo _existingLocalUser = TableInfo.read(_db, "LocalUser");
        if (!_infoLocalUser.equals(_existingLocalUser)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUser(com.dorvalin.freshconnect.backend.users.model.LocalUser).\n"
                  + " Expected:\n" + _infoLocalUser + "\n"
                  + " Found:\n" + _existingLocalUser);
        }
        final HashMap<String, TableInfo.Column> _columnsConversationUsers = new HashMap<String, TableInfo.Column>(3);
        // Declared INTEGER with primary-key position 1 to match the AUTOINCREMENT id of the link
        // table.
        _columnsConversationUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationUsers.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationUsers = new HashSet<TableInfo.ForeignKey>(2);
        // Delete cascades and update is NO ACTION, the reverse of the LocalUser key on the next
        // line; swapping them makes validation fail.
        _foreignKeysConversationUsers.add(new TableInfo.ForeignKey("LocalConversation", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
        _foreignKeysConversationUsers.add(new TableInfo.ForeignKey("LocalUser", "NO ACTION", "CASCADE", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConversationUsers = new HashSet<TableInfo.Index>(2);
        _indicesConversationUsers.add(new TableInfo.Index("index_ConversationUsers_id", true, Arrays.asList("id")));
        // Both unique indices must be present, since the index set is compared as a whole.
        _indicesConversationUsers.add(new TableInfo.Index("index_ConversationUsers_conversationId_userId", true, Arrays.asList("conversationId", "userId")));
        final TableInfo _infoConversationUsers = new TableInfo("ConversationUsers", _columnsConversationUsers, _foreignKeysConversationUsers, _indicesConversationUsers);
        final TableInfo _existingConversationUsers = TableInfo.read(_db, "ConversationUsers");
        if (!_infoConversationUsers.equals(_existingConversationUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "ConversationUsers(com.dorvalin.freshconnect.backend.feed.model.ConversationUsers).\n"
                  + " Expected:\n" + _infoConversationUsers + "\n"
                  + " Found:\n" + _existingConversationUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageUsers = new HashMap<String, TableInfo.Column>(3);
        _columnsMessageUsers.put("messagesUsersId", new TableInfo.Column("messagesUsersId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUsers.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageUsers = new HashSet<TableInfo.ForeignKey>(1);
        // The single foreign key matches MessageUsers, where userId has no reference.
        _foreignKeysMessageUsers.add(new TableInfo.ForeignKey("LocalMessage", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageUsers = new HashSet<TableInfo.Index>(2);
        _indicesMessageUsers.add(new TableInfo.Index("index_MessageUsers_messagesUsersId", true, Arrays.asList("messagesUsersId")));
        _indicesMessageUsers.add(new TableInfo.Index("index_MessageUsers_messageId_userId", true, Arrays.asList("messageId", "userId")));
        final TableInfo _infoMessageUsers = new TableInfo("MessageUsers", _columnsMessageUsers, _foreignKeysMessageUsers, _indicesMessageUsers);
        final TableInfo _existingMessageUsers = TableInfo.read(_db, "MessageUsers");
        if (!_infoMessageUsers.equals(_existingMessageUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageUsers(com.dorvalin.freshconnect.backend.message.model.MessageUsers).\n"
                  + " Expected:\n" + _infoMessageUsers + "\n"
                  + " Found:\n" + _existingMessageUsers);
        }
        // Reached only when all five tables matched their expected form.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bdca28617f111af250fcb149d6a8cadd", "f8e81c244c6825edaa440ccef8299609");
    // Uses the database name from Room's configuration and the callback above; a null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite helper implementation backs the
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No FTS shadow tables and no views exist in this schema, so both maps are empty. The five names
   * must match the table names used in createAllTables for change notifications to reach
   * observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalConversation","LocalMessage","LocalUser","ConversationUsers","MessageUsers");
  }

  /**
   * Empties all five tables while keeping the schema. It must not run on the main thread, because
   * the assertion throws there.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API 21; from that level on, foreign-key checks are deferred to commit, and below
    // it the checks are turned off for the whole clear.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Set outside the transaction because SQLite ignores a change to foreign_keys while a
        // transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys is reset when each transaction ends, so it is set inside this one;
        // checks then run at commit, when every table is already empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys enforced, deleting conversations first cascades into LocalMessage,
      // ConversationUsers and, through messages, MessageUsers, so the later deletes mostly find
      // empty tables.
      _db.execSQL("DELETE FROM `LocalConversation`");
      _db.execSQL("DELETE FROM `LocalMessage`");
      _db.execSQL("DELETE FROM `ConversationUsers`");
      _db.execSQL("DELETE FROM `LocalUser`");
      _db.execSQL("DELETE FROM `MessageUsers`");
      super.setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful was reached and otherwise rolls back, so a failed
      // delete leaves every table as it was.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older devices even when the deletes failed, because it sits in
        // the finally block.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies write-ahead-log pages into the main file; the returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the second check under
   * the lock on this database makes racing first callers share one ConversationDaoImpl.
   */
  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDaoImpl(this);
        }
        return _conversationDao;
      }
    }
  }

  /**
   * Same lazy, double-checked pattern, yielding one LocalMessageDaoImpl per database object.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new LocalMessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same pattern, caching one LocalUserDaoImpl.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new LocalUserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same pattern; the cached instance is a MessageUserDao built with this database.
   */
  @Override
  public ConversationMetaRepository conversationUsersDao() {
    if (_conversationUsersDao != null) {
      return _conversationUsersDao;
    } else {
      synchronized(this) {
        if(_conversationUsersDao == null) {
          _conversationUsersDao = new MessageUserDao(this);
        }
        return _conversationUsersDao;
      }
    }
  }

  /**
   * Same pattern, caching one MessageUserDaoImpl for the life of this database object.
   */
  @Override
  public MessageUsersCallback messageUsersDao() {
    if (_messageUsersDao != null) {
      return _messageUsersDao;
    } else {
      synchronized(this) {
        if(_messageUsersDao == null) {
          _messageUsersDao = new MessageUserDaoImpl(this);
        }
        return _messageUsersDao;
      }
    }
  }
}
