package aod.settings2;

/**
 * Positions of one side's entries in the system setting "lock_application_shortcut", which holds
 * "leftOn;leftApp;rightOn;rightApp;" (for example "1;com.samsung.android.dialer/...;1;com.sec.android.app.camera/...;").
 * settingKey is the index of this side's on/off flag; the two app entries sit at 1 and 3.
 */
public final class ShortcutConfig {
    public final int settingKey;
    public final int leftShortcutIndex = 1;
    public final int rightShortcutIndex = 3;

    public ShortcutConfig(boolean leftShortcut) {
        this.settingKey = leftShortcut ? 0 : 2;
    }
}
