/*
 * Holds a recycler row whose root view is itself a StickerDragCell, cast once in the constructor
 * so binders can reach the cell directly.
 */
package app.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.aod.setting.sticker.StickerDragCell;

public final class StickerDragViewHolder extends RecyclerView.ViewHolder {

    public final StickerDragCell cell;

    public StickerDragViewHolder(View view) {
        super(view);
        this.cell = (StickerDragCell) view;
    }
}
