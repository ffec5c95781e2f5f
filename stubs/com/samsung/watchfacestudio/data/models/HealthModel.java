// Stand-in for the watch-face studio runtime this app bundles (absent here): the health values a face shows. No
// heart-rate sensor is read here: a check is due only once a reading was asked for.
package com.samsung.watchfacestudio.data.models;

public class HealthModel {
    public int stepCount;
    public int heartRate;
    private boolean heartRateRequested;

    public void requestHeartRate() {
        heartRateRequested = true;
    }

    public boolean shouldCheckHeartRate() {
        return heartRateRequested;
    }

    /** Takes the pending request; the value stays until a source sets heartRate. */
    public void checkHeartRateIfNecessary() {
        heartRateRequested = false;
    }
}
