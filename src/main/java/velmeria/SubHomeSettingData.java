/*
 * Builds the sub-home group of setting entries and loads them before the constructor returns. The
 * caller's jobId is the provider number of every entry except the two bitmap entries, which use 5,
 * so one number picks saveData's writer for nearly the whole group. Two defaults are looked up at
 * construction, each chosen by a device check: the clock type from ClockInfoManager and the
 * palette index from PaletteControllerImpl. Three entries also receive a sync key after creation.
 */
package velmeria;

import android.content.Context;
import android.graphics.Bitmap;

import app.clock.widget.ClockInfoManager;

import app.device.ClockFaceUtils;

import app.palette2.PaletteControllerImpl;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;

import com.samsung.android.uniform.feature.FeatureFlags;

public final class SubHomeSettingData extends AbstractSettingData implements SettingListProvider {

    public final SettingData selectedClockType;
    public final SettingData enableWidgetsList;
    public final SettingData allWidgetsList;
    public final SettingData enableWidgetsIdList;
    public final SettingData selectedPaletteIndex;
    public final SettingData selectedCustomColor;
    public final SettingData recentlyUsedColors;
    public final SettingData selectedBackgroundIndex;
    public final SettingData subHomeWallpaperType;
    public final SettingData subHomeThemeWallpaperType;
    public final SettingData subUiShowWallpaper;
    public final SettingData subHomeWallpaperKey;
    public final SettingData subHomeMyWallpaperPath;
    public final SettingData subHomeWallpaperBitmap;
    public final SettingData subHomeThemeWallpaperBitmap;
    public final SettingData subHomeClockThemePackage;
    public final SettingData subHomeWallpaperThemePackage;
    public final SettingData subClockCustomInfo;
    public final SettingData subScreenArCustomClockPackage;

    public SubHomeSettingData(Context context, int jobId) {
        super(context);
        // SUB_UI is requested when FeatureFlags.SUPPORT_SUB_UI is set, otherwise CAMERA_COVER; the
        // result becomes the fixed default.
        this.selectedClockType = new SettingData(this, jobId, Integer.class, "SELECTED_CLOCK_TYPE", Integer.valueOf(ClockInfoManager.getInstance(context).getDefaultClockType(FeatureFlags.SUPPORT_SUB_UI ? Category.SUB_UI : Category.CAMERA_COVER)));
        SettingData enabledList = new SettingData(this, jobId, String.class, "enable_widgets_list", "");
        // The sync key is assigned on the object after construction, and the final field then
        // takes that same instance.
        enabledList.syncKey = "45019";
        this.enableWidgetsList = enabledList;
        this.allWidgetsList = new SettingData(this, jobId, String.class, "all_widgets_list", "");
        // Uses the four-argument constructor, so unlike the entries around it, no default value is
        // passed.
        this.enableWidgetsIdList = new SettingData(this, jobId, String.class, "enable_widgets_id_list");
        boolean hasCmfColorCode = ClockFaceUtils.hasCmfColorCode(context);
        PaletteControllerImpl paletteController = PaletteControllerImpl.getInstance(context);
        // When the device has a CMF color code, the default palette comes from PALETTE_SUB_CMF,
        // otherwise from PALETTE_SUB.
        SettingData paletteIndex = new SettingData(this, jobId, Integer.class, "SELECTED_PALETTE_INDEX", Integer.valueOf(paletteController.getDefaultPaletteIndex(hasCmfColorCode ? PaletteCode.PALETTE_SUB_CMF : PaletteCode.PALETTE_SUB)));
        paletteIndex.syncKey = "45007";
        this.selectedPaletteIndex = paletteIndex;
        this.selectedCustomColor = new SettingData(this, jobId, Integer.class, "SELECTED_CUSTOM_COLOR", Integer.valueOf(-328966));
        this.recentlyUsedColors = new SettingData(this, jobId, String.class, "RECENTLY_USED_COLORS", "");
        this.selectedBackgroundIndex = new SettingData(this, jobId, Integer.class, "SELECTED_BACKGROUND_INDEX", 0);
        // Not stored in a field; the object reaches nothing here except through what its
        // constructor does with this holder.
        new SettingData(this, jobId, Integer.class, "sub_home_page_provide_count", 0);
        new SettingData(this, jobId, Integer.class, "sub_home_editor_add_item_guide_count", 0);
        SettingData wallpaperType = new SettingData(this, jobId, Integer.class, "sub_home_wallpaper_type", 99);
        wallpaperType.syncKey = "45012";
        this.subHomeWallpaperType = wallpaperType;
        this.subHomeThemeWallpaperType = new SettingData(this, jobId, Integer.class, "sub_home_theme_wallpaper_type", 0);
        // Boolean.TYPE is the primitive boolean class, not Boolean.class, matching
        // SubLauncherSettingData's boolean entries.
        this.subUiShowWallpaper = new SettingData(this, jobId, Boolean.TYPE, "sub_ui_show_wallpaper", false);
        this.subHomeWallpaperKey = new SettingData(this, jobId, Long.class, "sub_home_wallpaper_key", 0L);
        new SettingData(this, jobId, String.class, "sub_home_wallpaper_path", "");
        this.subHomeMyWallpaperPath = new SettingData(this, jobId, String.class, "sub_home_my_wallpaper_path", "");
        // Fixed at 5 regardless of jobId, and typed Bitmap.class, which saveData's case 5
        // requires; no default is given.
        this.subHomeWallpaperBitmap = new SettingData(this, 5, Bitmap.class, "sub_home_wallpaper_bitmap");
        this.subHomeThemeWallpaperBitmap = new SettingData(this, 5, Bitmap.class, "sub_home_theme_wallpaper_bitmap");
        this.subHomeClockThemePackage = new SettingData(this, jobId, String.class, "sub_home_clock_theme_package", "");
        this.subHomeWallpaperThemePackage = new SettingData(this, jobId, String.class, "sub_home_wallpaper_theme_package", "");
        this.subClockCustomInfo = new SettingData(this, jobId, Integer.class, "sub_clock_custom_info", -1);
        this.subScreenArCustomClockPackage = new SettingData(this, jobId, String.class, "sub_screen_ar_custom_clock_package", "");
        new SettingData(this, jobId, Integer.class, "sub_screen_data_cleared", 1);
        // Runs last, after every entry above exists. A later save still needs a non-null context
        // whenever a loaded bitmap entry is present, since 5 is among the types that require one.
        loadData();
    }

    @Override
    public final SettingData getEnabledIdList() {
        return this.enableWidgetsIdList;
    }

    @Override
    public final SettingData getAllList() {
        return this.allWidgetsList;
    }

    @Override
    public final SettingData getEnabledList() {
        return this.enableWidgetsList;
    }
}
