package androidx.recyclerview.widget;

import android.content.Context;

/**
 * The base of a watch-face renderer: context the context it loads and draws with, surfaceView the surface view that
 * shows it, and state the state the renderer last reached (set by the renderer itself).
 */
public abstract class WatchFaceViewBase {
    public int state;
    public final Object context;
    public final Object surfaceView;

    public WatchFaceViewBase(Context context, Object surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }
}
