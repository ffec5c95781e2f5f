/*
 * Limits for the container: at most two rows, and a width split into four units.
 */
package com.samsung.android.clockpack.plugins.briefwidget

class BriefWidgetContainerPolicy {
    companion object {
        const val MAX_ROW = 2
        const val MAX_COLUMN = 4
    }

    fun calcRow(index: Int, tileList: Any): Int {
        return 2
    }
}
