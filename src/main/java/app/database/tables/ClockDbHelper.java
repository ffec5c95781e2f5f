/*
 * SQLiteOpenHelper for the clock settings database, where the row classes registered with addTable
 * drive table creation in onCreate and column additions in onUpgrade. insertItems, queryItems and
 * deleteItem run generic row operations through a caller-supplied SQLiteDatabase, and the two that
 * write each use their own transaction. onUpgrade also rewrites stored settings according to the
 * old version. While it runs, it keeps the database being upgraded in the db field so that
 * getWritableDatabase returns that handle, and it clears the field again at the end.
 */
package app.database.tables;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.Collections;

import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.common.AodCommonSettingsUtils;
import aod.common.CalviLixLogger;

public final class ClockDbHelper extends SQLiteOpenHelper
{
    // ****************************************************************************************************************
    // fields ----
    // ****************************************************************************************************************
	public final ArrayList<DbTable> tables = new ArrayList<DbTable>();
	public final Context 			 context;
	/**
	 * Set to the database under upgrade at the start of onUpgrade and reset to null at the
	 * skip-clock-pack return and at the end, so getWritableDatabase can hand out that handle in
	 * between.
	 */
	public SQLiteDatabase           db;
	
	// ****************************************************************************************************************
    // constructor ----
    // ****************************************************************************************************************
	public ClockDbHelper(final Context context)
    {
        // Database file "logs" at schema version 14; a device holding a lower version gets
        // onUpgrade, and oldVersion selects the migration steps run there.
        super(context, "logs", null, 14);
        this.context = context;
    }
	
	// ****************************************************************************************************************
    // internal method group ----
    // ****************************************************************************************************************
	public final synchronized void resetClockType(final SQLiteDatabase db, final Category category)
	{
		// The row class chosen here decides which table is searched: AOD uses AodClockSetting and
		// any other category uses LockSettingsTable.
		final DbTable base = ( (Category.AOD == category) ? new AodClockSetting() : new LockSettingsTable() );
		
		final ArrayList<DbTable> clocks =
		        this.queryItems(db, base, "SETTING_KEY=?", new String[]{ "SELECTED_CLOCK_TYPE" } );
		
		// null means no SELECTED_CLOCK_TYPE row exists for this category, so there is nothing to
		// reset.
		if( clocks == null ) return;
		
        // When there is more than one clock-type row, none is kept and every row is deleted.
        if( clocks.size() > 1 )
        {
            ClockLog.logWithLevel("DBHelper", "onUpgrade: There are multiple Clock DB for " + category, LogLevel.HIGH_IMPORTANT);
            for ( final DbTable item : clocks ) this.deleteItem(db, item);
        }
        else
        {
        	for(final DbTable t : clocks)
        	{
        		if(t == null) continue;
        		// The stored value is parsed as an int clock id; a non-numeric value makes
        		// Integer.parseInt throw NumberFormatException.
        		final int id = Integer.parseInt( ( (Category.AOD == category) ? ( (AodClockSetting)t ) : ( (LockSettingsTable)t ) ).getValue() );
				// The row survives only if ClockInfoManager reports the same clock type for that
				// id; for example, a stored 5 whose lookup reports 3 is deleted, which leaves this
				// category with no clock-type row.
				if( id != ClockInfoManager.getInstance(this.context).getClockInfoOrDefault(id, category).getClockType() ) // reset to default
				{
					ClockLog.logWithLevel("DBHelper", "onUpgrade: change clock to default " + category, LogLevel.HIGH_IMPORTANT);
					this.deleteItem(db, t);
					return;
				}
        	}
        }
	}
	
	public final synchronized void deleteItem(final SQLiteDatabase db, final DbTable item)
    {
    	// Null items and a uid of -1 are logged and ignored; the cast below needs the uid column
    	// value to be a Long.
    	if ( item == null )
        {
            ClockLog.logError("DBHelper", "deleteInner: null item");
            return;
        }
        
        final Column uidField = item.uidColumn;
        final long uid = (Long) uidField.value;
        if ( uid == -1L )
        {
            ClockLog.logError("DBHelper", "deleteInner: Item has invalid UID.");
            return;
        }

        try {
            db.beginTransaction();
            // Rows are matched by the uid column alone; an SQLException is printed and, since
            // setTransactionSuccessful was not reached, endTransaction rolls the delete back.
            db.delete(item.getTableName(), uidField.name + "=?", new String[] { String.valueOf(uid) });
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
	
	@Override
	public final SQLiteDatabase getWritableDatabase()
	{
		// During onUpgrade this returns the database being upgraded, because SQLiteOpenHelper's
		// own getWritableDatabase throws when called recursively while the database is opening; at
		// other times the normal opening path runs.
		return ( this.db != null ) ? this.db : super.getWritableDatabase();
	}
	
	// ****************************************************************************************************************
    // method group ----
    // ****************************************************************************************************************
	public final void addTable(final DbTable item) { tables.add(item); }
	
	public final synchronized void insertItems(final SQLiteDatabase db, final ArrayList<DbTable> items)
    {
        // A null db or an empty list only logs an error; items itself must not be null.
        if (db == null)
        {
            ClockLog.logError("DBHelper", "insertListInner: null db");
            return;
        }
        
        if (items.size() == 0)
        {
            ClockLog.logError("DBHelper", "insertListInner: empty items");
            return;
        }

        try {
            db.beginTransaction();
            for ( final DbTable item : items )
            {
                // SQLiteDatabase.insert returns -1 on failure; such a row is only logged, and the
                // transaction still commits the other rows.
                final long result = db.insert(item.getTableName(), null, item.getContentValues());
                if (result < 0) ClockLog.logWarn("DBHelper", "insertListInner: error occurred");
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
	
    /**
     * Returns every row of baseItem's table that matches selection and selArgs, each as a new
     * instance of baseItem's runtime class filled by parseCursor, so that class needs an
     * accessible no-argument constructor. The result is null rather than empty when nothing
     * matches or the cursor is null. An SQLException is printed, and the rows parsed so far are
     * returned, or null if there are none.
     */
    public final synchronized ArrayList<DbTable> queryItems(final SQLiteDatabase db, final DbTable baseItem, final String selection, final String[] selArgs)
    {
        final ArrayList<DbTable> list = new ArrayList<>();

        try (Cursor cursor = db.query(baseItem.getTableName(), null, selection, selArgs, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DbTable item = null;
                	try
                	{
                		item = baseItem.getClass().newInstance();
                	}
                    catch ( InstantiationException | IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                	
                    if(item != null)
                	{
                		item.parseCursor(cursor);
                		list.add(item);
                	}
                }
            } else {
                ClockLog.logError("DBHelper", "queryInner: " + baseItem.getTableName() + " is NULL");
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return (list.size() == 0) ? null : list;
    }
	
	// ****************************************************************************************************************
    // override method group ----
    // ****************************************************************************************************************
	@Override
	public final void onCreate(final SQLiteDatabase db)
    {
		// Runs once, when the database file is first created, so tables must be registered through
		// addTable before the first open; only the list's contents at that moment are created.
		ClockLog.logWithLevel("DBHelper", "onCreate", LogLevel.IMPORTANT);

        final Context context = this.context;

        // Unless clock pack support is skipped, system settings and logger status entries are
        // written with fixed starting values as part of first creation.
        if( !FeatureFlags.SKIP_CLOCK_PACK )
        {
            final ContentResolver resolver = context.getContentResolver();
            ClockPackUtils.putSystemSetting(resolver, "aod_content_type", 0);
            AodCommonSettingsUtils.resetAodTimes(context);
            AodCommonSettingsUtils.setTapToShow(context);

            final CalviLixLogger aodLogger = CalviLixLogger.INSTANCE;
            aodLogger.updateStatusData("2023", String.valueOf(0));
            aodLogger.updateStatusData("2024", String.valueOf(0));

            ClockPackUtils.putSystemSetting(resolver, "night_mode_start_time", 1260);
            ClockPackUtils.putSystemSetting(resolver, "night_mode_end_time", 420);
            ClockPackUtils.putSystemSetting(resolver, "aod_edgeclock_pos", 1);
            ClockPackUtils.putSystemSetting(resolver, "aod_notifications", 1);
        }

		try
		{
			// All CREATE statements share one transaction, so a failure in any table rolls back
			// every table and is only logged.
			db.beginTransaction();
			for( final DbTable table : this.tables )
			{
				db.execSQL( table.getCreateTableSql() );
				ClockLog.logWithLevel("DBHelper", "create : " + table.getTableName(), LogLevel.IMPORTANT);
			}
			db.setTransactionSuccessful();
		}
		catch (SQLException e)
		{
			ClockLog.logError("DBHelper", "create failed : " + e.getMessage());
		}
		finally
		{
			db.endTransaction();
		}
    }
    
	@Override
	public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {  }
	
	@Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{
		// Stored first so that getWritableDatabase returns this db to any code called during the
		// migration.
		this.db = db;
		ClockLog.logWithLevel("DBHelper", CommonUtils.concatIntStringInt("onUpgrade : ", oldVersion, " -> ", newVersion), LogLevel.HIGH_IMPORTANT);
		if( oldVersion == newVersion ) return;
		
		final ArrayList<String> changes = new ArrayList<String>();
		
		// A query on each registered table yields its current column names, and getAddColumnSqls
		// receives them and returns the statements to run; a table the query cannot read raises
		// SQLiteException and is skipped with a log entry.
		for ( final DbTable table : this.tables )
        {
            final String tableName = table.getTableName();
            
            try (final Cursor cursor = db.query(tableName, null, null, null, null, null, null))
            {
                final ArrayList<String> names = new ArrayList<>();
                if(cursor != null) Collections.addAll(names, cursor.getColumnNames());

                changes.addAll( table.getAddColumnSqls(names) );
            } 
            catch (final SQLiteException e)
            {
                final String className = table.getClass().getSimpleName();
                ClockLog.logWithLevel("DBHelper", "onUpgrade: skipped " + className + ' ' + e.getMessage(), LogLevel.IMPORTANT);
            }
        }
		
		// All collected statements run in one transaction, so one failing statement rolls back all
		// of them.
		if( changes.size() > 0 )
		{
			db.beginTransaction();
			try
			{
				for(final String sql : changes) db.execSQL(sql);
				
				db.setTransactionSuccessful();
			}
			catch (final SQLiteException e)
			{
				ClockLog.logError("DBHelper", "update failed : " + e.getMessage());
			}
			finally
			{
				db.endTransaction();
				ClockLog.logWithLevel("DBHelper", "db update successfully. changes : " + changes.size(), LogLevel.IMPORTANT);
			}
		}
		
        // When clock pack support is skipped, only the column additions happen and the settings
        // migrations below are not run.
        if (FeatureFlags.SKIP_CLOCK_PACK) {
            ClockLog.logWithLevel("DBHelper", "onUpgrade : Skip Clock Pack", LogLevel.IMPORTANT);
            this.db = null;
            return;
        }

		// Only one branch of this chain runs: version 8 takes the first, versions below 8 and
		// versions 9 and 10 take the second, 11 and 12 take the third, and 13 takes none.
		if( oldVersion == 8 )
		{
			ClockLog.logWithLevel("DBHelper", "onUpgrade: from O to P", LogLevel.IMPORTANT);
			
			ArrayList<DbTable> rows = queryItems(db, new AodClockSetting(), "SETTING_KEY=?",
											     new String[] { "SELECTED_CLOCK_TYPE" });
			if( rows != null )
			{
				for(final DbTable row : rows)
				{
					// A stored clock type of "1" triggers the insertion of a new row with the
					// value "9"; the existing row is not deleted, and break stops after the first
					// match.
					if( TextUtils.equals(((AodClockSetting)row).getValue(), String.valueOf(1)) )
					{
						ClockLog.logWithLevel("DBHelper", "onUpgrade: change AOD clock to default", LogLevel.HIGH_IMPORTANT);
						ArrayList<DbTable> defaultClockType = new ArrayList<>();
						defaultClockType.add(new AodClockSetting(String.valueOf(9)));
						insertItems(db, defaultClockType);
						break;
					}
				}
			}
			
			// The same check and insertion for the lock screen settings table.
			rows = queryItems(db, new LockSettingsTable(), "SETTING_KEY=?", new String[]{ "SELECTED_CLOCK_TYPE" });
			if( rows != null )
			{
				for( final DbTable row : rows )
				{
					if( TextUtils.equals(((LockSettingsTable)row).getValue(), String.valueOf(1)) )
					{
						ClockLog.logWithLevel("DBHelper", "onUpgrade: change Lock clock to default", LogLevel.HIGH_IMPORTANT);
						ArrayList<DbTable> defaultClockType = new ArrayList<>();
						defaultClockType.add(new LockSettingsTable(String.valueOf(9)));
						insertItems(db, defaultClockType);
						break;
					}
				}
			}			
		}
		else if ( oldVersion < 11 )
		{
		    ClockLog.logWithLevel("DBHelper", "onUpgrade: to R base ", LogLevel.HIGH_IMPORTANT);
		    // Clock types are reset for AOD and lock screen first, then every
		    // SELECTED_PALETTE_INDEX and aod_guide_arrow_count row in the AOD settings table is
		    // deleted.
		    this.resetClockType(db, Category.AOD);
		    this.resetClockType(db, Category.LOCK_SCREEN);
		    
		    final ArrayList<DbTable> rows = this.queryItems(db, new AodClockSetting(),
                    "SETTING_KEY=?", new String[]{ "SELECTED_PALETTE_INDEX" });
		    
		    if( rows != null )
		    {		    
		        if( rows.size() > 1 ) ClockLog.logWithLevel("DBHelper", "onUpgrade: AOD PALETTE DBs are multiple", LogLevel.HIGH_IMPORTANT);
                
		        for( final DbTable row : rows ) this.deleteItem( db, row );
		    }

		    final ArrayList<DbTable> arrowRows = this.queryItems(db, new AodClockSetting(),
                    "SETTING_KEY=?", new String[]{ "aod_guide_arrow_count" });

		    if( arrowRows != null )
		    {
		        for( final DbTable row : arrowRows ) this.deleteItem( db, row );
		    }
		}
		else if ( oldVersion < 13 )
		{
            // Every sticker package row is deleted whatever it holds; having more than one row is
            // only logged as an error first.
            final ArrayList<DbTable> rows = this.queryItems( db, new StickerPackageTable(), null, null );
            if( rows != null )
            {            
                if( rows.size() > 1 ) ClockLog.logErrorWithExceptionAt("DBHelper", "onUpgrade: Sticker Package DB has multiple items.", null, LogLevel.IMPORTANT);
                for ( final DbTable row : rows ) this.deleteItem(db, row);
            }
		}

		// This step is independent of the chain above, so an upgrade from 8 runs both; it applies
		// only on devices with sub-screen support where sub-screen data is not to be kept.
		if(oldVersion < 14 && FeatureFlags.SUPPORT_SUB_SCREEN && !FeatureFlags.KEEP_SUB_SCREEN_DATA)
        {
            if(db == null)
            {
                ClockLog.logErrorWithExceptionAt("DBHelper", "setSubScreenNeedClearWallpaper: null db", null, LogLevel.HIGH_IMPORTANT);
            }
            else
            {
                final ArrayList<DbTable> rows = this.queryItems( db, new SubScreenTableSettings(),
                        "SETTING_KEY=?", new String[] { "sub_screen_data_cleared" } );
                final int cnt;

                // cnt is assigned inside the condition only when rows is non-null; old
                // sub_screen_data_cleared rows are removed so they do not accumulate beside the
                // row inserted below.
                if(rows != null && (cnt = rows.size()) > 0)
                {
                    ClockLog.logWithLevel("DBHelper", "setSubScreenNeedClearWallpaper: removed. count=" + cnt, LogLevel.HIGH_IMPORTANT);
                    for( final DbTable row : rows ) deleteItem( db, row );
                }

                try
                {
                    db.beginTransaction();
                    // The row built by SubScreenTableSettings(0) is written directly to
                    // table_subscreen_settings, and its row id, or -1 on failure, is logged.
                    ClockLog.logWithLevel("DBHelper","setSubScreenNeedClearWallpaper: result ="
                            + db.insert("table_subscreen_settings", null, new SubScreenTableSettings(0).getContentValues()), LogLevel.HIGH_IMPORTANT);
                    db.setTransactionSuccessful();
                }
                catch(SQLException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    db.endTransaction();
                }
            }
        }

        // Clearing db returns getWritableDatabase to its normal opening path after the upgrade.
        this.db = null;
    }
}
