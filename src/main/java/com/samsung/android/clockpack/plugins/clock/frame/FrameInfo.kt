/*
 * Describes one clock frame by id, category, type, drawable and an optional description; by
 * default the id is 0 and drawableId is the public NO_DRAWABLE_FRAME_ID value, -1.
 */
package com.samsung.android.clockpack.plugins.clock.frame

import com.samsung.android.clockpack.plugins.Category

data class FrameInfo(
    val id: Int = NOT_INITIALIZED_ID,
    val category: Category = Category.SUB_LAUNCHER,
    val type: FrameType = FrameType.GRAPHICAL,
    val drawableId: Int = NO_DRAWABLE_FRAME_ID,
    val description: String? = null,
) {
    companion object {
        private const val NOT_INITIALIZED_ID = 0
        const val NO_DRAWABLE_FRAME_ID = -1
    }
}
