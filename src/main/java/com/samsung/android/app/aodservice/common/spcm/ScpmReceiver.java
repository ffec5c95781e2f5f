package com.samsung.android.app.aodservice.common.spcm;

/**
 * Receives the server-managed policy (SCPM) updates of this app. OBSERVE_FLAG is the flag its
 * observation is registered with.
 */
public final class ScpmReceiver {
    public static final int OBSERVE_FLAG = 1;
}
