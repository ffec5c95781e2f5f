/*
 * After the seek that VideoSurfaceListener issues for a still thumbnail, this listener starts and
 * at once stops the controller's player. The player is read from the controller when the callback
 * fires, so if removeView cleared it in between, nothing happens.
 */
package app.watchface.anim;

import android.media.MediaPlayer;

import app.util.ClockLog;
import app.util.LogLevel;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final Mp4AnimationController controller;

    public SeekCompleteListener(Mp4AnimationController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        Mp4AnimationController controller = this.controller;
        controller.getClass();
        ClockLog.logDebugAt("MP4AnimationController", "showVideoThumbnail: onSeekComplete()", LogLevel.IMPORTANT);
        if (controller.mediaPlayer != null) {
            controller.mediaPlayer.start();
            controller.mediaPlayer.stop();
        }
    }
}
