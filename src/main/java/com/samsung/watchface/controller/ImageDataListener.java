/*
 * Relays data-source notifications to one of three static PartImageFactory methods, passing the
 * stored context and event trigger along with the source and value. The index chosen at
 * construction picks the method, so one listener class covers all three paths.
 */
package com.samsung.watchface.controller;

import android.content.Context;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;
import com.samsung.watchface.view.image.imageproperty.EventTrigger;

public final class ImageDataListener implements IDataListener {
    public final int index;
    public final Context context;
    public final EventTrigger trigger;

    public ImageDataListener(Context context, EventTrigger eventTrigger, int index) {
        this.index = index;
        this.context = context;
        this.trigger = eventTrigger;
    }

    @Override
    public final void notify(DataSource dataSource, DataValue dataValue) {
        int i = this.index;
        EventTrigger eventTrigger = this.trigger;
        Context context = this.context;
        // Index 0 goes to handleTriggerData and 1 to updateTriggerData; every other value,
        // negatives included, goes to applyTriggerData.
        switch (i) {
            case 0:
                PartImageFactory.handleTriggerData(context, eventTrigger, dataSource, dataValue);
                return;
            case 1:
                PartImageFactory.updateTriggerData(context, eventTrigger, dataSource, dataValue);
                return;
            default:
                PartImageFactory.applyTriggerData(context, eventTrigger, dataSource, dataValue);
                return;
        }
    }
}
