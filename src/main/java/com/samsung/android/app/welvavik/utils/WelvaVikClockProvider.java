/*
 * Keeps an in-memory copy of the lock screen clock settings (lock and AOD clock type, palette,
 * theme clock packages, scale, font, visibility, weather flag and world clock cities) and builds
 * configured clock views from it. The constructor loads every value, then registers settings
 * listeners, a clock-position LiveData observer and a keyguard monitor callback, all of which
 * onDestroy removes again. The static call* methods forward to on*Internal handlers, which re-read
 * a setting, replace the cached field only when it differs, and mostly fan out through
 * dispatchCallback and dispatchInternalCallback to two maps of weakly held callbacks. getClockView
 * combines the cached font, scale, palette, position and city list into one AbsClockView, and
 * getConsideredClockType decides which clock type is shown.
 */
package com.samsung.android.app.welvavik.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikBooleanConsumer;
import com.samsung.android.app.welvavik.WelvaVikClockCallback;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.KeyguardClockPositionItem;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockView;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelExtension;
import com.samsung.android.clockpack.plugins.clock.extension.PreviewExtension;
import com.samsung.android.clockpack.plugins.clock.extension.WorldClockExtension;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.manager.WorldClockManager;
import com.samsung.android.uniform.plugins.UfClockProvider;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.wrapper.ClockInfoManagerWrapper;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import velmeria.AodClockSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import app.clock.widget.ClockInfoManager;
import app.device.ClockFaceUtils;
import app.palette2.PaletteControllerImpl;
import app.sticker.StickerTypePredicate;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.ResourceUtils;
import app.util.LogLevel;
import windowinsets.EventDispatcher;
import app.welvavik.wiring.CallbackDispatcher;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import kotlin.Pair;

public class WelvaVikClockProvider implements PluginClockProvider {
    private static final String TAG = "WelvaVikClockProvider";

    /**
     * Used twice: as the last path segment of LOCK_CLOCK_TYPE_KEY and as the column name written
     * by setClockType.
     */
    private static final String LOCK_CLOCK_TYPE = "lock_clock_type";

    private static final String LOCK_CLOCK_TYPE_KEY =
            "content://com.samsung.android.app.clockpack.provider/lock_settings/"
                    + LOCK_CLOCK_TYPE;

    private static final String LOCK_PALETTE_INFO_KEY =
            "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_palette_info";

    private static final String LOCK_THEME_CLOCK_PACKAGE_KEY =
            "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_theme_clock_package";

    private static final String LOCK_THEME_CLOCK_TRIAL_PACKAGE_KEY =
            "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_theme_clock_trial_package";

    private static final String AOD_CLOCK_TYPE_KEY =
            "content://com.samsung.android.app.aodservice.provider/settings/aod_clock_type";

    /**
     * Registered in the constructor. Its listener is separate from the force-refresh listener, so
     * the two paths can be told apart.
     */
    static final Uri LOCK_CLOCK_TYPE_URI = Uri.parse(LOCK_CLOCK_TYPE_KEY);

    /**
     * Child path of the clock type URI. It gets its own listener instance so a force-refresh
     * notification can take a different route from a plain clock type change.
     */
    static final Uri LOCK_CLOCK_TYPE_FORCE_REFRESH_URI =
            Uri.parse(LOCK_CLOCK_TYPE_KEY + "/force_refresh_clock");

    static final Uri LOCK_PALETTE_INFO_URI = Uri.parse(LOCK_PALETTE_INFO_KEY);

    static final Uri LOCK_THEME_CLOCK_PACKAGE_URI = Uri.parse(LOCK_THEME_CLOCK_PACKAGE_KEY);

    static final Uri LOCK_THEME_CLOCK_TRIAL_PACKAGE_URI =
            Uri.parse(LOCK_THEME_CLOCK_TRIAL_PACKAGE_KEY);

    static final Uri AOD_CLOCK_TYPE_URI = Uri.parse(AOD_CLOCK_TYPE_KEY);

    static final Uri LOCK_CLOCK_SCALE_URI =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_scale");

    static final Uri LOCK_CLOCK_FONT_TYPE_URI =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_font_type");

    static final Uri LOCK_CLOCK_VISIBILITY_URI =
            Uri.parse(
                    "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_visibility");

    static final Uri LOCK_CLOCK_SHOW_WEATHER_INFO_URI =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_show_weather_info");

    static final Uri LOCK_CLOCK_WORLD_CLOCK_CITY_LIST_URI =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_world_clock_city_list");

    /**
     * Starting value of both mClockDateColor and its LiveData, used until refreshClockDateColor
     * runs.
     */
    private static final int COLOR_DEFAULT = 0xFFFAFAFA;

    /**
     * Length of every palette array built in this class. Slots are addressed by PALETTE_INFO_TYPE,
     * PALETTE_INFO_INDEX_OR_COLOR and PALETTE_DATE_COLOR.
     */
    public static final int PALETTE_SIZE = 3;

    /**
     * Slot 0 holds PALETTE_TYPE_PRE_DEFINE or PALETTE_TYPE_CUSTOM. Slot 1 holds either a palette
     * index or an ARGB color, depending on slot 0.
     */
    public static final int PALETTE_INFO_TYPE = 0;
    public static final int PALETTE_INFO_INDEX_OR_COLOR = 1;

    public static final int PALETTE_TYPE_PRE_DEFINE = 0;
    public static final int PALETTE_TYPE_CUSTOM = 1;

    /**
     * Slot 2 holds the color to use for the date. For a custom palette it repeats slot 1; for a
     * predefined palette it is the item's last color.
     */
    public static final int PALETTE_DATE_COLOR = 2;

    public static final float CLOCK_SCALE_DEFAULT = 1.0f;
    public static final int CLOCK_FONT_TYPE_DEFAULT = 0;

    /**
     * Fallback type: used when the clock provider cannot build a view for the requested type, and
     * returned by getDefaultClockType.
     */
    public static final int DEFAULT_CLOCK_TYPE = 2;

    /**
     * Fractions of the screen height used by getClockMaxHeight. The setting value decides which of
     * the two applies.
     */
    private static final float MAX_HEIGHT_CLOCK_NOTIFICATION_ICON_ONLY = 0.290f;
    private static final float MAX_HEIGHT_CLOCK_NOTIFICATION_DETAILS = 0.252f;

    /**
     * Keys are the callbacks themselves and values wrap the same objects weakly. The key is used
     * for duplicate checks and removal; dispatch reads only the values.
     */
    private final ConcurrentHashMap<ClockCallback, WeakReference<ClockCallback>> mClockCallbacks = new ConcurrentHashMap<>();
    /**
     * Same layout as mClockCallbacks, but for the internal WelvaVikClockCallback listeners reached
     * through dispatchInternalCallback.
     */
    private final ConcurrentHashMap<WelvaVikClockCallback, WeakReference<WelvaVikClockCallback>> mWelvaVikClockCallbacks = new ConcurrentHashMap<>();

    private Context mContext;
    private PluginKeyguardUpdateMonitor mUpdateMonitor;
    private WelvaVikPluginLifeCycle mPluginLifeCycle;
    private final WelvaVikController mWelvaVikController;
    private SettingsHelper mSettingsHelper;
    private ClockAttributeChangedCallback mClockAttributeChangedCallback;
    private WelvaVikAnalytics mWelvaVikAnalytics;
    private LogStore mLogStore;
    private final ClockInfoManagerWrapper mClockInfoManagerWrapper;
    private WelvaVikClockRoamManager mRoamManager;
    private DisplayValues mDisplayValues;
    private KeyguardClockPositionManager mClockPositionManager;
    private PluginLockStarManager mLockStarManager;
    private PluginKeyguardStatusView.Callback mPluginCallback;

    private WorldClockManager mWorldClockManager;
    private UfClockProvider mClockProvider;

    /**
     * Each listener carries this provider and a numeric selector. A distinct instance per setting
     * lets onDestroy unregister each one individually.
     */
    private SettingsHelper.OnChangedCallback mLockClockTypeChangedCallback =
            new ClockSettingChangeListener(this, 0);

    private SettingsHelper.OnChangedCallback mLockClockTypeChangedForceRefreshCallback =
            new ClockSettingChangeListener(this, 2);

    private SettingsHelper.OnChangedCallback mLockThemeClockChangedCallback =
            new ClockSettingChangeListener(this, 3);

    private SettingsHelper.OnChangedCallback mLockPaletteInfoChangedCallback =
            new ClockSettingChangeListener(this, 4);

    private SettingsHelper.OnChangedCallback mAodClockTypeChangedCallback =
            new ClockSettingChangeListener(this, 5);

    private SettingsHelper.OnChangedCallback mShowWeatherInfoChangedCallback =
            new ClockSettingChangeListener(this, 6);

    private SettingsHelper.OnChangedCallback mLockClockScaleChangedCallback =
            new ClockSettingChangeListener(this, 7);

    private SettingsHelper.OnChangedCallback mLockClockFontChangedCallback =
            new ClockSettingChangeListener(this, 8);

    private SettingsHelper.OnChangedCallback mLockClockVisibilityChangedCallback =
            new ClockSettingChangeListener(this, 9);

    /**
     * Observed with mPluginLifeCycle as the lifecycle owner, so delivery follows that lifecycle.
     * onDestroy removes it explicitly.
     */
    private final Observer<KeyguardClockPositionItem> mKeyguardClockPositionItemObserver =
            new EventDispatcher(17, this);

    private final SettingsHelper.OnChangedCallback mWorldClockCityChangedCallback =
            new ClockSettingChangeListener(this, 1);

    // clock and theme
    private int mLockClockTypeInternal = DEFAULT_CLOCK_TYPE;

    /**
     * Cached AOD clock type. It is read only through getAODClockType and replaced by
     * updateAODClockType.
     */
    private int mAODClockType = DEFAULT_CLOCK_TYPE;

    // palette
    private int[] mPaletteInfo = new int[PALETTE_SIZE];

    /**
     * Both package names may be null or empty. isThemeClockEnabled treats either one being
     * non-empty as a theme clock being set.
     */
    private String mTrialThemePkgName = null;
    private String mThemePkgName = null;

    // clock scale
    private float mClockScale = -1.0f;

    // font
    private int mClockFontType = CLOCK_FONT_TYPE_DEFAULT;
    private String mClockFontPath = "";

    // lock clock visibility
    private int mClockVisibility = 0;

    // show weather info
    private boolean mIsShowWeatherInfo = false;

    // world clock city settings
    private String mWorldClockCityList = "";

    /**
     * Mirrors mClockDateColor for observers. refreshClockDateColor writes both together.
     */
    private final MutableLiveData<Integer> mClockDateColorLiveData =
            new MutableLiveData<>(Integer.valueOf(COLOR_DEFAULT));
    private int mClockDateColor = COLOR_DEFAULT;

    /**
     * Reacts to keyguard events. Emergency changes with the values 3 or 5 fan out to both callback
     * maps. A package change or removal triggers verifyClockType only when ClockInfoManager maps a
     * clock to that package.
     */
    private PluginKeyguardUpdateMonitorCallback mMonitorCallback =
            new PluginKeyguardUpdateMonitorCallbackAdapter() {

                @Override
                public void onEmergencyStateChanged(int emergencyMode) {
                    // Other emergency mode values are ignored and produce no log entry.
                    if (emergencyMode == 3 || emergencyMode == 5) {
                        addLog("onEmergencyStateChanged() reason = " + emergencyMode);
                        dispatchClockCallback(WelvaVikClockProvider.this, new CallbackDispatcher(28));
                        dispatchInternalClockCallback(WelvaVikClockProvider.this, new CallbackDispatcher(29));
                    }
                }

                @Override
                public void onPackageChanged(String pkgName) {
                    ClockLog.logInfo(TAG, "onPackageChanged() packageName = " + pkgName);
                    ClockInfoManager clockInfoManager =
                            ClockInfoManager.getInstance(getContext(WelvaVikClockProvider.this));
                    // Packages that no clock in mPkgMap belongs to are not relevant, so the check
                    // stops here.
                    if (!clockInfoManager.mPkgMap.containsValue(pkgName)) {
                        return;
                    }
                    verifyClockType(WelvaVikClockProvider.this);
                }

                @Override
                public void onPackageRemoved(String pkgName, boolean isReplacing) {
                    ClockLog.logInfo(
                            TAG,
                            "onPackageRemoved() packageName = "
                                    + pkgName
                                    + ", isReplacing = "
                                    + isReplacing);
                    // A removal that is part of a replace is skipped. Only an outright removal
                    // re-checks the selected clock type.
                    if (!isReplacing) {
                        ClockInfoManager clockInfoManager =
                                ClockInfoManager.getInstance(
                                        getContext(WelvaVikClockProvider.this));
                        if (clockInfoManager.mPkgMap.containsValue(pkgName)) {
                            verifyClockType(WelvaVikClockProvider.this);
                        }
                    }
                }
            };

    /**
     * All collaborators are injected. The body creates the clock provider, loads every cached
     * setting, registers listeners, and sends the initial analytics events.
     */
    public WelvaVikClockProvider(
            Context context,
            SettingsHelper settingsHelper,
            PluginKeyguardUpdateMonitor updateMonitor,
            WelvaVikAnalytics analytics,
            LogStore logStore,
            ClockInfoManagerWrapper clockInfoManagerWrapper,
            WelvaVikController welvaVikController,
            WelvaVikClockRoamManager roamManager,
            DisplayValues displayValues,
            KeyguardClockPositionManager clockPositionManager,
            WelvaVikPluginLifeCycle pluginLifeCycle,
            PluginLockStarManager lockStarManager,
            PluginKeyguardStatusView.Callback pluginCallback,
            WorldClockManager worldClockManager) {
        mContext = context;
        mSettingsHelper = settingsHelper;
        mUpdateMonitor = updateMonitor;
        mWelvaVikAnalytics = analytics;
        mLogStore = logStore;
        mClockInfoManagerWrapper = clockInfoManagerWrapper;
        mWelvaVikController = welvaVikController;
        mRoamManager = roamManager;
        mDisplayValues = displayValues;
        mClockPositionManager = clockPositionManager;
        mPluginLifeCycle = pluginLifeCycle;
        mLockStarManager = lockStarManager;
        mPluginCallback = pluginCallback;
        mWorldClockManager = worldClockManager;

        // Must come before the update calls below. updateClockScaleInternal measures a clock view
        // through mClockProvider, so an uncreated provider would break construction.
        mClockProvider = new UfClockProvider();
        mClockProvider.createComponent(mContext, mContext);

        // The clock type is loaded first because updateClockScaleInternal measures
        // mLockClockTypeInternal. The palette is loaded before setSALogClockColor reads it.
        updateClockTypeInternal();
        updateThemeClockPkgName();
        updatePaletteInfo();
        updateAODClockType();
        updateClockScaleInternal();
        updateClockFontTypeInternal();
        updateClockFontPathInternal();
        updateClockVisibilityInternal();
        updateShowWeatherInfoInternal();
        updateWorldClockCityList();

        // Listeners are registered only after the initial values are loaded, so the first change
        // notification compares against real values instead of the field defaults.
        mSettingsHelper.registerCallback(mLockClockTypeChangedCallback, LOCK_CLOCK_TYPE_URI);
        mSettingsHelper.registerCallback(
                mLockClockTypeChangedForceRefreshCallback, LOCK_CLOCK_TYPE_FORCE_REFRESH_URI);
        mSettingsHelper.registerCallback(
                mLockThemeClockChangedCallback,
                LOCK_THEME_CLOCK_PACKAGE_URI,
                LOCK_THEME_CLOCK_TRIAL_PACKAGE_URI);
        mSettingsHelper.registerCallback(mLockPaletteInfoChangedCallback, LOCK_PALETTE_INFO_URI);
        mSettingsHelper.registerCallback(mAodClockTypeChangedCallback, AOD_CLOCK_TYPE_URI);

        mSettingsHelper.registerCallback(mLockClockScaleChangedCallback, LOCK_CLOCK_SCALE_URI);
        mSettingsHelper.registerCallback(mLockClockFontChangedCallback, LOCK_CLOCK_FONT_TYPE_URI);
        mSettingsHelper.registerCallback(mLockClockVisibilityChangedCallback, LOCK_CLOCK_VISIBILITY_URI);
        mSettingsHelper.registerCallback(mShowWeatherInfoChangedCallback, LOCK_CLOCK_SHOW_WEATHER_INFO_URI);
        mSettingsHelper.registerCallback(mWorldClockCityChangedCallback, LOCK_CLOCK_WORLD_CLOCK_CITY_LIST_URI);
        // Clock position changes arrive through this observer and end up in
        // onClockPositionItemChangedInternal.
        mClockPositionManager.clockPositionLiveData.observe(
                mPluginLifeCycle, mKeyguardClockPositionItemObserver);
        mUpdateMonitor.registerCallback(mMonitorCallback);

        // These run after loading, so they report the stored palette and clock type rather than
        // the field defaults. Gravity comes from the position manager's current item.
        setSALogClockColor();
        setSALogClockType();
        setSALogClockGravity();
    }

    /**
     * Each call builds a fresh LockScreenSettingData and calls refresh() on the one field before
     * getValue(). The cast accepts a null string.
     */
    private String getTrialThemeClockPackageNameInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData trialPackage = lockScreenSettingData.lockThemeClockTrialPackage;
        trialPackage.refresh();
        return (String) trialPackage.getValue();
    }

    private String getThemeClockPackageNameInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData themePackage = lockScreenSettingData.lockThemeClockPackage;
        themePackage.refresh();
        return (String) themePackage.getValue();
    }

    /**
     * The Integer cast unboxes, so a null stored value would throw NullPointerException here. The
     * same holds for the other Integer and Float readers below.
     */
    private int getClockVisibilityInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData visibilitySetting = lockScreenSettingData.lockClockVisibility;
        visibilitySetting.refresh();
        int visibility = (Integer) visibilitySetting.getValue();
        addLog("  getClockVisibilityInternal() = " + visibility);
        return visibility;
    }

    /**
     * Reads the stored scale and clamps it to at least 0.5 and at most getClockMaxScale. For
     * example, stored 1.2 with max 0.9 gives 0.9, while a max of 0.4 still gives 0.5.
     */
    private float getLockClockScaleInternal(int clockType, boolean isLandscape) {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData scaleSetting = lockScreenSettingData.lockClockScaleRate;
        scaleSetting.refresh();
        float scale = (Float) scaleSetting.getValue();
        addLog("  getLockClockScaleInternal() = " + scale);
        try {
            // Type 7 is the type getConsideredClockType picks for a dual clock without a theme
            // clock, as the log says. It always gets 1.0 whatever is stored.
            if (clockType == 7) {
                addLog("  getLockClockScaleInternal() default scale for DUAL");
                return CLOCK_SCALE_DEFAULT;
            }
            return Math.max(0.5f,
                    Math.min(getClockMaxScale(clockType, scale, isLandscape), scale));
        } catch (Exception e) {
            addLog("getLockClockScaleInternal: " + clockType + " is not supported " + e.getMessage());
        }

        return scale;
    }

    /**
     * Returns the largest scale at which the measured clock fits both the usable width and a
     * height budget, never more than the requested scale. Width uses the shorter display side in
     * portrait and the longer one in landscape, minus twice the side margin. Example: 1080 wide,
     * margin 60, clock 800 wide at scale 1.5 gives 1200 > 960, so maxScale becomes 1.2.
     */
    private float getClockMaxScale(int clockType, float scale, boolean isLandscape) {
        DisplayValues displayValues = mClockPositionManager.displayValues;
        // the shorter display side in portrait, the longer one in landscape
        int displayWidth = isLandscape
                ? Math.max(displayValues.screenWidth, displayValues.screenHeight)
                : Math.min(displayValues.screenWidth, displayValues.screenHeight);
        // The value from clockPositionListener is treated as a margin on each side, which is why
        // it is doubled.
        float maxWidth = displayWidth
                - ((Number) mClockPositionManager.clockPositionListener.invoke()).intValue() * 2;

        // The measurement happens before the negative-width check, so the clock view is built and
        // measured even when the method then returns early.
        Pair<Float, Float> size = getClockMeasuredSize(clockType);
        // When the margins exceed the display width, no width limit is applied and the requested
        // scale comes back unchanged.
        if (maxWidth < 0.0f) return scale;
        float maxScale;
        if (size.getFirst() * scale > maxWidth) {
            addLog("  getClockMaxScale: measuredWidth = " + size.getFirst() + ", maxWidth = " + maxWidth);
            maxScale = maxWidth / size.getFirst();
        } else {
            maxScale = scale;
        }

        // Height uses the longer display side in portrait and the shorter one in landscape, the
        // opposite of the width choice above.
        int displayHeight = isLandscape
                ? Math.min(displayValues.screenWidth, displayValues.screenHeight)
                : Math.max(displayValues.screenWidth, displayValues.screenHeight);
        Context positionContext = mClockPositionManager.context;
        // ratio of the display height the clock may take
        float heightRatio;
        // With a fixed clock area, the allowed ratio is a fixed fraction for the orientation minus
        // maxClockBottomRatio. Otherwise large-screen configurations use the manager's margin
        // ratio and all others use maxClockBottomRatio minus 0.088.
        if (FeatureFlags.SUPPORT_FIXED_CLOCK_AREA) {
            heightRatio = (ClockFaceUtils.isLandscape(positionContext) ? 0.223f : 0.269f)
                    - mClockPositionManager.clockPositionItem.maxClockBottomRatio;
        } else {
            Configuration configuration = null;
            // The configuration is read only when large-screen support is on. A null configuration
            // sends the code to the maxClockBottomRatio branch.
            if (FeatureFlags.SUPPORT_LARGE_SCREEN) {
                configuration = positionContext.getResources().getConfiguration();
            }
            if (configuration != null && ClockPackUtils.isLargeScreenConfiguration(configuration)) {
                heightRatio = mClockPositionManager.getMarginRatio();
            } else {
                heightRatio = mClockPositionManager.clockPositionItem.maxClockBottomRatio - 0.088f;
            }
        }

        final float maxHeight = displayHeight * heightRatio;
        Float measuredHeight = size.getSecond();
        // The test uses the requested scale, not the width-limited one. Example: height 2340,
        // ratio 0.212 gives 496.08, and a 300-tall clock at scale 1.5 (450) keeps the width result
        // of 1.2.
        if (measuredHeight * scale > maxHeight) {
            addLog("  getClockMaxScale: measuredHeight = " + measuredHeight + ", maxHeight = " + maxHeight);
            // Math.min keeps whichever limit is tighter, width or height.
            maxScale = Math.min(maxScale, maxHeight / measuredHeight);
        }

        return maxScale;
    }

    /**
     * Picks a fraction of the screen height from the notification setting. A value of 0 selects
     * 0.252 and anything else 0.290, so a 2340-tall screen gives about 589.7 or 678.6.
     */
    private float getClockMaxHeight() {
        boolean notificationMinimizing =
                mSettingsHelper.getSetting("lockscreen_minimizing_notification").getIntValue() == 0;
        final float maxHeight = mDisplayValues.getScreenSize().getHeight() *
                (notificationMinimizing ? MAX_HEIGHT_CLOCK_NOTIFICATION_DETAILS :
                        MAX_HEIGHT_CLOCK_NOTIFICATION_ICON_ONLY);
        return maxHeight;
    }

    /**
     * Builds the view without the color update (doUpdate false), forces a refresh and measures it
     * with unspecified specs (0, 0), giving the clock's natural unscaled size.
     */
    private Pair<Float, Float> getClockMeasuredSize(int clockType) {
        final AbsClockView clockView = getClockView(clockType, false);
        clockView.forceRefresh();
        clockView.measure(0, 0);
        return new Pair<>((float)clockView.getMeasuredWidth(), (float)clockView.getMeasuredHeight());
    }

    private float getClockMeasuredHeight(int clockType) {
        final AbsClockView clockView = getClockView(clockType, false);
        clockView.forceRefresh();
        clockView.measure(0, 0);
        return clockView.getMeasuredHeight();
    }

    private int getClockFontTypeInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData fontTypeSetting = lockScreenSettingData.lockClockFontType;
        fontTypeSetting.refresh();
        int type = (Integer) fontTypeSetting.getValue();
        addLog("  getClockFontTypeInternal() = " + type);
        return type;
    }

    private String getClockFontPathInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData fontPathSetting = lockScreenSettingData.lockClockFontPath;
        fontPathSetting.refresh();
        String path = (String) fontPathSetting.getValue();
        addLog("  getClockFontPathInternal() = " + path);
        return path;
    }

    private String getWorldClockCityListInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData cityListSetting = lockScreenSettingData.lockWorldClockCityList;
        cityListSetting.refresh();
        String cityList = (String) cityListSetting.getValue();
        addLog("  getWorldClockCityListInternal() = " + cityList);
        return cityList;
    }

    /**
     * A stored index below the lock screen category's index is a predefined palette entry.
     * Anything at or above it switches to the stored custom color. Example with a category index
     * of 10: index 3 gives {0, 3, item last color}, and index 10 gives {1, custom, custom}.
     */
    private int[] getPaletteInfoInternal() {
        int[] data = new int[PALETTE_SIZE];
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData paletteIndexSetting = lockScreenSettingData.selectedPaletteIndex;
        paletteIndexSetting.refresh();
        int index = (Integer) paletteIndexSetting.getValue();
        final int lockdMaxIndex = PaletteControllerImpl.getInstance(mContext)
                .getCategoryIndex(Category.LOCK_SCREEN);
        if (index < lockdMaxIndex) {
            PaletteCode code = PaletteCode.PALETTE_LOCK;
            // Light lock screen text selects the white variant of the lock palette, so the date
            // color comes from the matching item.
            if (ClockFaceUtils.isLockScreenTextLight(mContext)) {
                code = PaletteCode.PALETTE_LOCK_WHITE;
            }
            PaletteItem item = PaletteControllerImpl.getInstance(mContext).getPaletteItem(code,
                    index);
            data[PALETTE_INFO_TYPE] = PALETTE_TYPE_PRE_DEFINE;
            data[PALETTE_INFO_INDEX_OR_COLOR] = index;
            data[PALETTE_DATE_COLOR] = item.getLastColor();
        } else {
            data[PALETTE_INFO_TYPE] = PALETTE_TYPE_CUSTOM;
            SettingData customColorSetting = lockScreenSettingData.selectedCustomColor;
            customColorSetting.refresh();
            data[PALETTE_INFO_INDEX_OR_COLOR] = (Integer) customColorSetting.getValue();
            // A custom palette has a single color, so the date color repeats it.
            data[PALETTE_DATE_COLOR] = data[PALETTE_INFO_INDEX_OR_COLOR];
        }
        addLog(String.format("  getPaletteInfoInternal() palette = (%d, %d, %d)",
                data[PALETTE_INFO_TYPE],
                data[PALETTE_INFO_INDEX_OR_COLOR],
                data[PALETTE_DATE_COLOR]));
        return data;
    }

    /**
     * Unlike its neighbours this reader is public. It always goes to storage, whereas
     * getLockClockType returns the cached field.
     */
    public int getClockTypeInternal() {
        LockScreenSettingData lockScreenSettingData =
                new LockScreenSettingData(mContext);
        SettingData clockTypeSetting = lockScreenSettingData.selectedClockType;
        clockTypeSetting.refresh();
        int type = (Integer) clockTypeSetting.getValue();
        addLog("  getClockTypeInternal() = " + type);
        return type;
    }

    private int getAODClockTypeInternal() {
        AodClockSettingData aodClockSettingData =
                new AodClockSettingData(mContext);
        SettingData aodClockTypeSetting = aodClockSettingData.selectedClockType;
        aodClockTypeSetting.refresh();
        int type = (Integer) aodClockTypeSetting.getValue();
        addLog("  getAODClockTypeInternal() = " + type);
        return type;
    }

    private boolean isShowWeatherInfoInternal() {
        LockScreenSettingData settingData = new LockScreenSettingData(mContext);
        SettingData showWeatherSetting = settingData.clockShowWeatherInfo;
        showWeatherSetting.refresh();
        boolean isShowWeatherInfo = (Integer) showWeatherSetting.getValue() == 1;
        addLog("  isShowWeatherInfoInternal() = " + isShowWeatherInfo);
        return isShowWeatherInfo;
    }

    /**
     * Without a registered attribute callback, nothing is logged or sent. The same guard applies
     * to notifyClockScaleChanged.
     */
    private void notifyClockVisibilityChanged() {
        if (mClockAttributeChangedCallback == null) {
            return;
        }
        Log.d(TAG, "notifyClockVisibilityChanged() " + getClockVisibility());
        mClockAttributeChangedCallback.onClockVisibilityChanged();
    }

    private void notifyClockScaleChanged() {
        if (mClockAttributeChangedCallback == null) {
            return;
        }
        Log.d(TAG, "notifyClockScaleChanged() " + getClockScale());
        mClockAttributeChangedCallback.onClockScaleChanged();
    }

    /**
     * A callback already present as a key is ignored, so registering twice still gives one
     * delivery per dispatch. ConcurrentHashMap rejects null keys, so a null callback throws
     * NullPointerException.
     */
    @Override
    public void registerClockChangedCallback(ClockCallback callback) {
        if (mClockCallbacks.containsKey(callback)) {
            return;
        }

        mClockCallbacks.put(callback, new WeakReference<>(callback));
        addLog("registerClockChangedCallback() callback = " + callback);
    }

    /**
     * Removing a callback that was never registered leaves the map unchanged and still writes a
     * log entry.
     */
    @Override
    public void unregisterClockChangedCallback(ClockCallback callback) {
        mClockCallbacks.remove(callback);
        addLog("unregisterClockChangedCallback() callback = " + callback);
    }

    public void registerWelvaVikClockCallback(WelvaVikClockCallback callback) {
        if (mWelvaVikClockCallbacks.containsKey(callback)) {
            return;
        }
        mWelvaVikClockCallbacks.put(callback, new WeakReference<>(callback));
        addLog("registerWelvaVikClockCallback() callback = " + callback);
    }

    public void unregisterWelvaVikClockCallback(WelvaVikClockCallback callback) {
        mWelvaVikClockCallbacks.remove(callback);
        addLog("unregisterWelvaVikClockCallback() callback = " + callback);
    }

    /**
     * Reports the current lock clock name twice: once as an HQM parameter under the "DACC" tag and
     * once as analytics event "9008".
     */
    private void setSALogClockType() {
        {
            ArrayList<String> tag = new ArrayList<>();
            tag.add("DACC");
            ArrayList<String> attr = new ArrayList<>();
            attr.add(mClockProvider.getClockName(mLockClockTypeInternal, 2));
            ClockPackUtils.sendHqmParam(ClockPackUtils.buildJsonString(tag, attr));
        }
        WelvaVikAnalytics.addSALogging(mContext,
                "9008",
                mClockProvider.getClockName(mLockClockTypeInternal, 2));
    }

    /**
     * Maps gravity to a one-letter code: START gives "a", END gives "c", and any other gravity
     * gives "b", except clock type 9, which gives "a". The letter is sent with the clock name.
     */
    private void setSALogClockGravity() {
        String gravity;
        switch (getClockGravity()) {
            case Gravity.START:
                gravity = "a";
                break;
            case Gravity.END:
                gravity = "c";
                break;
            case Gravity.CENTER_HORIZONTAL:
            default:
                if (mLockClockTypeInternal == 9) {
                    gravity = "a";
                } else {
                    gravity = "b";
                }
                break;
        }
        String clockName = mClockProvider.getClockName(mLockClockTypeInternal, 2);
        WelvaVikAnalytics.addSALogging(mContext,
                "9010F", clockName + ", " + gravity);
    }

    /**
     * A predefined palette is reported by 1-based position, so stored index 0 becomes "Color 1". A
     * custom palette is reported as "Color picker", and any other type sends nothing.
     */
    private void setSALogClockColor() {
        if (mPaletteInfo[PALETTE_INFO_TYPE] == PALETTE_TYPE_PRE_DEFINE) {
            WelvaVikAnalytics.addSALogging(mContext,
                    "9009",
                    "Color " + (mPaletteInfo[PALETTE_INFO_INDEX_OR_COLOR] + 1));
        } else if (mPaletteInfo[PALETTE_INFO_TYPE] == PALETTE_TYPE_CUSTOM) {
            WelvaVikAnalytics.addSALogging(mContext,
                    "9009",
                    "Color picker");
        }
    }

    /**
     * Finds the position of the current font type in the resource font list and reports it as a
     * letter: position 0 gives "a" and position 2 gives "c". Each matching entry sends one event,
     * and no match sends none.
     */
    private void setSALogClockFont() {
        int[] fontIds = mClockInfoManagerWrapper.clockInfoManager.context.getResources()
                .getIntArray(R.array.lock_clock_font_list);
        for (int id = 0; id < fontIds.length; id++) {
            if (fontIds[id] == mClockFontType) {
                String value = id == 0 ? "a" : String.valueOf((char)('a' + id));
                WelvaVikAnalytics.addSALogging(mContext,
                        "9008F", value);
            }
        }
    }

    /**
     * Static accessors used by mMonitorCallback and the listener classes to reach this instance's
     * context and dispatch methods.
     */
    public static Context getContext(WelvaVikClockProvider clockProvider) {
        return clockProvider.mContext;
    }

    public static void dispatchClockCallback(WelvaVikClockProvider clockProvider, CallbackDispatcher dispatcher) {
        clockProvider.dispatchCallback(dispatcher);
    }

    public static void dispatchInternalClockCallback(WelvaVikClockProvider clockProvider, CallbackDispatcher dispatcher) {
        clockProvider.dispatchInternalCallback(dispatcher);
    }

    /**
     * Reads every registered callback through its WeakReference, passes it through
     * FilterPredicate(0), then hands it to the consumer. ConcurrentHashMap iteration tolerates
     * registrations made while a dispatch is running.
     */
    private void dispatchCallback(Consumer<ClockCallback> consumer) {
        mClockCallbacks.values().stream()
                .map(WeakReference::get)
                .filter(new FilterPredicate(0))
                .forEach(new ClockCallbackConsumer(1, consumer));
    }

    /**
     * Same pattern for the internal callback map, filtered by StickerTypePredicate(29) before the
     * consumer runs.
     */
    private void dispatchInternalCallback(Consumer<WelvaVikClockCallback> consumer) {
        mWelvaVikClockCallbacks.values().stream()
                .map(WeakReference::get)
                .filter(new StickerTypePredicate(29))
                .forEach(new ClockCallbackConsumer(0, consumer));
    }

    /**
     * A clock counts as analog when its group from getClockGroup is 2. When the provider is
     * missing or throws, the group falls back to 1, so the clock is not analog.
     */
    private boolean isAnalogClock(int types) {
        boolean result = 2 == getClockGroup(types);
        Log.d(TAG, "isAnalogClock() = " + result);
        return result;
    }

    private boolean isMonoClock(int types) {
        return 8 == types;
    }

    /**
     * The non-short-circuit | evaluates both checks every time. Either emergency mode or minimal
     * battery use forces default colors in updateClockColor.
     */
    private boolean shouldUseDefaultColor() {
        boolean ret = mSettingsHelper.isEmergencyMode()
                | ClockPackUtils.isMinimalBatteryUse(mContext);
        return ret;
    }

    public boolean isThemeClockEnabled() {
        return !TextUtils.isEmpty(mThemePkgName) || !TextUtils.isEmpty(mTrialThemePkgName);
    }

    /**
     * Priority order is dual clock, then emergency mode, then the theme or lock type. Example:
     * dual with a theme clock and the alternative theme enabled gives 50013. Dual without a theme
     * clock, or with minimal battery use, gives 7.
     */
    @Override
    public int getConsideredClockType() {
        boolean isEmergencyMode = mSettingsHelper.isEmergencyMode();
        boolean isMinimalBatteryUse = ClockPackUtils.isMinimalBatteryUse(mContext);
        // Minimal battery use turns off the theme clock only for the dual branch.
        // getConsideredThemeClockType does not check it.
        boolean isThemeClock = isThemeClockEnabled() && !isMinimalBatteryUse;
        boolean isAlternativeThemeClock = ResourceUtils.isKeyguardThemeBridaVelEnabled(mContext);
        boolean isDualClock = mRoamManager.shouldShowDualClock();
        int clockType;
        if (isDualClock) {
            if (isThemeClock) {
                clockType = isAlternativeThemeClock ? 50013 : 50010;
            } else {
                clockType = 7;
            }
        } else if (isEmergencyMode) {
            clockType = getDefaultClockType();
        } else {
            clockType = getConsideredThemeClockType();
        }
        Log.d(TAG, "getConsideredClockType() , em=" + isEmergencyMode + ", mb=" + isMinimalBatteryUse
                + ", tc=" + isThemeClock + ", ti=" + isAlternativeThemeClock + ", dc=" + isDualClock
                + ", de=" + isEmergencyMode + ", ct=" + clockType);
        return clockType;
    }

    /**
     * A set theme package that the settings helper has not disabled wins, giving 50012 with the
     * alternative theme or 50009 without. Otherwise the cached lock clock type is returned.
     */
    @Override
    public int getConsideredThemeClockType() {
        boolean themeClockEnabled = isThemeClockEnabled();
        boolean isAlternativeThemeClock = ResourceUtils.isKeyguardThemeBridaVelEnabled(mContext);
        boolean isThemeClockDisabled = mSettingsHelper.isThemeClockDisabled();
        if (themeClockEnabled && !isThemeClockDisabled) {
            if (isAlternativeThemeClock) {
                return 50012;
            }
            return 50009;
        }
        return mLockClockTypeInternal;
    }

    @Override
    public int getLockClockType() {
        return mLockClockTypeInternal;
    }

    @Override
    public int getDefaultClockType() {
        return DEFAULT_CLOCK_TYPE;
    }

    /**
     * Asks the provider for the group under category 2. A missing provider or any exception yields
     * group 1 instead of failing.
     */
    @Override
    public int getClockGroup(int types) {
        int group = 1;
        if (mClockProvider != null) {
            try {
                group = mClockProvider.getClockGroup(types, 2);
            } catch (Exception e) {
                e.printStackTrace();
                group = 1;
            }
        }
        Log.d(TAG, "getClockGroup() = " + group);
        return group;
    }

    @Override
    public int getClockScalePivot(int types) {
        addLog("getClockScalePivot() clockType = " + types);
        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(mContext);
        return clockInfoManager.getClockInfoOrDefault(types, Category.LOCK_SCREEN).getScalePivot();
    }

    /**
     * Any gravity other than Gravity.CENTER counts as start-aligned, including END.
     */
    @Override
    public boolean isStartAlignClock(int types) {
        return ClockInfoManager.getGravityForClockType(types) != Gravity.CENTER;
    }

    /**
     * Converts the position manager's Kotlin Pair into the android.util.Pair that the plugin
     * interface returns.
     */
    @Override
    public android.util.Pair<Integer, Integer> getKeyguardClockHorizontalPadding() {
        Pair<Integer, Integer> origin =
                mClockPositionManager.getHorizontalPadding();
        return new android.util.Pair<>(origin.getFirst(), origin.getSecond());
    }

    @Override
    public int getClockGravity() {
        return mClockPositionManager.clockPositionItem.gravity;
    }

    @Override
    public int getClockFontType() {
        return mClockFontType;
    }

    @Override
    public String getClockFontPath() {
        return mClockFontPath;
    }

    @Override
    public int getClockVisibility() {
        return mClockVisibility;
    }

    /**
     * Returns null while the visibility setting is non-zero, so callers must handle null.
     * Otherwise it builds a colored view and applies font, width limit, gravity, cities, preview
     * mode, calendar image and scale in that order.
     */
    @Override
    public AbsClockView getClockView(int types) {
        if (mClockVisibility != 0) {
            addLog("getClockView clock is not visible");
            return null;
        }

        final StringBuilder log = new StringBuilder();
        log.append("getClockView()");
        log.append("TYPE = [").append(types).append("]");

        // doUpdate true applies palette or theme colors and the dozing state before the settings
        // below are layered on top.
        AbsClockView clockView = getClockView(types, true);
        if (mClockFontType != CLOCK_FONT_TYPE_DEFAULT) {
            log.append(", FONT = [").append(mClockFontType).append("]");
            clockView.setFontType(mClockFontType, mClockFontPath);
        }

        // When positioning is allowed, the width is the screen width minus the left padding on
        // both sides, for example 1080 - 2 * 48 = 984. Otherwise the position manager computes the
        // width and the item's gravity is applied too.
        boolean isAllowed = mClockPositionManager.isClockPositionAllowed(true);
        if (isAllowed) {
            int padding = mWelvaVikController.getClockPaddingRect().left;
            int clockWidth = mDisplayValues.getScreenSize().getWidth() - padding * 2;
            if (clockWidth > 0) {
                clockView.setClockMaxWidth(clockWidth);
            }
        } else {
            final KeyguardClockPositionItem pos =
                    mClockPositionManager.clockPositionItem;
            int gravity = pos.gravity;
            int padding = mWelvaVikController.getClockPaddingRect().left;
            boolean isLandscape = ClockFaceUtils.isLandscape(mContext);
            int clockWidth = mClockPositionManager.computeClockX(padding, isLandscape);

            // A non-positive computed width leaves the view's own maximum width untouched.
            if (clockWidth > 0) {
                clockView.setClockMaxWidth(clockWidth);
            }
            clockView.setClockGravity(gravity);
        }

        if (clockView instanceof WorldClockExtension) {
            CityArray cityArray = getCityList();
            ((WorldClockExtension)clockView).setCities(cityArray);
        }

        if (clockView instanceof PreviewExtension) {
            ((PreviewExtension) clockView).setPreviewMode(true);
        }

        // Type 50001 gets the lock (non-AOD) calendar image here. The doUpdate path inside
        // getClockView(types, true) may already have set an image based on readiness.
        if (types == 50001) {
            updateCalendarImage(clockView, false);
        }

        // Exact float comparison: only a scale equal to 1.0 skips scaling, so any clamped value
        // such as 0.99 rescales the view.
        if (mClockScale != CLOCK_SCALE_DEFAULT) {
            log.append(", SCALE = [").append(mClockScale).append("]");
            AodCommonUtils.scaleView(mClockScale, clockView, false);
        }
        addLog("getClockView() " + log);
        return clockView;
    }

    /**
     * Asks the provider for the type under category 2. Any exception is caught and leads to
     * DEFAULT_CLOCK_TYPE. doUpdate controls only the color and calendar steps, while dozing state
     * is always set on a non-null view.
     */
    public AbsClockView getClockView(int types, boolean doUpdate) {
        AbsClockView clockView = null;
        if (mClockProvider != null) {
            try {
                View view = mClockProvider.getClockView(types, 2);
                clockView = (AbsClockView) view;
                FaceLog.debug(TAG, "VERSION_CODE = %s / %d / %s", 23, types, clockView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (clockView == null) {
            addLog("getClockView() clockType (" + types + ") is null !!!!"
                    + " clock type is replaced to " + DEFAULT_CLOCK_TYPE);
            // The fallback calls the provider without a try block, so an exception here reaches
            // the caller.
            clockView = (AbsClockView) mClockProvider.getClockView(DEFAULT_CLOCK_TYPE, 2);
        }

        addLog("getClockView() clockType = " + types + ", clock = " + clockView + ", updateColorNeeded = " + doUpdate);
        if (doUpdate) {
            updateClockColor(clockView);
            if (types == 50001) {
                updateCalendarImage(clockView, !mWelvaVikController.isReady());
            }
        }
        if (clockView != null) {
            // Dozing is the inverse of the controller's readiness. The doze amount comes from the
            // view model, or 0 when it is absent.
            clockView.setDozing(!mWelvaVikController.isReady());
            WelvaVikViewModel viewModel = mWelvaVikController.viewModel;
            clockView.setDozeAmount(viewModel != null ? viewModel.darkAmount : 0f);
        }
        return clockView;
    }

    /**
     * Logs at IMPORTANT level and then builds the regular lock clock view, so the same visibility,
     * font and scale rules apply.
     */
    public AbsClockView getAODThemeClockView(int types) {
        ClockLog.logErrorAt(TAG, "getAODThemeClockView: can not get aodThemeClockView", LogLevel.IMPORTANT);
        return getClockView(types);
    }

    @Override
    public float getClockScale() {
        return mClockScale;
    }

    public int getAODClockType() {
        return mAODClockType;
    }

    /**
     * Holds a single listener. A later call replaces the earlier one, and null turns notifications
     * off.
     */
    public void setClockAttributeChangedCallback(ClockAttributeChangedCallback callback) {
        mClockAttributeChangedCallback = callback;
    }

    /**
     * Needs a ClockView and at least four colors. Only the first four are used and longer arrays
     * are accepted.
     */
    @Override
    public void setAdaptiveColors(View clockView, int[] colors) {
        StringBuilder log = new StringBuilder("setAdaptiveColors()");
        if ((clockView instanceof ClockView)
                && colors != null && colors.length >= 4) {
            ((ClockView) clockView).setAdaptiveColors(
                    colors[0],
                    colors[1],
                    colors[2],
                    colors[3]);
            log.append(" clockView = ").append(clockView);
            log.append(", colors = [").append(colors[0]);
            log.append(", ").append(colors[1]);
            log.append(", ").append(colors[2]);
            log.append(", ").append(colors[3]).append("]");
        } else {
            log.append(" return - ");
            log.append("clockView = ").append(clockView);
            log.append(", colors = ").append(colors);
        }
        addLog(log.toString());
    }

    @Override
    public void setFontColorType(View clockView, int type) {
        StringBuilder log = new StringBuilder("setFontColorType()");
        if (clockView instanceof AbsClockView) {
            ((AbsClockView) clockView).setFontColorType(type);
            log.append(" clockView = ").append(clockView);
            log.append(", type = ").append(type);
        } else {
            log.append(" return - ");
            log.append("clockView = ").append(clockView);
        }
        addLog(log.toString());
    }

    /**
     * Inside AbsClockView the color theme setting wins. Without it, the cached palette applies as
     * index or custom color and the color argument is unused. A non-AbsClockView is only logged.
     */
    @Override
    public void setColorThemeAdaptiveColor(View clockView, int color, boolean animationEnable) {
        StringBuilder log = new StringBuilder();
        if (clockView instanceof AbsClockView) {
            int index = mPaletteInfo[PALETTE_INFO_TYPE];
            int value = mPaletteInfo[PALETTE_INFO_INDEX_OR_COLOR];

            if (mSettingsHelper.isColorThemeEnabled()) {
                ((AbsClockView) clockView).setColorThemeAdaptiveColor(
                        color, animationEnable);
            } else if (index == PALETTE_TYPE_PRE_DEFINE) {
                ((AbsClockView) clockView).setPaletteIndex(value);
            } else if (index == PALETTE_TYPE_CUSTOM) {
                ((AbsClockView) clockView).setCustomColor(value);
            }
            log.append("setColorThemeAdaptiveColor()");
            log.append(" clockView = ").append(clockView);
            log.append(", color = ").append(color);
            log.append(", animation = ").append(animationEnable);
        } else {
            log.append("setAdaptiveColors()");
            log.append(" return - ");
            log.append("clockView = ").append(clockView);
            log.append(", color = ").append(color);
        }
        addLog(log.toString());
    }

    @Override
    public int getClockDateColor() {
        return mClockDateColor;
    }

    /**
     * Only ClockView instances are refreshed. Other views are logged with the return marker.
     */
    @Override
    public void forceRefresh(View clockView) {
        StringBuilder log = new StringBuilder();
        if (clockView instanceof ClockView) {
            ((ClockView)clockView).forceRefresh();
            log.append("forceRefresh()");
        } else {
            log.append("forceRefresh()");
            log.append(" return - ");
            log.append("clockView = ").append(clockView);
        }
        addLog(log.toString());
    }

    /**
     * Skips palette coloring for mono clocks, for default-color states, and for non-analog clocks
     * when high text contrast is 1. All but mono still publish the view's date color. Otherwise
     * the color theme or the cached palette is applied and the resulting date color is published.
     */
    public void updateClockColor(AbsClockView clockView) {
        if (clockView == null) {
            addLog("updateClockColor() return - clock view is null");
            return;
        }

        int clockType = clockView.getClockType();

        boolean isMonoClock = isMonoClock(clockType);
        boolean isNotPaletteInHighContrastFont =
                mSettingsHelper.getSetting(SettingsHelper.HIGH_TEXT_CONTRAST_KEY).getIntValue() == 1
                        && !isAnalogClock(clockType);
        boolean isShouldUseDefaultColor = shouldUseDefaultColor();

        if (isMonoClock || isShouldUseDefaultColor || isNotPaletteInHighContrastFont) {
            StringBuilder log = new StringBuilder("updateClockColor()");
            log.append(" return - ");
            log.append("isMonoClock = ").append(isMonoClock);
            log.append(", shouldUseDefaultColor = ").append(isShouldUseDefaultColor);
            log.append(", isNotPaletteInHighContrastFont = ").append(isNotPaletteInHighContrastFont);
            addLog(log.toString());
            // Mono clocks leave the published date color as it was. Other skipped clocks still
            // publish their own date color.
            if (!isMonoClock) {
                refreshClockDateColor(clockView.getDateColor());
            }
            return;
        }

        if (mSettingsHelper.isColorThemeEnabled()) {
            // In the color theme state the text color is computed from the context, not taken from
            // the palette.
            int color = ClockFaceUtils.calculateAdaptiveTextColor(mContext);
            clockView.setColorThemeAdaptiveColor(color);
            addLog("updateClockColor() color theme state, clockType = " + clockType
                    + ", color = " + String.format("%X, ", color));
            refreshClockDateColor(clockView.getDateColor());
        } else {
            setPreDefineOrCustomColor(clockView);
            addLog("setPreDefineOrCustomColor color theme state, clockType = " + clockType
                    + ", color = " + String.format("%X, ", clockView.getDateColor()));
            refreshClockDateColor(clockView.getDateColor());
        }
    }

    /**
     * Acts only on a ClockView that also implements BridaVelExtension and only while the calendar
     * package is enabled. The AOD path also requires AOD to be enabled. Both paths pass null to
     * updateBitmapImage unless the second needs-update check returns false.
     */
    private void updateCalendarImage(View clockView, boolean isAOD) {
        if (clockView instanceof ClockView) {
            ClockView cv = (ClockView) clockView;
            if (cv instanceof BridaVelExtension) {
                BridaVelExtension ice = (BridaVelExtension) cv;
                if (!AodCommonUtils.isEnabledPackage(mContext, "com.samsung.android.calendar")) {
                    return;
                }
                Bitmap bitmap = null;
                if (isAOD) {
                    if (!mSettingsHelper.isAodEnabled()) {
                        return;
                    }
                    // The same check runs before and after the request. A bitmap is read only when
                    // the later check returns false.
                    if (com.bumptech.glide.d_2.needsAodCalendarImageUpdate()) {
                        com.bumptech.glide.d_2.requestAodCalendarImage(mContext);
                    }
                    if (!com.bumptech.glide.d_2.needsAodCalendarImageUpdate()) {
                        addLog("updateCalendarImage() AOD image");
                        bitmap = com.bumptech.glide.d_2.getAodCalendarBitmap();
                    }
                } else {
                    String predefinedDesign = "clock_calendar";
                    if (com.bumptech.glide.d_2.needsLockCalendarImageUpdate(predefinedDesign)) {
                        com.bumptech.glide.d_2.requestLockCalendarImage(mContext, "clock_month");
                    }
                    // Light lock screen text is passed negated as the last argument, so the month
                    // bitmap variant follows the text brightness.
                    boolean isWhiteWallpaper = ClockFaceUtils.isLockScreenTextLight(mContext);
                    if (!com.bumptech.glide.d_2.needsLockCalendarImageUpdate(predefinedDesign)) {
                        addLog("updateCalendarImage() isWhiteWallpaper=" + isWhiteWallpaper);
                        bitmap = com.bumptech.glide.d_2.getLockCalendarMonthBitmap(predefinedDesign, !isWhiteWallpaper);
                    }
                }
                ice.updateBitmapImage(bitmap);
            }
        } else {
            addLog("updateCalendarImage() return - clock view is null");
        }
    }

    /**
     * Applies the cached palette: a predefined type sets the palette index and a custom type sets
     * the color. Any other type value changes nothing and logs nothing.
     */
    @Override
    public void setPreDefineOrCustomColor(View clockView) {
        if (!(clockView instanceof ClockView)) {
            addLog("setPreDefineOrCustomColor() return - clock view is null");
            return;
        }
        StringBuilder log = new StringBuilder();

        ClockView wrapper = (ClockView) clockView;

        int type = mPaletteInfo[PALETTE_INFO_TYPE];
        int value = mPaletteInfo[PALETTE_INFO_INDEX_OR_COLOR];

        if (type == PALETTE_TYPE_PRE_DEFINE) {
            wrapper.setPaletteIndex(value);
            log.append("setPreDefineOrCustomColor()");
            log.append(" setPreDefineColor(),");
            log.append(" clockType = ").append(wrapper.getClockType());
            log.append(", index = ").append(value);
            addLog(log.toString());
        } else if (type == PALETTE_TYPE_CUSTOM) {
            wrapper.setCustomColor(value);
            log.append("setPreDefineOrCustomColor()");
            log.append(" setCustomColor(),");
            log.append(" clockType = ").append(wrapper.getClockType());
            log.append(", color = ").append(value);
            addLog(log.toString());
        }
    }

    /**
     * Recomputes the clamped scale for the given type and orientation. Only a changed value is
     * stored and passed to the attribute callback. Exact float comparison means any tiny
     * difference counts as a change.
     */
    public void updateClockScale(int types, boolean isLandscape) {
        float scale = getLockClockScaleInternal(types, isLandscape);
        if (mClockScale != scale) {
            addLog("updateClockScale() " + mClockScale  + " -> " + scale);
            mClockScale = scale;
            notifyClockScaleChanged();
        }
    }

    private void updateClockTypeInternal() {
        int type = getClockTypeInternal();
        if (mLockClockTypeInternal != type) {
            addLog("updateClockTypeInternal() " + mLockClockTypeInternal  + " -> " + type);
            mLockClockTypeInternal = type;
        }
    }

    /**
     * Compares element by element, so an equal re-read keeps the existing array. A differing one
     * replaces the reference.
     */
    public void updatePaletteInfo() {
        final int[] info = getPaletteInfoInternal();
        if (!Arrays.equals(mPaletteInfo, info)) {
            addLog(String.format("updatePaletteInfo() = (%d, %d, %d) -> (%d, %d, %d)",
                    mPaletteInfo[PALETTE_INFO_TYPE],
                    mPaletteInfo[PALETTE_INFO_INDEX_OR_COLOR],
                    mPaletteInfo[PALETTE_DATE_COLOR],
                    info[PALETTE_INFO_TYPE],
                    info[PALETTE_INFO_INDEX_OR_COLOR],
                    info[PALETTE_DATE_COLOR]));
            mPaletteInfo = info;
        }
    }

    // --METHODS - SETTINGS_CHANGED
    private void onPaletteInfoChangedInternal(Uri uri) {
        updatePaletteInfo();
        dispatchInternalCallback(new CallbackDispatcher(25));
        setSALogClockColor();
    }

    /**
     * A plain type change and a forced refresh differ only in the isForce flag passed on to the
     * internal callbacks.
     */
    private void onClockTypeSettingChangedInternal(Uri uri) {
        onClockTypeChanged(false);
    }

    private void onClockTypeForceRefreshInternal(Uri uri) {
        onClockTypeChanged(true);
    }

    /**
     * Only the public and internal callback maps are notified. The considered clock type is
     * recomputed when callers next ask for it.
     */
    private void onThemeClockPackageChangedInternal(Uri uri) {
        updateThemeClockPkgName();
        dispatchCallback(new CallbackDispatcher(23));
        dispatchInternalCallback(new CallbackDispatcher(24));
    }

    /**
     * TextUtils.equals treats two nulls as equal. Both fields are replaced together when either
     * package differs.
     */
    private void updateThemeClockPkgName() {
        String pkgThemeClock = getThemeClockPackageNameInternal();
        String pkgTrialThemeClock = getTrialThemeClockPackageNameInternal();
        if (!TextUtils.equals(mThemePkgName, pkgThemeClock) ||
                !TextUtils.equals(mTrialThemePkgName, pkgTrialThemeClock)) {
            addLog(String.format("updateThemeClockPkgName() package = theme (%s -> %s)"
                            + ", trial theme (%s -> %s)",
                    mThemePkgName, pkgThemeClock,
                    mTrialThemePkgName, pkgTrialThemeClock));
            mThemePkgName = pkgThemeClock;
            mTrialThemePkgName = pkgTrialThemeClock;
        }
    }

    private void onAodClockTypeChangedInternal(Uri uri) {
        updateAODClockType();
        dispatchCallback(new CallbackDispatcher(26));
        dispatchInternalCallback(new CallbackDispatcher(27));
    }

    private void updateAODClockType() {
        int type = getAODClockTypeInternal();
        if (mAODClockType != type) {
            addLog("updateAODClockType() " + mAODClockType  + " -> " + type);
            mAODClockType = type;
        }
    }

    private void onShowWeatherInfoChangedInternal(Uri uri) {
        updateShowWeatherInfoInternal();
        dispatchInternalCallback(new CallbackDispatcher(20));
    }

    /**
     * The status value "2038S" is sent on every call, even when the flag has not changed: "1" when
     * shown, "0" otherwise.
     */
    private void updateShowWeatherInfoInternal() {
        Log.i(TAG, "updateShowWeatherInfoInternal() ");
        boolean isShowWeatherInfo = isShowWeatherInfoInternal();
        if (mIsShowWeatherInfo != isShowWeatherInfo) {
            addLog("updateShowWeatherInfoInternal() " + mIsShowWeatherInfo  + " -> " + isShowWeatherInfo);
            mIsShowWeatherInfo = isShowWeatherInfo;
        }
        CalviLixLogger.INSTANCE.updateStatusData("2038S", isShowWeatherInfo ? "1" : "0");
    }

    /**
     * The scale is recomputed for the cached type and current orientation before callbacks run, so
     * they read the new getClockScale value.
     */
    private void onClockScaleSettingChangedInternal(Uri uri) {
        updateClockScaleInternal();
        dispatchCallback(new CallbackDispatcher(17));
    }

    /**
     * Orientation is read from the context at call time. The type is the cached lock type, not the
     * considered type.
     */
    private void updateClockScaleInternal() {
        boolean isLandscape = ClockFaceUtils.isLandscape(mContext);
        updateClockScale(mLockClockTypeInternal, isLandscape);
    }

    /**
     * Type and path are both refreshed before dispatch, because getClockView passes them to
     * setFontType together.
     */
    private void onClockFontSettingChangedInternal(Uri uri) {
        updateClockFontTypeInternal();
        updateClockFontPathInternal();
        dispatchCallback(new CallbackDispatcher(18));
        setSALogClockFont();
    }

    private void updateClockFontTypeInternal() {
        int type = getClockFontTypeInternal();
        if (mClockFontType != type) {
            addLog("updateClockFontTypeInternal() " + mClockFontType  + " -> " + type);
            mClockFontType = type;
        }
    }

    private void updateClockFontPathInternal() {
        String path = getClockFontPathInternal();
        if (!mClockFontPath.equals(path)) {
            addLog("updateClockFontPathTypeInternal() " + mClockFontPath  + " -> " + path);
            mClockFontPath = path;
        }
    }

    private void onClockVisibilitySettingChangedInternal(Uri uri) {
        updateClockVisibilityInternal();
        dispatchCallback(new CallbackDispatcher(21));
    }

    /**
     * The attribute callback fires only on a real change. After it, getClockView returns null for
     * any non-zero value.
     */
    private void updateClockVisibilityInternal() {
        Log.i(TAG, "updateClockVisibilityInternal() ");
        int visibility = getClockVisibilityInternal();
        if (mClockVisibility != visibility) {
            addLog("updateClockVisibilityInternal() " + mClockVisibility  + " -> " + visibility);
            mClockVisibility = visibility;
            notifyClockVisibilityChanged();
        }
    }

    /**
     * Does nothing, not even a rescale, unless lock star is enabled. Position callbacks go out
     * only when getSystemUIPluginVersion() is at least 2009, but the scale is recomputed in either
     * case.
     */
    private void onClockPositionItemChangedInternal(KeyguardClockPositionItem clockPositionItem) {
        if (!mLockStarManager.lockStarEnabled) {
            return;
        }
        if (mPluginCallback.getSystemUIPluginVersion() >= 2009) {
            dispatchCallback(callback -> notifyClockPositionChanged(clockPositionItem, callback));
        }
        updateClockScaleInternal();
    }

    /**
     * Only the cached string is updated and no callback is dispatched. getCityList reads the new
     * list when next called.
     */
    private void onWorldClockCityListChangedInternal(Uri uri) {
        updateWorldClockCityList();
    }

    /**
     * Both methods have empty defaults, so an implementer overrides only the change it needs.
     */
    public interface ClockAttributeChangedCallback {
        default void onClockVisibilityChanged() {}
        default void onClockScaleChanged() {}
    }

    public static void verifyClockType(WelvaVikClockProvider clockProvider) {
        clockProvider.checkInvalidClockType();
    }

    /**
     * Resets to the default type when ClockInfoManager's isAvailableForPackage returns true for
     * the cached lock type.
     */
    private void checkInvalidClockType() {
        if (ClockInfoManager.getInstance(mContext).isAvailableForPackage(mLockClockTypeInternal)) {
            resetClockToDefault("The package has been deleted or disabled.");
        }
    }

    /**
     * Writes the lock screen category default type into storage via loadData, setValue and
     * saveData. It then runs the forced clock-type path so the cache and both callback maps are
     * updated immediately.
     */
    private void resetClockToDefault(String reason) {
        ClockLog.logErrorAt(
                TAG,
                "resetClockToDefault: " + reason,
                LogLevel.HIGH_IMPORTANT);

        int defaultClockType = ClockInfoManager.getInstance(mContext)
                .getDefaultClockType(Category.LOCK_SCREEN);
        final LockScreenSettingData ssd = new LockScreenSettingData(mContext);
        ssd.loadData();
        ssd.selectedClockType.setValue(defaultClockType).saveData();

        onClockTypeChanged(true);
    }

    // Static entry points used by the generated callback classes
    public static void callClockStyleChangedFalse(ClockCallback callback) {
        notifyClockStyleChangedFalseCallback(callback);
    }

    public static void callClockFontSettingChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onClockFontSettingChangedInternal(uri);
    }

    public static void callClockColorChanged(ClockCallback callback) {
        notifyClockColorChangedCallback(callback);
    }

    public static void callClockPositionItemChanged(WelvaVikClockProvider clockProvider,
            KeyguardClockPositionItem item) {
        clockProvider.onClockPositionItemChangedInternal(item);
    }

    public static void callWorldClockCityListChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onWorldClockCityListChangedInternal(uri);
    }

    public static void callPaletteInfoChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onPaletteInfoChangedInternal(uri);
    }

    public static void callClockStyleChangedInternal(boolean force, WelvaVikClockCallback callback) {
        notifyClockVisibilityChangedInternal(force, callback);
    }

    public static void callClockScaleSettingChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onClockScaleSettingChangedInternal(uri);
    }

    public static void callThemeClockPackageChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onThemeClockPackageChangedInternal(uri);
    }

    public static void callClockPositionChanged(KeyguardClockPositionItem item, ClockCallback callback) {
        notifyClockPositionChanged(item, callback);
    }

    public static void callClockTypeSettingChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onClockTypeSettingChangedInternal(uri);
    }

    public static void callClockTypeForceRefresh(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onClockTypeForceRefreshInternal(uri);
    }

    public static void callClockVisibilitySettingChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onClockVisibilitySettingChangedInternal(uri);
    }

    public static void callShowWeatherInfoChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onShowWeatherInfoChangedInternal(uri);
    }

    public static void callClockScaleChanged(ClockCallback callback) {
        notifyClockScaleChangedCallback(callback);
    }

    public static void callInternalClockStyleChanged(WelvaVikClockCallback callback) {
        notifyInternalClockStyleChanged(callback);
    }

    public static void callAodClockTypeChanged(WelvaVikClockProvider clockProvider, Uri uri) {
        clockProvider.onAodClockTypeChangedInternal(uri);
    }

    public static void callClockVisibilityChanged(ClockCallback callback) {
        notifyClockVisibilityChangedCallback(callback);
    }

    public static void callClockStyleChangedTrue(ClockCallback callback) {
        notifyClockStyleChangedTrueCallback(callback);
    }

    public static void callClockFontChanged(ClockCallback callback) {
        notifyClockFontChangedCallback(callback);
    }

    private static void notifyClockStyleChangedFalseCallback(ClockCallback callback) {
        callback.onClockStyleChanged(false);
    }

    private static void notifyClockStyleChangedTrueCallback(ClockCallback callback) {
        callback.onClockStyleChanged(true);
    }

    /**
     * A callback built against an interface without onClockScaleChanged throws NoSuchMethodError
     * when the method is invoked. Catching it keeps the other callbacks in the stream running. The
     * visibility and font helpers below do the same.
     */
    private static void notifyClockScaleChangedCallback(ClockCallback callback) {
        try {
            callback.onClockScaleChanged();
        } catch (NoSuchMethodError noSuchMethodError) {
            Log.d(TAG, "onClockScaleChanged() no such method error");
        }
    }

    /**
     * Unlike the scale, visibility and font helpers, the style and color helpers do not catch
     * NoSuchMethodError, so that error leaves the dispatch stream.
     */
    private static void notifyClockColorChangedCallback(ClockCallback callback) {
        callback.onClockColorChanged();
    }

    private static void notifyClockVisibilityChangedCallback(ClockCallback callback) {
        try {
            callback.onClockVisibilityChanged();
        } catch (NoSuchMethodError noSuchMethodError) {
            Log.d(TAG, "onClockVisibilityChanged() no such method error");
        }
    }

    private static void notifyClockFontChangedCallback(ClockCallback callback) {
        try {
            callback.onClockFontChanged();
        } catch (NoSuchMethodError noSuchMethodError) {
            Log.d(TAG, "onClockFontChanged() no such method error");
        }
    }

    /**
     * Both internal helpers call onClockVisibilityChanged. The first passes false and the force
     * flag, the second passes true and false.
     */
    private static void notifyClockVisibilityChangedInternal(boolean force, WelvaVikClockCallback callback) {
        callback.onClockVisibilityChanged(false, force);
    }

    private static void notifyInternalClockStyleChanged(WelvaVikClockCallback callback) {
        callback.onClockVisibilityChanged(true, false);
    }

    /**
     * Gravity 0 (Gravity.NO_GRAVITY) is reported as false and any other gravity as true.
     */
    private static void notifyClockPositionChanged(KeyguardClockPositionItem item, ClockCallback callback) {
        callback.onClockPositionChanged(!(item.gravity == 0));
    }

    /**
     * Re-reads the type before dispatching so callbacks see it, forwards isForce to the internal
     * callbacks, and then re-sends the type and gravity analytics.
     */
    private void onClockTypeChanged(boolean isForce) {
        updateClockTypeInternal();
        dispatchCallback(new CallbackDispatcher(22));
        dispatchInternalCallback(new WelvaVikBooleanConsumer(5, isForce));
        setSALogClockType();
        setSALogClockGravity();
    }

    /**
     * Writes the type through the ContentResolver with reset_theme false and reports success when
     * at least one row changed. It does not touch mLockClockTypeInternal, which changes only
     * through updateClockTypeInternal.
     */
    @Override
    public boolean setClockType(int type) {
        ContentValues value = new ContentValues();
        value.put(LOCK_CLOCK_TYPE, type);
        value.put("reset_theme", false);
        ContentResolver resolver = mContext.getContentResolver();
        int ret = resolver.update(LOCK_CLOCK_TYPE_URI, value, null, null);
        addLog("setClockType() type: " + type + ", ret: " + ret);
        return ret > 0;
    }

    /**
     * Updates the field, the LiveData and the public callbacks on every call, even when the color
     * is the same. LiveData.setValue must run on the main thread.
     */
    public void refreshClockDateColor(int color) {
        ClockLog.logErrorAt(TAG, "refreshClockDateColor: " + Integer.toHexString(color), LogLevel.IMPORTANT);
        mClockDateColor = color;
        mClockDateColorLiveData.setValue(Integer.valueOf(mClockDateColor));
        dispatchCallback(new CallbackDispatcher(19));
    }

    public MutableLiveData<Integer> getClockDateColorLiveData() {
        return mClockDateColorLiveData;
    }

    public boolean isShowWeatherInfo() {
        return mIsShowWeatherInfo;
    }

    /**
     * Builds the city array from the cached string on each call, so the result follows the latest
     * updateWorldClockCityList.
     */
    public CityArray getCityList() {
        return mWorldClockManager.getCityArray(mWorldClockCityList);
    }

    private void updateWorldClockCityList() {
        Log.i(TAG, "updateWorldClockCityList() ");
        String worldClockCityList = getWorldClockCityListInternal();
        if (!TextUtils.equals(mWorldClockCityList, worldClockCityList)) {
            addLog("updateWorldClockCityList() " + mWorldClockCityList  + " -> " + worldClockCityList);
            mWorldClockCityList = worldClockCityList;
        }
    }

    /**
     * Reverses every registration made in the constructor: the ten settings listeners, the
     * position observer and the update monitor callback.
     */
    public void onDestroy() {
        mSettingsHelper.unregisterCallback(mLockClockTypeChangedCallback);
        mSettingsHelper.unregisterCallback(mLockThemeClockChangedCallback);
        mSettingsHelper.unregisterCallback(mLockPaletteInfoChangedCallback);
        mSettingsHelper.unregisterCallback(mAodClockTypeChangedCallback);
        mSettingsHelper.unregisterCallback(mLockClockScaleChangedCallback);
        mSettingsHelper.unregisterCallback(mLockClockFontChangedCallback);
        mSettingsHelper.unregisterCallback(mLockClockVisibilityChangedCallback);
        mSettingsHelper.unregisterCallback(mLockClockTypeChangedForceRefreshCallback);
        mSettingsHelper.unregisterCallback(mShowWeatherInfoChangedCallback);
        mSettingsHelper.unregisterCallback(mWorldClockCityChangedCallback);
        mClockPositionManager.clockPositionLiveData.removeObserver(mKeyguardClockPositionItemObserver);
        mUpdateMonitor.removeCallback(mMonitorCallback);
    }

    public IWeatherManager getWeatherManager() {
        return mClockProvider.getWeatherManager();
    }

    public void addLog(String note) {
        mLogStore.postLogMessage(TAG, note);
    }

    /**
     * Prints only part of the cached state. Weather, font path, city list and date color are left
     * out.
     */
    public void dump(PrintWriter pw) {
        pw.println("  WelvaVikClockProvider");
        pw.println("      mLockClockTypeInternal = " + mLockClockTypeInternal);
        pw.println("      mAODClockType = " + mAODClockType);
        pw.println("      mPaletteInfo = [" + mPaletteInfo[0]
                + ", " + mPaletteInfo[1]
                + ", " + mPaletteInfo[2] + "]");
        pw.println("      mTrialThemePkgName = " + mTrialThemePkgName);
        pw.println("      mThemePkgName = " + mThemePkgName);
        pw.println("      mClockScale = " + mClockScale);
        pw.println("      mClockFontType = " + mClockFontType);
        pw.println("      mClockVisibility = " + mClockVisibility);
    }

    /**
     * Public wrappers that let other classes use the private notify helpers. Each wrapper behaves
     * exactly like the helper it calls, including which errors are caught.
     */
    public static void notifyClockScaleChangedSafely(ClockCallback callback) {
        notifyClockScaleChangedCallback(callback);
    }

    public static void notifyClockFontChangedSafely(ClockCallback callback) {
        notifyClockFontChangedCallback(callback);
    }

    public static void notifyClockColorChanged(ClockCallback callback) {
        notifyClockColorChangedCallback(callback);
    }

    public static void notifyClockVisibilityChangedSafely(ClockCallback callback) {
        notifyClockVisibilityChangedCallback(callback);
    }

    public static void notifyClockStyleChangedFalse(ClockCallback callback) {
        notifyClockStyleChangedFalseCallback(callback);
    }

    public static void notifyClockStyleChangedTrue(ClockCallback callback) {
        notifyClockStyleChangedTrueCallback(callback);
    }
}
