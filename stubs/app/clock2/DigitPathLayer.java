// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): the
// base of a digit clock layer. It draws each digit of TwoLineClockLayer at its glyph position, rising into
// place and fading in as the layer's animation progresses.
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;

import render.LayerParams;
import render.NexusContext;

public abstract class DigitPathLayer {
    private LayerParams layerParams;
    private NexusContext nexusContext;
    public boolean needsInit;

    protected DigitPathLayer(LayerParams params) {
        this.layerParams = params;
    }

    public void attach(NexusContext context) {
        this.nexusContext = context;
    }

    public NexusContext getNexusContext() {
        return nexusContext;
    }

    public Context getAppContext() {
        return nexusContext != null ? nexusContext.appContext : null;
    }

    public LayerParams getLayerParams() {
        return layerParams;
    }

    public void setLayerParams(LayerParams params) {
        this.layerParams = params;
        onLayerParamsChanged(params);
    }

    public abstract void onLayerParamsChanged(LayerParams params);

    public abstract void onCreate();

    public void onDraw(Canvas canvas) {
        if (!(this instanceof TwoLineClockLayer)) {
            return;
        }
        TwoLineClockLayer clock = (TwoLineClockLayer) this;
        float progress = Math.max(0.0f, Math.min(1.0f, clock.progress));
        int alpha = clock.textPaint.getAlpha();
        clock.textPaint.setAlpha((int) (alpha * progress));
        float rise = (1.0f - progress) * clock.textSize * 0.25f;
        for (int i = 0; i < clock.digitCount; i++) {
            String digit = clock.digits[i];
            if (digit != null && !digit.isEmpty()) {
                canvas.drawText(digit, clock.boundsX[i], clock.boundsY[i] + rise, clock.textPaint);
            }
        }
        clock.textPaint.setAlpha(alpha);
    }
}
