/*
 * A lazily made shared instance that registers content observers for a chosen user id.
 */
package app.device;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

/**
 * Content observation for a given user id (-2 is the current user).
 */
public final class AppShortcutItem {
    public static AppShortcutItem instance;

    /**
     * Synchronized so two threads calling at once cannot each make an instance.
     */
    public static synchronized AppShortcutItem getInstance() {
        if (instance == null) {
            instance = new AppShortcutItem();
        }
        return instance;
    }

    public final void registerObserver(ContentResolver resolver, Uri uri, boolean notifyForDescendants,
            ContentObserver observer, int userId) {
        // With notifyForDescendants true, changes under uri's child paths are reported too.
        resolver.registerContentObserver(uri, notifyForDescendants, observer, userId);
    }
}
