/*
 * Binds sticker package entries to drag cells in the settings list and handles reordering. Each
 * bind sets the label, image, key and switch state, shows either the switch or the drag handle
 * depending on editMode, and wires click, checked and touch listeners that carry this adapter. The
 * drag callbacks reset every cell recorded in cells and restyle draggedCell. onItemMoved reorders
 * stickers in memory and writes each entry's order to its database record. stickers must be set
 * before the list lays out, because getItemCount reads its size directly.
 */
package app.sticker;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.database.tables.SharedHolder;
import app.database.tables.StickerPackageTable;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import aod.settings2.AccessibilityFocusTouchListener;
import aod.settings2.DragCellCheckedListener;
import aod.settings2.DragCellTouchListener;
import aod.settings2.ItemTouchStateListener;

import com.samsung.android.app.aod.setting.sticker.StickerDragCell;
import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class StickerRecyclerAdapter extends RecyclerView.Adapter implements ItemTouchStateListener {
    public final Context context;
    public final StickerSettingsListener listener;
    public final StickerSettingsViewModel viewModel;
    public ArrayList stickers;
    public boolean editMode = false;
    public final ArrayList cells = new ArrayList();
    public StickerDragCell draggedCell = null;

    public StickerRecyclerAdapter(androidx.fragment.app.FragmentActivity context2, StickerSettingsListener stickerSettingsListener, StickerSettingsViewModel stickerSettingsViewModel) {
        this.context = context2;
        this.listener = stickerSettingsListener;
        this.viewModel = stickerSettingsViewModel;
    }

    @Override
    public final void onDragStarted() {
        // Clears the drag styling from every recorded cell first, so that only draggedCell shows
        // the reorder style.
        onDragEnded();
        StickerDragCell stickerDragCell = this.draggedCell;
        if (stickerDragCell != null) {
            stickerDragCell.applyReorderStyle();
        }
    }

    @Override
    public final void onDragEnded() {
        ClockLog.logInfo("StickerRecyclerAdapter", "onMoveEnded:");
        for (int i = 0; i < this.cells.size(); i++) {
            StickerDragCell stickerDragCell = (StickerDragCell) this.cells.get(i);
            LinearLayout linearLayout = stickerDragCell.mReorderStroke;
            if (linearLayout != null) {
                // Collapsing the stroke layout to zero width and height hides the reorder outline.
                ClockPackUtils.setWidth(linearLayout, 0);
                ClockPackUtils.setHeight(stickerDragCell.mReorderStroke, 0);
            }
            stickerDragCell.setBackground(null);
            stickerDragCell.setElevation((float) stickerDragCell.getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation));
        }
    }

    @Override
    public final void onItemMoved(int i, int i2) {
        ClockLog.logInfo("StickerRecyclerAdapter", "onItemMove:" + i + " , " + i2);
        // Negative positions only log an error, and the list order is not touched.
        if (i < 0 || i2 < 0) {
            Log.e("StickerRecyclerAdapter", String.format(Locale.US, "Negative position in moveItem %d -> %d", new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}));
        } else {
            ((StickerPackageData) this.stickers.get(i)).order = i2;
            ((StickerPackageData) this.stickers.get(i2)).order = i;
            StickerPackageData stickerPackageData = (StickerPackageData) this.stickers.get(i);
            this.stickers.remove(i);
            this.stickers.add(i2, stickerPackageData);
        }
        notifyItemMoved(i, i2);
        ArrayList arrayList = this.stickers;
        ClockLog.logInfo("StickerModel", "updateStickerPackagesOrder");
        // Persists the current order of every entry, not only the two that moved, into the
        // tabOrder field of its package record; an entry with no record is logged and skipped.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            StickerPackageData stickerPackageData2 = (StickerPackageData) it.next();
            ClockLog.logInfo("StickerModel", "updateStickerPackages data:" + stickerPackageData2.toString());
            StickerPackageTable findStickerPackage = StickerModel.getStickerPackageRecord(stickerPackageData2.packageName);
            if (findStickerPackage == null) {
                ClockLog.logError("StickerModel", "stickerPackageDBItem is null");
                continue;
            }
            findStickerPackage.tabOrder.value = String.valueOf(stickerPackageData2.order);
            SharedHolder.sharedManager.updateRecord(findStickerPackage);
        }
    }

    @Override
    public final int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.sticker_settings_drag_cell, recyclerView, false);
        return new StickerDragViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        boolean z;
        StickerDragViewHolder stickerDragViewHolder = (StickerDragViewHolder) holder;
        StickerPackageData stickerPackageData = (StickerPackageData) this.stickers.get(i);
        String str = stickerPackageData.packageTitle;
        StickerDragCell stickerDragCell = stickerDragViewHolder.cell;
        stickerDragCell.setLabelAndDescription(str);
        stickerDragCell.setImage(stickerPackageData);
        // Edit mode swaps the on/off switch for the drag handle; outside edit mode the handle is
        // hidden.
        if (this.editMode) {
            stickerDragCell.mWidgetSwitch.setVisibility(View.GONE);
            stickerDragCell.mDndHandler.setVisibility(View.VISIBLE);
        } else {
            stickerDragCell.mWidgetSwitch.setVisibility(View.VISIBLE);
            stickerDragCell.mDndHandler.setVisibility(View.GONE);
        }
        stickerDragCell.invalidate();
        stickerDragCell.setKey(stickerPackageData.packageName);
        stickerDragCell.mWidgetSwitchDivider.setVisibility(View.GONE);
        stickerDragCell.invalidate();
        stickerDragCell.setClickable(true);
        // Decides whether the switch is locked. Two exact package names and any name with the
        // first prefix checked are always locked. An enabled avatarsticker entry is locked when it
        // is the only enabled entry with that prefix; e.g. three avatarsticker entries with one
        // enabled give a count of 1, so that one cannot be switched off.
        if ("solterex".equals(stickerPackageData.packageName) || "com.bitstrips.imoji".equals(stickerPackageData.packageName)) {
            ClockLog.logInfo("StickerRecyclerAdapter", "needDisableSwitch :" + stickerPackageData.packageName);
            z = true;
        } else if (stickerPackageData.packageName.startsWith("aremoji")) {
            ClockLog.logInfo("StickerRecyclerAdapter", "needDisableSwitch :" + stickerPackageData.packageName);
            z = true;
        } else if (stickerPackageData.packageName.startsWith("avatarsticker") && !stickerPackageData.disabled) {
            int i2 = 0;
            Iterator it = this.stickers.iterator();
            while (it.hasNext()) {
                StickerPackageData stickerPackageData2 = (StickerPackageData) it.next();
                if (stickerPackageData2.packageName.startsWith("avatarsticker") && !stickerPackageData2.disabled) {
                    i2++;
                }
            }
            ClockLog.logInfo("StickerRecyclerAdapter", "needDisableSwitch countAREmoji:" + i2);
            z = i2 == 1;
        } else {
            z = false;
        }
        if (z) {
            stickerDragCell.setSwitchEnabled(false);
        } else {
            stickerDragCell.setSwitchEnabled(true);
        }
        // The checked listener is cleared before the checked state is restored from disabled, so
        // binding cannot run a listener left over from an earlier binding; a new listener is
        // attached afterward.
        stickerDragCell.getSwitch().setOnCheckedChangeListener(null);
        stickerDragCell.setSwitchChecked(!stickerPackageData.disabled);
        // Tapping anywhere on the cell toggles its switch, and the change then goes through the
        // checked listener.
        stickerDragCell.setOnClickListener(view -> stickerDragCell.getSwitch().toggle());
        stickerDragCell.getSwitch().setOnCheckedChangeListener(new DragCellCheckedListener(this, stickerDragCell, 1));
        // With a screen reader on, touch handling is placed on the whole cell; otherwise only the
        // drag handle receives the drag touch listener.
        if (ClockPackUtils.isScreenReaderEnabled(this.context)) {
            stickerDragCell.setOnTouchListener(new AccessibilityFocusTouchListener(this, stickerDragViewHolder, 1));
        } else {
            stickerDragCell.getDndHandler().setOnTouchListener(new DragCellTouchListener(this, stickerDragViewHolder, stickerDragCell, 1));
        }
        this.cells.add(stickerDragCell);
    }
}
