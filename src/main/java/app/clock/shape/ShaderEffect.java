/*
 * Paint effect that hands the paint its tile mode and its list of gradient stops.
 */
package app.clock.shape;

import android.graphics.Shader;

import app.bridavel.BridaVelController;
import watchface.ElementBase;

public final class ShaderEffect extends PaintEffect {
    public final BridaVelController stops = new BridaVelController(22);
    public final Shader.TileMode tileMode;

    public ShaderEffect(ElementBase element, Shader.TileMode tileMode) {
        super(element);
        this.tileMode = tileMode;
    }

    @Override
    public final void apply(ShapePaint paint) {
        paint.tileMode = tileMode;
        // Stores a reference, not a copy, so later changes to stops reach the paint.
        paint.gradientStops = stops;
    }
}
