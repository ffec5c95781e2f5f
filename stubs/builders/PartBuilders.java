// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the shared
// steps of the part factories. A transform's numeric attributes become the draw part's properties;
// animations are run by the runtime, so setting one up here keeps nothing.
package builders;

import java.util.Map;

import angle.PropertyStore;
import app.watch.data.DataValue2;
import component.Component2;
import drawing.DrawTarget;
import runtime.SceneContext;
import scene.ImageNode;
import watchface.ElementBase;

public final class PartBuilders {
    private PartBuilders() {
    }

    /** Numeric attributes of the Transform element are set on a part that keeps properties; others are skipped. */
    public static void applyTransform(SceneContext context, Component2 element, DrawTarget target, ImageNode part) {
        part.target = target;
        if (!(part instanceof PropertyStore)) {
            return;
        }
        for (Map.Entry<String, String> entry : element.attributes.entrySet()) {
            try {
                float value = Float.parseFloat(entry.getValue().trim());
                ((PropertyStore) part).setValue(entry.getKey(), new DataValue2(value));
            } catch (NumberFormatException e) {
                // not a number
            }
        }
    }

    public static void setAnimation(SceneContext context, Component2 element, ElementBase part) {
    }
}
