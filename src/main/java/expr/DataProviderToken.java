/*
 * Token of type DATA_PROVIDER_SOURCE that keeps a DataSource built from an expression string,
 * along with the provider and options passed in.
 */
package expr;

import androidx.emoji2.text.WatchDataProvider;
import com.samsung.watchface.data.common.DataSource;
import app.watch.data.ZoneData;

public final class DataProviderToken extends Token2 {
    public final static String TAG = "Watch:" + DataProviderToken.class.getSimpleName();

    public final DataSource source;
    public final WatchDataProvider provider;
    public final ZoneData options;

    public DataProviderToken(String expression, WatchDataProvider provider, ZoneData options) {
        super(ValueType.DATA_PROVIDER_SOURCE);
        // The source name is the text between the first '[' and the last ']', so "src[battery]"
        // gives "battery"; when indexOpen is not below indexClose, as with no brackets at all, the
        // whole expression is used.
        int indexOpen = expression.indexOf("[");
        int indexClose = expression.lastIndexOf("]");
        source = new DataSource(
                indexOpen < indexClose ? expression.substring(indexOpen + 1, indexClose) :
                        expression);
        this.provider = provider;
        this.options = options;
    }
}
