// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a node of the layer
// tree, which knows its parent.
package layer;

import java.util.EnumSet;

public abstract class LayerNode {
    public LayerNode parent;
    public String name;
    /** Null means the node draws as its parent does. */
    public EnumSet<RenderMode> renderModes;

    public void setRenderModes(EnumSet<RenderMode> renderModes) {
        this.renderModes = renderModes;
    }

    /** The node's own modes, else its parent's; a root without modes draws as a source. */
    public EnumSet<RenderMode> getRenderModes() {
        if (renderModes != null) {
            return renderModes;
        }
        return parent != null ? parent.getRenderModes() : EnumSet.of(RenderMode.SOURCE);
    }
}
