/*
 * Reacts to a view's layout change with one of three actions selected by type. It can defer work
 * by posting to the view's message queue, notify a visibility handler once a given view has been
 * laid out visible, or load a GIF preview from a URI string. The target and value fields carry the
 * objects each action casts them to. All fields are final, so one instance repeats the same action
 * on every layout pass it receives.
 */
package app.callbacks;

import app.clock.settings.SubClockPreviewController;
import app.tabs.ViewVisibilityHandler;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import listeners.ClickListener;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    // Selects which layout action runs.
    public final int type;

    public final Object target;
    public final Object value;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                // Posting defers the runnable until after the current layout pass has finished.
                view.post(new androidx.activity.e_2(1, this));
                break;
            case 1:
                View view2 = (View) this.value;
                // Views that are invisible or gone are skipped.
                if (view2.getVisibility() == View.VISIBLE) {
                    ((ViewVisibilityHandler) this.target).onVisibleAfterLayout(view2);
                }
                break;
            default:
                String str = (String) this.value;
                // A null URI string leaves the preview untouched.
                if (str != null) {
                    Uri uri = Uri.parse(str);
                    SubClockPreviewController subClockPreviewController = (SubClockPreviewController) this.target;
                    subClockPreviewController.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The previous drawable is cleared before the GIF URI is set and its playback
                    // reset.
                    subClockPreviewController.gifView.setImageDrawable(null);
                    subClockPreviewController.gifView.setGifUri(uri);
                    subClockPreviewController.gifView.resetPlayback();
                    // Every matching layout pass installs a fresh type 11 click listener that
                    // holds this handler.
                    subClockPreviewController.gifView.setOnClickListener(new ClickListener(11, this));
                    break;
                }
                break;
        }
    }

    /**
     * The argument order is target, type, value, unlike ClickHandler, which takes type before
     * target.
     */
    public LayoutChangeHandler(Object target, int type, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }
}
