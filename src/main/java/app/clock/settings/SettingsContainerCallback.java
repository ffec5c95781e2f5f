/*
 * Callback a settings container uses toward its host: only onContainerHidden and getClockDelegate
 * must be implemented, the other hooks default to doing nothing, and canSkipSave and
 * isPreviewReady default to false.
 */
package app.clock.settings;

import android.content.Context;

import app.clockstyle.ClockStyleRecyclerView;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

public interface SettingsContainerCallback {
    void onContainerHidden(Context context);
    default boolean canSkipSave() { return false; }
    default void onContainerShown(Context context) { }
    default void onClockChanged(Context context, ClockInfo info) { }
    default void onWallpaperChanged(Context context) { }
    default boolean isPreviewReady() { return false; }
    default void onColorSelected(Context context, int pos) { }
    ClockStyleRecyclerView getClockDelegate();
}
