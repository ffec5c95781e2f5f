/*
 * Implements one-argument callbacks whose work is chosen by kind: 0 relays out the NIO controller,
 * 1 sets a progress drawable's wave fraction and redraws, others stringify a collection element.
 */
package com.samsung.android.app.welvavik.nio

import seekbar.MediaProgressDrawable
import kotlin.jvm.internal.Lambda

class WelvaVikNioLambda(
    val kind: Int,
    val owner: Any,
) : Lambda<Any?>(1), (Any?) -> Any? {

    operator override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The result is unused; a non-Boolean argument throws ClassCastException.
            p1 as Boolean
            (owner as WelvaVikKeyguardNIOController).updateNIOLayoutParams()
            Unit
        }
        1 -> {
            val drawable = owner as MediaProgressDrawable
            drawable.waveFraction = (p1 as Number).toFloat()
            drawable.seekBar.invalidate()
            Unit
        }
        else -> if (p1 === owner as AbstractCollection<*>) "(this Collection)" else p1.toString()
    }
}
