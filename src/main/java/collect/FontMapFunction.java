package collect;

import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikPageInfo;
import com.samsung.watchface.view.DrawableTransformable;

import java.lang.ref.WeakReference;
import java.util.function.Function;

/**
 * The stream mappings its callers name by kind:
 * 11 to 13 and 17 to 20 take a weakly held callback out of its WeakReference (null once collected),
 * 15 takes a remote-views page's full-screen RemoteViews, 16 takes a page's metadata key
 * ("package#pageId"), and 26 and 27 turn a variant's target name into the drawable attribute it
 * changes (digital clock and its time text).
 */
public final class FontMapFunction implements Function {
    public final int kind;

    public FontMapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 15:
                return ((RemoteViewsItem) obj).info.views.get(PageLocation.FULLSCREEN);
            case 16: {
                WelvaVikPageInfo pageInfo = (WelvaVikPageInfo) obj;
                return WelvaVikMetadataParser.makeKey(pageInfo.packageName, pageInfo.pageId);
            }
            case 26:
            case 27:
                return DrawableTransformable.Attribute.fromString((String) obj);
            default:
                return ((WeakReference) obj).get();
        }
    }
}
