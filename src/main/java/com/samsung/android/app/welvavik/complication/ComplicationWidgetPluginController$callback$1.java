/*
 * Forwards keyguard package events to the controller's tile facade as package change data, coded 1
 * for added, 3 for changed and 2 for removed. Nothing is forwarded when complication support is
 * off.
 */
package com.samsung.android.app.welvavik.complication;

import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.clock.util.CommonUtils;

public final class ComplicationWidgetPluginController$callback$1 extends PluginKeyguardUpdateMonitorCallbackAdapter {
    final ComplicationWidgetPluginController controller;

    public ComplicationWidgetPluginController$callback$1(ComplicationWidgetPluginController complicationWidgetPluginController) {
        super();
        this.controller = complicationWidgetPluginController;
    }

    @Override
    public void onPackageAdded(String str) {
        CommonUtils.checkParameterNotNull("packageName", str);
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            this.controller.tileFacade.updatePackageChangeData(1, str);
        }
    }

    @Override
    public void onPackageChanged(String str) {
        CommonUtils.checkParameterNotNull("packageName", str);
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            this.controller.tileFacade.updatePackageChangeData(3, str);
        }
    }

    @Override
    public void onPackageRemoved(String str, boolean z) {
        CommonUtils.checkParameterNotNull("packageName", str);
        // Removals whose second argument is true are not forwarded.
        if (!z) {
            if (FeatureFlags.SUPPORT_COMPLICATION) {
                this.controller.tileFacade.updatePackageChangeData(2, str);
            }
        }
    }
}
