package app.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import java.util.ArrayList;

/**
 * While the device is in direct boot (encrypted), every operation refuses and returns -1, false,
 * null or nothing.
 */
public final class SqliteDatabaseAdapter implements StorageAdapter {

    public final SQLiteOpenHelper openHelper;
    public final Context context;

    public SqliteDatabaseAdapter(ClockDbHelper dbHelper, Context context) {

        this.openHelper = dbHelper;
        this.context = context;
    }

    @Override
    public final synchronized long insert(DbTable item) {

        // Stays 0 if insert throws. -1 means direct boot or no database; SQLiteDatabase.insert
        // also returns -1 on failure.
        long result = 0; // 0 is prohibited in autoincrement

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "insert : cannot insert in direct boot mode", LogLevel.IMPORTANT);
            return -1;
        }

        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = openHelper.getWritableDatabase();

            if (null == sqLiteDatabase) {

                ClockLog.logError("SQLiteOpenHelperAdapter", "insert : null mDBHelper");
                return -1;
            } else {

                sqLiteDatabase.beginTransaction();

                ContentValues contentValues = item.getContentValues();

                do {
                    result = sqLiteDatabase.insert(item.getTableName(), null, contentValues);

                } while (false);

                // Without this, endTransaction rolls the insert back.
                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (SQLException e) {

            e.printStackTrace();
        } finally {

            if (null != sqLiteDatabase) {
                sqLiteDatabase.endTransaction();
            }
        }

        return result;
    }

    /**
     * Creates every table in one transaction, so an SQLException rolls back all of them. Unlike
     * insert, delete, query and update, this is not synchronized.
     */
    @Override
    public final void applyBatch(ArrayList orms) {
        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "create : cannot create in direct boot mode", LogLevel.IMPORTANT);
            return;
        }

        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = openHelper.getWritableDatabase();

            ClockLog.i("SQLiteOpenHelperAdapter", "ver : " + sqLiteDatabase.getVersion(), LogLevel.IMPORTANT);

            sqLiteDatabase.beginTransaction();

            for (Object orm : orms) {

                DbTable dbTable = (DbTable) orm;
                String createTableString = dbTable.getCreateTableSql();

                sqLiteDatabase.execSQL(createTableString);
                ClockLog.i("SQLiteOpenHelperAdapter", "create " + createTableString, LogLevel.IMPORTANT);
            }

            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {

            e.printStackTrace();
        } finally {

            // If getVersion throws after the database was opened, no transaction was begun and
            // endTransaction throws IllegalStateException. Catching it keeps that from escaping
            // the finally block.
            try {

                if (null != sqLiteDatabase) {
                    sqLiteDatabase.endTransaction();
                }
            } catch (IllegalStateException illegalStateException) {

                illegalStateException.printStackTrace();
            }
        }
    }


    /**
     * True only when exactly one row with the item's UID was deleted.
     */
    @Override
    public final synchronized boolean delete(DbTable item) {

        boolean result = false;

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "delete : cannot delete in direct boot mode", LogLevel.IMPORTANT);
        } else {

            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = openHelper.getWritableDatabase();

                result = deleteInner(sqLiteDatabase, item);
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public final void close() {
        openHelper.close();
    }

    @Override
    public final synchronized ArrayList query(DbTable item, final String where, final String[] args, final String order) {

        ArrayList result = null;

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "query : cannot query in direct boot mode", LogLevel.IMPORTANT);
            return null;
        }

        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = openHelper.getWritableDatabase();

            result = queryInner(sqLiteDatabase, item, where, args, order);
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final synchronized boolean updateItem(DbTable item) {

        boolean result = false;

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "update : cannot update in direct boot mode", LogLevel.IMPORTANT);
        } else {

            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = openHelper.getWritableDatabase();

                result = updateInner(sqLiteDatabase, item);
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * whereClause must be a single column name, because "=?" is appended. Example: "key" with args
     * {"x"} deletes rows where key = 'x'.
     */
    public final void deleteAsSql(KeyValueSetting item, String whereClause, String[] args) {

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "deleteAsSQL : cannot deleteAsSQL in direct boot mode", LogLevel.IMPORTANT);
            return;
        }

        // Opened outside the try, so a failure to open propagates to the caller instead of being
        // printed.
        SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();

            sqLiteDatabase.delete(item.getTableName(),
                    whereClause + "=?",
                    args);

            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            sqLiteDatabase.endTransaction();
        }
    }

    public final boolean deleteInner(SQLiteDatabase sqLiteDatabase, DbTable storageORM) {
        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "deleteInner : cannot deleteInner in direct boot mode", LogLevel.IMPORTANT);
            return false;
        }

        if (null == storageORM) {

            ClockLog.logError("SQLiteOpenHelperAdapter", "deleteInner: null item");
            return false;
        } else {

            // Unboxing throws NullPointerException when the UID is null, so the item must carry a
            // UID, for example from parseCursor. -1 is treated as invalid.
            long uid = (Long) storageORM.uidColumn.value;

            if (-1L != uid) {

                int result = 0;

                try {
                    sqLiteDatabase.beginTransaction();

                    result = sqLiteDatabase.delete(storageORM.getTableName(),
                            storageORM.uidColumn.name + "=?",
                            new String[]{String.valueOf(uid)});

                    sqLiteDatabase.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {

                    sqLiteDatabase.endTransaction();
                }

                // 0 when no row matched or the delete threw, so either case returns false.
                return (1 == result);
            } else {

                ClockLog.logError("SQLiteOpenHelperAdapter", "deleteInner: Item has invalid UID.");
                return false;
            }
        }
    }

    /**
     * The insert result is discarded, so callers get no indication of failure.
     */
    public final void insertAsSql(KeyValueSetting item, ContentValues contentValues) {

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "insertAsSQL : cannot insertAsSQL in direct boot mode", LogLevel.IMPORTANT);
            return;
        }

        SQLiteDatabase sqLiteDatabase = null;

        try {
            sqLiteDatabase = openHelper.getWritableDatabase();

            if (null == sqLiteDatabase) {

                ClockLog.logError("SQLiteOpenHelperAdapter", "insertAsSQL : null mDBHelper");
            } else {

                sqLiteDatabase.beginTransaction();

                sqLiteDatabase.insert(item.getTableName(),
                        null,
                        contentValues);

                sqLiteDatabase.setTransactionSuccessful();
            }
        } catch (SQLException e) {

            e.printStackTrace();
        } finally {

            if (null != sqLiteDatabase) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * The caller owns the returned cursor and must close it. Returns null in direct boot or when
     * the query throws. The distinct array is passed as the projection.
     */
    public final Cursor queryAsSql(DbTable item, String[] distinct, final String SQL, final String[] values, final String group) {

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "queryAsSQL : cannot queryAsSQL in direct boot mode", LogLevel.IMPORTANT);
            return null;
        }

        Cursor cursor = null;

        try {
            SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(item.getTableName());
            cursor = builder.query(sqLiteDatabase,
                    distinct,
                    SQL,
                    values,
                    null,
                    null,
                    group);
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Each row becomes a fresh instance of storageORM's class, created with its no-arg
     * constructor. A class without an accessible one has every row skipped.
     */
    public final ArrayList queryInner(SQLiteDatabase sqLiteDatabase, DbTable storageORM, final String where, final String[] args, final String order) {
        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "queryInner : cannot queryInner in direct boot mode", LogLevel.IMPORTANT);
            return null;
        }

        if (null == storageORM) {

            ClockLog.logError("SQLiteOpenHelperAdapter", "queryInner: null item");
            return null;
        }

        ArrayList result = new ArrayList();

        Cursor cursor = null;

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(storageORM.getTableName());

        try {
            cursor = builder.query(sqLiteDatabase,
                    null,
                    where,
                    args,
                    null,
                    null,
                    order);

            if (null == cursor) {

                ClockLog.logError("SQLiteOpenHelperAdapter", "queryInner: " + storageORM.getTableName() + " is NULL");
                return null;
            } else {

                while (cursor.moveToNext()) {

                    DbTable item = null;
                    try {
                        item = (DbTable) storageORM.getClass().newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    if (null != item) {

                        item.parseCursor(cursor);
                        result.add(item);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including when parsing a row throws, so the cursor is never left
            // open.
            if (null != cursor) {
                cursor.close();
            }
        }

        // An empty result is reported as null, the same as a failed query.
        return (0 == result.size()) ? null : result;
    }

    /**
     * selection and args are passed through unchanged; a null selection updates every row of the
     * table.
     */
    public final void updateAsSql(KeyValueSetting item, ContentValues contentValues, String selection, String[] args) {

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "updateAsSQL : cannot updateAsSQL in direct boot mode", LogLevel.IMPORTANT);
            return;
        }

        SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
        try {
            sqLiteDatabase.beginTransaction();

            sqLiteDatabase.update(item.getTableName(),
                    contentValues,
                    selection,
                    args);

            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {

            sqLiteDatabase.endTransaction();
        }
    }

    public final boolean updateInner(SQLiteDatabase sqLiteDatabase, DbTable storageORM) {

        if (ClockPackUtils.isDeviceEncrypted(context)) {

            ClockLog.i("SQLiteOpenHelperAdapter", "updateInner : cannot updateInner in direct boot mode", LogLevel.IMPORTANT);
            return false;
        }

        Column uidColumn = storageORM.uidColumn;
        // A null UID throws NullPointerException here, and -1 is rejected below.
        long uid = (Long) uidColumn.value;

        if (-1L != uid) {

            int result = 0;

            String whereClause = uidColumn.name + "=?";
            String[] args = new String[]{String.valueOf(uid)};

            // Includes the UID column and every null value, so the whole row is overwritten, not
            // just the changed fields.
            ContentValues contentValues = storageORM.getContentValues();

            try {
                sqLiteDatabase.beginTransaction();

                result = sqLiteDatabase.update(storageORM.getTableName(),
                        contentValues,
                        whereClause,
                        args);

                sqLiteDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }

            // True only if exactly one row was updated.
            return (1 == result);
        } else {

            ClockLog.logError("SQLiteOpenHelperAdapter", "update: Item has invalid UID.");
            return false;
        }
    }
}
