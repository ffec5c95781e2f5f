/*
 * Base for settings rows made of a SETTING_KEY string and a SETTING_VALUE string; subclasses only
 * supply the table name.
 */
package app.database.tables;

public abstract class KeyValueSetting extends DbTable
{
	public KeyValueSetting() { }

	public KeyValueSetting(final String key, final String value)
	{
		this.keyField.value = key;
		this.valueField.value = value;
	}
	
	/**
	 * These initializers run before any constructor body, so the two-argument constructor can
	 * assign into them even though they are declared below it.
	 */
	public final Column keyField   = new Column(this, String.class, "SETTING_KEY");
	public final Column valueField = new Column(this, String.class, "SETTING_VALUE");
	
	public final String getKey()   { return (String) this.keyField.value;   }
	public final String getValue() { return (String) this.valueField.value; }
}
