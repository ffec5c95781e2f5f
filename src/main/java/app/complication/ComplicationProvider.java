/*
 * Base for providers that render data into watch face complication slots. Subclasses supply
 * createData and the broadcast actions they watch. onIntentReceived looks up the provider
 * registered under providerId in the shared state and calls updateComplication for each
 * complication whose default system provider is that id. updateComplication builds the data, hands
 * it to the face helper with the current instant, logs it and asks the viewer to refresh.
 * createCalendarIntent gives the date providers a shared tap target.
 */
package app.complication;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.watchface.data.common.complication.Complication;
import com.samsung.watchface.data.common.complication.ComplicationInfo;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import complicationdata.PaymentData;
import provider.ProviderContext;
import app.watchface.WatchFaceListener;
import app.watchface.WatchFaceView;

public abstract class ComplicationProvider {


    public final Context context;
    public final ProviderContext dataSource;
    /**
     * Key into the state's sources map, and the value compared with each complication's default
     * system provider.
     */
    public final int providerId;


    public ComplicationProvider(Context context, int providerId, ProviderContext dataSource) {
        this.context = context;
        this.providerId = providerId;
        this.dataSource = dataSource;
    }


    public abstract PaymentData createData(Complication.Type type, boolean ambient);

    /**
     * By default no broadcasts are watched.
     */
    public List getWatchedActions() {
        return new ArrayList();
    }

    public void onIntentReceived(Intent intent) {
        ProviderContext state = dataSource;
        int slotId = state.slotId;
        providers.ComplicationProvider complicationState = state.state;
        boolean ambient = complicationState.disabled;

        // Nothing refreshes while the state is disabled. Past this check the flag is false, so
        // every update from here runs with ambient false.
        if (!ambient) {
            HashMap providers = complicationState.sources;
            int providerId = this.providerId; // field
            // The instance registered under this id does the update, which need not be this one.
            // An unregistered id refreshes nothing.
            ComplicationProvider provider = (ComplicationProvider) providers.get(providerId);

            if (provider != null) {
                List infos = complicationState.complications;

                Iterator iterator = infos.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    ComplicationInfo info = (ComplicationInfo) item;
                    int platformId = info.getPlatformId();
                    Complication.Type defaultType = info.getDefaultType();
                    int defaultSystemProvider = info.getDefaultSystemProvider();

                    if (defaultSystemProvider == providerId) {
                        provider.updateComplication(platformId, defaultType, complicationState.watchFace, ambient);
                    }
                }
            }
        }
    }

    public final void updateComplication(int platformIndex, Complication.Type type, WatchFaceListener watchFaceCallback, boolean ambient) {
        PaymentData data = this.createData(type, ambient);

        WatchFaceView view = watchFaceCallback.owner;
        Instant now = Instant.now();
        view.faceHelper.update(platformIndex, data, now);

        StringBuilder sb = new StringBuilder();
        sb.append("updateComplication id=")
          .append(platformIndex)
          .append(" data=")
          .append(data.toString());
        sb.append(" type=")
          .append(data.template.type);

        Log.i("DWF:WatchFaceViewImpl", sb.toString());

        // The viewer refresh runs only after the face helper holds the new data.
        view.viewer.updateTime();
    }

    public static PendingIntent createCalendarIntent(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory("android.intent.category.APP_CALENDAR");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for matching intents
        // across calls. FLAG_IMMUTABLE supplies the mutability flag that recent Android versions
        // require.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
