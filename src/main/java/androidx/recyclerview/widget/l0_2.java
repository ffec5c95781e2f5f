package androidx.recyclerview.widget;

import android.content.Context;

/**
 * The base of a watch-face renderer: b the context it loads and draws with, c the surface view that shows it, and
 * a the state the renderer last reached (set by the renderer itself).
 */
public abstract class l0_2 {
    public int a;
    public final Object b;
    public final Object c;

    public l0_2(Context context, Object surfaceView) {
        this.b = context;
        this.c = surfaceView;
    }
}
