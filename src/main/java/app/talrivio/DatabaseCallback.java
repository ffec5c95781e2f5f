/*
 * Room's open helper drives this delegate: it calls createAllTables for a new file, onPreMigrate
 * and onPostMigrate around a migration, dropAllTables before a destructive rebuild,
 * onValidateSchema to compare the table on disk with the expected shape, and onCreate and onOpen
 * afterwards. The variant fixed at construction picks the single table that every hook creates,
 * drops or checks. The lifecycle hooks then relay to the callback list that the Host lends.
 */
package app.talrivio;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Schema callback for two databases: variant 0 handles clock_attr and any other value handles
 * lock_profiles. The database must implement Host, which opens it and lends its callbacks, since
 * those members of RoomDatabase are visible only to its subclasses.
 */
public final class DatabaseCallback extends RoomOpenHelper.Delegate {

    /**
     * What the generated database lends to its schema callback.
     */
    public interface Host {
        /**
         * Called from onOpen with the connection that was just opened, before any callback runs.
         */
        void onDatabaseOpened(SupportSQLiteDatabase db);

        /**
         * May return null, and every loop here checks for that and then notifies no one.
         */
        List<? extends RoomDatabase.Callback> getDatabaseCallbacks();
    }

    /**
     * Only 0 is special, and any other value, such as 1 or -1, selects the lock_profiles schema.
     */
    public final int variant;
    /**
     * Must also implement Host, because each hook casts it and the cast throws ClassCastException
     * otherwise.
     */
    public final RoomDatabase database;

    public DatabaseCallback(RoomDatabase database, int variant) {
        // Passes schema version 1 to the parent delegate.
        super(1);
        this.variant = variant;
        this.database = database;
    }

    /**
     * Left empty, so nothing runs after a migration for either variant.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase sqliteDb) {
        switch (variant) {
            case 0:
                sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `clock_attr` (`category` INTEGER NOT NULL, `clock_type` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`category`, `clock_type`, `key`))");
                // The master table records the schema's identity hash, and INSERT OR REPLACE keyed
                // on id 42 keeps one row even when this runs again.
                sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqliteDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db17b4c1822f2186d6848e899a2b5b7e')");
                break;
            default:
                sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `lock_profiles` (`id` INTEGER, `profile` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Same master-table bookkeeping as variant 0, but with this schema's own hash.
                sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                sqliteDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c0356ca3fb01968ea453eaf9c6caeb6')");
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase sqliteDb) {
        // Both branches do the same thing: they drop the FTS sync triggers before the migration
        // starts.
        switch (variant) {
            case 0:
                DBUtil.dropFtsSyncTriggers(sqliteDb);
                break;
            default:
                DBUtil.dropFtsSyncTriggers(sqliteDb);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase sqliteDb) {
        switch (variant) {
            case 0:
                sqliteDb.execSQL("DROP TABLE IF EXISTS `clock_attr`");
                break;
            default:
                sqliteDb.execSQL("DROP TABLE IF EXISTS `lock_profiles`");
        }
        // The drop comes first, so each registered callback hears of the destructive migration
        // only after the table is gone.
        List<? extends RoomDatabase.Callback> callbacks = ((Host) database).getDatabaseCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(sqliteDb);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Passes the freshly created connection to each registered callback in list order.
        List<? extends RoomDatabase.Callback> callbacks = ((Host) database).getDatabaseCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The database keeps the opened connection and starts its invalidation tracking before
        // the callbacks run.
        ((Host) database).onDatabaseOpened(db);
        List<? extends RoomDatabase.Callback> callbacks = ((Host) database).getDatabaseCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        int columnCount;
        switch (variant) {
            case 0:
                columnCount = 4;
                // The expected shape mirrors the CREATE statement in createAllTables, so a change
                // to either must be matched in the other or validation fails.
                HashMap clockColumns = new HashMap<>(columnCount);
                // The fourth argument is the column's position in the primary key: category is 1,
                // clock_type is 2, key is 3, and value is 0 because it is not part of the key.
                clockColumns.put("category", new TableInfo.Column("category", "INTEGER", true, 1, null, 1));
                clockColumns.put("clock_type", new TableInfo.Column("clock_type", "INTEGER", true, 2, null, 1));
                clockColumns.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, 1));
                clockColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                HashSet clockForeignKeys = new HashSet<>(0);
                HashSet clockIndices = new HashSet<>(0);
                TableInfo clockExpected = new TableInfo("clock_attr", clockColumns, clockForeignKeys, clockIndices);
                TableInfo clockFound = TableInfo.read(db, "clock_attr");
                // TableInfo.equals compares the name, columns, foreign keys and indices, so, for
                // example, a value column that allowed NULL would fail, and the message would show
                // both shapes.
                if (!clockExpected.equals(clockFound)) {
                    String clockMessage = "clock_attr(com.samsung.android.app.aodservice.common.provider.clockattrstorage.TalriVio).\n Expected:\n" + clockExpected + "\n Found:\n" + clockFound;
                    return new RoomOpenHelper.ValidationResult(false, clockMessage);
                }

                // A valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            default:
                columnCount = 2;
                HashMap lockColumns = new HashMap<>(columnCount);
                // The id column is marked nullable (false) because its CREATE statement omits NOT
                // NULL, yet it is still at primary key position 1.
                lockColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                lockColumns.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, 1));
                HashSet lockForeignKeys = new HashSet<>(0);
                HashSet lockIndices = new HashSet<>(0);
                TableInfo lockExpected = new TableInfo("lock_profiles", lockColumns, lockForeignKeys, lockIndices);
                TableInfo lockFound = TableInfo.read(db, "lock_profiles");
                // A mismatch returns an invalid result whose message holds both the expected and
                // the found shapes, and nothing is thrown here.
                if (!lockExpected.equals(lockFound)) {
                    String lockMessage = "lock_profiles(com.samsung.android.app.clockpack.db.entity.LockProfileEntity).\n Expected:\n" + lockExpected + "\n Found:\n" + lockFound;
                    return new RoomOpenHelper.ValidationResult(false, lockMessage);
                }

                return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
