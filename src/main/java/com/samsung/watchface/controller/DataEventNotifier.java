/*
 * Forwards each data notification to one of three PartImageFactory handlers, together with the
 * Context and EventTrigger captured at construction. Action 0 goes to onTriggerData, action 1 to
 * onTriggerDataUpdated, and any other value to onTriggerDataReceived.
 */
package com.samsung.watchface.controller;

import android.content.Context;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;
import com.samsung.watchface.view.image.imageproperty.EventTrigger;

public final class DataEventNotifier implements IDataListener {
    public final int action;
    public final Context context;
    public final EventTrigger trigger;

    public DataEventNotifier(Context context, EventTrigger eventTrigger, int action) {
        this.action = action;
        this.context = context;
        this.trigger = eventTrigger;
    }

    public final void notify(DataSource dataSource, DataValue dataValue) {
        switch (this.action) {
            case 0:
                PartImageFactory.onTriggerData(this.context, this.trigger, dataSource, dataValue);
                return;
            case 1:
                PartImageFactory.onTriggerDataUpdated(this.context, this.trigger, dataSource, dataValue);
                return;
            // Any action other than 0 or 1 reaches this branch, so both 2 and -1 end in
            // onTriggerDataReceived.
            default:
                PartImageFactory.onTriggerDataReceived(this.context, this.trigger, dataSource, dataValue);
                return;
        }
    }
}
