/*
 * Row type for remoteview_calendar that carries a calendar entry's type, date, image bytes,
 * preview flag, time zone id and city name as columns; toString renders them as one line of text.
 */
package app.database.tables;

import java.nio.ByteBuffer;

import app.common.util.CommonUtils;

public final class RemoteViewCalendar extends DbTable
{
	public RemoteViewCalendar() { }
	
	public final Column type     = new Column(this, String.class,     "type");
	public final Column date     = new Column(this, String.class,     "date");
	public final Column image    = new Column(this, ByteBuffer.class, "image");
	public final Column preview  = new Column(this, Boolean.class,    "preview");
	public final Column timezone = new Column(this, String.class,     "timezoneid");
	public final Column city     = new Column(this, String.class,     "cityname"); 
	
	@Override
	public final String getTableName() { return "remoteview_calendar"; }
	
	@Override
	public final String toString()
    {
        // The image is shown by its ByteBuffer capacity rather than its bytes, and a null image
        // prints as the text null; each other value is cast to its declared column type before it
        // is appended.
        return CommonUtils.appendToBuilder( new StringBuilder()
        		.append("-- Type[").append((String) this.type.value)
        		.append("], Date[").append((String) this.date.value)
        		.append("], getRemoteImage capacity[").append(this.image.value == null ? "null" : String.valueOf(((ByteBuffer) this.image.value).capacity()))
        		.append("], isPreview[").append((Boolean) this.preview.value)
        		.append("]lockedTimeZone[").append((String) this.timezone.value)
        		.append("]cityName["), (String) this.city.value, "]" );
    }
}
