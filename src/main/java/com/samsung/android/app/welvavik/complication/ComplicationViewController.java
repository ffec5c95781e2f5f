/*
 * Shows or hides the complication host view and sets its alpha, with each change gated by feature
 * flags read through the rune wrapper. The constructor takes the widget plugin controller from the
 * host container, and start() registers that controller's callback with its update monitor. The
 * public hostView and keyguardShowing fields are not assigned in this class, so they must be set
 * from outside. Both view methods return without effect while hostView is null.
 */
package com.samsung.android.app.welvavik.complication;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.uniform.feature.RuneWrapper;

public final class ComplicationViewController {
    public boolean aodShowing;
    public ViewGroup hostView;
    public final ComplicationHostView hostContainer;
    public boolean keyguardShowing;
    public final KeyguardClockPositionManager positionManager;
    public final ComplicationWidgetPluginController pluginController;
    public final RectFactory rectFactory;
    public final RuneWrapper runeWrapper;

    public ComplicationViewController(ComplicationHostView complicationHostView,
            RuneWrapper runeWrapper2,
            KeyguardClockPositionManager keyguardClockPositionManager,
            RectFactory rectFactory2) {
        Intrinsics.checkNotNullParameter(complicationHostView, "complicationHostViewContainer");
        Intrinsics.checkNotNullParameter(runeWrapper2, "runeWrapper");
        Intrinsics.checkNotNullParameter(keyguardClockPositionManager, "positionManager");
        Intrinsics.checkNotNullParameter(rectFactory2, "rectFactory");
        this.hostContainer = complicationHostView;
        this.runeWrapper = runeWrapper2;
        this.positionManager = keyguardClockPositionManager;
        this.rectFactory = rectFactory2;
        // The plugin controller comes from the host container, so start() acts on the container's
        // own controller and not on a separate instance.
        ComplicationWidgetPluginController complicationWidgetPluginController= complicationHostView.getComplicationWidgetPluginController();
        this.pluginController = complicationWidgetPluginController;
    }

    public final void start() {
        ComplicationWidgetPluginController controller = this.pluginController;
        PluginKeyguardUpdateMonitor updateMonitor = controller.updateMonitor;
        updateMonitor.registerCallback(controller.callback);
        // If the user is already unlocked when the callback is registered, onUserUnlocked is
        // called at once, so the controller also sees an unlock that happened before start().
        if (updateMonitor.isUserUnlocked()) {
            controller.callback.onUserUnlocked();
        }
    }

    public final void setHostAlpha(boolean z) {
        this.runeWrapper.getClass();
        // When FIXED_COMPLICATION_ALPHA is set, the alpha is left as it is, whatever z says.
        if (com.samsung.android.uniform.feature.FeatureFlags.FIXED_COMPLICATION_ALPHA) {
            return;
        }
        // Only alpha changes here: z true makes the view fully transparent and false makes it
        // fully opaque, while its visibility and layout stay the same.
        if (z) {
            View view = this.hostView;
            if (view == null) {
                return;
            }
            view.setAlpha(0.0f);
            return;
        }
        View view2 = this.hostView;
        if (view2 == null) {
            return;
        }
        view2.setAlpha(1.0f);
    }

    public final void updateVisibility(boolean z, boolean z2, boolean z3) {
        boolean z4;
        this.runeWrapper.getClass();
        if (com.samsung.android.uniform.feature.FeatureFlags.SUPPORT_COMPLICATION) {
            View view = this.hostView;
            if (view != null) {
                z4 = true;
                // With z set, the view stays visible only on a large screen, or when sub-display
                // support is on and z2 is true; for example, z=true and z2=false on a device with
                // neither flag gives GONE.
                if (z) {
                    this.runeWrapper.getClass();
                    if (!com.samsung.android.uniform.feature.FeatureFlags.LARGE_SCREEN
                            && !(com.samsung.android.uniform.feature.FeatureFlags.SUPPORT_SUB_DISPLAY && z2)) {
                        z4 = false;
                    }
                }
                // Hidden while the keyguard is showing and z3 is set.
                if (z4 && this.keyguardShowing && z3) {
                    z4 = false;
                }
                // GONE is used rather than INVISIBLE, so a hidden host takes no layout space.
                view.setVisibility(!z4 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
