/*
 * Room's implementation of AppDatabase: it builds the SQLite open helper whose delegate creates,
 * drops, validates and opens the five tables pelak, motor, YadavarServ, tblTakhalof and EybYabi.
 * The same five names are given to the invalidation tracker, and DELETE statements for them appear
 * in clearAllTables. The two hash strings passed after the delegate pair with the identity_hash
 * row in room_master_table, so the schema SQL, the validation maps and those strings must change
 * together. getDao lazily creates one PelakDao_Impl bound to this database.
 */
package com.fenvirel.roomdatabase;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import dao.PelakDao;
import dao.PelakDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets getDao read the field without a lock and still see a fully built DAO when it is
   * non-null.
   */
  public volatile PelakDao _pelakDao;

  /**
   * Builds the open helper: the delegate below defines the schema, and the configuration supplies
   * the context, the file name and the helper factory.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given here is 1. The first string after the callback is the same literal that
    // createAllTables() writes into room_master_table, so change both together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running it on a file that already holds a table does
        // not fail. The NOT NULL columns are the ones onValidateSchema() expects with true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pelak` (`_id` INTEGER NOT NULL, `Ostan` TEXT NOT NULL, `Shahr` TEXT NOT NULL, `Harf` TEXT NOT NULL, `Adad` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // motor's Adad is TEXT while pelak's Adad is INTEGER; onValidateSchema checks each
        // column's type, so changing either affinity here means changing the matching Column entry
        // too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `motor` (`_id` INTEGER NOT NULL, `Ostan` TEXT NOT NULL, `Adad` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // active has DEFAULT 0, and onValidateSchema() expects the default "0". Change both together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `YadavarServ` (`Id` INTEGER NOT NULL, `Title` TEXT, `Important` TEXT, `lastServiceKm` TEXT, `nextServiceKm` TEXT, `nextServiceMonth` TEXT, `yadavarDate` TEXT, `active` INTEGER NOT NULL DEFAULT 0, `random` TEXT, PRIMARY KEY(`Id`))");
        // Apart from the key, ShCode is the only NOT NULL column in this table; Title, BigShahr,
        // Dgshahr and Rosta accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblTakhalof` (`Id` INTEGER NOT NULL, `Title` TEXT, `BigShahr` TEXT, `Dgshahr` TEXT, `Rosta` TEXT, `ShCode` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // All three EybYabi columns are NOT NULL, matching the true flags in its validation map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EybYabi` (`_id` INTEGER NOT NULL, `Eyb` TEXT NOT NULL, `Raf` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // room_master_table keeps one row with id 42; INSERT OR REPLACE overwrites that row on a
        // rerun instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee048b4c73ce4084dc69c3a2cd440699')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drops follow the creation order. None of the tables declares foreign keys, so no
        // drop is blocked by another table. room_master_table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `pelak`");
        _db.execSQL("DROP TABLE IF EXISTS `motor`");
        _db.execSQL("DROP TABLE IF EXISTS `YadavarServ`");
        _db.execSQL("DROP TABLE IF EXISTS `tblTakhalof`");
        _db.execSQL("DROP TABLE IF EXISTS `EybYabi`");
        // This loop only null-checks each entry of mCallbacks; it calls nothing on them.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Runs once after a new file's tables are created; as in dropAllTables, the callbacks are
      // only checked for null.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored in mDatabase before internalInitInvalidationTracker(_db) and before
        // each entry of mCallbacks is called, so all of them see it already assigned.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in list order, and each receives the same open database.
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration; DBUtil.dropFtsSyncTriggers removes FTS content-sync triggers so
      // they do not stand in the migration's way.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the five tables in creation order and returns at the first mismatch, so the
      // message names only that table; for example, if the file's motor.Adad were INTEGER, pelak
      // would pass and the result would be false with motor's expected and found info.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPelak = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type affinity, notNull, primary-key position (1 for the
        // single key column, 0 for the others), default value and a source flag.
        _columnsPelak.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsPelak.put("Ostan", new TableInfo.Column("Ostan", "TEXT", true, 0, null, 1));
        _columnsPelak.put("Shahr", new TableInfo.Column("Shahr", "TEXT", true, 0, null, 1));
        _columnsPelak.put("Harf", new TableInfo.Column("Harf", "TEXT", true, 0, null, 1));
        _columnsPelak.put("Adad", new TableInfo.Column("Adad", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPelak = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPelak = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPelak = new TableInfo("pelak", _columnsPelak, _foreignKeysPelak, _indicesPelak);
        // TableInfo.read loads the columns, foreign keys and indices the file actually has, and
        // equals compares them with the expected description built above.
        final TableInfo _existingPelak = TableInfo.read(_db, "pelak");
        if (! _infoPelak.equals(_existingPelak)) {
          return new RoomOpenHelper.ValidationResult(false, "pelak(com.fenvirel.roomdatabase.model.Pelak).\n"
                  + " Expected:\n" + _infoPelak + "\n"
                  + " Found:\n" + _existingPelak);
        }
        // motor expects three columns, all NOT NULL, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsMotor = new HashMap<String, TableInfo.Column>(3);
        _columnsMotor.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsMotor.put("Ostan", new TableInfo.Column("Ostan", "TEXT", true, 0, null, 1));
        _columnsMotor.put("Adad", new TableInfo.Column("Adad", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMotor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMotor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMotor = new TableInfo("motor", _columnsMotor, _foreignKeysMotor, _indicesMotor);
        final TableInfo _existingMotor = TableInfo.read(_db, "motor");
        if (! _infoMotor.equals(_existingMotor)) {
          return new RoomOpenHelper.ValidationResult(false, "motor(com.fenvirel.roomdatabase.model.Motor).\n"
                  + " Expected:\n" + _infoMotor + "\n"
                  + " Found:\n" + _existingMotor);
        }
        // YadavarServ allows null in every column except Id and active.
        final HashMap<String, TableInfo.Column> _columnsYadavarServ = new HashMap<String, TableInfo.Column>(9);
        _columnsYadavarServ.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsYadavarServ.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("Important", new TableInfo.Column("Important", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("lastServiceKm", new TableInfo.Column("lastServiceKm", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("nextServiceKm", new TableInfo.Column("nextServiceKm", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("nextServiceMonth", new TableInfo.Column("nextServiceMonth", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("yadavarDate", new TableInfo.Column("yadavarDate", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("active", new TableInfo.Column("active", "INTEGER", true, 0, "0", 1));
        _columnsYadavarServ.put("random", new TableInfo.Column("random", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYadavarServ = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYadavarServ = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYadavarServ = new TableInfo("YadavarServ", _columnsYadavarServ, _foreignKeysYadavarServ, _indicesYadavarServ);
        final TableInfo _existingYadavarServ = TableInfo.read(_db, "YadavarServ");
        if (! _infoYadavarServ.equals(_existingYadavarServ)) {
          return new RoomOpenHelper.ValidationResult(false, "YadavarServ(com.fenvirel.roomdatabase.model.YadavarServiceRoom).\n"
                  + " Expected:\n" + _infoYadavarServ + "\n"
                  + " Found:\n" + _existingYadavarServ);
        }
        // tblTakhalof expects six columns with no foreign keys or indices; a different nullability
        // on any of them fails validation.
        final HashMap<String, TableInfo.Column> _columnsTblTakhalof = new HashMap<String, TableInfo.Column>(6);
        _columnsTblTakhalof.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsTblTakhalof.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("BigShahr", new TableInfo.Column("BigShahr", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("Dgshahr", new TableInfo.Column("Dgshahr", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("Rosta", new TableInfo.Column("Rosta", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("ShCode", new TableInfo.Column("ShCode", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblTakhalof = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblTakhalof = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblTakhalof = new TableInfo("tblTakhalof", _columnsTblTakhalof, _foreignKeysTblTakhalof, _indicesTblTakhalof);
        final TableInfo _existingTblTakhalof = TableInfo.read(_db, "tblTakhalof");
        if (! _infoTblTakhalof.equals(_existingTblTakhalof)) {
          return new RoomOpenHelper.ValidationResult(false, "tblTakhalof(com.fenvirel.roomdatabase.model.TblTakhlof).\n"
                  + " Expected:\n" + _infoTblTakhalof + "\n"
                  + " Found:\n" + _existingTblTakhalof);
        }
        // EybYabi is checked last, so its mismatch is reported only when the four tables before it
        // match.
        final HashMap<String, TableInfo.Column> _columnsEybYabi = new HashMap<String, TableInfo.Column>(3);
        _columnsEybYabi.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsEybYabi.put("Eyb", new TableInfo.Column("Eyb", "TEXT", true, 0, null, 1));
        _columnsEybYabi.put("Raf", new TableInfo.Column("Raf", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEybYabi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEybYabi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEybYabi = new TableInfo("EybYabi", _columnsEybYabi, _foreignKeysEybYabi, _indicesEybYabi);
        final TableInfo _existingEybYabi = TableInfo.read(_db, "EybYabi");
        if (! _infoEybYabi.equals(_existingEybYabi)) {
          return new RoomOpenHelper.ValidationResult(false, "EybYabi(com.fenvirel.roomdatabase.model.EybYabiRoom).\n"
                  + " Expected:\n" + _infoEybYabi + "\n"
                  + " Found:\n" + _existingEybYabi);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ee048b4c73ce4084dc69c3a2cd440699", "0a585310f10225567c1ce713f2c4a490");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Without a context the SQLite configuration cannot be built, so this fails before any helper
    // exists.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The name chooses which file the helper opens; the callback routes create, open and migrate
    // events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These five names must match the tables created in createAllTables().
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pelak","motor","YadavarServ","tblTakhalof","EybYabi");
  }

  @Override
  public void clearAllTables() {
    // A call on the main thread fails here, because the deletes, the checkpoint and VACUUM all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pelak`");
      _db.execSQL("DELETE FROM `motor`");
      _db.execSQL("DELETE FROM `YadavarServ`");
      _db.execSQL("DELETE FROM `tblTakhalof`");
      _db.execSQL("DELETE FROM `EybYabi`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, and the WAL checkpoint then writes the changes
      // back to the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Only PelakDao is listed, and its empty list means it needs no type converters.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(PelakDao.class, Collections.emptyList());
    return _result;
  }

  /**
   * No auto-migration specs are required; the only migration is the manual one that AppDatabase
   * adds.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so Room runs no auto-migrations for this database.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Double-checked lazy creation: later calls take the unlocked read, and the locked recheck makes
   * two threads that both saw null share one PelakDao_Impl.
   */
  @Override
  public PelakDao getDao() {
    if (_pelakDao != null) {
      return _pelakDao;
    } else {
      synchronized(this) {
        if(_pelakDao == null) {
          _pelakDao = new PelakDao_Impl(this);
        }
        return _pelakDao;
      }
    }
  }
}
