/*
 * Application class that, on startup, builds the dependency-injection component, registers
 * analytics, opens the database and then brings the stored lock-screen settings in line with what
 * this build supports. The injector is created lazily through injectorLazy. inject() builds the
 * component under double-checked locking and expects injectSettings to fill mComponent. onCreate
 * must call initialize first, so the component exists before anything else runs. It then rewrites
 * the stored clock version, clock type, palette version and palette index where they no longer
 * match, and notifies LockContentProvider when the clock type or a reset palette changes.
 */
package app.aod;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LazyInitializer;

import aod.common.CalviLixLogger;

import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.database.tables.SharedHolder;
import app.palette2.PaletteControllerImpl;
import app.util.ClockLog;
import app.util.FeatureFlags;
import app.util.LogLevel;

import velmeria.LockScreenSettingData;

import injector.AodHelperMap;
import app.injection.ClockApplication;

import analytics.AnalyticsConfig;
import analytics.SaLoggingManager;

import clock.style.PaletteMapper;

import app.di.AppComponentProvider;

import di2.Injector;
import di2.SettingsComponent;

import kotlin.Lazy;
import kotlin.LazyKt;

import util.StringUtils;

import salog.SamsungAnalyticsHelper;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;

public abstract class AodApplication
        extends Application
        implements AppComponentProvider, ClockApplication {

    public SettingsHelper mSettingsHelper;
    /**
     * Volatile so that the unlocked null check in inject sees an assignment made under the lock by
     * another thread.
     */
    public volatile AodHelperMap mComponent;

    /**
     * Built on the first getInjector call and reused for every later call.
     */
    public final Lazy injectorLazy = LazyKt.lazy(new LazyInitializer(1, this));

    @Override
    public final Injector getInjector() {
        return (Injector) injectorLazy.getValue();
    }

    @Override
    public final void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Builds the component once and lets it inject this application.
     */
    public final void inject() {
        // The outer check skips the lock once the component exists, and the inner check stops two
        // racing threads from both injecting.
        if (this.mComponent == null) {
            synchronized (this) {
                if (this.mComponent == null) {
                    Injector app = getInjector();
                    ClockLog.logInfo("AODRootApplication", "component build");
                    ((SettingsComponent) app).injectSettings(this);

                    // Injection that left mComponent null fails at once here rather than later at
                    // a use site.
                    if (this.mComponent == null) {
                        throw new IllegalStateException(
                                "The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    /**
     * Runs the base onCreate and then inject, so the component is ready before the rest of
     * onCreate.
     */
    public final void initialize() {
        super.onCreate();
        inject();
    }

    @Override
    public final AodHelperMap androidInjector() {
        // Injecting on demand lets a caller reach the component even before onCreate has run.
        inject();
        return this.mComponent;
    }

    public final Injector obtainInjector() {
        return this.getInjector();
    }

    @Override
    public void onCreate() {
        initialize();
        CalviLixLogger.appContext = getApplicationContext();
        boolean flagEnabled = FeatureFlags.enabled;
        ClockLog.log("SALoggingUtils", "registerSamsungAnalytics appUiVersion = 12.1", LogLevel.IMPORTANT);
        boolean registered;
        // A failure in any registration step is logged and caught, and loggingEnabled then records
        // only whether all steps succeeded.
        try {
            AnalyticsConfig config = new AnalyticsConfig();
            config.trackingId = "YOUR_TRACKING_ID";
            config.version = "12.1";
            config.autoLogging = true;
            SaLoggingManager.init(this, config);
            Context appContext = getApplicationContext();
            SamsungAnalyticsHelper.init(appContext);
            SamsungAnalyticsHelper.register(appContext);
            registered = true;
        } catch (Exception e) {
            ClockLog.log("SALoggingUtils", CommonUtils.concatException("registerSamsungAnalytics exception = ", e), LogLevel.IMPORTANT);
            e.printStackTrace();
            registered = false;
        }
        CalviLixLogger.loggingEnabled = registered;

        // The database adapter is opened before the settings are loaded.
        SharedHolder.sharedManager.initDbAdapter(getApplicationContext(), true);
        // Load setting data
        LockScreenSettingData settings = new LockScreenSettingData(this);
        settings.loadData();

        // Update clock version
        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(this);

        int currentClockType = (Integer) settings.selectedClockType.get();
        int currentClockVersion = (Integer) settings.clockVersion.get();
        // The category is fixed at LOCK_SCREEN, so the switch always yields 300000 here.
        Category category = Category.LOCK_SCREEN;
        int newClockVersion;
        switch (category) {
            case AOD:
            case LOCK_SCREEN:
            case CLEAR_COVER:
            case SUB_UI:
                newClockVersion = 300000;
                break;
            case STRIPE_COVER:
                newClockVersion = 100000;
                break;
            case S_VIEW_WALLET_COVER:
                newClockVersion = 200000;
                break;
            case CAMERA_COVER:
                newClockVersion = 400000;
                break;
            case SUB_LAUNCHER:
                newClockVersion = 500000;
                break;
            default:
                throw new IllegalArgumentException("invalid category : " + category);
        }

        // For example, a stored version of 100000, or -1 if none was ever saved, is rewritten to
        // 300000.
        if (currentClockVersion < 0 || currentClockVersion != newClockVersion) {
            settings.clockVersion.setValue(newClockVersion).saveData();
        }

        // A stored clock type that is not available for the lock-screen category is replaced by
        // that category's default, and listeners are told.
        if (!clockInfoManager.isClockAvailable(currentClockType, category)) {
            settings.selectedClockType.set(clockInfoManager.getDefaultClockInfo(category).getClockType()).saveData();
            LockContentProvider.notifyLockClockTypeChange(this);
        }

        // Update palette version and index
        PaletteControllerImpl paletteController = PaletteControllerImpl.getInstance(this);
        int currentPaletteIndex = (Integer) settings.selectedPaletteIndex.get();
        int currentPaletteVersion = (Integer) settings.paletteVersion.get();
        PaletteCode paletteType = PaletteCode.PALETTE_LOCK;
        int newPaletteVersion = paletteController.getPaletteVersion(paletteType);

        // A negative stored version records the current version without remapping the index.
        if (currentPaletteVersion < 0) {
            settings.paletteVersion.set(newPaletteVersion).saveData();
        } else if (currentPaletteVersion != newPaletteVersion) {
            settings.paletteVersion.set(newPaletteVersion).saveData();
            currentPaletteIndex =
                    (new PaletteMapper(this))
                    .mapIndex(
                            currentPaletteIndex, currentPaletteVersion, newPaletteVersion);
            if (!PaletteControllerImpl.getInstance(this).isValidPaletteIndex(paletteType, currentPaletteIndex)) {
                currentPaletteIndex = paletteController.getDefaultPaletteIndex(paletteType);
            }

            settings.selectedPaletteIndex.set(currentPaletteIndex).saveData();
        }

        // The final check also covers the negative-version path, where the index was never
        // validated; an invalid index is reset to 0, and only this reset sends a palette
        // notification.
        if (!PaletteControllerImpl.getInstance(this).isValidPaletteIndex(
                paletteType,
                currentPaletteIndex)) {
            settings.selectedPaletteIndex.set(0).saveData();
            // Notify palette change
            LockContentProvider.notifyLockPaletteInfoChange(this);
        }
        // mSettingsHelper is not assigned in this class, and its init runs as the last step of
        // onCreate.
        mSettingsHelper.init();
    }
}
