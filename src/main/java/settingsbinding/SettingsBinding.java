package settingsbinding;

import android.view.View;

/**
 * The option groups of the AOD routine action screen, dimmed together while AOD is off.
 */
public final class SettingsBinding {
    public final View firstRadioGroup;
    public final View showMusicGroup;
    public final View secondRadioGroup;
    public final View autoBrightnessGroup;

    public SettingsBinding(View firstRadioGroup, View showMusicGroup, View secondRadioGroup, View autoBrightnessGroup) {
        this.firstRadioGroup = firstRadioGroup;
        this.showMusicGroup = showMusicGroup;
        this.secondRadioGroup = secondRadioGroup;
        this.autoBrightnessGroup = autoBrightnessGroup;
    }
}
