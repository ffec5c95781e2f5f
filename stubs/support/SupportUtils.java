// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): reading
// colours and text items from the elements of a face document.
package support;

import android.graphics.Color;

import java.util.ArrayList;

import component.Component2;
import markup.TextNode;

public final class SupportUtils {
    private SupportUtils() {
    }

    /** The colour of the a, r, g and b attributes (0 to 255); alpha defaults to opaque. */
    public static int readColor(Component2 element) {
        return Color.argb(
                element.attribute("a").asInt(255),
                element.attribute("r").asInt(0),
                element.attribute("g").asInt(0),
                element.attribute("b").asInt(0));
    }

    /** The element's text children, in order. */
    public static ArrayList<Object> readFloatList(Component2 element) {
        ArrayList<Object> list = new ArrayList<>();
        for (Component2 child : element.children) {
            if (child instanceof TextNode) {
                list.add(child);
            }
        }
        return list;
    }
}
