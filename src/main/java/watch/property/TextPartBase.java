// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a text part
// of a face: it keeps its element, its text span, its owner and host, and hands its spans on
// unchanged unless a subclass changes them.
package watch.property;

import java.util.ArrayList;
import java.util.EnumSet;

import app.clock.TypedDelegate;
import app.watch.data.DataValue2;
import com.samsung.watchface.data.common.DataSource;
import assets.BitmapFontLoader;
import font.FontContext;
import text.TextHost;
import watchface.ElementBase;

public abstract class TextPartBase extends ElementBase {
    public final ElementBase element;
    public final EnumSet<?> changeTypes;
    public TextItem item;
    public String id;
    public BitmapFontLoader fontLoader;
    public Object owner;
    public TextHost textHost;
    public Object engine;
    /** The paint this part's spans are drawn with. */
    public MeasuredPaint paint;

    public TextPartBase(ElementBase element) {
        this(element, null);
    }

    public TextPartBase(ElementBase element, EnumSet<?> changeTypes) {
        this.element = element;
        this.parent = element;
        this.changeTypes = changeTypes;
    }

    public void setPaint(MeasuredPaint paint) {
        this.paint = paint;
    }

    /** Keeps the engine whose values this part shows. */
    public void attach(Object engine) {
        this.engine = engine;
    }

    public void setText(String text) {
        if (item == null) {
            item = new TextItem(text);
        } else {
            item.setText(text);
        }
    }

    /** A value is shown as its text; null leaves the text as it is. */
    public void setValue(Object value) {
        if (value != null) {
            setText(String.valueOf(value));
        }
    }

    /** Asks the host to lay its text out again. */
    public void invalidate() {
        if (textHost != null) {
            textHost.onArcChanged();
        }
    }

    public void reset() {
    }

    public void refresh() {
    }

    /** Told when a data source this part reads has a new value. */
    public void onNotify(DataSource source, DataValue2 value) {
    }

    public void onLocaleChanged() {
    }

    public void applyTo(MeasuredPaint paint) {
    }

    public void applyStyle(MeasuredPaint paint) {
    }

    public String toCssColor() {
        return null;
    }

    public ArrayList transform(ArrayList list) {
        return list;
    }

    public ArrayList wrapNodes(ArrayList nodes) {
        return nodes;
    }

    /** This part's own span, painted with the given paint. */
    public ArrayList buildSpans(TypedDelegate carry, FontContext provider, MeasuredPaint paint) {
        ArrayList list = new ArrayList();
        if (item != null) {
            TextItem span = (TextItem) item.clone();
            span.applyPaint(paint);
            list.add(span);
        }
        return wrapNodes(transform(list));
    }

    public ArrayList expandSpans(TypedDelegate carry, FontContext provider, MeasuredPaint paint) {
        return buildSpans(carry, provider, paint);
    }

    public ArrayList resolveFor(TypedDelegate carry, FontContext provider, MeasuredPaint paint) {
        return expandSpans(carry, provider, paint);
    }

    @Override
    public String describe() {
        return item == null ? null : item.text;
    }
}
