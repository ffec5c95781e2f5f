/*
 * Backs the reorderable list of face widget entries: loadItems builds one WelvaVikItem per
 * configured key with its label, enabled flag and optional detail action, and onBindViewHolder
 * fills a WelvaVikDragCell from it. Toggling an entry writes 1 or 0 to a per-key Settings.System
 * value, and each drag move rewrites the semicolon-joined key order into face_widget_order. Every
 * bound cell is kept in cells so that resetCellStates and onDragFinished can undo drag styling
 * across all of them. editMode hides checkboxes and detail buttons and makes cells unclickable.
 */
package aod.settings2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;
import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.samsung.android.app.aod.common.settings.WelvaVikDragCell;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class WelvaVikAdapter extends RecyclerView.Adapter implements ItemTouchStateListener {
    public static final int DEFAULT_INDEX = 0;
    public final Context context;
    public final WelvaVikWindowState listener;
    public boolean initialized;
    public boolean editMode;
    public final ArrayList items;
    /**
     * Each bind appends its cell without a check, so a recycled cell bound twice appears twice.
     */
    public final ArrayList cells;
    /**
     * Semicolon-joined keys in current item order, rebuilt by onItemMove; null until the first
     * move.
     */
    public String order;
    public WelvaVikDragCell draggedCell;

    public WelvaVikAdapter(FragmentActivity activity, WelvaVikWindowState listener, boolean initialized) {
        this.items = new ArrayList();
        this.editMode = false;
        this.draggedCell = null;
        this.initialized = false;
        this.cells = new ArrayList();
        this.context = activity;
        this.listener = listener;
        // initialized is still false while loadItems runs and takes the passed value only
        // afterwards.
        loadItems();
        this.initialized = initialized;
    }

    /**
     * Builds one item per key from ClockFaceUtils.getWelvaVikOrder, in that order. A null order
     * is only logged, and items then stays empty.
     */
    public final void loadItems() {
        String[] welvaVikOrder = ClockFaceUtils.getWelvaVikOrder(this.context);
        if (welvaVikOrder != null) {
            for (int i = 0; i < welvaVikOrder.length; i++) {
                String key = welvaVikOrder[i];
                ClockLog.log("y4.x", StringUtils.concat("WelvaVik pkgName = ", key), LogLevel.IMPORTANT);
                // The music entry is skipped entirely unless SUPPORT_MUSIC_WIDGET is set.
                if (FeatureFlags.SUPPORT_MUSIC_WIDGET || !"servicebox_music".equals(key)) {
                    boolean contains = Arrays.asList("servicebox_alarm", "com.sec.android.app.voicenote#record", "com.samsung.android.app.routines#dashboard").contains(key);
                    int defaultValue = 0;
                    // Settings default when no value is stored: 1 (enabled) for the alarm, voice
                    // recording and routines dashboard keys and for music unless
                    // MUSIC_WIDGET_DEFAULT_DISABLED; 0 for every other key.
                    if ((key.equals("servicebox_music") && !FeatureFlags.MUSIC_WIDGET_DEFAULT_DISABLED) || contains) {
                        defaultValue = 1;
                    }
                    // Variant 0 yields the display label and variant 1 the Settings.System name
                    // holding the enabled flag; a key with no label gets no item.
                    String label = ClockFaceUtils.getWelvaVikLabel(this.context, key, 0);
                    if (label != null) {
                        Context context = this.context;
                        boolean checked = Settings.System.getInt(context.getContentResolver(), ClockFaceUtils.getWelvaVikLabel(context, key, 1), defaultValue) == 1;
                        String detailAction = "";
                        if (key.equals("servicebox_music")) {
                            detailAction = "com.samsung.android.app.clockpack.intent.action.ACTION_FACE_WIDGET_MUSIC_SETTINGS";
                        } else {
                            // Entries look like "<key>:<detail action>", separated by ';'
                            String detail = Settings.System.getString(this.context.getContentResolver(), "face_widget_detail_setting");
                            if (!TextUtils.isEmpty(detail)) {
                                String[] split = detail.split(";");
                                for (int j = 0; j < split.length; j++) {
                                    // Matching is by substring and a later matching entry
                                    // overwrites an earlier one; the action is the text after the
                                    // first ':'. Example: key servicebox_alarm in
                                    // "servicebox_alarm:ACTION_A;x:B" gives ACTION_A.
                                    if (split[j].contains(key)) {
                                        detailAction = split[j].split(":")[1];
                                    }
                                }
                            }
                        }
                        WelvaVikItem welvaVikItem = new WelvaVikItem();
                        welvaVikItem.label = label;
                        welvaVikItem.checked = checked;
                        welvaVikItem.key = key;
                        welvaVikItem.intent = detailAction;
                        this.items.add(welvaVikItem);
                    }
                }
            }
        } else {
            Log.e("y4.x", "addFaceListView failed");
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        // Every row uses the same drag-cell layout; inflating with attachToRoot false leaves
        // attaching to the RecyclerView.
        return new DragCellViewHolder(LayoutInflater.from(this.context).inflate(R.layout.welvavik_settings_drag_cell, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DragCellViewHolder dragCellViewHolder = (DragCellViewHolder) holder;
        WelvaVikItem welvaVikItem = (WelvaVikItem) this.items.get(position);
        WelvaVikDragCell welvaVikDragCell = dragCellViewHolder.cell;
        welvaVikDragCell.setLabelAndDescription(welvaVikItem.label);
        boolean showCheckbox = !this.editMode;
        welvaVikDragCell.setShowCheckbox(showCheckbox);
        welvaVikDragCell.setKey(welvaVikItem.key);
        boolean hasDetail = !TextUtils.isEmpty(welvaVikItem.intent);
        // The text block is kept out of accessibility by default and made important again only
        // when the detail button is shown.
        welvaVikDragCell.textLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The detail button is only offered outside of edit mode
        if (showCheckbox && hasDetail) {
            welvaVikDragCell.detailButton.setVisibility(View.VISIBLE);
            welvaVikDragCell.textLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            welvaVikDragCell.detailButton.setVisibility(View.GONE);
        }
        welvaVikDragCell.invalidate();
        welvaVikDragCell.setChecked(welvaVikItem.checked);
        // Knox policy may forbid changing what is shown on the lock screen
        Uri CONTENT_URI = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy2");
        String[] selectionArgs = new String[1];
        selectionArgs[DEFAULT_INDEX] = Integer.toString(1);
        // Queries the restriction provider with selection isLockScreenViewAllowed and argument
        // "1". The switch stays enabled when there is no cursor or no row; otherwise it is enabled
        // only when the column reads exactly "true".
        Cursor cursor = this.context.getContentResolver().query(CONTENT_URI, null, "isLockScreenViewAllowed", selectionArgs, null);
        boolean lockScreenViewAllowed = true;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    lockScreenViewAllowed = "true".equals(cursor.getString(cursor.getColumnIndex("isLockScreenViewAllowed")));
                }
            } catch (Throwable e) {
                try {
                    cursor.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        welvaVikDragCell.setSwitchEnabled(lockScreenViewAllowed);
        // Edit mode makes the cell unclickable and installs no click listener; otherwise a click
        // listener gets the cell and its item.
        if (this.editMode) {
            welvaVikDragCell.setClickable(false);
        } else {
            welvaVikDragCell.setClickable(true);
            welvaVikDragCell.setOnClickListener(new DragCellClickListener(this, welvaVikDragCell, welvaVikItem));
        }
        // The switch listener is attached in both modes.
        welvaVikDragCell.getSwitch().setOnCheckedChangeListener(new DragCellCheckedListener(this, welvaVikDragCell, 0));
        // With a screen reader on, the whole cell gets a touch listener; otherwise only the drag
        // handle does.
        if (ClockPackUtils.isScreenReaderEnabled(this.context)) {
            welvaVikDragCell.setOnTouchListener(new AccessibilityFocusTouchListener(this, dragCellViewHolder, DEFAULT_INDEX));
        } else {
            welvaVikDragCell.getDndHandler().setOnTouchListener(new DragCellTouchListener(this, dragCellViewHolder, welvaVikDragCell, 0));
        }
        this.cells.add(welvaVikDragCell);
    }

    /**
     * Updates the in-memory item first, then persists 1 or 0 under the key's Settings.System name
     * (variant 1 of getWelvaVikLabel), the same name loadItems reads.
     */
    public final void setItemChecked(WelvaVikItem welvaVikItem, boolean checked) {
        welvaVikItem.checked = checked;
        Context context = this.context;
        Settings.System.putInt(context.getContentResolver(), ClockFaceUtils.getWelvaVikLabel(context, welvaVikItem.key, 1), checked ? 1 : DEFAULT_INDEX);
    }

    @Override // ItemTouchStateListener
    public final void onItemMove(int fromPosition, int toPosition) {
        // A negative position leaves items untouched and is only logged; notifyItemMoved and the
        // order write below still run.
        if (fromPosition >= 0 && toPosition >= 0) {
            ArrayList arrayList = this.items;
            WelvaVikItem welvaVikItem = (WelvaVikItem) arrayList.get(fromPosition);
            arrayList.remove(fromPosition);
            arrayList.add(toPosition, welvaVikItem);
        } else {
            Log.e("y4.x", String.format(Locale.US, "Negative position in moveItem %d -> %d", Integer.valueOf(fromPosition), Integer.valueOf(toPosition)));
        }
        notifyItemMoved(fromPosition, toPosition);
        // Rebuilds the order from scratch; a separator goes in only once order is non-empty.
        // Example: keys a, b, c give "a;b;c".
        this.order = "";
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            String key = ((WelvaVikItem) this.items.get(i)).key;
            String currentOrder = this.order;
            if (currentOrder != null && !currentOrder.equals("")) {
                this.order = CommonUtils.appendToBuilder(new StringBuilder(), this.order, ";");
            }
            this.order = CommonUtils.appendToBuilder(new StringBuilder(), this.order, key);
        }
        Settings.System.putString(this.context.getContentResolver(), "face_widget_order", this.order);
    }

    @Override // ItemTouchStateListener
    public final void onDragFinished() {
        resetCellStates();
        WelvaVikDragCell welvaVikDragCell = this.draggedCell;
        if (welvaVikDragCell != null) {
            welvaVikDragCell.reset();
        }
    }

    @Override // ItemTouchStateListener
    public final void resetCellStates() {
        // For each tracked cell: the inner layout, when present, gets width and height 0, the
        // background is cleared and the elevation returns to the card view default.
        for (int i = DEFAULT_INDEX; i < this.cells.size(); i++) {
            WelvaVikDragCell welvaVikDragCell = (WelvaVikDragCell) this.cells.get(i);
            LinearLayout linearLayout = welvaVikDragCell.layout;
            if (linearLayout != null) {
                ClockPackUtils.setWidth(linearLayout, DEFAULT_INDEX);
                ClockPackUtils.setHeight(welvaVikDragCell.layout, DEFAULT_INDEX);
            }
            welvaVikDragCell.setBackground(null);
            welvaVikDragCell.setElevation(welvaVikDragCell.getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation));
        }
    }
}
