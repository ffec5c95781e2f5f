/*
 * When the dialog closes, clears the alertDialog reference in the owning UpdateDialogs, so the
 * holder no longer points to a dismissed dialog.
 */
package app.update;

import android.content.DialogInterface;

/** Dismiss listener for update dialogs. */
public final class DismissListener
        implements DialogInterface.OnDismissListener {

    public final UpdateDialogs mUpdateDialogs;

    public DismissListener(final UpdateDialogs updateDialogs) {
        this.mUpdateDialogs = updateDialogs;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        mUpdateDialogs.alertDialog = null;
    }
}
