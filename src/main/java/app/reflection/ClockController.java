/*
 * Holds four untyped slots (primary to quaternary) whose contents depend on which constructor
 * built the instance, so each method assumes one layout and casts to it. In the world-clock
 * layout, primary maps "city, country" labels to City objects, secondary maps city index to label,
 * tertiary holds the City array and quaternary the Category that picks the settings store. The
 * city methods read and write up to four city slots, with slot 0 derived from the device time
 * zone. In the clock-style layout, the SettingsContainerCallback methods drive a ClockStyleAdapter
 * and its ClockStyleRecyclerView. buildWidgetData and visitDependency use still other layouts.
 */
package app.reflection;

import util.StringUtils;

import app.clock.settings.ClockPackMarker;
import app.clock.settings.ClockState;
import app.clock.settings.SettingsContainerCallback;

import app.clockstyle.ClockStyleAdapter;
import app.clockstyle.ClockStyleCallback;
import app.clockstyle.ClockStyleRecyclerView;
import app.clockstyle.DecorationInfo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;


import kotlin.jvm.internal.Intrinsics;
import app.util.ClockLog;
import app.util.LogLevel;

import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

import aod.common.CalviLixLogger;

import app.common.util.CommonUtils;

import app.device.ClockFaceUtils;

import clock.util.ClockUtils;


import windowinsets.EventDispatcher;

import androidx.core.util.Preconditions;


import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.appcompat.view.menu.MenuBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import settings.AbsSettings;
import settings.SystemSettings;
import settings.SystemSettingsCache;
import settings.TimeSettings;

import token.IdentityToken;

import androidx.core.util.Pools;
import androidx.constraintlayout.solver.SolverVariable;

import app.frameloader.MessageCallback;






import tiles.TileData;





public class ClockController implements SettingsContainerCallback {

    public static ClockController sharedInstance;
    public static ClockController backupInstance;
    /**
     * The four slots change type with the constructor used; calling a method built for another
     * layout fails with a ClassCastException at its first cast.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    // The type selects which set of holders this instance is built with
    public ClockController(int type) {
        // Type 3 fills three 256-entry pools and a 32-entry SolverVariable array.
        if (type == 3) {
            this.primary = new Pools.SimplePool(256);
            this.secondary = new Pools.SimplePool(256);
            this.tertiary = new Pools.SimplePool(256);
            this.quaternary = new SolverVariable[32];
            return;
        }
        // Type 4 supplies the SimpleArrayMap that visitDependency reads as node to dependency
        // list.
        if (type == 4) {
            this.primary = new Pools.SimplePool(10);
            this.secondary = new SimpleArrayMap();
            this.tertiary = new ArrayList<>();
            this.quaternary = new HashSet<>();
            return;
        }
        if (type == 6) {
            this.primary = new ArrayList<>();
            this.secondary = new HashMap<>();
            this.tertiary = new HashMap<>();
            return;
        }
        // Type 9 fills four keyed containers: two ArrayMaps, a SparseArray and a LongSparseArray.
        if (type == 9) {
            this.primary = new ArrayMap();
            this.secondary = new SparseArray<>();
            this.tertiary = new LongSparseArray();
            this.quaternary = new ArrayMap();
            return;
        }
        // Type 11 keeps a plain lock object and a Handler on the main looper whose MessageCallback
        // is given this instance.
        if (type == 11) {
            this.primary = new Object();
            this.secondary = new Handler(Looper.getMainLooper(), new MessageCallback(2, this));
            return;
        }
        // Type 15 leaves every slot null.
        if (type == 15) {
            return;
        }
        // Type 19 takes the identity hash of this instance and snapshots the default locale and
        // time zone as they are at construction time.
        if (type == 19) {
            this.quaternary = new HashMap<>();
            this.primary = new IdentityToken(System.identityHashCode(this), null, null, null);
            this.secondary = ULocale.getDefault();
            this.tertiary = TimeZone.getDefault();
            return;
        }
        // Any other type builds the reflection holder: two lists, a map, and the MediaPlayer class
        // in primary.
        this.primary = null;
        this.secondary = new ArrayList<>();
        this.tertiary = new ArrayList<>();
        this.quaternary = new HashMap<>();
        Class mediaPlayerClass = null;
        // A failed lookup is only logged; primary stays null and the constructor still returns
        // normally.
        try {
            mediaPlayerClass = Class.forName("android.media.MediaPlayer");
        } catch (ClassNotFoundException e) {
            ClockLog.logWarn("AbstractBaseReflection", "android.media.MediaPlayer Unable to load class " + e);
        }
        this.primary = mediaPlayerClass;
        if (mediaPlayerClass == null) {
            ClockLog.logError("AbstractBaseReflection", "There's no class.");
        }
    }

    public ClockController(Context context, String path, String name, Drawable icon) {
        this.primary = path;
        // Built before the path variable is trimmed below, so it always carries the full original
        // path.
        this.secondary = StringUtils.concat("wfs://", path);
        if (name == null) {
            // Without a name, the part after the last '.' (or else the last '/') of the path is used
            if (path != null && !path.isEmpty()) {
                // The last '.' wins over any '/': "a.b.face" gives "face", "dir/face" gives
                // "face", and a path with neither is kept whole.
                int lastIndexOf = path.lastIndexOf(".");
                if (lastIndexOf == -1) {
                    lastIndexOf = path.lastIndexOf("/");
                    if (lastIndexOf != -1) {
                        path = path.substring(lastIndexOf + 1);
                    }
                } else {
                    path = path.substring(lastIndexOf + 1);
                }
            } else {
                // A null or empty path with no name leaves tertiary null.
                path = null;
            }
            this.tertiary = path;
        } else {
            this.tertiary = name;
        }
        // A missing icon is replaced by the no_icon drawable resolved with the context's theme.
        this.quaternary = icon != null ? icon : context.getResources().getDrawable(R.drawable.no_icon, context.getTheme());
    }

    public ClockController(Context context) {
        // Uses the world-clock constructor with the AOD category, so the non-SUB_UI,
        // non-camera-cover settings store is used.
        this(context, Category.AOD);
    }

    /**
     * Builds the clock-style layout: primary is the menu callback, secondary the adapter, tertiary
     * the category and quaternary the recycler view.
     */
    public ClockController(Context context, ClockPackMarker clockMenuCallback, ClockState clockState, Category category, int height) {
        this.tertiary = category;
        this.primary = clockMenuCallback;
        this.secondary = new ClockStyleAdapter(category);
        // Throws on a null clockState before it is stored in the adapter.
        Intrinsics.checkNotNullParameter(clockState, "<set-?>");
        ((ClockStyleAdapter) this.secondary).clockState = clockState;
        boolean isCameraCover = Category.CAMERA_COVER == category;
        ((ClockStyleAdapter) this.secondary).setThumbnailSize(height);
        ((ClockStyleAdapter) this.secondary).getSettingGroups().add(Integer.valueOf(2));
        // Camera cover gets only setting group 2; every other category also shows the clock face
        // and adds group 5.
        if (!isCameraCover) {
            ((ClockStyleAdapter) this.secondary).setShowClockFace(true);
            ((ClockStyleAdapter) this.secondary).getSettingGroups().add(Integer.valueOf(5));
        }
        ((ClockStyleAdapter) this.secondary).setShowTitles(true);
        ((ClockStyleAdapter) this.secondary).setListener(new EventDispatcher(6, this));
        // Camera cover takes its own margin, thumbnail width and padding dimensions and passes 4
        // instead of 3 as the first argument.
        DecorationInfo decorationInfo = new DecorationInfo(isCameraCover ? 4 : 3, isCameraCover ? R.dimen.clockstyle_setting_clock_style_edge_margin_camera_cover : R.dimen.clockstyle_sub_screen_settings_subscreen_clock_list_edge_margin, isCameraCover ? R.dimen.setting_clock_pack_thumbnail_size_width_camera_cover : R.dimen.setting_subscreen_clock_pack_thumbnail_size_width, R.dimen.clockstyle_sub_screen_settings_subscreen_clock_list_bottom_margin, isCameraCover ? R.dimen.settings_clockstyle_menu_clock_list_row_side_padding_camera_cover : R.dimen.clockstyle_sub_screen_settings_subscreen_clock_list_inner_padding);
        // The adapter is fully configured and bound to the view before loadClockList runs, so
        // loading happens against an attached adapter.
        this.quaternary = new ClockStyleRecyclerView(context);
        ((ClockStyleRecyclerView) this.quaternary).setNestedScrollingEnabled(false);
        ((ClockStyleRecyclerView) this.quaternary).bindAdapter((ClockStyleAdapter) this.secondary, decorationInfo);
        ((ClockStyleAdapter) this.secondary).loadClockList(context);
    }

    /**
     * Builds the world-clock layout from four resource arrays and first clears the stored slot-0
     * city and time zone in the store matching the category.
     */
    public ClockController(Context context, Category category) {
        this.primary = new HashMap();
        this.secondary = new SparseArray();
        this.quaternary = category;
        ClockLog.logDebug("WorldClockManager", "onUpdate : WorldClock Update");
        // SUB_UI uses TimeSettings, CAMERA_COVER uses SystemSettingsCache, and every other
        // category uses SystemSettings; the other city methods repeat this same choice.
        if (((Category) this.quaternary) == Category.SUB_UI) {
            AbsSettings.putStringWithoutBroadcast(TimeSettings.cache, "pref_city_info_0", null);
            AbsSettings.putStringWithoutBroadcast(TimeSettings.cache, "pref_time_zone_info_0", null);
        } else if (((Category) this.quaternary) == Category.CAMERA_COVER) {
            AbsSettings.putStringWithoutBroadcast(SystemSettingsCache.cache, "pref_city_info_0", null);
            AbsSettings.putStringWithoutBroadcast(SystemSettingsCache.cache, "pref_time_zone_info_0", null);
        } else {
            AbsSettings.putStringWithoutBroadcast(SystemSettings.cache, "pref_city_info_0", null);
            AbsSettings.putStringWithoutBroadcast(SystemSettings.cache, "pref_time_zone_info_0", null);
        }
        ((HashMap) this.primary).clear();
        ((SparseArray) this.secondary).clear();
        String[] cityNames = context.getResources().getStringArray(R.array.Cities);
        // The mapping table gives each city's index into the countries array, while cities and
        // time zones are parallel arrays sharing one index.
        int[] mappingTable = context.getResources().getIntArray(R.array.city_country_mapping_table);
        String[] countries = context.getResources().getStringArray(R.array.Countries);
        String[] timeZones = context.getResources().getStringArray(R.array.time_zone_list);
        ClockLog.i("WorldClockManager", "cityName length = " + cityNames.length + ", mappingTables length = " + mappingTable.length + ", countries length = " + countries.length + ", timeZoe length = " + timeZones.length, LogLevel.IMPORTANT);
        this.tertiary = new City[cityNames.length];
        int index = 0;
        int mapIndex = -1;
        try {
            // For city "X" whose mapping value is 2 and countries[2] is "Y", the label is "X, Y";
            // an empty country leaves just "X", and the label is both the map key and the
            // SparseArray value.
            for (index = 0; index < cityNames.length; index++) {
                mapIndex = mappingTable[index];
                City city = new City(cityNames[index], countries[mapIndex], timeZones[index], -1, index, -1);
                ((HashMap) this.primary).put(cityNames[index] + (countries[mapIndex].length() > 0 ? ", " + countries[mapIndex] : ""), city);
                ((City[]) this.tertiary)[index] = city;
                SparseArray sparseArray = (SparseArray) this.secondary;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(cityNames[index]);
                stringBuilder.append(countries[mapIndex].length() > 0 ? ", " + countries[mapIndex] : "");
                sparseArray.put(index, stringBuilder.toString());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            ClockLog.logDebug("WorldClockManager", "ArrayIndexOutOfBoundsException e = " + e.toString());
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("index = " + index + ", mapIndex = " + mapIndex);
            if (cityNames.length > index) {
                logMessage.append(", cityName = " + cityNames[index]);
            }
            if (countries.length > index) {
                logMessage.append(", countries = " + countries[index]);
            }
            if (timeZones.length > index) {
                logMessage.append(", timeZone = " + timeZones[index]);
            }
            ClockLog.i("WorldClockManager", "ArrayIndexOutOfBoundsException = " + logMessage.toString(), LogLevel.HIGH_IMPORTANT);
        }
    }

    /**
     * Returns the device time zone with a fixed set of zone IDs renamed to other IDs, such as
     * "Asia/Calcutta" to "Asia/Kolkata"; all other IDs pass through unchanged.
     */
    public static java.util.TimeZone getSupportedTimeZone() {
        java.util.TimeZone timeZone = Calendar.getInstance().getTimeZone();
        if (timeZone == null) {
            // A null default time zone is reported as an IllegalArgumentException rather than
            // returned.
            throw new IllegalArgumentException("null timezone");
        }
        String id = timeZone.getID();
        String supportedId;
        switch (id) {
            case "Pacific/Majuro":
                supportedId = "Pacific/Tarawa";
                break;
            case "Asia/Oral":
                supportedId = "Asia/Yekaterinburg";
                break;
            case "Asia/Calcutta":
                supportedId = "Asia/Kolkata";
                break;
            case "Asia/Vientiane":
                supportedId = "Asia/Bangkok";
                break;
            case "Atlantic/Cape_Verde":
                supportedId = "Atlantic/Azores";
                break;
            case "Asia/Saigon":
                supportedId = "Asia/Ho_Chi_Minh";
                break;
            case "America/Chihuahua":
                supportedId = "America/Mazatlan";
                break;
            case "Africa/Brazzaville":
                supportedId = "Africa/Kinshasa";
                break;
            case "Europe/Sarajevo":
                supportedId = "Europe/Belgrade";
                break;
            case "Africa/Windhoek":
                supportedId = "Africa/Luanda";
                break;
            case "America/Manaus":
                supportedId = "America/Sao_Paulo";
                break;
            case "Australia/Lord_Howe":
                supportedId = "Australia/Sydney";
                break;
            default:
                supportedId = id;
                break;
        }
        ClockLog.logDebug("WorldClockManager", "getSupportTimeZone : originalTimeZone id = " + id + ", changedTimeZone id = " + supportedId);
        // setID only renames the zone object, so its offset rules remain those of the original
        // zone.
        if (!TextUtils.equals(supportedId, timeZone.getID())) {
            timeZone.setID(supportedId);
        }
        return timeZone;
    }

    /**
     * Rebuilds the ordered city list: the home city from slot 0, then stored slots 1 to 3.
     */
    public final CityArray getCityArray() {
        CityArray cityArray = new CityArray();
        if (((City[]) this.tertiary) != null) {
            String homeCityName = getCityName(0);
            java.util.TimeZone homeTimeZone = getTimeZone(0);
            ClockLog.i("WorldClockManager", "getCityArray : Home timeZone[" + homeTimeZone + "], cityName[" + homeCityName + "]", LogLevel.IMPORTANT);
            City homeCity = null;
            // The home city is matched by name only, and a copy is added, never the shared array
            // entry; no match just logs and omits it.
            if (homeTimeZone != null && !TextUtils.isEmpty(homeCityName)) {
                for (City candidate : (City[]) this.tertiary) {
                    if (candidate != null && homeCityName.equals(candidate.getName())) {
                        homeCity = new City(candidate);
                        break;
                    }
                }
                if (homeCity == null) {
                    ClockLog.logError("WorldClockManager", "getCityArray : There is no matched Home cityName[" + homeCityName + "]");
                }
            }
            if (homeCity != null) {
                cityArray.add(homeCity);
            }
        }
        // Reading stops at the first slot lacking a name or a zone, so a gap hides all later
        // slots.
        for (int i = 1; i < 4; i++) {
            String cityName = getCityName(i);
            java.util.TimeZone timeZone = getTimeZone(i);
            ClockLog.logError("WorldClockManager", "getCityArray : timeZone[" + timeZone + "], cityName[" + cityName + "]");
            if (timeZone == null || cityName == null) {
                break;
            }
            City city = null;
            boolean found = false;
            City[] cities = (City[]) this.tertiary;
            if (cities != null) {
                for (City candidate : cities) {
                    // A stored city must match by name and also by zone ID unless the stored ID is
                    // empty.
                    if (candidate != null && cityName.equals(candidate.getName())
                            && (TextUtils.isEmpty(timeZone.getID()) || timeZone.getID().equals(candidate.getTimeZoneID()))) {
                        city = new City(candidate);
                        found = true;
                        break;
                    }
                }
            }
            // An unmatched name is resolved through the unique id that getCity saved under that
            // name in the same store; -1 means none was saved and ends the list early with what
            // was gathered.
            if (!found) {
                int uniqueId;
                if (((Category) this.quaternary) == Category.SUB_UI) {
                    uniqueId = AbsSettings.getIntInner(TimeSettings.cache, cityName, -1);
                } else if (((Category) this.quaternary) == Category.CAMERA_COVER) {
                    uniqueId = AbsSettings.getIntInner(SystemSettingsCache.cache, cityName, -1);
                } else {
                    uniqueId = AbsSettings.getIntInner(SystemSettings.cache, cityName, -1);
                }
                ClockLog.i("WorldClockManager", CommonUtils.concatInt("uniqueId = ", uniqueId), LogLevel.IMPORTANT);
                if (uniqueId == -1) {
                    return cityArray;
                }
                // The stored name may be in an older language, so reload it by its unique id
                city = new City(getCity(getCityNameByIndex(uniqueId), false));
                ClockLog.i("WorldClockManager", StringUtils.newBuilder("getCityArray :  reload city name fore new language ", cityName, " to ").append(city.getName()).toString(), LogLevel.IMPORTANT);
            }
            if (city == null) {
                break;
            }
            cityArray.add(city);
        }
        return cityArray;
    }

    /**
     * Slot 0 is derived from the device zone and never read from settings; slots 1 to 3 come from
     * the category store.
     */
    public final String getCityName(int index) {
        if (index == 0) {
            java.util.TimeZone supportedTimeZone = getSupportedTimeZone();
            String id = supportedTimeZone.getID();
            int offset = supportedTimeZone.getRawOffset();
            try {
                if (((City[]) this.tertiary) != null) {
                    // For Europe/Kiev the first matching city is skipped
                    boolean skippedFirstKiev = false;
                    for (City city : (City[]) this.tertiary) {
                        if (city.getTimeZoneID().equals(id)) {
                            if (!id.equals("Europe/Kiev") || skippedFirstKiev) {
                                return city.getName();
                            }
                            skippedFirstKiev = true;
                        }
                    }
                }
                // With no ID match, the first city with the same raw offset is used.
                if (((City[]) this.tertiary) != null) {
                    for (City city : (City[]) this.tertiary) {
                        if (city.getLocalRawOffset() == offset) {
                            return city.getName();
                        }
                    }
                }
            } catch (NullPointerException localException) {
                ClockLog.logError("WorldClockManager", "Exception : " + localException.toString());
            }
            return "";
        } else if (((Category) this.quaternary) == Category.SUB_UI) {
            return TimeSettings.getString("pref_city_info_" + index);
        } else {
            if (((Category) this.quaternary) == Category.CAMERA_COVER) {
                return SystemSettingsCache.getString("pref_city_info_" + index);
            }
            return SystemSettings.getString("pref_city_info_" + index);
        }
    }

    /**
     * Slot 0 always counts; slots 1 to 3 count until the first missing zone ID, so zones stored in
     * slots 1 and 2 but not 3 give 3, and 4 is the maximum.
     */
    public final int getTimeZoneCount() {
        String timeZoneId;
        int count = 0;
        for (int index = 0; index < 4; index++) {
            if (((Category) this.quaternary) == Category.SUB_UI) {
                timeZoneId = TimeSettings.getString("pref_time_zone_info_" + index);
            } else {
                if (((Category) this.quaternary) == Category.CAMERA_COVER) {
                    timeZoneId = SystemSettingsCache.getString("pref_time_zone_info_" + index);
                } else {
                    timeZoneId = SystemSettings.getString("pref_time_zone_info_" + index);
                }
            }
            if (index != 0 && timeZoneId == null) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Slot 0 is the adjusted device zone; other slots return null when unset, otherwise the zone
     * for the stored ID.
     */
    public final java.util.TimeZone getTimeZone(int index) {
        if (index == 0) {
            return getSupportedTimeZone();
        }
        if (((Category) this.quaternary) == Category.SUB_UI) {
            if (TimeSettings.getString("pref_time_zone_info_" + index) == null) {
                return null;
            }
            return java.util.TimeZone.getTimeZone(TimeSettings.getString("pref_time_zone_info_" + index));
        } else if (((Category) this.quaternary) == Category.CAMERA_COVER) {
            if (SystemSettingsCache.getString("pref_time_zone_info_" + index) == null) {
                return null;
            }
            return java.util.TimeZone.getTimeZone(SystemSettingsCache.getString("pref_time_zone_info_" + index));
        } else if (SystemSettings.getString("pref_time_zone_info_" + index) == null) {
            return null;
        } else {
            return java.util.TimeZone.getTimeZone(SystemSettings.getString("pref_time_zone_info_" + index));
        }
    }

    /**
     * Writes all four slots in one pass; slots beyond the array's size are written as null, which
     * clears any city saved there before.
     */
    public final void saveCityArray(CityArray cityArray) {
        for (int i = 0; i < 4; i++) {
            String index = String.valueOf(i);
            String timeZoneId = null;
            String name;
            // Slot 0 is written too, though getCityName and getTimeZone derive slot 0 from the
            // device zone rather than reading it.
            if (i < cityArray.size()) {
                City city = cityArray.get(i);
                name = city.getName();
                timeZoneId = city.getTimeZoneID();
            } else {
                name = null;
            }
            ClockLog.i("WorldClockManager", CommonUtils.concatStrings("timeZone = ", timeZoneId, ", cityName = ", name), LogLevel.IMPORTANT);
            if (((Category) this.quaternary) == Category.SUB_UI) {
                AbsSettings.putStringWithoutBroadcast(TimeSettings.cache, StringUtils.concat("pref_time_zone_info_", index), timeZoneId);
                AbsSettings.putStringWithoutBroadcast(TimeSettings.cache, "pref_city_info_" + index, name);
            } else if (((Category) this.quaternary) == Category.CAMERA_COVER) {
                AbsSettings.putStringWithoutBroadcast(SystemSettingsCache.cache, StringUtils.concat("pref_time_zone_info_", index), timeZoneId);
                AbsSettings.putStringWithoutBroadcast(SystemSettingsCache.cache, "pref_city_info_" + index, name);
            } else {
                AbsSettings.putStringWithoutBroadcast(SystemSettings.cache, StringUtils.concat("pref_time_zone_info_", index), timeZoneId);
                AbsSettings.putStringWithoutBroadcast(SystemSettings.cache, "pref_city_info_" + index, name);
            }
        }
        // A status update is sent once, after all four slots are written.
        CalviLixLogger.INSTANCE.updateStatusData("1088", null);
    }

    /**
     * Regenerates the thumbnail of the one changed clock through the adapter's cache, with
     * callback variant 3.
     */
    @Override
    public final void onClockChanged(Context context, ClockInfo clockInfo) {
        ClockStyleAdapter clockStyleAdapter = (ClockStyleAdapter) this.secondary;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clockInfo, "clockInfo");
        clockStyleAdapter.getThumbnailCache().makeThumbnail(context, clockInfo, new ClockStyleCallback(3, clockStyleAdapter));
    }

    /**
     * Builds thumbnails for the adapter's clocks, skipping those with a wallpaper or AR
     * customization, with callback variant 1.
     */
    @Override
    public final void onContainerShown(Context context) {
        ClockStyleAdapter clockStyleAdapter = (ClockStyleAdapter) this.secondary;
        Intrinsics.checkNotNullParameter(context, "context");
        SparseArray sparseArray = clockStyleAdapter.getClockInfos();
        int size = sparseArray.size();
        if (size >= 0) {
            int i = 0;
            // Looks up keys 0 through size inclusive and skips null entries, so even an empty
            // array checks key 0.
            while (true) {
                ClockInfo clockInfo = (ClockInfo) sparseArray.get(i);
                if (!(clockInfo == null || clockInfo.hasWallpaper() || clockInfo.isSupportARCustom())) {
                    clockStyleAdapter.getThumbnailCache().makeThumbnail(context, clockInfo, new ClockStyleCallback(1, clockStyleAdapter));
                }
                if (i == size) {
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Refreshes the adapter's wallpaper when the container hides.
     */
    @Override
    public final void onContainerHidden(Context context) {
        ((ClockStyleAdapter) this.secondary).updateWallpaper(context);
    }

    /**
     * Valid only for an instance built by the clock-style constructor, where quaternary holds the
     * recycler view.
     */
    @Override
    public final ClockStyleRecyclerView getClockDelegate() {
        return (ClockStyleRecyclerView) this.quaternary;
    }

    /**
     * Requires all four slots before building: primary and secondary as Integer ids, tertiary as
     * the ViewGroup and quaternary as a Boolean.
     */
    public final TileData buildWidgetData() {
        String concat = this.primary == null ? " id" : "";
        if (this.secondary == null) {
            concat = concat.concat(" widgetId");
        }
        if (this.tertiary == null) {
            concat = StringUtils.concat(concat, " view");
        }
        if (this.quaternary == null) {
            concat = StringUtils.concat(concat, " ambientWidgetData");
        }
        // With primary and quaternary null, the message is "Missing required properties: id
        // ambientWidgetData".
        if (!concat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(concat));
        }
        return new TileData((Integer) this.primary, (Integer) this.secondary, (ViewGroup) this.tertiary, (Boolean) this.quaternary);
    }

    // Depth-first visit that appends each node after its dependencies
    public final void visitDependency(Object node, ArrayList result, HashSet visiting) {
        // A node already in result is skipped, so a shared dependency is added only once.
        if (result.contains(node)) {
            return;
        }
        // visiting holds the nodes on the current path, so A depending on B and B on A throws.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // Uses the type-4 layout, where secondary maps each node to its list of dependencies;
        // nodes with no entry are leaves.
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.secondary).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependency(dependencies.get(i), result, visiting);
            }
        }
        visiting.remove(node);
        result.add(node);
    }

    /**
     * Looks up a city by its "city, country" label and returns null when the map or the label is
     * null.
     */
    public final City getCity(String name, boolean readOnly) {
        HashMap citiesByName = (HashMap) this.primary;
        if (citiesByName != null && name != null) {
            City city = (City) citiesByName.get(name);
            // When not readOnly, the city's unique id is saved under its name in the category
            // store, which getCityArray reads back to reload it.
            if (!readOnly && city != null) {
                if (((Category) this.quaternary) == Category.SUB_UI) {
                    AbsSettings.putIntInner(TimeSettings.cache, city.getName(), city.getUniqueID());
                } else if (((Category) this.quaternary) == Category.CAMERA_COVER) {
                    AbsSettings.putIntInner(SystemSettingsCache.cache, city.getName(), city.getUniqueID());
                } else {
                    AbsSettings.putIntInner(SystemSettings.cache, city.getName(), city.getUniqueID());
                }
            }
            return (City) ((HashMap) this.primary).get(name);
        }
        return null;
    }

    /**
     * Returns the label stored for a city index by the world-clock constructor, or null when the
     * index has none.
     */
    public final String getCityNameByIndex(int index) {
        if (((SparseArray) this.secondary) != null) {
            String name = (String) ((SparseArray) this.secondary).get(index);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

}
