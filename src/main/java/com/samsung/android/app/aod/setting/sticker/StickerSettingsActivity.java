/*
 * Hosts the sticker settings screen. onCreate inflates the layout and, on first launch, adds a
 * StickerSettingsFragment under the tag "Sticker". It then centers the container between the start
 * and end views, which onConfigurationChanged repeats. editMode is the shared state: setEditMode
 * pushes it into the fragment's adapter, refreshes the list and renames menu item 1 between edit
 * and done. Back, up and menu item 1 change it, and the saved instance state carries it across
 * recreation. In direct-boot mode the activity finishes before inflating anything.
 */
package com.samsung.android.app.aod.setting.sticker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.sticker.StickerRecyclerAdapter;
import app.sticker.StickerSettingsFragment;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;

import aod.settings2.AodBaseActivity;

import com.samsung.android.app.clockpack.R;

import settings.SystemSettings;

public class StickerSettingsActivity extends AodBaseActivity {
    public StickerSettingsActivity activity;
    public final boolean displayHomeAsUp = true;
    public boolean editMode;
    public View endView;
    public Menu optionsMenu;
    public LinearLayout settingsContainer;
    public View startView;
    public Toolbar toolbar;

    /**
     * Looks up the fragment by its "Sticker" tag on each call, so the fragment must already be
     * attached. The menu title update is skipped until onCreateOptionsMenu has stored the menu.
     */
    public final void setEditMode(boolean z) {
        ClockLog.logError("StickerSettingsActivity", "setEditMode:" + z);
        this.editMode = z;
        StickerRecyclerAdapter recyclerAdapter = ((StickerSettingsFragment) getSupportFragmentManager().findFragmentByTag("Sticker")).adapter;
        boolean adapterEditMode = this.editMode;
        ClockLog.logInfo("StickerRecyclerAdapter", "setEditMode:" + adapterEditMode);
        recyclerAdapter.editMode = adapterEditMode;
        // Rebinds every row so all items redraw in the new mode.
        recyclerAdapter.notifyDataSetChanged();
        Menu menu = this.optionsMenu;
        if (menu != null) {
            menu.findItem(1).setTitle(this.editMode ? R.string.settings_aod_enable_dialog_done : R.string.sticker_setting_edit);
        }
    }

    @Override
    public final void onBackPressed() {
        // While editing, back only leaves edit mode. A second back then runs the normal back
        // handling.
        if (this.editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        AodCommonUtils.centerScaledLayout(this.activity, this.settingsContainer, this.startView, this.endView, getWindowManager());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.activity = this;
        super.onCreate(bundle);
        if (ClockPackUtils.isDeviceEncrypted(this.activity)) {
            ClockLog.logWarn("StickerSettingsActivity", "onCreate : cannot create in direct boot mode");
            finish();
            return;
        }
        setContentView(R.layout.settings_sticker_layout);
        // A null bundle means first creation. After recreation the fragment manager restores the
        // fragment itself, so none is added again.
        if (bundle == null) {
            Bundle bundle2 = new Bundle();
            // Forwards the launching intent's ":settings:fragment_args_key" string to the fragment
            // as "settings_args".
            bundle2.putString("settings_args", getIntent().getStringExtra(":settings:fragment_args_key"));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.settings_sticker_fragment_container, new StickerSettingsFragment(bundle2), "Sticker");
            transaction.commit();
        }
        this.settingsContainer = (LinearLayout) findViewById(R.id.settings_welvavik_main_fragment_container);
        this.startView = findViewById(R.id.start_view);
        this.endView = findViewById(R.id.end_view);
        AodCommonUtils.centerScaledLayout(this.activity, this.settingsContainer, this.startView, this.endView, getWindowManager());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the edit/done toggle.
        menu.add(0, 1, 0, R.string.sticker_setting_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        this.optionsMenu = menu;
        // The title follows the current editMode, which may already be true when the menu is built
        // after a state restore.
        this.optionsMenu.findItem(1).setTitle(this.editMode ? R.string.settings_aod_enable_dialog_done : R.string.sticker_setting_edit);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        StickerSettingsActivity stickerSettingsActivity;
        String str;
        int itemId = menuItem.getItemId();
        if (itemId != 1) {
            // Up while editing leaves edit mode instead of navigating. Any other item goes to the
            // base class, whose result is ignored, and the method still returns true.
            if (itemId != android.R.id.home || !this.editMode) {
                super.onOptionsItemSelected(menuItem);
                return true;
            }
            setEditMode(false);
            return true;
        }
        // Menu item 1 toggles edit mode, then logs event "102" with "1010" on entering or "1019"
        // on leaving.
        if (!this.editMode) {
            setEditMode(true);
            stickerSettingsActivity = this.activity;
            str = "1010";
        } else {
            setEditMode(false);
            stickerSettingsActivity = this.activity;
            str = "1019";
        }
        CalviLixLogger.logEvent(stickerSettingsActivity, "102", str);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            this.editMode = bundle.getBoolean("editMode", false);
        }
        // Runs even when the restored value is false, so the adapter and the menu title always
        // match the activity's editMode.
        setEditMode(this.editMode);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemSettings.refresh();
        ClockLog.logWithLevel("StickerSettingsActivity", "SetDisplayHomeAsUpEnabled = " + this.displayHomeAsUp, LogLevel.IMPORTANT);
        // The toolbar is reinstalled as the action bar on every resume, before the up button is
        // configured.
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // displayHomeAsUp is a final true, so setDisplayHomeAsUpEnabled always receives true.
            actionBar.setDisplayHomeAsUpEnabled(this.displayHomeAsUp);
        }
        CalviLixLogger.logScreen(getBaseContext(), "204");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the same "editMode" key that onRestoreInstanceState reads.
        bundle.putBoolean("editMode", this.editMode);
    }
}
