package com.samsung.android.app.aod.common.settings;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import aod.settings2.WelvaVikMusicSettingsFragment;
import app.callbacks.BaseActivity;
import app.callbacks.ClickHandler;
import com.samsung.android.app.clockpack.R;

/**
 * The lock screen music settings screen: a sub app bar with a switch; a tap on the bar
 * (ClickHandler type 6) refreshes the exclusive feature states and flips the switch. Below it the
 * music panel's options (WelvaVikMusicSettingsFragment).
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
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(subAppbar);
        FrameLayout options = new FrameLayout(this);
        options.setId(R.id.welvavik_music_settings_container);
        screen.addView(options);
        setContentView(screen);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.welvavik_music_settings_container, new WelvaVikMusicSettingsFragment()).commit();
        }
    }
}
