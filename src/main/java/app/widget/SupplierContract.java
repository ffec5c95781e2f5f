/*
 * Gives every implementer a shared read-only map built by WidgetLookupTable(0).
 */
package app.widget;

import java.util.Collections;
import java.util.Map;

public interface SupplierContract {
     Map allowedProviders = Collections.unmodifiableMap(new WidgetLookupTable(0));
}
