// Stand-in for the vendor platform's com.samsung.android.aod.AODManager, which stock Android lacks.
package com.samsung.android.aod;

public class AODManager {

    public interface AODDozeCallback {
    }
}
