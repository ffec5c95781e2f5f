/*
 * Data access for lock_profiles, built on a Room database. The constructor prepares one insert
 * adapter and two shared delete statements, all tied to that database. Each write method checks
 * the calling context, opens a transaction, runs its statement and marks the transaction
 * successful before ending it, so a failure rolls the write back. The read methods run a pooled
 * query and return the raw cursor. The profile column is filled through the converter instance the
 * database holds.
 */
package lockprofile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.app.clockpack.db.entity.LockProfileEntity;

/**
 * Data access for the lock_profiles table (id, profile). Profiles are written as JSON through the
 * database's LockProfileConverters. Cursor results belong to the caller, who must close them.
 */
public final class DbHelper {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<LockProfileEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public DbHelper(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LockProfileEntity>(database) {
            @Override
            protected String createQuery() {
                // A row with the same id is replaced.
                return "INSERT OR REPLACE INTO `lock_profiles` (`id`,`profile`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LockProfileEntity entity) {
                // A null id is bound as SQL NULL; passing it to bindLong would unbox null and
                // throw.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // The converter is fetched from the database on each bind, so it is the one
                // instance registered with that database.
                statement.bindString(2, converters().fromProfile(entity.getLockProfile()));
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM lock_profiles WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM lock_profiles";
            }
        };
    }

    public final LockProfileConverters converters() {
        return database.getTypeConverter(LockProfileConverters.class);
    }

    public final void insertProfile(LockProfileEntity entity) {
        // Room throws here if the call is made inside a suspending transaction, where a blocking
        // transaction could deadlock.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            // Without this mark, endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void deleteProfile(long id) {
        database.assertNotSuspendingTransaction();
        // The statement is shared and reused, so it must go back through release, which the
        // finally block does even when the delete throws.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released only after the transaction ends, so the next caller gets a statement that
            // is no longer in use.
            deleteStatement.release(statement);
        }
    }

    public final void deleteAllProfiles() {
        database.assertNotSuspendingTransaction();
        // No argument is bound, so every row is deleted.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    public final Cursor getProfile(long id) {
        // The 1 is the number of bind arguments, which must match the single placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lock_profiles WHERE id = ?", 1);
        query.bindLong(1, id);
        // Gives a cursor over the rows with this id, empty when there are none.
        return database.query(query);
    }

    public final Cursor getAllProfiles() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lock_profiles", 0);
        return database.query(query);
    }
}
