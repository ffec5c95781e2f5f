/*
 * Applies one list edit per consumed element. The mode is fixed at construction and the list is
 * shared by reference, so edits land in the caller's list.
 */
package app.welvavik.wiring;

import com.samsung.watchface.controller.AccessibilityManager;
import com.samsung.watchface.controller.PartAnimatedImageFactory;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.parser.WatchFaceParser;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Modes 0 and 2 both append a tile and mode 1 removes one. Modes 3 to 5 pass the list to a
 * collector, and any other mode appends a tag's resource attribute.
 */
public final class TileListModifier implements Consumer {
    public final int mode;
    public final List list;

    public TileListModifier(List list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        List list = this.list;
        switch (i) {
            case 0:
                list.add((AbstractTileItem) obj);
                return;
            case 1:
                // The cast selects List.remove(Object), which removes the first equal element and
                // leaves the list unchanged when there is none.
                list.remove((AbstractTileItem) obj);
                return;
            case 2:
                // CallbackDispatcher code 13 uses this mode to build its reordered tile list.
                list.add((AbstractTileItem) obj);
                return;
            case 3:
                AccessibilityManager.collectEntry(list, (Map.Entry) obj);
                return;
            case 4:
                PartAnimatedImageFactory.collectImageTag(list, (Tag) obj);
                return;
            case 5:
                WatchFaceParser.collectParsedTag(list, (Tag) obj);
                return;
            default:
                list.add(((Tag) obj).getAttribute("resource").stringValue(""));
                return;
        }
    }
}
