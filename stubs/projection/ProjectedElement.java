// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): one scene of a face,
// projected onto the canvas with its scale and offset, with its background colours (normal and ambient).
package projection;

import android.graphics.PointF;

import com.bumptech.glide.manager.SceneBackground;

import display.DisplayScale;

import java.util.ArrayList;
import java.util.function.Predicate;

import app.dispatch.NodeCallback;
import watchface.ElementBase;

public final class ProjectedElement {
    public final DisplayScale scale = new DisplayScale();
    public final Node node = new Node();
    public SceneBackground background = new SceneBackground(2);

    /** The elements of the scene, drawn in order with one scale and offset. */
    public static final class Node {
        public final ArrayList<ElementBase> children = new ArrayList<>();
        public final PointF offset = new PointF();
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;

        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }

        /** Hands each element that passes the filter to the callback, in drawing order. */
        public void traverse(NodeCallback callback, Predicate filter) {
            for (ElementBase element : new ArrayList<>(children)) {
                if (filter.test(element)) {
                    callback.onNode(element);
                }
            }
        }
    }
}
