/*
 * Shows a vertical digital clock whose digits are drawn by an animated ClockView under an
 * EffectAnimationController. The constructor reads the base text size and builds the controller
 * from styled attributes. onFinishInflate registers this view as the controller's
 * ClockViewProvider, sets up its transition style and fraction animator, and sizes the text.
 * Palette transitions, colour and shadow changes, scale and suspend state are then pushed into the
 * controller, which redraws through refreshClock. While the view is attached, the controller
 * watches the aod_show_state system setting; it registers on attach and unregisters on detach.
 */
package com.samsung.android.uniform.widget.clock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.e_2;
import androidx.appcompat.widget.DateFormatInfo;

import app.watchface.anim.AbsClockAnimationController;
import app.watchface.anim.ClockViewProvider;
import app.watchface.anim.EffectAnimationController;

import app.welvavik.anim.AnimatorUpdateDispatcher;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.manager.ValueMapper;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.nexus.view.ClockView;
import com.samsung.android.uniform.feature.FeatureFlags;

import datetime.DateTimeInfo;

import app.clock.ext.ClockStyleFactory;

import app.palette2.PaletteControllerImpl;

import render.ClockRenderer;

import app.res.AttrIds;

import animation2.AnimationStyle;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

public class DigitalWatchfaceEffectAnimationClockView extends DigitalVerticalClockView implements ClockStyleFactory, ClockViewProvider {
    /**
     * Used as the palette item index, as the number formatted for the digit check, as the
     * character position checked, and as the flag passed to applyClockTextSize.
     */
    public static final int DEFAULT_VALUE = 0;
    public final EffectAnimationController animationController;
    public final float baseTextSize;
    public ClockView clockView;

    public void setHasUnreadNoti(boolean hasUnreadNoti) {
    }

    public void setShouldControlScreenOff(boolean shouldControl) {
    }

    public DigitalWatchfaceEffectAnimationClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.clockView = findViewById(R.id.digital_animation_clock_view);
        EffectAnimationController controller = this.animationController;
        // The provider must be set before updateClockTextSize and the digit check below, because
        // both reach the clock view through controller.clockViewProvider.
        controller.suspended = false;
        controller.clockViewProvider = this;
        getClockView().setAnimatorListener(controller);
        AnimationStyle transition = new AnimationStyle();
        controller.clockStyle = transition;
        transition.state = 1;
        transition.durationMillis = 800;
        transition.interpolator = new PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f);
        // colorTransition is the same object just stored in clockStyle, so these two colours
        // complete that style.
        AnimationStyle colorTransition = controller.clockStyle;
        colorTransition.transparentColor = 0;
        colorTransition.backgroundColor = controller.clockColor;
        // A 0-to-1 fraction over 300 ms; an interpolator with control points (0,0) and (1,1) runs
        // linearly.
        controller.fractionAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        controller.fractionAnimator.setDuration(300L);
        controller.fractionAnimator.setInterpolator(new PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f));
        controller.fractionAnimator.addListener(new e_2(18, controller));
        controller.fractionAnimator.addUpdateListener(new AnimatorUpdateDispatcher(3, controller));
        DateFormatInfo helper = this.dateFormatInfo;
        // The date formatter gets a decorator bound to this view and applies it at once.
        helper.decorator = new ValueMapper(1, this);
        helper.applyDecorator();
        updateClockTextSize();
        // String.format uses the default locale, so the zero is printed in that locale's digits.
        // When it is a Myanmar digit, the clock view and its renderer get a horizontal ratio of 0
        // and a vertical ratio of 1.2, and ratioChanged tells the renderer to pick them up.
        if (com.bumptech.glide.e_2.isMyanmarDigit(String.format("%d", Integer.valueOf(DEFAULT_VALUE)).charAt(DEFAULT_VALUE))
                && controller.clockViewProvider.getClockView() != null) {
            ClockView providedClockView = controller.clockViewProvider.getClockView();
            float horizontalRatio = 0;
            providedClockView.horizontalRatio = horizontalRatio;
            providedClockView.verticalRatio = 1.2f;
            ClockRenderer renderer = providedClockView.renderer;
            if (renderer != null) {
                renderer.horizontalRatio = horizontalRatio;
                renderer.verticalRatio = 1.2f;
                renderer.ratioChanged = true;
            }
        }
    }

    @Override
    public ClockView getClockView() {
        return this.clockView;
    }

    @Override
    public void setScale(float partialScale) {
        super.setScale(partialScale);
        ClockLog.log(this.tag, "setScale: " + partialScale, LogLevel.IMPORTANT);
        updateClockTextSize();
        // Text size and shadow both depend on scale, so each scale change recomputes both.
        this.animationController.setShadowStyle(getClockShadowStyle(), partialScale);
    }

    public DigitalWatchfaceEffectAnimationClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        TypedArray styleableAttrs = context.obtainStyledAttributes(attrs, AttrIds.CLOCK_ANIMATION, 0, 0);
        try {
            // Reads the dimension at index 2 of AttrIds.CLOCK_ANIMATION and falls back to 114.5;
            // updateClockTextSize multiplies it by the scale. The array is recycled in finally
            // even if the cast fails.
            this.baseTextSize = styleableAttrs.getDimension(2, 114.5f);
            this.animationController = (EffectAnimationController) ClockStyleFactory.create(styleableAttrs, this.suspended);
        } finally {
            styleableAttrs.recycle();
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean isSuspend) {
        super.onSuspendStateChanged(isSuspend);
        this.animationController.suspended = isSuspend;
        ClockLog.log("WatchfaceEffectAnimationController", "onSuspendStateChanged : suspend=" + isSuspend, LogLevel.IMPORTANT);
        // Leaving suspend passes true to refreshClock, and entering suspend passes false.
        this.animationController.refreshClock(!isSuspend);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EffectAnimationController controller = this.animationController;
        // Registers the settings callback for aod_show_state, then loads the current value once
        // through the content resolver.
        if (!controller.skipAodObserver()) {
            ClockLog.log("WatchfaceEffectAnimationController", "registerAodObserver", LogLevel.IMPORTANT);
            SettingsHelper settingsHelper = controller.settings;
            Uri[] uris = {Settings.System.getUriFor("aod_show_state")};
            settingsHelper.registerCallback(controller.animationListener, uris);
            controller.settings.getSetting("aod_show_state").loadValue(controller.settings.contentResolver);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EffectAnimationController controller = this.animationController;
        // Mirrors the registration in onAttachedToWindow; the extra null check on settings skips
        // unregistering when no helper exists.
        if (!controller.skipAodObserver() && controller.settings != null) {
            ClockLog.log("WatchfaceEffectAnimationController", "unregisterAodObserver", LogLevel.IMPORTANT);
            controller.settings.unregisterCallback(controller.animationListener);
        }
    }

    @Override
    public void setAnimationAllowed(boolean animationAllowed) {
        super.setAnimationAllowed(animationAllowed);
        this.animationController.setAnimationAllowed(animationAllowed);
    }

    @Override
    public final void onTransitionUpdate(PaletteItem oldItem, PaletteItem newItem, PaletteItem dstItem, float moveRatio) {
        super.onTransitionUpdate(oldItem, newItem, dstItem, moveRatio);
        // The normal colour is the last colour of palette item 0 for this view's palette code. It
        // goes to the date views and is kept in controller.shadowMode.
        int newNormal = PaletteControllerImpl.getInstance(getContext()).getPaletteItem(getPaletteCode(), DEFAULT_VALUE).getLastColor();
        EffectAnimationController controller = this.animationController;
        // This runs before shadowMode is updated below, so the date views are recoloured only when
        // the colour really changes.
        if (newNormal != controller.shadowMode) {
            AbsClockView.setTextColors(newNormal, this.dateView, this.localDateView);
            setTimeColor(newNormal);
        }
        int newClock = dstItem.getLastColor();
        ClockLog.log("WatchfaceEffectAnimationController",
                String.format("updateColor : newClock = #%X, newNormal = #%X, curClock = #%X, curNormal = #%X",
                        Integer.valueOf(newClock), Integer.valueOf(newNormal), Integer.valueOf(controller.clockColor),
                        Integer.valueOf(controller.shadowMode)),
                LogLevel.IMPORTANT);
        if (newNormal != controller.shadowMode) {
            controller.shadowMode = newNormal;
        }
        // A new clock colour replaces both colours of the transition style and the stored
        // clockColor, which the date spans below are compared against.
        if (newClock != controller.clockColor) {
            AnimationStyle transition = controller.clockStyle;
            transition.backgroundColor = newClock;
            transition.transparentColor = newClock;
            controller.clockColor = newClock;
        }
        // Recolor date spans that still carry a different clock color.
        if (controller.clockViewProvider.getDateView() != null) {
            CharSequence text = controller.clockViewProvider.getDateView().getText();
            // Only SpannedString text is rewritten; text of any other type is left as is. For
            // example, if the date's day is spanned in old colour A and the new clock colour is B,
            // that span is swapped for B and setText is called once.
            if (text instanceof SpannedString) {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ForegroundColorSpan[] spans = builder.getSpans(0, builder.length(), ForegroundColorSpan.class);
                boolean changed = false;
                for (ForegroundColorSpan span : spans) {
                    if (span.getForegroundColor() != controller.clockColor) {
                        int spanStart = builder.getSpanStart(span);
                        int spanEnd = builder.getSpanEnd(span);
                        builder.removeSpan(span);
                        // The replaced span keeps the original range.
                        builder.setSpan(new ForegroundColorSpan(controller.clockColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        changed = true;
                    }
                }
                if (changed) {
                    controller.clockViewProvider.getDateView().setText(builder);
                }
            }
        }
        // Redraws with the updated colours, passing false, the same value onSuspendStateChanged
        // passes when suspending.
        controller.refreshClock(false);
    }

    @Override
    public final void applyColor(int color) {
        super.applyColor(color);
        // The date views take the palette colour rather than color, and setTimeColor below ignores
        // its argument and colours only the battery view.
        AbsClockView.setTextColors(PaletteControllerImpl.getInstance(getContext()).getPaletteItem(getPaletteCode(), DEFAULT_VALUE).getLastColor(), this.dateView, this.localDateView);
        setTimeColor(color);
    }

    @Override
    public final void applyShadowStyle(ShadowStyle shadowStyle) {
        super.applyShadowStyle(shadowStyle);
        // Uses the current scale, so the shadow matches what setScale last applied.
        this.animationController.setShadowStyle(shadowStyle, getScale());
    }

    @Override
    public final void setTimeColor(int color) {
        if (this.batteryView != null) {
            // The color argument is not used; the battery takes palette item 0's last colour, the
            // same colour the date views get.
            int lastColor = PaletteControllerImpl.getInstance(getContext()).getPaletteItem(getPaletteCode(), DEFAULT_VALUE).getLastColor();
            this.batteryView.setColor(lastColor);
        }
    }

    @Override
    public void setTimeVisibility(int visibility) {
        super.setTimeVisibility(visibility);
    }

    public AbsClockAnimationController getAnimationController() {
        return this.animationController;
    }

    @Override
    public final void onTimeChanged(DateTimeInfo dateTimeInfo) {
        if (dateTimeInfo == null) {
            ClockLog.logError(this.tag, "onTimeChanged : DateTimeInfo is null");
            return;
        }
        // Updates for another time zone skip the animated clock but still reach the superclass; a
        // null zone counts as this view's own.
        if (dateTimeInfo.timeZone == null || dateTimeInfo.timeZone.equals(this.timeZone)) {
            ClockPackUtils.setAccessibilityDelegates(this.clockView);
            this.animationController.applyParams(dateTimeInfo);
        }
        // applyParams runs before the superclass handles the time, and the styled date below is
        // applied after it.
        super.onTimeChanged(dateTimeInfo);
        // The date view shows the decorated pattern (its day in the clock colour) when there is one.
        if (this.dateView != null && dateTimeInfo.styledDate != null && (dateTimeInfo.timeZone == null || dateTimeInfo.timeZone.equals(this.timeZone))) {
            this.dateView.setText(dateTimeInfo.styledDate);
        }
    }

    public final void updateClockTextSize() {
        // Example at scale 1.0 with the default base 114.5: Myanmar digits give 68.7, and the
        // scale-font flag then gives 58.395; with only the flag it is 97.325.
        float amplifiedTextSize = getScale() * this.baseTextSize;
        if (com.bumptech.glide.e_2.isMyanmarDigit(String.format("%d", Integer.valueOf(DEFAULT_VALUE)).charAt(DEFAULT_VALUE))) {
            amplifiedTextSize *= 0.6f;
        }
        if (FeatureFlags.scaleFontEnabled) {
            amplifiedTextSize *= 0.85f;
        }
        EffectAnimationController controller = this.animationController;
        // The size is applied only once the clock view exists.
        if (controller.clockViewProvider.getClockView() != null) {
            controller.clockViewProvider.getClockView().applyClockTextSize(amplifiedTextSize, DEFAULT_VALUE);
        }
    }

    @Override
    public TextView getDateView() {
        return this.dateView;
    }

    @Override
    public TextView getAlternateCalendarView() {
        return this.localDateView;
    }

    @Override
    public View getBatteryView() {
        return this.batteryView;
    }
}
