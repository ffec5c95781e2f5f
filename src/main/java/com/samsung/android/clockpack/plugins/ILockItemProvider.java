/*
 * Defines the plugin contract for lock-screen item providers, which are identified by the ACTION
 * string. Implementations supply an ITileFacade and answer feature queries. The Companion
 * singleton exposes the same ACTION value again through COMPANION.
 */
package com.samsung.android.clockpack.plugins;

import com.samsung.android.clockpack.plugins.tile.ITileFacade;

public interface ILockItemProvider extends Plugin {
    public static final String ACTION = "com.samsung.android.clockpack.action.PLUGIN_LOCK_ITEM";
    public static final Companion COMPANION = Companion.$$INSTANCE;

    ITileFacade getTileFacade();

    boolean isSupportFeature(String str);

    public static final class Companion {
        public static final String ACTION = "com.samsung.android.clockpack.action.PLUGIN_LOCK_ITEM";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
