// Stand-in for the watch-face engine library this app bundles (absent here): a gradient fill: its shader, scaled by
// the resize ratio of the node it fills; a change tells the listener.
package com.samsung.watchface.view.draw.gradient;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;

public class Gradient {
    protected final Shader shader;
    protected final PointF resizeRatio = new PointF(1.0f, 1.0f);
    protected IGradientUpdateListener listener;

    public Gradient(Shader shader) {
        this.shader = shader;
    }

    public Shader getShader() {
        return shader;
    }

    public void setGradientUpdateListener(IGradientUpdateListener listener) {
        this.listener = listener;
    }

    /** Scales the shader by ratio; the listener gets it and a redraw request when the ratio changed. */
    public void setResizeRatio(PointF ratio) {
        if (ratio == null || ratio.equals(resizeRatio.x, resizeRatio.y)) {
            return;
        }
        resizeRatio.set(ratio);
        Matrix matrix = new Matrix();
        matrix.setScale(ratio.x, ratio.y);
        shader.setLocalMatrix(matrix);
        if (listener != null) {
            listener.applyGradient(shader);
            listener.requestUpdate();
        }
    }

    public void destroy() {
        listener = null;
    }
}
