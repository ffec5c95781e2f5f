/*
 * Opens the music settings activity, finds its options fragment and moves the transparency slider
 * from 0 to 30. The slider is the transparency, so the stored welvavik_music_transparency is its
 * complement 100 - 30 = 70. The background alpha becomes 70 / 100 = 0.7 and the label reads "30%".
 */
package com.samsung.android.app.aod.common.settings;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import aod.settings2.WelvaVikMusicSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class WelvaVikMusicSettingsActivityTest {

    @Test
    public void theTransparencySliderStoresThePanelOpacity() {
        // Runs AsyncTask work inline so the fragment is ready once setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WelvaVikMusicSettingsActivity activity = Robolectric.buildActivity(WelvaVikMusicSettingsActivity.class).setup().get();
        WelvaVikMusicSettingsFragment options = (WelvaVikMusicSettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(com.samsung.android.app.clockpack.R.id.welvavik_music_settings_container);
        assertEquals("0%", options.transparencyText.getText().toString());
        options.transparencySeekBar.setProgress(30);
        assertEquals(70, Settings.System.getInt(activity.getContentResolver(), "welvavik_music_transparency", 100));
        assertEquals(0.7f, options.backgroundView.getAlpha(), 0.001f);
        assertEquals("30%", options.transparencyText.getText().toString());
    }
}
