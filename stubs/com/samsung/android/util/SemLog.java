// Stand-in for the vendor platform's com.samsung.android.util.SemLog, which stock Android lacks.
package com.samsung.android.util;

public class SemLog {
}
