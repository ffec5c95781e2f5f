package aod.settings2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerDragViewHolder;
import app.sticker.StickerRecyclerAdapter;
import app.sticker.StickerSettingsFragment;

/**
 * Touch on a whole drag cell while a screen reader is on. Kind 1 (sticker packages): in edit mode
 * a press starts the drag of the row, as the handle does otherwise.
 */
public final class AccessibilityFocusTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public AccessibilityFocusTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 1 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerRecyclerAdapter stickerAdapter = (StickerRecyclerAdapter) adapter;
            if (stickerAdapter.editMode) {
                stickerAdapter.draggedCell = ((StickerDragViewHolder) holder).cell;
                ((StickerSettingsFragment) stickerAdapter.listener).touchHelper.startDrag(holder);
            }
        }
        return false;
    }
}
