/*
 * Holds a text with maps of words and characters, and renders the text followed by the key sets of
 * whichever maps are non-empty.
 */
package watch.scene;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class TextSummary
{
    public final String text;
    /**
     * Keeps insertion order, so words print in the order they were added.
     */
    public final LinkedHashMap words = new LinkedHashMap();
    /**
     * A HashMap, so characters print in no guaranteed order.
     */
    public final HashMap chars = new HashMap();
    
    public TextSummary(final String text) {
        this.text = text;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.text);
        final HashMap chars = this.chars;
        if (!chars.isEmpty()) {
            // E.g. text "Hi" with two chars and no words gives "Hi, 2 chars: [a, b]", in whatever
            // order the map yields.
            sb.append(", " + chars.size() + " chars: " + chars.keySet().toString());
        }
        final LinkedHashMap words = this.words;
        if (!words.isEmpty()) {
            sb.append(", " + words.size() + " words: " + words.keySet().toString());
        }
        return sb.toString();
    }
}
