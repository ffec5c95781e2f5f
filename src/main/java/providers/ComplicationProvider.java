/*
 * Builds the system complication sources of a face and the one broadcast receiver that feeds them.
 * The constructor walks the complication slots and makes one source per distinct default system
 * provider id. It records each action a source watches both in the shared IntentFilter and in
 * providersByAction, then calls start. start and stop register and unregister the receiver, and
 * the registered flag keeps those calls paired. Each source gets a ProviderContext pointing back
 * to this object, with a slot id fixed by its kind.
 */
package providers;

import android.content.Context;
import android.content.IntentFilter;

import app.callbacks.DispatchReceiver;
import app.complication.BatteryComplicationProvider;
import app.complication.DateComplicationProvider;
import app.complication.DayMonthComplicationProvider;
import app.complication.WeekdayComplicationProvider;
import app.util.ClockLog;
import app.util.LogLevel;
import app.watchface.WatchFaceListener;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;
import com.samsung.watchface.data.common.complication.ComplicationInfo;
import com.samsung.watchface.data.common.complication.DefaultProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import provider.ProviderContext;

/**
 * The system complications of a downloadable face: one source per default system provider of its
 * slots, and one receiver for the broadcasts the sources watch (DispatchReceiver kind 13).
 */
public final class ComplicationProvider {
    public final Context context;
    public final List complications;
    /**
     * sources maps a provider id to its source; providersByAction maps an action string to the
     * sources watching it, in creation order.
     */
    public final HashMap sources = new HashMap();
    public final HashMap providersByAction = new HashMap();
    public final WatchFaceListener watchFace;
    public final HoneyFaceRule rule;
    public final WelvaVikController welvaVik;
    public final IntentFilter filter = new IntentFilter();
    public final DispatchReceiver receiver = new DispatchReceiver(13, this);
    /** Whether the receiver should be registered while the face runs. */
    public boolean activeState;
    /**
     * True between a registerReceiver in start and the matching unregisterReceiver in stop.
     */
    public boolean registered;
    public final boolean disabled = false;

    public ComplicationProvider(Context context, ArrayList complications, WatchFaceListener watchFace, HoneyFaceRule rule,
            Category category, boolean transparent, WelvaVikController welvaVik) {
        this.context = context;
        this.complications = complications;
        this.watchFace = watchFace;
        this.rule = rule;
        this.welvaVik = welvaVik;
        for (Object item : complications) {
            int providerId = ((ComplicationInfo) item).getDefaultSystemProvider();
            // Several slots can share a default provider; the first one creates the source and the
            // rest reuse it, so the provider's broadcasts reach a single source.
            if (sources.containsKey(providerId)) {
                continue;
            }
            app.complication.ComplicationProvider source;
            // Kinds other than the four below are logged and skipped, so their slots get no source
            // and add no actions.
            switch (DefaultProvider.SYSTEM_PROVIDERS.get(providerId)) {
                case "WATCH_BATTERY":
                    source = new BatteryComplicationProvider(context, providerId, new ProviderContext(this, 0));
                    break;
                case "DATE":
                    source = new DateComplicationProvider(context, providerId, new ProviderContext(this, 1));
                    break;
                case "DAY_OF_WEEK":
                    source = new WeekdayComplicationProvider(context, providerId, new ProviderContext(this, 2));
                    break;
                case "DAY_AND_DATE":
                    source = new DayMonthComplicationProvider(context, providerId, new ProviderContext(this, 3));
                    break;
                default:
                    ClockLog.log("SystemComplicationProvider:Dwf", "createDataProviders: no source for " + providerId, LogLevel.IMPORTANT);
                    continue;
            }
            for (Object action : source.getWatchedActions()) {
                // The filter holds each action once, while the action's list gets every source
                // that watches it: two sources watching one action give one filter entry and a
                // list of two.
                if (!filter.hasAction((String) action)) {
                    filter.addAction((String) action);
                }
                List list = (List) providersByAction.get(action);
                if (list == null) {
                    list = new ArrayList();
                    providersByAction.put(action, list);
                }
                list.add(source);
            }
            sources.put(providerId, source);
        }
        // Active on AOD and on an opaque lock screen; a transparent lock screen or any other
        // category stays unregistered until start(true).
        start(category == Category.AOD || (category == Category.LOCK_SCREEN && !transparent));
    }

    /** Registers the receiver when active and some source watches a broadcast. */
    public void start(boolean active) {
        this.activeState = active;
        // activeState is recorded even when nothing registers; an empty filter would receive
        // nothing, so registering is skipped then.
        if (active && !registered && filter.countActions() > 0) {
            registered = true;
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    public void stop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so only
        // a registration made by start is undone.
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }
}
