/*
 * Reacts to data-source changes by rebuilding scene elements. Each element whose id matches the
 * changed source's id after its first 14 characters has its children cleared. Among the child
 * components of the element's mapped Component2, the one whose "id" attribute equals the new value
 * is applied to the element. The nearest container above it is then refreshed, and the
 * complication renderer is invalidated.
 */
package watch.scene;

import app.watch.data.DataListener;
import com.samsung.watchface.data.common.DataSource;
import app.watch.data.DataValue2;
import component.Component2;
import complication.ComplicationHolder;
import runtime.SceneContext;
import scenegraph.ArcCenterSource;
import scenegraph.ElementBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class NodeUpdater implements DataListener
{
    public final SceneContext owner;
    /**
     * Maps each tracked ElementBase to a Component2 whose children are the candidates picked by
     * value.
     */
    public final HashMap childMap = new HashMap();
    
    public NodeUpdater(final SceneContext owner) {
        super();
        this.owner = owner;
    }
    
    public final void applyToChild(final ElementBase key, final String s) {
        // With no entry for the key, nothing is applied, but the container refresh below still
        // runs.
        final Component2 parentComponent = (Component2) this.childMap.get(key);
        Component2 match = null;
        if (parentComponent != null) {
            final Iterator iterator = parentComponent.children.iterator();
            while (iterator.hasNext()) {
                final Component2 candidate = (Component2) iterator.next();
                if (s.equals(candidate.getAttribute("id").getString())) {
                    match = candidate;
                    break;
                }
            }
        }
        if (match != null) {
            ComponentBinding.applyComponent(this.owner, match, key);
        }
        // Walk up to the nearest container and refresh it.
        ElementBase node = key;
        // Stops at the key itself if it is a container, otherwise at its first container ancestor,
        // or at null when none exists.
        for (; node != null && !node.isContainer(); node = node.parent) {}
        final ArcCenterSource value = (ArcCenterSource) node;
        if (value != null) {
            value.refresh();
        }
    }

    @Override
    public final void onValueChanged(final DataSource dataSource, final DataValue2 value) {
        // Drops the first 14 characters, so an id shorter than 14 throws
        // StringIndexOutOfBoundsException.
        final String substring = dataSource.getId().substring(14);
        for (final ElementBase element : (Set<ElementBase>) this.childMap.keySet()) {
            if (element.id.equals(substring)) {
                // Clearing happens first, so a value that matches no candidate leaves the element
                // with no children.
                element.children.clear();
                this.applyToChild(element, value.asString());
                final ComplicationHolder holder = this.owner.complicationHolder;
                if (holder != null) {
                    holder.renderer.invalidate();
                }
            }
        }
    }
}
