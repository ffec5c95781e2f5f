// Stand-in for the vendor platform's com.samsung.android.aod.AODListener, which stock Android lacks.
package com.samsung.android.aod;

public interface AODListener {
}
