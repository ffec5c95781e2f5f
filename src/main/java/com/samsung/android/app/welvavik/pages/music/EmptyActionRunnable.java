/*
 * A placeholder action that, when run, only writes a debug log line carrying the action id it was
 * built with.
 */
package com.samsung.android.app.welvavik.pages.music;

import com.samsung.android.app.welvavik.utils.FaceLog;

public final class EmptyActionRunnable implements Runnable {
    public final int actionId;

    public EmptyActionRunnable(int id) {
        actionId = id;
    }

    @Override
    public final void run() {
        FaceLog.debug("WelvaVikMediaDataDAO", "EMPTY ACTION EXECUTED. %d", actionId);
    }
}
