/*
 * One Consumer whose accept behaviour is chosen by an integer kind, with target and extra captured
 * at construction and the accepted value supplied per call. Kinds 0 to 2 collect into a list from
 * a tile map or an id list. Kinds 3 to 6 push updates to remote views, pages and a view, and kinds
 * 7 to 14 hand the three values to static watch-face parsing and drawing helpers. Any other kind
 * draws a shape element onto a canvas. Each branch casts target, extra and the value to the types
 * that kind expects, so a mismatch fails with ClassCastException.
 */
package app.welvavik.wiring;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RemoteViews;

import app.clock.shape.BaseShape;
import app.preview.WidgetTileContent;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.manager.RemoteViewsManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteInfo;
import com.samsung.android.app.welvavik.utils.WelvaVikTransition;
import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.WatchFaceDocument;
import com.samsung.watchface.controller.ConfigurationManager;
import com.samsung.watchface.controller.DrawableNodeFactory;
import com.samsung.watchface.controller.PartImageFactory;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.complication.ComplicationDataSet;
import com.samsung.watchface.parser.DataSourceTag;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.draw.PartDrawNode;
import com.samsung.watchface.view.draw.shape.PropertyUpdateCallback;
import com.samsung.watchface.view.draw.shape.Shape;
import com.samsung.watchface.view.image.PartAnimatedImageNode;
import com.samsung.watchface.view.image.PartImageNode;
import com.samsung.watchface.view.image.PartVectorImageNode;
import com.samsung.watchface.view.image.imageproperty.ImageProperty;


import element.DrawableElement;
import watchface.ElementBase;
import layer.ShapeLayer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Consumer;

public final class DispatchConsumer
        implements Consumer {
    
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Argument order is (target, kind, extra), which differs from the field order, so kind must be
     * passed second.
     */
    public DispatchConsumer(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0: the value is a widget id. If the controller's tilesByWidgetId holds it,
                // the holder's current content is appended to extra; other ids are skipped, so the
                // list can end up shorter than the ids seen.
                WidgetTileController controller = (WidgetTileController) target;
                List contents = (List) extra;
                Integer widgetId = (Integer) obj;

                androidx.collection.ArrayMap map = controller.tilesByWidgetId;
                if (map.containsKey(widgetId)) {
                    TileHolder holder = (TileHolder) map.getOrDefault(widgetId, null);

                    WidgetTileContent content = holder.getContent();
                    contents.add(content);
                }

                return;
            case 1:
                // Kind 1: keeps items whose package equals target. equals is called on the item's
                // package, so a TileInfo with a null packageName throws NullPointerException.
                String packageName = (String) target;
                List collected = (List) extra;
                AbstractTileItem item = (AbstractTileItem) obj;

                TileInfo tileInfo = (TileInfo) item;
                String itemPackage = tileInfo.packageName;
                boolean matches = itemPackage.equals(packageName);
                if (matches) {
                    collected.add(item);
                }
                return;
            case 2:
                // Kind 2: appends ids missing from target. An id repeated in the input is appended
                // every time it appears; for example, known [1, 2] and input 2, 3, 3 give output
                // [3, 3].
                ArrayList knownIds = (ArrayList) target;
                ArrayList output = (ArrayList) extra;
                Integer id = (Integer) obj;

                boolean hasId = knownIds.contains(id);
                if (!hasId) {
                    output.add(id);
                }
                return;
            case 3:
                // Kind 3: the value is a component string; the manager broadcasts a remote-views
                // request to it for the captured page location.
                RemoteViewsManager manager = (RemoteViewsManager) target;
                PageLocation location = (PageLocation) extra;
                String component = (String) obj;

                manager.sendRequestRemoteViewsBroadcastToPkg(location, component);
                return;
            case 4:
                WelvaVikEventType eventType = (WelvaVikEventType) target;
                Object[] args = (Object[]) extra;
                WelvaVikPage page = (WelvaVikPage) obj;

                page.notifyBackgroundChanged(eventType, args);
                return;
            case 5:
                // Kind 5: copies a slot from source only where target has none, leaving existing
                // target views untouched. If source also lacks the key, null is stored, which
                // EnumMap allows, and the slot still reads as empty later.
                RemoteInfo target2 = (RemoteInfo) target;
                RemoteInfo source = (RemoteInfo) extra;
                PageLocation key = (PageLocation) obj;

                EnumMap targetViews = target2.views;
                Object targetSlot = targetViews.get(key);
                if (targetSlot == null) {
                    EnumMap sourceViews = source.views;
                    Object sourceSlot = sourceViews.get(key);
                    targetViews.put(key, (RemoteViews) sourceSlot);
                }

                return;
            case 6:
                // Kind 6: the value is ignored; the view's current translation is logged, then
                // reset to 0, 0.
                WelvaVikTransition transition = (WelvaVikTransition) target;
                View view = (View) extra;
                Void n = (Void) obj;

                DecelerateInterpolator di = WelvaVikTransition.decelerateInterpolator;
                String logName = "WelvaVikTransition" + transition.mTransitionTag;

                float targetTranslationX = view.getTranslationX();
                String translationString = "recovery      targetView" + targetTranslationX
                        + "/ : " + view.getTranslationY() + " view=" + view;
                transition.log(logName, 1, translationString);

                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);

                return;
            case 7:
                // Kinds 7 to 14 pass target, extra and the value, in that order, to a static
                // helper; the value is the per-element tag, complication type, shape or option
                // node.
                WatchFaceDocument.setComplicationSource(
                        (DataSourceTag) target,
                        (String) extra,
                        (ComplicationDataSet.Type) obj);
                return;
            case 8:
                ConfigurationManager.enableForOption(
                        (ConfigurationManager) target,
                        (DataValue) extra,
                        (Node) obj);
                return;
            case 9:
                DrawableNodeFactory.parseAnimatedImageNode(
                        (WatchFaceContext) target,
                        (PartAnimatedImageNode) extra,
                        (Tag) obj);
                return;
            case 10:
                DrawableNodeFactory.parseDrawNode(
                        (WatchFaceContext) target,
                        (PartDrawNode) extra,
                        (Tag) obj);
                return;
            case 11:
                DrawableNodeFactory.parseImageNode(
                        (WatchFaceContext) target,
                        (PartImageNode) extra,
                        (Tag) obj);
                return;
            case 12:
                DrawableNodeFactory.parseVectorImageNode(
                        (WatchFaceContext) target,
                        (PartVectorImageNode) extra,
                        (Tag) obj);
                return;
            case 13:
                PartImageFactory.setImageSource(
                        (WatchFaceContext) target,
                        (ImageProperty) extra,
                        (Tag) obj);
                return;
            case 14:
                PartDrawNode.drawShape(
                        (PartDrawNode) target,
                        (Canvas) extra,
                        (Shape) obj);
                return;
            default:
                DrawableElement node = (ShapeLayer) target;
                Canvas canvas = (Canvas) extra;
                ElementBase element = (ElementBase) obj;

                // getClass() throws NullPointerException on a null layer before any drawing state
                // is touched.
                node.getClass();
                BaseShape shape = (BaseShape) element;

                Rect rect = node.getBounds();
                float left = 0.0f;
                float top = 0.0f;
                float right = rect.width();
                float bottom = rect.height();
                // Bounds start at the origin with the layer's size; for example, a 200×100 layer
                // gives RectF(0, 0, 200, 100), and placement comes from the matrix set below.
                shape.bounds = new RectF(left, top, right, bottom);

                float newWidth = shape.getFloat("thickness");
                Paint paint = shape.paint;
                paint.setStrokeWidth(newWidth);

                // Every key in shape.params goes to the callback before updateGeometry is called.
                PropertyUpdateCallback callback = new PropertyUpdateCallback(8, shape);
                shape.params.keySet().forEach(callback);

                shape.updateGeometry();

                boolean ignoreAlpha = node.ignoreAlpha;
                float alphaScale;
                // Layer alpha 0 to 255 becomes a 0 to 1 factor, and ignoreAlpha fixes it at 1. For
                // example, paint alpha 200 with layer alpha 128 gives 200 × 128 / 255 ≈ 100.4,
                // which rounds to 100.
                if (ignoreAlpha) {
                    alphaScale = 1.0f;
                } else {
                    float alpha = node.getAlpha();
                    alphaScale = alpha / 255.0f;
                }

                int currentAlpha = paint.getAlpha();
                float scaledAlpha = currentAlpha * alphaScale;
                int resultingAlpha = Math.round(scaledAlpha);
                paint.setAlpha(resultingAlpha);

                // The layer matrix positions the drawing. It is replaced by a fresh identity
                // matrix afterwards, so later drawing on this canvas is not transformed by this
                // layer.
                Matrix matrix = node.matrix;
                canvas.setMatrix(matrix);

                shape.createDrawable().draw(canvas);

                Matrix identity = new Matrix();
                canvas.setMatrix(identity);

                return;
        }
    }
}
/**
app/welvavik/wiring/DispatchConsumer
├── ctor(target, kind, extra)                          -> 各ケースに対応する対象・一時データを保持してConsumer処理を束ねる
└── accept(value)                                      -> kind別にWidget/Config/Packageイベントやバッファ同期、Shape描画を実行する
*/
