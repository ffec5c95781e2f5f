/*
 * Lazy process-wide singleton over the Settings.Secure class. Its base class resolves setting
 * names by reflection. init looks up each key constant by field name and keeps the results for
 * lock-screen notifications, forced display density, user-setup-complete and high text contrast.
 * The singleton getter is synchronized, so callers racing on first use still share one instance.
 */
package app.settings;

import app.reflection.ReflectionHelper;

public final class SecureSettings extends ReflectionHelper {
    public static SecureSettings instance;

    public String displayDensity;
    public String highTextContrast;
    public String lockScreenNotifications;
    public String userSetupComplete;

    public static synchronized SecureSettings getInstance() {
        if (instance == null) {
            instance = new SecureSettings();
        }

        return instance;
    }

    @Override
    public final String getSettingsClass() {
        return "android.provider.Settings$Secure";
    }

    @Override
    public final void init() {
        lookupKey("SMS_DEFAULT_APPLICATION");
        lockScreenNotifications = lookupKey("LOCK_SCREEN_SHOW_NOTIFICATIONS");
        displayDensity = lookupKey("DISPLAY_DENSITY_FORCED");
        userSetupComplete = lookupKey("USER_SETUP_COMPLETE");
        highTextContrast = lookupKey("ACCESSIBILITY_HIGH_TEXT_CONTRAST_ENABLED");
    }
}
