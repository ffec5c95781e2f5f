/*
 * Base class for complication providers that react to broadcasts. A subclass lists the intent
 * actions it wants and builds ComplicationData per type. onIntentReceived finds the provider
 * registered for this complicationId and pushes fresh data into every face slot whose data source
 * matches. updateComplication turns that data into keyed DataValue2 entries in the face state:
 * first the defaults for the type, then the icons, text, ranged values, type and tap action. It
 * then refreshes the watch face viewer.
 */
package app.battery;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.KeyedMap;

import app.common.util.CommonUtils;
import app.complication.ComplicationData;
import app.complication.data.ComplicationPayload;
import app.complication.data.LongTextComplicationData;
import app.complication.data.MonochromaticImageData;
import app.complication.data.TextComplicationData;
import app.complication.ComplicationHolder;
import app.complication.icon.ComplicationIcon;
import app.complication2.ProviderCallback;
import app.complication2.SystemComplicationProvider;
import app.watch.data.ComplicationDataKey;
import app.watch.data.ComplicationType;
import app.watch.data.DataValue2;
import provider.ComplicationKey;
import app.watch.keys.DefaultValues;
import com.samsung.watchface.WatchFaceViewer;

import com.bumptech.glide.ComplicationValues;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.StringUtils;

public abstract class ComplicationProvider {
    public final Context context;
    public final int complicationId;
    public final ComplicationListener dataSource;

    public ComplicationProvider(Context context, int complicationId, ProviderCallback dataSource) {
        this.context = context;
        this.complicationId = complicationId;
        this.dataSource = dataSource;
    }

    public abstract ComplicationData buildData(ComplicationType type, boolean isPreview);

    public abstract List getIntentActions();

    public void onIntentReceived(Intent intent) {
        // The slot is read but not used further on.
        int slot = ((ProviderCallback) this.dataSource).slot;
        SystemComplicationProvider sysCompProvider = ((ProviderCallback) this.dataSource).owner;
        boolean disabled = sysCompProvider.disabled;

        // When the owner is disabled, nothing is pushed.
        if (!disabled) {
            // The provider looked up by id is the one updated, which may be a different instance
            // from this one.
            ComplicationProvider provider = (ComplicationProvider) sysCompProvider.providersByType.get(this.complicationId);

            if (provider != null) {
                for (app.watch.data.ComplicationProvider compProvider : (List<app.watch.data.ComplicationProvider>) sysCompProvider.providerList) {
                    if (compProvider.dataSource.id == this.complicationId) {
                        // Passes the disabled flag as isPreview. It is always false here, so live
                        // data is built, not preview data.
                        provider.updateComplication(compProvider.id, compProvider.type, sysCompProvider.dataSource, disabled);
                    }
                }
            }
        }
    }

    public final void updateComplication(int id, ComplicationType type, ComplicationHolder dataSource, boolean isPreview) {
        // A null result is logged below, and no values are written for it.
        ComplicationData compData = buildData(type, isPreview);
        WatchfaceSurfaceView watchfaceSurfaceView = dataSource.surfaceView;

        MobileComplicationProvider mobileComplicationProvider = watchfaceSurfaceView.faceState;
        Instant instant = Instant.now();

        if (mobileComplicationProvider.keyFactory == null) {
            Log.w("Watch:MobileComplicationProvider", "updateComplication: there is no complication list");
        } else if (compData == null) {
            Log.e("Watch:MobileComplicationProvider", "data null");
        } else {
            ComplicationPayload payload = (ComplicationPayload) compData.payload;
            // The type from the built payload replaces the requested type, so a provider that
            // returns other data is stored under the type it actually produced.
            type = payload.type;

            Log.i("Watch:MobileComplicationProvider", "makeChangedValue: " + id + "::" + type);
            ComplicationValues compProviderBase = new ComplicationValues(1);

            KeyedMap keyFactory = mobileComplicationProvider.keyFactory;

            ComplicationKey key = keyFactory.complicationKey(id, ComplicationDataKey.TYPE.name());

            // A stored type that differs from the new one carries over its defaults first
            boolean typeChanged = mobileComplicationProvider.valueByKey.containsKey(key)
                    && ComplicationType.valueOf(mobileComplicationProvider.getDataValue(key.id).asString()) != type;

            // The old type's defaults are copied first. The new type's defaults are then put on
            // top, so shared keys take the new defaults and keys used only by the old type are
            // reset.
            if (typeChanged) {
                ComplicationValues oldTypeMap;
                ComplicationKey oldKey = mobileComplicationProvider.keyFactory.complicationKey(id, ComplicationDataKey.TYPE.name());

                if (!mobileComplicationProvider.valueByKey.containsKey(oldKey)) {
                    oldTypeMap = new ComplicationValues(1);
                } else {
                    oldTypeMap = DefaultValues.forType(mobileComplicationProvider.getDataValue(oldKey.id).asString());
                }

                compProviderBase.values.putAll(oldTypeMap.values);
            }

            // Defaults go in before the per-type values, so any field the data supplies overwrites
            // its default.
            ComplicationValues typeMap = DefaultValues.forType(type.name());
            compProviderBase.values.putAll(typeMap.values);

            TextComplicationData textComplData;
            LongTextComplicationData longTextComplData;

            switch (type) {
                case SHORT_TEXT -> {
                    textComplData = (TextComplicationData) compData;
                    mobileComplicationProvider.updateIcons(compProviderBase, id, (ComplicationIcon) textComplData.icon);
                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TEXT, textComplData.getText(), instant);
                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TITLE, textComplData.getTitle(), instant);
                }

                case LONG_TEXT -> {
                    longTextComplData = (LongTextComplicationData) compData;
                    mobileComplicationProvider.updateIcons(compProviderBase, id, (ComplicationIcon) longTextComplData.icon);
                    StringUtils.ignore(longTextComplData.detail);
                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TEXT, longTextComplData.getText(), instant);
                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TITLE, longTextComplData.getTitle(), instant);
                }

                case RANGED_VALUE -> {
                    mobileComplicationProvider.updateIcons(compProviderBase, id, (ComplicationIcon) compData.icon);

                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TEXT, compData.getText(), instant);

                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TITLE, compData.getTitle(), instant);

                    // The payload bundle carries the range. For the battery ranged complication,
                    // VALUE is the percentage, for example 45.0.
                    compProviderBase.put(ComplicationDataKey.RANGED_VALUE_MIN, new DataValue2(((ComplicationPayload) compData.payload).bundle.getFloat("MIN_VALUE")));
                    compProviderBase.put(ComplicationDataKey.RANGED_VALUE_MAX, new DataValue2(((ComplicationPayload) compData.payload).bundle.getFloat("MAX_VALUE")));
                    compProviderBase.put(ComplicationDataKey.RANGED_VALUE_VALUE, new DataValue2(((ComplicationPayload) compData.payload).bundle.getFloat("VALUE")));
                }

                case MONOCHROMATIC_IMAGE -> {
                    mobileComplicationProvider.updateIcons(compProviderBase, id, (ComplicationIcon) ((MonochromaticImageData) compData).icon);
                }

                case SMALL_IMAGE -> {
                    CommonUtils.throwCast(compData);

                    throw null;
                }

                case PHOTO_IMAGE -> {
                    CommonUtils.throwCast(compData);

                    throw null;
                }

                // These types write only the defaults, the type and the tap action.
                case EMPTY, NO_DATA, NOT_CONFIGURED -> {

                }

                case NO_PERMISSION -> {
                    textComplData = (TextComplicationData) compData;
                    mobileComplicationProvider.updateIcons(compProviderBase, id, (ComplicationIcon) textComplData.icon);

                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TEXT, textComplData.getText(), instant);

                    mobileComplicationProvider.updateText(compProviderBase, id, ComplicationDataKey.TITLE, textComplData.getTitle(), instant);
                }

                default -> throw new IllegalStateException("Unexpected value: " + type);
            }

            // The type goes in after the defaults so that the stored type always matches the
            // produced type.
            compProviderBase.put(ComplicationDataKey.TYPE, new DataValue2(type.name()));

            // NO_PERMISSION stores no tap action. Every other type takes TAP_ACTION from the
            // payload extras.
            if (type == ComplicationType.NO_PERMISSION) {
                compProviderBase.put(ComplicationDataKey.TAP_ACTION, new DataValue2((Object) null));
            } else {
                compProviderBase.put(ComplicationDataKey.TAP_ACTION, new DataValue2((PendingIntent) ((ComplicationPayload) compData.payload).getExtra("TAP_ACTION")));
            }

            // Each collected value is keyed by id and name. It is kept in valueByKey, which the
            // type-change check above reads on the next update, and it is also sent through
            // putValue.
            for (Map.Entry pair : (Set<Map.Entry>) compProviderBase.values.entrySet()) {
                ComplicationKey complicationKey1 = mobileComplicationProvider.keyFactory.complicationKey(id, ((ComplicationDataKey) pair.getKey()).name());
                DataValue2 dataValue = (DataValue2) pair.getValue();

                mobileComplicationProvider.valueByKey.put(complicationKey1, dataValue);
                mobileComplicationProvider.putValue(complicationKey1.id, dataValue, false);
            }
        }

        if (compData != null) {
            Log.i("WatchfaceSurfaceView",
                    StringUtils.newBuilder("updateComplication id=", id, " data=").append(compData.toString()).append(" type=")
                    .append(((ComplicationPayload) compData.payload).type).toString());
        }

        // The viewer is refreshed even when the keyFactory is missing or the data is null, and the
        // current time is used to redraw.
        WatchFaceViewer v = watchfaceSurfaceView.viewer;
        if (v != null) {
            v.refresh(ZonedDateTime.now());
        }
    }
}
