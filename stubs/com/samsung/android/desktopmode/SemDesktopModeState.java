// Stand-in for the vendor platform's com.samsung.android.desktopmode.SemDesktopModeState, which stock Android lacks.
package com.samsung.android.desktopmode;

public class SemDesktopModeState {
}
