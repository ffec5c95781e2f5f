/*
 * Reorders a container's rows while one row is dragged over the others. Drag start remembers the
 * dragged view. Each enter on another row sets move info for the rows in the index range, animates
 * those rows together, then shifts their indices. Further enters are ignored until the animation
 * ends. Drag end sorts the list by index, renumbers it from 0, and tells listChangedListener if a
 * drag has started since the last report.
 */
package com.samsung.android.clockpack.plugins.briefwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.util.Log

class DragController(var list: ArrayList<IDraggableView>) {

    companion object {
        private const val TAG = "DragController"
    }

    private var selectedDragView: IDraggableView? = null
    private var isMovingInProgress = false
    private var isDirty = false

    interface ListChangedListener {
        fun onChanged()

    }

    /**
     * Must be set before the first onDragEnd; the container view sets it when it creates the
     * controller.
     */
    lateinit var listChangedListener: ListChangedListener

    /**
     * Sums getMoveValue over the views whose index lies in minIndex..maxIndex inclusive; for
     * example, views at 0 and 1 with values 200 and 300 give 500 for 0..1.
     */
    private fun calculateValue(minIndex: Int, maxIndex: Int): Float {
        return list
            .fold(ArrayList<IDraggableView>(), { acc: ArrayList<IDraggableView>, widgetGroupLayout: IDraggableView ->
                if (widgetGroupLayout.index in minIndex..maxIndex) {
                    acc.add(widgetGroupLayout)
                }
                acc
            })
            .fold(0f, { acc: Float, widgetGroupLayout: IDraggableView ->
                acc + widgetGroupLayout.getMoveValue()
            })
    }

    /**
     * Sorts by index, then renumbers the views not at -1 as 0, 1, 2 and so on to close gaps; views
     * at -1 sort first and keep -1.
     */
    private fun sortList() {
        if (list.size > 1) {
            list.sortBy { it.index }
        }

        list.fold(ArrayList<IDraggableView>(), {
            acc: ArrayList<IDraggableView>, widgetGroupLayout: IDraggableView ->
                if (widgetGroupLayout.index != -1) {
                    acc.add(widgetGroupLayout)
                }
            acc
        }).forEachIndexed { index: Int, widgetGroupLayout: IDraggableView ->
            widgetGroupLayout.index = index
        }

        Log.i(TAG, "sortList: list=$list")
    }

    /**
     * Animates all rows that have a direction at once; isMovingInProgress stays true until the
     * whole set ends, which blocks onDragEnter.
     */
    private fun startMove() {
        isMovingInProgress = true

        val animatorSet = AnimatorSet()
        val animatorList = ArrayList<Animator>()
        list.fold(ArrayList<IDraggableView>(), { acc: ArrayList<IDraggableView>, widgetGroupLayout: IDraggableView ->
            if (widgetGroupLayout.moveInfo.direction != IDraggableView.Direction.NONE) {
                acc.add(widgetGroupLayout)
            }
            acc
        }).forEach {
            animatorList.add(it.makeMoveAnimation())
            Log.i(TAG, "startMove: it=$it")
        }

        animatorSet.playTogether(animatorList)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isMovingInProgress = false
            }
        })
        animatorSet.start()
    }

    /**
     * Adds diff to the index for POSITIVE and subtracts it for NEGATIVE. Dragging row 0 onto row 1
     * makes the dragged row 0+1=1 and the other row 1-1=0.
     */
    fun updateIndex() {
        list.fold(ArrayList<IDraggableView>(), { acc: ArrayList<IDraggableView>, widgetGroupLayout: IDraggableView ->
            if (widgetGroupLayout.moveInfo.direction != IDraggableView.Direction.NONE) {
                acc.add(widgetGroupLayout)
            }
            acc
        }).forEach {
            var offset = it.moveInfo.diff
            if (it.moveInfo.direction == IDraggableView.Direction.NEGATIVE) {
                offset *= -1
            }

            it.index += offset
            Log.i(TAG, "updateIndex: it=$it")
        }
    }

    /**
     * Gives every row a new MoveInfo, then fills it in for rows between the two indexes. The
     * dragged row moves toward the target by the index distance, and its value is the range's
     * summed values minus its own. Each other row in range moves one slot the other way, by the
     * dragged row's value. For example, selected index 1 with value 300 and target 0 with value
     * 200 make the dragged row NEGATIVE by 200 and row 0 POSITIVE by 300.
     */
    fun updateMoveInfo(targetIndex: Int) {
        Log.i(TAG, "updateMoveInfo: selectedDragView=$selectedDragView, targetIndex=$targetIndex")

        selectedDragView?.also { selectedDragView: IDraggableView ->
            val selectedItemIndex = selectedDragView.index

            val from = Math.min(targetIndex , selectedItemIndex)
            val to = Math.max(targetIndex, selectedItemIndex)

            Log.i(TAG, "updateMoveInfo: from=$from, to=$to, selectedItemIndex=$selectedItemIndex")

            list.forEach { widgetGroupLayout: IDraggableView ->
                val moveInfo = IDraggableView.MoveInfo()

                when (widgetGroupLayout.index) {
                    selectedItemIndex -> {
                        moveInfo.direction =
                            if (targetIndex - selectedItemIndex < 0) {
                                IDraggableView.Direction.NEGATIVE
                            } else {
                                IDraggableView.Direction.POSITIVE
                            }

                        moveInfo.diff = Math.abs(targetIndex - selectedItemIndex)
                        moveInfo.value = calculateValue(from, to) - selectedDragView.getMoveValue()
                    }
                    in from..to -> {
                        moveInfo.direction =
                            if (selectedItemIndex - targetIndex > 0)
                                IDraggableView.Direction.POSITIVE
                            else
                                IDraggableView.Direction.NEGATIVE

                        moveInfo.value = selectedDragView.getMoveValue().toFloat()
                        moveInfo.diff = 1
                    }
                }

                widgetGroupLayout.moveInfo = moveInfo
                Log.i(TAG, "updateMoveInfo: it=$widgetGroupLayout")
            }
        }
    }

    val dragEventListener = object : IDragEventListener {
        override fun onDragStart(dragView: IDraggableView) {
            // Set at every drag start, so onDragEnd reports a change even when no row moved.
            isDirty = true
            selectedDragView = dragView
            Log.i(TAG, "onDragStart: selectedDragView=$selectedDragView")
        }

        override fun onDragEnter(dragView: IDraggableView) {
            Log.i(TAG, "onDragEnter: dragView=$dragView")

            if (isMovingInProgress) {
                Log.i(TAG, "onDragEnter: isMovingInProgress")
                return
            }

            if (selectedDragView == null) {
                Log.i(TAG, "onDragEnter: selectedDragView == null")
                return
            }

            if (selectedDragView == dragView) {
                Log.i(TAG, "onDragEnter: ")
                return
            }

            val targetIndex = dragView.index

            // updateMoveInfo must read the indices before updateIndex shifts them.
            updateMoveInfo(targetIndex)
            startMove()
            updateIndex()
        }

        override fun onDragExit(dragView: IDraggableView) {
            if (selectedDragView == null) {
                return
            }

            Log.i(TAG, "onDragExit: dragView=$dragView")
        }

        override fun onDrop() {
            Log.i(TAG, "onDrop")
        }

        // Clears the selection so later enters are ignored, and renumbers before notifying, so the
        // listener sees the final order.
        override fun onDragEnd() {
            Log.i(TAG, "onDragEnd")
            selectedDragView = null
            sortList()

            if (isDirty) {
                listChangedListener.onChanged()
                isDirty = false
            }
        }
    }
}
