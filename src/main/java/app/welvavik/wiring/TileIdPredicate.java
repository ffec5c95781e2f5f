/*
 * Matches a TileHolder whose provider, cast to TileInfo, carries the given tileId; a provider of
 * another type throws ClassCastException.
 */
package app.welvavik.wiring;

import java.util.function.Predicate;

public final class TileIdPredicate implements Predicate {
    public final int tileId;

    public TileIdPredicate(int tileId) {
        this.tileId = tileId;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        return ((TileInfo) ((TileHolder) obj).provider).tileId == this.tileId;
    }
}
