/*
 * Keeps the lock screen app shortcut value in Settings.System in step with the default dialer and
 * the contacts package. On a default-dialer change broadcast, it reads the stored string and
 * builds a default two-slot value when none is stored. It then swaps the dialer component between
 * the contacts-package dialer activity and the "com.skt.prod.dialer" activity, depending on
 * isTmobile. On boot completion, it rewrites older contacts component names to the
 * "com.samsung.android.app.contacts" component, but only when that is the resolved contacts
 * package.
 */
package com.samsung.android.app.aod.common.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import clock.view.ClockUtils;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;

public class LockAppShortcutReceiver extends BroadcastReceiver {

    /**
     * Settings.System key for the shortcut string; the values built here have the form "1;left
     * component;1;right component".
     */
    private static final String LOCK_APPLICATION_SHORTCUT = "lock_application_shortcut";
    private static final String TAG = "LockAppShortcutReceiver";
    /**
     * Assigned at the start of each onReceive and read by isTmobile and every Settings write, so
     * it is null until the first broadcast arrives.
     */
    public Context context = null;

    /**
     * The floating feature value (default "com.android.contacts") is replaced by the dialer
     * package when useDialer is true, so useDialer true always returns
     * "com.samsung.android.dialer". The CSC replacement is used only when the result is still
     * "com.android.contacts" and the CSC value is not empty. Example: useDialer false, floating
     * feature unset, CSC "x.y" returns "x.y".
     */
    public static String getContactsPackageName(boolean useDialer) {
        SemFloatingFeature instance = SemFloatingFeature.getInstance();
        String packageName = instance.getString("SEC_FLOATING_FEATURE_CONTACTS_CONFIG_PACKAGE_NAME", "com.android.contacts");
        String cscPackageName = SemCscFeature.getInstance().getString("CscFeature_Contact_ReplacePackageAs");
        Log.d(TAG, "getContactsPackageName() packageName : " + packageName + ", packageNameCSC : " + cscPackageName);
        if (useDialer) {
            packageName = "com.samsung.android.dialer";
        }
        if ("com.android.contacts".equals(packageName)) {
            return !"".equals(cscPackageName) ? cscPackageName : "com.android.contacts";
        }
        return packageName;
    }

    /**
     * True when the default dialer package is "com.skt.prod.dialer"; otherwise true only if the
     * system int "skt_phone20_settings" is 1, with a missing value read as -1. The setting is read
     * through the field, not the parameter.
     */
    public final boolean isTmobile(Context context) {
        if ("com.skt.prod.dialer".equals(((TelecomManager) context.getSystemService("telecom")).getDefaultDialerPackage())) {
            return true;
        }
        return Settings.System.getInt(this.context.getContentResolver(), "skt_phone20_settings", -1) == 1;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String newShortcuts;
        String action = intent.getAction();
        // Must run before any isTmobile call below, because that method reads the field.
        this.context = context;
        // Null means nothing is stored yet: the dialer branch then builds a default, while the
        // boot branch does nothing.
        String shortcuts = Settings.System.getString(context.getContentResolver(), LOCK_APPLICATION_SHORTCUT);
        Log.d(TAG, "onReceive : " + action + ", isTmobile() : " + isTmobile(this.context));
        if ("android.telecom.action.DEFAULT_DIALER_CHANGED".equals(action)) {
            Log.d(TAG, "default dialer : " + intent.getExtras().getString("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME"));
            // An existing value is kept as it is, and only its dialer component is swapped below.
            if (shortcuts == null) {
                boolean isTmobile = isTmobile(this.context);
                String leftShortcut = getContactsPackageName(true) + "/com.samsung.android.dialer.DialtactsActivity";
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // A missing TelephonyManager counts as not voice capable, which moves the left
                // slot to a browser below.
                boolean voiceCapable = telephonyManager != null && telephonyManager.isVoiceCapable();
                shortcuts = "";
                String defaultShortcuts;
                // When not isTmobile and the CSC contacts replacement is set, the CSC default
                // shortcut string is taken instead of building one.
                if (!isTmobile && !SemCscFeature.getInstance().getString("CscFeature_Contact_ReplacePackageAs").isEmpty()) {
                    // The CSC defines its own default lock screen shortcuts
                    defaultShortcuts = SemCscFeature.getInstance().getString("CscFeature_Setting_ConfigDefAppShortcutForLockScreen");
                    // With dual apps, the second and fourth fields, which are the two components,
                    // are passed with "/0" to ClockUtils.appendStrings, and every field is
                    // re-joined with a trailing ";". The split must give at least four fields, or
                    // the indexing throws.
                    if (SemCscFeature.getInstance().getBoolean("CscFeature_Common_SupportDualApps")) {
                        String[] parts = defaultShortcuts.split(";");
                        parts[1] = ClockUtils.appendStrings(new StringBuilder(), parts[1], "/0");
                        parts[3] = ClockUtils.appendStrings(new StringBuilder(), parts[3], "/0");
                        for (String part : parts) {
                            shortcuts = shortcuts + part + ";";
                        }
                    } else {
                        shortcuts = defaultShortcuts;
                    }
                } else {
                    // Left slot choice: the alternate dialer activity when isTmobile; a browser
                    // when not voice capable; otherwise the dialer activity set above.
                    if (isTmobile) {
                        leftShortcut = "com.skt.prod.dialer/com.skt.prod.dialer.activities.main.MainActivity";
                    } else if (!voiceCapable) {
                        PackageManager packageManager = context.getPackageManager();
                        boolean browserInstalled;
                        try {
                            // Flag 128 is PackageManager.GET_META_DATA; the lookup only tests
                            // whether the package is installed, and NameNotFoundException selects
                            // the other browser component.
                            packageManager.getApplicationInfo("com.sec.android.app.sbrowser", 128);
                            browserInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.d("Utils", "Package not found : com.sec.android.app.sbrowser");
                            browserInstalled = false;
                        }
                        leftShortcut = browserInstalled
                                ? "com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity"
                                : "com.android.chrome/com.google.android.apps.chrome.Main";
                    }
                    // The right slot is always the camera activity, and both slots carry a leading
                    // "1" field.
                    defaultShortcuts = "1;" + leftShortcut + ";1;com.sec.android.app.camera/com.sec.android.app.camera.Camera";
                    if (SemCscFeature.getInstance().getBoolean("CscFeature_Common_SupportDualApps")) {
                        String[] parts = defaultShortcuts.split(";");
                        parts[1] = ClockUtils.appendStrings(new StringBuilder(), parts[1], "/0");
                        parts[3] = ClockUtils.appendStrings(new StringBuilder(), parts[3], "/0");
                        for (String part : parts) {
                            shortcuts = shortcuts + part + ";";
                        }
                    } else {
                        shortcuts = defaultShortcuts;
                    }
                }
                Log.d(TAG, shortcuts);
            }
            // String.replace swaps every occurrence. A string holding neither component stays
            // unchanged, but it is still written at the end.
            String contactsPackageName = getContactsPackageName(true);
            if (isTmobile(this.context)) {
                newShortcuts = shortcuts.replace(contactsPackageName + "/com.samsung.android.dialer.DialtactsActivity", "com.skt.prod.dialer/com.skt.prod.dialer.activities.main.MainActivity");
            } else {
                newShortcuts = shortcuts.replace("com.skt.prod.dialer/com.skt.prod.dialer.activities.main.MainActivity", contactsPackageName + "/com.samsung.android.dialer.DialtactsActivity");
            }
        } else if ("android.intent.action.BOOT_COMPLETED".equals(action) && shortcuts != null) {
            String contactsPackageName = getContactsPackageName(false);
            // Every rewrite requires getContactsPackageName(false) to be
            // "com.samsung.android.app.contacts".
            if (shortcuts.contains("com.samsung.android.contacts/com.samsung.android.contacts.contactslist.PeopleActivity") && contactsPackageName.equals("com.samsung.android.app.contacts")) {
                shortcuts = shortcuts.replace("com.samsung.android.contacts/com.samsung.android.contacts.contactslist.PeopleActivity", "com.samsung.android.app.contacts/com.samsung.android.contacts.contactslist.PeopleActivity");
                Settings.System.putString(this.context.getContentResolver(), LOCK_APPLICATION_SHORTCUT, shortcuts);
            }
            if (shortcuts.contains("com.samsung.android.contacts/com.android.contacts.activities.PeopleActivity") && contactsPackageName.equals("com.samsung.android.app.contacts")) {
                shortcuts = shortcuts.replace("com.samsung.android.contacts/com.android.contacts.activities.PeopleActivity", "com.samsung.android.app.contacts/com.samsung.android.contacts.contactslist.PeopleActivity");
                Settings.System.putString(this.context.getContentResolver(), LOCK_APPLICATION_SHORTCUT, shortcuts);
            }
            if (shortcuts.contains("com.android.contacts/com.android.contacts.activities.PeopleActivity") && contactsPackageName.equals("com.samsung.android.app.contacts")) {
                shortcuts = shortcuts.replace("com.android.contacts/com.android.contacts.activities.PeopleActivity", "com.samsung.android.app.contacts/com.samsung.android.contacts.contactslist.PeopleActivity");
                Settings.System.putString(this.context.getContentResolver(), LOCK_APPLICATION_SHORTCUT, shortcuts);
            }
            if (shortcuts.contains("com.samsung.contacts/com.android.contacts.activities.PeopleActivity") && contactsPackageName.equals("com.samsung.android.app.contacts")) {
                newShortcuts = shortcuts.replace("com.samsung.contacts/com.android.contacts.activities.PeopleActivity", "com.samsung.android.app.contacts/com.samsung.android.contacts.contactslist.PeopleActivity");
            } else {
                return;
            }
        } else {
            return;
        }
        // The shared write for both branches; newShortcuts is assigned on every path that reaches
        // this line.
        Settings.System.putString(this.context.getContentResolver(), LOCK_APPLICATION_SHORTCUT, newShortcuts);
    }
}
