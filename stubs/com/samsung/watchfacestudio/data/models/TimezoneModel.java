// Stand-in for the watch-face studio runtime this app bundles (absent here): the time zone a face shows its time in.
package com.samsung.watchfacestudio.data.models;

import java.util.TimeZone;

public class TimezoneModel {
    public TimeZone timeZone = TimeZone.getDefault();

    public void onTimezoneChanged() {
        timeZone = TimeZone.getDefault();
    }
}
