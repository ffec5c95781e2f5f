/*
 * Clips a view to a rounded rectangle whose four corners all use one fixed radius. getOutline
 * rebuilds a closed path from the view's current size on every call and passes it to the outline.
 */
package aod.common;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedCornerOutline extends ViewOutlineProvider {
    public final int radius;

    public RoundedCornerOutline(int radius) {
        this.radius = radius;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        int radius = this.radius;
        // The straight edges are the view size minus two radii. Example: a 100 by 60 view with
        // radius 10 has 80-pixel horizontal and 40-pixel vertical edges joined by four quadratic
        // corner curves.
        int innerWidth = width - radius * 2;
        int innerHeight = height - radius * 2;
        // Traces the rounded rectangle starting at the top of the right edge.
        Path path = new Path();
        path.moveTo(width, radius);
        float negativeRadius = -radius;
        path.rQuadTo(0.0f, negativeRadius, negativeRadius, negativeRadius);
        path.rLineTo(-innerWidth, 0.0f);
        float positiveRadius = radius;
        path.rQuadTo(negativeRadius, 0.0f, negativeRadius, positiveRadius);
        path.rLineTo(0.0f, innerHeight);
        path.rQuadTo(0.0f, positiveRadius, positiveRadius, positiveRadius);
        path.rLineTo(innerWidth, 0.0f);
        path.rQuadTo(positiveRadius, 0.0f, positiveRadius, negativeRadius);
        path.rLineTo(0.0f, -innerHeight);
        path.close();
        outline.setPath(path);
    }
}
