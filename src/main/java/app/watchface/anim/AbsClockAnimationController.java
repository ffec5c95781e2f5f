/*
 * Base class for clock animation controllers. It holds the context, category, settings and clock
 * type, plus two flags that subclasses check: animationAllowed and suspended. The constructor
 * hands a ViewBinder wrapping this object to ComponentHolder.invokeIfBuilt before it stores the
 * suspended flag. Subclasses trade state through the getExtraData and setExtraData bundles.
 * startFadeAnimation either applies the end state at once or runs a 100 ms alpha animation, and in
 * that case a FadeAnimatorListener sets the final alpha and visibility and calls onSuspendChanged.
 */
package app.watchface.anim;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.clockpack.plugins.Category;

import app.anim.FadeInterpolator;
import app.common.util.CommonUtils;
import app.component.ComponentHolder;
import datetime.DateTimeInfo;
import app.util.ClockLog;
import app.util.LogLevel;
import util.StringUtils;
import cover.faceview.ViewBinder;

public abstract class AbsClockAnimationController {
    public Context context;

    public Category categoryInfo;

    public SettingsHelper settings;

    public int clockType;

    public boolean animationAllowed = true;

    public boolean suspended = false;

    public AbsClockAnimationController(boolean suspended) {
        ComponentHolder.instance.invokeIfBuilt(new ViewBinder(19, this));
        this.suspended = suspended;
    }

    public abstract Bundle getExtraData(Bundle extData);

    /**
     * Returns a random index in 0 to maxIndex - 1 that differs from prevIndex, drawing again by
     * recursion when the draw matches. maxIndex must be positive, since the modulo throws
     * ArithmeticException on zero. Example: with maxIndex 4 and prevIndex 2, a draw of 90002 gives
     * 90002 % 4 = 2, so it is discarded and another is taken.
     */
    public int getNewIndex(int maxIndex, int prevIndex) {
        int newIndex = (int)(Math.random() * 100000) % maxIndex;
        ClockLog.log("AbsClockAnimationController", CommonUtils.concatIntStringInt("getNewIndex: ", newIndex, "/", maxIndex), LogLevel.IMPORTANT);
        return prevIndex == newIndex ? getNewIndex(maxIndex, prevIndex) : newIndex;
    }

    public void applyParams(DateTimeInfo param) {
    }

    public final void setAnimationAllowed(boolean allowed) {
        ClockLog.log("AbsClockAnimationController", StringUtils.concat("setAnimationAllowed: ", allowed), LogLevel.IMPORTANT);
        animationAllowed = allowed;
    }

    public abstract void setExtraData(Bundle extData);

    /**
     * True when emergency mode or ultra power saving is on. settings must already be assigned,
     * because this class never sets it.
     */
    public final boolean isPreviewBlocked() {
        return !settings.isEmergencyMode() && !settings.isUltraPowerSaving() ? false : true;
    }

    /**
     * With noAnimation the listener still gets start and end callbacks, with a null Animator,
     * around the immediate alpha and visibility change, so callers see the same callback order
     * either way. Hiding uses INVISIBLE, not GONE, so the view keeps its layout space.
     */
    public final void startFadeAnimation(View view, boolean show, AnimatorListenerAdapter listener, boolean noAnimation) {
        ClockLog.log("AbsClockAnimationController", StringUtils.concat("startFadeAnimation: ", show), LogLevel.IMPORTANT);

        float alpha = show ? 1.0f : 0.0F;
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        if (noAnimation) {
            if (listener != null) {
                listener.onAnimationStart(null);
            }

            view.setAlpha(alpha);
            view.setVisibility(visibility);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }   else {
            view.animate()
                    .setDuration(100L)
                    .setInterpolator(new FadeInterpolator())
                    .alpha(alpha)
                    .setListener(new FadeAnimatorListener(this, view, listener, show, alpha, visibility))
                    .start();
        }
    }

    /**
     * Hook that FadeAnimatorListener calls when a fade starts: true when hiding, false when
     * showing. The default does nothing.
     */
    public void onSuspendChanged(boolean suspend) {
    }

}
