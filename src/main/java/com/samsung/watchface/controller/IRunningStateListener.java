package com.samsung.watchface.controller;

/**
 * Told by WatchFaceContext when the face is paused or resumed.
 */
public interface IRunningStateListener {
    void onRunningStateChanged(boolean running);
}
