/*
 * Mutable holder for one placed item's id, position, size, kind and optional backing view; type is
 * meant to hold one of the TYPE_ constants, and toString prints every field on one line.
 */
package com.samsung.android.clockpack.plugins.clock

import android.view.View

class ClockPositionInfo {
    companion object {
        const val TYPE_WIDGET = 0
        const val TYPE_SHORTCUT = 1
        const val TYPE_CLOCK = 2
        const val TYPE_NOTI = 3
        const val TYPE_BATTERY = 4
    }

    var id: String = ""
    var x: Float = 0f
    var y: Float = 0f
    var width: Int = 0
    var height: Int = 0
    var type: Int = 0
    var editable: Boolean = false
    var targetView: View? = null

    override fun toString(): String {
        return "ClockPositionInfo: id = $id, x = $x, y = $y, width = $width, height = $height, type = $type, editable = $editable, targetView = $targetView"
    }
}
