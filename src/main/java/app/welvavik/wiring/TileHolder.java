/*
 * Pairs a tile item with its WidgetTileContent, created lazily on the first getContent call and
 * reused after that. toString shows null content until then, since it does not create one.
 */
package app.welvavik.wiring;

import app.preview.WidgetTileContent;

public final class TileHolder {
    public WidgetTileContent content;
    public final AbstractTileItem provider;

    public TileHolder(AbstractTileItem provider) {
        super();
        this.provider = provider;
    }

    public final WidgetTileContent getContent() {
        if (this.content == null) {
            this.content = new WidgetTileContent(this.provider);
        }
        return this.content;
    }

    @Override
    public final String toString() {
        return "Tile - TileProvider=" + this.provider + " TileContent=" + this.content;
    }
}
