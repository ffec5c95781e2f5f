/*
 * Holds what the shapes share: a ShapePaint, a bounds rectangle copied from the element, and a
 * string-keyed map of floats. setValue writes the map and subclasses read it when they build their
 * geometry.
 */
package app.clock.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import angle.PropertyStore;
import app.device.ClockFaceUtils;
import app.watch.data.DataValue2;
import holder.ColumnHolder;
import scene.ArcCenterSource;
import watchface.ElementBase;
import scene.ImageNode;

import java.util.HashMap;

public abstract class BaseShape extends ImageNode implements PropertyStore {
    public final HashMap<String, Float> params = new HashMap<>();
    public final ShapePaint paint;
    public RectF bounds = new RectF();


    public BaseShape(ElementBase element, Paint.Style style, Paint.Cap strokeCap, float strokeWidth) {
        super(element);

        paint = new ShapePaint();
        paint.setStyle(style);
        paint.setStrokeCap(strokeCap);


        // Only stroked shapes get a thickness; fill styles store 0.
        params.put("thickness", style != Paint.Style.STROKE ? 0 : strokeWidth);

        if (element.hasBounds()) {
            // An element that reports bounds must also be an ArcCenterSource, or this cast throws.
            bounds = new RectF(((ArcCenterSource) element).getBounds());
        }
    }

    public abstract void updateGeometry();

    @Override
    public final float getFloat(String key) {
        Float val = params.get(key);
        // Missing keys read as 0.
        return val != null ? val : 0f;
    }

    @Override
    public final void setValue(String key, DataValue2 value) {
        float raw = value.toFloat();

        if ("thickness".equals(key)) {
            // Thickness is clamped from 1 up to half the smaller side: 100 by 60 bounds allow at
            // most 30.
            float max = Math.min(bounds.width() / 2f, bounds.height() / 2f);
            raw = ClockFaceUtils.clamp(raw, 1f, max);
        }

        params.put(key, raw);

        invalidate();
    }

    public abstract ColumnHolder createDrawable();
}
