/*
 * Key-value settings stored in table_lock_settings; the keyed constructor fixes the setting name
 * to SELECTED_CLOCK_TYPE.
 */
package app.database.tables;

public final class LockSettingsTable extends KeyValueSetting {

    public LockSettingsTable(String key) {

        super("SELECTED_CLOCK_TYPE", key);
    }

    public LockSettingsTable() {
        super();
    }

    @Override
    public final String getTableName() {

        return "table_lock_settings";
    }
}
