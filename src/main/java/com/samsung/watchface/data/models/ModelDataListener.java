/*
 * Routes data-change notifications to one of two model handlers, chosen by an integer kind fixed
 * at construction. Kind 0 casts the stored model to ModelHealth and calls its static handler.
 * Every other kind casts it to ModelNotification.
 */
package com.samsung.watchface.data.models;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;

public final class ModelDataListener implements IDataListener
{
    public final int kind;
    public final Model model;
    
    public ModelDataListener(final Model model, final int kind) {
        this.kind = kind;
        this.model = model;
    }
    
    @Override
    public final void notify(final DataSource dataSource, final DataValue dataValue) {
        final int n = this.kind;
        final Model model = this.model;
        // The model must match the kind. A model of the other type is accepted by the constructor
        // but throws ClassCastException on the first notify.
        switch (n) {
            case 0: {
                ModelHealth.handleDataChange((ModelHealth)model, dataSource, dataValue);
                return;
            }
            default: {
                ModelNotification.handleDataChange((ModelNotification)model, dataSource, dataValue);
                return;
            }
        }
    }
}
