// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.aod.PluginAOD: the host's
// callbacks that an always-on-screen plug-in calls back into.
package com.android.systemui.plugins.aod;

import android.view.View;

public interface PluginAOD {

    /** The host's always-on-screen controller, as the plug-in sees it. */
    interface Callback {
        void onRequestState(int state);

        default void onRequestMOD(int reason) {
        }

        default void onFinishMOD(int reason) {
        }

        default void onUpdateDozeBrightness(int reason, int brightness) {
        }
    }

    /** The host's always-on-screen window. */
    interface UICallback {
        void setBottomArea(View view);
    }
}
