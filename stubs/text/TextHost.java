// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the element
// that holds a text, its text parts, the renderer that lays the text out and the data sources its
// expressions read. It draws nothing itself.
package text;

import java.util.HashMap;

import app.circletext.ArcMarker;
import render.RenderHost;
import scene.ArcCenterSource;

public class TextHost extends ArcCenterSource implements ArcMarker, RenderHost {
    /** The renderer that lays the text out (an app.clock.settings.TextRenderer). */
    public Object renderer;
    public final HashMap<String, Object> sources = new HashMap<>();
    public boolean dirty = true;

    @Override
    public void onArcChanged() {
        dirty = true;
    }

    @Override
    public String describe() {
        return "TextHost " + name;
    }
}
