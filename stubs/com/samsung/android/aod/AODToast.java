// Stand-in for the vendor platform's com.samsung.android.aod.AODToast, which stock Android lacks: a short text
// that the always-on-display service shows for a while.
package com.samsung.android.aod;

import android.os.Binder;
import android.os.IBinder;

public class AODToast {
    private final String text;
    private final long durationMillis;
    private final IBinder token = new Binder();

    private AODToast(String text, long durationMillis) {
        this.text = text;
        this.durationMillis = durationMillis;
    }

    public String getText() {
        return text;
    }

    /** How long the toast stays, in milliseconds (the vendor name is spelt this way). */
    public long getDuratioinMillis() {
        return durationMillis;
    }

    /** Identifies this toast to the service. */
    public IBinder getToken() {
        return token;
    }

    /** Builds a toast for a text. */
    public static class Builder {
        private final String text;
        private long durationMillis;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setDurationInMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public AODToast build() {
            return new AODToast(text, durationMillis);
        }
    }
}
