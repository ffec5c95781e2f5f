/*
 * Pairs a dispatcher callback with the URIs it watches; each constructor copies either the single
 * URI or every element of the given list into this entry's own list.
 */
package app.clock.widget;

import android.net.Uri;
import windowinsets.EventDispatcher;

import java.util.ArrayList;

public final class UriObserverEntry {
    public final EventDispatcher callback;
    public final ArrayList uris = new ArrayList();

    public UriObserverEntry(Uri uri, EventDispatcher response) {
        this.uris.add(uri);
        this.callback = response;
    }

    public UriObserverEntry(ArrayList uris, EventDispatcher response) {
        this.uris.addAll(uris);
        this.callback = response;
    }
}
