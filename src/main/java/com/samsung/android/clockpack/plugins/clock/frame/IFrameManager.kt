/*
 * Declares how frames are obtained: list FrameInfo entries for a category and type (sub-launcher
 * and graphical by default), fetch a frame's Drawable by id, and read a version number per
 * category.
 */
package com.samsung.android.clockpack.plugins.clock.frame

import android.graphics.drawable.Drawable
import com.samsung.android.clockpack.plugins.Category
import java.util.ArrayList

interface IFrameManager {

    fun getFrameInfoList(
        category: Category = Category.SUB_LAUNCHER,
        type: FrameType = FrameType.GRAPHICAL,
    ): ArrayList<FrameInfo>

    fun getFrameDrawable(frameId: Int): Drawable

    fun getFrameVersion(
        category: Category = Category.SUB_LAUNCHER,
    ): Int
}
