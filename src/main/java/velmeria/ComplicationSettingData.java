/*
 * Groups three String entries that default to the empty string. Each is built with 9, the number
 * saveData's switch sends to saveToDatabase. They are served to SettingListProvider callers: each
 * getter returns its matching final field, so callers always get the same instance.
 */
package velmeria;

import android.content.Context;

public final class ComplicationSettingData extends AbstractSettingData implements SettingListProvider {

    public final SettingData allComplicationWidgetsList = new SettingData(this, 9, String.class, "all_complication_widgets_list", "");
    public final SettingData enabledComplicationWidgetsList = new SettingData(this, 9, String.class, "enabled_complication_widgets_list", "");
    public final SettingData enabledComplicationWidgetsIdList = new SettingData(this, 9, String.class, "enabled_complication_widgets_id_list", "");

    public ComplicationSettingData(Context context) {
        super(context);
    }

    @Override
    public final SettingData getEnabledIdList() {
        return enabledComplicationWidgetsIdList;
    }

    @Override
    public final SettingData getAllList() {
        return allComplicationWidgetsList;
    }

    @Override
    public final SettingData getEnabledList() {
        return enabledComplicationWidgetsList;
    }
}
