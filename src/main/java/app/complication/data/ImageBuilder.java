package app.complication.data;

import app.complication.icon.ComplicationIcon;

/** Builds image data from its icon and content description. */
public final class ImageBuilder extends ComplicationBuilder {
    public ImageBuilder(ComplicationIcon icon, TextComponent contentDescription) {
        this.icon = icon;
        this.contentDescription = contentDescription;
    }
}
