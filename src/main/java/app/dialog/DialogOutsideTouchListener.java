/*
 * Touch listener for a dialog's view that tests each event against the dialog's content area. That
 * area is shifted by the left and top of a border Rect captured at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;

    public DialogOutsideTouchListener(Dialog dialog, Rect landscapeBorder) {
        this.dialog = dialog;
        this.left = landscapeBorder.left;
        this.top = landscapeBorder.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View dialogView, MotionEvent event) {
        View content = dialogView.findViewById(android.R.id.content);
        // The content's own bounds are shifted by the border offset. Example: content at (10, 20)
        // sized 300×200 with a border of (40, 0) gives the rect (50, 20, 350, 220).
        RectF dialogRect = new RectF(content.getLeft() + this.left,
                content.getTop() + this.top,
                content.getLeft() + this.left + content.getWidth(),
                content.getTop() + this.top + content.getHeight());
        // Touches outside the dialog content are handed to the dialog, a release as ACTION_OUTSIDE
        if (!dialogRect.contains(event.getX(), event.getY())) {
            // Works on a copy so that rewriting the action leaves the caller's event unchanged.
            MotionEvent eventCopy = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                eventCopy.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // performClick runs first, and the dialog's onTouchEvent result is returned as whether
            // the touch was consumed.
            dialogView.performClick();
            return dialog.onTouchEvent(eventCopy);
        }
        // Touches inside the content return false, leaving them to the view's normal handling.
        return false;
    }
}
