// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what the part
// factories of one face read: the Android context and the loader of the face's own images.
package face;

import android.content.Context;

import assets.BitmapFontLoader;

public class FaceContext {
    public final Context context;
    public final BitmapFontLoader resources;

    public FaceContext(Context context, BitmapFontLoader resources) {
        this.context = context;
        this.resources = resources;
    }
}
