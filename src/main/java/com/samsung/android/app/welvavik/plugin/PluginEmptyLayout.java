/*
 * A ViewGroup whose onLayout is empty, so any child views it holds are never positioned.
 */
package com.samsung.android.app.welvavik.plugin;

import android.content.Context;
import android.view.ViewGroup;

public final class PluginEmptyLayout extends ViewGroup {
    public PluginEmptyLayout(Context context) {
        super(context);
    }

    public final void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
