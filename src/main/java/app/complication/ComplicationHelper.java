package app.complication;

import android.content.Context;

import com.samsung.watchface.data.provider.complication.ComplicationIdMap;

import java.time.Instant;
import java.util.HashMap;

import complicationdata.PaymentData;

/**
 * The data of the face's system complications, by document id, as the viewer reads it. Updates for
 * a platform id that the face does not map are dropped.
 */
public final class ComplicationHelper {
    public final Context context;
    public ComplicationIdMap complications = new ComplicationIdMap();
    public final HashMap<String, PaymentData> dataById = new HashMap<>();
    public final HashMap<String, Instant> updatedAt = new HashMap<>();

    public ComplicationHelper(Context context) {
        this.context = context;
    }

    public void setComplications(ComplicationIdMap complications) {
        this.complications = complications;
    }

    public void update(int platformId, PaymentData data, Instant now) {
        String id = complications.get(platformId);
        if (id != null) {
            dataById.put(id, data);
            updatedAt.put(id, now);
        }
    }

    /** The last data of the complication id, or null. */
    public PaymentData getData(String id) {
        return dataById.get(id);
    }
}
