// Stand-in for the watch-face engine library this app bundles (absent here): fills image parts from the document:
// the image a tag names, and the triggers that fire on data values.
package com.samsung.watchface.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.view.image.imageproperty.EventTrigger;
import com.samsung.watchface.view.image.imageproperty.ImageProperty;

public final class PartImageFactory {
    private PartImageFactory() {
    }

    /** Sets the image the tag's "source" names, from the face package. */
    public static void setImageSource(WatchFaceContext context, ImageProperty property, Tag tag) {
        if (context.getResourceManager() == null) {
            return;
        }
        Bitmap bitmap = context.getResourceManager().getBitmap(tag.getAttribute("source").stringValue());
        if (bitmap != null) {
            property.setDrawable(new BitmapDrawable(context.getContext().getResources(), bitmap));
        }
    }

    public static void applyEventTrigger(Context context, EventTrigger trigger) {
        trigger.fire();
    }

    /** Fires trigger when value is its event (any value when its event is empty). */
    public static void onTriggerData(Context context, EventTrigger trigger, DataSource source, DataValue value) {
        if (trigger.event == null || trigger.event.isEmpty() || trigger.event.equals(value.getString())) {
            trigger.fire();
        }
    }

    public static void onTriggerDataUpdated(Context context, EventTrigger trigger, DataSource source, DataValue value) {
        onTriggerData(context, trigger, source, value);
    }

    public static void onTriggerDataReceived(Context context, EventTrigger trigger, DataSource source, DataValue value) {
        onTriggerData(context, trigger, source, value);
    }

    public static void handleTriggerData(Context context, EventTrigger trigger, DataSource source, DataValue value) {
        onTriggerData(context, trigger, source, value);
    }

    public static void updateTriggerData(Context context, EventTrigger trigger, DataSource source, DataValue value) {
        onTriggerData(context, trigger, source, value);
    }

    public static void applyTriggerData(Context context, EventTrigger trigger, DataSource source, DataValue value) {
        onTriggerData(context, trigger, source, value);
    }
}
