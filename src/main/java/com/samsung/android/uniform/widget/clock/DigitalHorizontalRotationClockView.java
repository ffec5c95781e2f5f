/*
 * Draws a horizontal digital clock inside a container that is turned a quarter turn. The turn is
 * clockwise for right-to-left layouts and counter-clockwise otherwise. setClockMargin stores the
 * margins and then calls applyScalePivot, which uses them and the clockScale recorded by
 * setScaleClock to choose where the time-date container scales from. getClockPositionInfo converts
 * the container's position into the rotated frame through createPositionInfo. onDateRefresh
 * shrinks all clock text when the unconstrained width is larger than clockMaxWidth.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import aod.common.AodCommonUtils;

import app.clock.widget.ClockInfoManager;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;

import java.util.ArrayList;

import util.StringUtils;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public class DigitalHorizontalRotationClockView extends DigitalHorizontalClockView {
    /**
     * Holds 0 when the last setScaleClock call passed 1.0, and otherwise holds that factor.
     */
    public float clockScale;
    /**
     * Stays 0 until setClockMargin runs, and applyScalePivot does nothing while it is 0.
     */
    public int topMargin = 0;
    public int horizontalMargin = 0;
    public ConstraintLayout rotationContainer;

    public DigitalHorizontalRotationClockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The style argument is not used, and the superclass always receives 0, 0.
     */
    public DigitalHorizontalRotationClockView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0, 0);
    }

    @Override
    public final void onDateRefresh() {
        // A clockMaxWidth of 0 means there is no limit to fit, so nothing is scaled.
        if (!e_2.isAodOrLockOrSubLauncher(this.category) || this.clockMaxWidth == 0) {
            return;
        }
        float textSize = this.dateView.getTextSize();
        TextPaint textPaint = new TextPaint();
        textPaint.set(this.dateView.getPaint());
        textPaint.setTextSize(textSize);
        // measure(0, 0) asks for the natural width with no constraint, so the comparison uses the
        // content's full width rather than its current laid-out width.
        this.timeDateContainer.measure(0, 0);
        float measuredWidth = this.timeDateContainer.getMeasuredWidth();
        ClockLog.log(this.tag, "scaleDateView: viewWidth=" + measuredWidth + ", maxWidth=" + this.clockMaxWidth + ", scale=" + getScale(), LogLevel.IMPORTANT);
        float maxWidth = this.clockMaxWidth;
        if (measuredWidth > maxWidth) {
            // The whole clock shrinks by one ratio, time views included, each from its own size.
            // Example: max 300, measured 400, date 40 gives 30 and time 96 gives 72.
            int i2 = (int) (maxWidth / measuredWidth * textSize);
            ClockLog.log(this.tag, "scaleDateView: textSize=" + textSize + "->" + i2, LogLevel.IMPORTANT);
            setTextSizes(i2, this.dateView, this.localDateView);
            setTextSizes((int) (maxWidth / measuredWidth * this.hourView.getTextSize()), this.hourView, this.minuteView, this.hourMinView, this.colonView);
        }
    }

    @Override
    public ArrayList<ClockPositionInfo> getClockPositionInfo() {
        ClockPositionInfo createPositionInfo;
        ArrayList<ClockPositionInfo> arrayList = new ArrayList<>();
        // Categories other than sub-launcher get null, not an empty list. The sub-launcher path
        // returns an empty list only when the container is missing.
        if (!e_2.isSubLauncher(getCategory())) {
            return null;
        }
        Point positionInClockView = getPositionInClockView(this.timeDateContainer, new Point());
        // This is the shift between the unrotated box and the rotated box. For a 400x200 view it
        // is (400-200)/2 = 100 on each axis.
        int width = (getWidth() - getHeight()) / 2;
        if (ClockPackUtils.isRtlLayout(getContext())) {
            View view = this.timeDateContainer;
            if (view == null) {
                return arrayList;
            }
            // For right-to-left layouts the container is turned +90°, so the rotated x comes from
            // the unrotated y, measured from the far edge.
            createPositionInfo = createPositionInfo(getWidth() - this.timeDateContainer.getHeight() - positionInClockView.y - width, positionInClockView.x - width);
        } else {
            View view2 = this.timeDateContainer;
            if (view2 == null) {
                return arrayList;
            }
            // For -90°, x comes from y and y comes from the distance to the bottom. Example: view
            // 400x200, container 120 wide at (30, 50) gives x = 150 and y = 200-120-30+100 = 150.
            createPositionInfo = createPositionInfo(positionInClockView.y + width, getHeight() - this.timeDateContainer.getWidth() - positionInClockView.x + width);
        }
        arrayList.add(createPositionInfo);
        return arrayList;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.rotationContainer = findViewById(R.id.common_rotation_container);
        if (ClockPackUtils.isRtlLayout(getContext())) {
            // rotationContainer must exist in the inflated layout, because it is dereferenced here
            // without a check.
            this.rotationContainer.setRotation(90.0f);
        } else {
            this.rotationContainer.setRotation(-90.0f);
        }
    }

    @Override
    public final void applyScalePivot(int i, ViewGroup viewGroup) {
        if (viewGroup == null || this.timeDateContainer == null || this.subLauncherMarginContainer == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.timeDateContainer.getLayoutParams();
        this.timeDateContainer.measure(0, 0);
        this.subLauncherMarginContainer.measure(0, 0);
        // Both margins stay 0 until setClockMargin stores them, so earlier calls only measure and
        // leave the pivot alone.
        if (this.horizontalMargin == 0 || this.topMargin == 0) {
            return;
        }
        int width = this.subLauncherMarginContainer.getWidth();
        // A width of 0 means the container has not been laid out yet, so a dimension resource is
        // used instead.
        if (width == 0) {
            width = getContext().getResources().getDimensionPixelOffset(R.dimen.b5_cover_height);
        }
        float measuredWidth = this.timeDateContainer.getMeasuredWidth();
        float measuredWidth2 = this.timeDateContainer.getMeasuredWidth() * this.clockScale;
        ClockLog.logInfo(this.tag, StringUtils.newBuilder("setScalePivot : subLauncherWidth ", width, " topMargin: ").append(this.topMargin)
                .append(" horizontalMargin: ").append(this.horizontalMargin).append(" timeDateWidth: ").append(measuredWidth)
                .append(" scaleTimeDateWidth: ").append(measuredWidth2).append(" scale ").append(this.clockScale).toString());
        int i2 = this.topMargin;
        // The measuredWidth != measuredWidth2 test keeps the pivot formula away from a division by
        // zero.
        if (width - i2 < measuredWidth && measuredWidth != measuredWidth2) {
            // Pivot that puts the scaled right edge at the available width
            this.timeDateContainer.setPivotX((width - i2 - measuredWidth2) * measuredWidth / (measuredWidth - measuredWidth2));
            this.timeDateContainer.setPivotY(0.0f);
            this.subLauncherMarginContainer.setGravity(Gravity.START);
            marginLayoutParams.setMarginEnd(0);
            return;
        }
        // When the content fits, the pivot comes from the clock's configured scale pivot. A start
        // gravity replaces it with a fixed pivot code.
        int i3 = ClockInfoManager.getInstance(getContext()).getClockInfo(this.clockType, this.category).getScalePivot();
        if (this.clockGravity == Gravity.START) {
            i3 = 4352;
        }
        this.subLauncherMarginContainer.setGravity(Gravity.END);
        // topMargin is used here as the end margin, which matches how it reduces the available
        // width in the branch above.
        marginLayoutParams.setMarginEnd(this.topMargin);
        AodCommonUtils.setScalePivot(i3, this.timeDateContainer);
    }

    @Override
    public final void setClockMargin(int i, int i2, int i3) {
        if (!e_2.isSubLauncher(this.category)) {
            return;
        }
        // The margins must be stored before applyScalePivot, which returns early while either one
        // is 0.
        this.topMargin = i2;
        this.horizontalMargin = i3;
        setClockGravity(i);
        applyScalePivot(this.clockGravity, this.timeDateContainer);
        ClockLog.logInfo(this.tag, StringUtils.newBuilder("setClockMargin gravity : ", i, " topMargin : ", i2, " horizontalMargin : ").append(i3)
                .toString());
        e_2.applyGroupMargins(i, i2, i3, this.subLauncherMarginContainer, this.timeDateContainer, this.clockType);
    }

    @Override
    public final void setScaleClock(float f, int i) {
        // 0 marks the unscaled case. applyScalePivot then treats the scaled width as 0.
        this.clockScale = 0.0f;
        if (f != 1.0f) {
            this.clockScale = f;
        }
        super.setScaleClock(f, i);
    }

    public final ClockPositionInfo createPositionInfo(int i, int i2) {
        ClockPositionInfo clockPositionInfo = new ClockPositionInfo();
        clockPositionInfo.setX(i);
        clockPositionInfo.setY(i2);
        // Width and height are swapped because the container is shown turned a quarter turn.
        clockPositionInfo.setWidth(this.timeDateContainer.getHeight());
        clockPositionInfo.setHeight(this.timeDateContainer.getWidth());
        clockPositionInfo.setType(2);
        clockPositionInfo.setTargetView(this.timeDateContainer);
        clockPositionInfo.setEditable(isNormalClockType());
        ClockLog.log(this.tag, "getClockPositionInfo : " + clockPositionInfo, LogLevel.IMPORTANT);
        return clockPositionInfo;
    }
}
