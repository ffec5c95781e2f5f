/*
 * Test-mode and cover helpers for always-on display. Most getters first require
 * ClockPackUtils.isAodTestModeOnly, returning 0 or false otherwise, and then read one flag from a
 * fresh AodTestSettingData, where only 1 means on. The setters store those flags. The language and
 * calendar setters also switch the locale through setLocale, which calls updateLocale on an object
 * obtained from LocalePickerHelper and then updates the context's resource configuration.
 * hasCoverFeature combines package-manager system features with a stripe flag computed once at
 * class load.
 */
package aod.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.Locale;

import velmeria.AodTestSettingData;
import velmeria.SettingData;
import app.util.ClockPackUtils;
import reflection.LocalePickerHelper;
import util.StringUtils;

public abstract class CoverSettingsUtils {
    /**
     * Computed once in the static block: true when the floating-feature cover string contains
     * stripe_v2. hasCoverFeature uses it to tell cover types 11 and 12 apart.
     */
    public static final boolean isStripeCoverSupported;

    static {
        isStripeCoverSupported = ClockPackUtils.getFloatingString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_COVER").contains("stripe_v2");
    }

    public static void setLocale(Context context, String languageTag) {
        // Locale.Builder rejects a malformed tag with IllformedLocaleException, so callers must
        // pass a well-formed tag.
        Locale locale = new Locale.Builder().setLanguageTag(languageTag).build();
        Object localeSource = LocalePickerHelper.getInstance().getLocaleSource(null);
        LocalePickerHelper.getInstance().invokeMethod(localeSource, "updateLocale", new Class[]{Locale.class}, locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Passing null metrics keeps the current display metrics, so only the locale in the
        // configuration changes.
        context.getResources().updateConfiguration(configuration, null);
    }

    /**
     * Outside test mode the range is 0; in test mode the stored height is unboxed and returned,
     * without a reload.
     */
    public static int getMovingRangeHeight(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return 0;
        }
        return (Integer) new AodTestSettingData().movingRangeHeight.getValue();
    }

    /**
     * Width counterpart of getMovingRangeHeight, with the same test-mode gate and 0 fallback.
     */
    public static int getMovingRangeWidth(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return 0;
        }
        return (Integer) new AodTestSettingData().movingRangeWidth.getValue();
    }

    /**
     * False outside test mode, otherwise true only when the stored flag is exactly 1. Through
     * setCoverLanguage, only one of the Arabic, Myanmar and Urdu flags is 1 at a time.
     */
    public static boolean isArabicTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().arabicTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * The only flag getter in this class that calls reload before getValue, so it reads the
     * freshly reloaded value rather than the object's initial state.
     */
    public static boolean isPositionFixMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        SettingData settingData = new AodTestSettingData().positionFixMode;
        settingData.reload();
        if (((Integer) settingData.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * The flag is written by setLandscapeTestMode, which also changes the stored rotation value.
     */
    public static boolean isLandscapeTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().landscapeTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * setCoverLanguage sets this to 1 only for language 2 and clears it for every other language.
     */
    public static boolean isMyanmarTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().myanmarTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * setRoamingTestMode stores whatever int it receives; any value other than 1 reads as off
     * here.
     */
    public static boolean isRoamingTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().roamingTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * setScreenCaptureMode stores whatever int it receives; any value other than 1 reads as off
     * here.
     */
    public static boolean isScreenCaptureMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().screenCaptureMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Written by setCoverSetting for type 11, and also for any type outside 10 to 13, which writes
     * the same value to all four cover flags.
     */
    public static boolean isStripeCoverTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().stripeCoverTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Written by setCoverSetting for type 12, and also for any type outside 10 to 13.
     */
    public static boolean isStripePebbleCoverTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().stripePebbleCoverTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * True while AOD test mode emulates any cover (clear view, stripe, stripe pebble or wallet).
     */
    public static boolean isCoverFeatureT(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        AodTestSettingData data = new AodTestSettingData();
        // All four flags are read from one settings object, and evaluation stops at the first one
        // equal to 1.
        return ((Integer) data.clearViewCoverTestMode.getValue()) == 1 || ((Integer) data.stripeCoverTestMode.getValue()) == 1
                || ((Integer) data.stripePebbleCoverTestMode.getValue()) == 1 || ((Integer) data.sViewWalletCoverTestMode.getValue()) == 1;
    }

    /**
     * setCoverLanguage sets this to 1 only for language 3 and clears it otherwise.
     */
    public static boolean isUrduTestMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().urduTestMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Written by setAutomationMode; only a stored 1 counts as on.
     */
    public static boolean isAutomationMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().automationMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same test-mode gate, and only a stored 1 counts as on.
     */
    public static boolean isImageOnlyMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().imageOnlyMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    public static boolean isImageOnlyPositionControlMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().imageOnlyPositionControlMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    public static boolean isImageOprMode(Context context) {
        if (!ClockPackUtils.isAodTestModeOnly(context)) {
            return false;
        }
        if (((Integer) new AodTestSettingData().imageOprMode.getValue()).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Type 10 checks the clear cover feature and type 13 the mini wallet cover feature. Types 11
     * and 12 both need the clear side view feature and are split by isStripeCoverSupported: 11 is
     * true only without stripe_v2, and 12 only with it. Any other type gives false. Example: with
     * clear side view present and stripe_v2 set, type 12 gives true and type 11 false.
     */
    public static boolean hasCoverFeature(Context context, int coverType) {
        String str;
        PackageManager packageManager = context.getPackageManager();
        boolean isStripe = isStripeCoverSupported;
        if (coverType != 10) {
            if (coverType != 11) {
                if (coverType != 12) {
                    if (coverType != 13) {
                        return false;
                    }
                    str = "com.sec.feature.cover.minisviewwalletcover";
                } else if (!packageManager.hasSystemFeature("com.sec.feature.cover.clearsideviewcover") || !isStripe) {
                    return false;
                } else {
                    return true;
                }
            } else if (!packageManager.hasSystemFeature("com.sec.feature.cover.clearsideviewcover") || isStripe) {
                return false;
            } else {
                return true;
            }
        } else {
            str = "com.sec.feature.cover.clearcover";
        }
        return packageManager.hasSystemFeature(str);
    }

    /**
     * A value of 1 sets rotation 0; any other value sets rotation 5, the same value
     * getRotationValue substitutes for a stored -1. The rotation is saved before the flag.
     */
    public static void setLandscapeTestMode(int value) {
        int rotation;
        if (value == 1) {
            rotation = 0;
        } else {
            rotation = 5;
        }
        AodCommonSettingsUtils.setRotationValue(rotation);
        new AodTestSettingData().landscapeTestMode.setValue(value).saveData();
    }

    public static void setRoamingTestMode(int value) {
        new AodTestSettingData().roamingTestMode.setValue(value).saveData();
    }

    public static void setScreenCaptureMode(int value) {
        new AodTestSettingData().screenCaptureMode.setValue(value).saveData();
    }

    /**
     * Modes 4, 5 and 6 each turn on exactly one of the lunar, hijri and persian test settings and
     * clear the other two; any other mode clears all three. Each branch also picks a language tag
     * that is applied last: vi for 4, ar-AE for 5 and 6, en-UK otherwise.
     */
    public static void setCalendarTestMode(Context context, int mode) {
        String languageTag;
        if (mode == 4) {
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_lunar_test_mode", 1);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_hijri_test_mode", 0);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_persian_test_mode", 0);
            languageTag = "vi";
        } else if (mode == 5) {
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_lunar_test_mode", 0);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_hijri_test_mode", 1);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_persian_test_mode", 0);
            languageTag = "ar-AE";
        } else if (mode == 6) {
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_lunar_test_mode", 0);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_hijri_test_mode", 0);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_persian_test_mode", 1);
            languageTag = "ar-AE";
        } else {
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_lunar_test_mode", 0);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_hijri_test_mode", 0);
            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_persian_test_mode", 0);
            languageTag = "en-UK";
        }
        setLocale(context, languageTag);
    }

    public static void setAutomationMode(int value) {
        new AodTestSettingData().automationMode.setValue(value).saveData();
    }

    /**
     * Types 10 to 13 select one cover flag: 10 clear view, 11 stripe, 12 stripe pebble, 13 wallet.
     * The selected flag gets the value through saveData. Any other type first writes the value to
     * the stripe, stripe pebble and wallet flags through saveToSecurePrefs and then to clear view
     * through saveData. Example: type 0 with value 0 clears every flag that isCoverFeatureT
     * checks.
     */
    public static void setCoverSetting(int coverType, int value) {
        SettingData settingData;
        if (coverType != 10) {
            if (coverType != 11) {
                if (coverType != 12) {
                    if (coverType != 13) {
                        new AodTestSettingData().stripeCoverTestMode.setValue(value).saveToSecurePrefs();
                        new AodTestSettingData().stripePebbleCoverTestMode.setValue(value).saveToSecurePrefs();
                        new AodTestSettingData().sViewWalletCoverTestMode.setValue(value).saveToSecurePrefs();
                        AodTestSettingData aodTestSettingData = new AodTestSettingData();
                        settingData = aodTestSettingData.clearViewCoverTestMode;
                    } else {
                        AodTestSettingData aodTestSettingData2 = new AodTestSettingData();
                        settingData = aodTestSettingData2.sViewWalletCoverTestMode;
                    }
                } else {
                    AodTestSettingData aodTestSettingData3 = new AodTestSettingData();
                    settingData = aodTestSettingData3.stripePebbleCoverTestMode;
                }
            } else {
                AodTestSettingData aodTestSettingData4 = new AodTestSettingData();
                settingData = aodTestSettingData4.stripeCoverTestMode;
            }
        } else {
            AodTestSettingData aodTestSettingData5 = new AodTestSettingData();
            settingData = aodTestSettingData5.clearViewCoverTestMode;
        }
        settingData.setValue(value).saveData();
    }

    /**
     * Language 1 selects Arabic, 2 Myanmar and 3 Urdu; anything else returns to en-UK with all
     * three flags cleared. The locale switch comes first, then the selected flag is set to 1 and
     * another to 0.
     */
    public static void setCoverLanguage(Context context, int language) {
        SettingData settingData;
        String str;
        int resetValue = 0;
        if (language != 1) {
            if (language != 2) {
                if (language != 3) {
                    setLocale(context, "en-UK");
                    new AodTestSettingData().arabicTestMode.setValue(0).saveToSecurePrefs();
                    new AodTestSettingData().myanmarTestMode.setValue(0).saveToSecurePrefs();
                    AodTestSettingData aodTestSettingData = new AodTestSettingData();
                    settingData = aodTestSettingData.urduTestMode;
                } else {
                    str = "ur-PK";
                    setLocale(context, str);
                    new AodTestSettingData().urduTestMode.setValue(1).saveToSecurePrefs();
                    new AodTestSettingData().arabicTestMode.setValue(0).saveToSecurePrefs();
                    settingData = new AodTestSettingData().myanmarTestMode;
                }
            } else {
                str = "my-MM";
                setLocale(context, str);
                new AodTestSettingData().myanmarTestMode.setValue(1).saveToSecurePrefs();
                new AodTestSettingData().arabicTestMode.setValue(0).saveToSecurePrefs();
                AodTestSettingData aodTestSettingData2 = new AodTestSettingData();
                settingData = aodTestSettingData2.urduTestMode;
            }
        } else {
            setLocale(context, "ar-AE");
            new AodTestSettingData().arabicTestMode.setValue(1).saveToSecurePrefs();
            new AodTestSettingData().myanmarTestMode.setValue(0).saveToSecurePrefs();
            AodTestSettingData aodTestSettingData3 = new AodTestSettingData();
            settingData = aodTestSettingData3.urduTestMode;
        }
        // The final write always stores 0 into the one flag the branch did not touch, through
        // saveData rather than saveToSecurePrefs.
        settingData.setValue(resetValue).saveData();
    }
}
