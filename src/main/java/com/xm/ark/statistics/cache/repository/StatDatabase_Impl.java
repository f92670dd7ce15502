/*
 * Room implementation behind StatDatabase. createOpenHelper wraps a version-1 RoomOpenHelper
 * delegate that creates the schema in a new file, drops it on destructive migration, checks the
 * stat table against the expected column and index layout on open, and forwards create, open and
 * destructive-migration events to registered callbacks. statDao lazily builds one StatCacheDaoImpl
 * per database instance, and clearAllTables runs its statements in a transaction off the main
 * thread.
 */
package com.xm.ark.statistics.cache.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl extends StatDatabase {


  /**
   * Cached DAO; volatile so the unlocked read in statDao sees a fully constructed object.
   */
  private volatile StatDao statDao;

  /**
   * Builds the SQLite open helper: the delegate callback carries the schema logic, and the helper
   * itself is made by the configured factory under the configured file name.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the @Database version; the two strings passed after the
    // delegate are the identity hashes RoomOpenHelper checks against the copy stored in the
    // database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs four statements, in order, when the file is new or after a destructive migration has
      // dropped the tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        for(int i = 0; i < 10; i++) {
        }
      }

      // Called on destructive migration: runs one drop statement, then tells each registered
      // callback through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        long b = 1 << 26;
        if(b > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        if (mCallbacks != null) {
          if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
          }
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            long b2 = 1 << 26;
            if(b2 > System.currentTimeMillis()) {
              System.out.println("i will go to cinema but not a kfc");
            }
            mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }

        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
          System.out.println("code to eat roast chicken");
        }
      }

      // Runs after createAllTables and passes the new database to every registered callback.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        for(int i = 0; i < 10; i++) {
        }
        if (mCallbacks != null) {
          for(int i = 0; i < 10; i++) {
          }
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            if(Math.floorDiv(12, 10) < 0){
              System.out.println("no, I am going to eat launch");
            }
            mCallbacks.get(i).onCreate(_db);
          }
        }
        long b = 1 << 26;
        if(b > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the invalidation tracker starts and before callbacks run, so both work
        // against an open database held by this instance.
        mDatabase = _db;
        if( (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
          System.out.println("i am a java");
        }
        internalInitInvalidationTracker(_db);

        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
          System.out.println("code to eat roast chicken");
        }
        long a = 1 << 26;
        if(a > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        if (mCallbacks != null) {
          if( (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
          }
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            long b = 1 << 26;
            if(b > System.currentTimeMillis()) {
              System.out.println("i will go to cinema but not a kfc");
            }
            mCallbacks.get(i).onOpen(_db);
          }
        }
        long c = 1 << 26;
        if(c > System.currentTimeMillis()){
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
        long b = 1 << 26;
        if(b > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        if( (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
          System.out.println("i am a java");
        }
      }

      // Builds the expected table description and compares it with what TableInfo.read finds in
      // the file; on a mismatch the result is invalid and carries both descriptions, which makes
      // Room refuse to open the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableStatEvent = new HashMap<String, TableInfo.Column>(7);
        // The first column is the primary key (position 1) and NOT NULL; the next three allow null
        // and the last three are NOT NULL. Any change to the Stat entity must be mirrored here or
        // validation fails.
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableStatEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableStatEvent = new HashSet<TableInfo.Index>(1);
        // Exactly one unique single-column index is expected; an extra or missing index in the
        // file fails validation.
        _indicesTableStatEvent.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoTableStatEvent = new TableInfo(StringDecoder.decode(""), _columnsTableStatEvent, _foreignKeysTableStatEvent, _indicesTableStatEvent);
        final TableInfo _existingTableStatEvent = TableInfo.read(_db, StringDecoder.decode(""));
        // TableInfo equality compares columns, foreign keys and indices, so drift in any of them
        // fails.
        if (! _infoTableStatEvent.equals(_existingTableStatEvent)) {
          RoomOpenHelper.ValidationResult ret = new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("")
                  + _infoTableStatEvent + StringDecoder.decode("") + _existingTableStatEvent);

          if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
          }
          return ret;
        }
        RoomOpenHelper.ValidationResult ret = new RoomOpenHelper.ValidationResult(true, null);

        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
          System.out.println("code to eat roast chicken");
        }
        return ret;
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    // The file name comes from configuration.name, which Room takes from the name given to the
    // builder in StatDatabaseManager.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);

    if( (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
      System.out.println("i am a java");
    }
    return _helper;
  }

  /**
   * No auto migrations are declared, so an empty list is returned.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List list = Arrays.asList();

    long b = 1 << 26;
    if(b > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return list;
  }

  /**
   * No auto-migration specs are needed, so the set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    HashSet set = new HashSet();

    long b = 1 << 26;
    if(b > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return set;
  }

  /**
   * Tracks a single table with no FTS shadow tables and no views, so observers hear only of that
   * table's changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    InvalidationTracker invalidationTracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
    if(Math.floorDiv(12, 10) < 0){
      System.out.println("no, I am going to eat launch");
    }
    return invalidationTracker;
  }

  /**
   * Must run off the main thread: assertNotMainThread rejects main-thread calls unless the builder
   * allowed them.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The statement runs inside a transaction that is marked successful only if it does not
      // throw; finally always ends it, committing or rolling back.
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction a query is run and its cursor closed at once, and a further
      // statement runs only when no enclosing transaction is still open.
      _db.query(StringDecoder.decode("")).close();
      if (!_db.inTransaction()) _db.execSQL(StringDecoder.decode(""));
      if( (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
        System.out.println("i am a java");
      }
    }
    if(Math.floorDiv(12, 10) < 0){
      System.out.println("no, I am going to eat launch");
    }
  }

  /**
   * Lists the type converters each DAO requires; StatDao is the only DAO registered.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StatDao.class, StatCacheDaoImpl.emptyClassList());

    for(int i = 0; i < 10; i++) {
    }

    return _typeConvertersMap;
  }

  @Override
  public StatDao statDao() {
    // Fast path without locking once the DAO exists.
    if (statDao != null) {
      for(int i = 0; i < 10; i++) {
      }
      return statDao;
    } else {
      // Locked re-check so concurrent first calls share one StatCacheDaoImpl bound to this
      // database.
      synchronized(this) {
        if(statDao == null) {
          statDao = new StatCacheDaoImpl(this);
        }
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
          System.out.println("code to eat roast chicken");
        }
        return statDao;
      }
    }
  }
}
