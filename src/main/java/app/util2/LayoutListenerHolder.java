package app.util2;

import android.view.View;

/**
 * The view tag key under which a view keeps the layout listener added to it.
 */
public final class LayoutListenerHolder {
    public static final int listenerTag = View.generateViewId();

    private LayoutListenerHolder() {
    }
}
