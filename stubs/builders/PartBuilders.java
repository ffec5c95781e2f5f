// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the shared
// steps of the part factories. A transform's attributes become the path part's parameters;
// animations are run by the runtime, so setting one up here keeps nothing.
package builders;

import java.util.Map;

import app.clock.shape.BaseShape;
import component.Component2;
import drawing.DrawTarget;
import runtime.SceneContext;
import watchface.ElementBase;

public final class PartBuilders {
    private PartBuilders() {
    }

    /** Numeric attributes of the Transform element are set on the part; others are skipped. */
    public static void applyTransform(SceneContext context, Component2 element, DrawTarget target, BaseShape part) {
        for (Map.Entry<String, String> entry : element.attributes.entrySet()) {
            try {
                part.params.put(entry.getKey(), Float.parseFloat(entry.getValue().trim()));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
        part.target = target;
    }

    public static void setAnimation(SceneContext context, Component2 element, ElementBase part) {
    }
}
