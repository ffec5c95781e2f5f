/*
 * Bundles three image view references as public fields, with no behavior of its own.
 */
package app.clock.settings;

import android.widget.ImageView;

public final class ImageViewHolder {
    public ImageView dividerIcon;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
}
