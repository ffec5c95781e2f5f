/*
 * Builds a test-mode settings screen whose preferences toggle or edit aod, sub launcher, cover,
 * language, calendar, star area and brightness test options. onCreate inflates one of two XML
 * layouts depending on FeatureFlags.isClockPack, resolves key strings from resources, looks up
 * each preference, places it in its category, seeds it from the stored value and registers the
 * fragment as its change listener. onResume re-reads the stored values so the controls match
 * changes made elsewhere, and disables the other language and calendar switches while any language
 * or calendar test mode is on. onPreferenceChange dispatches by key and writes the new value to
 * the matching store: AodTestSettingData, system settings, a content provider or helper utilities.
 * It also starts and stops background test controllers held in two fields, and
 * setMovingRangeVisible shows or hides the moving range editors.
 */
package app.clock.settings;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.DropDownPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.widget.SemLockPatternUtils;

import app.aod2.AodFeatureSupport;
import velmeria.AodContentSettingData;
import velmeria.AodTestSettingData;
import app.device.ClockFaceUtils;
import aod.common.AodCommonSettingsUtils;
import aod.common.CoverSettingsUtils;
import app.scheduler.RepeatingTaskController;
import display.brightness.AodBrightnessManager;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import util.StringUtils;
import sublauncher.LockWidgetRepository;
import app.common.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import sem.SemUserHandle;

/**
 * Acts as the single change listener for every preference it registers: onCreate and onResume read
 * stored values into the controls, and onPreferenceChange writes user edits back. All fields are
 * public and filled in onCreate, so reading them before onCreate runs yields null keys and null
 * preferences.
 */
public class TestModeSettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    /**
     * Activity the fragment is attached to, captured in onCreate and used as the Context for most
     * reads and writes. The star area, wallpaper dim and brightness hysteresis code calls
     * getContext() instead.
     */
    public FragmentActivity hostContext;

    /**
     * Preference keys resolved from string resources in onCreate. onPreferenceChange compares them
     * with Preference.getKey() through TextUtils.equals, so each must equal the key given in the
     * XML layout for its preference to reach the right branch.
     */
    public String aodAutomationModeKey;
    public String aodGravityTypeKey;
    public String subLauncherAutomationModeKey;

    public String imageOnlyModeKey;
    public String imageOnlyPositionControlKey;
    public String movingRangeWidthKey;
    public String movingRangeHeightKey;
    public String imageOprModeKey;
    public String aodScreenCaptureModeKey;
    public String subLauncherCaptureModeKey;
    public String lunarModeKey;
    public String hijriModeKey;
    public String persianModeKey;
    public String aodRoamingModeKey;
    public String arabicModeKey;
    public String urduModeKey;
    public String myanmarModeKey;
    public String landscapeModeKey;
    public String fontModeKey;
    public String fixPositionModeKey;

    public String stripeCoverModeKey;
    public String stripePebbleCoverModeKey;
    public String sViewWalletCoverModeKey;
    public String clearViewCoverModeKey;

    public String starMainOptionKey;
    public String starClockAreaKey;
    public String starAdditionalInfoAreaKey;
    public String starNotiAreaKey;
    public String starChargingAreaStateKey;
    public String starClockScaleKey;
    public String starClockChargingAreaKey;

    public String brightnessHysteresisLuxKey;
    public String brightnessHysteresisEnabledKey;
    public String wallpaperDimKey;

    /**
     * Parallel lists for the gravity ListPreference: position i of gravityLabels names the value
     * at position i of gravityValues. onResume and onPreferenceChange turn a stored gravity int
     * into that position, for example 8388613 into 2, then read the label for the summary and
     * select the same index in the list.
     */
    public final ArrayList gravityLabels = new ArrayList();
    public final ArrayList gravityValues = new ArrayList();
    /**
     * Parallel lists for the star charging drop-down. The values are the strings "0", "1" and "2",
     * so the state read from or written to the provider is itself the list position; for example
     * state 2 picks SHOW_DESCRIPTION_ONLY.
     */
    public final ArrayList chargingLabels = new ArrayList();
    public final ArrayList chargingValues = new ArrayList();

    /**
     * Preferences found by key in onCreate. A field is null when the inflated layout has no
     * preference with that key, and most later code touches a field only after checking it and its
     * category for null.
     */
    public SwitchPreferenceCompat aodAutomationSwitch;
    public SwitchPreferenceCompat subLauncherAutomationSwitch;
    public ListPreference gravityList;
    public SwitchPreferenceCompat imageOnlySwitch;
    public SwitchPreferenceCompat imageOnlyPositionSwitch;
    public EditTextPreference movingRangeWidthEdit;
    public EditTextPreference movingRangeHeightEdit;
    public SwitchPreferenceCompat imageOprSwitch;
    public SwitchPreferenceCompat aodScreenCaptureSwitch;
    public SwitchPreferenceCompat subLauncherCaptureSwitch;

    public SwitchPreferenceCompat lunarSwitch;
    public SwitchPreferenceCompat hijriSwitch;
    public SwitchPreferenceCompat persianSwitch;
    public SwitchPreferenceCompat roamingSwitch;
    public SwitchPreferenceCompat arabicSwitch;
    public SwitchPreferenceCompat myanmarSwitch;
    public SwitchPreferenceCompat urduSwitch;
    public SwitchPreferenceCompat landscapeSwitch;
    public SwitchPreferenceCompat fontSwitch;
    public SwitchPreferenceCompat fixPositionSwitch;
    public SwitchPreferenceCompat stripeCoverSwitch;
    public SwitchPreferenceCompat stripePebbleCoverSwitch;
    public SwitchPreferenceCompat sViewWalletSwitch;
    public SwitchPreferenceCompat clearViewSwitch;

    public SwitchPreferenceCompat starMainSwitch;
    public SwitchPreferenceCompat starClockSwitch;
    public SwitchPreferenceCompat starAdditionalInfoSwitch;
    public SwitchPreferenceCompat starNotiSwitch;
    public DropDownPreference starChargingDropDown;
    public SwitchPreferenceCompat starClockChargingSwitch;
    public EditTextPreference starClockScaleEdit;

    /**
     * Categories that group the preferences. Several setup blocks call addPreference on these, and
     * the cover and landscape blocks call removePreference to hide a switch the device doesn't
     * support.
     */
    public PreferenceCategory listCategory;
    public PreferenceCategory aodAutomationCategory;
    public PreferenceCategory subLauncherAutomationCategory;
    public PreferenceCategory calendarCategory;
    public PreferenceCategory languageCategory;
    public PreferenceCategory coverCategory;
    public PreferenceCategory starCategory;
    public PreferenceCategory brightnessHysteresisCategory;

    public SwitchPreferenceCompat brightnessHysteresisSwitch;
    public EditTextPreference brightnessLuxEdit;
    public EditTextPreference wallpaperDimEdit;
    /**
     * Brightness manager built lazily on the first lux edit when
     * AodFeatureSupport.supportsCustomFeature is true, then reused for later edits so its state
     * carries over between them.
     */
    public AodBrightnessManager luxController = null;
    /**
     * Controller started when the sub launcher automation switch is turned on, held so that
     * turning the switch off can quit the handler thread of that same instance. Null while nothing
     * is running.
     */
    private RepeatingTaskController activeWakeCycleController = null;
    /**
     * Controller started when the aod automation switch is turned on, held so that turning the
     * switch off can call stopTestThread on that same instance. Null while nothing is running.
     */
    private AutoTestController activeAutoTestController = null;

    /**
     * Inflates the layout and wires every preference. The order matters: categories and key
     * strings must be resolved before the blocks that look up preferences and add them to
     * categories.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Captured first because nearly every block below passes it to the stored-setting readers.
        hostContext = getActivity();

        // Two layouts share this code; a preference absent from the chosen layout leaves its field
        // null, and its block below is skipped.
        addPreferencesFromResource(FeatureFlags.isClockPack
                ? R.xml.settings_clockpack_test_mode_fragment
                : R.xml.settings_aod_test_mode_fragment);

        Resources res = getResources();

        // Categories are fetched before the preferences because the blocks below add preferences
        // into them; a missing category makes every block that depends on it skip.
        this.languageCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_language_category));
        this.listCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_list_category));
        this.aodAutomationCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_aod_automation_category));
        this.subLauncherAutomationCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_sub_launcher_automation_category));
        this.calendarCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_calendar_category));
        this.coverCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_cover_category));
        this.starCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_star_category));
        this.brightnessHysteresisCategory = (PreferenceCategory) findPreference(res.getString(R.string.prefs_key_test_mode_aod_hysteresis_brightness_category));

        // Keys come from the same string resources the layout uses, so findPreference and the key
        // comparisons in onPreferenceChange agree with the XML.
        this.aodAutomationModeKey = res.getString(R.string.prefs_key_aod_automation_mode);
        this.subLauncherAutomationModeKey = res.getString(R.string.prefs_key_sub_launcher_automation_mode);
        this.aodGravityTypeKey = res.getString(R.string.prefs_key_aod_gravity_type);

        this.imageOnlyModeKey = res.getString(R.string.prefs_key_image_only_mode);
        this.imageOnlyPositionControlKey = res.getString(R.string.prefs_key_image_only_position_control_mode);
        this.movingRangeWidthKey = res.getString(R.string.prefs_key_moving_range_width);
        this.movingRangeHeightKey = res.getString(R.string.prefs_key_moving_range_height);
        this.imageOprModeKey = res.getString(R.string.prefs_key_image_opr_mode);
        this.aodScreenCaptureModeKey = res.getString(R.string.prefs_key_aod_screen_capture_mode);
        this.subLauncherCaptureModeKey = res.getString(R.string.prefs_key_sub_launcher_capture_mode);
        this.lunarModeKey = res.getString(R.string.prefs_key_aod_lunar_mode);
        this.hijriModeKey = res.getString(R.string.prefs_key_aod_hijri_mode);
        this.persianModeKey = res.getString(R.string.prefs_key_aod_persian_mode);
        this.aodRoamingModeKey = res.getString(R.string.prefs_key_aod_roaming_mode);
        this.arabicModeKey = res.getString(R.string.prefs_key_aod_arabic_mode);
        this.myanmarModeKey = res.getString(R.string.prefs_key_aod_myanmar_mode);
        this.urduModeKey = res.getString(R.string.prefs_key_aod_urdu_mode);
        this.landscapeModeKey = res.getString(R.string.prefs_key_aod_landscape_mode);
        this.fontModeKey = res.getString(R.string.prefs_key_aod_font_mode);
        this.fixPositionModeKey = res.getString(R.string.prefs_key_aod_fix_position_mode);

        this.stripeCoverModeKey = res.getString(R.string.prefs_key_aod_stripe_cover_mode);
        this.stripePebbleCoverModeKey = res.getString(R.string.prefs_key_aod_stripe_pebble_cover_mode);
        this.sViewWalletCoverModeKey = res.getString(R.string.prefs_key_aod_s_view_wallet_cover_mode);
        this.clearViewCoverModeKey = res.getString(R.string.prefs_key_aod_clear_view_cover_mode);

        this.starMainOptionKey = res.getString(R.string.prefs_key_aod_star_main_option_enabled);
        this.starClockAreaKey = res.getString(R.string.prefs_key_aod_star_clock_area_enabled);
        this.starAdditionalInfoAreaKey = res.getString(R.string.prefs_key_aod_star_additional_info_area_enabled);
        this.starNotiAreaKey = res.getString(R.string.prefs_key_aod_star_noti_area_enabled);
        this.starChargingAreaStateKey = res.getString(R.string.prefs_key_aod_star_charging_area_state);
        this.starClockScaleKey = res.getString(R.string.prefs_key_aod_star_clock_scale);
        this.starClockChargingAreaKey = res.getString(R.string.prefs_key_aod_star_clock_charging_area_enabled);

        this.brightnessHysteresisLuxKey = res.getString(R.string.prefs_key_aod_hysteresis_brightness_lux);
        this.brightnessHysteresisEnabledKey = res.getString(R.string.prefs_key_aod_hysteresis_brightness_enabled);
        this.wallpaperDimKey = res.getString(R.string.prefs_key_aod_wallpaper_dim);

        // The automation switch shows the stored mode but is enabled only when the lock screen is
        // disabled for the current user and the aod display mode equals 1. For example, a disabled
        // lock screen with display mode 0 leaves the switch visible but greyed out.
        this.aodAutomationSwitch = (SwitchPreferenceCompat) findPreference(this.aodAutomationModeKey);
        if (this.aodAutomationSwitch != null && this.aodAutomationCategory != null) {
            this.aodAutomationCategory.addPreference(this.aodAutomationSwitch);
            this.aodAutomationSwitch.setChecked(CoverSettingsUtils.isAutomationMode(hostContext));
            this.aodAutomationSwitch.setOnPreferenceChangeListener(this);
            // Starts false, so any display mode other than 1 disables the switch.
            boolean enableState = false;
            boolean isLockScreenDisabled = new SemLockPatternUtils(hostContext).isLockScreenDisabled(SemUserHandle.semGetMyUserId());
            if (AodCommonSettingsUtils.getAodDisplayMode(hostContext) == 1) {
                enableState = true;
            }
            this.aodAutomationSwitch.setEnabled(isLockScreenDisabled && enableState);
        }

        // Same enabling rule as the aod automation switch, lock screen disabled for the current
        // user and aod display mode 1, but the checked state comes from the sub launcher
        // repository.
        this.subLauncherAutomationSwitch = (SwitchPreferenceCompat) findPreference(this.subLauncherAutomationModeKey);
        if (this.subLauncherAutomationSwitch != null && this.subLauncherAutomationCategory != null) {
            this.subLauncherAutomationCategory.addPreference(this.subLauncherAutomationSwitch);
            this.subLauncherAutomationSwitch.setChecked(LockWidgetRepository.isSubLauncherAutomationMode(hostContext));
            this.subLauncherAutomationSwitch.setOnPreferenceChangeListener(this);
            boolean enableState = false;
            boolean isLockScreenDisabled = new SemLockPatternUtils(hostContext).isLockScreenDisabled(SemUserHandle.semGetMyUserId());
            if (AodCommonSettingsUtils.getAodDisplayMode(hostContext) == 1) {
                enableState = true;
            }
            this.subLauncherAutomationSwitch.setEnabled(isLockScreenDisabled && enableState);
        }

        // ListPreference holds string values, so each gravity int is stored as its decimal string
        // and parsed back to an int in onPreferenceChange.
        this.gravityList = (ListPreference) findPreference(this.aodGravityTypeKey);
        if (this.gravityList != null && this.listCategory != null) {
            this.listCategory.addPreference(this.gravityList);
            // Labels are what the user sees; their order must match gravityValues because both
            // lists are read at the same position.
            this.gravityLabels.add("START");
            this.gravityLabels.add("CENTER");
            this.gravityLabels.add("END");
            // Gravity.START, Gravity.CENTER and Gravity.END
            this.gravityValues.add(String.valueOf(8388611));
            this.gravityValues.add(String.valueOf(17));
            this.gravityValues.add(String.valueOf(8388613));
            // The raw ArrayList needs the explicit cast. The array is sized to the list, so
            // toArray fills it in place.
            this.gravityList.setEntries((CharSequence[]) this.gravityLabels.toArray(new CharSequence[this.gravityLabels.size()]));
            this.gravityList.setEntryValues((CharSequence[]) this.gravityValues.toArray(new CharSequence[this.gravityValues.size()]));
            this.gravityList.setOnPreferenceChangeListener(this);
        }

        // This switch is not added to the category; listCategory is only checked for null. Its
        // checked state mirrors CoverSettingsUtils.isImageOnlyMode.
        this.imageOnlySwitch = (SwitchPreferenceCompat) findPreference(this.imageOnlyModeKey);
        if (this.imageOnlySwitch != null && this.listCategory != null) {
            this.imageOnlySwitch.setOnPreferenceChangeListener(this);
            this.imageOnlySwitch.setChecked(CoverSettingsUtils.isImageOnlyMode(hostContext));
        }

        // Both editors show the stored range as a decimal integer string, so a width of 120
        // appears as "120". Edits arrive in onPreferenceChange as strings and are parsed back to
        // int there.
        this.movingRangeWidthEdit = (EditTextPreference) findPreference(this.movingRangeWidthKey);
        this.movingRangeHeightEdit = (EditTextPreference) findPreference(this.movingRangeHeightKey);
        // setOnPreferenceChangeListener routes edits to onPreferenceChange.
        this.movingRangeWidthEdit.setOnPreferenceChangeListener(this);
        this.movingRangeWidthEdit.setText(Integer.toString(CoverSettingsUtils.getMovingRangeWidth(hostContext)));
        this.movingRangeHeightEdit.setOnPreferenceChangeListener(this);
        this.movingRangeHeightEdit.setText(Integer.toString(CoverSettingsUtils.getMovingRangeHeight(hostContext)));

        // Must run after the editors are looked up, because setMovingRangeVisible adds them to or
        // removes them from listCategory based on this switch's checked state.
        this.imageOnlyPositionSwitch = (SwitchPreferenceCompat) findPreference(this.imageOnlyPositionControlKey);
        if (this.imageOnlyPositionSwitch != null && this.listCategory != null) {
            this.imageOnlyPositionSwitch.setOnPreferenceChangeListener(this);
            this.imageOnlyPositionSwitch.setChecked(CoverSettingsUtils.isImageOnlyPositionControlMode(hostContext));
            setMovingRangeVisible(this.imageOnlyPositionSwitch.isChecked());
        }

        this.imageOprSwitch = (SwitchPreferenceCompat) findPreference(this.imageOprModeKey);
        if (this.imageOprSwitch != null && this.listCategory != null) {
            this.imageOprSwitch.setOnPreferenceChangeListener(this);
            this.imageOprSwitch.setChecked(CoverSettingsUtils.isImageOprMode(hostContext));
        }

        this.aodScreenCaptureSwitch = (SwitchPreferenceCompat) findPreference(this.aodScreenCaptureModeKey);
        if (this.aodScreenCaptureSwitch != null && this.listCategory != null) {
            this.aodScreenCaptureSwitch.setOnPreferenceChangeListener(this);
            this.aodScreenCaptureSwitch.setChecked(CoverSettingsUtils.isScreenCaptureMode(hostContext));
        }

        this.subLauncherCaptureSwitch = (SwitchPreferenceCompat) findPreference(this.subLauncherCaptureModeKey);
        if (this.subLauncherCaptureSwitch != null && this.listCategory != null) {
            this.subLauncherCaptureSwitch.setOnPreferenceChangeListener(this);
            this.subLauncherCaptureSwitch.setChecked(LockWidgetRepository.isSubLauncherCaptureMode(hostContext));
        }

        // Calendar test switches live in calendarCategory and each mirrors its stored flag.
        // onResume later disables the others while any calendar or language test mode is on.
        this.lunarSwitch = (SwitchPreferenceCompat) findPreference(this.lunarModeKey);
        if (this.lunarSwitch != null && this.calendarCategory != null) {
            this.calendarCategory.addPreference(this.lunarSwitch);
            this.lunarSwitch.setOnPreferenceChangeListener(this);
            this.lunarSwitch.setChecked(ClockPackUtils.isAodLunarTestMode(hostContext));
        }
        this.hijriSwitch = (SwitchPreferenceCompat) findPreference(this.hijriModeKey);
        if (this.hijriSwitch != null && this.calendarCategory != null) {
            this.calendarCategory.addPreference(this.hijriSwitch);
            this.hijriSwitch.setOnPreferenceChangeListener(this);
            this.hijriSwitch.setChecked(ClockPackUtils.isAodHijriTestMode(hostContext));
        }
        this.persianSwitch = (SwitchPreferenceCompat) findPreference(this.persianModeKey);
        if (this.persianSwitch != null && this.calendarCategory != null) {
            this.calendarCategory.addPreference(this.persianSwitch);
            this.persianSwitch.setOnPreferenceChangeListener(this);
            this.persianSwitch.setChecked(ClockPackUtils.isAodPersianTestMode(hostContext));
        }

        // The roaming switch mirrors only the aod roaming flag, although toggling it in
        // onPreferenceChange writes both the aod and the sub launcher roaming modes.
        this.roamingSwitch = (SwitchPreferenceCompat) findPreference(this.aodRoamingModeKey);
        if (this.roamingSwitch != null && this.listCategory != null) {
            this.roamingSwitch.setOnPreferenceChangeListener(this);
            this.roamingSwitch.setChecked(CoverSettingsUtils.isRoamingTestMode(hostContext));
        }

        // Language test switches are kept exclusive of each other and of the calendar switches
        // through the enabled states that onResume sets.
        this.arabicSwitch = (SwitchPreferenceCompat) findPreference(this.arabicModeKey);
        if (this.arabicSwitch != null && this.languageCategory != null) {
            this.languageCategory.addPreference(this.arabicSwitch);
            this.arabicSwitch.setChecked(CoverSettingsUtils.isArabicTestMode(hostContext));
            this.arabicSwitch.setOnPreferenceChangeListener(this);
        }
        this.myanmarSwitch = (SwitchPreferenceCompat) findPreference(this.myanmarModeKey);
        if (this.myanmarSwitch != null && this.languageCategory != null) {
            this.languageCategory.addPreference(this.myanmarSwitch);
            this.myanmarSwitch.setChecked(CoverSettingsUtils.isMyanmarTestMode(hostContext));
            this.myanmarSwitch.setOnPreferenceChangeListener(this);
        }
        this.urduSwitch = (SwitchPreferenceCompat) findPreference(this.urduModeKey);
        if (this.urduSwitch != null && this.languageCategory != null) {
            this.languageCategory.addPreference(this.urduSwitch);
            this.urduSwitch.setChecked(CoverSettingsUtils.isUrduTestMode(hostContext));
            this.urduSwitch.setOnPreferenceChangeListener(this);
        }

        // Shown only when lockscreen rotation is enabled and removed from the category otherwise.
        // The listener is attached in both cases, but the checked state is set only when the
        // switch is shown.
        this.landscapeSwitch = (SwitchPreferenceCompat) findPreference(this.landscapeModeKey);
        if (this.landscapeSwitch != null && this.listCategory != null) {
            this.landscapeSwitch.setOnPreferenceChangeListener(this);
            if (AodFeatureSupport.isLockscreenRotationEnabled(hostContext)) {
                this.listCategory.addPreference(this.landscapeSwitch);
                this.landscapeSwitch.setChecked(CoverSettingsUtils.isLandscapeTestMode(hostContext));
            } else {
                this.listCategory.removePreference(this.landscapeSwitch);
            }
        }

        this.fontSwitch = (SwitchPreferenceCompat) findPreference(this.fontModeKey);
        if (this.fontSwitch != null && this.listCategory != null) {
            this.fontSwitch.setOnPreferenceChangeListener(this);
            this.fontSwitch.setChecked(ClockPackUtils.isAodBoldFontTestMode(hostContext));
        }

        this.fixPositionSwitch = (SwitchPreferenceCompat) findPreference(this.fixPositionModeKey);
        if (this.fixPositionSwitch != null && this.listCategory != null) {
            this.fixPositionSwitch.setOnPreferenceChangeListener(this);
            this.fixPositionSwitch.setChecked(CoverSettingsUtils.isPositionFixMode(hostContext));
        }

        // Each cover switch appears only if hasCoverFeature reports support for its number. The
        // same number is passed to setCoverSetting when the switch is toggled: 11 here, 12 for
        // stripe pebble, 13 for s view wallet and 10 for clear view.
        this.stripeCoverSwitch = (SwitchPreferenceCompat) findPreference(this.stripeCoverModeKey);
        if (this.stripeCoverSwitch != null && this.coverCategory != null) {
            boolean isSupport = CoverSettingsUtils.hasCoverFeature(hostContext, 11);
            this.stripeCoverSwitch.setOnPreferenceChangeListener(this);
            if (isSupport) {
                this.coverCategory.addPreference(this.stripeCoverSwitch);
                this.stripeCoverSwitch.setChecked(CoverSettingsUtils.isStripeCoverTestMode(hostContext));
            } else {
                this.coverCategory.removePreference(this.stripeCoverSwitch);
            }
        }
        this.stripePebbleCoverSwitch = (SwitchPreferenceCompat) findPreference(this.stripePebbleCoverModeKey);
        if (this.stripePebbleCoverSwitch != null && this.coverCategory != null) {
            boolean isSupport = CoverSettingsUtils.hasCoverFeature(hostContext, 12);
            this.stripePebbleCoverSwitch.setOnPreferenceChangeListener(this);
            if (isSupport) {
                this.coverCategory.addPreference(this.stripePebbleCoverSwitch);
                this.stripePebbleCoverSwitch.setChecked(CoverSettingsUtils.isStripePebbleCoverTestMode(hostContext));
            } else {
                this.coverCategory.removePreference(this.stripePebbleCoverSwitch);
            }
        }
        this.sViewWalletSwitch = (SwitchPreferenceCompat) findPreference(this.sViewWalletCoverModeKey);
        if (this.sViewWalletSwitch != null && this.coverCategory != null) {
            this.sViewWalletSwitch.setOnPreferenceChangeListener(this);
            if (CoverSettingsUtils.hasCoverFeature(hostContext, 13)) {
                this.coverCategory.addPreference(this.sViewWalletSwitch);
                // Checked only when aod test mode is on and the stored value is exactly 1; any
                // other value, or test mode off, shows unchecked. A fresh AodTestSettingData is
                // built for each read.
                this.sViewWalletSwitch.setChecked(ClockPackUtils.isAodTestModeOnly(hostContext)
                        && ((Integer) (new AodTestSettingData()).sViewWalletCoverTestMode.getValue()).intValue() == 1);
            } else {
                this.coverCategory.removePreference(this.sViewWalletSwitch);
            }
        }
        this.clearViewSwitch = (SwitchPreferenceCompat) findPreference(this.clearViewCoverModeKey);
        if (this.clearViewSwitch != null && this.coverCategory != null) {
            this.clearViewSwitch.setOnPreferenceChangeListener(this);
            if (CoverSettingsUtils.hasCoverFeature(hostContext, 10)) {
                this.coverCategory.addPreference(this.clearViewSwitch);
                this.clearViewSwitch.setChecked(ClockPackUtils.isAodTestModeOnly(hostContext)
                        && ((Integer) (new AodTestSettingData()).clearViewCoverTestMode.getValue()).intValue() == 1);
            } else {
                this.coverCategory.removePreference(this.clearViewSwitch);
            }
        }
        // Star area switches read their state through ClockFaceUtils with getContext(). Toggling
        // one writes 0 or 1 to a content provider row.
        this.starMainSwitch = (SwitchPreferenceCompat) findPreference(this.starMainOptionKey);
        if (this.starCategory != null && this.starMainSwitch != null) {
            this.starCategory.addPreference(this.starMainSwitch);
            this.starMainSwitch.setChecked(ClockFaceUtils.isAodStarMainEnabled(getContext()));
            this.starMainSwitch.setOnPreferenceChangeListener(this);
        }

        this.starClockSwitch = (SwitchPreferenceCompat) findPreference(this.starClockAreaKey);
        if (this.starCategory != null && this.starClockSwitch != null) {
            this.starCategory.addPreference(this.starClockSwitch);
            this.starClockSwitch.setChecked(ClockFaceUtils.isAodStarClockEnabled(getContext()));
            this.starClockSwitch.setOnPreferenceChangeListener(this);
        }
        this.starAdditionalInfoSwitch = (SwitchPreferenceCompat) findPreference(this.starAdditionalInfoAreaKey);
        if (this.starCategory != null && this.starAdditionalInfoSwitch != null) {
            this.starCategory.addPreference(this.starAdditionalInfoSwitch);
            this.starAdditionalInfoSwitch.setChecked(ClockFaceUtils.isAodStarAdditionalInfoEnabled(getContext()));
            this.starAdditionalInfoSwitch.setOnPreferenceChangeListener(this);
        }

        this.starNotiSwitch = (SwitchPreferenceCompat) findPreference(this.starNotiAreaKey);
        if (this.starCategory != null && this.starNotiSwitch != null) {
            this.starCategory.addPreference(this.starNotiSwitch);
            this.starNotiSwitch.setChecked(ClockFaceUtils.isAodStarNotiEnabled(getContext()));
            this.starNotiSwitch.setOnPreferenceChangeListener(this);
        }
        // Only entries and values are set here; the selected value and summary are set in onResume
        // from the state read from the content provider.
        this.starChargingDropDown = (DropDownPreference) findPreference(this.starChargingAreaStateKey);
        if (this.starCategory != null && this.starChargingDropDown != null) {
            this.starCategory.addPreference(this.starChargingDropDown);
            // Labels and values are added in the same order, so list position, value string and
            // provider state all line up.
            this.chargingLabels.add("HIDE_ALL");
            this.chargingLabels.add("SHOW_ALL");
            this.chargingLabels.add("SHOW_DESCRIPTION_ONLY");

            this.chargingValues.add(String.valueOf(0));
            this.chargingValues.add(String.valueOf(1));
            this.chargingValues.add(String.valueOf(2));

            this.starChargingDropDown.setEntries((CharSequence[]) this.chargingLabels.toArray(new CharSequence[this.chargingLabels.size()]));
            this.starChargingDropDown.setEntryValues((CharSequence[]) this.chargingValues.toArray(new CharSequence[this.chargingValues.size()]));
            this.starChargingDropDown.setOnPreferenceChangeListener(this);
        }
        this.starClockChargingSwitch = (SwitchPreferenceCompat) findPreference(this.starClockChargingAreaKey);
        if (this.starCategory != null && this.starClockChargingSwitch != null) {
            this.starCategory.addPreference(this.starClockChargingSwitch);
            this.starClockChargingSwitch.setChecked(ClockFaceUtils.isAodStarBrariRioEnabled(getContext()));
            this.starClockChargingSwitch.setOnPreferenceChangeListener(this);
        }
        // Shows the stored scale through Float.toString, so a scale of 1 appears as "1.0". The
        // typed text is parsed with Float.parseFloat on change.
        this.starClockScaleEdit = (EditTextPreference) findPreference(this.starClockScaleKey);
        if (this.starCategory != null && this.starClockScaleEdit != null) {
            this.starCategory.addPreference(this.starClockScaleEdit);
            this.starClockScaleEdit.setText(Float.toString(ClockFaceUtils.getClockScale(getContext())));
            this.starClockScaleEdit.setOnPreferenceChangeListener(this);
        }

        // The lux editor starts with the fixed text "3000.0" rather than a stored value. An edit
        // passes the parsed number to AodBrightnessManager.
        this.brightnessLuxEdit = (EditTextPreference) findPreference(this.brightnessHysteresisLuxKey);
        if (this.brightnessHysteresisCategory != null && this.brightnessLuxEdit != null) {
            this.brightnessHysteresisCategory.addPreference(this.brightnessLuxEdit);
            this.brightnessLuxEdit.setText(Float.toString(3000.0f));
            this.brightnessLuxEdit.setOnPreferenceChangeListener(this);
        }
        this.brightnessHysteresisSwitch = (SwitchPreferenceCompat) findPreference(this.brightnessHysteresisEnabledKey);
        if (this.brightnessHysteresisCategory != null && this.brightnessHysteresisSwitch != null) {
            this.brightnessHysteresisCategory.addPreference(this.brightnessHysteresisSwitch);
            SwitchPreferenceCompat switchPreferenceCompat = this.brightnessHysteresisSwitch;
            Context context = getContext();
            // Checked only when aod test mode is on and system setting aod_brightness_test_mode
            // reads 1. A missing setting defaults to 0 and shows unchecked, and with test mode off
            // the switch shows unchecked whatever the setting holds.
            switchPreferenceCompat.setChecked((!ClockPackUtils.isAodTestModeOnly(context) || Settings.System.getInt(context.getContentResolver(), "aod_brightness_test_mode", 0) != 1) ? false : true);
            this.brightnessHysteresisSwitch.setOnPreferenceChangeListener(this);
        }

        // Starts with the fixed text "0.7". An edit is stored as a string in system setting
        // aod_light_reveal_alpha.
        this.wallpaperDimEdit = (EditTextPreference) findPreference(this.wallpaperDimKey);
        if (this.brightnessHysteresisCategory != null && this.wallpaperDimEdit != null) {
            this.brightnessHysteresisCategory.addPreference(this.wallpaperDimEdit);
            this.wallpaperDimEdit.setText(Float.toString(0.7f));
            this.wallpaperDimEdit.setOnPreferenceChangeListener(this);
            this.wallpaperDimEdit.setSummary("0: no dim, 1: fully dim");
        }
    }

    /**
     * Re-reads the stored values each time the screen returns, because capture, automation,
     * language and calendar modes can change while the user is elsewhere. It also recomputes which
     * language and calendar switches may be changed.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Recomputed on each resume because the lock screen setting and the aod display mode can
        // be changed in other screens.
        if (this.aodAutomationSwitch != null && this.aodAutomationCategory != null) {
            this.aodAutomationSwitch.setChecked(CoverSettingsUtils.isAutomationMode(hostContext));
            boolean isLockScreenDisabled = new SemLockPatternUtils(hostContext).isLockScreenDisabled(SemUserHandle.semGetMyUserId());
            boolean isAodOn = AodCommonSettingsUtils.getAodDisplayMode(hostContext) == 1;
            this.aodAutomationSwitch.setEnabled(isLockScreenDisabled && isAodOn);
        }

        if (this.subLauncherAutomationSwitch != null && this.subLauncherAutomationCategory != null) {
            this.subLauncherAutomationSwitch.setChecked(LockWidgetRepository.isSubLauncherAutomationMode(hostContext));
            boolean isLockScreenDisabled = new SemLockPatternUtils(hostContext).isLockScreenDisabled(SemUserHandle.semGetMyUserId());
            boolean isAodOn = AodCommonSettingsUtils.getAodDisplayMode(hostContext) == 1;
            this.subLauncherAutomationSwitch.setEnabled(isLockScreenDisabled && isAodOn);
        }

        // Outside aod test mode the list shows CENTER (17) regardless of the stored gravity.
        if (this.gravityList != null && this.listCategory != null) {
            int gravityType;
            int index;

            if (!ClockPackUtils.isAodTestModeOnly(this.hostContext)) {
                gravityType = 17;
            } else {
                AodTestSettingData aodTestSettingData = new AodTestSettingData();
                Integer gravity = (Integer) aodTestSettingData.gravityType.getValue();
                gravityType = gravity.intValue();
            }
            // Maps the gravity int to a list position, and any unknown value falls back to 1. For
            // example, a stored 8388611 gives index 0 and summary "START", while a stored 0 gives
            // index 1 and summary "CENTER".
            switch (gravityType) {
                case 8388611:
                    index = 0;
                    break;
                case 17:
                    index = 1;
                    break;
                case 8388613:
                    index = 2;
                    break;
                default:
                    index = 1;
                    break;
            }
            // Summary and selected index are set together, so the list dialog opens on the same
            // entry the summary names.
            this.gravityList.setSummary((CharSequence) this.gravityLabels.get(index));
            this.gravityList.setValueIndex(index);
        }

        if (this.aodScreenCaptureSwitch != null && this.listCategory != null) {
            this.aodScreenCaptureSwitch.setChecked(CoverSettingsUtils.isScreenCaptureMode(this.hostContext));
        }

        if (this.subLauncherCaptureSwitch != null && this.listCategory != null) {
            this.subLauncherCaptureSwitch.setChecked(LockWidgetRepository.isSubLauncherCaptureMode(this.hostContext));
        }

        if (this.imageOnlySwitch != null && this.listCategory != null) {
            this.imageOnlySwitch.setChecked(CoverSettingsUtils.isImageOnlyMode(hostContext));
        }
        // Visibility is re-synced here because the position control mode may have changed since
        // onCreate.
        if (this.imageOnlyPositionSwitch != null && this.listCategory != null) {
            this.imageOnlyPositionSwitch.setChecked(CoverSettingsUtils.isImageOnlyPositionControlMode(hostContext));
            setMovingRangeVisible(this.imageOnlyPositionSwitch.isChecked());
        }
        // The editors are reset to the stored ranges, replacing any text left from an earlier edit
        // that failed to parse.
        if (this.movingRangeWidthEdit != null && this.listCategory != null) {
            this.movingRangeWidthEdit.setText(Integer.toString(CoverSettingsUtils.getMovingRangeWidth(hostContext)));
        }

        if (this.movingRangeHeightEdit != null && this.listCategory != null) {
            this.movingRangeHeightEdit.setText(Integer.toString(CoverSettingsUtils.getMovingRangeHeight(hostContext)));
        }

        if (this.imageOprSwitch != null && this.listCategory != null) {
            this.imageOprSwitch.setChecked(CoverSettingsUtils.isImageOprMode(hostContext));
        }

        // Computed once and reused below: a language switch is enabled only while no calendar test
        // mode is on, and a calendar switch only while no language test mode is on.
        boolean isCalendarSet = ClockPackUtils.isAodPersianTestMode(hostContext)
                || ClockPackUtils.isAodHijriTestMode(hostContext)
                || ClockPackUtils.isAodLunarTestMode(hostContext);
        boolean isLanguageSet = CoverSettingsUtils.isArabicTestMode(hostContext)
                || CoverSettingsUtils.isMyanmarTestMode(hostContext)
                || CoverSettingsUtils.isUrduTestMode(hostContext);

        // Within a group, a switch is enabled only if the other two are off. For example, with
        // Myanmar on, the Arabic and Urdu switches and all three calendar switches are disabled,
        // while Myanmar itself stays enabled so it can be turned off.
        if (this.arabicSwitch != null && this.languageCategory != null) {
            this.arabicSwitch.setChecked(CoverSettingsUtils.isArabicTestMode(hostContext));
            this.arabicSwitch.setEnabled(!CoverSettingsUtils.isMyanmarTestMode(hostContext)
                    && !CoverSettingsUtils.isUrduTestMode(hostContext)
                    && !isCalendarSet);
        }
        if (this.myanmarSwitch != null && this.languageCategory != null) {
            this.myanmarSwitch.setChecked(CoverSettingsUtils.isMyanmarTestMode(hostContext));
            this.myanmarSwitch.setEnabled(!CoverSettingsUtils.isArabicTestMode(hostContext)
                    && !CoverSettingsUtils.isUrduTestMode(hostContext)
                    && !isCalendarSet);
        }
        if (this.urduSwitch != null && this.languageCategory != null) {
            this.urduSwitch.setChecked(CoverSettingsUtils.isUrduTestMode(hostContext));
            this.urduSwitch.setEnabled(!CoverSettingsUtils.isMyanmarTestMode(hostContext)
                    && !CoverSettingsUtils.isArabicTestMode(hostContext)
                    && !isCalendarSet);
        }

        // The calendar switches follow the mirrored rule: each is enabled only if the other two
        // calendars are off and no language test mode is on.
        if (this.lunarSwitch != null && this.calendarCategory != null) {
            this.lunarSwitch.setChecked(ClockPackUtils.isAodLunarTestMode(hostContext));
            this.lunarSwitch.setEnabled(!ClockPackUtils.isAodHijriTestMode(hostContext)
                    && !ClockPackUtils.isAodPersianTestMode(hostContext)
                    && !isLanguageSet);
        }
        if (this.hijriSwitch != null && this.calendarCategory != null) {
            this.hijriSwitch.setChecked(ClockPackUtils.isAodHijriTestMode(hostContext));
            this.hijriSwitch.setEnabled(!ClockPackUtils.isAodLunarTestMode(hostContext)
                    && !ClockPackUtils.isAodPersianTestMode(hostContext)
                    && !isLanguageSet);
        }
        if (this.persianSwitch != null && this.calendarCategory != null) {
            this.persianSwitch.setChecked(ClockPackUtils.isAodPersianTestMode(hostContext));
            this.persianSwitch.setEnabled(!ClockPackUtils.isAodLunarTestMode(hostContext)
                    && !ClockPackUtils.isAodHijriTestMode(hostContext)
                    && !isLanguageSet);
        }

        if (this.roamingSwitch != null && this.listCategory != null) {
            this.roamingSwitch.setChecked(CoverSettingsUtils.isRoamingTestMode(hostContext));
        }

        if (this.fontSwitch != null && this.listCategory != null) {
            this.fontSwitch.setChecked(ClockPackUtils.isAodBoldFontTestMode(hostContext));
        }

        if (this.fixPositionSwitch != null && this.listCategory != null) {
            this.fixPositionSwitch.setChecked(CoverSettingsUtils.isPositionFixMode(hostContext));
        }

        if (this.landscapeSwitch != null && this.listCategory != null) {
            this.landscapeSwitch.setChecked(CoverSettingsUtils.isLandscapeTestMode(this.hostContext));
        }

        // Cover switches refresh only their checked state; whether each is shown was decided once
        // in onCreate.
        if (this.stripeCoverSwitch != null && this.coverCategory != null) {
            this.stripeCoverSwitch.setChecked(CoverSettingsUtils.isStripeCoverTestMode(hostContext));
        }
        if (this.stripePebbleCoverSwitch != null && this.coverCategory != null) {
            this.stripePebbleCoverSwitch.setChecked(CoverSettingsUtils.isStripePebbleCoverTestMode(hostContext));
        }
        // Same checked rule as in onCreate: aod test mode on and a stored value of exactly 1.
        if (this.sViewWalletSwitch != null && this.coverCategory != null) {
            this.sViewWalletSwitch.setChecked(ClockPackUtils.isAodTestModeOnly(hostContext)
                    && ((Integer) (new AodTestSettingData()).sViewWalletCoverTestMode.getValue()).intValue() == 1);
        }
        if (this.clearViewSwitch != null && this.coverCategory != null) {
            this.clearViewSwitch.setChecked(ClockPackUtils.isAodTestModeOnly(hostContext)
                    && ((Integer) (new AodTestSettingData()).clearViewCoverTestMode.getValue()).intValue() == 1);
        }

        // The star switches re-read their state each resume through ClockFaceUtils.
        if (this.starMainSwitch != null && this.starCategory != null) {
            this.starMainSwitch.setChecked(ClockFaceUtils.isAodStarMainEnabled(getContext()));
        }
        if (this.starClockSwitch != null && this.starCategory != null) {
            this.starClockSwitch.setChecked(ClockFaceUtils.isAodStarClockEnabled(getContext()));
        }
        if (this.starAdditionalInfoSwitch != null && this.starCategory != null) {
            this.starAdditionalInfoSwitch.setChecked(ClockFaceUtils.isAodStarAdditionalInfoEnabled(getContext()));
        }
        if (this.starNotiSwitch != null && this.starCategory != null) {
            this.starNotiSwitch.setChecked(ClockFaceUtils.isAodStarNotiEnabled(getContext()));
        }
        // Reads the charging state from the first column of the first row returned for the
        // aod_star_charging_info provider URI. The state stays 1 (SHOW_ALL) when the query returns
        // null or no rows, or when the provider throws UnsupportedOperationException.
        if (this.starChargingDropDown != null && this.starCategory != null) {
            int state = 1;
            Context context = getContext();
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_charging_info");
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    state = cursor.getInt(0);
                    Log.d("AODStarTestUtils", "isBrariRioAreaEnabled: " + state);
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the cursor is released on every path, including the
                // exception path.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The state indexes both lists directly. Because chargingValues holds "0" to "2", the
            // parsed value equals the state; for example, state 0 gives summary HIDE_ALL and value
            // index 0.
            this.starChargingDropDown.setSummary((CharSequence) this.chargingLabels.get(state));
            this.starChargingDropDown.setValueIndex(Integer.parseInt((String) this.chargingValues.get(state)));
        }
        if (this.starClockChargingSwitch != null && this.starCategory != null) {
            this.starClockChargingSwitch.setChecked(ClockFaceUtils.isAodStarBrariRioEnabled(getContext()));
        }
        if (this.starClockScaleEdit != null && this.starCategory != null) {
            this.starClockScaleEdit.setText(Float.toString(ClockFaceUtils.getClockScale(getContext())));
        }
    }

    /**
     * Dispatches on the preference key. Non-switch keys (gravity, scale, charging state, moving
     * ranges, lux, wallpaper dim) are matched first and handle string values; any other key is
     * treated as a switch whose value is a Boolean. Every path returns true, which lets the
     * preference library keep and show the new value.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int newLang;
        String key = preference.getKey();
        int selector;
        int index;
        // newValue is one of the gravityValues strings. The mapping mirrors onResume, except that
        // 17 reaches the default branch, which gives the same index 1.
        if (TextUtils.equals(this.aodGravityTypeKey, key)) {
            int gravityIndex;
            int newGravity = Integer.parseInt((String) newValue);
            ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + newGravity);
            // The new gravity is persisted through saveData before the summary and selection are
            // updated.
            new AodTestSettingData().gravityType.setValue(newGravity).saveData();
            switch (newGravity) {
                case 8388611:
                    gravityIndex = 0;
                    break;
                case 8388613:
                    gravityIndex = 2;
                    break;
                default:
                    gravityIndex = 1;
                    break;
            }
            this.gravityList.setSummary((CharSequence) this.gravityLabels.get(gravityIndex));
            this.gravityList.setValueIndex(gravityIndex);
            return true;
        } else if (TextUtils.equals(this.starClockScaleKey, key)) {
            // Values that aren't Strings are ignored. A text that doesn't parse is logged and
            // nothing is saved, yet true is still returned, so the editor keeps the typed text
            // until the next resume resets it to the stored scale.
            if (newValue instanceof String) {
                String value = (String) newValue;
                ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + value);
                try {
                    ClockFaceUtils.saveClockScale(getContext(), Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    ClockLog.logError("TestModeSettingFragment", "NumberFormatException occurred.");
                }
            }
            return true;
        } else if (TextUtils.equals(this.starChargingAreaStateKey, key)) {
            // The chosen value is parsed without a try block; the drop-down only offers "0", "1"
            // and "2". The state is written to the same provider URI that onResume queries, and
            // then the summary and selected index are updated to match.
            if (newValue instanceof String) {
                String value = (String) newValue;
                int state = Integer.parseInt(value);
                ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + value);
                Context context = getContext();
                ClockLog.logWithLevel("AODStarTestUtils", CommonUtils.concatInt("setBrariRioState: ", state), LogLevel.IMPORTANT);
                ContentValues values = new ContentValues();
                values.put("aod_star_charging_info", Integer.valueOf(state));
                Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_charging_info");
                context.getContentResolver().update(uri, values, null, null);

                this.starChargingDropDown.setSummary((CharSequence) this.chargingLabels.get(state));
                this.starChargingDropDown.setValueIndex(Integer.parseInt((String) this.chargingValues.get(state)));
            }
            return true;
        } else if (TextUtils.equals(this.movingRangeWidthKey, key)) {
            // Width and height follow the same pattern: parse the typed text as an int and save it
            // to AodTestSettingData. A non-numeric text is logged and not saved.
            if (newValue instanceof String) {
                String value = (String) newValue;
                ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + value);
                try {
                    int newRange = Integer.parseInt(value);
                    new AodTestSettingData().movingRangeWidth.setValue(newRange).saveData();
                } catch (NumberFormatException e) {
                    ClockLog.logError("TestModeSettingFragment", "NumberFormatException occurred.");
                }
            }
            return true;
        } else if (TextUtils.equals(this.movingRangeHeightKey, key)) {
            if (newValue instanceof String) {
                String value = (String) newValue;
                ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + value);
                try {
                    int newRange = Integer.parseInt(value);
                    new AodTestSettingData().movingRangeHeight.setValue(newRange).saveData();
                } catch (NumberFormatException e) {
                    ClockLog.logError("TestModeSettingFragment", "NumberFormatException occurred.");
                }
            }
            return true;
        } else if (TextUtils.equals(this.brightnessHysteresisLuxKey, key)) {
            if (newValue instanceof String) {
                String value = (String) newValue;
                ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + value);
                if (AodFeatureSupport.supportsCustomFeature) {
                    if (this.luxController == null) {
                        this.luxController = new AodBrightnessManager(hostContext);
                    }
                    try {
                        this.luxController.updateLux(Float.parseFloat(value));
                        this.brightnessLuxEdit.setSummary(this.luxController.describeState());
                    } catch (NumberFormatException e) {
                        ClockLog.logError("TestModeSettingFragment", "NumberFormatException occurred.");
                    }
                }
            }
            return true;
        } else if (TextUtils.equals(this.wallpaperDimKey, key)) {
            if (newValue instanceof String) {
                String value = (String) newValue;
                ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + value);
                try {
                    Context context = getContext();
                    float alpha = Float.parseFloat(value);
                    Settings.System.putString(context.getContentResolver(), "aod_light_reveal_alpha", String.valueOf(alpha));
                } catch (NumberFormatException e) {
                    ClockLog.logError("TestModeSettingFragment", "NumberFormatException occurred.");
                }
            }
            return true;
        } else {
            // Every remaining key is a switch. The Boolean becomes 1 or 0, the form each store
            // below expects, and the switch is set checked explicitly before the writes.
            int enabled = ((Boolean) newValue).booleanValue() ? 1 : 0;
            ClockLog.logInfo("TestModeSettingFragment", "onPreferenceChange: " + key + ", newValue : " + (enabled != 0));
            ((SwitchPreferenceCompat) preference).setChecked(enabled != 0);
            // Tracks whether a stage has handled the key, so each later stage runs only if no
            // earlier one matched. Stages run in order: languages, calendars, covers, then
            // everything else.
            boolean isCoverSetting = false;
            // Languages share one value written through setCoverLanguage. Arabic writes 1 or 0
            // directly, and Myanmar writes 2 and Urdu 3 when on; turning any of them off writes 0.
            if (TextUtils.equals(this.arabicModeKey, key)) {
                CoverSettingsUtils.setCoverLanguage(this.hostContext, enabled);
                isCoverSetting = true;
            } else if (TextUtils.equals(this.myanmarModeKey, key)) {
                if (enabled != 0) {
                    newLang = 2;
                } else {
                    newLang = 0;
                }
                CoverSettingsUtils.setCoverLanguage(this.hostContext, newLang);
                isCoverSetting = true;
            } else if (TextUtils.equals(this.urduModeKey, key)) {
                if (enabled != 0) {
                    newLang = 3;
                } else {
                    newLang = 0;
                }
                CoverSettingsUtils.setCoverLanguage(this.hostContext, newLang);
                isCoverSetting = true;
            }
            if (!isCoverSetting) {
                // Calendars use the same single-value scheme through setCalendarTestMode: lunar
                // writes 4, hijri 5 and persian 6. Turning any of them off writes 0.
                if (TextUtils.equals(this.lunarModeKey, key)) {
                    if (enabled != 0) {
                        selector = 4;
                    } else {
                        selector = 0;
                    }
                    CoverSettingsUtils.setCalendarTestMode(this.hostContext, selector);
                    isCoverSetting = true;
                } else if (TextUtils.equals(this.hijriModeKey, key)) {
                    if (enabled != 0) {
                        selector = 5;
                    } else {
                        selector = 0;
                    }
                    CoverSettingsUtils.setCalendarTestMode(this.hostContext, selector);
                    isCoverSetting = true;
                } else if (TextUtils.equals(this.persianModeKey, key)) {
                    if (enabled != 0) {
                        selector = 6;
                    } else {
                        selector = 0;
                    }
                    CoverSettingsUtils.setCalendarTestMode(this.hostContext, selector);
                    isCoverSetting = true;
                }
            }
            // Cover switches write 1 or 0 under the same numbers used for the hasCoverFeature
            // checks in onCreate, so each switch drives the cover it was shown for.
            if (!isCoverSetting) {
                if (TextUtils.equals(this.stripeCoverModeKey, key)) {
                    index = 11;
                    CoverSettingsUtils.setCoverSetting(index, enabled);
                    isCoverSetting = true;
                }
                else if (TextUtils.equals(this.stripePebbleCoverModeKey, key)) {
                    index = 12;
                    CoverSettingsUtils.setCoverSetting(index, enabled);
                    isCoverSetting = true;
                }
                else if (TextUtils.equals(this.sViewWalletCoverModeKey, key)) {
                    index = 13;
                    CoverSettingsUtils.setCoverSetting(index, enabled);
                    isCoverSetting = true;
                }
                else if (TextUtils.equals(this.clearViewCoverModeKey, key)) {
                    index = 10;
                    CoverSettingsUtils.setCoverSetting(index, enabled);
                    isCoverSetting = true;
                }

            }

            // Final stage: each remaining key writes to its own store and returns at once.
            if (!isCoverSetting) {
                AutoTestController autoTestController;
                // Turning the aod automation switch on stores the mode, prepares and starts a new
                // AutoTestController, and returns. Turning it off stops the one started before.
                if (TextUtils.equals(this.aodAutomationModeKey, key)) {
                    CoverSettingsUtils.setAutomationMode(enabled);
                    autoTestController = new AutoTestController(this.hostContext);
                    if (enabled != 0) {
                        autoTestController.resetTestState();
                        autoTestController.startTestThread();
                        this.activeAutoTestController = autoTestController;
                        return true;
                    }
                } else {
                    // The image only, opr and fix position flags are saved to AodTestSettingData
                    // as 1 or 0.
                    if (TextUtils.equals(this.imageOnlyModeKey, key)) {
                        new AodTestSettingData().imageOnlyMode.setValue(enabled).saveData();
                        return true;
                    }
                    if (TextUtils.equals(this.imageOnlyPositionControlKey, key)) {
                        // Saves the flag and immediately shows or hides the moving range editors,
                        // so they appear or disappear without waiting for onResume.
                        new AodTestSettingData().imageOnlyPositionControlMode.setEnabled(enabled).saveData();
                        setMovingRangeVisible(enabled != 0);
                        return true;
                    }
                    if (TextUtils.equals(this.imageOprModeKey, key)) {
                        new AodTestSettingData().imageOprMode.setValue(enabled).saveData();
                        return true;
                    }
                    // Capture modes for aod and sub launcher are stored separately, each through
                    // its own helper.
                    if (TextUtils.equals(this.aodScreenCaptureModeKey, key)) {
                        CoverSettingsUtils.setScreenCaptureMode(enabled);
                        return true;
                    }
                    if (TextUtils.equals(this.subLauncherCaptureModeKey, key)) {
                        LockWidgetRepository.setSubLauncherCaptureMode(enabled);
                        return true;
                    }
                    // One switch drives both roaming modes: the aod mode through
                    // CoverSettingsUtils and the sub launcher mode through LockWidgetRepository.
                    if (TextUtils.equals(this.aodRoamingModeKey, key)) {
                        CoverSettingsUtils.setRoamingTestMode(enabled);
                        LockWidgetRepository.setSubLauncherRoamingMode(this.hostContext, enabled);
                        return true;
                    }
                    if (TextUtils.equals(this.landscapeModeKey, key)) {
                        CoverSettingsUtils.setLandscapeTestMode(enabled);
                        return true;
                    }
                    if (TextUtils.equals(this.fontModeKey, key)) {
                        // Stored as 1 or 0 in system setting aod_bold_font_test_mode.
                        ClockPackUtils.putSystemSetting(this.hostContext.getContentResolver(), "aod_bold_font_test_mode", enabled);
                        return true;
                    }
                    // Keys other than aod automation go through this block, and every path inside
                    // it returns true.
                    if (!TextUtils.equals(this.aodAutomationModeKey, key)) {
                        // Turning sub launcher automation on forces capture mode to 1 and sets
                        // roaming, the test option and the locale test mode to 0. It then starts
                        // the handler thread and delivers the first message 5000 ms later. The
                        // brightness flag on AodContentSettingData(1) is written first, for both
                        // on and off.
                        if (TextUtils.equals(this.subLauncherAutomationModeKey, key)) {
                            new AodContentSettingData(1).brightness.setEnabled(enabled).saveData();
                            // A new controller is built on each toggle, whether the switch is
                            // turned on or off.
                            RepeatingTaskController wakeCycleController = new RepeatingTaskController(this.hostContext);
                            if (enabled != 0) {
                                LockWidgetRepository.setSubLauncherCaptureMode(1);
                                // The controller's own context is used for the resets below.
                                Context context = (Context) wakeCycleController.context;
                                LockWidgetRepository.setSubLauncherRoamingMode(context, 0);
                                LockWidgetRepository.setSubLauncherTestOption(context, 0);
                                CoverSettingsUtils.setCalendarTestMode(context, 0);
                                // The power manager is attached before the thread starts and
                                // before the handler is created.
                                wakeCycleController.powerManager = (PowerManager) context.getSystemService("power");
                                ((HandlerThread) wakeCycleController.handlerThread).start();
                                // Binding the handler to the handler thread's looper makes its
                                // messages run on that thread rather than the main thread. start()
                                // must come first, since getLooper() returns null for a thread
                                // that hasn't started.
                                Handler handler = new AnimTextHandler(wakeCycleController, ((HandlerThread) wakeCycleController.handlerThread).getLooper());
                                wakeCycleController.handler = handler;
                                // Message code 100 is the first one the handler receives, 5000 ms
                                // after the switch turns on.
                                Message msg = handler.obtainMessage(100);
                                ((AnimTextHandler) wakeCycleController.handler).sendMessageDelayed(msg, 5000);
                                // Kept so the off path can quit this instance's thread.
                                this.activeWakeCycleController = wakeCycleController;
                                return true;
                            }
                            // Turning the switch off quits the thread of the controller started
                            // earlier, if any, and clears the field so a repeated off does nothing
                            // more to it.
                            if (this.activeWakeCycleController != null) {
                                ((HandlerThread) this.activeWakeCycleController.handlerThread).quit();
                                this.activeWakeCycleController = null;
                            }
                            ((HandlerThread) wakeCycleController.handlerThread).quit();
                            return true;
                        }
                        // Each star switch writes 1 or 0 to a provider URI whose last segment
                        // equals the column name, for example aod_star_main.
                        if (TextUtils.equals(this.starMainOptionKey, key)) {
                            Context context = getContext();
                            ContentValues values = new ContentValues();
                            values.put("aod_star_main", Integer.valueOf(enabled));
                            Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_main");
                            context.getContentResolver().update(uri, values, null, null);
                            return true;
                        }
                        if (TextUtils.equals(this.starClockAreaKey, key)) {
                            Context context = getContext();
                            ContentValues values = new ContentValues();
                            values.put("aod_star_clock", Integer.valueOf(enabled));
                            Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_clock");
                            context.getContentResolver().update(uri, values, null, null);
                            return true;
                        }
                        if (TextUtils.equals(this.starAdditionalInfoAreaKey, key)) {
                            Context context = getContext();
                            ContentValues values = new ContentValues();
                            values.put("aod_star_additional_info", Integer.valueOf(enabled));
                            Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_additional_info");
                            context.getContentResolver().update(uri, values, null, null);
                            return true;
                        }
                        if (TextUtils.equals(this.starNotiAreaKey, key)) {
                            Context context = getContext();
                            ContentValues values = new ContentValues();
                            values.put("aod_star_noti", Integer.valueOf(enabled));
                            Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_noti");
                            context.getContentResolver().update(uri, values, null, null);
                            return true;
                        }
                        if (TextUtils.equals(this.starClockChargingAreaKey, key)) {
                            Context context = getContext();
                            ContentValues values = new ContentValues();
                            values.put("aod_star_clock_charging_info", Integer.valueOf(enabled));
                            Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_star_clock_charging_info");
                            context.getContentResolver().update(uri, values, null, null);
                            return true;
                        }
                        if (TextUtils.equals(this.fixPositionModeKey, key)) {
                            new AodTestSettingData().positionFixMode.setValue(enabled).saveData();
                            return true;
                        }
                        // Writes aod_brightness_test_mode only while aod test mode is on.
                        // Otherwise it returns without storing anything, and the next onCreate
                        // shows the switch unchecked, as the rule there does for test mode off.
                        if (TextUtils.equals(this.brightnessHysteresisEnabledKey, key)) {
                            Context context = getContext();
                            if (!ClockPackUtils.isAodTestModeOnly(context)) {
                                return true;
                            }
                            ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_brightness_test_mode", enabled);
                        }
                        // A switch key that matches none of the branches lands here and returns
                        // true with nothing stored.
                        return true;
                    }
                    // Same start sequence as the aod automation branch above: store the mode,
                    // reset the test state, start the test thread and keep the controller.
                    CoverSettingsUtils.setAutomationMode(enabled);
                    autoTestController = new AutoTestController(this.hostContext);
                    if (enabled != 0) {
                        autoTestController.resetTestState();
                        autoTestController.startTestThread();
                        this.activeAutoTestController = autoTestController;
                        return true;
                    }
                }
                // Reached when aod automation is turned off. It stops the controller saved when
                // the switch was turned on, if any, and clears the field so a second off does
                // nothing more.
                if (this.activeAutoTestController != null) {
                    this.activeAutoTestController.stopTestThread();
                    this.activeAutoTestController = null;
                }
            }
            // Final return for the aod automation off path and for switch keys handled by the
            // language, calendar or cover stages.
            return true;
        }
    }

    /**
     * Left empty; the layout is inflated in onCreate through addPreferencesFromResource instead.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}

    /**
     * Adds both moving range editors to listCategory when enabled and removes them otherwise. Does
     * nothing unless both editors and the category exist. It is called from onCreate, onResume and
     * the position control branch of onPreferenceChange.
     */
    public final void setMovingRangeVisible(boolean enabled) {
        if (this.movingRangeWidthEdit != null && this.movingRangeHeightEdit != null && this.listCategory != null) {
            if (enabled) {
                this.listCategory.addPreference(this.movingRangeWidthEdit);
                this.listCategory.addPreference(this.movingRangeHeightEdit);
                return;
            }
            this.listCategory.removePreference(this.movingRangeWidthEdit);
            this.listCategory.removePreference(this.movingRangeHeightEdit);
        }
    }
}
