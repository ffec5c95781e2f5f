/*
 * Draws a vertical digital clock with hour, minute and am/pm text views. When the hour or minute
 * view is a GradeStateAnimTextView, onFinishInflate gathers all three into gradeTextViews. Dozing
 * changes then move those views between the AOD and cover-lock states, and colors are applied to
 * whichever of those states is current. onTimeChanged fills in the text and then recomputes the
 * scale pivot. applyScaleMode stores its request while the view is detached, and
 * onAttachedToWindow replays it.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.State;
import app.anim.StateAnimTextView;

import battery.ui.BatteryLevelView;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.uniform.widget.text.GradeStateAnimTextView;

import datetime.DateTimeInfo;

import display.DisplayUtils;

import app.clock.ext.ScaleModeExtension;

import java.util.ArrayList;
import java.util.Iterator;

import viewpager.ScaleParam;

import util.StringUtils;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import app.clock.display.WeatherClockView;

public class DigitalVerticalClockView extends WeatherClockView implements ScaleModeExtension {
    public TextView ampmView;
    /**
     * Holds the last weight passed to onFontChanged. onDozingChanged reads it.
     */
    public int fontWeight;
    public TextView hourView;
    public TextView minuteView;
    public int pendingGravity;
    /**
     * Only the most recent deferred scale request is kept, because each detached call overwrites
     * these fields.
     */
    public ScaleParam pendingScaleInfo;
    public LinearLayout subLauncherMarginContainer;
    public LinearLayout timeDateLayout;
    public LinearLayout verticalContainer;
    /**
     * Holds the hour, minute and am/pm views in that order, when they are grade views. Entries can
     * be null, so every loop skips null.
     */
    public final ArrayList gradeTextViews = new ArrayList();
    public boolean pendingScaleUpdate = false;

    public DigitalVerticalClockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DigitalVerticalClockView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0, 0);
    }

    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();
        DisplayUtils.getInstance().updateConfiguration(getContext().getResources().getConfiguration());
        if (this.dozing && !FontType.isSpecialFontCode(this.fontWeight)) {
            Math.abs(1544803905);
        }
        // Dozing selects the AOD state, and otherwise the cover-lock state.
        State state = this.dozing ? StateAnimTextView.STATE_AOD : StateAnimTextView.STATE_COVER_LOCK;
        Iterator it = this.gradeTextViews.iterator();
        while (it.hasNext()) {
            GradeStateAnimTextView gradeStateAnimTextView = (GradeStateAnimTextView) it.next();
            if (gradeStateAnimTextView != null) {
                gradeStateAnimTextView.startTransition(state);
            }
        }
    }

    @Override
    public void applyShadowStyle(ShadowStyle shadowStyle) {
        super.applyShadowStyle(shadowStyle);
        // A shadow color of 0 removes the shadow rather than drawing a transparent one.
        if (shadowStyle.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.hourView, this.minuteView, this.ampmView);
        } else {
            ClockPackUtils.setTextShadow(shadowStyle, this.hourView, this.minuteView, this.ampmView);
        }
    }

    @Override
    public void applyColor(int i) {
        super.applyColor(i);
        // With no grade views, plain text colors are set directly.
        if (this.gradeTextViews.isEmpty()) {
            setTextColors(i, this.hourView, this.minuteView, this.ampmView);
            return;
        }
        // Only the color of the current state is changed. The other state keeps its earlier color
        // until applyColor runs again in that state.
        if (this.dozing) {
            Iterator it = this.gradeTextViews.iterator();
            while (it.hasNext()) {
                GradeStateAnimTextView gradeStateAnimTextView = (GradeStateAnimTextView) it.next();
                State state = StateAnimTextView.STATE_AOD;
                if (gradeStateAnimTextView != null) {
                    gradeStateAnimTextView.setStateTextColor(state, i);
                }
            }
            return;
        }
        Iterator it2 = this.gradeTextViews.iterator();
        while (it2.hasNext()) {
            GradeStateAnimTextView gradeStateAnimTextView2 = (GradeStateAnimTextView) it2.next();
            State state2 = StateAnimTextView.STATE_COVER_LOCK;
            if (gradeStateAnimTextView2 != null) {
                gradeStateAnimTextView2.setStateTextColor(state2, i);
            }
        }
    }

    @Override
    public final void onFontChanged(int i, String str) {
        this.fontWeight = i;
        // Weight 700 loads the system typeface by the given name. Other weights go through
        // fixFontType.
        if (i == 700) {
            fixTypeface(FontType.getSystemTypeface(getContext(), str), this.hourView, this.minuteView, this.ampmView);
        } else {
            fixFontType(i, this.hourView, this.minuteView, this.ampmView);
        }
    }

    @Override
    public int getHourDigitSize() {
        TextView textView = this.hourView;
        if (textView != null) {
            CharSequence text = textView.getText();
            // Returns the number of characters in the hour text, such as 1 for "9" and 2 for "12",
            // or 0 when the view or its text is missing.
            if (!TextUtils.isEmpty(text)) {
                return text.length();
            }
        }
        return 0;
    }

    @Override
    public View getScalableContentView() {
        return this.verticalContainer;
    }

    @Override
    public void onTransitionUpdate(PaletteItem paletteItem, PaletteItem paletteItem2, PaletteItem paletteItem3, float f) {
        // The last color of the third palette item is passed to the battery view.
        setTimeColor(paletteItem3.getLastColor());
        applyPaletteToViews(paletteItem3, this.hourView, this.minuteView, this.ampmView);
    }

    @Override
    public void onTimeChanged(DateTimeInfo dateTimeInfo) {
        // A null DateTimeInfo is logged and the superclass is not called.
        if (dateTimeInfo == null) {
            ClockLog.logError(this.tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }
        String str = dateTimeInfo.timeZone;
        // Updates for a different time zone skip the text views but still reach the superclass and
        // the pivot update.
        if (str == null || str.equals(this.timeZone)) {
            if (this.ampmView != null) {
                String str2 = dateTimeInfo.amPm;
                // An empty am/pm string hides the view. Otherwise the view follows the current
                // time visibility.
                if (str2.isEmpty()) {
                    this.ampmView.setVisibility(View.GONE);
                } else {
                    this.ampmView.setVisibility(this.timeVisibility);
                    this.ampmView.setText(str2);
                }
            }
            TextView textView = this.hourView;
            if (textView != null) {
                ClockPackUtils.setAccessibilityDelegates(textView);
                this.hourView.setText(dateTimeInfo.hour);
            }
            TextView textView2 = this.minuteView;
            if (textView2 != null) {
                ClockPackUtils.setAccessibilityDelegates(textView2);
                this.minuteView.setText(dateTimeInfo.minute);
            }
            // No content description is set in the AOD category.
            if (this.verticalContainer != null && getCategory() != Category.AOD) {
                this.verticalContainer.setContentDescription(dateTimeInfo.getDescription());
            }
        }
        super.onTimeChanged(dateTimeInfo);
        // The pivot is recomputed after every time update because the text width may have changed.
        applyScalePivot(this.clockGravity, this.timeDateLayout);
    }

    @Override
    public final void applyScaleMode(int i, ScaleParam scaleParam) {
        // While the view is detached, the request is stored and replayed from onAttachedToWindow.
        if (!isAttachedToWindow()) {
            ClockLog.log(this.tag, "updateScaleMode: need to scale later", LogLevel.IMPORTANT);
            this.pendingScaleUpdate = true;
            this.pendingScaleInfo = scaleParam;
            this.pendingGravity = i;
            return;
        }
        executeScaleLogic(this, i, scaleParam, this.tag);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.pendingScaleUpdate) {
            // The flag is cleared first. The view is now attached, so applyScaleMode runs the
            // scale logic directly instead of deferring again.
            this.pendingScaleUpdate = false;
            applyScaleMode(this.pendingGravity, this.pendingScaleInfo);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.verticalContainer = findViewById(R.id.common_digital_vertical_clock_container);
        // Either the hour or the minute view being a grade view enables the grade-view path, and
        // all three ids are then cast and added.
        if ((findViewById(R.id.common_hour) instanceof GradeStateAnimTextView) || (findViewById(R.id.common_minute) instanceof GradeStateAnimTextView)) {
            this.gradeTextViews.add((GradeStateAnimTextView) findViewById(R.id.common_hour));
            this.gradeTextViews.add((GradeStateAnimTextView) findViewById(R.id.common_minute));
            this.gradeTextViews.add((GradeStateAnimTextView) findViewById(R.id.common_ampm));
            Iterator it = this.gradeTextViews.iterator();
            while (it.hasNext()) {
                GradeStateAnimTextView gradeStateAnimTextView = (GradeStateAnimTextView) it.next();
                State state = StateAnimTextView.STATE_COVER_LOCK;
                if (gradeStateAnimTextView != null) {
                    // Grade views start in the cover-lock state until the first dozing change.
                    gradeStateAnimTextView.setState(state);
                }
            }
        }
        // These fields are assigned after the grade-view setup, which looks the views up on its
        // own.
        this.timeDateLayout = findViewById(R.id.common_time_date_container);
        this.hourView = findViewById(R.id.common_hour);
        this.minuteView = findViewById(R.id.common_minute);
        this.ampmView = findViewById(R.id.common_ampm);
        this.subLauncherMarginContainer = findViewById(R.id.common_sub_launcher_margin_container);
    }

    public void setTimeColor(int i) {
        BatteryLevelView batteryLevelView = this.batteryView;
        // The color is forwarded only when a battery view is present.
        if (batteryLevelView != null) {
            batteryLevelView.onLevelChanged(i);
        }
    }

    @Override
    public void setAntiScreenBurnIn(boolean z) {
        // A repeated value does nothing, so the alpha is not reset.
        if (z == this.antiScreenBurnIn) {
            return;
        }
        super.setAntiScreenBurnIn(z);
        // With high text contrast, the alpha is the base gray level over 255. For example, 204
        // gives 0.8. Otherwise the alpha is fully opaque.
        setViewsAlpha(ClockPackUtils.isHighTextContrastEnabled(getContext()) ? getBaseGrayLevel() / 255.0f : 1.0f, this.hourView, this.minuteView, this.ampmView);
    }

    @Override
    public void setClockGravity(int i) {
        // Stores the gravity and sets it on the layouts without calling the superclass.
        this.clockGravity = i;
        ClockPackUtils.setLinearGravity(i, this.timeDateLayout, this.dateContainer);
    }

    @Override
    public final void setClockMargin(int i, int i2, int i3) {
        // Only the sub-launcher category takes margins here, and the scale pivot is not recomputed
        // afterwards.
        if (!e_2.isSubLauncher(this.category)) {
            return;
        }
        ClockLog.logInfo(this.tag, StringUtils.newBuilder("setClockMargin gravity : ", i, " topMargin : ", i2, " horizontalMargin : ").append(i3)
                .toString());
        setClockGravity(i);
        e_2.applyGroupMargins(i, i2, i3, this.subLauncherMarginContainer, this.timeDateLayout, this.clockType);
    }

    @Override
    public void setTimeVisibility(int i) {
        super.setTimeVisibility(i);
        TextView textView = this.hourView;
        // Each of the three views is updated only if it exists.
        if (textView != null) {
            textView.setVisibility(i);
        }
        TextView textView2 = this.minuteView;
        if (textView2 != null) {
            textView2.setVisibility(i);
        }
        TextView textView3 = this.ampmView;
        if (textView3 != null) {
            textView3.setVisibility(i);
        }
    }
}
