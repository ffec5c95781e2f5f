/*
 * Clock style settings screen for the AOD category, built on ClockStyleSettingActivity. onCreate
 * sets the category, copies a "clockface_action" extra into the intent action and registers a
 * content observer on the AOD content type setting; onDestroy unregisters it. initData builds the
 * AOD ClockState before the superclass initialises. refreshContent replaces an unusable clock with
 * the AOD default and sets pendingPreviewRefresh when the preview must be rebuilt.
 * createClockSettingsContainer picks a settings container by clock group and caches it per clock
 * type in clockViewCache, which is emptied on request or under memory pressure.
 */
package com.samsung.android.app.aod.setting;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.AodEdgeClockSettings;
import app.clock.settings.AodWelvaVikSettings;
import app.clock.settings.AodWorldClockSettingsContainer;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.BridaVelSettingsContainer;
import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;

import velmeria.AodClockSettingData;
import velmeria.SettingData;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.uniform.feature.FeatureFlags;

import helper.AodHelper;

import java.util.HashMap;

import observer.ContentChangeObserver;

public class AODClockStyleSettingActivity extends ClockStyleSettingActivity {
    private static final String LOG_TAG = "AODClockStyleSettingActivity";

    /**
     * Raw map from the autoboxed clock type to its settings container, so each clock type is built
     * and scaled only once until the map is cleared.
     */
    public final HashMap clockViewCache = new HashMap();
    public final ContentChangeObserver themeChangeObserver = new ContentChangeObserver(this, new Handler(), 4);

    @Override
    public void refreshContent() {
        ClockInfoManager instance = ClockInfoManager.getInstance(this.activityContext);
        ClockInfo clockInfo = this.clockState.clockInfo;
        boolean z = false;
        // The clock counts as valid only when ClockInfoManager reports it available for AOD and
        // isAvailableForPackage returns false for its type. Any other combination takes the reset
        // path below.
        if (instance.isClockAvailable(clockInfo.getClockType(), Category.AOD) && !instance.isAvailableForPackage(clockInfo.getClockType())) {
            z = true;
        }
        if (!z) {
            ClockLog.logError(LOG_TAG, "checkValidClockType: aod " + clockInfo.getClockType());
            // Reset path: reload the stored selection, save the default AOD clock type to secure
            // prefs, notify that the AOD clock type changed, switch clockState to the default and
            // request a preview refresh.
            AodClockSettingData clockSettings = new AodClockSettingData(this.activityContext);
            ClockInfo defaultClockInfo = instance.getDefaultClockInfo(Category.AOD);
            SettingData selectedClockType = clockSettings.selectedClockType;
            selectedClockType.reload();
            selectedClockType.setValue(defaultClockInfo.getClockType()).saveToSecurePrefs();
            AodCommonUtils.notifyAodClockTypeChanged(this.activityContext);
            this.clockState.clockInfo = defaultClockInfo;
            this.pendingPreviewRefresh = true;
        }
        // Group 7 keeps its clock only while an AOD theme image exists; otherwise it falls back to
        // the AOD default and refreshes. Group 3 refreshes only when solterexButtonEnabled equals
        // whether e_2.getSolterexStatus returns "no_provider" (for example, true and
        // "no_provider"). Every other group returns here. None of these returns clears a refresh
        // already requested by the reset above.
        if (this.clockState.clockInfo.getClockGroup() == 7) {
            if (AodHelper.getAodThemeImage(this.activityContext) != null) {
                return;
            }

            ClockLog.log(LOG_TAG, "checkValidClockType: getAODThemeImage is null", LogLevel.IMPORTANT);
            this.clockState.clockInfo = instance.getDefaultClockInfo(Category.AOD);
        } else if (this.clockState.clockInfo.getClockGroup() != 3 || this.clockState.solterexButtonEnabled != TextUtils.equals(e_2.getSolterexStatus(this.activityContext), "no_provider")) {
            return;
        }
        this.pendingPreviewRefresh = true;
    }

    @Override
    public void initData() {
        // Builds the AOD ClockState first. It then requests a calendar image only when d_2 reports
        // one is needed, and only after that hands over to super.initData.
        this.clockState = new ClockState(this, Category.AOD);
        if (d_2.needsAodCalendarImageUpdate()) {
            ClockLog.log(LOG_TAG, "initClockInfo requestCalendarImage", LogLevel.IMPORTANT);
            d_2.requestAodCalendarImage(this.activityContext);
        }
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        // MEASURED_STATE_MASK is 0xff000000, so used as a colour it paints the preview background
        // opaque black.
        this.previewLayout.setBackground(new ColorDrawable(ViewCompat.MEASURED_STATE_MASK));
    }

    @Override
    public AbsClockSettingsContainer createClockSettingsContainer(boolean z) {
        ClockInfo clockInfo = this.clockState.clockInfo;
        // Returns null when no clock is selected. A true argument empties the cache, so every
        // container is rebuilt and rescaled.
        if (clockInfo == null) {
            return null;
        }
        if (z) {
            this.clockViewCache.clear();
        }
        int clockType = clockInfo.getClockType();
        AbsClockSettingsContainer absClockSettingsContainer = (AbsClockSettingsContainer) this.clockViewCache.get(clockType);
        if (absClockSettingsContainer == null) {
            // Group 3 gets BridaVelSettingsContainer, 5 the world clock container, 6 the edge
            // clock settings, and every other group AodWelvaVikSettings. The result is cached
            // under the clock type, not the group.
            int clockGroup = clockInfo.getClockGroup();
            if (clockGroup == 3) {
                absClockSettingsContainer = new BridaVelSettingsContainer(this, this.clockState, Category.AOD);
            } else if (clockGroup == 5) {
                absClockSettingsContainer = new AodWorldClockSettingsContainer(this.activityContext, this.clockState, Category.AOD);
            } else if (clockGroup != 6) {
                absClockSettingsContainer = new AodWelvaVikSettings(this.activityContext, this.clockState, Category.AOD);
            } else {
                absClockSettingsContainer = new AodEdgeClockSettings(this.activityContext, this.clockState, Category.AOD);
            }
            this.clockViewCache.put(clockType, absClockSettingsContainer);
            Boolean z2 = AodCommonUtils.sLockScreenDisabled;
            // Scale the settings view to the screen density unless the density is fixed
            if (!FeatureFlags.IS_FIXED_DENSITY) {
                float screenDensityRate = ClockPackUtils.getScreenDensityRate(absClockSettingsContainer.getContext());
                // Scaling runs only when a container is first built, and is skipped when the
                // density rate is exactly 1.0.
                if (Float.compare(screenDensityRate, 1.0f) != 0) {
                    AodCommonUtils.scaleViewRecursive(screenDensityRate, absClockSettingsContainer, false);
                }
            }
        }
        View view = this.previewLayout;
        int clockGroup2 = clockInfo.getClockGroup();
        // For groups 5, 3 and 6, moving focus down from the preview layout goes to the clock
        // preview view. For the others the id is set to 0.
        view.setNextFocusDownId((clockGroup2 == 5 || clockGroup2 == 3 || clockGroup2 == 6) ? R.id.settings_clock_pack_clock_preview : 0);
        return absClockSettingsContainer;
    }

    @Override
    public void onBackPressed() {
        // The settings changer layout gets the back press first. The clock style is restored or
        // cancelled only when that layout does not handle it.
        if (!this.settingsChangerLayout.handleBackPressed()) {
            restoreOrCancelClockStyle();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The category is set before super.onCreate runs.
        this.category = Category.AOD;
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("clockface_action");
            // Copying the extra into the action means later getIntent().getAction() calls see the
            // requested clockface action. An empty or missing extra leaves the action unchanged.
            if (!TextUtils.isEmpty(stringExtra)) {
                getIntent().setAction(stringExtra);
            }
        }
        try {
            // The true flag also delivers changes for URIs below this path. If registration
            // throws, the error is logged and the activity still starts.
            getContentResolver().registerContentObserver(Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_content_type"), true, this.themeChangeObserver);
        } catch (Exception e) {
            ClockLog.log(LOG_TAG, CommonUtils.concatException("registerThemeChangeObserver exception = ", e), LogLevel.IMPORTANT);
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(this.themeChangeObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // On every resume, one event is logged whose detail is "Lockscreen_AOD" when
            // aod_clockstyle_entry is "true" and "Lockscreen_Clockstyle" otherwise. A second event
            // is logged when ClockPackChooserActivity's category chooser set
            // clockstyle_entry_from_category.
            boolean equals = TextUtils.equals(getIntent().getStringExtra("aod_clockstyle_entry"), "true");
            CalviLixLogger.logEventDetail(this.activityContext, "102", "2146", equals ? "Lockscreen_AOD" : "Lockscreen_Clockstyle");
            if (TextUtils.equals(getIntent().getStringExtra("clockstyle_entry_from_category"), "true")) {
                CalviLixLogger.logEvent(this.activityContext, "4400", "4406");
            }
        }
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // At trim level 60 or above the cached containers are dropped; the next
        // createClockSettingsContainer call rebuilds and rescales them.
        if (60 <= i) {
            this.clockViewCache.clear();
        }
    }
}
