/*
 * Names the key-value settings table "table_subscreen_settings". The int constructor ignores its
 * argument and passes the key "sub_screen_data_cleared" with the value "0" to the parent.
 */
package app.database.tables;

public final class SubScreenTableSettings extends KeyValueSetting {

    public SubScreenTableSettings(int i) {
        super("sub_screen_data_cleared", "0");
    }

    public SubScreenTableSettings() {
    }

    @Override
    public final String getTableName() {
        return "table_subscreen_settings";
    }
}
