package com.samsung.android.app.aod.common.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.callbacks.BaseActivity;
import app.callbacks.ClickHandler;

/**
 * The lock screen music settings screen: a sub app bar with a switch; a tap on the bar
 * (ClickHandler type 6) refreshes the exclusive feature states and flips the switch.
 */
public class WelvaVikMusicSettingsActivity extends BaseActivity {
    public WelvaVikMusicSettingsActivity activity;
    public SwitchCompat subAppbarSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        FrameLayout subAppbar = new FrameLayout(this);
        subAppbarSwitch = new SwitchCompat(this);
        subAppbarSwitch.setClickable(false);
        subAppbar.addView(subAppbarSwitch);
        subAppbar.setOnClickListener(new ClickHandler(6, this));
        setContentView(subAppbar);
    }
}
