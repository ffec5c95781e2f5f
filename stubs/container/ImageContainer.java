// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an element that holds
// the images built for it, in the order they were added.
package container;

import java.util.ArrayList;

import image.BaseImageDrawable;

public class ImageContainer {
    public final ArrayList<BaseImageDrawable> images = new ArrayList<>();

    public void addImage(BaseImageDrawable image) {
        images.add(image);
    }
}
