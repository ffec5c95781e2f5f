package aod.settings2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.fragment.app.Fragment;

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
