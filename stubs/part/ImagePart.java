// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a part of a
// face that shows an image; it keeps the sources its picture comes from.
package part;

import java.util.ArrayList;

import image.ImageSource;
import scene.ImageNode;
import watchface.ElementBase;

public class ImagePart extends ImageNode {
    public final ArrayList<ImageSource> imageSources = new ArrayList<>();

    public ImagePart(ElementBase element) {
        super(element);
    }
}
