// Stand-in for the vendor platform's com.samsung.android.widget.SemLockPatternUtils, which stock Android lacks.
package com.samsung.android.widget;

public class SemLockPatternUtils {
}
