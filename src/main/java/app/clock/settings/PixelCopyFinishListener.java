/*
 * Logs the PixelCopy result code when a copy completes, without acting on it.
 */
package app.clock.settings;

import android.util.Log;
import android.view.PixelCopy;

public final class PixelCopyFinishListener implements PixelCopy.OnPixelCopyFinishedListener {
    @Override
    public final void onPixelCopyFinished(int result) {
        Log.i("SubScreenClockStyleSettingActivity", " Pixel copy Finished " + result);
    }
}
