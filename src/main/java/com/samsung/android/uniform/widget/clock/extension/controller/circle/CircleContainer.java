/*
 * Watches touches headed for its children and, on each press-down, asks the circle animation
 * controller reached through the tap listener to play, unless that controller is suspended or
 * animations are turned off. It never takes the gesture for itself.
 */
package com.samsung.android.uniform.widget.clock.extension.controller.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.util.ClockLog;

import app.util.LogLevel;

import app.clock.circle.TapListener;

import app.watchface.anim.CircleAnimationController;

import windowinsets.EventDispatcher;

public class CircleContainer extends FrameLayout {
    public TapListener tapListener;

    public CircleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // setTapListener must already have set an EventDispatcher whose target is a
        // CircleAnimationController, because every intercepted touch goes through these casts.
        CircleAnimationController o = (CircleAnimationController) ((EventDispatcher) tapListener).target;
        if (!o.suspended) {
            if (o.animationAllowed) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    ClockLog.i("WatchfaceCircleAnimationController", "onCircleTapped: ", LogLevel.IMPORTANT);
                    o.playAnimation(false, true);
                }
            }
        }
        // Returning the parent class's answer leaves the children to handle the touch, so the tap
        // only adds the animation as a side effect.
        return super.onInterceptTouchEvent(ev);
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }
}
