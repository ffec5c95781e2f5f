/*
 * Reads and writes the lock screen shortcut setting, a semicolon-separated string. Entries 0 and 2
 * are the left and right enabled flags ("1" means on), and entries 1 and 3 are "package/activity"
 * targets, for example "1;a.b/a.b.Main;0;NoUnlockNeeded/Flashlight". loadShortcutInfo turns a
 * target into a label, an enabled state and an icon, using isShortcutSupported to decide when the
 * bundled icons from getShortcutIcon apply. isShortcutEnabled reads a flag, and saveShortcut
 * rewrites one entry.
 */
package aod.settings2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.reflect2.ActivityIconReflector;
import app.shortcut.AppShortcutInfo;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShortcutUtils 
{
    /**
     * Positions within the semicolon-separated lock_application_shortcut value.
     */
    protected static final int INDEX_LEFT_ICON = 1;
    protected static final int INDEX_RIGHT_ICON = 3;
    protected static final int INDEX_LEFT_ENABLED = 0;
    protected static final int INDEX_RIGHT_ENABLED = 2;
    /**
     * Feature string read once at class load; when it is non-empty, isShortcutSupported rejects
     * packages whose name it does not contain.
     */
    public static final String defaultAppShortcutFeature = SemCscFeature.getInstance().getString("CscFeature_Setting_ConfigDefAppShortcutForLockScreen");


    /**
     * Fills the passed info for the target at iconIndex and returns it. It returns null when the
     * setting or that entry is missing or empty, or when the package or activity cannot be found.
     */
    public static AppShortcutInfo loadShortcutInfo(FragmentActivity hostActivity, int iconIndex, AppShortcutInfo appShortcutInfo) {
        String shortcutString = Settings.System.getString(hostActivity.getContentResolver(), "lock_application_shortcut");
        if (shortcutString == null || "".equals(shortcutString)) 
        {
            return null;
        }
        // String.split drops trailing empty strings, so "1;a/b;;" yields two entries and a request
        // for index 2 or 3 returns null.
        String[] shortcutArray = shortcutString.split(";");
        if (shortcutArray.length <= iconIndex) 
        {
            return null;
        }
        String shortcut = shortcutArray[iconIndex];
        if (shortcut == null || "".equals(shortcut)) 
        {
            return null;
        }
        // The target is split at the first slash: "a.b/a.b.Main" gives package "a.b" and activity
        // "a.b.Main".
        int indexOfSlash = shortcut.indexOf('/', 0);
        String packageName = shortcut.substring(0, indexOfSlash);
        String activityName = shortcut.substring(indexOfSlash + 1, shortcut.length());
        try 
        {
            Drawable badgeIcon;
            // The NoUnlockNeeded package is handled without the package manager. Dnd and
            // Flashlight get a fixed label, are always enabled and take their icon by action name.
            // Any other action returns the info untouched, with no label or icon.
            if ("NoUnlockNeeded".equals(packageName)) 
            {
                if ("Dnd".equals(activityName)) 
                {
                    appShortcutInfo.label = hostActivity.getResources().getString(R.string.shortcut_settings_dnd_app_label);
                    appShortcutInfo.enabled = true;
                } 
                else if ("Flashlight".equals(activityName)) 
                {
                    appShortcutInfo.label = hostActivity.getResources().getString(R.string.shortcut_settings_flashlight_app_label);
                    appShortcutInfo.enabled = true;
                } 
                else 
                {
                    return appShortcutInfo;
                }
                badgeIcon = getShortcutIcon(hostActivity, activityName);
            } 
            else 
            {
                // Both lookups include disabled components, so a disabled app still yields a
                // label; a missing package or activity throws NameNotFoundException and the method
                // returns null.
                PackageItemInfo activityInfo = hostActivity.getPackageManager().getActivityInfo(new ComponentName(packageName, activityName), PackageManager.MATCH_DISABLED_COMPONENTS);
                ApplicationInfo applicationInfo = hostActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
                appShortcutInfo.label = activityInfo.loadLabel(hostActivity.getPackageManager()).toString();
                boolean packageEnabled = false;
                try 
                {
                    int packageEnabledState = hostActivity.getPackageManager().getApplicationEnabledSetting(packageName);
                    // The app counts as enabled unless its state is DISABLED or DISABLED_USER, so
                    // the default state counts as enabled; an unknown package counts as disabled.
                    packageEnabled = packageEnabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && packageEnabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
                }
                catch (IllegalArgumentException e) 
                {
                    packageEnabled = false;
                }
                boolean componentEnabled = false;
                if (packageEnabled) 
                {
                    ComponentName activityComponentName = new ComponentName(packageName, activityName);

                    try 
                    {
                        int componentEnabledState = hostActivity.getPackageManager().getComponentEnabledSetting(activityComponentName);
                        componentEnabled = (componentEnabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && componentEnabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
                    }
                    catch (IllegalArgumentException e) 
                    {
                        componentEnabled = false;
                    }
                }
                // The info is enabled only when the package check passes and the activity check,
                // which runs only after it, passes too.
                appShortcutInfo.enabled = packageEnabled && componentEnabled;

                // Packages with a bundled icon use that icon; the others get the app's badged icon
                // through the reflector factory, which is created on first use.
                if (isShortcutSupported(hostActivity, packageName)) 
                {
                    badgeIcon = getShortcutIcon(hostActivity, packageName);
                } 
                else 
                {
                    if (ActivityIconReflector.iconFactoryInstance == null)
                    {
                        ActivityIconReflector.iconFactoryInstance = new ActivityIconReflector(1);
                    }
                    ActivityIconReflector iconFactory = ActivityIconReflector.iconFactoryInstance;
                    if (iconFactory == null) 
                    {
                        ActivityIconReflector.iconFactoryInstance = new ActivityIconReflector(1);
                    }
                    ActivityIconReflector instanceFactory = ActivityIconReflector.iconFactoryInstance;
                    if (instanceFactory == null) 
                    {
                        ActivityIconReflector.iconFactoryInstance = new ActivityIconReflector(1);
                    }
                    badgeIcon = iconFactory.loadBadgedIcon(instanceFactory.
                                                                                createInstance(hostActivity, ActivityIconReflector.iconFactoryInstance), applicationInfo);
                }
            }
            appShortcutInfo.icon = badgeIcon;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            Log.d("AppShortcutInfo", "cannot find app name !");
            appShortcutInfo = null;
        }
        catch (ClassCastException e) 
        {
            e.printStackTrace();
            Log.d("AppShortcutInfo", "ClassCastException occured");
        }
        return appShortcutInfo;
    }

    public static Drawable getShortcutIcon(FragmentActivity hostActivity, String packageName) 
    {
        Drawable icon = null;
        if (packageName == null) 
        {
            return icon;
        }

        ContentResolver contentResolver = hostActivity.getContentResolver();
        // The black icon set is chosen when white_lockscreen_wallpaper is 1 (default 0); names
        // without a bundled icon return null.
        boolean blackIsEnabled = Settings.System.getInt(contentResolver, "white_lockscreen_wallpaper", 0) == 1;


        if ("com.sec.android.app.camera".equals(packageName)) 
        {
            icon = hostActivity.getResources().getDrawable(blackIsEnabled ? R.drawable.sec_camera_black : R.drawable.sec_camera);
        } 
        else if ("com.samsung.android.dialer".equals(packageName)) 
        {
            icon = hostActivity.getResources().getDrawable(blackIsEnabled ? R.drawable.sec_phone_black : R.drawable.sec_phone);
        } 
        else if ("com.samsung.android.app.notes".equals(packageName)) 
        {
            icon = hostActivity.getResources().getDrawable(blackIsEnabled ? R.drawable.sec_notes_black : R.drawable.sec_notes);
        } 
        else if ("com.sec.android.app.sbrowser".equals(packageName)) 
        {
            icon = hostActivity.getResources().getDrawable(blackIsEnabled ? R.drawable.sec_internet_black : R.drawable.sec_internet);
        } 
        else if ("Flashlight".equals(packageName)) 
        {
            icon = hostActivity.getResources().getDrawable(blackIsEnabled ? R.drawable.sec_flash_off_black : R.drawable.sec_flash_off);
        } 
        else if ("Dnd".equals(packageName)) 
        {
            icon = hostActivity.getResources().getDrawable(blackIsEnabled ? R.drawable.sec_do_not_disturb_off_black : R.drawable.sec_do_not_disturb_off);
        }
        return icon;
    }

    public static boolean isShortcutEnabled(FragmentActivity hostActivity, int index) 
    {
        String shortcutString = Settings.System.getString(hostActivity.getContentResolver(), "lock_application_shortcut");
        String[] shortcutArray = shortcutString.split(";");
        // Returns true only for an entry exactly equal to "1"; callers pass 0 or 2 for the left or
        // right flag.
        return shortcutArray[index].equals("1");
    }

    public static boolean isShortcutSupported(FragmentActivity hostActivity, String packageName) 
    {
        String defaultAppShortcutFeature = ShortcutUtils.defaultAppShortcutFeature;
        // A non-empty feature string acts as an allow list by substring match; a null or empty one
        // skips this filter.
        if (!TextUtils.isEmpty(defaultAppShortcutFeature) && !defaultAppShortcutFeature.contains(packageName)) 
        {
            return false;
        }
        boolean result = false;
        // Device rules: camera on every device, dialer only off tablets, notes only on tablets
        // with the spen_usp feature, and the browser only on tablets without it; any other package
        // is unsupported.
        switch (packageName) 
        {
            case "com.sec.android.app.camera":
                result = true;
                break;
            case "com.samsung.android.dialer":
                result = !FeatureFlags.isTablet;
                break;
            case "com.samsung.android.app.notes":
                result = (FeatureFlags.isTablet && hostActivity.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp"));
                break;
            case "com.sec.android.app.sbrowser":
                result = (FeatureFlags.isTablet && !hostActivity.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp"));
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public static void saveShortcut(FragmentActivity hostActivity, String newShortcut, int index) 
    {
        String shortcutString = Settings.System.getString(hostActivity.getContentResolver(), "lock_application_shortcut");
        List<String> shortcut = new ArrayList<>();
        Collections.addAll(shortcut, shortcutString.split(";"));
        // When the list has no entry at index, the value is added at that position; otherwise it
        // replaces the existing entry.
        if (shortcut.size() <= index) 
        {
            shortcut.add(index, newShortcut);
        } 
        else 
        {
            shortcut.set(index, newShortcut);
        }
        // Each entry is followed by ";", so the stored string ends with one. For example, setting
        // index 2 of "1;a/b" to "0" stores "1;a/b;0;". The new value must not contain ";", or it
        // would shift later entries.
        String str = "";
        for (String newString : shortcut) 
        {
            str = str + newString + ";";
        }
        Settings.System.putString(hostActivity.getContentResolver(), "lock_application_shortcut", str);
    }

}
