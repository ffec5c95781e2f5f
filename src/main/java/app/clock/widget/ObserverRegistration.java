/*
 * Registers one settings observer for a list of content URIs and records which dispatcher callback
 * those URIs belong to. Under the entries lock, the constructor stores the URIs, adds one
 * UriObserverEntry for the callback, and registers the observer for each URI without descendants.
 * findEntry returns the first entry whose callback equals the given dispatcher, or null.
 */
package app.clock.widget;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import com.samsung.android.app.welvavik.manager.RunestoneSettingObserver;
import windowinsets.EventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class ObserverRegistration {
    public final ArrayList uriList = new ArrayList();
    public final ArrayList entries = new ArrayList();
    public final RunestoneSettingObserver observer;

    public ObserverRegistration(ObserverHolder cache, ContentResolver resolver, ArrayList uris, EventDispatcher callback) {
        Uri uri;
        synchronized(this.entries) {
            this.uriList.addAll(uris);
            this.entries.add(new UriObserverEntry(uris, callback));
            // new Handler() binds to the calling thread's Looper, so construction must happen on a
            // thread that has one.
            this.observer = new RunestoneSettingObserver(this, new Handler(), cache);
            Iterator iter = uris.iterator();
            while (true) {
                if (!iter.hasNext()) return;
                uri = (Uri) iter.next();
                resolver.registerContentObserver(uri, false, this.observer);
            }
        }
    }

    public final UriObserverEntry findEntry(EventDispatcher dispatcher) {
        UriObserverEntry entry;
        Iterator iter = this.entries.iterator();
        while (true) {
            if (!iter.hasNext()) return null;
            entry = (UriObserverEntry) iter.next();
            if (entry.callback.equals(dispatcher)) break;
        }
        return entry;
    }
}
