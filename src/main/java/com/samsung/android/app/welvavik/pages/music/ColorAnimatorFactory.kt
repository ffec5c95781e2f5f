/*
 * Builds a ColorAnimator, casting the mapper Lambda to a one-argument function.
 */
package com.samsung.android.app.welvavik.pages.music

import kotlin.jvm.internal.Lambda

object ColorAnimatorFactory {

    @Suppress("UNCHECKED_CAST")
    fun create(defaultColor: Int, colorMapper: Lambda<*>, listener: AccentColorApplier) =
        ColorAnimator(defaultColor, colorMapper as (Any?) -> Any?, listener)
}
