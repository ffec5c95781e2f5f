// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.clockpack.PluginClockPack: the
// always-on-screen overlay plug-in that the host creates, starts when dreaming and stops.
package com.android.systemui.plugins.clockpack;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.android.systemui.plugins.aod.PluginAOD;
import com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration;

import java.io.PrintWriter;

public interface PluginClockPack {
    void onCreate(Context sysuiContext, Context pluginContext);

    void onDestroy();

    int getVersion();

    void setAODPluginCallback(PluginAOD.Callback callback);

    void setAODUICallback(PluginAOD.UICallback callback);

    void onDreamingStarted(ViewGroup root, PluginAODSystemUIConfiguration configuration);

    void onDreamingStopped();

    boolean needDozeAlwaysOn();

    void onSystemUIConfigurationChanged(PluginAODSystemUIConfiguration configuration);

    Bundle sendExtraData(Bundle request);

    void requestMODState(int state, boolean enabled);

    void onChargingAnimStarted(boolean includeWireless);

    void dump(PrintWriter pw);
}
