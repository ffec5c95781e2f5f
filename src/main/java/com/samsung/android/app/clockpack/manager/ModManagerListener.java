/*
 * Holds a MODManager for the ModListener interface and adds no methods of its own.
 */
package com.samsung.android.app.clockpack.manager;

import callback.ModListener;

final public class ModManagerListener implements ModListener {
    public final MODManager manager;

    public ModManagerListener(MODManager mODManager){
        super();
        this.manager = mODManager;
    }
}
