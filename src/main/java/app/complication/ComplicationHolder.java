package app.complication;

import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;

/** The face view that system complication updates are written to. */
public final class ComplicationHolder {
    public final WatchfaceSurfaceView surfaceView;

    public ComplicationHolder(WatchfaceSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
