// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a drawn target
// whose size a component's animation layer is fitted to.
package target;

import android.util.Size;

public interface ComponentTarget {
    Size getSize();
}
