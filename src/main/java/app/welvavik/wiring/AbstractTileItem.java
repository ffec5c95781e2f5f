/*
 * Builds a one-line debug string for a tile. It holds the zero-padded id, the type name, the
 * padded label, whether the loading and preview resources are set, the secure and
 * visibility-callback flags, and then the package name. toString casts this to TileInfo, so a
 * subclass that is not a TileInfo throws ClassCastException here.
 */
package app.welvavik.wiring;

import com.samsung.android.clockpack.plugins.tile.TileType;

public abstract class AbstractTileItem {

    @Override
    public final String toString() {
        TileInfo tile = (TileInfo) this;
        StringBuilder sb = new StringBuilder("ID:");

        Object[] params = new Object[1];

        params[0] = tile.id;

        // %06d zero-pads the id to six digits: id 42 prints as 000042, and a seven-digit id prints
        // in full.
        StringBuilder id = sb.append(String.format("%06d", params))
                .append(" ");
        String appType = TileType.Convert.toString(tile.tileType);
        sb = id.append(appType);
        // %-10s left-aligns the label in ten columns, so "Clock" becomes "Clock     "; a null
        // label prints as null.
        StringBuilder label = sb.append(" Label:")
                .append(String.format("%-10s", tile.tileLabel));
        StringBuilder loadingCheck = label.append(" Loading Res : ");

        // A nonzero layout id counts as present and prints O; zero prints X.
        if (tile.loadingPreviewLayoutId != 0) {
            loadingCheck = loadingCheck.append(" O");
        } else {
            loadingCheck = loadingCheck.append("X");
        }

        // Preview resource check
        StringBuilder previewCheck = loadingCheck.append(" Preview Res : ");

        if (tile.settingPreviewImgId != 0) {
            previewCheck = previewCheck.append(" O");
        } else {
            previewCheck = previewCheck.append("X");
        }

        // Secure item / Visibility callback flags
        previewCheck = previewCheck.append(" isSecureItem : ")
                .append(tile.secureItem)
                .append(" isVisibilityCallBackItem : ")
                .append(tile.sendVisibilityCallbackItem)
                .append(" ");

        // Package name
        previewCheck = previewCheck.append(tile.packageName);

        String rendered = previewCheck.toString();
        return rendered;
    }
}
