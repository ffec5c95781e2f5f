/*
 * Animates a color over 333 ms from whatever is showing to a value mapped from a color scheme, and
 * feeds each interpolated ARGB value to an AccentColorApplier. animateToScheme picks the target
 * and restarts the animator. onAnimationUpdate blends fromColor toward targetColor by the animated
 * fraction and stores the result in currentColor.
 */
package com.samsung.android.app.welvavik.pages.music

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme

class ColorAnimator(
    private val defaultColor: Int,
    private val colorMapper: (Any?) -> Any?,
    private val listener: AccentColorApplier,
) : ValueAnimator.AnimatorUpdateListener {

    private val evaluator = ArgbEvaluator()
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 333L
        addUpdateListener(this@ColorAnimator)
    }
    private var fromColor = defaultColor
    var currentColor = defaultColor
        private set
    private var targetColor = defaultColor

    init {
        // Applies the default once at construction, so views are colored before any animation
        // runs.
        listener(defaultColor)
    }

    fun animateToScheme(scheme: PluginFaceWidgetColorScheme?, onlyIfChanged: Boolean) {
        val color = if (scheme != null) (colorMapper(scheme) as Number).toInt() else defaultColor
        // With onlyIfChanged, a repeat of the current target is ignored. Otherwise the fade
        // restarts from the color currently shown, so an interrupted animation continues without a
        // jump.
        if (!onlyIfChanged || color != targetColor) {
            fromColor = currentColor
            targetColor = color
            animator.cancel()
            animator.start()
        }
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        currentColor = evaluator.evaluate(animator.animatedFraction, fromColor, targetColor) as Int
        listener(currentColor)
    }
}
