package fendedex;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;

import clock.style.BaseModel;

import app.veltazo.VeltaZoState;

/**
 * Each setter calls notifyChange only on an actual change, with one bit per field. Palette and
 * alignment share bit 4.
 */
public final class PluginState extends BaseModel {
    public VeltaZoState veltaZoType;
    public Bitmap bitmap;
    public Bundle extras;
    public PaletteItem palette;
    public final ClockInfo info;
    public final Category category;
    public final boolean showInList;
    public CityArray cityArray;
    public int variant;
    public int alignment;
    public int colorIndex;
    public int offsetY = 0;
    public float scale;
    public boolean centered;
    public String labelText;
    public AssetFileDescriptor assetFile;
    public boolean visible = true;
    public boolean firstLoad = true;
    public boolean animating = false;
    public boolean showAnimation = false;
    public boolean tickEnabled = false;
    public boolean loadedOnce = false;
    public boolean locked = false;
    public boolean interactive = true;
    public boolean selected = false;
    public int gravity = Gravity.CENTER;

    public PluginState(ClockInfo info, Category category, boolean showInList, PaletteItem palette) {
        veltaZoType = VeltaZoState.LIVE_CLOCK_NONE;
        this.info = info;
        this.category = category;
        this.showInList = showInList;
        this.palette = palette;
    }

    /**
     * Compared by reference, so an equal but distinct bitmap still notifies.
     */
    public final void setBitmap(Bitmap newBitmap) {
        if (bitmap!=newBitmap) notifyChange(8);
        bitmap = newBitmap;
    }

    /**
     * Notifies only on the first call; later calls change nothing.
     */
    public final void clearFirstLoad() {
        if (firstLoad) notifyChange(2);
        firstLoad = false;
    }

    public final void markLoadedOnce() {
        if (!loadedOnce) notifyChange(4096);
        loadedOnce = true;
    }

    public final void setAlignment(int newAlignment, boolean newCentered) {
        if (centered!=newCentered || alignment!=newAlignment) notifyChange(4);
        centered = newCentered;
        alignment = newAlignment;
    }

    /**
     * Two nulls return early; any other difference, including to or from null, notifies with bit
     * 16.
     */
    public final void setLabelText(String newLabelText) {
        if (labelText==null && newLabelText==null) return;
        if (labelText!=null && newLabelText==null || labelText==null || !labelText.equals(newLabelText)) notifyChange(16);
        labelText = newLabelText;
    }

    /**
     * When setting the palette, refresh only if the palette actually changed
     */
    public final void setPalette(PaletteItem newPalette) {
        // A null palette is ignored and the current one kept.
        if (newPalette == null) {
            return;
        }

        if (palette != newPalette) notifyChange(4);
        palette = newPalette;
    }

    /** Gray level of the clock image, read by the face-widget clock page. */
    public float grayLevel;

    /** The image clock shows an animated GIF (change bit 512). */
    public boolean animatedImage;
    /** Where the image clock's picture comes from: a file path or "type@name" of a preloaded GIF. */
    public String imagePath;
    /** Clock type 6 is drawn by its own view (change bit 1024). */
    public boolean specialClockType;

    public final void setImagePath(String path) {
        imagePath = path;
    }

    /** Clocks that bring their own data (clock group 9) get an extras bundle to fill. */
    public final void prepareExtraData() {
        if (extras == null) {
            extras = new Bundle();
        }
    }
}
