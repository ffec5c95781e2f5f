// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an element that holds
// the images built for it, in the order they were added.
package container;

import java.util.ArrayList;

public class ImageContainer {
    /** The images (image.BaseImageDrawable) built for this element. */
    public final ArrayList<Object> images = new ArrayList<>();

    public void addImage(Object image) {
        images.add(image);
    }
}
