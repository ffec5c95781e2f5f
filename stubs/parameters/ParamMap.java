// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the named float parameters of
// one effect.
package parameters;

import java.util.HashMap;

public class ParamMap {
    public final int kind;
    public final HashMap<String, Float> values = new HashMap<>();

    public ParamMap(int kind) {
        this.kind = kind;
    }

    public void put(String name, float value) {
        values.put(name, value);
    }

    /** A parameter never set reads as 0. */
    public float getFloat(String name) {
        Float value = values.get(name);
        return value != null ? value : 0.0f;
    }
}
