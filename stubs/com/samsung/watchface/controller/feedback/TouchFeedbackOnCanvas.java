// Stand-in for the watch-face engine library this app bundles (absent here): the pressed part's area dimmed on the
// canvas (a circle from the touch point for RIPPLE, the part's rectangle for NORMAL) while pressed.
package com.samsung.watchface.controller.feedback;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.watchface.IWatchFaceUpdateListener;

public class TouchFeedbackOnCanvas extends TouchFeedback {
    private final Type type;
    private final RectF rect = new RectF();
    private final PointF point;
    private final IWatchFaceUpdateListener updateListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed;

    public TouchFeedbackOnCanvas(Type type, RectF rect, Matrix worldMatrix, PointF point, IWatchFaceUpdateListener updateListener) {
        this.type = type;
        this.rect.set(0, 0, rect.width(), rect.height());
        worldMatrix.mapRect(this.rect);
        this.point = point;
        this.updateListener = updateListener;
        paint.setColor(0x33000000);
    }

    @Override
    public void press() {
        pressed = true;
        requestUpdate();
    }

    @Override
    public void release() {
        pressed = false;
        requestUpdate();
        super.release();
    }

    @Override
    public void remove() {
        pressed = false;
        super.remove();
    }

    private void requestUpdate() {
        if (updateListener != null) {
            updateListener.onNeedToUpdate();
        }
    }

    public void draw(Canvas canvas) {
        if (!pressed) {
            return;
        }
        if (type == Type.RIPPLE) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) * 0.5F, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }
}
