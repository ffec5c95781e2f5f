package app.welvavik.wiring;

import java.util.List;

/**
 * Told by the TileConfigurationStore when the tiles of a type change.
 */
public interface TileUpdateListener {
    void reloadAvailableTile(int tileType);

    void removeComplicationTiles(List tiles, int tileType);

    void updateAvailableTile(int tileType);

    void updateComplicationTiles(List tiles, int tileType);
}
