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

import x0.f_2;
import x0.m_2;
import x0.w_2;

/**
 * Builds the open helper for five tables (pelak, motor, YadavarServ, tblTakhalof, EybYabi) and
 * hands out one shared PelakDao.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile PelakDao _pelakDao;

  @Override
  public a1.e_2 d(f_2 configuration) {
    // The version given here is 1. The first string after the callback is the same literal that
    // a() writes into room_master_table, so change both together.
    final w_2 _openCallback = new w_2(configuration, new w_2.a_2(1) {
      @Override
      public void a(a1.c_2 _db) {
        // Every CREATE uses IF NOT EXISTS, so running it on a file that already holds a table does
        // not fail. The NOT NULL columns are the ones g() expects with true.
        _db.g("CREATE TABLE IF NOT EXISTS `pelak` (`_id` INTEGER NOT NULL, `Ostan` TEXT NOT NULL, `Shahr` TEXT NOT NULL, `Harf` TEXT NOT NULL, `Adad` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `motor` (`_id` INTEGER NOT NULL, `Ostan` TEXT NOT NULL, `Adad` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // active has DEFAULT 0, and g() expects the default "0". Change both together.
        _db.g("CREATE TABLE IF NOT EXISTS `YadavarServ` (`Id` INTEGER NOT NULL, `Title` TEXT, `Important` TEXT, `lastServiceKm` TEXT, `nextServiceKm` TEXT, `nextServiceMonth` TEXT, `yadavarDate` TEXT, `active` INTEGER NOT NULL DEFAULT 0, `random` TEXT, PRIMARY KEY(`Id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `tblTakhalof` (`Id` INTEGER NOT NULL, `Title` TEXT, `BigShahr` TEXT, `Dgshahr` TEXT, `Rosta` TEXT, `ShCode` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `EybYabi` (`_id` INTEGER NOT NULL, `Eyb` TEXT NOT NULL, `Raf` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps a single row, overwritten on each run.
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee048b4c73ce4084dc69c3a2cd440699')");
      }

      @Override
      public void b(a1.c_2 _db) {
        // IF EXISTS lets the drop go on when a table is absent.
        _db.g("DROP TABLE IF EXISTS `pelak`");
        _db.g("DROP TABLE IF EXISTS `motor`");
        _db.g("DROP TABLE IF EXISTS `YadavarServ`");
        _db.g("DROP TABLE IF EXISTS `tblTakhalof`");
        _db.g("DROP TABLE IF EXISTS `EybYabi`");
        // This loop only null-checks each entry of g; it calls nothing on them.
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(a1.c_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(a1.c_2 _db) {
        // The database is stored in a before k(_db) and before each entry of g is called, so all
        // of them see it already assigned.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.k(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(a1.c_2 _db) {
        z0.c_2.a(_db);
      }

      @Override
      public w_2.b_2 g(a1.c_2 _db) {
        // The map capacity equals the column count (5). Arguments are name, type, not-null flag, a
        // value that is 1 only on the key column and 0 otherwise, the default, and 1.
        final HashMap<String, z0.d_2.a_2> _columnsPelak = new HashMap<String, z0.d_2.a_2>(5);
        _columnsPelak.put("_id", new z0.d_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsPelak.put("Ostan", new z0.d_2.a_2("Ostan", "TEXT", true, 0, null, 1));
        _columnsPelak.put("Shahr", new z0.d_2.a_2("Shahr", "TEXT", true, 0, null, 1));
        _columnsPelak.put("Harf", new z0.d_2.a_2("Harf", "TEXT", true, 0, null, 1));
        _columnsPelak.put("Adad", new z0.d_2.a_2("Adad", "INTEGER", true, 0, null, 1));
        final HashSet<z0.d_2.b_2> _foreignKeysPelak = new HashSet<z0.d_2.b_2>(0);
        final HashSet<z0.d_2.d_3> _indicesPelak = new HashSet<z0.d_2.d_3>(0);
        final z0.d_2 _infoPelak = new z0.d_2("pelak", _columnsPelak, _foreignKeysPelak, _indicesPelak);
        final z0.d_2 _existingPelak = z0.d_2.a(_db, "pelak");
        // The check stops at the first table that differs and returns false with both the expected
        // and the found layout. Tables after it are not compared.
        if (! _infoPelak.equals(_existingPelak)) {
          return new w_2.b_2(false, "pelak(com.fenvirel.roomdatabase.model.Pelak).\n"
                  + " Expected:\n" + _infoPelak + "\n"
                  + " Found:\n" + _existingPelak);
        }
        final HashMap<String, z0.d_2.a_2> _columnsMotor = new HashMap<String, z0.d_2.a_2>(3);
        _columnsMotor.put("_id", new z0.d_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsMotor.put("Ostan", new z0.d_2.a_2("Ostan", "TEXT", true, 0, null, 1));
        _columnsMotor.put("Adad", new z0.d_2.a_2("Adad", "TEXT", true, 0, null, 1));
        final HashSet<z0.d_2.b_2> _foreignKeysMotor = new HashSet<z0.d_2.b_2>(0);
        final HashSet<z0.d_2.d_3> _indicesMotor = new HashSet<z0.d_2.d_3>(0);
        final z0.d_2 _infoMotor = new z0.d_2("motor", _columnsMotor, _foreignKeysMotor, _indicesMotor);
        final z0.d_2 _existingMotor = z0.d_2.a(_db, "motor");
        if (! _infoMotor.equals(_existingMotor)) {
          return new w_2.b_2(false, "motor(com.fenvirel.roomdatabase.model.Motor).\n"
                  + " Expected:\n" + _infoMotor + "\n"
                  + " Found:\n" + _existingMotor);
        }
        final HashMap<String, z0.d_2.a_2> _columnsYadavarServ = new HashMap<String, z0.d_2.a_2>(9);
        _columnsYadavarServ.put("Id", new z0.d_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsYadavarServ.put("Title", new z0.d_2.a_2("Title", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("Important", new z0.d_2.a_2("Important", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("lastServiceKm", new z0.d_2.a_2("lastServiceKm", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("nextServiceKm", new z0.d_2.a_2("nextServiceKm", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("nextServiceMonth", new z0.d_2.a_2("nextServiceMonth", "TEXT", false, 0, null, 1));
        _columnsYadavarServ.put("yadavarDate", new z0.d_2.a_2("yadavarDate", "TEXT", false, 0, null, 1));
        // The default "0" must equal the DEFAULT 0 in the CREATE statement.
        _columnsYadavarServ.put("active", new z0.d_2.a_2("active", "INTEGER", true, 0, "0", 1));
        _columnsYadavarServ.put("random", new z0.d_2.a_2("random", "TEXT", false, 0, null, 1));
        final HashSet<z0.d_2.b_2> _foreignKeysYadavarServ = new HashSet<z0.d_2.b_2>(0);
        final HashSet<z0.d_2.d_3> _indicesYadavarServ = new HashSet<z0.d_2.d_3>(0);
        final z0.d_2 _infoYadavarServ = new z0.d_2("YadavarServ", _columnsYadavarServ, _foreignKeysYadavarServ, _indicesYadavarServ);
        final z0.d_2 _existingYadavarServ = z0.d_2.a(_db, "YadavarServ");
        if (! _infoYadavarServ.equals(_existingYadavarServ)) {
          return new w_2.b_2(false, "YadavarServ(com.fenvirel.roomdatabase.model.YadavarServiceRoom).\n"
                  + " Expected:\n" + _infoYadavarServ + "\n"
                  + " Found:\n" + _existingYadavarServ);
        }
        final HashMap<String, z0.d_2.a_2> _columnsTblTakhalof = new HashMap<String, z0.d_2.a_2>(6);
        _columnsTblTakhalof.put("Id", new z0.d_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsTblTakhalof.put("Title", new z0.d_2.a_2("Title", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("BigShahr", new z0.d_2.a_2("BigShahr", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("Dgshahr", new z0.d_2.a_2("Dgshahr", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("Rosta", new z0.d_2.a_2("Rosta", "TEXT", false, 0, null, 1));
        _columnsTblTakhalof.put("ShCode", new z0.d_2.a_2("ShCode", "INTEGER", true, 0, null, 1));
        final HashSet<z0.d_2.b_2> _foreignKeysTblTakhalof = new HashSet<z0.d_2.b_2>(0);
        final HashSet<z0.d_2.d_3> _indicesTblTakhalof = new HashSet<z0.d_2.d_3>(0);
        final z0.d_2 _infoTblTakhalof = new z0.d_2("tblTakhalof", _columnsTblTakhalof, _foreignKeysTblTakhalof, _indicesTblTakhalof);
        final z0.d_2 _existingTblTakhalof = z0.d_2.a(_db, "tblTakhalof");
        if (! _infoTblTakhalof.equals(_existingTblTakhalof)) {
          return new w_2.b_2(false, "tblTakhalof(com.fenvirel.roomdatabase.model.TblTakhlof).\n"
                  + " Expected:\n" + _infoTblTakhalof + "\n"
                  + " Found:\n" + _existingTblTakhalof);
        }
        final HashMap<String, z0.d_2.a_2> _columnsEybYabi = new HashMap<String, z0.d_2.a_2>(3);
        _columnsEybYabi.put("_id", new z0.d_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsEybYabi.put("Eyb", new z0.d_2.a_2("Eyb", "TEXT", true, 0, null, 1));
        _columnsEybYabi.put("Raf", new z0.d_2.a_2("Raf", "TEXT", true, 0, null, 1));
        final HashSet<z0.d_2.b_2> _foreignKeysEybYabi = new HashSet<z0.d_2.b_2>(0);
        final HashSet<z0.d_2.d_3> _indicesEybYabi = new HashSet<z0.d_2.d_3>(0);
        final z0.d_2 _infoEybYabi = new z0.d_2("EybYabi", _columnsEybYabi, _foreignKeysEybYabi, _indicesEybYabi);
        final z0.d_2 _existingEybYabi = z0.d_2.a(_db, "EybYabi");
        if (! _infoEybYabi.equals(_existingEybYabi)) {
          return new w_2.b_2(false, "EybYabi(com.fenvirel.roomdatabase.model.EybYabiRoom).\n"
                  + " Expected:\n" + _infoEybYabi + "\n"
                  + " Found:\n" + _existingEybYabi);
        }
        // Reached only when all five tables match.
        return new w_2.b_2(true, null);
      }

      @Override
      public void e(a1.c_2 _db) {
      }
    }, "ee048b4c73ce4084dc69c3a2cd440699", "0a585310f10225567c1ce713f2c4a490");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Throws IllegalArgumentException for a null context. The callback above has already been
    // built by then, but not yet used.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final a1.e_2.b_2 _sqliteConfig = new a1.e_2.b_2(_context, _name, _openCallback, false);
    final a1.e_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public m_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These five names must match the tables created in a().
    return new m_2(this, _shadowTablesMap, _viewTables, "pelak","motor","YadavarServ","tblTakhalof","EybYabi");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    // PelakDao is the only entry, with an empty list.
    _result.put(PelakDao.class, Collections.emptyList());
    return _result;
  }

  @Override
  public Set<Class<? extends y0.a_2>> f() {
    final HashSet<Class<? extends y0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends y0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<y0.b_2> e(
      Map<Class<? extends y0.a_2>, y0.a_2> autoMigrationSpecs) {
    // Returns an empty list. migration1To2 is added through the builder in AppDatabase, not here.
    return Arrays.asList();
  }

  @Override
  public PelakDao getDao() {
    // Double-checked locking: the volatile field lets the fast path return a fully built instance,
    // and the lock ensures at most one PelakDao_Impl per database.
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
