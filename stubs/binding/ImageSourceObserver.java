// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): watches the
// data source an image part is bound to; a picture value becomes the part's picture, a resource name
// is looked up among the app's drawables.
package binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import image.DynamicImageSource;
import observer.SourceObserver;
import sources.SourcePath;

public class ImageSourceObserver extends SourceObserver {
    public final Context context;
    public final DynamicImageSource source;
    public final int kind;

    public ImageSourceObserver(Context context, SourcePath path, DynamicImageSource source, int kind) {
        super(path);
        this.context = context;
        this.source = source;
        this.kind = kind;
        this.callback = this::onValue;
    }

    @SuppressLint("DiscouragedApi")
    private void onValue(Object value) {
        if (value instanceof Drawable) {
            source.setDrawable((Drawable) value);
        } else if (value instanceof String) {
            int id = context.getResources().getIdentifier((String) value, "drawable", context.getPackageName());
            source.setDrawable(id != 0 ? context.getDrawable(id) : null);
        }
    }
}
