/*
 * Key/value settings row mapped to table_complication_widget_settings, with only a no-argument
 * constructor.
 */
package app.database.tables;

public final class ComplicationWidgetSettings extends KeyValueSetting {

    public ComplicationWidgetSettings() {
    }

    @Override
    public final String getTableName() { return "table_complication_widget_settings"; }
}
