// Stand-in for the vendor platform's com.samsung.android.desktopmode.SemDesktopModeManager, which stock Android
// lacks. It is the "desktopmode" system service; a stock phone has none, so getSystemService returns null and
// this class is only named. When one is made, it reports desktop mode off.
package com.samsung.android.desktopmode;

public class SemDesktopModeManager {
    public SemDesktopModeState getDesktopModeState() {
        return new SemDesktopModeState();
    }
}
