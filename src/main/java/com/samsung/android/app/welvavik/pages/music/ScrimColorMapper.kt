/*
 * Maps a face-widget color scheme to a scrim color. In light mode it takes the selector's color,
 * darkens it so its HSV value is at most 0.2, and applies the given alpha. Outside light mode it
 * returns 0, which is fully transparent.
 */
package com.samsung.android.app.welvavik.pages.music

import android.graphics.Color
import androidx.lifecycle.SchemeColorSelector
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme
import kotlin.jvm.internal.Lambda

class ScrimColorMapper(
    val owner: com.samsung.android.app.welvavik.pages.music.MusicPageColorizer,
    transform: SchemeColorSelector,
    val alpha: Float,
) : Lambda<Any?>(1), (Any?) -> Any? {

    val transform: (Any?) -> Any? = transform

    operator override fun invoke(p1: Any?): Any? {
        var color = 0
        val scheme = p1 as PluginFaceWidgetColorScheme
        if (owner.useLightMode) {
            var rawColor = (transform.invoke(scheme) as Number).toInt()
            val hsv = FloatArray(3)
            Color.colorToHSV(rawColor, hsv)
            // Caps the brightness at 0.2
            if (!(hsv[2] <= 0.2f)) {
                // Example: a color with value 0.8 keeps its hue and saturation but drops to 0.2,
                // while one already at 0.1 is left as is.
                hsv[2] = 0.2f
                rawColor = Color.HSVToColor(hsv)
            }
            // An alpha of 0.5 gives 127, since toInt truncates 127.5; the original alpha of the
            // scheme color is discarded.
            color = Color.argb(
                (alpha * 255f).toInt(),
                Color.red(rawColor),
                Color.green(rawColor),
                Color.blue(rawColor),
            )
        }
        return color
    }
}
