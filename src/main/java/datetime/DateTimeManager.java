/*
 * Keeps one broadcast receiver and one 12/24-hour settings observer attached only while the
 * callback list is non-empty. The first registration attaches both to the context, and removing
 * the last callback detaches them. The observer hands each change, with its uri, to the
 * main-looper handler.
 */
package datetime;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import app.callbacks.DispatchReceiver;
import app.messages.MessageHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the time broadcasts and the 12/24-hour setting while callbacks are registered, and tells
 * them on the main thread: message 1 carries a broadcast, message 2 a setting change.
 */
public final class DateTimeManager {
    public final Context context;
    /**
     * Copy-on-write, so the list can be read while callbacks register or unregister on other
     * threads.
     */
    public final CopyOnWriteArrayList<DateTimeCallback> callbacks = new CopyOnWriteArrayList<>();
    public final MessageHandler handler = new MessageHandler(this, Looper.getMainLooper(), 20);
    public final DispatchReceiver receiver = new DispatchReceiver(12, this);
    /**
     * Built on handler, so onChange is delivered on the main looper.
     */
    public final ContentObserver formatObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            handler.sendMessage(handler.obtainMessage(2, uri));
        }
    };

    public DateTimeManager(Context context) {
        this.context = context;
    }

    public final synchronized void registerCallback(DateTimeCallback callback) {
        // A callback that is already present is ignored, so a second registration changes nothing.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        // A size of 1 right after an add marks the first callback; synchronized keeps this check
        // and the attach from interleaving with a removal.
        if (callbacks.size() == 1) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            context.registerReceiver(receiver, filter);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), false, formatObserver);
        }
    }

    public final synchronized void unregisterCallback(DateTimeCallback callback) {
        // remove returns false for an unknown callback, so nothing is detached then; only emptying
        // the list detaches both.
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            context.unregisterReceiver(receiver);
            context.getContentResolver().unregisterContentObserver(formatObserver);
        }
    }
}
