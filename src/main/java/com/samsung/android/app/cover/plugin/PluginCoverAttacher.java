/*
 * Hands a built CoverEx to a PluginViewCoverImpl by setting its package-private mCover field.
 */
package com.samsung.android.app.cover.plugin;

import com.samsung.android.app.cover.CoverEx;

public abstract class PluginCoverAttacher {
    public static void attachCover(PluginViewCoverImpl service, CoverEx cover) {
        service.mCover = cover;
    }
}
