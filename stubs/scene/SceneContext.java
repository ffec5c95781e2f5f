// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what a scene's
// elements share while they are built, the Android context and the loader of the face's images.
package scene;

import android.content.Context;

import assets.BitmapFontLoader;

public class SceneContext {
    public final Context context;
    public final BitmapFontLoader loader;

    public SceneContext(Context context, BitmapFontLoader loader) {
        this.context = context;
        this.loader = loader;
    }
}
