/*
 * Carries one sticker package tab between the provider, the local table and the UI. It holds the
 * package's identity, title, type, tab order and disabled state, and its tray images both as raw
 * bytes for storage and as decoded bitmaps for display.
 */
package app.sticker;

import android.graphics.Bitmap;

public final class StickerPackageData {
    public int order;
    public boolean disabled;
    public String packageName;
    public String packageTitle;
    public String packageInfo;
    public String packageThumbRes;
    public String artistName;
    public String type;
    public String version;
    public boolean isDownloaded;
    public byte[] trayOnImage;
    public byte[] trayOffImage;
    public Bitmap trayOnBitmap;
    public Bitmap trayOffBitmap;
    public String contentDescription;

    @Override
    public final String toString() {
        // toString prints tray image byte counts, or "null", instead of array contents, which
        // keeps log lines short. packageInfo is left out.
        byte[] trayOn = this.trayOnImage;
        String trayOnSize = trayOn != null ? Integer.valueOf(trayOn.length).toString() : "null";
        byte[] trayOff = this.trayOffImage;
        return "StickerPackageData(order=" + this.order + ", disabled=" + this.disabled + ", packageName=" + this.packageName + ", packageTitle=" + this.packageTitle + ", packageThumbRes=" + this.packageThumbRes + ", artistName=" + this.artistName + ", type=" + this.type + ", version=" + this.version + ", isDownloaded=" + this.isDownloaded + ", trayOnImage=" + trayOnSize + ", trayOffImage=" + (trayOff != null ? Integer.valueOf(trayOff.length).toString() : "null") + ", trayOnBitmap=" + this.trayOnBitmap + ", trayOffBitmap=" + this.trayOffBitmap + ", contentDescription=" + this.contentDescription + ")";
    }
}
