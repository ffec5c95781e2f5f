/*
 * Sets the base plugin lifecycle: onCreate receives two Contexts, and onDestroy ends the plugin.
 */
package com.samsung.android.clockpack.plugins;

import android.content.Context;

public interface Plugin {
    void onCreate(Context context, Context context2);

    void onDestroy();
}
