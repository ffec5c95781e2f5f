/*
 * Dialog click handler whose action is chosen by classId. Ids 0 and 1 only dismiss the dialog, and
 * only when it is not null. Any other id hands the clicked index to an OnClickTarget and then
 * dismisses.
 */
package app.update;

import android.content.DialogInterface;

import dialog.OnClickTarget;

public final class ClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object target;

    public ClickListener(final int classId, final Object target) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (classId) {
            default: {
                // Here target must be an OnClickTarget, or the cast throws. The clicked index goes
                // into which, and onClick receives -1, the value of
                // DialogInterface.BUTTON_POSITIVE.
                final OnClickTarget onClickTarget = (OnClickTarget) this.target;
                onClickTarget.which = n;
                onClickTarget.onClick(dialogInterface, -1);
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            }
            case 0: {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            }
        }
    }
}
