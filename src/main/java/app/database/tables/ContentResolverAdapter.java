/*
 * Implements StorageAdapter by sending row objects to content providers instead of a local
 * database. parseUri picks the provider Uri from the row's class. updateItem, delete and query
 * select rows by the item's uid column, and query rebuilds results by instantiating the base
 * item's class for each cursor row. Every call goes through the ContentResolver taken from the
 * Context at construction.
 */
package app.database.tables;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.util.ArrayList;

import app.common.util.CommonUtils;
import app.util.ClockLog;

public final class ContentResolverAdapter implements StorageAdapter 
{ 
    // ****************************************************************************************************************
    // static constant fields ----
    // **************************************************************************************************************** 
    public static final Uri lockSettingsUri;
    public static final Uri subscreenSettingsUri;
    public static final Uri complicationWidgetUri;
    public static final Uri subLauncherUri;
    public static final Uri lockWidgetUri;
    public static final Uri cameraCoverUri;
    public static final Uri velmeRiaUri;
    public static final Uri calendarUri;
    public static final Uri alternateCalendarUri;

    /**
     * Builds the per-table Uris once by appending path segments to three provider authorities;
     * calendarUri is nested under velmeRiaUri, so its path extends aod_settings with calendar.
     */
    static
    {
        final Uri clockUri         = Uri.parse("content://com.samsung.android.app.clockpack.provider");
        final Uri aodServiceUri    = Uri.parse("content://com.samsung.android.app.aodservice.provider");
        final Uri aodLauncherUri   = Uri.parse("content://com.samsung.android.app.aodservice.provider.sublauncher");

        lockSettingsUri        = Uri.withAppendedPath(clockUri, "lock_settings_content");
        subscreenSettingsUri   = Uri.withAppendedPath(clockUri, "subscreen_settings_content");
        complicationWidgetUri  = Uri.withAppendedPath(clockUri, "complication_widget_settings_content");
        subLauncherUri         = Uri.withAppendedPath(aodLauncherUri, "sub_launcher_settings_content");
        lockWidgetUri          = Uri.withAppendedPath(clockUri, "lock_widget");
        cameraCoverUri         = Uri.withAppendedPath(clockUri, "camera_cover_content");

        velmeRiaUri      = Uri.withAppendedPath(aodServiceUri, "aod_settings");
        calendarUri         = Uri.withAppendedPath(velmeRiaUri, "calendar");

        alternateCalendarUri = Uri.withAppendedPath(clockUri, "alternate_calendar");
    }
   
    // ****************************************************************************************************************
    // fields ----
    // **************************************************************************************************************** 	
	public final ContentResolver  resolver;
	public final int 			   userId;
	
    // ****************************************************************************************************************
    // constructor group ----
    // **************************************************************************************************************** 
	public ContentResolverAdapter( final Context context, final int userId )
	{
		this.resolver = context.getContentResolver();
		this.userId = userId;
	}
	
    // ****************************************************************************************************************
    // private method group ----
    // **************************************************************************************************************** 
    private final Uri parseUri(final DbTable item)
    {
    	// Maps the row class to its provider Uri without consulting getTableName, so
    	// AodClockSetting rows go to velmeRiaUri even though that class names table_settings; an
    	// unlisted class, or a null item, falls through to the IllegalArgumentException below.
    	if ( item instanceof RemoteViewCalendar )        return calendarUri;
    	if ( item instanceof AodClockSetting )           return velmeRiaUri;
    	if ( item instanceof LockSettingsTable )         return lockSettingsUri;
    	if ( item instanceof SubScreenTableSettings )    return subscreenSettingsUri;
    	if ( item instanceof LockWidgetTable )           return lockWidgetUri;
    	if ( item instanceof CameraCoverSettings )       return cameraCoverUri;
    	if ( item instanceof AlternateCalendar)			 return alternateCalendarUri;
    	if ( item instanceof SubLauncherSettingsTable )  return subLauncherUri;
        if ( item instanceof ComplicationWidgetSettings) return complicationWidgetUri;

    	throw new IllegalArgumentException("Unknown item : " + item);
    }
    
    // ****************************************************************************************************************
    // interface StorageAdapter implement ---- 
    // **************************************************************************************************************** 
	@Override
	public final boolean updateItem(final DbTable item)
	{
		// A uid of -1 is treated as invalid and returns false without contacting the provider; the
		// cast needs the uid column value to be a Long.
		final Column uidField = item.uidColumn;
		final long uid = (Long) uidField.value;
		
		if( uid == -1L ) 
        {
        	ClockLog.logError("ContentResolverAdapter", "update: Item has invalid UID.");
        	return false;
        }
        
        final Uri uri            = this.parseUri(item);
        // The selection has the form "<uid column name>=?" with the uid as its only argument, and
        // true is returned once the update is issued, whatever row count the provider reports.
        final String selection   = CommonUtils.appendToBuilder( new StringBuilder(), uidField.name, "=?" );
        final String[] selArg    = { String.valueOf(uid) };
        final ContentValues data = item.getContentValues();
        
		this.resolver.update(uri, data, selection, selArg);
		return true;
	}
	
	@Override
	public final long insert(final DbTable item)
	{
		final Uri uri = this.parseUri(item);
		final ContentValues data = item.getContentValues();
		this.resolver.insert(uri, data);
		
		return 0;
	}

    @Override
    public final boolean delete(final DbTable item)
    {
    	// Uses the same uid selection as updateItem; a null item or a uid of -1 returns false
    	// before any provider call, and true only means the delete request was sent.
    	if( item == null )
        {
            ClockLog.logError("ContentResolverAdapter", "delete : null item");
            return false;
        }
        
    	final Column uidField = item.uidColumn;
    	final long uid = (Long) uidField.value;
    	
    	if( uid == -1L )
        {
            ClockLog.logError("ContentResolverAdapter", "delete : Item has invalid UID.");
            return false; 
        }
        
        final Uri uri = this.parseUri(item);
        final String selection = CommonUtils.appendToBuilder( new StringBuilder(), uidField.name, "=?" );
        final String[] selArg  = { String.valueOf(uid) };
        
        this.resolver.delete(uri, selection, selArg);
        return true;
    }

	@Override
	public final ArrayList query(final DbTable baseItem, final String selection, final String[]  selArgs, final String order)
	{
		// selection, selArgs and order are passed to the provider unchanged, so the provider
		// decides how they apply.
		if ( baseItem == null )
        {
            ClockLog.logError("ContentResolverAdapter", "query: null item");
            return null;
        }
        
        final Uri uri = this.parseUri(baseItem);
		final ArrayList list = new ArrayList();
		
		// Try-with-resources closes the cursor on every exit; a null cursor is allowed there and
		// is simply not closed.
		try ( final Cursor cursor = this.resolver.query(uri, null, selection, selArgs, order) )
		{
			if ( cursor == null  )
            {
                ClockLog.logError("ContentResolverAdapter", "query: Cursor is NULL");
                return null;
            }
			
			while ( cursor.moveToNext() )
	        {
                DbTable item = null;
	        	try
	        	{
	        		// Each row gets a fresh instance of baseItem's runtime class, which therefore
	        		// needs an accessible no-argument constructor; if creation fails, the stack
	        		// trace is printed and that row is skipped.
	        		item = baseItem.getClass().newInstance();
	        	}
                catch ( InstantiationException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
	        	
	            if ( item != null )
	        	{
	        		item.parseCursor(cursor);
	        		list.add(item);
	        	}
	        }
		}
		catch( SQLException e )
		{
			e.printStackTrace();
		}
		
		// Callers get null rather than an empty list when no rows came back, matching the null
		// returned for a null item or cursor; after an SQLException, the rows parsed before it are
		// returned.
		return ( list.size() == 0 ) ? null : list;
	}

	@Override
	public final void applyBatch(final ArrayList<DbTable> batchList) { }

    @Override public final void close() { }
	
	/**
	 * Reports the userId given at construction instead of the interface default of 0.
	 */
	@Override
	public final int getVersion() { return this.userId; }
}
