package com.samsung.watchface.controller;

/**
 * Told by WatchFaceContext when ambient mode turns on or off.
 */
public interface IAmbientStateListener {
    void onAmbientStateChanged(boolean isAmbient);
}
