/*
 * Mutable grid-slot description whose fields start at -1; the id getter ignores its backing field
 * and always rebuilds "[row,column]", so row 2, column 3 gives "[2,3]".
 */
package com.samsung.android.clockpack.plugins.clock

class ModuleInfo {

    companion object {
        const val TYPE_WIDGET = 0
        const val TYPE_SHORTCUT = 1
        const val TYPE_PHOTO = 2
    }

    var id: String = ""
        get() {
            return "[$row,$column]"
        }

    var row: Int = -1
    var column: Int = -1
    var width: Int = -1
    var height: Int = -1

    var type: Int = -1

    override fun toString(): String {
        return "ModuleInfo: id=$id, row=$row, column=$column, width=$width, height=$height" +
                ", type=$type"
    }
}
