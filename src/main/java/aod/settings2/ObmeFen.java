/*
 * Pairs each of two screen modes with the Settings.System key that stores its state and a title
 * string resource; getKey exposes the key.
 */
package aod.settings2;

import com.samsung.android.app.clockpack.R;

public enum ObmeFen
{
    AOD("aod_mode", R.string.setting_always_on_screen),
    NIGHT_CLOCK("aod_night_mode", R.string.settings_night_clock);

    private int mTitleStringID;
    private String mKey;

    ObmeFen(String key, int titleStringID) 
    {
        mKey = key;
        mTitleStringID = titleStringID;
    }

    public final String getKey() 
    {
        return mKey;
    }

}
