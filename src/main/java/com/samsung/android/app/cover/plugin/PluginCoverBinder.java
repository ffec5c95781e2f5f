package com.samsung.android.app.cover.plugin;

import com.samsung.android.app.cover.CoverEx;

public abstract class PluginCoverBinder {
    /**
     * Binds a created cover plugin implementation to a CoverEx instance.
     *
     * @param cover The cover plugin implementation instance.
     * @param coverEx The CoverEx instance to bind to the plugin.
     */
    public static void bindCover(PluginViewCoverImpl cover, CoverEx coverEx) {
        // Overwrites any earlier binding. With null, every callback of the plugin returns early.
        cover.mCover = coverEx;
    }
}
