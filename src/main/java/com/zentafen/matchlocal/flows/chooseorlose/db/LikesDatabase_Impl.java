/*
 * Sets up Room's SQLite open helper for a database whose only table is likes_received.
 * RoomOpenHelper drives the delegate: createAllTables builds a fresh file and stamps
 * room_master_table with the identity hash, onValidateSchema compares the table on disk with the
 * expected columns, and onOpen stores the connection and starts the invalidation tracker before
 * the user callbacks run. The tracker watches likes_received so that observers query again after
 * writes. clearAllTables deletes every row and compacts the file, and likesDao lazily builds one
 * LikesDao_Impl that all callers share.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room 2.6.1's annotation processor generates for {@link LikesDatabase}
 * (the build runs no annotation processing; Room.databaseBuilder loads this class by name).
 * Keep the table SQL, the schema check and the identity hash in step with ChooseOrLoseEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikesDatabase_Impl extends LikesDatabase {
  // Volatile, so the unlocked first check in likesDao sees a fully built DAO once another thread
  // has published it.
  private volatile LikesDao _likesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1. The first hash passed below must equal the one written into
    // room_master_table, or opening fails with an integrity error; the second is Room's legacy
    // hash, accepted for older files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Must match the columns expected in onValidateSchema. Booleans are stored as INTEGER.
        // handle, lastActiveDate and primaryPhotoUri are the only nullable columns, and userId is
        // the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `likes_received` (`userId` TEXT NOT NULL, `age` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `handle` TEXT, `isNewConnection` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `isUserProfileVisible` INTEGER NOT NULL, `lastActiveDate` TEXT, `location` TEXT NOT NULL, `messageReceived` INTEGER NOT NULL, `messageSent` INTEGER NOT NULL, `onlineStatus` INTEGER NOT NULL, `primaryPhotoUri` TEXT, `userLikeSent` INTEGER NOT NULL, `mutual` INTEGER NOT NULL, `preferred` INTEGER NOT NULL, `cardType` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `swiped` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // RoomOpenHelper reads this single row each time the file opens to check that the schema
        // has not drifted.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, so recreating the table overwrites the stored
        // hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9022091382101af19a74782bb64001e1')");
      }

      // Runs only when destructive migration is in use. The table is dropped first, so callbacks
      // see an empty schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `likes_received`");
        // mCallbacks may be null, so each loop here is guarded. Copying it into a local keeps one
        // list for the whole loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Reached after createAllTables on a new file, so callbacks can seed data into the finished
      // table.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection must be stored before the tracker is initialised on it, and both happen
        // before user onOpen callbacks, so those callbacks find a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migrations run. This schema declares no
        // FTS tables, so nothing needs recreating in onPostMigrate.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape: 19 columns with name, type, NOT NULL flag, primary-key position and no
        // default. Any change to the CREATE statement needs the same change here.
        final HashMap<String, TableInfo.Column> _columnsLikesReceived = new HashMap<String, TableInfo.Column>(19);
        // Primary-key position 1 marks userId as the only key column; every other column uses 0.
        _columnsLikesReceived.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false means nullable, matching handle's TEXT column, which has no NOT NULL.
        _columnsLikesReceived.put("handle", new TableInfo.Column("handle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("isNewConnection", new TableInfo.Column("isNewConnection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("isUserProfileVisible", new TableInfo.Column("isUserProfileVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("lastActiveDate", new TableInfo.Column("lastActiveDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("messageReceived", new TableInfo.Column("messageReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("messageSent", new TableInfo.Column("messageSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("primaryPhotoUri", new TableInfo.Column("primaryPhotoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("userLikeSent", new TableInfo.Column("userLikeSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("mutual", new TableInfo.Column("mutual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("preferred", new TableInfo.Column("preferred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("cardType", new TableInfo.Column("cardType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikesReceived.put("swiped", new TableInfo.Column("swiped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys or indices. An index
        // found on disk would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikesReceived = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikesReceived = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikesReceived = new TableInfo("likes_received", _columnsLikesReceived, _foreignKeysLikesReceived, _indicesLikesReceived);
        // Reads the actual columns, foreign keys and indices from the open file.
        final TableInfo _existingLikesReceived = TableInfo.read(db, "likes_received");
        // Equality covers columns, foreign keys and indices. A false result makes opening fail,
        // and the message shows the expected and found shapes side by side.
        if (!_infoLikesReceived.equals(_existingLikesReceived)) {
          return new RoomOpenHelper.ValidationResult(false, "likes_received(com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity).\n"
                  + " Expected:\n" + _infoLikesReceived + "\n"
                  + " Found:\n" + _existingLikesReceived);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9022091382101af19a74782bb64001e1", "35cc3eaffc5de1ccc1bc001c112e8a9a");
    // config.name is the file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only likes_received. There are no FTS shadow tables or views, so both
    // maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "likes_received");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `likes_received`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the checkpoint and VACUUM, because SQLite refuses VACUUM
      // inside a transaction. A FULL checkpoint moves WAL pages into the main file so VACUUM can
      // reclaim their space.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If an outer transaction is still open, VACUUM is skipped rather than allowed to fail.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that the builder supplied an instance of each converter LikesDao_Impl declares.
    _typeConvertersMap.put(LikesDao.class, LikesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LikesDao likesDao() {
    // Fast path without a lock once the DAO exists.
    if (_likesDao != null) {
      return _likesDao;
    } else {
      synchronized(this) {
        // Second check under the lock, so two threads racing here still create only one DAO.
        if(_likesDao == null) {
          _likesDao = new LikesDao_Impl(this);
        }
        return _likesDao;
      }
    }
  }
}
