/*
 * Works out the minimum top margin for the keyguard clock. With FeatureFlags.dualDisplayEnabled
 * the margin comes from the screen size, or from the in-display fingerprint area when the default
 * display is rotated 180 degrees and fingerprint unlock is possible. Otherwise it is read from
 * per-clock-type triples in mTopMargin, falling back to mDefault. That path needs mDefault or an
 * entry for the type, and mRes, to be set beforehand, or it logs a warning and returns 0.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Display;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.uniform.feature.FeatureFlags;
import android.hardware.display.DisplayManager;
import android.view.Surface;

public final class WelvaVikAttribute {
    /**
     * Fallback triple for clock types without an entry in mTopMargin; when it is null and no entry
     * exists, getMinTopMargin returns 0.
     */
    public ThreeIntHolder mDefault;
    public final Context mContext;
    public final PluginKeyguardStatusView.Callback mKeyguardCallback;
    public final LogStore mLogStore;
    public Resources mRes;
    public final DisplayValues mResourceManager;
    public final SparseArray<ThreeIntHolder> mTopMargin = new SparseArray<>();
    public final PluginKeyguardUpdateMonitor mUpdateMonitor;
    // Set by WelvaVikViewModel.loadDimens from the disabled-clock dimensions.
    public int topMargin;
    public int lastClockType;

    public WelvaVikAttribute(Context context, PluginKeyguardStatusView.Callback callback,
            PluginKeyguardUpdateMonitor pluginKeyguardUpdateMonitor, LogStore logStore,
            DisplayValues resourceHelper) {
        this.mContext = context;
        this.mKeyguardCallback = callback;
        this.mUpdateMonitor = pluginKeyguardUpdateMonitor;
        this.mLogStore = logStore;
        this.mResourceManager = resourceHelper;
    }

    // Scales the shorter (or longer) side of the size by the given ratio
    public static int getScaledSide(Size size, float ratio, boolean shorterSide) {
        int width = size.getWidth();
        int height = size.getHeight();
        // The product is truncated toward zero: a 1080x2340 size, ratio 0.5 and the shorter side
        // give 540.
        return (int) ((shorterSide ? Math.min(width, height) : Math.max(width, height)) * ratio);
    }

    public final int getMinTopMargin(int clockType, boolean topPlacement) {
        if (FeatureFlags.dualDisplayEnabled) {
            Size screenSize = this.mResourceManager.getScreenSize();
            Display display = this.mContext.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
            // If any of these checks fails (no display, not rotated 180 degrees, no in-display
            // fingerprint sensor, or fingerprint unlock not possible for the current user), the
            // screen-height ratio path is taken.
            if (display == null || display.getRotation() != Surface.ROTATION_180 || !this.mKeyguardCallback.isInDisplayFingerprintSupported() || !this.mUpdateMonitor.isUnlockWithFingerprintPossible(this.mUpdateMonitor.getCurrentUser())) {
                float height = (float) screenSize.getHeight();
                boolean isPortrait = screenSize.getHeight() > screenSize.getWidth();
                // For clock types 50010, 50013 and 7 the ratio is 0.12 in portrait and 0.135
                // otherwise; every other type uses 0.11. A 1080x2340 portrait screen with type 7
                // gives (int)(2340*0.12) = 280, and any other type gives 257.
                return (int) (height * ((clockType == 50010 || clockType == 50013 || clockType == 7) ? isPortrait ? 0.12f : 0.135f : 0.11f));
            }
            return (int) (((float) this.mKeyguardCallback.getInDisplayFingerprintHeight()) + this.mContext.getResources().getDimension(R.dimen.welvavik_180_case_with_in_display_fingerprint_top_margin));
        }
        ThreeIntHolder holder = this.mTopMargin.get(clockType, this.mDefault);
        if (holder == null) {
            Log.w("WelvaVikAttribute", "getMinTopMargin no default");
            return 0;
        } else if (this.mRes == null) {
            Log.w("WelvaVikAttribute", "getMinTopMargin mRes is null");
            return 0;
        } else {
            boolean isNoLockIcon = this.mKeyguardCallback.isNoLockIcon();
            // 0: top placement without lock icon, 1: top placement with lock icon, 2: other placement
            int index = 1;
            if (topPlacement) {
                if (isNoLockIcon) {
                    index = 0;
                }
            } else {
                index = 2;
            }
            // Index 0 is used only for top placement with no lock icon; for example, topPlacement
            // true with a lock icon reads values[1].
            int defaultMargin = holder.values[index];
            this.mLogStore.logIfChanged("WelvaVikAttribute", "getMinTopMargin", "getMinTopMargin() " + defaultMargin + ", clockType = " + clockType + ", topPlacement : " + topPlacement + ", lock icon : " + isNoLockIcon + ", idx : " + index);
            return defaultMargin;
        }
    }
}
