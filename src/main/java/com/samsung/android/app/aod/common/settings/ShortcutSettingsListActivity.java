/*
 * Hosts the shortcut list fragment, tagged "ShortcutList", under a collapsing title bar and a
 * sub-app-bar switch. onCreate reads the picker-mode and left-icon extras and adds the fragment on
 * first creation only. Unless in picker mode, it wires the switch and its ripple to listeners, and
 * it picks the left or right title. onResume reinstalls the toolbar, applies the up-arrow flag
 * kept by updateHomeAsUpFromIntent, and recomputes the switch from the fragment's hasShortcut
 * field. centerScaledLayout re-centres the content on creation and on every configuration change.
 */
package com.samsung.android.app.aod.common.settings;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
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

import listeners.ClickListener;
import listeners.CompoundButtonListener;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.clockpack.R;

import app.callbacks.BaseActivity;

import aod.common.AodCommonUtils;
import aod.common.ExclusiveFeatureType;

import aod.settings2.ShortcutSettingsFragment;

import settings.SystemSettings;

public class ShortcutSettingsListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public SwitchCompat subAppbarSwitch;
    public TextView subAppbarText;
    public FrameLayout subAppbarRipple;
    public ViewGroup subAppbarContainer;
    /**
     * Read from the shortcut_picker extra in onCreate before updateHomeAsUpFromIntent uses it.
     * When true, the sub app bar is hidden.
     */
    public boolean pickerMode;
    public boolean showHomeAsUp = false;
    /**
     * Set to this at the very start of onCreate, before super, so the encryption check and the
     * later helper calls can pass it.
     */
    public ShortcutSettingsListActivity activity;
    public LinearLayout fragmentContainer;
    public View sLeftEmptyView;
    public View sRightEmptyView;

    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Mirrors the shortcut_left_icon extra, but is only assigned when the titlebar view exists and
     * otherwise stays false.
     */
    public boolean mLeftShortcutMode;

    /**
     * Shows the up arrow for a null action, picker mode, the settings action or ACTION_MAIN, so
     * any other action with pickerMode false sets it to false. A null intent leaves the previous
     * value.
     */
    public final void updateHomeAsUpFromIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            showHomeAsUp = (action == null || pickerMode
                    || action.equals("com.samsung.settings.ShortcutSettings")
                    || action.equals(Intent.ACTION_MAIN));
        }
    }

    public final void updateSwitchState() {
        ClockPackUtils.setNotImportantForAccessibility(subAppbarSwitch);
        // Precondition: the fragment tagged ShortcutList is already in the fragment manager, which
        // the call from onResume relies on.
        boolean shortcutEnabled = ((ShortcutSettingsFragment) getSupportFragmentManager().findFragmentByTag("ShortcutList")).hasShortcut;
        // resetAll runs before refreshAllStates so that isAnyEnabled sees states refreshed in this
        // call.
        ExclusiveFeatureType.resetAll();
        ExclusiveFeatureType.refreshAllStates(this.activity);
        boolean exclusiveStatus = ExclusiveFeatureType.isAnyEnabled(this.activity);
        boolean checked = shortcutEnabled && !exclusiveStatus ? true : shortcutEnabled;

        // A single spec keyed on state_enabled, carrying either the on or the off container colour
        // chosen from checked.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}
        };
        ColorStateList colorStateList = new ColorStateList(
                states,
                new int[]{
                        checked
                                ? getResources().getColor(R.color.aod_main_setting_sub_app_bar_switch_container_color_on, null)
                                : getResources().getColor(R.color.aod_main_setting_sub_app_bar_switch_container_color_off, null)
                });

        // The switch, label text, ripple tint and label colour are all driven by the same checked
        // value, so they stay in step.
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
        // In direct boot the activity finishes before setContentView, and returning here keeps the
        // rest of onCreate from touching views that were never set.
        if (ClockPackUtils.isDeviceEncrypted(activity)) {
            ClockLog.logWarn("ShortcutSettingsListActivity", "onCreate : cannot create in direct boot mode");
            finish();
            return;
        }

        Intent intent = getIntent();
        pickerMode = intent.getBooleanExtra("shortcut_picker", false);

        setContentView(R.layout.settings_shortcut_list_layout);

        // On recreation the fragment manager restores the fragment under the same tag, so it is
        // added only on first creation to avoid a second copy. The caller's fragment-args string
        // is forwarded under settings_args.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("settings_args", getIntent().getStringExtra(":settings:fragment_args_key"));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ShortcutSettingsFragment fragment = new ShortcutSettingsFragment(bundle);
            transaction.replace(R.id.settings_shortcut_list_fragment_container, fragment, "ShortcutList");
            transaction.commit();
        }

        subAppbarContainer = findViewById(R.id.sub_appbar_container);
        subAppbarRipple = findViewById(R.id.sub_appbar_ripple);
        subAppbarContainer.setBackgroundColor(AodCommonUtils.getRoundedCornerColor(activity));
        subAppbarSwitch = findViewById(R.id.sub_appbar_switch);
        subAppbarText = findViewById(R.id.sub_appbar_txt);

        // Picker mode hides the whole sub app bar and attaches no listeners to the switch or
        // ripple, and the empty margin is sized only outside picker mode.
        if (pickerMode) {
            subAppbarContainer.setVisibility(View.GONE);
        } else {
            subAppbarRipple.setOnClickListener(new ClickListener(6, this));

            subAppbarSwitch.setOnCheckedChangeListener(new CompoundButtonListener(3, this));

            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.empty_margin);
            if (linearLayout != null) {
                final int margin = getResources().getDimensionPixelSize(R.dimen.shortcut_settings_shortcut_no_unlock_needed_subtitle_top_padding);
                ClockPackUtils.setHeight(linearLayout, margin);
            }
        }

        // Called after pickerMode is read, since the up-arrow decision depends on it.
        updateHomeAsUpFromIntent(getIntent());

        fragmentContainer = findViewById(R.id.settings_shortcut_list_fragment_container);
        sLeftEmptyView = findViewById(R.id.start_view);
        sRightEmptyView = findViewById(R.id.end_view);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.titlebar);
        if (mCollapsingToolbarLayout != null) {
            // The assignment stores the extra and selects the title in one step: true gives the
            // left-shortcut title, and false or absent gives the right one.
            if (mLeftShortcutMode = getIntent().getBooleanExtra("shortcut_left_icon", false)) {
                mCollapsingToolbarLayout.setTitle(getResources().getString(R.string.shortcut_settings_list_left_shortcut));
            } else {
                mCollapsingToolbarLayout.setTitle(getResources().getString(R.string.shortcut_settings_list_right_shortcut));
            }
        }

        AodCommonUtils.centerScaledLayout(activity, fragmentContainer, sLeftEmptyView, sRightEmptyView, getWindowManager());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only records the up-arrow choice for the new intent, and the next onResume applies it to the
     * action bar.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        updateHomeAsUpFromIntent(intent);
        super.onNewIntent(intent);
    }


    /**
     * Returns true for every item, so only home has an effect and super never sees a menu
     * selection.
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
        ClockLog.logInfoAt("ShortcutSettingsListActivity", "SetDisplayHomeAsUpEnabled = " + showHomeAsUp, LogLevel.IMPORTANT);

        // The toolbar is set as the action bar on every resume so the current showHomeAsUp is
        // applied. The switch state is then recomputed from the fragment.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        subAppbarSwitch.setFocusable(true);

        updateSwitchState();
    }
}
