/*
 * Defines the plugin contract for clock providers, which are identified by ACTION. A host gets
 * ClockInfo lists and single entries per Category, then asks for names, groups, views, default
 * types and content descriptions. The provider also hands out managers for frames, palettes,
 * weather and world clocks, plus font lists and maps.
 */
package com.samsung.android.clockpack.plugins.clock;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.Plugin;
import com.samsung.android.clockpack.plugins.clock.font.SystemFont;
import com.samsung.android.clockpack.plugins.clock.frame.IFrameManager;
import com.samsung.android.clockpack.plugins.clock.util.city.IWorldClockManager;

import java.util.ArrayList;
import java.util.HashMap;

public interface ClockProvider extends Plugin {
    public static final String ACTION = "com.samsung.android.clockpack.action.PLUGIN_CLOCK";
    /**
     * These values equal the Category enum's values, so Category.getCategory can turn one back
     * into the enum; any unmatched int becomes LOCK_SCREEN there.
     */
    public static final int CATEGORY_AOD = 1;
    public static final int CATEGORY_CAMERA_COVER = 64;
    public static final int CATEGORY_CLEAR_COVER = 4;
    /**
     * Uses 8, the value the Category enum gives to STRIPE_COVER.
     */
    public static final int CATEGORY_CLEAR_SIDE_COVER = 8;
    public static final int CATEGORY_LOCK_SCREEN = 2;
    public static final int CATEGORY_SUB_LAUNCHER = 128;
    public static final int CATEGORY_SUB_UI = 16;
    public static final int CATEGORY_S_VIEW_WALLET_COVER = 32;
    public static final int VERSION = 1;

    /**
     * Takes the category separately from the ClockInfo, although ClockInfo also carries its own
     * category.
     */
    String getClockContentDescription(ClockInfo clockInfo, Category category);

    int[] getClockFontList();

    int getClockGroup(int i, int i2);

    ClockInfo getClockInfo(int i, Category category);

    ArrayList<ClockInfo> getClockInfoList(Category category);

    String getClockName(int i, int i2);

    String getClockPaletteDescription(PaletteItem paletteItem, Integer num);

    ClockView getClockView(int i, int i2);

    int getDefaultClockType(int i);

    Bundle getExtraData(Bundle bundle, int i);

    IFrameManager getFrameManager();

    HashMap<Integer, Drawable> getGraphicalClockBgList(int i);

    IPaletteController getPaletteController();

    HashMap<String, Typeface> getSystemFontMap();

    ArrayList<SystemFont> getSystemFontList();

    IWeatherManager getWeatherManager();

    IWorldClockManager getWorldClockManager();

    boolean isFontChangeableClock(int i);

    boolean isSupportFeature(String str);

    boolean isSupportWeatherInfo(Category category, int i);
}
