/*
 * Implements LikesDao over the likes_received table through a Room database. One insertion adapter
 * binds all nineteen stored columns of a ChooseOrLoseEntity for INSERT OR REPLACE. The three
 * readers (paged list, single lookup, liked LiveData) each rebuild entities column by column
 * through the entity's setters. insertAll is the one composite write: off the main thread it opens
 * a transaction and runs the body LikesDao declares, which deletes member rows the server no
 * longer lists and then writes the new list, each step nesting inside that transaction. Column
 * names in the SQL strings, the bind indexes and the cursor lookups must all match the entity's
 * stored properties.
 */
package com.zentafen.matchlocal.flows.chooseorlose.db;

import android.database.Cursor;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the form Room 2.6.1's annotation processor generates for {@link LikesDao}
 * (the build runs no annotation processing). Keep it in step with LikesDao and ChooseOrLoseEntity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikesDao_Impl implements LikesDao {
  // Source of every statement, transaction, executor and invalidation tracker used below; set once
  // in the constructor and shared by all methods.
  private final RoomDatabase __db;

  // Reusable INSERT OR REPLACE writer shared by insertRows and insert; it compiles its statement
  // from createQuery and fills it through bind for each entity.
  private final EntityInsertionAdapter<ChooseOrLoseEntity> __insertionAdapterOfChooseOrLoseEntity;

  // Takes the database built for this DAO. Only the adapter is created here; each query string is
  // compiled when its method runs.
  public LikesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChooseOrLoseEntity = new EntityInsertionAdapter<ChooseOrLoseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nineteen columns and nineteen placeholders, and the column order fixes the 1-based
        // indexes used in bind. viewType has no column because the entity ignores it and reads it
        // from cardType. On a userId conflict SQLite removes the old row and inserts this one, so
        // seen and swiped, like every other column, take the values of the entity being written,
        // not the stored ones.
        return "INSERT OR REPLACE INTO `likes_received` (`userId`,`age`,`gender`,`handle`,`isNewConnection`,`isOnline`,`isUserProfileVisible`,`lastActiveDate`,`location`,`messageReceived`,`messageSent`,`onlineStatus`,`primaryPhotoUri`,`userLikeSent`,`mutual`,`preferred`,`cardType`,`seen`,`swiped`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter once per entity to fill the compiled statement before it executes.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChooseOrLoseEntity entity) {
        // userId and location are non-null Kotlin strings, so they are bound directly. handle,
        // lastActiveDate and primaryPhotoUri are nullable and need bindNull, because bindString
        // does not take null.
        statement.bindString(1, entity.getUserId());
        statement.bindLong(2, entity.getAge());
        statement.bindLong(3, entity.getGender());
        if (entity.getHandle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHandle());
        }
        // Booleans are stored as 0 or 1 integers; the readers below turn any non-zero value back
        // into true.
        final int _tmp = entity.isNewConnection() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isOnline() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2 = entity.isUserProfileVisible() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getLastActiveDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLastActiveDate());
        }
        statement.bindString(9, entity.getLocation());
        final int _tmp_3 = entity.getMessageReceived() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4 = entity.getMessageSent() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        statement.bindLong(12, entity.getOnlineStatus());
        if (entity.getPrimaryPhotoUri() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPrimaryPhotoUri());
        }
        final int _tmp_5 = entity.getUserLikeSent() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        // What gets stored are the entity's mutual and preferred properties, not its isMutual and
        // isPreferred constructor parameters. These are the columns the DAO's filters, counts and
        // ordering test.
        final int _tmp_6 = entity.getMutual() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.getPreferred() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        // Holds the layout code for member cards and section rows alike. For example, an entity
        // built with viewType 2 and cardType 0 stores 2, because its constructor prefers a
        // non-zero viewType.
        statement.bindLong(17, entity.getCardType());
        final int _tmp_8 = entity.getSeen() ? 1 : 0;
        statement.bindLong(18, _tmp_8);
        final int _tmp_9 = entity.getSwiped() ? 1 : 0;
        statement.bindLong(19, _tmp_9);
      }
    };
  }

  // On the main thread this returns at once and the rows are written later on the transaction
  // executor. A read made straight after the call may still see the old list, and an exception
  // from the write surfaces on that executor, not to the caller.
  @Override
  public void insertAll(final List<ChooseOrLoseEntity> entities) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // The likes list writes the server's answer from its callback on the main thread, where
      // Room allows no database work: the write goes to the database's transaction executor.
      __db.getTransactionExecutor().execute(() -> insertAll(entities));
      return;
    }
    // Off the main thread, including the re-run from the executor, the whole delete-then-insert is
    // one transaction. deleteMembersNotIn and insertRows each begin and end their own transaction,
    // and these nest inside this one. If either throws before this one is marked successful,
    // neither the deletes nor the inserts are kept.
    __db.beginTransaction();
    try {
      // Runs the body declared in the LikesDao interface, reached through its DefaultImpls class,
      // with this object as receiver so its calls land in deleteMembersNotIn and insertRows below.
      // Example: stored members A, B, C plus PREFERRED_SECTION, and a new list of B, D and
      // NON_PREFERRED_SECTION. A and C are deleted, PREFERRED_SECTION stays, B is replaced, and D
      // and NON_PREFERRED_SECTION are inserted.
      LikesDao.DefaultImpls.insertAll(LikesDao_Impl.this, entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRows(final List<ChooseOrLoseEntity> entities) {
    // Room's check that this blocking call is not made from inside a suspending transaction on the
    // same thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the adapter's statement once per entity, in list order. If the list
      // holds the same userId twice, the later entity's values end up in the row.
      __insertionAdapterOfChooseOrLoseEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMembersNotIn(final List<String> userIds) {
    __db.assertNotSuspendingTransaction();
    // Adds one placeholder per id, so three ids give NOT IN (?,?,?). With an empty list the clause
    // becomes NOT IN (), which SQLite accepts as true for every row, so every member row is
    // deleted and only section rows stay.
    final StringBuilder _sql = new StringBuilder("DELETE FROM likes_received WHERE userId NOT IN (");
    for (int i = 0; i < userIds.size(); i++) {
      _sql.append(i == 0 ? "?" : ",?");
    }
    // In LIKE, % matches any run of characters and _ matches any single character. The pattern
    // therefore spares every id that ends in SECTION with at least one character before it, such
    // as PREFERRED_SECTION or MAX_COUNT_SECTION. SQLite's LIKE also ignores ASCII case.
    _sql.append(") AND userId NOT LIKE '%_SECTION'");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
    for (int i = 0; i < userIds.size(); i++) {
      // Binds ids as parameters in the same order as the placeholders, so an id's text is never
      // spliced into the SQL.
      _stmt.bindString(i + 1, userIds.get(i));
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed; the count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ChooseOrLoseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes or replaces one row through the same adapter. Calling it with a userId already
      // stored overwrites every column of that row, seen and swiped included.
      __insertionAdapterOfChooseOrLoseEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, ChooseOrLoseEntity> getAllLikes() {
    // CASE ranks the rows: PREFERRED_SECTION 0, preferred rows 1, NON_PREFERRED_SECTION 2, all
    // other rows 3, MAX_COUNT_SECTION 4. For example, a preferred member P, a non-preferred member
    // N and the three sections come back as PREFERRED_SECTION, P, NON_PREFERRED_SECTION, N,
    // MAX_COUNT_SECTION. The NOT IN guard keeps those two sections at their own rank even if their
    // preferred flag is set.
    final String _sql = "SELECT * FROM likes_received ORDER BY CASE WHEN userId = 'PREFERRED_SECTION' THEN 0 WHEN preferred = 1 AND userId NOT IN ('NON_PREFERRED_SECTION', 'MAX_COUNT_SECTION') THEN 1 WHEN userId = 'NON_PREFERRED_SECTION' THEN 2 WHEN userId = 'MAX_COUNT_SECTION' THEN 4 ELSE 3 END";
    // One argument-free query object, acquired once and shared by every data source this factory
    // creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ChooseOrLoseEntity>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<ChooseOrLoseEntity> create() {
        // LimitOffsetDataSource counts the query's rows and reads it page by page with LIMIT and
        // OFFSET. It registers at once for changes to likes_received, so any write to the table
        // invalidates it and the pager calls create again for a fresh source. The false flag runs
        // the page queries outside a transaction.
        return new LimitOffsetDataSource<ChooseOrLoseEntity>(__db, _statement, false, true, "likes_received") {
          @Override
          @NonNull
          protected List<ChooseOrLoseEntity> convertRows(@NonNull final Cursor cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
            final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
            final int _cursorIndexOfIsNewConnection = CursorUtil.getColumnIndexOrThrow(cursor, "isNewConnection");
            final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
            final int _cursorIndexOfIsUserProfileVisible = CursorUtil.getColumnIndexOrThrow(cursor, "isUserProfileVisible");
            final int _cursorIndexOfLastActiveDate = CursorUtil.getColumnIndexOrThrow(cursor, "lastActiveDate");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            final int _cursorIndexOfMessageReceived = CursorUtil.getColumnIndexOrThrow(cursor, "messageReceived");
            final int _cursorIndexOfMessageSent = CursorUtil.getColumnIndexOrThrow(cursor, "messageSent");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(cursor, "onlineStatus");
            final int _cursorIndexOfPrimaryPhotoUri = CursorUtil.getColumnIndexOrThrow(cursor, "primaryPhotoUri");
            final int _cursorIndexOfUserLikeSent = CursorUtil.getColumnIndexOrThrow(cursor, "userLikeSent");
            final int _cursorIndexOfMutual = CursorUtil.getColumnIndexOrThrow(cursor, "mutual");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(cursor, "preferred");
            final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(cursor, "cardType");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
            final int _cursorIndexOfSwiped = CursorUtil.getColumnIndexOrThrow(cursor, "swiped");
            // Pre-sized to the cursor's row count, which is the size of this page.
            final List<ChooseOrLoseEntity> _res = new ArrayList<ChooseOrLoseEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final ChooseOrLoseEntity _item;
              // Starts from the entity's all-default constructor, so cardType starts at 0 and seen
              // and swiped at false. Every stored column, seen and swiped included, is then set
              // from the cursor.
              _item = new ChooseOrLoseEntity();
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              _item.setUserId(_tmpUserId);
              final int _tmpAge;
              _tmpAge = cursor.getInt(_cursorIndexOfAge);
              _item.setAge(_tmpAge);
              final int _tmpGender;
              _tmpGender = cursor.getInt(_cursorIndexOfGender);
              _item.setGender(_tmpGender);
              final String _tmpHandle;
              if (cursor.isNull(_cursorIndexOfHandle)) {
                _tmpHandle = null;
              } else {
                _tmpHandle = cursor.getString(_cursorIndexOfHandle);
              }
              _item.setHandle(_tmpHandle);
              final boolean _tmpIsNewConnection;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsNewConnection);
              _tmpIsNewConnection = _tmp != 0;
              // setNewConnection, setOnline and setUserProfileVisible are the setters of the
              // isNewConnection, isOnline and isUserProfileVisible properties.
              _item.setNewConnection(_tmpIsNewConnection);
              final boolean _tmpIsOnline;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsOnline);
              _tmpIsOnline = _tmp_1 != 0;
              _item.setOnline(_tmpIsOnline);
              final boolean _tmpIsUserProfileVisible;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsUserProfileVisible);
              _tmpIsUserProfileVisible = _tmp_2 != 0;
              _item.setUserProfileVisible(_tmpIsUserProfileVisible);
              final String _tmpLastActiveDate;
              if (cursor.isNull(_cursorIndexOfLastActiveDate)) {
                _tmpLastActiveDate = null;
              } else {
                _tmpLastActiveDate = cursor.getString(_cursorIndexOfLastActiveDate);
              }
              _item.setLastActiveDate(_tmpLastActiveDate);
              final String _tmpLocation;
              // location is read without a null check because the column is only ever written from
              // a non-null string.
              _tmpLocation = cursor.getString(_cursorIndexOfLocation);
              _item.setLocation(_tmpLocation);
              final boolean _tmpMessageReceived;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfMessageReceived);
              _tmpMessageReceived = _tmp_3 != 0;
              _item.setMessageReceived(_tmpMessageReceived);
              final boolean _tmpMessageSent;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfMessageSent);
              _tmpMessageSent = _tmp_4 != 0;
              _item.setMessageSent(_tmpMessageSent);
              final int _tmpOnlineStatus;
              _tmpOnlineStatus = cursor.getInt(_cursorIndexOfOnlineStatus);
              _item.setOnlineStatus(_tmpOnlineStatus);
              final String _tmpPrimaryPhotoUri;
              if (cursor.isNull(_cursorIndexOfPrimaryPhotoUri)) {
                _tmpPrimaryPhotoUri = null;
              } else {
                _tmpPrimaryPhotoUri = cursor.getString(_cursorIndexOfPrimaryPhotoUri);
              }
              _item.setPrimaryPhotoUri(_tmpPrimaryPhotoUri);
              final boolean _tmpUserLikeSent;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfUserLikeSent);
              _tmpUserLikeSent = _tmp_5 != 0;
              _item.setUserLikeSent(_tmpUserLikeSent);
              final boolean _tmpMutual;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfMutual);
              _tmpMutual = _tmp_6 != 0;
              // The stored mutual and preferred values go to the properties that isMutual,
              // isPreferred and isLiked read.
              _item.setMutual(_tmpMutual);
              final boolean _tmpPreferred;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfPreferred);
              _tmpPreferred = _tmp_7 != 0;
              _item.setPreferred(_tmpPreferred);
              final int _tmpCardType;
              _tmpCardType = cursor.getInt(_cursorIndexOfCardType);
              // viewType and showHint both read this value back.
              _item.setCardType(_tmpCardType);
              final boolean _tmpSeen;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfSeen);
              _tmpSeen = _tmp_8 != 0;
              _item.setSeen(_tmpSeen);
              final boolean _tmpSwiped;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfSwiped);
              _tmpSwiped = _tmp_9 != 0;
              _item.setSwiped(_tmpSwiped);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public ChooseOrLoseEntity find(final String userId) {
    final String _sql = "SELECT * FROM likes_received WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    // Checks that no suspending transaction is open on this thread; the lookup then runs on the
    // calling thread with no transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
      final int _cursorIndexOfIsNewConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewConnection");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfIsUserProfileVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserProfileVisible");
      final int _cursorIndexOfLastActiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveDate");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfMessageReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "messageReceived");
      final int _cursorIndexOfMessageSent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSent");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
      final int _cursorIndexOfPrimaryPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUri");
      final int _cursorIndexOfUserLikeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "userLikeSent");
      final int _cursorIndexOfMutual = CursorUtil.getColumnIndexOrThrow(_cursor, "mutual");
      final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
      final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfSwiped = CursorUtil.getColumnIndexOrThrow(_cursor, "swiped");
      final ChooseOrLoseEntity _result;
      // Reads only the first row, since the primary key allows no second.
      if (_cursor.moveToFirst()) {
        _result = new ChooseOrLoseEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _result.setAge(_tmpAge);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpHandle;
        if (_cursor.isNull(_cursorIndexOfHandle)) {
          _tmpHandle = null;
        } else {
          _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
        }
        _result.setHandle(_tmpHandle);
        final boolean _tmpIsNewConnection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewConnection);
        _tmpIsNewConnection = _tmp != 0;
        _result.setNewConnection(_tmpIsNewConnection);
        final boolean _tmpIsOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_1 != 0;
        _result.setOnline(_tmpIsOnline);
        final boolean _tmpIsUserProfileVisible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserProfileVisible);
        _tmpIsUserProfileVisible = _tmp_2 != 0;
        _result.setUserProfileVisible(_tmpIsUserProfileVisible);
        final String _tmpLastActiveDate;
        if (_cursor.isNull(_cursorIndexOfLastActiveDate)) {
          _tmpLastActiveDate = null;
        } else {
          _tmpLastActiveDate = _cursor.getString(_cursorIndexOfLastActiveDate);
        }
        _result.setLastActiveDate(_tmpLastActiveDate);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final boolean _tmpMessageReceived;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMessageReceived);
        _tmpMessageReceived = _tmp_3 != 0;
        _result.setMessageReceived(_tmpMessageReceived);
        final boolean _tmpMessageSent;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMessageSent);
        _tmpMessageSent = _tmp_4 != 0;
        _result.setMessageSent(_tmpMessageSent);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final String _tmpPrimaryPhotoUri;
        if (_cursor.isNull(_cursorIndexOfPrimaryPhotoUri)) {
          _tmpPrimaryPhotoUri = null;
        } else {
          _tmpPrimaryPhotoUri = _cursor.getString(_cursorIndexOfPrimaryPhotoUri);
        }
        _result.setPrimaryPhotoUri(_tmpPrimaryPhotoUri);
        final boolean _tmpUserLikeSent;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfUserLikeSent);
        _tmpUserLikeSent = _tmp_5 != 0;
        _result.setUserLikeSent(_tmpUserLikeSent);
        final boolean _tmpMutual;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMutual);
        _tmpMutual = _tmp_6 != 0;
        _result.setMutual(_tmpMutual);
        final boolean _tmpPreferred;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPreferred);
        _tmpPreferred = _tmp_7 != 0;
        _result.setPreferred(_tmpPreferred);
        final int _tmpCardType;
        _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
        _result.setCardType(_tmpCardType);
        final boolean _tmpSeen;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp_8 != 0;
        _result.setSeen(_tmpSeen);
        final boolean _tmpSwiped;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSwiped);
        _tmpSwiped = _tmp_9 != 0;
        _result.setSwiped(_tmpSwiped);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to Room's pool on every path, including
      // when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ChooseOrLoseEntity>> getLiked() {
    // A row counts as liked when mutual, userLikeSent or swiped is 1, the same rule as the
    // entity's isLiked. Section rows are left out by the SECTION pattern.
    final String _sql = "SELECT * FROM likes_received WHERE (mutual = 1 OR userLikeSent = 1 OR swiped = 1) AND userId NOT LIKE '%_SECTION'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call whenever likes_received changes while it has active observers. A
    // row written with swiped set therefore shows up in the liked list with no further call. false
    // means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"likes_received"}, false, new Callable<List<ChooseOrLoseEntity>>() {
      @Override
      @Nullable
      public List<ChooseOrLoseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
          final int _cursorIndexOfIsNewConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewConnection");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfIsUserProfileVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserProfileVisible");
          final int _cursorIndexOfLastActiveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActiveDate");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMessageReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "messageReceived");
          final int _cursorIndexOfMessageSent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSent");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
          final int _cursorIndexOfPrimaryPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhotoUri");
          final int _cursorIndexOfUserLikeSent = CursorUtil.getColumnIndexOrThrow(_cursor, "userLikeSent");
          final int _cursorIndexOfMutual = CursorUtil.getColumnIndexOrThrow(_cursor, "mutual");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfSwiped = CursorUtil.getColumnIndexOrThrow(_cursor, "swiped");
          // Builds a new list on each run, so observers get a fresh list object after every table
          // change.
          final List<ChooseOrLoseEntity> _result = new ArrayList<ChooseOrLoseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChooseOrLoseEntity _item;
            _item = new ChooseOrLoseEntity();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpAge;
            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            _item.setAge(_tmpAge);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpHandle;
            if (_cursor.isNull(_cursorIndexOfHandle)) {
              _tmpHandle = null;
            } else {
              _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
            }
            _item.setHandle(_tmpHandle);
            final boolean _tmpIsNewConnection;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNewConnection);
            _tmpIsNewConnection = _tmp != 0;
            _item.setNewConnection(_tmpIsNewConnection);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            _item.setOnline(_tmpIsOnline);
            final boolean _tmpIsUserProfileVisible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserProfileVisible);
            _tmpIsUserProfileVisible = _tmp_2 != 0;
            _item.setUserProfileVisible(_tmpIsUserProfileVisible);
            final String _tmpLastActiveDate;
            if (_cursor.isNull(_cursorIndexOfLastActiveDate)) {
              _tmpLastActiveDate = null;
            } else {
              _tmpLastActiveDate = _cursor.getString(_cursorIndexOfLastActiveDate);
            }
            _item.setLastActiveDate(_tmpLastActiveDate);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final boolean _tmpMessageReceived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMessageReceived);
            _tmpMessageReceived = _tmp_3 != 0;
            _item.setMessageReceived(_tmpMessageReceived);
            final boolean _tmpMessageSent;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfMessageSent);
            _tmpMessageSent = _tmp_4 != 0;
            _item.setMessageSent(_tmpMessageSent);
            final int _tmpOnlineStatus;
            _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
            _item.setOnlineStatus(_tmpOnlineStatus);
            final String _tmpPrimaryPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPrimaryPhotoUri)) {
              _tmpPrimaryPhotoUri = null;
            } else {
              _tmpPrimaryPhotoUri = _cursor.getString(_cursorIndexOfPrimaryPhotoUri);
            }
            _item.setPrimaryPhotoUri(_tmpPrimaryPhotoUri);
            final boolean _tmpUserLikeSent;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUserLikeSent);
            _tmpUserLikeSent = _tmp_5 != 0;
            _item.setUserLikeSent(_tmpUserLikeSent);
            final boolean _tmpMutual;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMutual);
            _tmpMutual = _tmp_6 != 0;
            _item.setMutual(_tmpMutual);
            final boolean _tmpPreferred;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp_7 != 0;
            _item.setPreferred(_tmpPreferred);
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            _item.setCardType(_tmpCardType);
            final boolean _tmpSeen;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_8 != 0;
            _item.setSeen(_tmpSeen);
            final boolean _tmpSwiped;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfSwiped);
            _tmpSwiped = _tmp_9 != 0;
            _item.setSwiped(_tmpSwiped);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is collected, not after each call,
        // because the LiveData re-runs the same query for as long as it lives.
        _statement.release();
      }
    });
  }

  @Override
  public int countPreferred() {
    // Counts rows with preferred = 1. Section rows are excluded by the SECTION pattern even if
    // their preferred flag is set, matching the DAO's rule that sections count on neither side.
    final String _sql = "SELECT COUNT(*) FROM likes_received WHERE preferred = 1 AND userId NOT LIKE '%_SECTION'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row; the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countNonPreferred() {
    // Counts rows with preferred = 0. Because the adapter only ever writes 0 or 1 there, this
    // count and countPreferred add up to the number of member rows.
    final String _sql = "SELECT COUNT(*) FROM likes_received WHERE preferred = 0 AND userId NOT LIKE '%_SECTION'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room reads this list to learn which type converters the DAO needs. It is empty because every
  // column is a String, int or boolean that Room maps directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
