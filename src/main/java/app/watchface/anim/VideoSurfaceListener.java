/*
 * When the TextureView's surface becomes available, opens the cached video named by
 * controller.getAnimationName and, only if the controller has no player yet, builds a MediaPlayer
 * on that surface and stores it in controller.mediaPlayer. With immediately true it seeks near the
 * end and leaves SeekCompleteListener to show that frame; otherwise it starts playback. Any
 * failure is logged, and a player built here is then released. The other callbacks do nothing.
 */
package app.watchface.anim;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.ParcelFileDescriptor;
import android.view.Surface;
import android.view.TextureView;

import app.welvavik.keyguard.WallpaperResourceReader;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final Mp4AnimationController controller;

    public final boolean immediately;

    public final TextureView textureView;

    public VideoSurfaceListener(Mp4AnimationController controller, boolean immediately, TextureView textureView) {
        this.controller = controller;
        this.immediately = immediately;
        this.textureView = textureView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        boolean immediately = this.immediately;
        ClockLog.logDebugAt("MP4AnimationController", "onSurfaceTextureAvailable: immediately=" + immediately, LogLevel.IMPORTANT);

        if (ClockPackUtils.isRtlLayout(controller.context) && controller.rotateForRtl) {
            ClockLog.logInfo("MP4AnimationController", "onSurfaceTextureAvailable: rotate textureView to support RTL");
            // Mirrors the view horizontally only when the layout is right-to-left and rotateForRtl
            // is set.
            textureView.setRotationY(180F);
        }

        Surface surface2 = new Surface(surface);
        MediaPlayer created = null;

        // The reader is created once and kept on the controller for later surfaces.
        if (controller.resourceReader == null) {
            controller.resourceReader = new WallpaperResourceReader(controller.context);
        }

        // The descriptor is closed when the block exits, whether or not preparation succeeded.
        try (ParcelFileDescriptor open = ParcelFileDescriptor.open(
                controller.resourceReader.getCacheFile(controller.getAnimationName()), ParcelFileDescriptor.MODE_READ_ONLY)) {
            // When a player already exists nothing is set up, and the new Surface is released
            // further down.
            if (controller.mediaPlayer == null) {
                controller.mediaPlayer = created = new MediaPlayer();
                controller.mediaPlayer.setDataSource(open.getFileDescriptor());
                controller.mediaPlayer.setSurface(surface2);
                controller.mediaPlayer.setLooping(false);
                controller.mediaPlayer.prepare();

                if (immediately) {
                    // Seek close to the end so a still frame is shown as the thumbnail
                    int duration = controller.mediaPlayer.getDuration();
                    // A 10000 ms video seeks to 9000 ms; SEEK_CLOSEST picks the nearest frame
                    // rather than a sync frame.
                    controller.mediaPlayer.seekTo((long) (duration * 0.9), MediaPlayer.SEEK_CLOSEST);
                    controller.mediaPlayer.setOnSeekCompleteListener(new app.watchface.anim.SeekCompleteListener(controller));
                } else {
                    controller.mediaPlayer.start();
                }

                controller.onVideoStarted(true);
            }
        } catch (Exception e) {
          // Failures are logged and a player built here is released; onVideoStarted is not called.
          ClockLog.logError("MP4AnimationController", e.toString());
          if (created != null && controller.mediaPlayer == created) {
              created.release();
              controller.mediaPlayer = null;
          }
        }

        // The Surface is kept only while the player built here still holds it; an existing player,
        // a failure or a player replaced meanwhile all release it.
        if (created == null || controller.mediaPlayer != created) {
            surface2.release();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves release of the SurfaceTexture to the app rather than to the
        // TextureView.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}
