/*
 * Base for controllers that play an MP4 from the resource cache on a TextureView in
 * videoContainer, with thumbnailContainer faded over it. updateVideoView chooses one path: a
 * blocked preview fades the thumbnail out at once, disallowed animation builds a still frame and
 * shows the thumbnail, suspension fades the thumbnail out, and otherwise the video plays while the
 * thumbnail fades in. playVideoView first drops any player through removeView, and
 * VideoSurfaceListener then creates the player once the surface exists; subclasses name the file
 * through getAnimationName.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.welvavik.keyguard.WallpaperResourceReader;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.clockpack.plugins.Category;

public abstract class Mp4AnimationController extends AbsClockAnimationController {
    public boolean rotateForRtl;
    public boolean suspended2;
    /**
     * Set by VideoSurfaceListener, then stopped and released by removeView.
     */
    public MediaPlayer mediaPlayer;
    public FrameLayout videoContainer;
    public FrameLayout thumbnailContainer;
    public WallpaperResourceReader resourceReader;
    public boolean editorThumbnailMode;

    public Mp4AnimationController(boolean suspended) {
        super(suspended);
        this.suspended2 = false;
        ClockLog.logDebugAt("MP4AnimationController", "MP4AnimationController: ", LogLevel.IMPORTANT);
    }

    public abstract String getAnimationName();

    public final void hideThumbnail(boolean immediately) {
        startFadeAnimation(thumbnailContainer, false, new androidx.appcompat.widget.e_2(16, this), immediately);
    }

    public void initResources(Context context, Category category, int clockType, TypedArray typedArray) {
        this.context = context;
        this.categoryInfo = category;
        this.clockType = clockType;
        ClockLog.logDebugAt("MP4AnimationController", "initResources:" + this.clockType, LogLevel.IMPORTANT);
        // Reads attribute index 3 of the styled array, default false; VideoSurfaceListener mirrors
        // the video when it is true and the layout is right-to-left.
        this.rotateForRtl = typedArray.getBoolean(3, false);
    }

    public final void playVideoView(boolean immediately) {
        if (videoContainer== null) {
            return;
        }
        ClockLog.logDebugAt("MP4AnimationController", "playVideoView()", LogLevel.IMPORTANT);
        // The old player must go first, since VideoSurfaceListener builds a player only while
        // mediaPlayer is null.
        removeView();
        TextureView textureView = new TextureView(context);
        textureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this, immediately, textureView));
        videoContainer.addView(textureView);
    }

    public void onReset() {}

    public final void removeView() {
        ClockLog.logDebugAt("MP4AnimationController", "removeView()", LogLevel.IMPORTANT);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (videoContainer != null) {
                videoContainer.removeAllViews();
            }
        }
    }

    public void onVideoStarted(boolean isStarted) {
    }

    public void updateVideoView() {
        ClockLog.logDebugAt("MP4AnimationController", "updateVideoView: mSuspend=" + suspended + ", mAnimationAllowed=" + animationAllowed, LogLevel.IMPORTANT);
        if (isPreviewBlocked()) {
            hideThumbnail(true);
            return;
        }
        if (!animationAllowed) {
            // With immediately set to true, the listener seeks near the end to show a still frame
            // instead of playing.
            playVideoView(true);
            thumbnailContainer.setVisibility(View.VISIBLE);
            return;
        }
        if(suspended) {
            hideThumbnail(false);
        } else {
            playVideoView(false);
            startFadeAnimation(thumbnailContainer, true, null, false);
        }
    }
}
