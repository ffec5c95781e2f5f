/*
 * A vertical LinearLayout puts widget views into at most two WidgetGroupLayout rows. Each widget
 * goes into the first row that accepts its aspect ratio, and a new row is made only when none
 * does. widgetGroupLayoutList is the same list object the lazily created DragController reorders.
 * When a drag ends after a change, the controller's listener rebuilds the children through
 * updateLayout and notifies dataChangedListener. widgetList lets onMeasure push the unit size to
 * every widget, and getWidgetObjects rebuilds it in row order first.
 */
package com.samsung.android.clockpack.plugins.briefwidget

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

class BriefWidgetContainerView
    (context: Context) : LinearLayout(context) {
    companion object {
        private const val TAG = "BriefWidgetContainerView"
    }

    interface DataChangedListener {
        fun onChanged()
    }

    // Notified after a drag changed the row order, once updateLayout has rebuilt the rows.
    var dataChangedListener: DataChangedListener? = null

    private var unitSize = 0
        set(value) {
            field = value
        }

    private var allowedReorder = false

    private val widgetGroupLayoutList = ArrayList<IDraggableView>()
    private val widgetList = ArrayList<WidgetView>()
    // First touched only when reordering is enabled; it works on this view's own list, so its sort
    // changes the order seen here.
    private val dragController: DragController by lazy {
        DragController(widgetGroupLayoutList).apply {
            listChangedListener = object : DragController.ListChangedListener {
                override fun onChanged() {
                    updateLayout()
                    dataChangedListener?.onChanged()
                }
            }
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    // Returns the first row whose canAdd accepts aspectRatio. Otherwise it adds a full-width row
    // while fewer than MAX_ROW exist, or returns null when both rows are taken. A new row's index
    // is the list size after the add: 1 for the first row, 2 for the second. A new row gets the
    // drag listener only if reordering is already on.
    private fun getWidgetGroupLayout(aspectRatio: Float): WidgetGroupLayout? {
        var result: WidgetGroupLayout? = null
        val len = widgetGroupLayoutList.size

        for (widgetGroupLayout in widgetGroupLayoutList) {
            widgetGroupLayout as WidgetGroupLayout

            if (widgetGroupLayout.canAdd(aspectRatio)) {
                result = widgetGroupLayout
                break
            }
        }

        if (result == null && len < BriefWidgetContainerPolicy.MAX_ROW) {
            result = WidgetGroupLayout(context)
            val layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            result.layoutParams = layoutParams
            widgetGroupLayoutList.add(result)
            result.index = (widgetGroupLayoutList.size)

            if (allowedReorder) {
                result.allowedReorder = allowedReorder
                result.dragEventListener = dragController.dragEventListener
            }

            addView(result)
            Log.i(TAG, "getWidgetGroupLayout: $result")
        }

        return result
    }

    // Rebuilds widgetList in the current row order, so widgets follow the rows after a drag
    // reorder.
    private fun sortWidgetList() {
        widgetList.clear()
        widgetGroupLayoutList.forEach { widgetGroupLayout ->
            widgetGroupLayout as WidgetGroupLayout
            Log.i(TAG, "sortWidgetList: $widgetGroupLayout")
            widgetGroupLayout.widgetList.forEach {
                widgetList.add(it as WidgetView)
            }
        }
        Log.i(TAG, "sortWidgetList: widgetList=$widgetList")
    }

    // Drops rows with index -1, clears each remaining row's move info and translation, and re-adds
    // the rows in list order, so the screen order matches the order DragController sorted.
    internal fun updateLayout() {
        removeAllViews()

        val tempList = widgetGroupLayoutList.filter { (it as WidgetGroupLayout).index == -1 }
        widgetGroupLayoutList.removeAll(tempList)

        widgetGroupLayoutList.forEach { widgetGroupLayout ->
            widgetGroupLayout.moveInfo.reset()
            (widgetGroupLayout as WidgetGroupLayout).translationY = 0f
            addView(widgetGroupLayout)
        }
        widgetGroupLayoutList.forEach { widgetGroupLayout ->
            Log.i(TAG, "updateLayout: ${widgetGroupLayout.hashCode()}")
        }
    }

    // False when no row can take the widget. The new view gets the last measured unitSize at once,
    // and later measures update it.
    fun addWidget(
        obj: Any, aspectRatio: Float, diff: Float, widgetView: View
    ) : Boolean {
        val widgetGroupLayout = getWidgetGroupLayout(aspectRatio)
        if (widgetGroupLayout != null) {
            val view = widgetGroupLayout.addWidget(obj, aspectRatio, diff, widgetView)
            view.unitSize = unitSize
            widgetList.add(view)
            return true
        }

        return false
    }

    // Object order is by row, then by each row's own widget order.
    fun getWidgetObjects(): List<Any> {
        sortWidgetList()
        return widgetList.fold(ArrayList(), { acc: ArrayList<Any>, widgetView: WidgetView ->
            acc.add(widgetView.obj)
            acc
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.WindowManager")
        val maxWidth = wm.currentWindowMetrics.bounds.width()

        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize: Int

        wSize = if (mode != -1) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            maxWidth
        }

        // Unit is the width over MAX_COLUMN, for example 1080 px gives 270, and it is pushed to
        // every widget before the LinearLayout measure runs.
        unitSize = wSize / BriefWidgetContainerPolicy.MAX_COLUMN
        widgetList.forEach {
            it.unitSize = unitSize
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Applies to existing rows now and, through getWidgetGroupLayout, to rows added later.
    fun setAllowedReorder(allowed: Boolean) {
        allowedReorder = allowed
        widgetGroupLayoutList.forEach { widgetGroupLayout ->
            widgetGroupLayout as WidgetGroupLayout
            widgetGroupLayout.allowedReorder = allowedReorder
            if (allowedReorder) {
                widgetGroupLayout.dragEventListener = dragController.dragEventListener
            }
        }
    }
}
