package runnables;

import android.widget.ProgressBar;

import com.bumptech.glide.d_2;
import com.samsung.android.uniform.widget.clock.BridaVelView;

/**
 * Delivers an int to its target when run, on whatever thread it is posted to. Kind 0: the value
 * reaches the font callback's onFontRetrievalFailed. Kind 1: the value is the percent shown on a BridaVelView's image
 * loading progress bar.
 */
public final class IntCallbackRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public IntCallbackRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((d_2) target).onFontRetrievalFailed(value);
                break;
            case 1: {
                ProgressBar progressBar = ((BridaVelView) target).imageLoadingProgressBar;
                if (progressBar != null) {
                    progressBar.setProgress(value);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
