package complicationdata;

import android.graphics.drawable.Icon;

/** A complication's icon, with the variant drawn in ambient mode. */
public final class ComplicationIcon {
    public final Icon image;
    public final Icon ambientImage;
    public final int style;

    public ComplicationIcon(Icon image, Icon ambientImage, int style) {
        this.image = image;
        this.ambientImage = ambientImage;
        this.style = style;
    }
}
