// Stand-in for the vendor platform's com.samsung.android.aod.AODToast, which stock Android lacks.
package com.samsung.android.aod;

public class AODToast {

    public static class Builder {
    }
}
