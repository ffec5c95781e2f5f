/*
 * Contract for views that can slide aside during drag reordering: each holds a list position and a
 * MoveInfo giving direction and distance, and builds its own move animation from them.
 */
package com.samsung.android.clockpack.plugins.briefwidget

import android.animation.ObjectAnimator

interface IDraggableView {
    enum class Direction {
        NONE,
        NEGATIVE,
        POSITIVE
    }

    data class MoveInfo(
        var direction: Direction = Direction.NONE,
        var value: Float = 0f,
        var diff: Int = 0
    ) {
        /**
         * Cleared before a view is re-added, so no pending move carries into the new order.
         */
        fun reset() {
            direction = Direction.NONE
            value = 0f
            diff = 0
        }

        override fun toString(): String {
            return "[direction=$direction, value=$value, diff=$diff]"
        }
    }

    companion object {
        const val NOT_DEFINE_INDEX = -1
    }

    var index: Int
    var moveInfo: MoveInfo

    fun getMoveValue(): Int
    fun makeMoveAnimation(): ObjectAnimator
}
