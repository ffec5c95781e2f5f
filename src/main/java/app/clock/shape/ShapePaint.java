/*
 * Anti-aliased paint that also carries gradient stops and a tile mode, which the shapes use to
 * build their shaders.
 */
package app.clock.shape;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;

import app.bridavel.BridaVelController;

public final class ShapePaint extends Paint {
    public Shader.TileMode tileMode;
    public BridaVelController gradientStops;

    public ShapePaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        gradientStops = new BridaVelController(22);
        tileMode = Shader.TileMode.CLAMP;
    }


    public final void setGradientPoints(PointF start, PointF end) {
        // With too few stops, no shader is set and any earlier one stays. Otherwise the stops'
        // colours and positions form a linear gradient between the two points.
        if (gradientStops.hasEnoughEntries()) {
            Shader shader = new LinearGradient(
                    start.x, start.y,
                    end.x, end.y,
                    gradientStops.toIntArray(),
                    gradientStops.toFloatArray(),
                    tileMode
            );
            setShader(shader);
        }
    }
}
