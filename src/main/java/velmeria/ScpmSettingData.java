/*
 * Holds two String entries created with 8, the number saveData sends to saveToRemote; only the app
 * list is kept in a field.
 */
package velmeria;

import android.content.Context;

public final class ScpmSettingData extends AbstractSettingData {

    public final SettingData scpmAppList;

    public ScpmSettingData(Context context) {
        super(context);
        new SettingData(this, 8, String.class, "scpm_token", "");
        this.scpmAppList = new SettingData(this, 8, String.class, "scpm_app_list", "");
    }
}
