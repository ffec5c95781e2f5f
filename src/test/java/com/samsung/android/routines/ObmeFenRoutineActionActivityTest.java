/*
 * Builds the routine action activity with Robolectric, clicks the Switch that is the first child
 * of the switch layout, and checks that the view model's flag goes from true to false. It also
 * checks that the radio and auto-brightness groups are dimmed to half opacity and that the radio
 * group is disabled.
 */
package com.samsung.android.routines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ObmeFenRoutineActionActivityTest {

    @Test
    public void turningTheSwitchOffDimsAndDisablesTheOptions() {
        ObmeFenRoutineActionActivity activity = Robolectric.buildActivity(ObmeFenRoutineActionActivity.class).setup().get();
        // The flag starts on, so the click below is what turns it off.
        assertTrue(activity.viewModel.aodEnabledLive.get());
        View actionSwitch = activity.findViewById(com.samsung.android.app.clockpack.R.id.aod_switch_layout);
        ((Switch) ((ViewGroup) actionSwitch).getChildAt(0)).performClick();
        // Runs pending main-looper work so any updates posted by the click have landed before the
        // checks read the views.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.viewModel.aodEnabledLive.get());
        // The delta is 0, so the alpha must be exactly 0.5.
        assertEquals(0.5f, activity.binding.firstRadioGroup.getAlpha(), 0f);
        assertEquals(0.5f, activity.binding.autoBrightnessGroup.getAlpha(), 0f);
        assertFalse(activity.binding.firstRadioGroup.isEnabled());
    }
}
