/*
 * Key/value row stored in table_settings; the one-argument constructor builds a
 * SELECTED_CLOCK_TYPE entry holding the given value.
 */
package app.database.tables;

public final class AodClockSetting extends KeyValueSetting
{
	public AodClockSetting() { }
	
	public AodClockSetting(String value) { super("SELECTED_CLOCK_TYPE", value); }

	@Override
	public final String getTableName() { return "table_settings"; }
}
