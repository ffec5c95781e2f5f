// Stand-in for the vendor platform's com.samsung.android.sdk.cover.ScoverManager, which stock Android lacks.
package com.samsung.android.sdk.cover;

public class ScoverManager {

    public interface StateListener {
    }
}
