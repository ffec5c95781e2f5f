/*
 * Plays big hour-digit Lottie animations and tints them with one of a list of colors.
 * initResources loads a bouncing animation list and a morphing animation list, both indexed by
 * hour mod 12. It also loads customColors and builds one SRC_ATOP color filter per color in the
 * same order, so the two lists share indexes. applyParams follows the hour. The first hour
 * initializes and refreshes, while a later changed hour switches to the morphing resource, and
 * both paths end in playAnimation. The color index is traded through the "big_number_color_index"
 * bundle key, and onAnimationStopped applies the chosen filter to the animation.
 */
package app.watchface.anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import datetime.DateTimeInfo;
import util.StringUtils;

import java.util.ArrayList;

public final class BigNumberAnimationController extends JsonAnimationController {
    /**
     * Stays at -1 until the first applyParams call; while it is -1, getJsonResName returns null.
     */
    public int hour = -1;
    /**
     * The rotating color, used when there is no preview. onColorChanged advances it through
     * getNewIndex over the filter count.
     */
    public int defaultColorIndex = 1;
    /**
     * The preview color from setExtraData. Any negative value means no preview.
     */
    public int colorIndex = -1;
    public String[] morphingResNames;
    public final ArrayList colorFilters = new ArrayList();

    public BigNumberAnimationController(boolean suspended) {
        super(suspended);
        ClockLog.log("WatchfaceBigNumberAnimationController", "WatchfaceJSONAnimationController: ", LogLevel.IMPORTANT);
    }

    public final int getColorIndex() {
        // With animation off and no preview, the first color is used.
        if (!animationAllowed && colorIndex < 0) {
            return 0;
        }
        int i2 = colorIndex;
        // Out-of-range values fall back to the rotating default. For example, with 4 colors a
        // colorIndex of -1 gives defaultColorIndex.
        return (i2 < 0 || i2 >= customColors.length) ? defaultColorIndex : i2;
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        int colorIndex = getColorIndex();
        bundle.putInt("big_number_color_index", colorIndex);
        ClockLog.log("WatchfaceBigNumberAnimationController", "getExtraData: " + colorIndex, LogLevel.IMPORTANT);
        return bundle;
    }

    @Override
    public final void applyParams(DateTimeInfo dateTimeInfo) {
        if (dateTimeInfo == null) {
            return;
        }
        String str = dateTimeInfo.hour;
        // The hour text is parsed as a decimal integer, and Integer.parseInt throws
        // NumberFormatException on anything else.
        int parseInt = Integer.parseInt(str);
        int i = this.hour;
        if (i == -1) {
            this.hour = parseInt;
            ClockLog.log("WatchfaceBigNumberAnimationController", StringUtils.concat("onTimeChanged: init hour to ", str), LogLevel.IMPORTANT);
            onColorChanged();
            refreshAnimation();
        } else if (parseInt == i) {
            return;
        } else {
            this.hour = parseInt;
            ClockLog.log("WatchfaceBigNumberAnimationController", StringUtils.concat("onTimeChanged: morphing hour to ", str), LogLevel.IMPORTANT);
            onColorChanged();
            int i2 = this.hour;
            String morphingResName;
            if (i2 < 0) {
                morphingResName = null;
            } else {
                // For example, hour 13 morphs to entry 1 and hour 0 to entry 0, so only entries 0
                // to 11 are read.
                int morphingIndex = i2 % 12;
                ClockLog.log("WatchfaceBigNumberAnimationController", "getMorphingResName: morphing to " + morphingIndex, LogLevel.IMPORTANT);
                morphingResName = morphingResNames[morphingIndex];
            }
            setAnimationResource(morphingResName);
        }
        playAnimation(!animationAllowed);
    }

    @Override
    public final void setExtraData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int i = bundle.getInt("big_number_color_index", -1);
        colorIndex = i;
        // An index past the color list is reset to -1, so getColorIndex uses the rotating default
        // instead.
        if (i >= customColors.length) {
            colorIndex = -1;
        }
        ClockLog.log("WatchfaceBigNumberAnimationController", "setExtraData: " + colorIndex, LogLevel.IMPORTANT);
        onColorChanged();
        updateView();
    }

    @Override
    public final String getJsonResName() {
        int i = this.hour;
        if (i < 0) {
            ClockLog.log("WatchfaceBigNumberAnimationController", "getJsonResName: DateTime is not initialized", LogLevel.IMPORTANT);
            return null;
        }
        // For example, hour 15 plays animationNames[3].
        int i2 = i % 12;
        ClockLog.log("WatchfaceBigNumberAnimationController", CommonUtils.concatInt("getJsonResName: index = ", i2), LogLevel.IMPORTANT);
        return animationNames[i2];
    }

    @Override
    public final void initResources(Context context, Category category, int clockType, TypedArray typedArray) {
        super.initResources(context, category, clockType, typedArray);
        this.animationNames = context.getResources().getStringArray(R.array.watchface_animation_list_typo_num_bouncing);
        this.morphingResNames = context.getResources().getStringArray(R.array.watchface_animation_list_typo_num_morphing);
        this.customColors = context.getResources().getIntArray(R.array.watchface_color_list_typo);
        String[] strArr = this.animationNames;
        if (strArr != null) {
            this.animationCount = strArr.length;
        }
        // Filters are appended in color order, so colorFilters.get(i) tints with customColors[i].
        // getColorIndex indexes both lists.
        for (int i2 : this.customColors) {
            this.colorFilters.add(new PorterDuffColorFilter(i2, PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override // app.watchface.anim.JsonAnimationController
    public final void onColorChanged() {
        StringBuilder sb;
        int i;
        // A preview leaves the rotation alone. Without one, each call (a new hour or setExtraData)
        // moves defaultColorIndex on. The color is only recorded here; it is applied later by
        // onAnimationStopped.
        if (colorIndex >= 0) {
            sb = new StringBuilder("refreshColorIndex: show with preview index ");
            i = getColorIndex();
        } else {
            defaultColorIndex = getNewIndex(colorFilters.size(), defaultColorIndex);
            sb = new StringBuilder("refreshColorIndex: ");
            i = defaultColorIndex;
        }
        sb.append(i);
        ClockLog.log("WatchfaceBigNumberAnimationController", sb.toString(), LogLevel.IMPORTANT);
    }

    @Override
    public final void onAnimationStopped() {
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView == null) {
            return;
        }
        // In a Lottie KeyPath, "**" matches every content nested at any depth under the layer
        // "Shape Layer 1", so the whole shape is tinted.
        KeyPath keyPath = new KeyPath("Shape Layer 1", "**");
        ColorFilter property = LottieProperty.COLOR_FILTER;
        int colorIndex = getColorIndex();
        ClockLog.log("WatchfaceBigNumberAnimationController", "getColorFilter: " + String.format("%X", Integer.valueOf(customColors[colorIndex])), LogLevel.IMPORTANT);
        // getColorIndex yields an in-range preview, the default or 0, and the same index selects
        // the logged color and its matching filter.
        ColorFilter colorFilter = (ColorFilter) this.colorFilters.get(colorIndex);
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);
        lottieAnimationView.addValueCallback(keyPath, property, callback);
        ClockLog.log("WatchfaceBigNumberAnimationController", "setColorFilterIfNeeded: set color index = " + getColorIndex(), LogLevel.IMPORTANT);
    }
}
