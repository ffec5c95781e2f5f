/*
 * Writes complication text and icons into a value adapter and remembers which texts change over
 * time. updateText stores each time-dependent text with its next change instant. Both are kept in
 * two maps keyed by complication id and data key. Both entries are dropped once the text stops
 * changing.
 */
package app.battery;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.util.Log;

import app.watch.data.ComplicationDataKey;
import app.watch.data.DataValue2;
import app.complication.data.TextComponent;
import app.complication.icon.ComplicationIcon;
import provider.ComplicationKey;
import provider.ComplicationProviderBase;

import java.time.Instant;
import java.util.HashMap;

public final class MobileComplicationProvider extends ComplicationProviderBase {
    /**
     * Sentinel next-change time: a text whose next change is Long.MAX_VALUE milliseconds never
     * changes.
     */
    public static final Instant NEVER = Instant.ofEpochMilli(Long.MAX_VALUE);

    /** Time-dependent texts and their next change times, keyed by complication. */
    public final HashMap<ComplicationKey, TextComponent> textByKey = new HashMap<>();
    /**
     * Kept in step with textByKey: each put or remove in updateText touches both maps for the same
     * key.
     */
    public final HashMap<ComplicationKey, Instant> expiryByKey = new HashMap<>();

    public MobileComplicationProvider(Context context) {
        super(context);
    }

    /**
     * Sets the complication text and tracks whether the text is time-dependent.
     */
    public final void updateText(com.bumptech.glide.ComplicationValues adapter, int complicationId, ComplicationDataKey key, TextComponent text, Instant now) {
        final ComplicationKey compKey = ComplicationKeys.create(complicationId, key.name());
        // A null text counts as not time-dependent, so any stale entry for the key is removed
        // below.
        boolean isTimeDependent = text != null && !NEVER.equals(Instant.ofEpochMilli(text.getNextChangeTime(now.toEpochMilli())));
        if (isTimeDependent) {
            textByKey.put(compKey, text);
            expiryByKey.put(compKey, Instant.ofEpochMilli(text.getNextChangeTime(now.toEpochMilli())));
            Log.i("Watch:MobileComplicationProvider",
                    String.format("updateComplicationText: [ %d | %s ] is time-dependent", complicationId, key));
        } else if (textByKey.containsKey(compKey)) {
            textByKey.remove(compKey);
            expiryByKey.remove(compKey);
        }

        // The text is rendered at the current instant; a null text is stored as an empty string.
        adapter.put(key, new DataValue2((text == null) ? "" : String.valueOf(text.getTextAt(now.toEpochMilli(), context.getResources()))));
    }

    /**
     * Register the icons for the complication of the provided complicationId.
     */
    public final void updateIcons(com.bumptech.glide.ComplicationValues adapter, int complicationId, ComplicationIcon icon) {
        // With a null icon, nothing is written for either icon key.
        if (icon != null) {
            Icon amb = icon.getAmbientImage();
            adapter.put(ComplicationDataKey.ICON_AMBIENT, new DataValue2(amb == null ? null : amb.loadDrawable(context)));
            Icon icn = icon.image;
            adapter.put(ComplicationDataKey.ICON, new DataValue2(icn == null ? null : icn.loadDrawable(context)));
        }
    }
}
