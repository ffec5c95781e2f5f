/*
 * Outline drawing style: the base Style paint is switched to stroke mode, and its cap, dash
 * pattern and width are set from a string or from numbers. The width is kept in two places, as the
 * paint's stroke width and as the THICKNESS attribute of a StrokeStyleTransformable. A Variant
 * reads the current value through getCurrent and pushes new values back through onVariantUpdated,
 * which re-applies the width and asks for a redraw.
 */
package com.samsung.watchface.view.draw.style;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.view.draw.shape.IUpdateListener;
import com.samsung.watchface.view.transform.IVariantUpdateListener;
import com.samsung.watchface.view.transform.Transformable;
import com.samsung.watchface.view.transform.Variant;

public class StrokeStyle extends Style implements IVariantUpdateListener {
    private final Variant variant;
    protected Transformable strokeStyleTransformable;

    public StrokeStyle(IUpdateListener updateListener) {
        super(updateListener);
        strokeStyleTransformable = new StrokeStyleTransformable();
        paint.setStyle(Paint.Style.STROKE);
        // The Variant gets this object as its listener, so its updates arrive in onVariantUpdated.
        variant = new Variant(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        variant.destroy();
    }

    @Override
    public DataValue getCurrent(Transformable.Attribute attribute) {
        return strokeStyleTransformable.get(attribute);
    }

    public Variant getVariant() {
        return variant;
    }

    @Override
    public void onVariantUpdated(Transformable.Attribute attribute, DataValue dataValue) {
        // Only thickness is handled; any other attribute is ignored and triggers no redraw.
        if (StrokeStyleTransformable.Attribute.THICKNESS.equals(attribute)) {
            setThickness(dataValue.getFloat());
            if (updateListener != null) {
                updateListener.onUpdate();
            }
        }
    }

    /**
     * valueOf needs an exact Paint.Cap constant name such as ROUND; any other string throws
     * IllegalArgumentException.
     */
    public void setCap(String strokeCap) {
        paint.setStrokeCap(Paint.Cap.valueOf(strokeCap));
    }

    public void setDash(float[] intervals, float offset) {
        paint.setPathEffect(new DashPathEffect(intervals, offset));
    }

    public void setThickness(float thickness) {
        // Storing the value in the transformable as well keeps getCurrent in step with the paint
        // width.
        strokeStyleTransformable.set(StrokeStyleTransformable.Attribute.THICKNESS, new DataValue(thickness));
        paint.setStrokeWidth(thickness);
    }
}
