/*
 * Draws a two-line hour and minute clock on a ClockView and runs its drawing effect. applyParams
 * stores the time texts, picks the style state from the hour text and asks refreshClock to act.
 * refreshClock then clears the clock when suspended, recolors an animation that is running, starts
 * a draw animation, or draws the final frame at once. setClockTime and applyClockColor push text,
 * color and shadow into the ClockView and its layer and record them in the previous* fields.
 * invalidateClock compares against those fields to skip redundant redraws. A forced refresh
 * requested before the views exist is kept in isPendingRefresh and honored by a later refresh.
 */
package app.watchface.anim;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.app.welvavik.SettingsChangeListener;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.nexus.view.ClockView;

import animation.AnimationListener;
import animation.ClockAnimator;
import app.util.ClockLog;
import app.util.LogLevel;
import animation2.AnimationStyle;
import app.clock2.TwoLineClockLayer;
import datetime.DateTimeInfo;

public final class EffectAnimationController extends AbsClockAnimationController implements AnimationListener {
    public ClockViewProvider clockViewProvider;
    public AnimationStyle clockStyle;
    public ValueAnimator fractionAnimator;
    /**
     * hourText and minuteText hold the wanted time, while the previous* fields hold what was last
     * pushed to the view.
     */
    public String hourText = "";
    public String minuteText = "";
    /**
     * 0 means no color yet, and refreshClock does nothing until it is nonzero.
     */
    public int clockColor = 0;
    public String previousHourText = "";
    public String previousMinuteText = "";
    public int previousColor = 0;
    public int previousShadowColor = 0;
    /**
     * Copied from clockStyle.state when a draw animation starts, and read by onAnimationEnd.
     */
    public int animationType = 0;
    public int shadowMode = 0;
    /**
     * Becomes true after refreshClock draws the final frame without animating, which lets later
     * unforced refreshes redraw it. A suspended clear resets it to false.
     */
    public boolean isClockCleared = false;
    public final ShadowStyle shadowStyle = new ShadowStyle();
    public boolean isPendingRefresh = false;
    public final SettingsChangeListener animationListener = new SettingsChangeListener(7, this);

    public EffectAnimationController(boolean suspended) {
        super(suspended);
    }

    @Override // animation.AnimationListener
    public final void onAnimationStart(ClockAnimator clockAnimator) {
        ClockLog.log("WatchfaceEffectAnimationController", "onAnimationStart : type=" + animationType, LogLevel.IMPORTANT);
    }

    @Override // animation.AnimationListener
    public final void onAnimationEnd(ClockAnimator clockAnimator) {
        ClockLog.log("WatchfaceEffectAnimationController", "onAnimationEnd : type=" + animationType, LogLevel.IMPORTANT);
        // When a type-1 layer animation ends with a nonzero color drawn, fractionAnimator runs as
        // a second phase.
        if (previousColor != 0 && animationType == 1) {
            fractionAnimator.start();
        }
    }

    @Override // animation.AnimationListener
    public final void onAnimationUpdate(ClockAnimator clockAnimator, float value) {
    }

    @Override // app.watchface.anim.AbsClockAnimationController
    public final void applyParams(DateTimeInfo dateTimeInfo) {
        // Until the clock view exists the time is ignored, so hourText keeps its old value.
        if (!isClockReady()) {
            return;
        }
        String str = dateTimeInfo.hour;
        String str2 = dateTimeInfo.minute;
        ClockLog.log("WatchfaceEffectAnimationController", "onTimeChanged : set time : " + str + ":" + str2, LogLevel.IMPORTANT);
        this.hourText = dateTimeInfo.hour;
        this.minuteText = str2;
        // An empty hour, or one whose first character passes e_2.isArabicDigit, selects state 2;
        // any other hour selects state 1. refreshClock later turns state 2 into a fraction-only
        // animation and state 1 into a layer animation.
        if (TextUtils.isEmpty(this.hourText) || com.bumptech.glide.e_2.isArabicDigit(this.hourText.charAt(0))) {
            this.clockStyle.state = 2;
        } else {
            this.clockStyle.state = 1;
        }
        this.clockViewProvider.getClockView().setContentDescription(dateTimeInfo.getDescription());
        // This is an unforced refresh, so it only starts a draw animation if a forced request is
        // pending.
        refreshClock(false);
    }

    public final void invalidateClock(int color) {
        // The redraw is skipped when both texts, the color and the shadow already match. The
        // expected shadow is 0 for color 0, and otherwise the current shadowStyle color. For
        // example, a second invalidateClock(0) after a clear returns here.
        if (TextUtils.equals(this.hourText, this.previousHourText) && TextUtils.equals(this.minuteText, this.previousMinuteText) && color == this.previousColor && (color != 0 ? this.previousShadowColor == this.shadowStyle.shadowColor : this.previousShadowColor == 0)) {
            ClockLog.log("WatchfaceEffectAnimationController", "invalidateClock: already invalidate", LogLevel.IMPORTANT);
            return;
        }
        if (isClockReady()) {
            ClockLog.log("WatchfaceEffectAnimationController", "invalidateClock", LogLevel.IMPORTANT);
            setClockTime(this.hourText, color, this.minuteText);
            this.clockViewProvider.getClockView().invalidate();
            // After a direct redraw the fraction is set to its end, so the frame shows fully
            // drawn.
            this.fractionAnimator.setCurrentFraction(1.0f);
        }
    }

    public final boolean isAnimatingOrHidden() {
        // True when animation is disabled or the preview is blocked. refreshClock then draws the
        // final frame instead of animating.
        return !this.animationAllowed || isPreviewBlocked();
    }

    public final boolean isAnimating() {
        if (isClockReady()) {
            TwoLineClockLayer renderer = this.clockViewProvider.getClockView().layer;
            // The clock counts as animating while either the layer animator or fractionAnimator
            // runs.
            if (renderer != null && renderer.animator.running) {
                return true;
            }
        }
        return this.fractionAnimator != null && this.fractionAnimator.isRunning();
    }

    public final boolean isClockReady() {
        ClockViewProvider clockViewProvider = this.clockViewProvider;
        return clockViewProvider != null && clockViewProvider.getClockView() != null;
    }

    public final void refreshClock(boolean force) {
        // All three are needed: a clock view, a non-empty hour and a nonzero color. Otherwise only
        // a forced request is remembered.
        if (isClockReady() && !TextUtils.isEmpty(this.hourText) && this.clockColor != 0) {
            if (this.suspended) {
                ClockLog.log("WatchfaceEffectAnimationController", "clearClockView", LogLevel.IMPORTANT);
                this.isClockCleared = false;
                stopAnimation();
                // A suspended clock stops, redraws with color 0 (which also clears the shadow) and
                // resets the fraction to 0.
                invalidateClock(0);
                this.fractionAnimator.setCurrentFraction(0.0f);
                return;
            }
            // A forced request left pending from before the views existed counts as forced now.
            boolean forced = force || this.isPendingRefresh;
            boolean handled = false;
            if (!isAnimatingOrHidden()) {
                // An animation that is already running is not restarted, and only a changed color
                // or shadow is pushed.
                if (isAnimating()) {
                    if (this.suspended) {
                        stopAnimation();
                    } else {
                        int i = this.clockColor;
                        // This uses the same color and shadow match as invalidateClock, but the
                        // text is not touched.
                        if (i == this.previousColor && (i != 0 ? this.previousShadowColor == this.shadowStyle.shadowColor : this.previousShadowColor == 0)) {
                            ClockLog.log("WatchfaceEffectAnimationController", "invalidateClock: already invalidate", LogLevel.IMPORTANT);
                        } else if (isClockReady()) {
                            ClockLog.log("WatchfaceEffectAnimationController", "invalidateClock", LogLevel.IMPORTANT);
                            applyClockColor(i);
                            this.clockViewProvider.getClockView().invalidate();
                        }
                        handled = true;
                    }
                } else if (forced) {
                    this.isPendingRefresh = false;
                    if (!isAnimating()) {
                        ClockLog.log("WatchfaceEffectAnimationController", "startDrawAnimation : type=" + this.clockStyle.state, LogLevel.IMPORTANT);
                        this.animationType = this.clockStyle.state;
                        this.fractionAnimator.setCurrentFraction(0.0f);
                        // State 2 draws the final text at once and runs fractionAnimator from 0.
                        // Any other state sets the text and starts the layer animation with the
                        // style's colors, duration and interpolator.
                        if (this.animationType == 2) {
                            invalidateClock(this.clockColor);
                            this.fractionAnimator.setCurrentFraction(0.0f);
                            this.fractionAnimator.start();
                        } else {
                            setClockTime(this.hourText, this.clockColor, this.minuteText);
                            ClockView clockView = this.clockViewProvider.getClockView();
                            AnimationStyle style = this.clockStyle;
                            clockView.pendingState = style;
                            TwoLineClockLayer renderer = clockView.layer;
                            if (renderer != null) {
                                renderer.setEffectColor(style.transparentColor);
                                clockView.layer.setClockColor(style.backgroundColor);
                                ClockAnimator animator = clockView.layer.animator;
                                animator.setDuration(style.durationMillis);
                                // A repeat count of 0 plays the layer animation once.
                                animator.setRepeatCount(0);
                                clockView.layer.animator.valueAnimator.setInterpolator(style.interpolator);
                                clockView.layer.startAnimation(style.state);
                            }
                        }
                    }
                    handled = true;
                }
            }
            if (!handled) {
                // When nothing runs and animation is off, blocked or the clock was already drawn
                // statically, the final frame is drawn at fraction 1. For example, with animation
                // disabled every refresh ends here.
                if (!isAnimating() && (isAnimatingOrHidden() || this.isClockCleared)) {
                    stopAnimation();
                    this.isClockCleared = true;
                    this.fractionAnimator.setCurrentFraction(1.0f);
                    invalidateClock(this.clockColor);
                } else {
                    ClockLog.log("WatchfaceEffectAnimationController", "refreshClock: do nothing", LogLevel.IMPORTANT);
                }
            }
            return;
        }
        ClockLog.log("WatchfaceEffectAnimationController", "refreshClock : not initialize yet", LogLevel.IMPORTANT);
        // Only a forced request is kept for later; unforced ones are dropped.
        if (force) {
            this.isPendingRefresh = true;
        }
    }

    public final void applyClockColor(int color) {
        ClockLog.log("WatchfaceEffectAnimationController", String.format("setClock : color=#%X, shadowColor=#%X", Integer.valueOf(color), Integer.valueOf(this.shadowStyle.shadowColor)), LogLevel.IMPORTANT);
        // The color and shadow are recorded before they are pushed, so invalidateClock and
        // refreshClock compare against the latest values.
        if (isClockReady()) {
            this.previousColor = color;
            this.clockViewProvider.getClockView().setClockColor(color);
            // Color 0 zeroes the shadow color, radius and offsets in both the view and its layer.
            if (color == 0) {
                this.previousShadowColor = 0;
                ClockView clockView = this.clockViewProvider.getClockView();
                int i2 = this.previousShadowColor;
                clockView.shadowColor = i2;
                clockView.shadowRadius = 0.0f;
                clockView.shadowDx = 0.0f;
                clockView.shadowDy = 0.0f;
                TwoLineClockLayer renderer = clockView.layer;
                if (renderer != null) {
                    renderer.setClockShadow(0.0f, 0.0f, 0.0f, i2);
                    return;
                }
                return;
            }
            // Any other color copies the current shadowStyle into the view and into the layer, if
            // there is one.
            this.previousShadowColor = this.shadowStyle.shadowColor;
            ClockView clockView2 = this.clockViewProvider.getClockView();
            ShadowStyle shadowStyle = this.shadowStyle;
            float f = shadowStyle.shadowRadius;
            float f2 = shadowStyle.shadowDx;
            float f3 = shadowStyle.shadowDy;
            int i3 = this.previousShadowColor;
            clockView2.shadowColor = i3;
            clockView2.shadowRadius = f;
            clockView2.shadowDx = f2;
            clockView2.shadowDy = f3;
            TwoLineClockLayer renderer2 = clockView2.layer;
            if (renderer2 != null) {
                renderer2.setClockShadow(f, f2, f3, i3);
            }
        }
    }

    public final void setClockTime(String hour, int color, String minute) {
        ClockLog.log("WatchfaceEffectAnimationController", String.format("setClock : hour=%s, min=%s", hour, minute), LogLevel.IMPORTANT);
        if (isClockReady()) {
            // The texts are recorded before the view is updated, and the color and shadow follow
            // through applyClockColor.
            this.previousHourText = hour;
            this.previousMinuteText = minute;
            this.clockViewProvider.getClockView().setHour(hour);
            this.clockViewProvider.getClockView().setMinute(minute);
            applyClockColor(color);
        }
    }

    public final void stopAnimation() {
        ClockLog.log("WatchfaceEffectAnimationController", "stopAnimation", LogLevel.IMPORTANT);
        // Stopping also drops any pending forced refresh.
        this.isPendingRefresh = false;
        if (isClockReady()) {
            TwoLineClockLayer renderer = this.clockViewProvider.getClockView().layer;
            if (renderer != null && renderer.animator.running) {
                ClockView clockView = this.clockViewProvider.getClockView();
                // pendingState is cleared along with stopping the layer animator.
                clockView.pendingState = null;
                TwoLineClockLayer renderer2 = clockView.layer;
                if (renderer2 != null) {
                    renderer2.animator.stop();
                }
            }
        }
        if (this.fractionAnimator.isRunning()) {
            // ValueAnimator.end jumps fractionAnimator to its end value instead of leaving it
            // partway.
            this.fractionAnimator.end();
        }
    }

    /**
     * Radius and offsets are scaled by scale (for example, radius 4 with scale 1.5 gives 6). The color is
     * copied unscaled, and null clears the shadow. Ignored while the clock is not ready.
     */
    public final void setShadowStyle(ShadowStyle shadowStyle, float scale) {
        if (isClockReady()) {
            ShadowStyle shadowStyle2 = this.shadowStyle;
            if (shadowStyle == null) {
                shadowStyle2.shadowColor = 0;
                shadowStyle2.shadowDy = 0.0f;
                shadowStyle2.shadowDx = 0.0f;
                shadowStyle2.shadowRadius = 0.0f;
            } else {
                shadowStyle2.shadowRadius = shadowStyle.shadowRadius * scale;
                this.shadowStyle.shadowDx = shadowStyle.shadowDx * scale;
                this.shadowStyle.shadowDy = shadowStyle.shadowDy * scale;
                this.shadowStyle.shadowColor = shadowStyle.shadowColor;
            }
            // An unforced refresh pushes the new shadow, for example when a running animation's
            // shadow no longer matches.
            refreshClock(false);
        }
    }

    /** The effect clock keeps no per-wake-up choice, so the bundle is returned unchanged. */
    @Override
    public final Bundle getExtraData(Bundle in) {
        return in;
    }

    @Override
    public final void setExtraData(Bundle in) {
    }

    /** The AOD show state is watched only for a clock on the always-on display with settings. */
    public final boolean skipAodObserver() {
        return this.categoryInfo != com.samsung.android.clockpack.plugins.Category.AOD || this.settings == null;
    }
}
