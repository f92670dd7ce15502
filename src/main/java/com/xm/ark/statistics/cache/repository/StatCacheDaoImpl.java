/*
 * Stores and reads Stat records through a Room database. A Stat is written through a
 * seven-parameter insert and read back into Stat objects. Rows can also be counted or changed by
 * fixed statements, or by statements whose parameters come from a list. Every write runs in its
 * own transaction that is marked successful only after the statement returns, so an exception
 * rolls it back. The two fixed statements are built once in the constructor and reused, while the
 * list-based statements are compiled on each call because their placeholder count follows the list
 * size.
 */
package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;
import android.os.Build;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatCacheDaoImpl implements StatDao {
  /**
   * Owns the connection and transactions used by every method below.
   */
  private final RoomDatabase database;

  /**
   * Binds a Stat to the seven positional parameters of the insert query.
   */
  private final EntityInsertionAdapter<Stat> insertionAdapter;

  /**
   * Reusable compiled statement run by deleteUploadedStats.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable compiled statement run by resetUploadFlags.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only the statement holders are built here; no SQL is compiled until a method first uses them.
   */
  public StatCacheDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        final String _tmp = StringDecoder.decode("");
for (int i10=0; i10<10; i10++) {}
        return _tmp;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        bindStat(stmt, value);
if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
      }

      public void bindStat(SupportSQLiteStatement stmt, Stat value) {
        // Parameter positions 1 to 7 must match the column order of the insert query. Null strings
        // are bound as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.id);
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.statCacheTime);
        final int _tmp;
        // Booleans are stored as integers, so true becomes 1 and false becomes 0.
        _tmp = value.uploadEnable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.uploadSuccess ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query;
        _query = StringDecoder.decode("");
final String _query_1;
_query_1 = StringDecoder.decode("");
if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
        return _query_1;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query;
        _query = StringDecoder.decode("");
final String _query_1;
_query_1 = StringDecoder.decode("");
if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
        return _query_1;
      }
    };
  }

  /**
   * Returns an immutable empty list, so any attempt to add to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    final List<Class<?>> _list = Collections.emptyList();
for (int i11=0; i11<10; i11++) {}
    return _list;
  }

  @Override
  public void insertStat(final Stat stat) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // The insert and the success flag share one transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(stat);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
for (int i12=0; i12<10; i12++) {}
    }
if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
  }

  @Override
  public List<Stat> getPendingStats() {
    StringDecoder.decode("");
    final String _sql;
    _sql = StringDecoder.decode("");
    // The query is acquired with zero arguments, so its SQL carries no bound parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    final List<Stat> _result;
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // The list is pre-sized to the row count, so it holds exactly one Stat per cursor row. An
      // empty result gives an empty list, not null.
      _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        // Columns are read by the indices resolved above. If any expected column is missing from
        // the result, getColumnIndexOrThrow fails before any row is read.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Any nonzero stored value reads as true. For example, 1 and 2 both give true, and only 0
        // gives false.
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
    } catch (Throwable e) {
      _cursor.close();
      _statement.release();
if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); }
      throw e;
    }
    _cursor.close();
    _statement.release();
if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    return _result;
  }

  @Override
  public void resetUploadFlags() {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // caller can reuse it even if execution throws.
    final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteStatement.release(_stmt);
if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); }
    }
for (int i13=0; i13<10; i13++) {}
  }

  @Override
  public void markUploaded(final List<String> sessionIds) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder;
    // The SQL gets one placeholder per list element. For ["a", null, "c"], three comma-separated
    // "?" marks are written, then 1 is bound to "a", 2 to NULL and 3 to "c". An empty list adds no
    // placeholders and binds nothing.
    _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // SQLite parameter indices start at 1, not 0.
    int _argIndex = 1;
    for (String _item : sessionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction begins, so only the execution itself is inside it.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }
for (int i14=0; i14<10; i14++) {}
  }

  @Override
  public void markAsUploading(final List<String> sessionIds) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder;
    _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    // Builds its SQL the same way as markUploaded, with one placeholder per list element. The two
    // methods differ only in the fixed text before and after the placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sessionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); }
    }
if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
  }

  @Override
  public int countPendingStats() {
    final String _sql;
_sql = StringDecoder.decode("");
final String _sql_1;
_sql_1 = StringDecoder.decode("");
    // The statement is freed in finally, whether the read returns or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql_1, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // The result is taken from the first column of the first row. If the cursor has no rows, the
      // method returns 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
    }
    }

  @Override
  public void deleteUploadedStats() {
    this.database.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release pattern as resetUploadFlags, but with the
    // other shared statement.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }
if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); }
  }
}
