/*
 * Serves two kinds of click target, chosen by the type flag. For flags 0 and 1 the target is a
 * CustomClockAdapter, and the click goes to its listener as MODIFY or ADD. Any other flag treats
 * the target as a PaletteGridAdapter and runs palette selection through its
 * PalettePickerController. That path skips a repeated selection, updates the grid's selected
 * position, works out the palette index and notifies the listener. It then logs an event chosen by
 * the palette code and cancels any pending toast. A target that does not match its flag fails with
 * ClassCastException.
 */
package app.avatar;

import util.StringUtils;

import app.clock.settings.PaletteGridAdapter;
import app.clock.settings.PalettePickerController;
import app.clock.settings.PaletteSwitchMap;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.palette2.PaletteControllerImpl;
import app.util.ClockLog;
import app.util.LogLevel;

import aod.common.CalviLixLogger;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Its runtime type depends on type: a CustomClockAdapter for 0 and 1, and a PaletteGridAdapter
     * otherwise.
     */
    public final Object target;
    public final int mPosition;

    public ItemClickListener(int position, int flag, Object target) {
        this.type = flag;
        this.target = target;
        this.mPosition = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.mPosition;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((CustomClockAdapter) obj).listener.onItemClicked(position, EditAction.MODIFY);
                return;
            case 1:
                ((CustomClockAdapter) obj).listener.onItemClicked(position, EditAction.ADD);
                return;
            default: {
                PaletteGridAdapter adapter = (PaletteGridAdapter) obj;
                String message = "palette item clicked : " + position;
                LogLevel level = LogLevel.IMPORTANT;
                ClockLog.log("ClockPaletteController", message, level);
                PalettePickerController controller = adapter.controller;
                String error;
                // When there is no listener, selection is skipped, but the event logging and the
                // toast cancel below still run.
                if (controller.listener == null) {
                    error = "onItemSelected mOnPaletteSelectorListener is null";
                    ClockLog.log("ClockPaletteController", error, level);
                } else {
                    PaletteGridAdapter gridAdapter = controller.adapter;
                    if (gridAdapter != null) {
                        int lastSelectedPosition = gridAdapter.selectedPos;
                        int adaptiveColorIndex = PaletteControllerImpl.getInstance(controller.context).getAdaptiveColorIndex();
                        ClockLog.log("ClockPaletteController",
                                StringUtils.newBuilder("onItemSelected lastSelectedPos = ", lastSelectedPosition, " position = ", position,
                                " adaptiveColorIndex = ").append(adaptiveColorIndex).toString(), level);
                        // Clicking the item that is already selected does nothing, except at
                        // controller.lockIndex, which is always processed again.
                        if (lastSelectedPosition == position && position != controller.lockIndex) {
                            ClockLog.logInfo("ClockPaletteController", "onItemClick : skip same item " + position);
                        } else {
                            PaletteGridAdapter selectedAdapter = controller.adapter;
                            // The new position and the animation flag are stored before
                            // notifyDataSetChanged, so the rebind draws the new selection.
                            selectedAdapter.selectedPos = position;
                            selectedAdapter.animateSelection = true;
                            PaletteItem item = (PaletteItem) controller.items.get(position);
                            // With an adaptive color entry at position 0, the palette index is shifted by one
                            if (PalettePickerController.isLockPalette(controller.paletteCode)) {
                                // For a lock palette, position 3 maps to index 2. Position 0 keeps
                                // the adaptive color index read from PaletteControllerImpl, and
                                // other palettes use the position unchanged.
                                if (position != 0) {
                                    adaptiveColorIndex = position - 1;
                                }
                            } else {
                                adaptiveColorIndex = position;
                            }
                            ((ClockStyleSettingsChangerLayout) controller.listener).onPaletteSelected(adaptiveColorIndex, item);
                            controller.adapter.notifyDataSetChanged();
                        }
                    } else {
                        error = "onItemSelected mPaletteGridViewAdapter is null";
                        ClockLog.log("ClockPaletteController", error, level);
                    }
                }
                // The switch map turns the palette code's ordinal into a case number. Codes mapped
                // to 1 through 4 share one screen and event pair, 8 has its own, and every other
                // value, including unmapped 0, uses the default.
                int[] switchMap = PaletteSwitchMap.$SwitchMap$com$samsung$android$clockpack$plugins$clock$PaletteCode;
                PaletteCode paletteCode = adapter.paletteCode;
                String screenId;
                String eventId;
                switch (switchMap[paletteCode.ordinal()]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        screenId = "507";
                        eventId = "45009";
                        break;
                    case 8:
                        screenId = "102";
                        eventId = "1021";
                        break;
                    default:
                        screenId = "7853";
                        eventId = "4468";
                        break;
                }
                Context context = controller.context;
                CalviLixLogger.logEventDetail(context, screenId, eventId, CalviLixLogger.getPaletteEventDetail(position, context, paletteCode));
                // Cancels any toast the grid adapter is still holding, so it does not stay on
                // screen after a selection.
                Toast toast = adapter.toast;
                if (toast != null) {
                    toast.cancel();
                }
                return;
            }
        }
    }
}
