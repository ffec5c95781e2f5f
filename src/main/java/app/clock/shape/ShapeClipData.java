package app.clock.shape;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A clip shape read from a vector resource: its outline path and the reference size (width,
 * height) the path is drawn in. Both start in the vector's viewport units.
 */
public final class ShapeClipData {
    public final float[] size;
    public final Path path;
    public float density = 1.0f;

    public ShapeClipData(float width, float height, Path path) {
        this.size = new float[]{width, height};
        this.path = path;
    }

    /** Scales path and size together to the given density, from the density they are at now. */
    public final void scale(float density) {
        float factor = density / this.density;
        if (factor == 1.0f) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(factor, factor);
        path.transform(matrix);
        size[0] *= factor;
        size[1] *= factor;
        this.density = density;
    }
}
