/*
 * Hosts the main shortcut settings fragment, tagged "ShortcutMain", with a sub-app-bar master
 * switch tied to the system setting lockscreen_show_shortcut. updateSwitchState runs on every
 * resume and after each change made through setShortcutsEnabled. It reads that setting, treating a
 * missing value as on, checks exclusive features and a restriction-policy content provider, and
 * then sets the switch, label and ripple tint to match. setShortcutsEnabled writes the setting
 * only when it differs from the request, and it enables or disables the fragment's preferences to
 * match.
 */
package com.samsung.android.app.aod.common.settings;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import listeners.CompoundButtonListener;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.util.SemLog;

import app.callbacks.ClickHandler;
import app.callbacks.BaseActivity;

import aod.common.AodCommonUtils;
import aod.common.ExclusiveFeatureType;

import aod.settings2.ShortcutSettingsMainFragment;

import settings.SystemSettings;

public class ShortcutSettingsMainActivity extends BaseActivity {
    public SwitchCompat subAppbarSwitch;
    public TextView subAppbarText;
    public FrameLayout subAppbarRipple;
    public boolean showHomeAsUp = false;
    public ShortcutSettingsMainActivity activity;
    public LinearLayout fragmentContainer;
    public View sLeftEmptyView;
    public View sRightEmptyView;

    /**
     * Static entry point that takes the activity explicitly, and it does nothing if the
     * ShortcutMain fragment is not present. Example: on = false while the setting reads 1 writes
     * 0, while on = true with the setting at 1 writes nothing, yet the preferences and switch are
     * still refreshed.
     */
    public static void setShortcutsEnabled(
            ShortcutSettingsMainActivity activity, boolean on) {
        ShortcutSettingsMainFragment shortcutSettingsFragment =
                (ShortcutSettingsMainFragment) activity.getSupportFragmentManager().findFragmentByTag("ShortcutMain");
        if (shortcutSettingsFragment != null) {
            // Uses the activity field set in onCreate, so this must not run before onCreate.
            ExclusiveFeatureType.refreshAllStates(activity.activity);
            // A missing setting defaults to 1, so shortcuts count as on until something writes 0.
            boolean isChecked = Settings.System.getInt(activity.getContentResolver(),
                    "lockscreen_show_shortcut", 1) == 1;
            if (on != isChecked) {
                SemLog.secD("ShortcutSettingsMainActivity", "onCheckedChanged : passed : no exclusive feature is enabled. shortcuts enabled : "
                        + on);
                Settings.System.putInt(activity.getContentResolver(), "lockscreen_show_shortcut", on ? 1 : 0);
            }
            shortcutSettingsFragment.setPreferencesEnabled(on);
            activity.updateSwitchState();
        }
    }

    /**
     * Picker mode plays no part here: only a null action, the settings action or ACTION_MAIN show
     * the up arrow, and a null intent keeps the previous value.
     */
    public final void updateHomeAsUpFromIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action == null || action.equals("com.samsung.settings.ShortcutSettings")
                    || action.equals(Intent.ACTION_MAIN)) {
                showHomeAsUp = true;
            } else {
                showHomeAsUp = false;
            }
        }
    }

    public final void updateSwitchState() {
        ClockPackUtils.setNotImportantForAccessibility(subAppbarSwitch);
        // Re-enabled at the start of each call, so a switch disabled by an earlier restriction
        // check becomes usable again once the provider no longer restricts it.
        subAppbarSwitch.setEnabled(true);

        boolean styleSettings = Settings.System.getInt(getContentResolver(),
                "lockscreen_show_shortcut", 1) == 1;
        ExclusiveFeatureType.resetAll();
        ExclusiveFeatureType.refreshAllStates(this.activity);
        boolean exclusiveStatus = ExclusiveFeatureType.isAnyEnabled(this.activity);

        boolean checked = styleSettings && !exclusiveStatus ? true : styleSettings;

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}
        };

        // A row whose isLockScreenViewAllowed value is anything other than the string "true"
        // disables and unchecks the switch. A null or empty cursor leaves it enabled, and
        // try-with-resources skips closing a null cursor.
        Uri uri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy2");
        String[] selectionArgs = {Integer.toString(2)};
        try (Cursor cursor = this.activity.getContentResolver().query(uri, null, "isLockScreenViewAllowed", selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                if (!"true".equals(cursor.getString(cursor.getColumnIndex("isLockScreenViewAllowed")))) {
                    subAppbarSwitch.setEnabled(false);
                    checked = false;
                }
            }
        }

        // The ripple accepts clicks only while the switch is enabled, so a restricted switch
        // cannot be toggled through its container either.
        subAppbarRipple.setClickable(subAppbarSwitch.isEnabled());

        ColorStateList colorStateList = new ColorStateList(
                states,
                new int[]{
                        checked
                                ? getResources().getColor(R.color.aod_main_setting_sub_app_bar_switch_container_color_on, null)
                                : getResources().getColor(R.color.aod_main_setting_sub_app_bar_switch_container_color_off, null)
                });

        subAppbarSwitch.setChecked(checked);
        subAppbarText.setText(getResources().getString(checked ? R.string.settings_subappbar_switch_on : R.string.settings_subappbar_switch_off));
        subAppbarRipple.setBackgroundTintList(colorStateList);
        subAppbarText.setTextColor(getColor(checked ? R.color.aod_main_setting_sub_app_bar_text_color : R.color.aod_main_setting_sub_app_bar_text_color_off));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AodCommonUtils.centerScaledLayout(activity, fragmentContainer, sLeftEmptyView, sRightEmptyView, getWindowManager());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        // Finishes in direct boot before any view is looked up, and the rest of onCreate is
        // skipped.
        if (ClockPackUtils.isDeviceEncrypted(activity)) {
            ClockLog.logWarn("ShortcutSettingsMainActivity", "onCreate : cannot create in direct boot mode");
            finish();
            return;
        }
        setContentView(R.layout.settings_shortcut_main_layout);

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it under the same tag, which setShortcutsEnabled and the fragment lookup rely on.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("settings_args", getIntent().getStringExtra(":settings:fragment_args_key"));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ShortcutSettingsMainFragment fragment = new ShortcutSettingsMainFragment(bundle);
            transaction.replace(R.id.settings_shortcut_main_fragment_container, fragment, "ShortcutMain");
            transaction.commit();
        }

        subAppbarRipple = findViewById(R.id.sub_appbar_ripple);
        ViewGroup subAppbarContainer = findViewById(R.id.sub_appbar_container);
        subAppbarContainer.setBackgroundColor(AodCommonUtils.getRoundedCornerColor(activity));
        subAppbarSwitch = findViewById(R.id.sub_appbar_switch);
        subAppbarText = findViewById(R.id.sub_appbar_txt);

        // Both the ripple and the switch get listeners unconditionally, because this screen has no
        // picker mode.
        subAppbarRipple.setOnClickListener(new ClickHandler(7, this));
        subAppbarSwitch.setOnCheckedChangeListener(new CompoundButtonListener(4, this));

        updateHomeAsUpFromIntent(getIntent());

        fragmentContainer = findViewById(R.id.settings_shortcut_main_fragment_container);
        sLeftEmptyView = findViewById(R.id.start_view);
        sRightEmptyView = findViewById(R.id.end_view);
        AodCommonUtils.centerScaledLayout(activity, fragmentContainer, sLeftEmptyView, sRightEmptyView, getWindowManager());

        // The ripple width is applied only here at creation, not again in onConfigurationChanged.
        AodCommonUtils.applyScaledLayoutWidth(activity, subAppbarRipple, getWindowManager());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the up-arrow choice for the new intent, and the next onResume applies it.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        updateHomeAsUpFromIntent(intent);
        super.onNewIntent(intent);
    }


    /**
     * Consumes every item by returning true, and only home finishes the activity.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemSettings.refresh();
        ClockLog.logInfoAt("ShortcutSettingsMainActivity", "SetDisplayHomeAsUpEnabled = " + showHomeAsUp, LogLevel.IMPORTANT);

        // The toolbar is installed on every resume so the latest showHomeAsUp is applied. The
        // switch is then recomputed from the current setting and the restriction state.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        subAppbarSwitch.setFocusable(true);

        updateSwitchState();
    }

}
