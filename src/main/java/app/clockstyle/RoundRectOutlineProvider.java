/*
 * Gives a view a fixed rounded-rectangle outline of the stored width, height and corner radius.
 * The outline is anchored at the view's top-left corner whatever the view's actual size.
 */
package app.clockstyle;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final int width;
    public final int height;
    public final float radius;

    /**
     * Note the argument order: width, then radius, then height.
     */
    public RoundRectOutlineProvider(int width, float radius, int height) {
        super();
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        outline.setRoundRect(0, 0, this.width, this.height, this.radius);
    }
}
