/*
 * Receives gesture and update callbacks for a WatchFaceView: gestures are forwarded to the view's
 * viewer, and update requests invalidate its surface view.
 */
package app.watchface;

import android.view.SurfaceView;

import com.samsung.watchface.EventType;
import com.samsung.watchface.IWatchFaceUpdateListener;
import com.samsung.watchface.input.GestureDetector;

public final class WatchFaceListener implements GestureDetector.Listener, IWatchFaceUpdateListener {
    public final WatchFaceView owner;

    public WatchFaceListener(WatchFaceView watchFaceView) {
        this.owner = watchFaceView;
    }

    @Override
    public final void onGesture(EventType eventType, float x, float y) {
        WatchFaceView watchFaceView = this.owner;
        if (!watchFaceView.ambient) {
            watchFaceView.viewer.handleTap(eventType, x, y);
        }
    }

    /**
     * The owner's surfaceView field must be a SurfaceView or the cast fails; invalidating it requests a
     * redraw.
     */
    @Override
    public final void onNeedToUpdate() {
        ((SurfaceView) this.owner.surfaceView).invalidate();
    }
}
