package aod.settings2;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.database.tables.SharedHolder;
import app.database.tables.StickerPackageTable;
import app.sticker.StickerModel;
import app.sticker.StickerPackageData;
import app.sticker.StickerRecyclerAdapter;

import com.samsung.android.app.aod.setting.sticker.StickerDragCell;

/**
 * Switch of a drag cell. Kind 1 (sticker packages): the package of the cell's key is turned on or
 * off in the list and in its table row, and the list is bound again so the switches that depend on
 * the number of enabled packages follow.
 */
public final class DragCellCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RecyclerView.Adapter adapter;
    public final Object cell;
    public final int kind;

    public DragCellCheckedListener(RecyclerView.Adapter adapter, Object cell, int kind) {
        this.adapter = adapter;
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind != 1) {
            return;
        }
        StickerRecyclerAdapter stickerAdapter = (StickerRecyclerAdapter) adapter;
        String key = ((StickerDragCell) cell).getKey();
        for (Object item : stickerAdapter.stickers) {
            StickerPackageData data = (StickerPackageData) item;
            if (data.packageName.equals(key)) {
                data.disabled = !checked;
                StickerPackageTable record = StickerModel.getStickerPackageRecord(key);
                if (record != null) {
                    record.disabled.value = checked ? "0" : "1";
                    SharedHolder.sharedManager.updateRecord(record);
                }
            }
        }
        button.post(stickerAdapter::notifyDataSetChanged);
    }
}
