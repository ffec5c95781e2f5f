/*
 * Lays out and updates a horizontal digital clock whose time text lives either in separate hour,
 * colon, minute and second views or in combined hour-minute and hour-minute-second views,
 * whichever the inflated layout supplies. onFinishInflate looks the views up once, and later uses
 * mostly null-check them, so any of them may be absent. onTimeChanged writes the time strings,
 * moves the AM/PM label before or after the digits, sets accessibility descriptions and then calls
 * the base class; onTimeRefresh and onDateRefresh shrink text that would exceed clockMaxWidth.
 * Color, shadow, alpha, font and visibility setters fan out to the same text views, while
 * grade-animated text views switch between cover-lock and AOD states when dozing changes.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.anim.State;
import app.anim.StateAnimTextView;

import app.clock.display.WeatherClockView;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.widget.text.GradeStateAnimTextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;


import display.DisplayUtils;

import app.clock.ext.ScaleModeExtension;

import app.res.AttrIds;

import viewpager.ScaleParam;

import app.common.util.CommonUtils;

import datetime.DateTimeInfo;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import sem.SemTypeface;

public class DigitalHorizontalClockView extends WeatherClockView implements ScaleModeExtension {
    /**
     * Filled in onFinishInflate only when the hour, hour-minute or hour-minute-second view is a
     * GradeStateAnimTextView; ids missing from the layout add null entries, which every loop over
     * the list skips. Whether the list is empty picks the coloring path in applyColor.
     */
    public final ArrayList<GradeStateAnimTextView> gradeTextViews = new ArrayList<>();

    public TextView hourView;
    public TextView colonView;
    public TextView minuteView;
    public TextView secColonView;
    public TextView secondView;
    public TextView hourMinView;
    public TextView hourMinSecView;
    public TextView ampmView;
    public Space ampmDivider;
    /**
     * Last AM/PM order applied to timeArea. It starts false, so the inflated order is left alone
     * until an event first reports AM/PM leading, and views are moved only when the reported order
     * differs from this value.
     */
    public boolean amPmFirst;
    /**
     * Dimension at attribute index 0, or 0 if unset; onTimeRefresh scales it and measures the
     * hour-minute text at that size.
     */
    public final int baseTextSize;

    public LinearLayout dateTimeContainer;
    public ViewGroup timeArea;
    public ViewGroup hourMinArea;
    public LinearLayout subLauncherMarginContainer;

    /**
     * Last weight passed to setFontWeight; onDozingChanged reads it.
     */
    public int fontWeight;
    /**
     * Together with isDefaultFontStyle, seeded in the constructor so onConfigurationChanged can
     * tell whether the display type or the default-font state actually changed.
     */
    public int displayType;
    public boolean isDefaultFontStyle;

    public DigitalHorizontalClockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public DigitalHorizontalClockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.DIGITAL_HORIZONTAL_CLOCK_VIEW, defStyleAttr, defStyleRes);
        try {
            this.baseTextSize = typedArray.getDimensionPixelSize(0, 0);
        } finally {
            typedArray.recycle();
        }
        this.displayType = DisplayUtils.getInstance().getDisplayType(context.getResources().getConfiguration());
        isDefaultFontStyle = SemTypeface.semIsDefaultFontStyle();
    }

    /**
     * Time refresh is off only for DigitalHorizontalSmallClockView and its subclasses, since
     * instanceof also matches subclasses.
     */
    @Override
    public boolean isTimeRefreshNeeded() {
        return !(this instanceof DigitalHorizontalSmallClockView);
    }

    @Override
    public final boolean isDateRefreshNeeded() {
        return true;
    }

    @Override
    public void applyScaleMode(int type, final ScaleParam scaleParam) {
        executeScaleLogic(this, type, scaleParam, this.tag);
    }

    /**
     * Shrinks the date text, and the weather temperature and icon beside it, when their combined
     * measured width exceeds clockMaxWidth. Width is measured with a copy of the date view's
     * paint, so the live paint is untouched. Nothing happens outside the categories accepted by
     * e_2.isAodOrLockOrSubLauncher, or while clockMaxWidth is still 0.
     */
    @Override
    public void onDateRefresh() {
        if(!e_2.isAodOrLockOrSubLauncher(this.category)) {
            return;
        }

        if(this.clockMaxWidth == 0) {
            return;
        }

        float fontSize = this.dateView.getTextSize();

        float measureWidth;
        float imageSize = 0.0F;
        TextPaint paint = new TextPaint();
        paint.set(this.dateView.getPaint());
        paint.setTextSize(fontSize);

        float viewWidth = paint.measureText(this.dateView.getText().toString());
        if(this.isWeatherShown()) {
            imageSize = this.weatherIcon.getWidth();
            // An icon width of 0 means the icon has no measured size yet, so the pass stops
            // instead of scaling from an incomplete total.
            if(imageSize == 0.0F) {
                return;
            }

            // With weather shown, the total adds the container's horizontal margins, the icon
            // width, the temperature text width and 5 px more.
            measureWidth = (float)ClockPackUtils.getHorizontalMargins(this.weatherContainer) + this.weatherIcon.getWidth();
            viewWidth += paint.measureText(this.weatherTemperature.getText().toString()) + measureWidth + 5.0F;
        }

        String tag = this.tag;
        String msg = "scaleDateView: viewWidth=" + viewWidth + ", maxWidth=" + this.clockMaxWidth + ", scale=" + this.getScale();
        ClockLog.log(tag, msg, LogLevel.IMPORTANT);
        float maxWidth = this.clockMaxWidth;
        if(viewWidth > maxWidth) {
            float ratio = maxWidth / viewWidth;
            // Example: fontSize 40, viewWidth 500 and maxWidth 400 give ratio 0.8 and (int)32 - 5
            // = 27, applied to both the date and the temperature text.
            int newFontSize = (int)(fontSize * ratio) - 5;
            msg = "scaleDateView: textSize=" + fontSize + "->" + newFontSize;
            ClockLog.log(tag, msg, LogLevel.IMPORTANT);
            AbsClockView.setTextSizes(newFontSize, this.dateView, this.weatherTemperature);
            if(this.isWeatherShown()) {
                // The icon shrinks by the same ratio less 5: a width of 60 becomes (int)48 - 5 =
                // 43.
                int newImageSize = (int)(ratio * imageSize) - 5;
                AbsClockView.setImageSize(newImageSize, this.weatherIcon);
                msg = "scaleDateView: imageSize=" + imageSize + "->" + newImageSize;
                ClockLog.log(tag, msg, LogLevel.IMPORTANT);
            }
        }
    }

    /**
     * Measures the hour-minute text at the scaled base size rather than the view's current size,
     * so each refresh starts from the same reference. If that width exceeds clockMaxWidth, the
     * hour, colon, minute and hour-minute views all get the reduced size; sizes are left as they
     * are when the text fits.
     */
    @Override
    public void onTimeRefresh() {
        if(!e_2.isAodOrLockOrSubLauncher(this.category)) {
            return;
        }

        if(this.clockMaxWidth == 0) {
            return;
        } else if(this.hourMinView == null) {
            return;
        }

        int textSize = this.scaleValue(this.baseTextSize);
        TextPaint paint = new TextPaint();
        paint.set(this.hourMinView.getPaint());
        paint.setTextSize((float)textSize);
        float measureWidth = paint.measureText(this.hourMinView.getText().toString());
        String tag = this.tag;
        String msg = "scaleTimeView: measureWidth=" + measureWidth + ", maxWidth=" + this.clockMaxWidth;
        ClockLog.log(tag, msg, LogLevel.IMPORTANT);
        int newTextSize;
        float maxWidth = this.clockMaxWidth;
        if(measureWidth > maxWidth) {
            // Example: base 100 px, measured 500 px and maxWidth 400 give (int)(0.8 * 100) = 80.
            newTextSize = (int)(maxWidth / measureWidth * (float)textSize);
            msg = CommonUtils.concatIntStringInt("scaleTimeView: textSize=", textSize, "->", newTextSize);
            ClockLog.log(tag, msg, LogLevel.IMPORTANT);
            AbsClockView.setTextSizes(newTextSize, this.hourView, this.colonView, this.minuteView, this.hourMinView);
        }
    }

    @Override
    public final void onPaletteChanged() {
        this.setMinimumHeight(this.getResources().getDimensionPixelOffset(R.dimen.common_face_widget_page_height));
    }

    /**
     * Character count of the hour text, for example 2 for "10" and 1 for "9"; 0 when the hour view
     * is missing or its text is empty.
     */
    @Override
    public int getHourDigitSize() {
        int hourDigitSize = 0;
        if(this.hourView != null) {
            CharSequence hourDigitText = this.hourView.getText();
            if(!TextUtils.isEmpty(hourDigitText)) {
                hourDigitSize = hourDigitText.length();
            }
        }

        return hourDigitSize;
    }

    @Override
    public View getScalableContentView() {
        return this.timeArea;
    }

    /**
     * Only the current palette item is applied; the base and previous items and the interpolation
     * are not used here. The battery view gets that item's last color.
     */
    @Override
    public void onTransitionUpdate(PaletteItem basePaletteItem, PaletteItem prePaletteItem, PaletteItem currentPaletteItem, float interpolation) {
        applyPaletteToViews(currentPaletteItem, this.hourView, this.minuteView, this.colonView, this.secColonView, this.secondView, this.hourMinView, this.ampmView);
        int colorForLevel = currentPaletteItem.getLastColor();
        if(this.batteryView != null) {
            this.batteryView.onLevelChanged(colorForLevel);
        }

    }

    @Override
    public void onTimeChanged(final DateTimeInfo dateTimeInfo) {

        // A null event is logged and dropped before super.onTimeChanged runs.
        if(dateTimeInfo == null) {
            ClockLog.logError(tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }


        // Text is updated only when the event has no time zone or matches this view's zone.
        // super.onTimeChanged runs either way.
        if (dateTimeInfo.timeZone == null || dateTimeInfo.timeZone.equals(timeZone)) {

            // Taken from this event; it is compared with the field below and also sets the order
            // of the timeArea content description.
            boolean amPmFirst = dateTimeInfo.amPmLeading;
            String ampm = dateTimeInfo.amPm;
            if (this.ampmView != null && ampmDivider != null) {
                // An empty AM/PM string hides both the label and its divider; otherwise both
                // follow the current timeVisibility.
                if (ampm.isEmpty()) {
                    this.ampmView.setVisibility(View.GONE);
                    ampmDivider.setVisibility(View.GONE);
                } else {
                    this.ampmView.setVisibility(timeVisibility);
                    ampmDivider.setVisibility(timeVisibility);
                    this.ampmView.setText(ampm);

                    // get the time area to change ampm position
                    ViewGroup timeAreaGroup = this.timeArea;
                    // Reordering runs only when the leading flag differs from the last applied
                    // one, so repeated ticks with the same order leave the layout alone.
                    if (timeAreaGroup != null && this.amPmFirst != amPmFirst) {
                        this.amPmFirst = amPmFirst;

                        if (timeAreaGroup instanceof ConstraintLayout) {
                            ConstraintLayout timeAreaConstraint = (ConstraintLayout) timeAreaGroup;
                            if (hourMinView != null) {
                                // set the layout constraint
                                ConstraintSet set = new ConstraintSet();
                                // Cloning copies every current constraint, so applyTo keeps the
                                // other views' constraints and only the three start links cleared
                                // below change.
                                set.clone(timeAreaConstraint);

                                // clear all constraint before change ampm position
                                set.clear(this.hourMinView.getId(), ConstraintSet.START);
                                set.clear(this.ampmDivider.getId(), ConstraintSet.START);
                                set.clear(this.ampmView.getId(), ConstraintSet.START);

                                if (this.amPmFirst) {
                                    // set ampm layout before hour min
                                    set.connect(this.ampmView.getId(),
                                            ConstraintSet.START,
                                            timeAreaConstraint.getId(),
                                            ConstraintSet.START);
                                    set.connect(this.ampmDivider.getId(),
                                            ConstraintSet.START,
                                            this.ampmView.getId(),
                                            ConstraintSet.END);
                                    set.connect(this.hourMinView.getId(),
                                            ConstraintSet.START,
                                            this.ampmDivider.getId(),
                                            ConstraintSet.END);
                                } else {
                                    // set ampm layout after hour min
                                    set.connect(this.hourMinView.getId(),
                                            ConstraintSet.START,
                                            timeAreaConstraint.getId(),
                                            ConstraintSet.START);
                                    set.connect(this.ampmDivider.getId(),
                                            ConstraintSet.START,
                                            this.hourMinView.getId(),
                                            ConstraintSet.END);
                                    set.connect(this.ampmView.getId(),
                                            ConstraintSet.START,
                                            this.ampmDivider.getId(),
                                            ConstraintSet.END);
                                }

                                // update time area layout
                                set.applyTo(timeAreaConstraint);
                            }
                        } else {
                            // Non-constraint layout: children are reordered by index. With AM/PM
                            // first, ampm goes to 0 and the divider to 1, and baseline alignment
                            // moves to child 2. Otherwise ampm is appended last and baseline goes
                            // back to child 0, with the divider moved just before ampm.
                            timeAreaGroup.removeView(this.ampmView);
                            if (this.amPmFirst) {
                                this.timeArea.addView(this.ampmView, 0);
                                this.timeArea.removeView(this.ampmDivider);
                                this.timeArea.addView(this.ampmDivider, 1);
                                if (this.timeArea instanceof LinearLayout) {
                                    ((LinearLayout) this.timeArea).setBaselineAlignedChildIndex(2);
                                }
                            } else {
                                this.timeArea.removeView(this.ampmDivider);
                                this.timeArea.addView(this.ampmDivider);
                                this.timeArea.addView(this.ampmView);
                                if (this.timeArea instanceof LinearLayout) {
                                    ((LinearLayout) this.timeArea).setBaselineAlignedChildIndex(0);
                                }
                            }
                        }

                    }
                }
            }
            if (this.hourView != null) {
                ClockPackUtils.setAccessibilityDelegates(this.hourView);
                this.hourView.setText(dateTimeInfo.hour);
            }

            String colon = dateTimeInfo.colon;
            if (this.colonView != null) {
                this.colonView.setText(colon);
            }

            if (this.minuteView != null) {
                ClockPackUtils.setAccessibilityDelegates(this.minuteView);
                this.minuteView.setText(dateTimeInfo.minute);
            }

            if (this.secColonView != null) {
                this.secColonView.setText(colon);
            }

            if (this.secondView != null) {
                this.secondView.setText(dateTimeInfo.second);
            }

            if (this.hourMinView != null) {
                ClockPackUtils.setAccessibilityDelegates(this.hourMinView);

                String hourMin = dateTimeInfo.hourMin;
                // For the clock typeface, text containing a colon whose first char fails
                // e_2.isArabicDigit is split on ":" and rejoined with ":", and timeArea is forced
                // left-to-right. The rejoin gives back the same text for input such as "10:30";
                // only trailing empty pieces, which split drops, are lost, so "10:" becomes "10".
                if (FontType.isClockTypeface(this.hourMinView) && !hourMin.isEmpty() && hourMin.contains(":") && !e_2.isArabicDigit(hourMin.charAt(0))) {
                    String[] splitTimes = hourMin.split(":");
                    hourMin = "";

                    for (int index = 0; index < splitTimes.length; ++index) {
                        hourMin = StringUtils.newBuilder(hourMin).append(splitTimes[index]).toString();
                        if (index + 1 < splitTimes.length) {
                            hourMin = StringUtils.concat(hourMin, ":");
                        }
                    }

                    if (this.timeArea != null) {
                        this.timeArea.setLayoutDirection(LAYOUT_DIRECTION_LTR);
                    }
                }

                this.hourMinView.setText(hourMin);
            }

            // The hour-minute-second string is both the text of its own view and part of the time
            // area's spoken description.
            String timeAreaContentDescription = dateTimeInfo.hourMinSec;
            if (this.hourMinSecView != null) {
                this.hourMinSecView.setText(timeAreaContentDescription);
            }

            if (this.timeArea != null && this.getCategory() != Category.AOD) {
                if (this.hourMinSecView != null) {
                    // With AM/PM leading the description is the AM/PM text and then the time,
                    // otherwise the time and then the AM/PM text, for example "10:30:15PM"; no
                    // separator is inserted.
                    this.timeArea.setContentDescription((new StringBuilder())
                            .append(amPmFirst ? ampm : timeAreaContentDescription)
                            .append(amPmFirst ? timeAreaContentDescription : ampm).toString());
                } else {
                    // Without an hour-minute-second view the event's own description is used;
                    // under the AOD category neither description is updated.
                    this.timeArea.setContentDescription(dateTimeInfo.getDescription());
                }
            }

            if (this.hourMinArea != null && this.getCategory() != Category.AOD) {
                this.hourMinArea.setContentDescription(dateTimeInfo.getDescription());
            }
        }

        // Reached for every non-null event, even when the time zone did not match; the scale pivot
        // is then reapplied from the stored clockGravity.
        super.onTimeChanged(dateTimeInfo);

        // apply scale time area
        applyScalePivot(this.clockGravity, this.timeDateContainer);
    }

    /**
     * Grade views are collected before the plain fields are assigned, and the fields then point at
     * the same view instances.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.timeArea = this.findViewById(R.id.common_time_area);
        this.hourMinArea = this.findViewById(R.id.common_time_area_hour_min);

        View hourView = this.findViewById(R.id.common_hour);
        View hourMinView = this.findViewById(R.id.common_hourMin);
        View hourMinSecView = this.findViewById(R.id.common_hourMinSec);

        // Each id added below must, when present, hold a GradeStateAnimTextView, since the result
        // is stored as that type. Absent ids add null, and every collected view starts in the
        // cover-lock state.
        if(hourView instanceof GradeStateAnimTextView || hourMinView instanceof GradeStateAnimTextView || hourMinSecView instanceof GradeStateAnimTextView) {
            this.gradeTextViews.add(this.findViewById(R.id.common_hour));
            this.gradeTextViews.add(this.findViewById(R.id.common_colon));
            this.gradeTextViews.add(this.findViewById(R.id.common_minute));
            this.gradeTextViews.add(this.findViewById(R.id.common_sec_colon));
            this.gradeTextViews.add(this.findViewById(R.id.common_second));
            this.gradeTextViews.add(this.findViewById(R.id.common_hourMin));
            this.gradeTextViews.add(this.findViewById(R.id.common_hourMinSec));

            for(GradeStateAnimTextView gradeTextView : this.gradeTextViews) {
                if(gradeTextView != null) {
                    gradeTextView.setState(StateAnimTextView.STATE_COVER_LOCK);
                }
            }
        }

        this.hourView = this.findViewById(R.id.common_hour);
        this.colonView = this.findViewById(R.id.common_colon);
        this.minuteView = this.findViewById(R.id.common_minute);
        this.secColonView = this.findViewById(R.id.common_sec_colon);
        this.secondView = this.findViewById(R.id.common_second);
        this.hourMinView = this.findViewById(R.id.common_hourMin);
        this.hourMinSecView = this.findViewById(R.id.common_hourMinSec);
        this.ampmView = this.findViewById(R.id.common_ampm);
        this.ampmDivider = this.findViewById(R.id.common_ampm_divider);
        this.dateTimeContainer = this.findViewById(R.id.common_date_time_container);
        this.subLauncherMarginContainer = this.findViewById(R.id.common_sub_launcher_margin_container);
        // Called last so it sees timeArea and hourMinArea already looked up.
        this.onFontStyleUpdated();
    }

    /**
     * Chooses which of the two time areas is visible. It acts only while
     * AodDebugProperties.isDebugHourMin is set and hourMinArea exists. With the default font style
     * and a language other than "ar", timeArea shows and hourMinArea hides; otherwise the reverse.
     */
    public final void onFontStyleUpdated() {
        if(!AodDebugProperties.isDebugHourMin) {
            return;
        }

        if(this.hourMinArea == null) {
            return;
        }

        ClockLog.log(this.tag, "onFontStyleUpdated: " + this.isDefaultFontStyle, LogLevel.IMPORTANT);
        if(this.isDefaultFontStyle && !"ar".equals(Locale.getDefault().getLanguage())) {
            if(this.timeArea != null) {
                this.timeArea.setVisibility(View.VISIBLE);
            }

            this.hourMinArea.setVisibility(View.GONE);
        } else {
            if(this.timeArea != null) {
                this.timeArea.setVisibility(View.GONE);
            }

            this.hourMinArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Work happens only when the flag changes. Alpha is the base gray level divided by 255 under
     * high text contrast (128 gives about 0.50) and 1 otherwise, and it is applied to every time
     * text view whichever way the flag turns.
     */
    @Override
    public void setAntiScreenBurnIn(boolean isEnabled) {
        if(isEnabled != this.antiScreenBurnIn) {
            super.setAntiScreenBurnIn(isEnabled);
            float alpha;
            if(ClockPackUtils.isHighTextContrastEnabled(this.getContext())) {
                alpha = this.getBaseGrayLevel() / 255.0F;
            } else {
                alpha = 1.0F;
            }

            AbsClockView.setViewsAlpha(alpha, this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinView, this.hourMinSecView, this.ampmView);
        }
    }

    /**
     * The stored gravity is also what onTimeChanged passes to applyScalePivot.
     */
    @Override
    public void setClockGravity(int gravity) {
        this.clockGravity = gravity;
        ClockPackUtils.setLinearGravity(this.clockGravity, this.dateTimeContainer, this.timeDateContainer, this.dateContainer);
    }

    /**
     * Only sub-launcher clocks take margins. Gravity is set first, then the margins go to the
     * sub-launcher margin container and timeDateContainer.
     */
    @Override
    public void setClockMargin(int gravity, int margin, int subMargin) {
        if(!e_2.isSubLauncher(this.category)) {
            return;
        }

        StringBuilder logMessage = StringUtils.newBuilder("setClockMargin gravity : ", gravity, " topMargin : ", margin, " horizontalMargin : ");
        logMessage.append(subMargin);
        ClockLog.logInfo(this.tag, logMessage.toString());
        setClockGravity(gravity);
        e_2.applyGroupMargins(gravity, margin, subMargin, this.subLauncherMarginContainer, this.timeDateContainer, this.clockType);
    }

    /**
     * The AM/PM label and divider are shown here as well; the next onTimeChanged hides them again
     * if the AM/PM text is empty.
     */
    @Override
    public void setTimeVisibility(int timeVisibility) {
        super.setTimeVisibility(timeVisibility);

        if(this.hourView != null) {
            this.hourView.setVisibility(timeVisibility);
        }

        if(this.colonView != null) {
            this.colonView.setVisibility(timeVisibility);
        }

        if(this.minuteView != null) {
            this.minuteView.setVisibility(timeVisibility);
        }

        if(this.secColonView != null) {
            this.secColonView.setVisibility(timeVisibility);
        }

        if(this.secondView != null) {
            this.secondView.setVisibility(timeVisibility);
        }

        if(this.hourMinView != null) {
            this.hourMinView.setVisibility(timeVisibility);
        }

        if(this.hourMinSecView != null) {
            this.hourMinSecView.setVisibility(timeVisibility);
        }

        if(this.ampmView != null) {
            this.ampmView.setVisibility(timeVisibility);
        }

        if(this.ampmDivider != null) {
            this.ampmDivider.setVisibility(timeVisibility);
        }
    }

    @Override
    public void setShadowStyle(ShadowStyle shadowStyle) {
        super.setShadowStyle(shadowStyle);
        // A shadow color of 0 clears the shadows rather than applying a fully transparent one.
        if(shadowStyle.shadowColor == 0) {
            ClockPackUtils.clearShadow(this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinView, this.hourMinSecView, this.ampmView);
        } else {
            ClockPackUtils.setTextShadow(shadowStyle, this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinView, this.hourMinSecView, this.ampmView);
        }

    }

    /**
     * Plain text colors are set only when no grade views were collected. Otherwise the color is
     * stored on the grade views for the AOD state while dozing, or for the cover-lock state when
     * awake.
     */
    @Override
    public void applyColor(int color) {
        super.applyColor(color);
        if(this.gradeTextViews.isEmpty()) {
            AbsClockView.setTextColors(color, this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinView, this.hourMinSecView, this.ampmView);
        } else if(this.dozing) {
            Iterator iterator = this.gradeTextViews.iterator();

            while(iterator.hasNext()) {
                GradeStateAnimTextView gradeTextView = (GradeStateAnimTextView)iterator.next();
                if(gradeTextView != null) {
                    gradeTextView.setStateTextColor(StateAnimTextView.STATE_AOD, color);
                }
            }
        } else {
            for(final GradeStateAnimTextView gradeTextView : this.gradeTextViews) {
                if(gradeTextView != null) {
                    gradeTextView.setStateTextColor(StateAnimTextView.STATE_COVER_LOCK, color);
                }
            }
        }

        if(this.batteryView != null) {
            this.batteryView.onLevelChanged(color);
        }

    }

    public final void setFontWeight(int weight, String fontLocale) {
        this.fontWeight = weight;
        // Weight 700 switches to the system typeface for fontLocale; every other weight goes
        // through fixFontType.
        if(weight == 700) {
            final Typeface font = FontType.getSystemTypeface(this.getContext(), fontLocale);
            AbsClockView.fixTypeface(font, new TextView[]{this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinView, this.hourMinSecView, this.ampmView});
        } else {
            AbsClockView.fixFontType(weight, new TextView[]{this.hourView, this.colonView, this.minuteView, this.secColonView, this.secondView, this.hourMinView, this.hourMinSecView, this.ampmView});
        }

    }

    /**
     * Font style is rechecked only when the display type changes, and onFontStyleUpdated runs only
     * when the default-font flag has also flipped.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int data = DisplayUtils.getInstance().getDisplayType(configuration);
        ClockLog.log(this.tag, "onConfigurationChanged() from [" + this.displayType + "] -> [" + data + "]", LogLevel.IMPORTANT);
        if(this.displayType != data) {
            boolean isDefaultFontStyle = SemTypeface.semIsDefaultFontStyle();
            this.displayType = data;
            if(this.isDefaultFontStyle != isDefaultFontStyle) {
                this.isDefaultFontStyle = isDefaultFontStyle;
                this.onFontStyleUpdated();
            }
        }

    }

    @Override
    public final void onDozingChanged() {
        super.onDozingChanged();
        if(this.dozing && !FontType.isSpecialFontCode(this.fontWeight)) {
            int color = 1544803905;
            Math.abs(color);
        }

        // Grade views animate to the AOD state when dozing and back to the cover-lock state when
        // awake.
        State targetState;
        if(this.dozing) {
            targetState = StateAnimTextView.STATE_AOD;
        } else {
            targetState = StateAnimTextView.STATE_COVER_LOCK;
        }

        Iterator iterator = this.gradeTextViews.iterator();

        while(iterator.hasNext()) {
            GradeStateAnimTextView gradeTextView = (GradeStateAnimTextView)iterator.next();
            if(gradeTextView != null) {
                gradeTextView.startTransition(targetState);
            }
        }

    }
}
