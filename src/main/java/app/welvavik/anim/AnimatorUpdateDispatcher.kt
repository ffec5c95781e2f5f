/*
 * Routes each ValueAnimator frame to a target whose type depends on an integer kind fixed at
 * construction. Each frame, onAnimationUpdate casts the target to the type that kind expects. It
 * then pushes either animatedValue, for float or arbitrary values, or animatedFraction, for
 * transitions and circles. Any kind not listed treats the target as a StateAnimTextView color
 * animation. Kind and target must agree, since a mismatch throws ClassCastException on the first
 * frame.
 */
package app.welvavik.anim

import android.animation.ValueAnimator
import android.view.View
import animation.FloatAnimationHolder
import app.watchface.anim.EffectAnimationController
import app.anim.StateAnimTextView
import app.clock.circle.CircleTransitionAnimator
import com.samsung.android.app.welvavik.utils.WelvaVikTransition
import java.util.function.Consumer

// Update listener that applies each animation frame to [target]; [kind] selects
// how the target is updated.
class AnimatorUpdateDispatcher(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            KIND_ALPHA_HOLDER -> {
                // The target is the view whose alpha follows the animation.
                (target as View).alpha = animation.animatedValue as Float
            }
            KIND_FLOAT_ANIMATION_HOLDER -> {
                val holder = target as FloatAnimationHolder
                val value = animation.animatedValue as Float
                // The value is stored before the optional callback runs, so the callback sees the
                // holder already updated.
                holder.value = value
                holder.callback?.invoke(value)
            }
            KIND_TRANSITION_FRACTION -> {
                val transition = target as WelvaVikTransition
                transition.endConsumer.accept(animation.animatedFraction)
            }
            KIND_EFFECT_VIEW_ALPHA -> {
                val controller = target as EffectAnimationController
                val value = animation.animatedValue as Float
                // The clock view fades only when clockStyle.state is 2; the battery, date and
                // alternate calendar views always fade.
                if (controller.clockStyle.state == 2) {
                    controller.clockViewProvider.clockView.alpha = value
                }
                controller.clockViewProvider.batteryView.alpha = value
                controller.clockViewProvider.dateView.alpha = value
                controller.clockViewProvider.alternateCalendarView.alpha = value
            }
            KIND_CIRCLE_FRACTION -> {
                val controller = target as CircleTransitionAnimator
                // Both circles get the same fraction, and a null circle is skipped.
                controller.fromCircle?.fraction = animation.animatedFraction
                controller.toCircle?.fraction = animation.animatedFraction
            }
            KIND_CONSUMER_ANIMATED_VALUE -> {
                val consumer = target as Consumer<Any?>
                // animatedValue passes through unconverted, so this kind fits animators of any
                // value type.
                consumer.accept(animation.animatedValue)
            }
            else -> {
                StateAnimTextView.onColorAnimationUpdate(target as StateAnimTextView, animation)
            }
        }
    }

    private companion object {
        /**
         * Values accepted as kind; any other number falls to the StateAnimTextView branch.
         */
        const val KIND_ALPHA_HOLDER = 0
        const val KIND_FLOAT_ANIMATION_HOLDER = 1
        const val KIND_TRANSITION_FRACTION = 2
        const val KIND_EFFECT_VIEW_ALPHA = 3
        const val KIND_CIRCLE_FRACTION = 4
        const val KIND_CONSUMER_ANIMATED_VALUE = 5
    }
}
