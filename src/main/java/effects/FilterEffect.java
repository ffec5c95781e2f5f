/*
 * Base for bitmap effects. Subclasses supply a parameter map and applyEffect. setValue writes one
 * parameter, then marks the host dirty and refreshes it so the change gets redrawn.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;

import angle.PropertyStore;

import app.watch.data.DataValue2;

import parameters.ParamMap;

import elements.ArcCenterSource;

public abstract class FilterEffect implements PropertyStore {
    public final EffectHost host;
    public ParamMap params;

    public FilterEffect(EffectHost host) {
        this.host = host;
    }

    @Override
    public final float getFloat(String param) {
        return params.getFloat(param);
    }

    public abstract void applyEffect(Canvas canvas, Bitmap bitmap, ColorMatrix colorMatrix);

    @Override
    public final void setValue(String param, DataValue2 dataValue2) {
        float value = dataValue2.toFloat();
        ParamMap params = this.params;
        params.put(param, value);
        // host must be an ArcCenterSource or this cast throws ClassCastException. params must
        // already have been set by the subclass constructor.
        ArcCenterSource arcCenterSource = (ArcCenterSource) host;
        arcCenterSource.dirty = true;
        arcCenterSource.refresh();
    }
}
