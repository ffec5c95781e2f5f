package settings;

import android.content.Context;

import app.database.tables.LockSettingsTable;
import app.util.ClockLog;

import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;

import velmeria.AodClockSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SubHomeSettingData;

public abstract class ClockSettings extends AbsSettings {
    public static final SettingsCache cache;

    static {
        cache = new SettingsCache(LockSettingsTable.class);
    }

    /**
     * Reloads the whole cache, which the class initializer has already loaded once.
     */
    public static void load() {
        loadAll(ClockSettings.cache);
    }

    /**
     * Stores clockType as the selected clock of the category's settings and tells the
     * provider's observers where it has a URI for it. The sub screen keeps its settings in the
     * sub-screen table (store 6), the camera cover in its own table (store 7).
     */
    public static void applyClockType(int clockType, Context context, Category category) {
        switch (category) {
            case AOD: {
                AodClockSettingData settingData = new AodClockSettingData(context);
                settingData.selectedClockType.setValue(clockType);
                settingData.saveData();
                break;
            }
            case LOCK_SCREEN:
                new LockScreenSettingData(context).selectedClockType.setValue(clockType).saveData();
                LockContentProvider.notifyLockClockTypeChange(context);
                break;
            case SUB_UI:
                new SubHomeSettingData(context, 6).selectedClockType.setValue(clockType).saveData();
                LockContentProvider.notifyLockSubClockTypeChange(context);
                break;
            case CAMERA_COVER:
                new SubHomeSettingData(context, 7).selectedClockType.setValue(clockType).saveData();
                break;
            default:
                ClockLog.logError("ClockSettings", "applyClockType: unsupported category " + category);
                break;
        }
    }

}
