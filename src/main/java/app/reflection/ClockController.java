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

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.u0_2;
import androidx.fragment.app.v_2;
import com.google.gson.internal.ConstructorConstructor;

import kotlin.jvm.internal.Intrinsics;
import app.util.ClockLog;
import app.util.LogLevel;

import com.bumptech.glide.f_2;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.q_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

import aod.common.CalviLixLogger;

import app.common.util.CommonUtils;

import app.device.ClockFaceUtils;

import clock.util.ClockUtils;

import ui.ActionModeCallback;
import androidx.appcompat.view.SupportActionModeWrapper;

import windowinsets.EventDispatcher;

import androidx.core.util.Preconditions;

import filesource.FileDataSource;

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
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;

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

import handler.HandlerCallback;

import metadata.MetadataBuffer;
import metadata.MetadataReader;

import config.DiagConfiguration;
import diagmon.DiagMonHelper;

import datasource.DataSource;
import datasource.DataSourceParams;
import datasource.DataSourceProvider;

import animation.RotationAnimatable;

import values.AnimatableValue;

import tiles.TileData;

import androidx.appcompat.view.menu.MenuItemImpl;

import analytics.AnalyticsConfig;

import applifecycle.AppLifecycle;

import control.Controller;

/**
 * Each instance uses only the four untyped slots, and what they hold depends on which constructor
 * built it. Every method casts the slots to the types its own constructor stored, so calling a
 * method on an instance built by another constructor fails with a ClassCastException.
 */
public class ClockController implements ActionModeCallback, DataSourceProvider, ObjectConstructor, SettingsContainerCallback, Controller {

    public static ClockController sharedInstance;
    public static ClockController backupInstance;
    /**
     * The meaning of primary through quaternary is fixed by the constructor; none of them is
     * final, and several constructors leave some of them null.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    // The type selects which set of holders this instance is built with
    public ClockController(int type) throws ClassNotFoundException {
        if (type == 3) {
            this.primary = new Pools.SimplePool(256);
            this.secondary = new Pools.SimplePool(256);
            this.tertiary = new Pools.SimplePool(256);
            this.quaternary = new SolverVariable[32];
            return;
        }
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
        if (type == 9) {
            this.primary = new ArrayMap();
            this.secondary = new SparseArray<>();
            this.tertiary = new LongSparseArray();
            this.quaternary = new ArrayMap();
            return;
        }
        if (type == 11) {
            this.primary = new Object();
            this.secondary = new Handler(Looper.getMainLooper(), new HandlerCallback(2, this));
            return;
        }
        // Type 15 leaves all four slots null.
        if (type == 15) {
            return;
        }
        if (type == 19) {
            this.quaternary = new HashMap<>();
            // The token uses this instance's identity hash, so it differs for every instance even
            // when all other inputs are equal.
            this.primary = new IdentityToken(System.identityHashCode(this), null, null, null);
            this.secondary = ULocale.getDefault();
            this.tertiary = TimeZone.getDefault();
            return;
        }
        // Any type not handled above ends up here. It starts with empty lists and a map, then
        // tries to load the MediaPlayer class. If the class cannot be loaded, primary stays null
        // and the failure is only logged, so the declared ClassNotFoundException is never thrown
        // from this path.
        this.primary = null;
        this.secondary = new ArrayList<>();
        this.tertiary = new ArrayList<>();
        this.quaternary = new HashMap<>();
        Class mediaPlayerClass = null;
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
        // primary keeps the path exactly as passed in. The local variable is shortened further
        // down, but that happens after this assignment.
        this.primary = path;
        this.secondary = StringUtils.concat("wfs://", path);
        if (name == null) {
            // Without a name, the part after the last '.' (or else the last '/') of the path is used
            if (path != null && !path.isEmpty()) {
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
                path = null;
            }
            this.tertiary = path;
        } else {
            this.tertiary = name;
        }
        // A missing icon is replaced by the bundled no_icon drawable, so quaternary is never null
        // after this constructor.
        this.quaternary = icon != null ? icon : context.getResources().getDrawable(R.drawable.no_icon, context.getTheme());
    }

    public ClockController(Context context, ActionMode.Callback callback) {
        this.secondary = context;
        this.primary = callback;
        this.tertiary = new ArrayList<>();
        this.quaternary = new SimpleArrayMap();
    }

    public ClockController(DiagConfiguration diagConfiguration, Bundle bundle, android.support.v4.media.b_2 eventBuilder) {
        this.primary = (Context) diagConfiguration.context;
        this.secondary = diagConfiguration;
        this.tertiary = bundle;
        this.quaternary = eventBuilder;
    }

    public ClockController(Typeface typeface, MetadataBuffer metadataBuffer) {
        this.quaternary = typeface;
        this.primary = metadataBuffer;
        this.tertiary = new u_2(1024);
        MetadataReader reader = (MetadataBuffer) this.primary;
        // Field 6 holds an offset to a length-prefixed vector. The vector starts at the int stored
        // at the field position plus that position, and its first int is the element count. An
        // absent field (offset 0) means zero elements.
        int listOffset = reader.fieldOffset(6);
        int listLength;
        if (listOffset != 0) {
            int position = listOffset + reader.position;
            int vectorStart = reader.buffer.getInt(position) + position;
            listLength = reader.buffer.getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Each entry gets two chars, so a codepoint that needs a surrogate pair still fits. Entry
        // index always writes at index * 2, and a BMP codepoint leaves the second char untouched.
        this.secondary = new char[listLength * 2];
        // The vector length is read a second time to get the loop count; it must equal listLength,
        // or the writes at index * 2 run past the array.
        MetadataReader countReader = (MetadataBuffer) this.primary;
        int countOffset = countReader.fieldOffset(6);
        int count;
        if (countOffset != 0) {
            int position = countOffset + countReader.position;
            int vectorStart = countReader.buffer.getInt(position) + position;
            count = countReader.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            o_2 metadata = new o_2(this, index);
            MetadataReader item = metadata.c();
            int codepointOffset = item.fieldOffset(4);
            // An entry without field 4 is written as codepoint 0.
            Character.toChars(codepointOffset != 0 ? item.buffer.getInt(codepointOffset + item.position) : 0, (char[]) this.secondary, index * 2);
            // b() must be at least 1, because b() - 1 is passed as the last index below.
            Preconditions.checkArgument(metadata.b() > 0, "invalid metadata codepoint length");
            ((u_2) this.tertiary).a(metadata, 0, metadata.b() - 1);
        }
    }

    /**
     * This constructor picks a way to create instances without running a constructor, trying each
     * way in turn. It uses Unsafe.allocateInstance first, then ObjectStreamClass.newInstance with
     * the constructor id of Object, then ObjectInputStream.newInstance, and finally q_2. A step is
     * used only when every step before it threw.
     */
    public ClockController(ConstructorConstructor owner, Class cls, Type type) {
        this.quaternary = owner;
        this.primary = cls;
        this.tertiary = type;
        UnsafeAllocator allocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new com.google.gson.internal.n_2(method, unsafe);
        } catch (Exception e) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                // The constructor id is taken for Object, so the newInstance call runs Object's
                // no-argument constructor instead of any constructor of the target class.
                int intValue = (Integer) declaredMethod.invoke(null, Object.class);
                Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstanceMethod.setAccessible(true);
                allocator = new com.google.gson.internal.o_2(intValue, newInstanceMethod);
            } catch (Exception e2) {
                try {
                    Method declaredMethod = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod.setAccessible(true);
                    allocator = new com.google.gson.internal.p_2(declaredMethod);
                } catch (Exception e3) {
                    allocator = new q_2();
                }
            }
        }
        // construct() later calls this allocator with the class in primary; tertiary is used only in the
        // error message.
        this.secondary = allocator;
    }

    public ClockController(RotationAnimatable rotationAnimatable, RotationAnimatable rotationAnimatable2, AnimatableValue animatableValue, AnimatableValue animatableValue2) {
        this.primary = rotationAnimatable;
        this.secondary = rotationAnimatable2;
        this.tertiary = animatableValue;
        this.quaternary = animatableValue2;
    }

    public ClockController(Application application, AnalyticsConfig analyticsConfig, AppLifecycle appLifecycle) {
        this.primary = application;
        this.secondary = analyticsConfig;
        this.tertiary = null;
        this.quaternary = appLifecycle;
    }

    public ClockController(Context context) {
        this(context, Category.AOD);
    }

    public ClockController(Context context, ClockPackMarker clockMenuCallback, ClockState clockState, Category category, int height) {
        this.tertiary = category;
        this.primary = clockMenuCallback;
        this.secondary = new ClockStyleAdapter(category);
        // The state is checked for null before it is stored on the adapter.
        Intrinsics.checkNotNullParameter(clockState, "<set-?>");
        ((ClockStyleAdapter) this.secondary).clockState = clockState;
        boolean isCameraCover = Category.CAMERA_COVER == category;
        ((ClockStyleAdapter) this.secondary).setThumbnailSize(height);
        ((ClockStyleAdapter) this.secondary).getSettingGroups().add(Integer.valueOf(2));
        // Camera cover omits setting group 5 and does not show the clock face. Every other
        // category gets both, while group 2 is always added.
        if (!isCameraCover) {
            ((ClockStyleAdapter) this.secondary).setShowClockFace(true);
            ((ClockStyleAdapter) this.secondary).getSettingGroups().add(Integer.valueOf(5));
        }
        ((ClockStyleAdapter) this.secondary).setShowTitles(true);
        ((ClockStyleAdapter) this.secondary).setListener(new EventDispatcher(6, this));
        // Camera cover uses its own edge margin, thumbnail width and side padding, and passes 4
        // instead of 3 as the first value. The bottom margin is the same for every category.
        DecorationInfo decorationInfo = new DecorationInfo(isCameraCover ? 4 : 3, isCameraCover ? R.dimen.clockstyle_setting_clock_style_edge_margin_camera_cover : R.dimen.clockstyle_sub_screen_settings_subscreen_clock_list_edge_margin, isCameraCover ? R.dimen.setting_clock_pack_thumbnail_size_width_camera_cover : R.dimen.setting_subscreen_clock_pack_thumbnail_size_width, R.dimen.clockstyle_sub_screen_settings_subscreen_clock_list_bottom_margin, isCameraCover ? R.dimen.settings_clockstyle_menu_clock_list_row_side_padding_camera_cover : R.dimen.clockstyle_sub_screen_settings_subscreen_clock_list_inner_padding);
        this.quaternary = new ClockStyleRecyclerView(context);
        ((ClockStyleRecyclerView) this.quaternary).setNestedScrollingEnabled(false);
        ((ClockStyleRecyclerView) this.quaternary).bindAdapter((ClockStyleAdapter) this.secondary, decorationInfo);
        ((ClockStyleAdapter) this.secondary).loadClockList(context);
    }

    /**
     * This constructor builds the city tables from four resource arrays. Cities and time zones run
     * in parallel by city index, and the mapping table turns a city index into a country index.
     * Slot 0 of the city and time zone preferences is cleared first, because slot 0 is always
     * taken from the device time zone.
     */
    public ClockController(Context context, Category category) {
        this.primary = new HashMap();
        this.secondary = new SparseArray();
        this.quaternary = category;
        ClockLog.d("WorldClockManager", "onUpdate : WorldClock Update");
        // The preference store is chosen the same way everywhere in this class: SUB_UI uses
        // TimeSettings, CAMERA_COVER uses SystemSettingsCache, and everything else uses
        // SystemSettings.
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
        int[] mappingTable = context.getResources().getIntArray(R.array.city_country_mapping_table);
        String[] countries = context.getResources().getStringArray(R.array.Countries);
        String[] timeZones = context.getResources().getStringArray(R.array.time_zone_list);
        ClockLog.i("WorldClockManager", "cityName length = " + cityNames.length + ", mappingTables length = " + mappingTable.length + ", countries length = " + countries.length + ", timeZoe length = " + timeZones.length, LogLevel.IMPORTANT);
        // The array is sized by the city names alone. If another resource array is shorter, the
        // loop stops with an exception and the remaining slots stay null.
        this.tertiary = new City[cityNames.length];
        int index = 0;
        int mapIndex = -1;
        try {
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
            ClockLog.d("WorldClockManager", "ArrayIndexOutOfBoundsException e = " + e.toString());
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
     * Some zone IDs are reported under a substitute ID that the city list can match. For example,
     * "Asia/Calcutta" is returned as "Asia/Kolkata". TimeZone.setID changes only the ID and leaves
     * the offset rules unchanged, so the returned zone still behaves like the device zone.
     */
    public static java.util.TimeZone getSupportedTimeZone() {
        java.util.TimeZone timeZone = Calendar.getInstance().getTimeZone();
        if (timeZone == null) {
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
        ClockLog.d("WorldClockManager", "getSupportTimeZone : originalTimeZone id = " + id + ", changedTimeZone id = " + supportedId);
        if (!TextUtils.equals(supportedId, timeZone.getID())) {
            timeZone.setID(supportedId);
        }
        return timeZone;
    }

    /**
     * Any exception while filling the bundle makes this return null. sendReport treats null as a
     * failed report.
     */
    public static Bundle buildEventBundle(DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("serviceId", (String) diagConfiguration.serviceId);
            bundle.putString("serviceVersion", (String) diagConfiguration.serviceVersion);
            bundle.putString("serviceDefinedKey", (String) eventBuilder.c);
            bundle.putString("errorCode", (String) eventBuilder.d);
            bundle.putString("errorDesc", (String) eventBuilder.e);
            bundle.putString("relayClientVersion", (String) eventBuilder.f);
            bundle.putString("relayClientType", (String) eventBuilder.g);
            JSONObject extension = (JSONObject) eventBuilder.h;
            // A missing extension is sent as an empty string, not left out.
            bundle.putString("extension", extension == null ? "" : extension.toString());
            bundle.putString("deviceId", (String) diagConfiguration.deviceId);
            bundle.putString("serviceAgreeType", diagConfiguration.getAgreeType());
            String sdkVersion = "";
            try {
                sdkVersion = String.valueOf(605066);
            } catch (Exception e) {
            }
            bundle.putString("sdkVersion", sdkVersion);
            bundle.putString("sdkType", "S");
            JSONObject jSONObject = new JSONObject();
            // A JSON failure is ignored. The memory entry then holds whatever keys were added
            // before the failure, and it is still written.
            try {
                jSONObject.put("VM", android.support.v4.media.b_2.c());
                jSONObject.put("NATIVE", android.support.v4.media.b_2.b());
                f_2.k(jSONObject.toString());
            } catch (JSONException e2) {
            }
            bundle.putString("memory", jSONObject.toString());
            bundle.putString("storage", android.support.v4.media.b_2.a().toString());
            f_2.k("Generated EventObject");
        } catch (Exception e3) {
            bundle = null;
        }
        return bundle;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(file.delete() ? "Removed zipFile : " : "Couldn't removed zipFile : ");
            stringBuilder.append(path);
            f_2.k(stringBuilder.toString());
        }
    }

    /**
     * The descriptor is stored even when opening failed, so the "fileDescriptor" key always exists
     * and may hold null. The descriptor is not closed here.
     */
    public static void attachLogFile(Bundle bundle, String path) {
        ParcelFileDescriptor parcelFileDescriptor;
        StringBuilder stringBuilder;
        try {
            File file = new File(path);
            parcelFileDescriptor = ParcelFileDescriptor.open(file, 268435456);
            f_2.k("Zipping logs is completed");
            stringBuilder = new StringBuilder();
            stringBuilder.append("Zipped file size : ");
            stringBuilder.append(parcelFileDescriptor.getStatSize());
            f_2.k(stringBuilder.toString());
        } catch (Exception e) {
            f_2.m(e.getMessage());
            parcelFileDescriptor = null;
        }
        bundle.putParcelable("fileDescriptor", parcelFileDescriptor);
    }

    /**
     * The archive name is the current time in milliseconds, placed in a "zip" folder under the app
     * files directory. The result of mkdir is not checked, so a folder that already exists is
     * fine. An empty log path throws before anything is written.
     */
    public static String zipLogs(Context context, String logPath) throws Exception {
        if (TextUtils.isEmpty(logPath)) {
            f_2.Z("No Log Path, You have to set LogPath to report logs");
            throw new IOException("Not found");
        }
        try {
            String zipDirectory = context.getFilesDir().getAbsolutePath() + "/zip";
            new File(zipDirectory).mkdir();
            String zipName = System.currentTimeMillis() + ".zip";
            String zipPath = zipDirectory + "/" + zipName;
            ClockFaceUtils.zipDirectory(logPath, zipPath);
            return zipPath;
        } catch (Exception e) {
            f_2.Z("Zipping failure");
            f_2.Z("Exception : " + e.getMessage());
            throw e;
        }
    }

    /**
     * This returns true once the provider call has been made. A missing configuration, a null
     * event bundle, an invalid bundle, or any exception along the way (including a zipping
     * failure) gives false.
     */
    public static boolean sendReport(Context context, DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder, Bundle bundle) {
        try {
            if (diagConfiguration == null) {
                f_2.Z("No Configuration");
                f_2.Z("You have to set DiagMonConfiguration");
                return false;
            }
            Bundle eventBundle = buildEventBundle(diagConfiguration, eventBuilder);
            if (eventBundle == null) {
                f_2.Z("No EventObject");
                return false;
            } else if (Checks.isValidBundle(bundle)) {
                if (Checks.isValidBundle(eventBundle)) {
                    f_2.D("Valid SR, ER object");
                    f_2.D("Report your logs");
                    f_2.D("networkMode : " + bundle.getBoolean("wifiOnly", true));
                    // "wifiOnly" defaults to true when the caller's bundle does not set it.
                    eventBundle.putBoolean("wifiOnly", bundle.getBoolean("wifiOnly", true));
                    String zipPath = zipLogs(context, (String) eventBuilder.a);
                    attachLogFile(eventBundle, zipPath);
                    DiagMonHelper.checkResult(context.getContentResolver().call(DiagMonHelper.CONTENT_URI, "event_report", "eventReport", eventBundle));
                    // The archive is deleted only after the provider call returns. If the call
                    // throws, the file is left in place.
                    if (!zipPath.isEmpty()) {
                        deleteFile(zipPath);
                    }
                    return true;
                }
                f_2.Z("Invalid ER object");
                return false;
            } else {
                f_2.Z("Invalid SR object");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Wrappers are matched to sessions by reference, so one session always gets the same wrapper.
     * A new wrapper is added the first time a session is seen.
     */
    public final SupportActionModeWrapper getActionWrapper(androidx.appcompat.view.ActionMode actionSession) {
        int size = ((ArrayList) this.tertiary).size();
        for (int i = 0; i < size; i++) {
            SupportActionModeWrapper actionWrapper = (SupportActionModeWrapper) ((ArrayList) this.tertiary).get(i);
            if (actionWrapper != null && actionWrapper.session == actionSession) {
                return actionWrapper;
            }
        }
        SupportActionModeWrapper actionWrapper = new SupportActionModeWrapper((Context) this.secondary, actionSession);
        ((ArrayList) this.tertiary).add(actionWrapper);
        return actionWrapper;
    }

    /**
     * Removed fragments are kept as null values under their key. This list skips them, while
     * getFragmentItems below keeps a null slot for each one.
     */
    public final ArrayList getFragmentList() {
        ArrayList arrayList = new ArrayList<>();
        for (u0_2 stateManager : (Collection<u0_2>) ((HashMap) this.secondary).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    public final ArrayList getFragmentItems() {
        ArrayList arrayList = new ArrayList<>();
        for (u0_2 stateManager : (Collection<u0_2>) ((HashMap) this.secondary).values()) {
            arrayList.add(stateManager != null ? stateManager.c : null);
        }
        return arrayList;
    }

    /**
     * The home city comes first and is looked up by name only. It is left out when no zone or name
     * is available, or when no city has that name. Slots 1 to 3 follow, and the loop stops at the
     * first slot that has no zone or no name.
     */
    public final CityArray getCityArray() {
        CityArray cityArray = new CityArray();
        if (((City[]) this.tertiary) != null) {
            String homeCityName = getCityName(0);
            java.util.TimeZone homeTimeZone = getTimeZone2(0);
            ClockLog.i("WorldClockManager", "getCityArray : Home timeZone[" + homeTimeZone + "], cityName[" + homeCityName + "]", LogLevel.IMPORTANT);
            City homeCity = null;
            if (homeTimeZone != null && !TextUtils.isEmpty(homeCityName)) {
                for (City candidate : (City[]) this.tertiary) {
                    if (candidate != null && homeCityName.equals(candidate.getName())) {
                        homeCity = new City(candidate);
                        break;
                    }
                }
                if (homeCity == null) {
                    ClockLog.e("WorldClockManager", "getCityArray : There is no matched Home cityName[" + homeCityName + "]");
                }
            }
            if (homeCity != null) {
                cityArray.add(homeCity);
            }
        }
        for (int i = 1; i < 4; i++) {
            String cityName = getCityName(i);
            java.util.TimeZone timeZone = getTimeZone2(i);
            ClockLog.e("WorldClockManager", "getCityArray : timeZone[" + timeZone + "], cityName[" + cityName + "]");
            if (timeZone == null || cityName == null) {
                break;
            }
            City city = null;
            boolean found = false;
            City[] cities = (City[]) this.tertiary;
            if (cities != null) {
                for (City candidate : cities) {
                    if (candidate != null && cityName.equals(candidate.getName())
                            && (TextUtils.isEmpty(timeZone.getID()) || timeZone.getID().equals(candidate.getTimeZoneID()))) {
                        city = new City(candidate);
                        found = true;
                        break;
                    }
                }
            }
            // A name that no longer matches can be recovered through the unique id that getCity
            // stored under that name. If no id was stored, the cities collected so far are
            // returned.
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
     * Slot 0 is derived from the device zone. The first city with the same zone ID wins, and if
     * there is none, the first city with the same raw offset wins. If nothing matches, the result
     * is an empty string, never null.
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
                if (((City[]) this.tertiary) != null) {
                    for (City city : (City[]) this.tertiary) {
                        if (city.getLocalRawOffset() == offset) {
                            return city.getName();
                        }
                    }
                }
            } catch (NullPointerException localException) {
                ClockLog.e("WorldClockManager", "Exception : " + localException.toString());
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
     * The empty check runs without the lock, so an add running at the same time may be missed. The
     * copy itself is taken under the same lock that addFragment uses.
     */
    public final List getSnapshotList() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        // Callers get a copy, so changes to the returned list never reach the stored list.
        synchronized (((ArrayList) this.primary)) {
            return new ArrayList<>((ArrayList) this.primary);
        }
    }

    /**
     * One wrapper is created per menu builder and reused on later calls.
     */
    public final Menu getMenuFor(MenuBuilder menuBuilder) {
        Menu menu = (Menu) ((SimpleArrayMap) this.quaternary).getOrDefault(menuBuilder, null);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.secondary, menuBuilder);
            ((SimpleArrayMap) this.quaternary).put(menuBuilder, menu);
        }
        return menu;
    }

    /**
     * Slot 0 always counts, even when its preference is null. Slots 1 to 3 count until the first
     * missing one, so the result is from 1 to 4. For example, with slots 1 and 2 set and slot 3
     * empty, the result is 3.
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
     * Slots 1 to 3 return null when nothing is stored. An ID that java.util.TimeZone does not
     * recognize gives a GMT zone, not null.
     */
    public final java.util.TimeZone getTimeZone2(int index) {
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

    public final void addActiveFragment(u0_2 stateManager) {
        v_2 fragment = stateManager.c;
        // A key with a null value counts as absent here, so a fragment that was removed earlier
        // can be added again.
        if (((HashMap) this.secondary).get(fragment.g) != null) {
            return;
        }
        ((HashMap) this.secondary).put(fragment.g, stateManager);
        Log.d("FragmentManager", this + " put " + fragment + " to Active Fragments, mActive size: " + ((HashMap) this.secondary).size());
        if (o0_2.I(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    public final Intent buildErrorIntent(Context context, DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder) {
        Intent intent;
        JSONObject jSONObject = new JSONObject();
        if (context.getApplicationInfo().uid == 1000) {
            intent = new Intent("com.sec.android.diagmonagent.intent.REPORT_ERROR_V2");
        } else {
            intent = new Intent("com.sec.android.diagmonagent.intent.REPORT_ERROR_APP");
        }
        Bundle bundle = new Bundle();
        // setFlags below replaces every flag, so the intent ends up with exactly 32.
        intent.addFlags(32);
        bundle.putBundle("DiagMon", new Bundle());
        // Everything is nested under DiagMon, then CFailLogUpload, then Ext, and each level is
        // created before it is read back.
        bundle.getBundle("DiagMon").putBundle("CFailLogUpload", new Bundle());
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").putString("ServiceID", (String) diagConfiguration.serviceId);
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").putBundle("Ext", new Bundle());
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("ClientV", ClockUtils.getVersionName(context));
        // The relay client fields and the event ID are left out when they are empty. The result
        // code is always written, even when it is null.
        if (!TextUtils.isEmpty((String) eventBuilder.g)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("RelayClient", (String) eventBuilder.g);
        }
        if (!TextUtils.isEmpty((String) eventBuilder.f)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("RelayClientV", (String) eventBuilder.f);
        }
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("UiMode", "0");
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("ResultCode", (String) eventBuilder.d);
        if (!TextUtils.isEmpty((String) eventBuilder.c)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("EventID", (String) eventBuilder.c);
        }
        try {
            jSONObject.put("SasdkV", "6.05.066");
            String tag = DiagMonHelper.TAG;
            String sdkVersion = "";
            try {
                sdkVersion = String.valueOf(605066);
            } catch (Exception e) {
            }
            jSONObject.put("SdkV", sdkVersion);
            jSONObject.put("TrackingID", (String) diagConfiguration.trackingId);
            jSONObject.put("Description", (String) eventBuilder.e);
        } catch (JSONException e2) {
            f_2.m(e2.getMessage());
        }
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("Description", jSONObject.toString());
        // WifiOnlyFeature is "1" unless the constructor's bundle sets "wifiOnly" to false.
        if (((Bundle) this.tertiary).getBoolean("wifiOnly", true)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("WifiOnlyFeature", "1");
        } else {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("WifiOnlyFeature", "0");
        }
        intent.putExtra("uploadMO", bundle);
        intent.setFlags(32);
        f_2.D("EventObject is generated");
        return intent;
    }

    public final void removeActiveFragment(u0_2 stateManager) {
        v_2 fragment = stateManager.c;
        if (fragment.C) {
            ((q0_2) this.quaternary).g(fragment);
        }
        // The key stays in the map with a null value, and removeNullEntries purges such entries
        // later. The put returns the previous value, so a fragment that was already inactive logs
        // nothing more.
        u0_2 previous = (u0_2) ((HashMap) this.secondary).put(fragment.g, null);
        Log.d("FragmentManager", this + "put null to Active Fragments, mActive size: " + ((HashMap) this.secondary).size() + ", fragment: " + fragment);
        if (previous == null) {
            return;
        }
        if (o0_2.I(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * The provider authority is built from the service ID. Any failure is only logged, and the
     * legacy report goes ahead anyway.
     */
    public final void sendLogPath() {
        try {
            String serviceId = (String) ((DiagConfiguration) this.secondary).serviceId;
            String tag = DiagMonHelper.TAG;
            String authority = "com.sec.android.log." + serviceId;
            ((Context) this.primary).getContentResolver().call(Uri.parse("content://" + authority), "update_path", (String) ((android.support.v4.media.b_2) this.quaternary).a, null);
        } catch (Exception e) {
            f_2.Z("fail to send log path: " + e.getMessage());
        }
    }

    /**
     * All four slots are written. Slots past the end of the array get null zone and name values,
     * which clears stale entries, and cities after the fourth are ignored.
     */
    public final void saveCityArray(CityArray cityArray) {
        for (int i = 0; i < 4; i++) {
            String index = String.valueOf(i);
            String timeZoneId = null;
            String name;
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
        CalviLixLogger.INSTANCE.updateStatusData("1088", null);
    }

    /**
     * A null state removes the entry. The return value is the previous state for that key, or null
     * if there was none.
     */
    public final s0_2 replaceFragmentEntry(String who, s0_2 state) {
        return (s0_2) (state != null ? ((HashMap) this.tertiary).put(who, state) : ((HashMap) this.tertiary).remove(who));
    }

    @Override
    public final void onClockChanged(Context context, ClockInfo clockInfo) {
        ClockStyleAdapter clockStyleAdapter = (ClockStyleAdapter) this.secondary;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clockInfo, "clockInfo");
        clockStyleAdapter.getThumbnailCache().makeThumbnail(context, clockInfo, new ClockStyleCallback(3, clockStyleAdapter));
    }

    @Override
    public final boolean onActionItemClicked2(androidx.appcompat.view.ActionMode actionSession, MenuItem menuItem) {
        return ((ActionMode.Callback) this.primary).onActionItemClicked(getActionWrapper(actionSession), new MenuItemWrapperICS((Context) this.secondary, (MenuItemImpl) menuItem));
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final boolean onPrepareActionMode2(androidx.appcompat.view.ActionMode actionSession, MenuBuilder menuBuilder) {
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(getActionWrapper(actionSession), getMenuFor(menuBuilder));
    }

    @Override
    public final void onContainerShown(Context context) {
        ClockStyleAdapter clockStyleAdapter = (ClockStyleAdapter) this.secondary;
        Intrinsics.checkNotNullParameter(context, "context");
        SparseArray sparseArray = clockStyleAdapter.getClockInfos();
        // SparseArray.get takes a key, not a position. Keys 0 through size inclusive are looked
        // up, and keys that are not present give null and are skipped.
        int size = sparseArray.size();
        if (size >= 0) {
            int i = 0;
            while (true) {
                ClockInfo clockInfo = (ClockInfo) sparseArray.get(i);
                // Thumbnails are loaded only for clocks that have no wallpaper and do not support
                // AR custom.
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

    @Override
    public final DataSource createDataSource(DataSourceParams params) {
        // The file source wraps the source that the delegate in quaternary creates from the same
        // parameters.
        return new FileDataSource(params.name, (String) this.primary, (File) this.secondary, (Callable) this.tertiary, params.options.mode, ((DataSourceProvider) this.quaternary).createDataSource(params));
    }

    @Override
    public final boolean onCreateActionMode2(androidx.appcompat.view.ActionMode actionSession, MenuBuilder menuBuilder) {
        return ((ActionMode.Callback) this.primary).onCreateActionMode(getActionWrapper(actionSession), getMenuFor(menuBuilder));
    }

    @Override
    public final void onContainerHidden(Context context) {
        ((ClockStyleAdapter) this.secondary).updateWallpaper(context);
    }

    @Override
    public final ClockStyleRecyclerView getClockDelegate() {
        return (ClockStyleRecyclerView) this.quaternary;
    }

    @Override
    public final Object construct() {
        try {
            return ((UnsafeAllocator) this.secondary).newInstance((Class) this.primary);
        } catch (Exception e) {
            // Any failure of the allocator, including one from the q_2 fallback, is rethrown with
            // the type from tertiary in the message.
            throw new RuntimeException("Unable to invoke no-args constructor for " + (Type) this.tertiary + ". Register an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    @Override
    public final void onDestroyActionMode2(androidx.appcompat.view.ActionMode actionSession) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(getActionWrapper(actionSession));
    }

    public final void addFragment(v_2 fragment) {
        // The duplicate check runs without the lock. Only the add itself is synchronized with
        // getSnapshotList.
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.primary)) {
            ((ArrayList) this.primary).add(fragment);
        }
        fragment.m = true;
    }

    public final TileData buildWidgetData() {
        // Every missing property is collected, so a single exception names all of them. The casts
        // below assume each slot holds the type given in its label.
        String concat = this.primary == null ? " id" : "";
        if (this.secondary == null) {
            concat = concat.concat(" widgetId");
        }
        if (this.tertiary == null) {
            concat = StringUtils.join(concat, " view");
        }
        if (this.quaternary == null) {
            concat = StringUtils.join(concat, " ambientWidgetData");
        }
        if (!concat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(concat));
        }
        return new TileData((Integer) this.primary, (Integer) this.secondary, (ViewGroup) this.tertiary, (Boolean) this.quaternary);
    }

    public final void removeNullEntries() {
        ((HashMap) this.secondary).values().removeAll(Collections.singleton(null));
    }

    @Override
    public final void run() {
        try {
            // The report is skipped entirely when DiagMonHelper reports that it is disabled.
            if (DiagMonHelper.isDisabled()) {
                return;
            }
            String logPath = (String) ((android.support.v4.media.b_2) this.quaternary).a;
            boolean reported = false;
            boolean hasLogs = false;
            if (!TextUtils.isEmpty(logPath)) {
                File file = new File(logPath);
                File[] listFiles;
                // The log path must be a directory with at least one entry. A plain file or an
                // empty directory stops the report.
                if (file.isDirectory() && (listFiles = file.listFiles()) != null && listFiles.length >= 1) {
                    hasLogs = true;
                }
            }
            if (!hasLogs) {
                f_2.Z("You have to properly set LogPath");
                return;
            }
            int status = DiagMonHelper.getStatus((Context) this.primary);
            // A status of 1 sends the legacy broadcast and 2 uses the provider call. 0 and any
            // other value only log, and in those cases the report counts as failed.
            if (status != 0) {
                if (status == 1) {
                    f_2.k("LEGACY DMA");
                    reported = sendLegacyReport((Context) this.primary, (DiagConfiguration) this.secondary, (android.support.v4.media.b_2) this.quaternary);
                } else if (status == 2) {
                    reported = sendReport((Context) this.primary, (DiagConfiguration) this.secondary, (android.support.v4.media.b_2) this.quaternary, (Bundle) this.tertiary);
                } else {
                    f_2.Z("Exceptional case");
                    f_2.Z("customEventReport is aborted");
                }
            } else {
                f_2.Z("not installed");
            }
            if (!reported) {
                f_2.Z("failed to customEventReport");
            }
        } catch (Exception e) {
            f_2.Z("failed to customEventReport" + e);
        }
    }

    // Depth-first visit that appends each node after its dependencies
    public final void visitDependency(Object node, ArrayList result, HashSet visiting) {
        // A node already in the result is skipped, so a dependency shared by several nodes appears
        // once. For example, A depending on B and B on C gives [C, B, A].
        if (result.contains(node)) {
            return;
        }
        // The visiting set holds only the nodes on the current path. Meeting one of them again
        // means a cycle, while reaching a node from two branches is not one.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.secondary).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependency(dependencies.get(i), result, visiting);
            }
        }
        // The node leaves the path before it is appended, so later branches can reach it without
        // counting it as a cycle.
        visiting.remove(node);
        result.add(node);
    }

    /**
     * A service ID, agreement to the terms, and a result code are all required. The log path is
     * sent to the provider before the broadcast.
     */
    public final boolean sendLegacyReport(Context context, DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder) {
        boolean configValid;
        boolean eventValid;
        try {
            if (TextUtils.isEmpty((String) diagConfiguration.serviceId)) {
                f_2.Z("Service ID has to be set");
                configValid = false;
            } else if (diagConfiguration.isAgreed()) {
                configValid = true;
            } else {
                f_2.Z("You have to agree to terms and conditions");
                configValid = false;
            }
            if (configValid) {
                if (TextUtils.isEmpty((String) eventBuilder.d)) {
                    f_2.Z("No Result code - you have to set");
                    eventValid = false;
                } else {
                    eventValid = true;
                }
                if (eventValid) {
                    f_2.k("Valid EventBuilder");
                    sendLogPath();
                    context.sendBroadcast(buildErrorIntent(context, diagConfiguration, eventBuilder));
                    f_2.k("Report your logs");
                    return true;
                }
                f_2.Z("Invalid EventBuilder");
                return false;
            }
            f_2.Z("Invalid DiagMonConfiguration");
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final v_2 findFragmentByTag(String who) {
        u0_2 stateManager = (u0_2) ((HashMap) this.secondary).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * With readOnly false, the city's unique id is stored under its name. getCityArray later reads
     * it to recover a city whose stored name no longer matches.
     */
    public final City getCity(String name, boolean readOnly) {
        HashMap citiesByName = (HashMap) this.primary;
        if (citiesByName != null && name != null) {
            City city = (City) citiesByName.get(name);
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
     * Returns null when nothing was loaded at that index.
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

    /**
     * Each active fragment is checked by ID first, then the search continues into that fragment's
     * own child fragments. Null entries are skipped, and the first match wins.
     */
    public final v_2 findFragmentRecursive(String who) {
        for (u0_2 stateManager : (Collection<u0_2>) ((HashMap) this.secondary).values()) {
            if (stateManager != null) {
                v_2 fragment = stateManager.c;
                if (!who.equals(fragment.g)) {
                    fragment = fragment.v.c.findFragmentRecursive(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
