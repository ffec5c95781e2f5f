/*
 * HashMap that is prefilled by its constructor. An argument of 1 loads numeric-string keys mapped
 * to label strings. Any other value loads two package names, each mapped to a list of hex strings.
 * The lists are plain ArrayLists, so they remain mutable even when the map itself is wrapped.
 */
package app.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public final class WidgetLookupTable extends HashMap {
    public WidgetLookupTable(int count) {
        super();
        // Only 1 selects the label table; 0, as passed by SupplierContract, selects the package
        // table.
        if (count != 1) {
             ArrayList shealthKeys = new ArrayList(Arrays.asList("14aafbdad4dd99765346a1de191320328465b8420713bc22cc4f8b211b87cd3a", "c8889922a0137e42f89c4c0020ce0adc61c29a93aa0f90f5b4534c31e1e0636b"));
             ArrayList rakutenKeys = new ArrayList(Collections.singletonList("b0c08d3318f7c6f5be0c62f47cab1b59f5f5f13d7da0d547d041fb51cc20b0ec"));
             put("com.sec.android.app.shealth", shealthKeys);
             put("jp.co.rakuten.pay", rakutenKeys);
        } else {
            put("45023", "Shuffle");
            put("45025", "Shuffle");
            put("45027", "Shuffle");
            put("45029", "Shuffle");
            put("45031", "Shuffle");
            put("45032", "Shuffle");
            put("45033", "Shuffle");
            put("45034", "Shuffle");
            put("45036", "Preloaded default character");
        }
    }
}
