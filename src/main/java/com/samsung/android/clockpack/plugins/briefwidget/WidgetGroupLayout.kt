/*
 * Lays out widget tiles in a centered horizontal row and coordinates their reordering. addWidget
 * wraps a view in a WidgetView, wires its delete and drag callbacks to this group, and keeps a
 * running total of column widths that canAdd checks. Each child's drag events reach dragNotifier,
 * which relays them to the group's own dragEventListener. The lazily built DragController works on
 * the same widgetList and calls updateLayout when it reports a change. The group also implements
 * IDraggableView and slides vertically when moved.
 */
package com.samsung.android.clockpack.plugins.briefwidget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

class WidgetGroupLayout(context: Context) : LinearLayout(context), IDraggableView {
    override var index = IDraggableView.NOT_DEFINE_INDEX
    override var moveInfo: IDraggableView.MoveInfo = IDraggableView.MoveInfo()

    private var totalColumn = 0f
    /**
     * Must be set before any child drag event arrives, because dragNotifier calls it without a
     * check.
     */
    lateinit var dragEventListener: IDragEventListener

    val widgetList = arrayListOf<IDraggableView>()

    /**
     * Built on first use, which happens only when reordering is on; it shares this widgetList
     * instance, so updateLayout sees its changes.
     */
    private val dragController: DragController by lazy {
        DragController(widgetList).apply {
            listChangedListener = (object : DragController.ListChangedListener {
                override fun onChanged() {
                    updateLayout()
                }
            })
        }
    }

    private val changedListener = object : WidgetView.ChangedListener {
        // Keeps totalColumn in step with widgetList, so canAdd gets back the deleted widget's
        // width.
        override fun onDelete(widgetView: WidgetView) {
            Log.i(TAG, "onDelete: widgetView=$widgetView")
            removeView(widgetView)
            widgetList.remove(widgetView)

            totalColumn -= widgetView.column
        }
    }

    private val dragNotifier = object : WidgetView.DragNotifier {
        override fun onDrag(dragView: View, action: Int) {
            // Events from a view that is no longer in the list, such as one just deleted, are
            // ignored.
            if (!widgetList.contains(dragView as WidgetView)) {
                return
            }

            when (action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    dragEventListener.onDragStart(this@WidgetGroupLayout)
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    dragEventListener.onDragEnter(this@WidgetGroupLayout)
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    dragEventListener.onDragExit(this@WidgetGroupLayout)
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    (dragView as View).alpha = 1f
                    dragEventListener.onDragEnd()
                }
                DragEvent.ACTION_DROP -> {
                    dragEventListener.onDrop()
                }
            }
        }
    }

    var allowedReorder: Boolean = false
        set(value) {
            // Turning reorder on gives every existing child the controller's listener; turning it
            // off leaves the last listener in place.
            field = value
            widgetList.forEach {
                (it as WidgetView).allowedReorder = value
                if (allowedReorder) {
                    it.dragEventListener = dragController.dragEventListener
                }
            }
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun updateLayout() {
        // Rebuilds the children in widgetList order. Every view is removed and re-added, entries
        // whose index was never set are dropped, and each pending move and horizontal offset is
        // cleared, so the new order shows with no leftover shift.
        removeAllViews()
        val widgetItemList = widgetList
        widgetItemList.removeAll(widgetList.filter { it.index == IDraggableView.NOT_DEFINE_INDEX })

        Log.i(TAG, "updateLayout: widgetList=$widgetList")
        widgetList.forEach {
            it.moveInfo.reset()
            (it as WidgetView).translationX = 0f
            addView(it as View)
        }

        Log.i(TAG, "updateLayout: widgetList=$widgetList")
    }

    fun addWidget(obj: Any, column: Float, row: Float, widgetView: View): WidgetView {
        val widgetItem = WidgetView(context, obj, column, row, widgetView, allowedReorder).apply {
            changedListener = this@WidgetGroupLayout.changedListener
            dragNotifier = this@WidgetGroupLayout.dragNotifier
            if (allowedReorder) {
                dragEventListener = dragController.dragEventListener
            }
            // The index is the list position the widget is about to take.
            index = widgetList.size
        }

        addView(widgetItem)
        widgetList.add(widgetItem)
        // The full column width counts here, so a column of 1.5 adds 1.5.
        totalColumn += column
        Log.i(TAG, "addWidget: widgetItem=$widgetItem")
        return widgetItem
    }

    fun canAdd(column: Float): Boolean {
        // Limits are four widgets and four total columns. With totalColumn 2.5, adding 1.5 reaches
        // exactly 4 and passes, while adding 2 reaches 4.5 and fails as not enough space.
        val reason = when {
            widgetList.size >= 4 -> {
                "canAdd: exceed max item count"
            }
            totalColumn >= 4f -> {
                "canAdd: exceed max total column"
            }
            totalColumn + column > 4f -> {
                "canAdd: not enough space"
            }
            else -> return true
        }

        Log.i(TAG, reason)
        return false
    }

    override fun getMoveValue(): Int {
        // The group moves along Y, so its step is its own height.
        return measuredHeight
    }

    override fun makeMoveAnimation(): ObjectAnimator {
        var moveValue = moveInfo.value

        // For example, translationY 10 with value 50 and NEGATIVE animates from 10 to -40 over 200
        // ms.
        if (IDraggableView.Direction.NEGATIVE == moveInfo.direction) {
            moveValue *= -1
        }

        val targetValue = translationY + moveValue

        return ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, targetValue).apply {
            duration = 200
            startDelay = 0
            interpolator = DecelerateInterpolator()
        }
    }

    override fun toString(): String {
        return "WidgetGroupLayout(${this.hashCode()})"
    }

    companion object {
        private const val TAG = "WidgetGroupLayout"
    }
}
