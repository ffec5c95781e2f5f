package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.clock.settings.PreviewItemSpec;
import app.clock.settings.PreviewShape;

/**
 * Outline by kind. Kind 1: a preview item, target being its PreviewItemSpec; a CIRCLE is an oval
 * over the view, a RECT a rectangle rounded by the spec's scale, matching the background shapes
 * c_2.applyLayout sets.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public RoundOutlineProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (kind != 1) {
            return;
        }
        PreviewItemSpec spec = (PreviewItemSpec) target;
        if (spec.shape == PreviewShape.CIRCLE) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        } else {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), spec.scale);
        }
    }
}
