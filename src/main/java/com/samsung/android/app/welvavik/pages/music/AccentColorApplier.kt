/*
 * Pushes a color into the music page's views, with kind choosing the target: 0 sets the progress
 * start color and thumb tint, 1 sets the progress end color (or plain tint) and the binder's third
 * layer, 2 and 3 rebuild the gradient, and any other value tints the album art background.
 * ColorAnimator calls it with each interpolated Int.
 */
package com.samsung.android.app.welvavik.pages.music

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import seekbar.MediaProgressDrawable
import kotlin.jvm.internal.Lambda

class AccentColorApplier(
    private val host: com.samsung.android.app.welvavik.pages.music.MusicPageColorizer,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    operator override fun invoke(p1: Any?): Any? {
        // Any Number is narrowed to Int; null or a non-numeric argument throws.
        applyColor((p1 as Number).toInt())
        return Unit
    }

    fun applyColor(color: Int) {
        when (kind) {
            0 -> {
                val colorList = ColorStateList.valueOf(color)
                // Nothing in this branch is tinted while the view holder is in AOD mode.
                if (!host.viewHolder.isAod) {
                    val viewHolder = host.viewHolder
                    // Only MediaProgressDrawable carries start and end colors, so other drawables
                    // are left untouched here, unlike kind 1, which falls back to a tint list.
                    if (viewHolder.progressBar?.progressDrawable is MediaProgressDrawable) {
                        val drawable = viewHolder.progressBar?.progressDrawable as MediaProgressDrawable
                        drawable.colors.startColor = color
                        viewHolder.progressBar?.thumbTintList = colorList
                    }
                }
            }
            1 -> {
                val colorList = ColorStateList.valueOf(color)
                if (!host.viewHolder.isAod) {
                    val viewHolder = host.viewHolder
                    if (viewHolder.progressBar?.progressDrawable is MediaProgressDrawable) {
                        val drawable = viewHolder.progressBar?.progressDrawable as MediaProgressDrawable
                        drawable.colors.endColor = color
                    } else {
                        viewHolder.progressBar?.progressTintList = colorList
                    }
                    // Layer 2 of the progress drawable follows the secondary accent color
                    viewHolder.binder?.progressDrawable?.getDrawable(2)?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
            // Both kinds ignore the color argument and rebuild the gradient from host state.
            2 -> MusicPageColorizer.applyGradient(host)
            3 -> MusicPageColorizer.applyGradient(host)
            else -> {
                val colorList = ColorStateList.valueOf(color)
                host.viewHolder.albumArtBackground?.backgroundTintList = colorList
            }
        }
    }
}
