// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the order in which
// ArcCenterSource.dispatch offers an element tree to a filter.
package elements;

public final class DrawCallback {
    /** 0: the element only; 1: its children only; 2: the element, then its children when it was taken. */
    public final int order;

    public DrawCallback(int order) {
        this.order = order;
    }
}
