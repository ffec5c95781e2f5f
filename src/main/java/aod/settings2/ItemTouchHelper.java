/*
 * Adapts RecyclerView's ItemTouchHelper.Callback to an ItemTouchStateListener: drag moves go out
 * as adapter positions, and selection changes become drag-start and drag-end calls.
 */
package aod.settings2;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public final ItemTouchStateListener callback;
    public boolean active = false;

    public ItemTouchHelper(ItemTouchStateListener callback) {
        this.callback = callback;
    }

    /**
     * Drag flags 3 are ItemTouchHelper.UP (1) plus DOWN (2); swipe flags are 0.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Items are dragged up and down; there is no swipe.
        return makeMovementFlags(3, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning true makes ItemTouchHelper treat the swap as done and keep dragging from the
        // target position.
        this.callback.onItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        notifyActionState(actionState);
    }

    /**
     * State 0 is ACTION_STATE_IDLE and means the drag ended; any other state counts as a start.
     */
    public final void notifyActionState(int actionState) {
        if (actionState == 0) {
            this.callback.onDragEnded();
        } else {
            this.callback.onDragStarted();
        }
    }
}
