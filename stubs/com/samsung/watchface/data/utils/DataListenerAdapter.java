// Stand-in for the watch-face engine library this app bundles (absent here): listens to the data source of an
// expression and hands each new value to onUpdated until clear() is called.
package com.samsung.watchface.data.utils;

import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;
import com.samsung.watchface.data.condition.Expression;

public abstract class DataListenerAdapter implements IDataListener {
    private final DataManager dataManager;
    private final Expression expression;
    private final DataSource source;

    public DataListenerAdapter(DataManager dataManager, Expression expression) {
        this.dataManager = dataManager;
        this.expression = expression;
        String key = expression.getKey();
        this.source = new DataSource(key.startsWith("[") && key.endsWith("]") ? key.substring(1, key.length() - 1) : key);
        dataManager.addListener(source, this);
    }

    public DataValue getCurrent() {
        return expression.getValue();
    }

    @Override
    public void notify(DataSource source, DataValue data) {
        onUpdated(source, getCurrent());
    }

    public abstract void onUpdated(DataSource source, DataValue current);

    public void clear() {
        dataManager.deleteListener(source, this);
    }
}
