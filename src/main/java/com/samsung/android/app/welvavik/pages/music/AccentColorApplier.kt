package com.samsung.android.app.welvavik.pages.music

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import com.samsung.android.app.welvavik.pages.music.audiovisseekbar.AudioVisSeekBarProgressDrawable
import kotlin.jvm.internal.Lambda

class AccentColorApplier(
    private val host: com.samsung.android.app.welvavik.pages.music.MusicPageColorizer,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    operator override fun invoke(p1: Any?): Any? {
        applyColor((p1 as Number).toInt())
        return Unit
    }

    /**
     * kind selects the target: 0 sets the primary accent, 1 the secondary accent, 2 and 3 a full
     * refresh, and anything else the background tint.
     */
    fun applyColor(color: Int) {
        when (kind) {
            0 -> {
                val colorList = ColorStateList.valueOf(color)
                // While host.colorLock is locked, accent updates are dropped, not queued.
                if (!host.colorLock.isLocked()) {
                    val viewHolder = host.viewHolder
                    // Only the audio-visual drawable takes the primary color; other seek bars get
                    // nothing here, thumb included.
                    if (viewHolder.seekBarViews().seekBar?.progressDrawable is AudioVisSeekBarProgressDrawable) {
                        val drawable = viewHolder.seekBarViews().seekBar?.progressDrawable as AudioVisSeekBarProgressDrawable
                        drawable.colors.primaryColor = color
                        viewHolder.seekBarViews().seekBar?.thumbTintList = colorList
                    }
                }
            }
            1 -> {
                val colorList = ColorStateList.valueOf(color)
                if (!host.colorLock.isLocked()) {
                    val viewHolder = host.viewHolder
                    if (viewHolder.seekBarViews().seekBar?.progressDrawable is AudioVisSeekBarProgressDrawable) {
                        val drawable = viewHolder.seekBarViews().seekBar?.progressDrawable as AudioVisSeekBarProgressDrawable
                        drawable.colors.secondaryColor = color
                    } else {
                        viewHolder.seekBarViews().seekBar?.progressTintList = colorList
                    }
                    // Layer 2 of the progress drawable follows the secondary accent color
                    viewHolder.seekBarViews().progressLayers?.getDrawable(2)?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
            // The color argument is not used for kinds 2 and 3.
            2 -> MusicPageColorizer.refreshColors(host)
            3 -> MusicPageColorizer.refreshColors(host)
            else -> {
                val colorList = ColorStateList.valueOf(color)
                host.viewHolder.backgroundView?.backgroundTintList = colorList
            }
        }
    }
}
