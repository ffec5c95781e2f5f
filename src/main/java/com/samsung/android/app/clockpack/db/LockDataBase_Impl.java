/*
 * Concrete Room database over the single `lock_profiles` table. createOpenHelper wraps a
 * RoomOpenHelper, with a DatabaseCallback given this instance as host, in the configured SQLite
 * helper factory. onDatabaseOpened stores the opened database and starts invalidation tracking on
 * it. getLockProfileDao lazily builds one DbHelper shared by all callers, and clearAllTables
 * empties the table and then compacts the file.
 */
package com.samsung.android.app.clockpack.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lockprofile.DbHelper;
import lockprofile.LockProfileConverters;

import app.talrivio.DatabaseCallback;

public final class LockDataBase_Impl extends LockDataBase implements DatabaseCallback.Host {

    /**
     * Volatile so the unlocked read in getLockProfileDao sees a fully constructed DbHelper
     * published by another thread.
     */
    public volatile DbHelper lockProfileDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only `lock_profiles` is observed for changes, so the shadow-table and view maps stay
        // empty.
        return new InvalidationTracker(this, shadowTables, viewTables, "lock_profiles");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper is the callback SQLite invokes on create, upgrade and open, and it passes
        // schema work to the DatabaseCallback delegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new DatabaseCallback(this, 1), "8c0356ca3fb01968ea453eaf9c6caeb6", "5f68d13d80ebba1ce12edd3db31c1426");
        if (config.context != null) {
            SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                    .name(config.name).callback(openHelper).build();
            return config.sqliteOpenHelperFactory.create(configuration);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, unless the configuration allows main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `lock_profiles`");
            setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failed DELETE is rolled back and the transaction is always
            // closed.
            endTransaction();
            // The full checkpoint moves WAL content into the main file first, so VACUUM can then
            // reclaim the freed pages.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction, so it is skipped when an outer transaction
            // is still active.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // Declares that DbHelper needs LockProfileConverters, so Room checks that this converter
        // is available.
        hashMap.put(DbHelper.class, Arrays.<Class<?>>asList(LockProfileConverters.class));
        return hashMap;
    }

    @Override
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final List<? extends RoomDatabase.Callback> getDatabaseCallbacks() {
        return mCallbacks;
    }

    @Override
    public final DbHelper getLockProfileDao() {
        DbHelper helper;
        // Fast path: once the DbHelper exists, it is returned without taking the lock.
        if (this.lockProfileDao != null) {
            return this.lockProfileDao;
        }
        synchronized (this) {
            // Re-checked under the lock, so two racing first callers still create only one
            // DbHelper.
            if (this.lockProfileDao == null) {
                this.lockProfileDao = new DbHelper(this);
            }
            helper = this.lockProfileDao;
        }
        return helper;
    }
}
