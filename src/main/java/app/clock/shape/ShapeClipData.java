package app.clock.shape;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Matrix;
import android.graphics.Path;

import androidx.core.graphics.PathParser;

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

    /**
     * The clip shape of the vector resource id: the paths of all its path elements in one Path, in
     * the vector's viewport size. Null when the resource is no vector with a path.
     */
    public static ShapeClipData parseResource(Resources resources, int id) {
        String ns = "http://schemas.android.com/apk/res/android";
        float width = 0.0f;
        float height = 0.0f;
        Path path = null;
        try (XmlResourceParser parser = resources.getXml(id)) {
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    width = parser.getAttributeFloatValue(ns, "viewportWidth", 0.0f);
                    height = parser.getAttributeFloatValue(ns, "viewportHeight", 0.0f);
                } else if ("path".equals(parser.getName())) {
                    String pathData = parser.getAttributeValue(ns, "pathData");
                    if (pathData != null) {
                        if (path == null) {
                            path = new Path();
                        }
                        path.addPath(PathParser.createPathFromPathData(pathData));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (path == null || width <= 0.0f || height <= 0.0f) {
            return null;
        }
        return new ShapeClipData(width, height, path);
    }
}
