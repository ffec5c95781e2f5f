// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an element placed
// around an arc center, named by its key.
package element;

import watchface.ElementBase;

public class ArcCenterSource extends ElementBase {
    public String key;

    /** Shown for the given key when it is this element's key and the context selects it or none. */
    public boolean matches(String key, ElementContext context) {
        return this.key != null && this.key.equals(key)
                && (context == null || context.selectedKey == null || context.selectedKey.equals(key));
    }

    @Override
    public String describe() {
        return "ArcCenterSource key=" + key;
    }
}
