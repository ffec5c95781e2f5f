package app.welvavik.wiring;

import com.samsung.android.app.welvavik.pages.WelvaVikPage;

import java.util.function.Consumer;

/**
 * Modes 0 and 1 reload the available tiles, modes 2 and 3 update them, and mode 4 only posts code
 * 9. For mode 5 and above the int goes to WelvaVikPage as an orientation or visibility, not as a
 * tile type.
 */
public final class TileActionConsumer implements Consumer {
    public final int mode;
    public final int tileType;

    /**
     * The arguments come as tile type, then mode.
     */
    public TileActionConsumer(int tileType, int mode) {
        this.mode = mode;
        this.tileType = tileType;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        int i2 = this.tileType;
        switch (i) {
            case 0:
                ((TileUpdateHandler) ((TileUpdateListener) obj)).reloadAvailableTile(i2);
                return;
            case 1:
                TileUpdateHandler tileUpdateHandler = (TileUpdateHandler) ((TileUpdateListener) obj);
                tileUpdateHandler.reloadAvailableTile(i2);
                return;
            case 2:
                ((TileUpdateHandler) ((TileUpdateListener) obj)).updateAvailableTile(i2);
                return;
            case 3:
                TileUpdateHandler tileUpdateHandler2 = (TileUpdateHandler) ((TileUpdateListener) obj);
                tileUpdateHandler2.updateAvailableTile(i2);
                return;
            case 4:
                TileUpdateHandler tileUpdateHandler3 = (TileUpdateHandler) ((TileUpdateListener) obj);
                tileUpdateHandler3.controller.postTileCallback(i2, new CallbackDispatcher(9));
                return;
            case 5:
                ((WelvaVikPage) obj).setOrientation(i2);
                return;
            default:
                ((WelvaVikPage) obj).setContentsVisibility(i2);
                return;
        }
    }
}
