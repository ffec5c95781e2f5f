package com.samsung.android.routines;

import app.util.ResourceUtils;

import app.aod.settings2.AodViewModel;
import app.aod.settings2.AodRadioListener;
import aod.settings2.AodBaseActivity;

import settingsbinding.SettingsBinding;

import aod.AodSettingParams;

public final class ObmeFenRoutineActionActivity extends AodBaseActivity {

    public static final int DEFAULT_MODE = 0;

    public AodViewModel viewModel;
    public SettingsBinding binding;
    public AodSettingParams actionHelper;
    public AodRadioListener primaryOption;
    public AodRadioListener secondaryOption;

    public final void applyEnabledState(boolean isEnabled) {

        AodViewModel aodViewModel = viewModel;
        // Fails if called before viewModel is assigned. throw null ends the path even if the
        // helper returns.
        if (aodViewModel == null) {
            ResourceUtils.throwUninitialized("viewModel");
            throw null;
        }
        // The model is updated before the visuals.
        aodViewModel.aodEnabledLive.set(isEnabled);
        SettingsBinding binding2 = this.binding;
        if (binding2 == null) {
            ResourceUtils.throwUninitialized("binding");
            throw null;
        }
        // Only dims the groups to half alpha. It does not disable input.
        binding2.firstRadioGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
        binding2.showMusicGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
        binding2.secondRadioGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
        binding2.autoBrightnessGroup.setAlpha(isEnabled ? 1.0f : 0.5f);
    }
}
