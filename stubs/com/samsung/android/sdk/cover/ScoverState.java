// Stand-in for the vendor platform's com.samsung.android.sdk.cover.ScoverState, which stock Android lacks.
package com.samsung.android.sdk.cover;

public class ScoverState {
}
