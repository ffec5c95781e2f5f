/*
 * Wraps one supplied widget view in a frame with a remove button at the top end, and turns long
 * presses and system drag events into callbacks. When reordering is allowed, a long press starts a
 * drag and reports it to both dragEventListener and dragNotifier. Later drag events that this view
 * receives go to the same pair. The remove button hides the frame and hands it to changedListener
 * for removal. The measured size is capped at unitSize times the column and row counts.
 */
package com.samsung.android.clockpack.plugins.briefwidget

import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.util.Log
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.samsung.android.clockpack.plugins.R

class WidgetView(
    context: Context,
    val obj: Any,
    val column: Float,
    val row: Float,
    view: View,
    allowedReorder: Boolean
) : FrameLayout(context), View.OnDragListener, IDraggableView {
    override var index = IDraggableView.NOT_DEFINE_INDEX
    override var moveInfo: IDraggableView.MoveInfo = IDraggableView.MoveInfo()

    /**
     * All three are lateinit and must be assigned by the owner before a press, drag or delete
     * reaches this view.
     */
    lateinit var changedListener: ChangedListener
    lateinit var dragEventListener: IDragEventListener
    lateinit var dragNotifier: DragNotifier

    private val removeButtonLayout: FrameLayout

    /**
     * Returns false when reorder is off, so the press is not consumed. Otherwise it starts a
     * global drag, which can cross window bounds, with a plain-text clip, and dims the source to
     * half alpha until DRAG_ENDED.
     */
    private val onLongPress = OnLongClickListener { v ->
        if (!this@WidgetView.allowedReorder) {
            Log.i(TAG, "init: ignore long press")
            return@OnLongClickListener false
        }
        val item = ClipData.Item(CLIP_DATA_TAG)
        val clipData = ClipData(CLIP_DATA_TAG, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
        v.startDragAndDrop(clipData, View.DragShadowBuilder(v), null, View.DRAG_FLAG_GLOBAL)
        dragEventListener.onDragStart(this@WidgetView)
        dragNotifier.onDrag(v, DragEvent.ACTION_DRAG_STARTED)
        v.alpha = 0.5f
        return@OnLongClickListener true
    }

    var allowedReorder = allowedReorder
        set(value) {
            field = value
            removeButtonLayout.visibility = if (allowedReorder) View.VISIBLE else View.GONE
        }

    /**
     * Pixel size of one grid cell. It stays 0 until set, and while it is 0 both measured limits
     * are 0.
     */
    var unitSize = 0

    init {
        removeButtonLayout = (LayoutInflater.from(context).inflate(R.layout.remove_button, null) as FrameLayout).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.END
            }
            // The constructor value bypasses the allowedReorder setter, so the button's initial
            // visibility is set here.
            visibility = if (allowedReorder) View.VISIBLE else View.GONE
            setOnClickListener { hideAndDelete(this@WidgetView, it) }
        }

        setOnLongClickListener(onLongPress)
        setOnDragListener(this)

        addView(view)
        addView(removeButtonLayout)
    }

    private fun hideAndDelete(widgetView: WidgetView, view: View) {
        // Hidden first so it disappears at once; in the group, the listener then removes it from
        // the layout and the list.
        widgetView.visibility = View.INVISIBLE
        widgetView.changedListener.onDelete(widgetView)
    }

    override fun getMoveValue(): Int {
        // Children of the row move along X, so the step is the view's width.
        return measuredWidth
    }

    override fun makeMoveAnimation(): ObjectAnimator {
        var moveValue = moveInfo.value

        if (IDraggableView.Direction.NEGATIVE == moveInfo.direction) {
            moveValue *= -1
        }

        val targetValue = translationX + moveValue

        return ObjectAnimator.ofFloat(this, View.TRANSLATION_X, translationX, targetValue).apply {
            duration = 200
            startDelay = 0
            interpolator = DecelerateInterpolator()
        }
    }

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val action = event.action

        // STARTED is skipped here because the long press has already reported it to the notifier.
        if (action != DragEvent.ACTION_DRAG_STARTED) {
            dragNotifier.onDrag(view, action)
        }

        when (action) {
            DragEvent.ACTION_DROP -> dragEventListener.onDrop()
            DragEvent.ACTION_DRAG_ENTERED -> dragEventListener.onDragEnter(this)
            DragEvent.ACTION_DRAG_EXITED -> dragEventListener.onDragExit(this)
            DragEvent.ACTION_DRAG_ENDED -> {
                //reset dragged view alpha
                view.alpha = 1f
                dragEventListener.onDragEnd()
            }
        }

        // Returning true keeps this view receiving the rest of the drag's events.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, unitSize 100 with a 1.5x1 widget allows at most 150x100 px; AT_MOST lets
        // the content measure smaller.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(((unitSize * column).toInt()), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(((unitSize * row).toInt()), MeasureSpec.AT_MOST)
        )
    }

    override fun toString(): String {
        return "${hashCode()} : size(${column}x$row" + ", index=$index, moveinfo=$moveInfo)"
    }

    interface DragNotifier {
        fun onDrag(dragView: View, action: Int)
    }

    interface ChangedListener {
        fun onDelete(widgetView: WidgetView)
    }

    companion object {
        private const val TAG = "WidgetView"
        private const val CLIP_DATA_TAG = "WidgetView"
    }
}
