/*
 * Pushes one color into a music page's views, with the integer type choosing the target: the seek
 * bar's primary or secondary color, the gradient, or the album-art background tint. Because it is
 * a Function1, an instance can be passed wherever an (Int) -> Unit color callback is expected,
 * such as the per-frame updates of ColorTransitionAnimator.
 */
package com.samsung.android.app.facewidget.pages.music

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import com.samsung.android.app.facewidget.pages.music.audiovisseekbar.AudioVisSeekBarProgressDrawable

class ColorApplier(private val consumerHolder: MusicColorScheme, private val type: Int) :
    Function1<Int, Unit> {
    override fun invoke(color: Int) {
        applyColor(color)
    }

    private fun applyColor(color: Int) {
        val colorStateList: ColorStateList
        when (type) {
            0 -> {
                colorStateList = ColorStateList.valueOf(color)
                // For type 0, the drawable's primary color and the thumb tint are both set only
                // when the progress drawable is an AudioVisSeekBarProgressDrawable; any other
                // drawable, or a null seek bar, leaves the views unchanged.
                if (consumerHolder.viewHolder.transitionHelper.seekBar?.progressDrawable is AudioVisSeekBarProgressDrawable) {
                    (consumerHolder.viewHolder.transitionHelper.seekBar?.progressDrawable as AudioVisSeekBarProgressDrawable).colors.primary =
                        color
                    consumerHolder.viewHolder.transitionHelper.seekBar?.thumbTintList =
                        colorStateList
                }
            }

            1 -> {
                colorStateList = ColorStateList.valueOf(color)
                // Type 1 writes the secondary color into an AudioVisSeekBarProgressDrawable, and
                // otherwise tints the seek bar's whole progress.
                if (consumerHolder.viewHolder.transitionHelper.seekBar?.progressDrawable is AudioVisSeekBarProgressDrawable) {
                    (consumerHolder.viewHolder.transitionHelper.seekBar?.progressDrawable as AudioVisSeekBarProgressDrawable).colors.secondary =
                        color
                } else {
                    consumerHolder.viewHolder.transitionHelper.seekBar?.progressTintList =
                        colorStateList
                }
                // This runs after either branch; it tints the layer at index 2 with SRC_ATOP and
                // is skipped if the layer drawable is null.
                consumerHolder.viewHolder.transitionHelper.layerDrawable?.getDrawable(2)
                    ?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }

            // Types 2 and 3 ignore the passed color and hand the whole holder to
            // MusicColorScheme.applyGradientColors.
            2 -> {
                MusicColorScheme.applyGradientColors(consumerHolder)
            }

            3 -> {
                MusicColorScheme.applyGradientColors(consumerHolder)
            }

            else -> {
                // Any type outside 0 to 3, including negative values, tints the album-art
                // background.
                colorStateList = ColorStateList.valueOf(color)
                consumerHolder.viewHolder.albumArtBackground?.backgroundTintList = colorStateList
            }
        }
    }
}
