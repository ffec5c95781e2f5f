// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): decides which elements
// of a face are shown.
package element;

import watchface.ElementBase;

public interface ElementFilter {
    boolean shouldShow(ElementBase element);
}
