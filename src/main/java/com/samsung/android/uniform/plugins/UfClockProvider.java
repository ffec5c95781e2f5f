/*
 * Serves clock faces to a host through the ClockProvider interface: it supplies clock metadata,
 * font and palette data, background drawables and inflated clock views, mostly by asking the
 * ClockInfoManager singleton built from the plugin context. onCreate(Context, Context) must run
 * first, since createComponent stores both contexts, builds the shared component holders and
 * injects the manager fields that the getters and onDestroy read. Four entry points share one
 * guard sequence (null plugin context, hasPermission, category 2), and each failure throws an
 * exception. onDestroy stops tile facade listening, clears the weather callbacks and nulls both
 * component holders, so a later onCreate builds them again.
 */
package com.samsung.android.uniform.plugins;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import app.rx.ClockComponentHolder;
import app.component.ComponentHolder;
import app.clock.widget.ClockInfoManager;
import app.clock.widget.FrameManager;
import app.clock.widget.SubScreenSetting;
import app.clock.widget.TileFacadeManager;
import app.welvavik.keyguard.WallpaperResourceReader;
import app.palette2.PaletteControllerImpl;
import aod.common.AodCommonUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.ClockProvider;
import com.samsung.android.clockpack.plugins.clock.ClockView;
import com.samsung.android.clockpack.plugins.clock.IPaletteController;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.extension.FaceClockExtension;
import com.samsung.android.clockpack.plugins.clock.extension.ModuleExtension;
import com.samsung.android.clockpack.plugins.clock.frame.IFrameManager;
import com.samsung.android.clockpack.plugins.clock.util.city.IWorldClockManager;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.manager.WorldClockManager;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.clock.InformativeCustomClockView;

import java.util.ArrayList;
import java.util.HashMap;

public class UfClockProvider extends Service implements ClockProvider {

    /**
     * Host context set by createComponent; hasPermission reads its application info and calling
     * permission, and it is the context the shared ComponentHolder component is built from.
     */
    public Context context;
    /**
     * Plugin context used for resources, ClockInfoManager lookups and view inflation; the guarded
     * methods reject a null value with IllegalArgumentException, while the rest pass it straight
     * on.
     */
    public Context pluginContext;

    /**
     * Nothing in this class assigns these except the injectMembers call in createComponent; they
     * stay null if that call fails, and the getters below return them as they are.
     */
    public FrameManager frameManager;
    public SubScreenSetting subScreenSetting;
    public WorldClockManager worldClockManager;
    public TileFacadeManager tileFacadeManager;

    /**
     * build is called on the clock component holder every time, while the base component is built
     * only when its holder is empty. An injection failure is logged and swallowed, so display
     * values are still initialised but the manager fields may remain null.
     */
    public final void createComponent(Context context, Context pluginContext) {
        this.context = context;
        this.pluginContext = pluginContext;

        ClockLog.logDebugAt("UfClockProvider", "onCreateComponent: "+this, LogLevel.IMPORTANT);
        ComponentHolder componentHolder = ComponentHolder.instance;
        // Skipping the build when a component exists lets it outlive one provider;
        // onDestroyInternal resets it to null so the next onCreate builds it afresh.
        if(componentHolder.component == null) {
            ClockLog.logDebugAt("UfClockProvider", "onCreate: build SettingComponent ", LogLevel.IMPORTANT);
            componentHolder.getComponent(this.context);
        }
        try {
            ClockComponentHolder.INSTANCE.build(this.pluginContext).injectMembers(this);
        } catch (Exception e) {
            ClockLog.logError("UfClockProvider", "buildClockProviderComponent: error "+e);
            e.printStackTrace();
        }
        ClockPackUtils.initDisplayValues(pluginContext);
    }

    @Override
    public final String getClockContentDescription(ClockInfo clockInfo, Category category) {
        return ClockPackUtils.getClockTypeDescription(pluginContext, clockInfo, category);
    }

    @Override
    public final int[] getClockFontList() {
        // Font ids are read through the context held by the ClockInfoManager singleton rather than
        // pluginContext directly, as the system font methods below also do.
        return ClockInfoManager.getInstance(pluginContext).context.getResources()
                .getIntArray(R.array.lock_clock_font_list);
    }

    @Override
    public final int getClockGroup(int clockType, int category) {
        // Checks run in a fixed order: a null plugin context is reported before a permission
        // failure, and both before an unsupported category, so only category 2 reaches
        // getClockInfoOrDefault rather than the throwing getClockInfo path.
        if(pluginContext == null) {
            throw new IllegalArgumentException("PluginContext is null");
        }
        if(!hasPermission()) {
            throw new SecurityException("No permission to access ClockProvider");
        }
        if(category != 2) {
            throw new IllegalArgumentException("Not Supported category("+category+")");
        }
        return ClockInfoManager.getInstance(pluginContext)
                .getClockInfoOrDefault(clockType, Category.getCategory(category)).getClockGroup();
    }

    @Override
    public final ClockInfo getClockInfo(int clockType, Category category) {
        // An unavailable face type falls back to the category's default, and the default's type is
        // passed to AodCommonUtils.updateProviderClockType, so callers must read the type from the
        // result instead of assuming their argument; any other unavailable type throws. No
        // permission check is made here.
        if(!ClockInfoManager.getInstance(pluginContext).isClockAvailable(clockType, category)) {
            if(ClockInfoManager.isClockFaceType(clockType)) {
                ClockInfo clockInfo =
                        ClockInfoManager.getInstance(pluginContext).getDefaultClockInfo(category);
                AodCommonUtils.updateProviderClockType(clockInfo.getClockType(), pluginContext, category);
                return clockInfo;
            } else {
                throw new IllegalArgumentException("Not Supported ClockType("+clockType+")");
            }
        }
        return ClockInfoManager.getInstance(pluginContext).getClockInfo(clockType, category);
    }

    @Override
    public final ArrayList getClockInfoList(Category category) {
        return ClockInfoManager.getInstance(pluginContext).getClockInfoList(category);
    }

    @Override
    public final String getClockName(int clockType, int category) {
        // Same guard sequence as getClockGroup; only the field read from the resolved ClockInfo
        // differs.
        if(pluginContext == null) {
            throw new IllegalArgumentException("PluginContext is null");
        }
        if(!hasPermission()) {
            throw new SecurityException("No permission to access ClockProvider");
        }
        if(category != 2) {
            throw new IllegalArgumentException("Not Supported category("+category+")");
        }
        return ClockInfoManager.getInstance(pluginContext)
                .getClockInfoOrDefault(clockType, Category.getCategory(category)).getName();
    }

    @Override
    public final String getClockPaletteDescription(PaletteItem palette, Integer paletteItem) {
        // The palette's own description text and the chosen item value are combined into the
        // spoken colour description.
        return ClockPackUtils.getColorDescription(pluginContext, palette.getDescription(), paletteItem);
    }

    @Override
    public final ClockView getClockView(int clockType, int category) {
        // Unlike getClockGroup, any category value passes here; Category.getCategory maps it and
        // getClockInfo may substitute a default face.
        if(pluginContext == null) {
            throw new IllegalArgumentException("PluginContext is null");
        }
        if(!hasPermission()) {
            throw new SecurityException("No permission to access ClockProvider");
        }

        ClockLog.logDebugAt("UfClockProvider",
                "getClockView = " + clockType + " category = " + category + " , " + this,
                LogLevel.IMPORTANT);
        // Every failure inside, including getClockInfo rejecting an unsupported type, is logged
        // and turned into a null return, as is a layout whose root is not an AbsClockView.
        try {
            Category c = Category.getCategory(category);
            ClockInfo clockInfo = getClockInfo(clockType, c);

            View v = View.inflate(pluginContext, clockInfo.getLayoutId(), null);
            if(v instanceof AbsClockView) {
                AbsClockView absClockView = ((AbsClockView) v);
                if (v instanceof FaceClockExtension) {
                    // A face layout serves a whole band of faces and gives the band's type (60000),
                    // which no clock-face config has: the view takes the face's type before
                    // setCategory looks it up.
                    absClockView.clockType = clockInfo.getClockType();
                }
                absClockView.setCategory(c);

                // Runs after setCategory has used the face's own type;
                // setIgnoreContentIfNeeds(true) is applied to every face view.
                if (v instanceof FaceClockExtension) {
                    FaceClockExtension view = (FaceClockExtension) v;
                    view.setFaceClockType(clockInfo.getClockType());
                    view.setIgnoreContentIfNeeds(true);
                }
                // The tile facade manager is handed over only when the feature flag is on;
                // otherwise the view gets none.
                if (v instanceof InformativeCustomClockView && FeatureFlags.isTileFacadeEnabled) {
                    ((InformativeCustomClockView) absClockView).setTileFacadeManager(tileFacadeManager);
                }

                // Template JSON is read for the resolved type, not the requested one, so a
                // substituted default face gets its own template.
                if (v instanceof ModuleExtension) {
                    ((ModuleExtension) absClockView).setModuleData(
                            ClockPackUtils.readTemplateJson(pluginContext, clockInfo.getClockType()));
                }

                return absClockView;
            }
        } catch (Exception e) {
            ClockLog.logError("UfClockProvider", "getClockView() - FAIL " + e);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final int getDefaultClockType(int category) {
        // Same guard sequence as getClockGroup, then the default ClockInfo for category 2 supplies
        // the type.
        if(pluginContext == null) {
            throw new IllegalArgumentException("PluginContext is null");
        }
        if(!hasPermission()) {
            throw new SecurityException("No permission to access ClockProvider");
        }
        if(category != 2) {
            throw new IllegalArgumentException("Not Supported category("+category+")");
        }
        return ClockInfoManager.getInstance(pluginContext)
                .getDefaultClockInfo(Category.getCategory(category)).getClockType();
    }

    @Override
    public final Bundle getExtraData(Bundle bundle, int category) {
        // After the same guards as getClockGroup this returns null for every input, so callers
        // must handle a null Bundle; the bundle argument is not read.
        if(pluginContext == null) {
            throw new IllegalArgumentException("PluginContext is null");
        }
        if(!hasPermission()) {
            throw new SecurityException("No permission to access ClockProvider");
        }
        if(category != 2) {
            throw new IllegalArgumentException("Not Supported category("+category+")");
        }
        return null;
    }

    @Override
    public final IFrameManager getFrameManager() {
        // Returns the injected field, which is null until createComponent has injected it.
        return frameManager;
    }

    @Override
    public final HashMap getGraphicalClockBgList(int clocktype) {
        // If a list holds three names and the second has no drawable, the map gets keys 0 and 2
        // only; a drawable with no constant state leaves its key mapped to null, and an exception
        // for one name is printed while the loop moves on.
        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(pluginContext);
        HashMap<Integer, Drawable> map;
        // Each found background is copied and stored under its index in the resource list
        if(clocktype == 100008) {
            String[] names = clockInfoManager.context.getResources()
                    .getStringArray(R.array.watchface_animation_flower_garden_bg_list);
            map = new HashMap<>();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                try {
                    // The reader is created lazily on the shared ClockInfoManager and kept there
                    // for later calls of either branch.
                    if (clockInfoManager.wallpaperResourceReader == null) {
                        clockInfoManager.wallpaperResourceReader =
                                new WallpaperResourceReader(clockInfoManager.context);
                    }
                    Drawable drawable = clockInfoManager.wallpaperResourceReader.getDrawable(name);
                    if (drawable != null) {
                        Drawable mutated = drawable.mutate();
                        Drawable.ConstantState constantState =
                                mutated != null ? mutated.getConstantState() : null;
                        map.put(i, constantState != null ? constantState.newDrawable() : null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(clocktype == 100012) {
            String[] names = clockInfoManager.context.getResources()
                    .getStringArray(R.array.watchface_animation_list_faces);
            map = new HashMap<>();
            for (int i = 0; i < names.length; i++) {
                // This list names faces, so each becomes a background name by the suffix, for
                // example abc becomes abc_bg.
                String name = names[i] + "_bg";
                try {
                    if (clockInfoManager.wallpaperResourceReader == null) {
                        clockInfoManager.wallpaperResourceReader =
                                new WallpaperResourceReader(clockInfoManager.context);
                    }
                    Drawable drawable = clockInfoManager.wallpaperResourceReader.getDrawable(name);
                    if (drawable != null) {
                        Drawable mutated = drawable.mutate();
                        Drawable.ConstantState constantState =
                                mutated != null ? mutated.getConstantState() : null;
                        map.put(i, constantState != null ? constantState.newDrawable() : null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Every other clock type yields an empty map, never null.
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public final IPaletteController getPaletteController() {
        return PaletteControllerImpl.getInstance(pluginContext);
    }

    @Override
    public final ArrayList getSystemFontList() {
        return FontType.loadSystemFonts(ClockInfoManager.getInstance(pluginContext).context);
    }

    @Override
    public final HashMap getSystemFontMap() {
        return FontType.getSystemFontMap(ClockInfoManager.getInstance(pluginContext).context);
    }

    @Override
    public final IWeatherManager getWeatherManager() {
        // Weather is served by the injected SubScreenSetting, returned as the IWeatherManager; it
        // is null if injection failed.
        return subScreenSetting;
    }

    @Override
    public final IWorldClockManager getWorldClockManager() {
        return worldClockManager;
    }

    @Override
    public final boolean isFontChangeableClock(int clockType) {
        // Only clock types 1, 4, 5 and 9 can pass; every other type returns false.
        return (clockType == 1 || clockType == 9 || clockType == 4 || clockType == 5)
                && "0".equals(String.format("%d", 0));
    }

    @Override
    public final boolean isSupportFeature(String feature) {
        // Matching is exact and case-sensitive against four names, and a null feature returns
        // false because the literals call equals.
        return "aod_notification_color_feature".equals(feature)
                || "aod_clock_informative_module_feature".equals(feature)
                || "aod_clock_frame_feature".equals(feature)
                || "aod_clock_support_weather".equals(feature);
    }

    @Override
    public final boolean isSupportWeatherInfo(Category category, int clockType) {
        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(pluginContext);
        boolean supported = false;
        // Other categories, including null, return false without any lookup.
        if (category == Category.AOD || category == Category.LOCK_SCREEN || category == Category.SUB_LAUNCHER) {
            // Traced: a face type 41234 gives 41234 / 10000 * 10000 = 40000 and passes if its
            // setting group is neither 5 nor 6, while a face type 52345 gives 50000 and fails; a
            // non-face type passes unless it is 21, 50002 or 50014 or its group is 5 or 6.
            int settingGroup = clockInfoManager.getClockInfoOrDefault(clockType, category).getSettingGroup();
            // face clocks only support weather in the 40000 range
            if (settingGroup != 5 && settingGroup != 6 && clockType != 50002 && clockType != 50014
                    && clockType != 21
                    && (!ClockInfoManager.isClockFaceType(clockType) || clockType / 10000 * 10000 == 40000)) {
                supported = true;
            }
        }
        return supported;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding through an Intent yields no binder; hosts reach this provider through
        // onCreate(Context, Context) and the ClockProvider methods instead.
        return null;
    }

    @Override
    public final void onCreate(Context context, Context pluginContext) {
        // createComponent must come first because tileFacadeManager is set only by its injection.
        createComponent(context, pluginContext);

        if (FeatureFlags.isTileFacadeEnabled) {
            TileFacadeManager manager = tileFacadeManager;
            // Initialisation and listening start under the manager's lock, the same lock
            // onDestroyInternal takes to stop listening and terminate, so start and stop do not
            // interleave.
            synchronized (manager.lock) {
                ClockLog.logDebugAt("TileFacadeManager",
                        "initialize: " + manager + " ," + manager.tileFacade, LogLevel.IMPORTANT);
                manager.tileFacade.initialize(0);
                manager.tileFacade.startAppWidgetListening();
            }
        }
    }

    @Override
    public final void onDestroy() {
        ClockLog.logDebugAt("UfClockProvider", "onDestroy: " + this, LogLevel.IMPORTANT);
        onDestroyInternal();
    }

    public final boolean hasPermission() {
        // context is set by createComponent, so every guarded method depends on it having run.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Checks run from broadest to narrowest: a debug property allows everything, then the
        // application flags, then a runtime check of the named permission for the calling process
        // or this one.
        if(AodDebugProperties.isClockProviderAllowed) {
            return true;
        }
        // system apps and updated system apps are always allowed
        if((applicationInfo.flags & 129) != 0) {
            return true;
        } else {
            return PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(
                    "com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        }
    }

    private void onDestroyInternal() {
        ClockLog.logDebugAt("UfClockProvider", "onDestroyInternal: " + this, LogLevel.IMPORTANT);

        if (FeatureFlags.isTileFacadeEnabled) {
            TileFacadeManager manager = tileFacadeManager;
            // The tile facade step is skipped when injection left no manager.
            if (manager != null) {
                synchronized (manager.lock) {
                    ClockLog.logDebugAt("TileFacadeManager",
                            "terminate: " + manager + " " + manager.tileFacade, LogLevel.IMPORTANT);
                    manager.tileFacade.stopAppWidgetListening();
                    manager.tileFacade.terminate();
                }
            }
        }

        ClockLog.logInfo("WeatherManager", "destroy:");
        // Registered weather callbacks are cleared before the weather provider is unregistered.
        subScreenSetting.callbacks.clear();
        subScreenSetting.weatherProvider.unregister();

        // Clearing both holders makes the next createComponent build the base component again and
        // inject fresh managers instead of reusing the ones this instance held.
        ClockComponentHolder.INSTANCE.component = null;
        ComponentHolder.instance.component = null;
    }
}
