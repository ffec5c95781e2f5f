// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): tells the face's
// surface to draw again when the viewer has a new frame.
package complication;

import android.view.View;

import com.samsung.watchface.IWatchFaceUpdateListener;

public final class ComplicationRenderer implements IWatchFaceUpdateListener {
    public final View view;

    public ComplicationRenderer(View view) {
        this.view = view;
    }

    @Override
    public void onNeedToUpdate() {
        view.postInvalidate();
    }
}
