// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): how a layer is drawn,
// as itself or as the mask of its group.
package layer;

public enum RenderMode {
    SOURCE,
    MASK
}
