/*
 * Video-based clock controller driven by a custom index that arrives in the extra-data bundle
 * under ar_custom_clock_index and goes back out through getExtraData. Until setExtraData supplies
 * the index, it stays at the sentinel -2 and updateVideoView does nothing. Each setExtraData call
 * redraws the view straight away.
 */
package app.watchface.anim;

import android.os.Bundle;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

public final class ArEmojiAnimationController extends Mp4AnimationController {
    /**
     * -2 means no value has arrived yet. Indexes below 1 are the ones for which the video is
     * played.
     */
    public int mCustomIndex = -2;

    public ArEmojiAnimationController(boolean suspended) {
        super(suspended);
        ClockLog.log("AREmojiAnimationController", "AREmojiAnimationController: ", LogLevel.IMPORTANT);
    }

    @Override
    public final Bundle getExtraData(Bundle extData) {
        if (extData == null) {
            return null;
        }
        extData.putInt("ar_custom_clock_index", this.mCustomIndex);
        ClockLog.log("AREmojiAnimationController", "getExtraData: " + this.mCustomIndex, LogLevel.IMPORTANT);
        return extData;
    }

    @Override
    public final void setExtraData(Bundle extData) {
        if (extData == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is missing, so a bundle without it selects the
        // play-video branches.
        this.mCustomIndex = extData.getInt("ar_custom_clock_index");
        ClockLog.log("AREmojiAnimationController", "setExtraData: mCustomIndex=" + this.mCustomIndex, LogLevel.IMPORTANT);
        this.updateVideoView();
    }

    @Override
    public final String getAnimationName() {
        return "sample_video";
    }

    /**
     * Checks run in priority order: a blocked preview hides the thumbnail; disallowed animation
     * either plays the video and shows the container at once (index below 1) or hides it;
     * suspension hides it; otherwise an index below 1 plays the video and fades the thumbnail in.
     * Example: index 0, allowed, not suspended gives playVideoView(false) and then a 100 ms
     * fade-in. Index 3 in the same case changes nothing.
     */
    @Override
    public final void updateVideoView() {
        ClockLog.log("AREmojiAnimationController", "updateVideoView: mSuspend=" + this.suspended + ", mCustomIndex=" + this.mCustomIndex + ", mAnimationAllowed = " + this.animationAllowed, LogLevel.IMPORTANT);
        if (this.mCustomIndex == -2) {
            ClockLog.log("AREmojiAnimationController", "updateVideoView: mCustomIndex is not initialized.", LogLevel.IMPORTANT);
            return;
        }   else if (this.isPreviewBlocked()) {
            this.hideThumbnail(true);
        }   else if (!this.animationAllowed) {
            if (this.mCustomIndex < 1) {
                this.playVideoView(true);
                this.thumbnailContainer.setVisibility(View.VISIBLE);
            }   else {
                this.hideThumbnail(true);
            }
        }   else if (this.suspended) {
            this.hideThumbnail(false);
        }   else if (this.mCustomIndex < 1) {
            this.playVideoView(false);
            this.startFadeAnimation(this.thumbnailContainer, true, null, false);
        }
    }
}
