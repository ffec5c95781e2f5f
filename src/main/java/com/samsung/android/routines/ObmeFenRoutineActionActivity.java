/*
 * An activity that shows a routine action screen: a switch on top and four option groups below it.
 * onCreate creates the view model and binds the inflated layout to it, wraps the groups in a
 * SettingsBinding, and wires the switch. On each switch change, the listener writes the new state
 * to the view model and calls applyEnabledState, which records it again and fades the groups when
 * off.
 */
package com.samsung.android.routines;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.aod4.AodSwitchBinding;
import app.util.ResourceUtils;

import app.aod.settings2.AodViewModel;
import app.aod.settings2.AodRadioListener;
import aod.settings2.AodBaseActivity;

import settingsbinding.SettingsBinding;

import aod.AodSettingParams;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;

public final class ObmeFenRoutineActionActivity extends AodBaseActivity {

    public static final int DEFAULT_MODE = 0;

    public AodViewModel viewModel;
    public SettingsBinding binding;
    public AodSettingParams actionHelper;
    public AodRadioListener primaryOption;
    public AodRadioListener secondaryOption;

    /**
     * Shows the routine_action_aod_mode layout through its AodSwitchBinding, bound to this screen's
     * view model; the switch on top turns the action's AOD on or off, which the binding and
     * applyEnabledState show on the options below it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AodViewModel.class);
        // The support flag comes from the music-control feature flag.
        viewModel.isSupported = FeatureFlags.supportsMusicControl;
        AodSwitchBinding switchBinding = new AodSwitchBinding(getLayoutInflater().inflate(R.layout.routine_action_aod_mode, null));
        switchBinding.viewModel = viewModel;
        // The method reference acts as the LifecycleOwner, so bound data follows this activity's
        // lifecycle.
        switchBinding.setLifecycleOwner(this::getLifecycle);
        // The order of the groups fixes what applyEnabledState later calls the first, music,
        // second and auto-brightness groups.
        binding = new SettingsBinding(switchBinding.radioGroup, switchBinding.musicGroup,
                switchBinding.getRoot().findViewById(R.id.aod_second_radio_group),
                switchBinding.getRoot().findViewById(R.id.aod_auto_brightness_group));
        setContentView(switchBinding.getRoot());
        switchBinding.actionSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            viewModel.isAodEnabled.setValue(isChecked);
            applyEnabledState(isChecked);
        });
        // If the switch starts unchecked, this fires the listener, so the enabled state is applied
        // when the screen opens.
        switchBinding.actionSwitch.setChecked(true);
    }

    public final void applyEnabledState(boolean isEnabled) {

        AodViewModel aodViewModel = viewModel;
        if (aodViewModel == null) {
            // If throwUninitialized ever returned, throw null would still stop here with a
            // NullPointerException.
            ResourceUtils.throwUninitialized("viewModel");
            throw null;
        }
        aodViewModel.aodEnabledLive.set(isEnabled);
        SettingsBinding binding2 = this.binding;
        if (binding2 == null) {
            ResourceUtils.throwUninitialized("binding");
            throw null;
        }
        // Enabled groups are drawn fully opaque; disabled ones at half alpha.
        binding2.firstRadioGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
        binding2.showMusicGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
        binding2.secondRadioGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
        binding2.autoBrightnessGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
    }
}
