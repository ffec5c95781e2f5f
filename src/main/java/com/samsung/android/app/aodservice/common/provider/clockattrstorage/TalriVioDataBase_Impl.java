/*
 * Room database backing the single clock_attr table. createOpenHelper wraps a DatabaseCallback,
 * built with this object as its host, in a RoomOpenHelper and passes it to the configuration's
 * SQLite helper factory. Once the database opens, onDatabaseOpened stores it and starts
 * invalidation tracking. No views, shadow tables or migrations are declared, and CommonUtils is
 * the one required type converter.
 */
package com.samsung.android.app.aodservice.common.provider.clockattrstorage;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import app.talrivio.CommonUtils;
import app.talrivio.DatabaseCallback;

public final class TalriVioDataBase_Impl extends TalriVioDataBase implements DatabaseCallback.Host {

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares these hash strings with the schema identity recorded in the database file when
    // it opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DatabaseCallback(this, 0), "db17b4c1822f2186d6848e899a2b5b7e", "4671bc6cfa4620f3ddecf77e27315eb9");
    final String _name = configuration.name;
    final Context _context = configuration.context;
    // Checked before building the SQLite configuration, which needs a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final Configuration _sqliteConfig = Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With empty shadow-table and view maps, only writes to clock_attr itself notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "clock_attr");
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CommonUtils.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final void clearAllTables() {
    // Room throws here when this is called on the main thread, unless main-thread queries were
    // allowed in the builder.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `clock_attr`");
      setTransactionSuccessful();
    } finally {
      // Runs even if the delete throws, and if setTransactionSuccessful was never reached, the
      // delete is rolled back.
      endTransaction();
    }
  }

  @Override
  public final void onDatabaseOpened(SupportSQLiteDatabase db) {
    // Stored first, because the invalidation tracker set up next works against this open database.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public final List<? extends RoomDatabase.Callback> getDatabaseCallbacks() {
    return mCallbacks;
  }
}
