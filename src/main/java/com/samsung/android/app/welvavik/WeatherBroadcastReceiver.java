/*
 * Logs every broadcast it receives, and runs refreshInfoRunnable only for the weather date-sync
 * action. unregister() detaches the receiver from the context given at construction, logging
 * rather than throwing if that fails.
 */
package com.samsung.android.app.welvavik;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.ClockLog;

public final class WeatherBroadcastReceiver extends BroadcastReceiver {
    public final Context context;
    /**
     * This must be assigned before a date-sync broadcast arrives. Otherwise onReceive throws
     * Kotlin's uninitialized-property exception.
     */
    public Runnable refreshInfoRunnable;

    public WeatherBroadcastReceiver(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void unregister() {
        try {
            this.context.unregisterReceiver((BroadcastReceiver)this);
        }
        catch (Exception ex) {
            // unregisterReceiver throws when the receiver is not registered. Catching that makes a
            // repeated or early unregister() only log an error.
            Log.e("WeatherBroadcastReceiver", "unregister() " + ex.getMessage());
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final StringBuilder sb = new StringBuilder("onReceive: ");
        String action;
        if (intent != null) {
            action = intent.getAction();
        }
        else {
            action = null;
        }
        ClockLog.logInfo("WeatherBroadcastReceiver", sb.append(action).toString());
        // A null intent or a null action becomes "", so the equals check below cannot fail with a
        // null pointer. The action is read a second time here.
        if (intent == null || (action = intent.getAction()) == null) {
            action = "";
        }
        if (action.equals("com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC")) {
            final Runnable refreshInfoRunnable = this.refreshInfoRunnable;
            if (refreshInfoRunnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("refreshInfoRunnable");
                // This line is never reached, because the call above always throws.
                throw null;
            }
            refreshInfoRunnable.run();
        }
    }
}
