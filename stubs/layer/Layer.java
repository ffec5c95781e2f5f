// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): one drawn layer, with
// its named float properties (position, size, angle, pivot, scale, alpha) and its world-clock zone.
package layer;

import java.util.HashMap;

import elements.ArcCenterSource;

public class Layer extends ArcCenterSource {
    public final Properties properties = new Properties();
    public boolean updated;
    /** The layer's world-clock zone (an app.watch.data.ZoneData), none for local time. */
    public Object zoneData;

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setBounds(int x, int y, int width, int height) {
        properties.setFloat("x", x);
        properties.setFloat("y", y);
        properties.setFloat("width", width);
        properties.setFloat("height", height);
    }

    public void setScale(float scaleX, float scaleY) {
        properties.setFloat("scaleX", scaleX);
        properties.setFloat("scaleY", scaleY);
    }

    /** Float values by name; one never set reads as 0. */
    public static final class Properties {
        public final HashMap<String, Float> values = new HashMap<>();

        public void setFloat(String key, float value) {
            values.put(key, value);
        }

        public float getFloat(String key) {
            Float value = values.get(key);
            return value != null ? value : 0.0f;
        }
    }
}
