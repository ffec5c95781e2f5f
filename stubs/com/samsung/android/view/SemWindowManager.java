// Stand-in for the vendor platform's com.samsung.android.view.SemWindowManager, which stock Android lacks.
package com.samsung.android.view;

public class SemWindowManager {
}
