package com.samsung.android.sdk.clockface.request;

/**
 * Accepts a listener for clock face update requests.
 *
 */

public interface ClockFaceUpdateRequester {
    /**
     * Registers a callback to be invoked when an update request is received.
     *
     * @param listener the callback that will be run
     *
     */
    public void setOnClockFaceRequestListener(OnClockFaceUpdateRequestListener listener);

    /**
     * A callback interface that can be used to listen
     * for clock face update requests.
     *
     */
    public interface OnClockFaceUpdateRequestListener {
        /**
         * Called when a clock face update is requested.
         */
        void onClockFaceUpdateRequest();
    }
}
