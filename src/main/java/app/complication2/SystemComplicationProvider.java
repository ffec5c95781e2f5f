/*
 * Turns a list of complication entries into live data providers and routes broadcast intents to
 * them. The constructor builds at most one provider per data-source id, records each provider's
 * intent actions in a shared IntentFilter and in an action-to-providers map, and registers a
 * receiver immediately for AOD or for a lock screen that is not transparent. registerReceiver and
 * unregisterReceiver flip the registered flag so that repeated calls do nothing. They also attach
 * and detach the calendar listener when a next-event provider was built and a calendar manager is
 * available. The two must be called in pairs.
 */
package app.complication2;

import util.StringUtils;

import android.content.Context;
import android.content.IntentFilter;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.calendar.EventListCallback;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.clockface.rule.HoneyFaceRule;

import app.callbacks.DispatchReceiver;
import app.complication.ComplicationHolder;
import app.util.ClockLog;
import app.util.LogLevel;
import app.battery.BatteryComplicationProvider;
import app.battery.ComplicationProvider;
import app.battery.TimeAndDateProvider;
import app.battery.DataSource2;
import app.battery.NextEventProvider;
import app.battery.StepCountProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SystemComplicationProvider {

    /**
     * Entries are cast to app.watch.data.ComplicationProvider in the constructor; any other
     * element type fails with a ClassCastException.
     */
    public final List providerList;
    /**
     * Keyed by the boxed data-source id. The first entry for an id wins, and later entries with
     * the same id are skipped.
     */
    public final HashMap providersByType;
    /**
     * Maps an action string to every provider that declared it. Several providers can share one
     * action, and a provider with several actions appears in several lists.
     */
    public final HashMap providersByAction;
    public final HoneyFaceRule rule;
    public final IntentFilter filter;
    public final DispatchReceiver receiver;
    /**
     * True between registerReceiver and unregisterReceiver. This guards against a second
     * registration and against unregistering a receiver that Context never registered, which
     * Android rejects with an exception.
     */
    public boolean registered;
    public final ComplicationHolder dataSource;
    public final EventListCallback calendarListener;
    public final boolean disabled;
    public final WelvaVikController welvaVik;
    public final Context context;
    /**
     * Set only when a DATA_SOURCE_NEXT_EVENT entry is built. Its being non-null is what lets the
     * receiver methods subscribe to calendar events.
     */
    public NextEventProvider calendarProvider;

    public SystemComplicationProvider(Context context, ArrayList providerList, ComplicationHolder dataSource, HoneyFaceRule rule, Category category, boolean transparent, WelvaVikController welvaVik) {
        this.context = context;
        this.providerList = providerList;
        this.providersByType = new HashMap();
        this.providersByAction = new HashMap();
        this.rule = rule;
        this.registered = false;
        this.dataSource = dataSource;
        this.receiver = new DispatchReceiver(14, this);
        this.calendarListener = new EventListCallback(4, this);
        this.disabled = false;
        this.welvaVik = welvaVik;

        IntentFilter localFilter = new IntentFilter();

        Iterator iter = providerList.iterator();
        while(iter.hasNext()) {
            app.watch.data.ComplicationProvider complicationData = (app.watch.data.ComplicationProvider)iter.next();
            int providerType = complicationData.dataSource.id;
            // The id is used directly as an ordinal into DataSource2. An id outside the enum range
            // throws before the duplicate check.
            DataSource2 complicationType = DataSource2.values()[providerType];
            // Only built providers are stored, so an unsupported id that repeats passes this check
            // and is logged again each time.
            if(!providersByType.containsKey(providerType)) {
                StringBuilder sb = new StringBuilder("createDataProviders");
                sb.append(" providerType=");
                // This switch only builds the log text. Sunrise/sunset, notification count,
                // favourite contact, world clock and app shortcut get a name here but no provider
                // below.
                switch (complicationType) {
                    case DATA_SOURCE_TIME_AND_DATE:
                        sb.append("DATA_SOURCE_TIME_AND_DATE");
                        break;
                    case DATA_SOURCE_DATE:
                        sb.append("DATA_SOURCE_DATE");
                        break;
                    case DATA_SOURCE_DAY_OF_WEEK:
                        sb.append("DATA_SOURCE_DAY_OF_WEEK");
                        break;
                    case DATA_SOURCE_DAY_AND_DATE:
                        sb.append("DATA_SOURCE_DAY_AND_DATE");
                        break;
                    case DATA_SOURCE_WATCH_BATTERY:
                        sb.append("DATA_SOURCE_WATCH_BATTERY");
                        break;
                    case DATA_SOURCE_STEP_COUNT:
                        sb.append("DATA_SOURCE_STEP_COUNT");
                        break;
                    case DATA_SOURCE_NEXT_EVENT:
                        sb.append("DATA_SOURCE_NEXT_EVENT");
                        break;
                    case DATA_SOURCE_SUNRISE_SUNSET:
                        sb.append("DATA_SOURCE_SUNRISE_SUNSET");
                        break;
                    case DATA_SOURCE_UNREAD_NOTIFICATION_COUNT:
                        sb.append("DATA_SOURCE_UNREAD_NOTIFICATION_COUNT");
                        break;
                    case DATA_SOURCE_FAVORITE_CONTACT:
                        sb.append("DATA_SOURCE_FAVORITE_CONTACT");
                        break;
                    case DATA_SOURCE_WORLD_CLOCK:
                        sb.append("DATA_SOURCE_WORLD_CLOCK");
                        break;
                    case DATA_SOURCE_APP_SHORTCUT:
                        sb.append("DATA_SOURCE_APP_SHORTCUT");
                        break;
                    default:
                        sb.append("NONE");
                        break;
                }
                sb.append(" defaultProvider=");
                sb.append(providerType);
                ClockLog.logWithLevel("SystemComplicationProvider", sb.toString(), LogLevel.IMPORTANT);

                ComplicationProvider built;
                Context providerContext = this.context;
                // The four time and date sources share TimeAndDateProvider and differ only in the
                // last argument. Each source gets a ProviderCallback with its own fixed slot from
                // 0 to 6.
                switch (complicationType) {
                    case DATA_SOURCE_TIME_AND_DATE:
                        built = new TimeAndDateProvider(providerContext, providerType, new ProviderCallback(this, 0), 3);
                        break;
                    case DATA_SOURCE_DATE:
                        built = new TimeAndDateProvider(providerContext, providerType, new ProviderCallback(this, 1), 0);
                        break;
                    case DATA_SOURCE_DAY_OF_WEEK:
                        built = new TimeAndDateProvider(providerContext, providerType, new ProviderCallback(this, 2), 2);
                        break;
                    case DATA_SOURCE_DAY_AND_DATE:
                        built = new TimeAndDateProvider(providerContext, providerType, new ProviderCallback(this, 3), 1);
                        break;
                    case DATA_SOURCE_WATCH_BATTERY:
                        built = new BatteryComplicationProvider(providerContext, providerType, new ProviderCallback(this, 4));
                        break;
                    case DATA_SOURCE_STEP_COUNT:
                        // The step count is taken from the rule once, at construction time.
                        built = new StepCountProvider(providerContext, providerType, rule.getStepCount(), new ProviderCallback(this, 5));
                        break;
                    case DATA_SOURCE_NEXT_EVENT:
                        NextEventProvider cp = new NextEventProvider(providerContext, providerType, new ProviderCallback(this, 6));
                        calendarProvider = cp;
                        built = cp;
                        break;
                    default:
                        // Sources without a provider add no actions and are not entered in
                        // providersByType.
                        built = null;
                        break;
                }

                if(built != null) {
                    List actions = built.getIntentActions();
                    // A provider with a null or empty action list is still stored by type at the
                    // end of this block.
                    if(actions != null && actions.size() > 0) {
                        Iterator actionsIter = actions.iterator();
                        while(actionsIter.hasNext()) {
                            String action = (String)actionsIter.next();
                            ClockLog.logWithLevel("SystemComplicationProvider", StringUtils.concat("createDataProviders: action=", action), LogLevel.IMPORTANT);
                            // The filter keeps each action only once, even when two providers
                            // share it. The map below still records both providers.
                            if(!localFilter.hasAction(action)) {
                                localFilter.addAction(action);
                            }

                            List providers = (List)providersByAction.get(action);
                            if(providers == null) {
                                providers = new ArrayList();
                                providersByAction.put(action, providers);
                            }

                            providers.add(built);
                        }
                    }

                    providersByType.put(providerType, built);
                }
            }
        }

        this.filter = localFilter;

        // No receiver is registered when no built provider declared any action.
        if(localFilter.countActions() > 0) {
            // Other categories, and transparent lock screens, must call registerReceiver
            // themselves, for example with this.filter.
            if (category == Category.AOD || (category == Category.LOCK_SCREEN && !transparent)) {
                this.registerReceiver(localFilter);
            }
        }
    }

    public final void registerReceiver(IntentFilter filter) {
        if(!disabled && !this.registered) {
            StringBuilder sb = new StringBuilder("registerReceiver: ");
            sb.append(this.hashCode());
            sb.append(" mReceiver=");
            sb.append(this.receiver);
            ClockLog.logWithLevel("SystemComplicationProvider", sb.toString(), LogLevel.IMPORTANT);
            // The flag is set before the Context call. If that call throws, later calls still
            // treat the receiver as registered.
            this.registered = true;
            this.context.registerReceiver(this.receiver, filter, Context.RECEIVER_EXPORTED);

            WelvaVikCalendarManager calendarManager = this.welvaVik.getCalendarManager();
            if (calendarManager != null) {
                if (this.calendarProvider != null) {
                    // Bit 8 is set here and cleared by unregisterReceiver. The listener is
                    // attached only if a next-event provider exists.
                    calendarManager.addFlags(8);
                    calendarManager.addEventListener(this.calendarListener);
                }
            }
        }
    }

    public final void unregisterReceiver() {
        if(!disabled && this.registered) {
            StringBuilder sb = new StringBuilder("unregisterReceiver: ");
            sb.append(this.hashCode());
            sb.append(" mReceiver=");
            sb.append(this.receiver.hashCode());
            ClockLog.logWithLevel("SystemComplicationProvider", sb.toString(), LogLevel.IMPORTANT);
            this.registered = false;
            this.context.unregisterReceiver(this.receiver);

            WelvaVikCalendarManager calendarManager = this.welvaVik.getCalendarManager();
            if (calendarManager != null) {
                if (this.calendarProvider != null) {
                    // This clears the same bit that registerReceiver set, writing the field
                    // directly.
                    calendarManager.flags &= ~8;
                    calendarManager.removeEventListener(this.calendarListener);
                }
            }
        }
    }
}
