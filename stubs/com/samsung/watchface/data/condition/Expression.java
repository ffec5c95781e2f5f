// Stand-in for the watch-face engine library this app bundles (absent here): a condition expression over data sources,
// e.g. "[IS_24_HOUR_MODE]". Its value is the source's current value.
package com.samsung.watchface.data.condition;

import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IcuData;
import com.samsung.watchface.data.condition.Token.Token;

public class Expression {
    private final String key;
    private final DataManager dataManager;
    private final IcuData icuData;

    public Expression(String key, DataManager dataManager, IcuData icuData) {
        this.key = key;
        this.dataManager = dataManager;
        this.icuData = icuData;
    }

    public String getKey() {
        return key;
    }

    public DataValue getValue() {
        String id = key.startsWith("[") && key.endsWith("]") ? key.substring(1, key.length() - 1) : key;
        DataSource source = new DataSource(id);
        return icuData == null ? dataManager.getCurrentValue(source) : dataManager.getIcuValue(source, icuData);
    }

    public static boolean isBeginExpression(Token token) {
        return token.type == Token.Type.BEGIN;
    }

    public static boolean isOperand(Token token) {
        return token.type == Token.Type.OPERAND;
    }

    public static boolean isEndExpression(Token token) {
        return token.type == Token.Type.END;
    }

    public static boolean matchesToken(Token token) {
        return isBeginExpression(token);
    }

    public static boolean acceptsToken(Token token) {
        return isOperand(token);
    }

    public static boolean keepsToken(Token token) {
        return isEndExpression(token);
    }
}
