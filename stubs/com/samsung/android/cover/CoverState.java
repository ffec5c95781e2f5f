// Stand-in for the vendor platform's com.samsung.android.cover.CoverState, which stock Android lacks.
package com.samsung.android.cover;

public class CoverState {
}
