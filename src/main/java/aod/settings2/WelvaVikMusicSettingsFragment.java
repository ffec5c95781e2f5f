package aod.settings2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.fragment.app.Fragment;

import app.clock.TypedDelegate;
import app.util.ClockPackUtils;
import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;

/**
 * The lock-screen music panel's settings: a sample of the panel over the keyguard wallpaper and a
 * transparency slider (its listener and the wallpaper task are TypedDelegate and
 * LoadShortcutTask).
 */
public class WelvaVikMusicSettingsFragment extends Fragment {
    public Activity activity;
    public View backgroundView;
    public ImageView sampleBackgroundView;
    public SeslSeekBar transparencySeekBar;
    public TextView transparencyText;
    public final ArrayList<TextView> sampleTexts = new ArrayList<>();
    public boolean isDarkMode;
    // Set from shouldUseDarkText: the sample is light, so its texts are tinted dark.
    public boolean isWhiteText;

    /**
     * The sample shows the stored opacity of this theme's panel; the slider shows its transparency
     * (100 minus the opacity), and moving it stores the new opacity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        View view = inflater.inflate(R.layout.welvavik_music_settings_fragment, container, false);
        this.isDarkMode = ClockPackUtils.isNightMode(getActivity());
        this.sampleBackgroundView = view.findViewById(R.id.welvavik_music_sample_wallpaper);
        this.backgroundView = view.findViewById(R.id.welvavik_music_sample_background);
        this.sampleTexts.add(view.findViewById(R.id.welvavik_music_sample_title));
        this.transparencyText = view.findViewById(R.id.welvavik_music_transparency_text);
        this.transparencySeekBar = view.findViewById(R.id.welvavik_music_transparency_seekbar);
        int opacity = Settings.System.getInt(this.activity.getContentResolver(),
                this.isDarkMode ? "welvavik_music_transparency_dark_mode" : "welvavik_music_transparency", 100);
        this.transparencySeekBar.setProgress(100 - opacity);
        this.backgroundView.setAlpha(opacity / 100.0f);
        this.isWhiteText = shouldUseDarkText(opacity);
        applyTintColors();
        updateTransparencyText();
        this.transparencySeekBar.setOnSeekBarChangeListener(new TypedDelegate(9, this));
        new LoadShortcutTask(this).execute(new Void[0]);
        return view;
    }

    public final boolean isLandscape() {
        return this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Crops the wallpaper around its centre to the sample view's aspect ratio. */
    public static Bitmap createCroppedBitmap(WelvaVikMusicSettingsFragment fragment, Bitmap bitmap) {
        ImageView view = fragment.sampleBackgroundView;
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = Math.min(bitmap.getHeight(), width * view.getHeight() / view.getWidth());
        return Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - height) / 2, width, height);
    }

    public final void updateTransparencyText() {
        if (this.transparencyText != null) {
            this.transparencyText.setText(this.transparencySeekBar.getProgress() + "%");
        }
    }

    /** An opacity of 50 or more over a light theme makes the sample light. */
    public final boolean shouldUseDarkText(int opacity) {
        return !this.isDarkMode && opacity >= 50;
    }

    public final void applyTintColors() {
        for (TextView text : this.sampleTexts) {
            text.setTextColor(this.isWhiteText ? Color.BLACK : Color.WHITE);
        }
    }
}
