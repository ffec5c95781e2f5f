package aod.settings2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerRecyclerAdapter;
import app.sticker.StickerSettingsFragment;

import com.samsung.android.app.aod.setting.sticker.StickerDragCell;

/**
 * Touch on a drag cell's handle. Kind 1 (sticker packages): a press marks the cell as the dragged
 * one and starts the drag of its row through the screen's item touch helper.
 */
public final class DragCellTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object cell;
    public final int kind;

    public DragCellTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Object cell, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 1 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StickerRecyclerAdapter stickerAdapter = (StickerRecyclerAdapter) adapter;
            stickerAdapter.draggedCell = (StickerDragCell) cell;
            ((StickerSettingsFragment) stickerAdapter.listener).touchHelper.startDrag(holder);
        }
        return false;
    }
}
