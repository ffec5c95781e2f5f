/*
 * Key-value settings stored in the table_sub_launcher_settings table.
 */
package app.database.tables;

public final class SubLauncherSettingsTable extends KeyValueSetting {

    @Override
    public final String getTableName() {
        return "table_sub_launcher_settings";
    }
}
