/*
 * Implements PelakDao on a RoomDatabase. The constructor builds the two write statements once as
 * SharedSQLiteStatements. Each write acquires its statement, binds it, runs it inside a
 * transaction and then releases it. The two reads bind a RoomSQLiteQuery and turn rows into
 * ReminderItems through __readReminders. getAllReminders ties its query to the invalidation
 * tracker, so writes to YadavarServ, including the two below, make it run again.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ReminderItem;

public final class PelakDao_Impl implements PelakDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsertReminder;

  private final SharedSQLiteStatement __preparedStmtOfSetActive;

  public PelakDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL must match PelakDao's annotation, with its ? placeholders in the same order as
    // insertReminder's parameters.
    this.__preparedStmtOfInsertReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT INTO YadavarServ (Title, lastServiceKm, nextServiceKm, nextServiceMonth, yadavarDate, active, random) VALUES (?, ?, ?, ?, ?, 1, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfSetActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE YadavarServ SET active = ? WHERE Id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertReminder(final String title, final String lastServiceKm,
      final String nextServiceKm, final String nextServiceMonth, final String yadavarDate,
      final String random) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertReminder.acquire();
    // Parameters are bound by 1-based position. For example, title goes to ?1 and random to ?6. A
    // null value goes through bindNull, because SQLite's bindString does not accept null.
    final String[] _args = {title, lastServiceKm, nextServiceKm, nextServiceMonth, yadavarDate, random};
    for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
      if (_args[_argIndex - 1] == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _args[_argIndex - 1]);
      }
    }
    // Release sits in the outer finally, so the statement goes back for reuse even when the insert
    // throws. endTransaction without setTransactionSuccessful rolls the insert back.
    try {
      __db.beginTransaction();
      try {
        // executeInsert gives the new rowid, or -1 if no row was inserted.
        final long _result = _stmt.executeInsert();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInsertReminder.release(_stmt);
    }
  }

  @Override
  public void setActive(final int id, final int active) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetActive.acquire();
    // The binding order follows "SET active = ? WHERE Id = ?": active is ?1 and id is ?2.
    _stmt.bindLong(1, active);
    _stmt.bindLong(2, id);
    try {
      __db.beginTransaction();
      try {
        // The count of changed rows is discarded, so an unknown id silently changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetActive.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ReminderItem>> getAllReminders() {
    final String _sql = "SELECT Id AS id, yadavarDate AS date, Title AS time, lastServiceKm AS description FROM YadavarServ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the tracker reports a change to YadavarServ. false means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"YadavarServ"}, false, new Callable<List<ReminderItem>>() {
      @Override
      public List<ReminderItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readReminders(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The query object lives as long as the LiveData and is released only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ReminderItem> getActiveReminders() {
    final String _sql = "SELECT Id AS id, yadavarDate AS date, Title AS time, lastServiceKm AS description FROM YadavarServ WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a synchronous read for callers such as the worker. The statement is released only
    // after the cursor is closed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readReminders(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<ReminderItem> __readReminders(final Cursor _cursor) {
    // Columns are found by alias. getColumnIndexOrThrow throws if a query omits id, date, time or
    // description.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final List<ReminderItem> _result = new ArrayList<ReminderItem>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final ReminderItem _item = new ReminderItem();
      // Id is read as a string because ReminderItem keeps every field as a String.
      _item.id = _cursor.getString(_cursorIndexOfId);
      _item.date = _cursor.getString(_cursorIndexOfDate);
      _item.time = _cursor.getString(_cursorIndexOfTime);
      _item.description = _cursor.getString(_cursorIndexOfDescription);
      _result.add(_item);
    }
    return _result;
  }
}
