// Stand-in for the vendor platform's com.samsung.android.aod.AODListener, which stock Android lacks: told by the
// always-on-display service when the screen is turning on.
package com.samsung.android.aod;

public interface AODListener {
    void onScreenTurningOn();
}
