/*
 * Interpolates a color from startColor to endColor over 333 ms and hands every interpolated value
 * to a ColorApplier, so the views follow the color on each frame.
 */
package com.samsung.android.app.facewidget.pages.music

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

class ColorTransitionAnimator(
    private val initialColor: Int,
    private val consumer: ((Int) -> Unit)?,
    private val colorConsumer: ColorApplier
) : ValueAnimator.AnimatorUpdateListener {
    private val argbEvaluator: ArgbEvaluator = ArgbEvaluator()
    private val animator =
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 333
            addUpdateListener(this@ColorTransitionAnimator)
        }
    private var startColor: Int = initialColor
    private var currentColor: Int = initialColor
    private var endColor: Int = initialColor

    /**
     * Applies the initial color at construction, so the views show it before any animation frame
     * runs.
     */
    init {
        colorConsumer(currentColor)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // At fraction 0 this yields startColor and at fraction 1 it yields endColor; evaluate
        // returns an Object, so the result is cast to Int.
        currentColor =
            argbEvaluator.evaluate(animation.animatedFraction, startColor, endColor) as Int
        colorConsumer(currentColor)
    }

}
