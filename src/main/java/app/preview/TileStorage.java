package app.preview;

import java.util.HashMap;

/** Keeps the tile contents of the widget pages by tile id. */
public class TileStorage {
    public final HashMap<Integer, WidgetTileContent> contents = new HashMap<>();
}
