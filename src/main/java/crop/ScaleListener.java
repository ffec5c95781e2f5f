package crop;

import android.graphics.Rect;
import android.view.ScaleGestureDetector;

import com.samsung.android.uniform.widget.CropGifImageView;

import geometry.DisplayScale;

/**
 * Pinch zoom of the crop image view: the image is scaled about the focus of the pinch, from its
 * bounds at the start of the pinch.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final CropGifImageView view;
    private float scale = 1.0f;

    public ScaleListener(CropGifImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (view.getDrawable() == null) {
            return false;
        }
        scale = 1.0f;
        view.lastDrawableBounds = view.getDrawable().copyBounds();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Rect viewRect = view.viewRect;
        if (view.getDrawable() == null || viewRect == null) {
            return false;
        }
        scale *= detector.getScaleFactor();
        DisplayScale focus = new DisplayScale(viewRect.left + detector.getFocusX() * view.scaleRatio,
                viewRect.top + detector.getFocusY() * view.scaleRatio, 1);
        view.moveBounds(scale, focus, focus);
        return true;
    }
}
