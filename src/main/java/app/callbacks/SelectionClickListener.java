/*
 * Handles a tap on a list row according to mode. Mode 0 passes the position to the dialog's click
 * listener and closes the dialog unless keepOpen is set. Any other mode selects the row in
 * popup.K, replays the click there and dismisses the popup.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.u0_2;

/** Item click listener; mode 0 handles dialog list items, other modes forward a popup list selection. */
public final class SelectionClickListener implements AdapterView.OnItemClickListener {

	public final int mode;
	public final Object host, holder;

	public SelectionClickListener(Object host, int mode, Object holder) {
		this.mode = mode;
		this.host = host;
		this.holder = holder;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (mode) {
			case 0: {
				AlertParams builder = (AlertParams) host;
				builder.clickListener.onClick(((ToolbarButtonHolder) holder).dialog, position);
				if (!builder.keepOpen) {
					((ToolbarButtonHolder) holder).dialog.dismissDialog();
				}
			}
			break;

			default: {
				u0_2 popup = (u0_2) host;
				popup.K.setSelection(position);
				AdapterView listView = popup.K;
				if (listView.getOnItemClickListener() != null) {
					// The replayed click uses the item ID that popup.I gives for that position. It
					// is skipped when popup.K has no listener, but the selection and dismissal
					// still happen.
					listView.performItemClick(view, position, popup.I.getItemId(position));
				}
				popup.dismiss();
			}
			break;

		}
	}
}
