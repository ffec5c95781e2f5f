package app.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cover.CoverUpdateMonitor;

/**
 * Settings observer whose reaction is chosen by kind; target is the object it reports to. Kind 7
 * hands the changed URI to a CoverUpdateMonitor as message 350, which its callbacks then get
 * as onSettingsChanged.
 */
public final class ContentChangeObserver extends ContentObserver {
    public final Object target;
    public final int kind;

    public ContentChangeObserver(Object target, Handler handler, int kind) {
        super(handler);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (kind) {
            case 7: {
                CoverUpdateMonitor monitor = (CoverUpdateMonitor) target;
                monitor.handler.sendMessage(monitor.handler.obtainMessage(350, uri));
                return;
            }
            default:
                return;
        }
    }
}
