package app.sticker;

import android.view.View;

import androidx.recyclerview.widget.z1;

import com.samsung.android.app.aod.setting.sticker.StickerDragCell;

/**
 * The item view must be a StickerDragCell, or the constructor's cast throws.
 */
public final class StickerDragViewHolder extends z1 {

    public final StickerDragCell cell;

    public StickerDragViewHolder(View view) {
        super(view);
        this.cell = (StickerDragCell) view;
    }
}
