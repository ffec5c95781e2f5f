/*
 * Row type for the alternate_calendar table that holds a calendar name string and an integer
 * adjustment; the two-argument constructor fills both column values for a new row.
 */
package app.database.tables;

public final class AlternateCalendar extends DbTable
{
	public final Column calendarName = new Column(this, String.class, "calendar_name");
	
	public final Column adjustment = new Column(this, Integer.class, "adjustment");
	
	public AlternateCalendar()
	{
	}
	
	public AlternateCalendar(String calendarName, int adjustment)
	{
		this.calendarName.value = calendarName;
		this.adjustment.value = adjustment;
	}
	
	@Override
	public final String getTableName()
	{
		return "alternate_calendar";
	}
}
