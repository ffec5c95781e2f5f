/*
 * Shows a digital clock whose minute digits take a colour from a resource list and whose hour
 * digits take a fixed tint. Four shadow images follow the current digits through mask drawables.
 * onFinishInflate looks up the shadow and dim views and caches the colour list, then calls
 * refreshColor, which needs those views already found. Suspend changes and extras from
 * setExtraData run refreshColor again, and each run draws a new random colour index that differs
 * from the last one. A preview index read from "active_color_index" overrides the random one, and
 * getExtraData writes it back under that key.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import battery.ui.BatteryLevelView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import datetime.DateTimeInfo;

import app.clock.display.DigitClockView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public class DigitalWatchfaceActiveBridaVelView extends DigitClockView {
    /**
     * Shadow digit images; onFinishInflate tints them once with a fixed colour and onTimeChanged
     * swaps their mask drawables.
     */
    public ImageView hour10thShadow;
    public ImageView hour1thShadow;
    public ImageView min10thShadow;
    public ImageView min1thShadow;
    public ImageView subClockActiveDim;

    public int mColorCount;
    /**
     * A value of -1 means no preview, and any value of 0 or more wins in getCurrentIndex;
     * setExtraData puts it back to -1 when it points past the colour list.
     */
    public int mPreviewColorIndex = -1;
    /**
     * Starts at -1, so the first getNewIndex call excludes no real index.
     */
    public int mColorIndex = -1;
    public int[] mColorList;

    /**
     * Mask drawables indexed by digit value, so digit d selects entry d, from 0 to 9.
     */
    public final Integer[] digitMaskIds = new Integer[]{
            R.drawable.sub_clockstyle_digital_image_active_0_mask,
            R.drawable.sub_clockstyle_digital_image_active_1_mask,
            R.drawable.sub_clockstyle_digital_image_active_2_mask,
            R.drawable.sub_clockstyle_digital_image_active_3_mask,
            R.drawable.sub_clockstyle_digital_image_active_4_mask,
            R.drawable.sub_clockstyle_digital_image_active_5_mask,
            R.drawable.sub_clockstyle_digital_image_active_6_mask,
            R.drawable.sub_clockstyle_digital_image_active_7_mask,
            R.drawable.sub_clockstyle_digital_image_active_8_mask,
            R.drawable.sub_clockstyle_digital_image_active_9_mask};

    public DigitalWatchfaceActiveBridaVelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is not passed on to the superclass.
     */
    public DigitalWatchfaceActiveBridaVelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        this.hour10thShadow = findViewById(R.id.common_hour10th_shadow);
        this.hour1thShadow = findViewById(R.id.common_hour1th_shadow);
        this.min10thShadow = findViewById(R.id.common_min10th_shadow);
        this.min1thShadow = findViewById(R.id.common_min1th_shadow);

        this.subClockActiveDim = findViewById(R.id.sub_clock_active_dim);
        this.mColorList = getContext().getResources().getIntArray(R.array.watchface_color_list_active);
        this.mColorCount = this.mColorList.length;

        ClockPackUtils.setImageTint(-16777216, this.hour10thShadow, this.hour1thShadow, this.min10thShadow, this.min1thShadow);
        // refreshColor touches subClockActiveDim and mColorList, so it must come after the lookups
        // above.
        refreshColor(this.suspended);
    }

    @Override
    public final void onSuspendStateChanged(boolean isSuspend) {
        super.onSuspendStateChanged(isSuspend);
        refreshColor(isSuspend);
        ClockLog.log("DigitalWatchfaceActiveBridaVelView", "onSuspendStateChanged :" + isSuspend, LogLevel.IMPORTANT);
    }

    @Override
    public void setExtraData(Bundle extras) {
        if (extras != null) {
            this.mPreviewColorIndex = extras.getInt("active_color_index", -1);
            // Checks the resolved index rather than the raw extra: with 8 colours, an extra of 10
            // gives 10 >= 8 and the preview goes back to -1.
            if (getCurrentIndex() >= this.mColorCount) {
                this.mPreviewColorIndex = -1;
            }
            refreshColor(this.suspended);
            ClockLog.log("DigitalWatchfaceActiveBridaVelView", "setExtraData: " + getCurrentIndex(), LogLevel.IMPORTANT);
        }
    }

    @Override
    public final Bundle getExtraData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.putInt("active_color_index", getCurrentIndex());
        ClockLog.log("DigitalWatchfaceActiveBridaVelView", "getExtraData: " + getCurrentIndex(), LogLevel.IMPORTANT);
        return bundle;
    }

    // A preview index takes precedence; without animation the fixed index 21 is used.
    private int getCurrentIndex() {
        if (this.mPreviewColorIndex >= 0) {
            return this.mPreviewColorIndex;
        }
        return isAnimationAllowed() ? this.mColorIndex : 21;
    }

    // Draws random indices until one differs from the previous index.
    public final int getNewIndex(int count, int data) {
        // Scales Math.random to 0..99999 and takes it modulo count, which gives 0..count-1; with
        // count 8, a draw of 0.12345 gives 12345 % 8 = 1.
        int rand = ((int) (Math.random() * 100000.0d)) % count;
        ClockLog.log("DigitalWatchfaceActiveBridaVelView", "getNewIndex: " + rand + "/" + count, LogLevel.IMPORTANT);
        if (data == rand) {
            return getNewIndex(count, data);
        }
        return rand;
    }

    public final void refreshColor(boolean isSuspend) {
        // When awake, or when animation is off, a new colour is drawn: minutes get the list colour
        // at getCurrentIndex, hours get a fixed tint, and the dim layer is shown. Without
        // animation the index is 21, so the list then needs more than 21 entries.
        if (!isSuspend || !isAnimationAllowed()) {
            this.mColorIndex = getNewIndex(this.mColorCount, this.mColorIndex);
            ClockLog.log("DigitalWatchfaceActiveBridaVelView", "refreshColor: mColorIndex=" + this.mColorIndex + " mPreviewColorIndex=" + this.mPreviewColorIndex, LogLevel.IMPORTANT);
            ClockPackUtils.setImageTint(this.mColorList[getCurrentIndex()], this.minuteTensView, this.minuteOnesView);
            ClockPackUtils.setImageTint(-1, this.hourTensView, this.hourOnesView);
            this.subClockActiveDim.setVisibility(View.VISIBLE);
            return;
        }
        // Suspended with animation allowed: all four digits share one fixed tint, the dim layer is
        // hidden and mColorIndex keeps its value.
        ClockPackUtils.setImageTint(-3947581, this.hourTensView, this.hourOnesView, this.minuteTensView, this.minuteOnesView);
        this.subClockActiveDim.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTime) {
        super.onTimeChanged(dateTime);
        if (dateTime == null) {
            ClockLog.logError(tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }
        int hour = Integer.valueOf(dateTime.hour).intValue();
        int min = Integer.valueOf(dateTime.minute).intValue();

        ClockLog.logInfo(tag, "onTimeChanged() hour = " + hour + ", min = " + min);
        // Each shadow picks its mask by digit value; at 14:37 the masks for 1, 4, 3 and 7 are
        // used.
        updateDigitResource(this.hour10thShadow, hour / 10, this.digitMaskIds);
        setDigitResource(this.hour1thShadow, hour % 10, this.digitMaskIds);
        setDigitResource(this.min10thShadow, min / 10, this.digitMaskIds);
        setDigitResource(this.min1thShadow, min % 10, this.digitMaskIds);

        requestLayout();
    }

    @Override
    public final void onTransitionUpdate(PaletteItem oldItem, PaletteItem newItem, PaletteItem dstItem, float moveRatio) {
        // Only the battery view follows the palette transition; the digit tints set by
        // refreshColor stay as they are.
        int lastColor = dstItem.getLastColor();
        BatteryLevelView batteryView = this.batteryView;
        if (batteryView != null) {
            batteryView.setColor(lastColor);
        }
    }
}
