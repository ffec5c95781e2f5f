/*
 * Listener that hands every notification to DataManager.forwardIcuChanged for the stored manager,
 * which refreshes ICU data and time when they changed.
 */
package com.samsung.watchface.data;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;

public final class DataManagerListener implements IDataListener {
    public final DataManager manager;
    public final int kind;

    public DataManagerListener(DataManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void notify(DataSource dataSource, DataValue value) {
        // Both branches make the same call, so kind does not change what notify does.
        switch (this.kind) {
            case 0:
                DataManager.forwardIcuChanged(this.manager, dataSource, value);
                return;
            default:
                DataManager.forwardIcuChanged(this.manager, dataSource, value);
                return;
        }
    }
}
