/*
 * Wraps a data listener adapter in a Runnable whose run clears that adapter, so clearing can be
 * deferred or passed on as a callback.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.data.utils.DataListenerAdapter;

public final class ClearDataRunnable implements Runnable {
    /**
     * Any int is accepted, because unknown values reach the default branch, which clears the
     * adapter as well.
     */
    public final int index;
    /**
     * This is the same adapter object that was passed in, so clearing it affects every other
     * holder of that adapter.
     */
    public final DataListenerAdapter
            adapter;

    public ClearDataRunnable(DataListenerAdapter adapter, int index) {
        this.index = index;
        this.adapter = adapter;
    }

    // Every index clears the adapter; the index only tells the call sites apart.
    @Override
    public final void run() {
        int i = this.index;
        DataListenerAdapter dataListenerAdapter =
                this.adapter;
        switch (i) {
            case 0:
                dataListenerAdapter.clear();
                return;
            case 1:
                dataListenerAdapter.clear();
                return;
            case 2:
                dataListenerAdapter.clear();
                return;
            case 3:
                dataListenerAdapter.clear();
                return;
            case 4:
                dataListenerAdapter.clear();
                return;
            case 5:
                dataListenerAdapter.clear();
                return;
            case 6:
                dataListenerAdapter.clear();
                return;
            default:
                dataListenerAdapter.clear();
                return;
        }
    }
}
