// Stand-in for the GTS cell SDK's raw expression record (vendor library, absent here): the item key, titles, the
// primary expression, its sub-expressions and the store contents, as the app's GtsExpressionBuilder reads them.
package com.samsung.android.gtscell.data;

import java.util.List;
import java.util.Map;

public class GtsExpressionRaw {
    /** One expression: its type and its named string values (exp_value, exp_min, ...). */
    public static class GtsExpressionData {
        private final GtsExpressionType expressionType;
        private final Map<String, String> expression;

        public GtsExpressionData(GtsExpressionType expressionType, Map<String, String> expression) {
            this.expressionType = expressionType;
            this.expression = expression;
        }

        public GtsExpressionType getExpressionType() {
            return expressionType;
        }

        public Map<String, String> getExpression() {
            return expression;
        }
    }

    private final String itemKey;
    private final String title;
    private final String subTitle;
    private final GtsExpressionData expression;
    private final List<GtsExpressionData> subExpressions;
    private final List<GtsStoreContents> storeContents;

    public GtsExpressionRaw(String itemKey, String title, String subTitle, GtsExpressionData expression,
            List<GtsExpressionData> subExpressions, List<GtsStoreContents> storeContents) {
        this.itemKey = itemKey;
        this.title = title;
        this.subTitle = subTitle;
        this.expression = expression;
        this.subExpressions = subExpressions;
        this.storeContents = storeContents;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public GtsExpressionData getExpression() {
        return expression;
    }

    public List<GtsExpressionData> getSubExpressions() {
        return subExpressions;
    }

    /** May be null: not every item names store packages. */
    public List<GtsStoreContents> getStoreContents() {
        return storeContents;
    }
}
