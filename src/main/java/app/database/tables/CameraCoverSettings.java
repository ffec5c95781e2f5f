/*
 * Key/value settings row whose rows live in table_cameracoverscreen_settings.
 */
package app.database.tables;

public final class CameraCoverSettings extends KeyValueSetting
{
    @Override
    public final String getTableName() { return "table_cameracoverscreen_settings"; }
}
