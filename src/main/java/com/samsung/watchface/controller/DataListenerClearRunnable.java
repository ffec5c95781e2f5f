/*
 * Clears the DataListenerAdapter given at construction each time it is run. Every action value,
 * listed or not, reaches the same adapter.clear() call, so the action number does not change the
 * outcome.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.data.utils.DataListenerAdapter;

public final class DataListenerClearRunnable implements Runnable {
    public final int action;
    /**
     * Fixed in the constructor. Running this task more than once calls clear() on the same adapter
     * again each time.
     */
    public final DataListenerAdapter adapter;

    public DataListenerClearRunnable(DataListenerAdapter dataListenerAdapter, int action) {
        this.action = action;
        this.adapter = dataListenerAdapter;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                this.adapter.clear();
                return;
            case 1:
                this.adapter.clear();
                return;
            case 2:
                this.adapter.clear();
                return;
            case 3:
                this.adapter.clear();
                return;
            case 4:
                this.adapter.clear();
                return;
            case 5:
                this.adapter.clear();
                return;
            case 6:
                this.adapter.clear();
                return;
            default:
                this.adapter.clear();
                return;
        }
    }
}
