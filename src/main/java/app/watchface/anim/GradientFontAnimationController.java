/*
 * Picks an MP4 clip by color and hour for a gradient-font face: each hour change asks onReset for
 * a color, unless a preview index from the bundle fixes it, and restarts playback.
 * getAnimationName builds the clip name from the color, an optional background suffix and the
 * 12-hour clock hour, and onVideoStarted fills the thumbnail background when the background
 * variant plays. setExtraData and getExtraData exchange the color and background indexes.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.graphics.Color;

import app.util.ClockLog;
import app.util.LogLevel;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import datetime.DateTimeInfo;
import util.StringUtils;

import java.util.Locale;

public final class GradientFontAnimationController extends Mp4AnimationController {
    /**
     * Clip name prefixes, one per color; their count sets colorCount.
     */
    public String[] animationNames;
    /**
     * Thumbnail background colors, indexed by the same color index as animationNames.
     */
    public int[] bgColors;
    public int colorCount;
    /**
     * Last hour seen by applyParams; -1 until the first time update, and until then
     * getAnimationName returns null.
     */
    public int lastHour = -1;
    /**
     * Preview color from the bundle; a negative value means randomColorIndex is used instead.
     */
    public int colorIndex = 1;
    /**
     * -1 selects the background variant of each clip.
     */
    public int backgroundIndex = 0;
    public int randomColorIndex;

    public GradientFontAnimationController(boolean suspended) {
        super(suspended);
        ClockLog.log(
            "WatchfaceGradientFontAnimationController",
            "WatchfaceGradientFontAnimationController: ",
            LogLevel.IMPORTANT
        );
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        if (bundle == null) return null;
        int i = getCurrentColorIndex();
        bundle.putInt("gradient_font_color_index", i);
        bundle.putInt("gradient_font_background_index", this.backgroundIndex);
        ClockLog.log(
            "WatchfaceGradientFontAnimationController",
            "getExtraData: " + i + ", " + this.backgroundIndex,
            LogLevel.IMPORTANT
        );
        return bundle;
    }

    @Override
    public final void applyParams(DateTimeInfo dateTimeInfo) {
        if (dateTimeInfo == null) return;
        String hour = dateTimeInfo.hour;
        int i = Integer.parseInt(hour);
        // Acts only on the first update or a changed hour, so repeated ticks within an hour do not
        // restart the clip.
        if (this.lastHour == -1 || i != this.lastHour) {
            ClockLog.log(
                "WatchfaceGradientFontAnimationController",
                StringUtils.concat("onTimeChanged: hour to ", hour),
                LogLevel.IMPORTANT
            );
            this.lastHour = i;
            onReset();
            // While suspended2 is set only the color is picked again; playback is not started.
            if (!this.suspended2) {
                playVideoView(!this.animationAllowed);
            }
        }
    }

    @Override
    public final void setExtraData(Bundle bundle) {
        if (bundle == null) return;
        this.colorIndex = bundle.getInt("gradient_font_color_index", 1);
        this.backgroundIndex = bundle.getInt("gradient_font_background_index", 0);
        // An out-of-range preview becomes -1 so onReset picks the color; with 4 colors, index 4
        // becomes -1.
        if (this.colorIndex >= this.colorCount) {
            this.colorIndex = -1;
        }
        ClockLog.log(
            "WatchfaceGradientFontAnimationController",
            "setExtraData: colorIndex = " + this.colorIndex + ", backgroundIndex = " + this.backgroundIndex,
            LogLevel.IMPORTANT
        );
        onReset();
        updateVideoView();
    }

    @Override
    public final String getAnimationName() {
        if (this.lastHour < 0) {
            ClockLog.log(
                "WatchfaceGradientFontAnimationController",
                "getMP4ResName: DateTime is not initialized",
                LogLevel.IMPORTANT
            );
            return null;
        }
        // Maps to a 12-hour clock with 12 in place of 0: hour 15 gives 03, and hours 0 and 12 give
        // 12.
        int i = this.lastHour % 12;
        if (i == 0) {
            i = 12;
        }
        String format = String.format(Locale.ENGLISH, "%02d", new Object[]{ Integer.valueOf(i) });
        int colorIndex = getColorIndex();
        String str = this.backgroundIndex == -1 ? "_bg" : "";
        ClockLog.log(
            "WatchfaceGradientFontAnimationController",
            "getMP4ResName: color = " + colorIndex + ", hour = " + format + ", background = " + this.backgroundIndex,
            LogLevel.IMPORTANT
        );
        // For hour 15, the background variant and color 2 the name is animationNames[2] followed
        // by _bg_03.
        return this.animationNames[colorIndex] + str + "_" + format;
    }

    @Override
    public final void initResources(Context context, Category categoryInfo, int clockType, TypedArray typedArray) {
        super.initResources(context, categoryInfo, clockType, typedArray);
        ClockLog.log(
            "WatchfaceGradientFontAnimationController",
            "initResources:" + this.clockType,
            LogLevel.IMPORTANT
        );
        String[] stringArray = context.getResources().getStringArray(R.array.watchface_animation_list_gradient_font);
        this.animationNames = stringArray;
        // If the array is missing, colorCount keeps its old value.
        if (stringArray != null) {
            this.colorCount = stringArray.length;
        }
        this.bgColors = context.getResources().getIntArray(R.array.watchface_bg_color_list_gradient_font);
    }

    @Override
    public final void onReset() {
        // A preview color leaves randomColorIndex untouched.
        if (this.colorIndex >= 0) {
            int currentColorIndex = getCurrentColorIndex();
            ClockLog.log(
                "WatchfaceGradientFontAnimationController",
                "refreshColorIndex: show with preview index " + currentColorIndex,
                LogLevel.IMPORTANT
            );
            return;
        }
        this.randomColorIndex = getNewIndex(this.colorCount, this.randomColorIndex);
        ClockLog.log(
            "WatchfaceGradientFontAnimationController",
            "refreshColorIndex: " + this.randomColorIndex,
            LogLevel.IMPORTANT
        );
    }

    @Override
    public final void onVideoStarted(boolean isStarted) {
        // Only a started clip in the background variant gets a solid color behind it; otherwise
        // the thumbnail container is made transparent.
        if (!isStarted || this.backgroundIndex != -1) {
            this.thumbnailContainer.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        int colorIndex = getColorIndex();
        this.thumbnailContainer.setBackgroundColor(this.bgColors[colorIndex]);
    }

    /**
     * Gives the same result as getCurrentColorIndex; only the preview case is logged.
     */
    public final int getColorIndex() {
        if (this.colorIndex >= 0) {
            ClockLog.log(
                "WatchfaceGradientFontAnimationController",
                "getColorIndex: PreviewColor=" + this.colorIndex,
                LogLevel.IMPORTANT
            );
        }
        return getCurrentColorIndex();
    }

    public final int getCurrentColorIndex() {
        // With animation not allowed and no preview, color 1 is used. A preview inside [0,
        // colorCount) wins; otherwise the color from the last onReset applies.
        if (!this.animationAllowed && this.colorIndex < 0) {
            return 1;
        }
        int colorIndex = this.colorIndex;
        if (colorIndex >= 0 && colorIndex < this.colorCount) {
            return colorIndex;
        }
        return this.randomColorIndex;
    }
}
