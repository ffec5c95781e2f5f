/*
 * Shows the dialog's multi-choice items and, as each row is built, marks it checked in the list
 * view when the host's checkedItems entry for that position is true.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController;

/** List adapter that restores the checked state of multi-choice dialog items. */
public final class CheckedListAdapter extends ArrayAdapter {
    public final AlertParams dialogHost;
    public final AlertController.RecycleListView listView;

    public CheckedListAdapter(AlertParams builder, Context cx, int resource, CharSequence[] entries, AlertController.RecycleListView view) {
        super(cx, resource, android.R.id.text1, entries);
        this.dialogHost = builder;
        this.listView = view;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View view;
        view = super.getView(index, convertView, parent);
        // A null checkedItems leaves every row as the list view already has it. This code only
        // ever sets rows checked and never clears them, so unchecking is left to the list view
        // itself.
        if(this.dialogHost.checkedItems != null && this.dialogHost.checkedItems[index]) {
            this.listView.setItemChecked(index, true);
        }
        return view;
    }
}
