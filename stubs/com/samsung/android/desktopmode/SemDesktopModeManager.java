// Stand-in for the vendor platform's com.samsung.android.desktopmode.SemDesktopModeManager, which stock Android lacks.
package com.samsung.android.desktopmode;

public class SemDesktopModeManager {
}
