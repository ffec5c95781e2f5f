package app.talrivio;

import a2.n_2;

import com.samsung.android.app.aodservice.common.provider.clockattrstorage.TalriVioDataBase_Impl;
import com.samsung.android.app.clockpack.db.LockDataBase_Impl;

import app.callbacks.u0_2;

import java.util.HashMap;
import java.util.HashSet;

import clock.style.b0_2;
import clock.style.c0_2;

import t1.a_2;
import t1.e_2;

import w1.b_2;

/**
 * Schema callback for two databases: variant 0 handles clock_attr and any other value handles
 * lock_profiles. The database field must be the matching implementation type, or the casts below
 * throw ClassCastException.
 */
public final class DatabaseCallback extends c0_2 {
    public final int variant;
    public final b0_2 database;

    public DatabaseCallback(b0_2 database, int variant) {
        super(1);
        this.variant = variant;
        this.database = database;
    }

    @Override
    public void i() {
    }

    @Override
    public void a(b_2 sqliteDb) {
        switch (variant) {
            case 0:
                // The composite primary key allows one value per (category, clock_type, key)
                // triple.
                sqliteDb.g("CREATE TABLE IF NOT EXISTS `clock_attr` (`category` INTEGER NOT NULL, `clock_type` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`category`, `clock_type`, `key`))");
                sqliteDb.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42 however often this runs.
                sqliteDb.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db17b4c1822f2186d6848e899a2b5b7e')");
                break;
            default:
                // id has no NOT NULL, matching the false flag given for id in l.
                sqliteDb.g("CREATE TABLE IF NOT EXISTS `lock_profiles` (`id` INTEGER, `profile` TEXT NOT NULL, PRIMARY KEY(`id`))");
                sqliteDb.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqliteDb.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c0356ca3fb01968ea453eaf9c6caeb6')");
        }
    }

    @Override
    public void j(b_2 sqliteDb) {
        switch (variant) {
            case 0:
                // Both branches make the same call, so variant makes no difference here.
                com.samsung.context.sdk.samsunganalytics.internal.sender.b_2.e(sqliteDb);
                break;
            default:
                com.samsung.context.sdk.samsunganalytics.internal.sender.b_2.e(sqliteDb);
        }
    }

    @Override
    public void c(b_2 sqliteDb) {
        switch (variant) {
            case 0:
                sqliteDb.g("DROP TABLE IF EXISTS `clock_attr`");
                TalriVioDataBase_Impl talriVioDb = (TalriVioDataBase_Impl) database;
                if (talriVioDb.f != null && talriVioDb.f.size() > 0) {
                    n_2.w(talriVioDb.f.get(0));
                    throw null;
                }
                break;
            default:
                sqliteDb.g("DROP TABLE IF EXISTS `lock_profiles`");
                LockDataBase_Impl lockDb = (LockDataBase_Impl) database;
                if (lockDb.f != null && lockDb.f.size() > 0) {
                    n_2.w(lockDb.f.get(0));
                    throw null;
                }
        }
    }

    @Override
    public void f(b_2 db) {
        switch (variant) {
            case 0:
                TalriVioDataBase_Impl talriVioDb = (TalriVioDataBase_Impl) database;
                if (talriVioDb.f != null && talriVioDb.f.size() > 0) {
                    n_2.w(talriVioDb.f.get(0));
                    throw null;
                }
                break;
            default:
                LockDataBase_Impl lockDb = (LockDataBase_Impl) database;
                if (lockDb.f != null && lockDb.f.size() > 0) {
                    n_2.w(lockDb.f.get(0));
                    throw null;
                }
        }
    }

    @Override
    public void h(b_2 db) {
        switch (variant) {
            case 0:
                ((TalriVioDataBase_Impl) database).a = db;
                ((TalriVioDataBase_Impl) database).i(db);
                TalriVioDataBase_Impl talriVioDb = (TalriVioDataBase_Impl) database;
                if (talriVioDb.f != null && talriVioDb.f.size() > 0) {
                    n_2.w(((TalriVioDataBase_Impl) database).f.get(0));
                    throw null;
                }
                break;
            default:
                ((LockDataBase_Impl) database).a = db;
                ((LockDataBase_Impl) database).i(db);
                LockDataBase_Impl lockDb = (LockDataBase_Impl) database;
                if (lockDb.f != null && lockDb.f.size() > 0) {
                    n_2.w(((LockDataBase_Impl) database).f.get(0));
                    throw null;
                }
        }
    }

    @Override
    public u0_2 l(b_2 db) {
        int columnCount;
        switch (variant) {
            case 0:
                // Sizes the map for exactly the four columns added below.
                columnCount = 4;
                HashMap clockColumns = new HashMap<>(columnCount);
                // Entries must mirror the CREATE TABLE in a. category, clock_type and key carry 1,
                // 2 and 3 in PRIMARY KEY order, and value carries 0.
                clockColumns.put("category", new a_2("category", "INTEGER", true, 1, null, 1));
                clockColumns.put("clock_type", new a_2("clock_type", "INTEGER", true, 2, null, 1));
                clockColumns.put("key", new a_2("key", "TEXT", true, 3, null, 1));
                clockColumns.put("value", new a_2("value", "TEXT", true, 0, null, 1));
                HashSet clockForeignKeys = new HashSet<>(0);
                HashSet clockIndices = new HashSet<>(0);
                e_2 clockExpected = new e_2("clock_attr", clockColumns, clockForeignKeys, clockIndices);
                // Reads the table as it exists in db, for comparison with the expected shape.
                e_2 clockFound = e_2.a(db, "clock_attr");
                if (!clockExpected.equals(clockFound)) {
                    // Lists the expected shape before the found one so the two can be compared.
                    String clockMessage = "clock_attr(com.samsung.android.app.aodservice.common.provider.clockattrstorage.TalriVio).\n Expected:\n" + clockExpected + "\n Found:\n" + clockFound;
                    return new u0_2(clockMessage, false);
                }

                // A successful check carries a null message.
                return new u0_2(null, true);
            default:
                columnCount = 2;
                HashMap lockColumns = new HashMap<>(columnCount);
                // The false flag here matches the nullable id column in a.
                lockColumns.put("id", new a_2("id", "INTEGER", false, 1, null, 1));
                lockColumns.put("profile", new a_2("profile", "TEXT", true, 0, null, 1));
                HashSet lockForeignKeys = new HashSet<>(0);
                HashSet lockIndices = new HashSet<>(0);
                e_2 lockExpected = new e_2("lock_profiles", lockColumns, lockForeignKeys, lockIndices);
                e_2 lockFound = e_2.a(db, "lock_profiles");
                if (!lockExpected.equals(lockFound)) {
                    String lockMessage = "lock_profiles(com.samsung.android.app.clockpack.db.entity.LockProfileEntity).\n Expected:\n" + lockExpected + "\n Found:\n" + lockFound;
                    return new u0_2(lockMessage, false);
                }

                return new u0_2(null, true);
        }
    }
}
