package com.samsung.android.app.welvavik.manager;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import app.clock.widget.ObserverHolder;
import app.clock.widget.ObserverRegistration;
import app.clock.widget.UriObserverEntry;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.widget.clock.AbsClockView;

import java.util.ArrayList;

/**
 * ContentObserver with two modes chosen by the constructor. Mode 0 serves AodRunestoneManager: it
 * re-reads the fence setting on any change and registers or unregisters that manager's receiver.
 * Mode 1 serves an ObserverRegistration: it passes a changed URI to the clock views whose entries
 * list it. kind picks the mode, and owner and key hold the objects for that mode, cast back in the
 * handlers.
 */
public final class RunestoneSettingObserver extends ContentObserver {
    public final int kind;
    public final Object owner;
    public final Object key;

    public RunestoneSettingObserver(final AodRunestoneManager aodRunestoneManager, final Handler handler) {
        super(handler);
        this.kind = 0;
        this.owner = aodRunestoneManager;
        this.key = "aod_context_fence_not_working";
    }

    /**
     * Only mode 0 acts on this single-argument form; in mode 0 the Uri variant falls through to
     * ContentObserver's default, which calls this method, so both paths reach the fence handler.
     */
    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0:
                super.onChange(selfChange);

                handleFenceSettingChange((AodRunestoneManager) this.owner, (String) this.key);
                break;
            default:
                super.onChange(selfChange);
                break;
        }
    }

    public RunestoneSettingObserver(final ObserverRegistration observerRegistration,
                                    final Handler handler, final ObserverHolder observerHolder) {
        super(handler);

        this.kind = 1;
        this.owner = observerRegistration;
        this.key = observerHolder;
    }

    /**
     * Only mode 1 uses the URI; other modes defer to ContentObserver, which forwards to
     * onChange(boolean).
     */
    @Override
    public final void onChange(boolean selfChange, final Uri uri) {
        switch (this.kind) {
            case 1:
                dispatchUriChange((ObserverRegistration) this.owner, uri);
                break;
            default:
                super.onChange(selfChange, uri);
                break;
        }
    }

    private void handleFenceSettingChange(AodRunestoneManager manager, String settingKey) {
        ContentResolver contentResolver = manager.context.getContentResolver();
        int value;
        try {
            // A missing setting reads as 0, so an absent value unregisters the receiver.
            value = Settings.System.getInt(contentResolver, settingKey, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
            value = 0;
        }
        FaceLog.logInfo("AODRunestoneManager", "onUpdate value : " + value);
        // Only 1 and 0 change anything; other values such as 2 leave the receiver as it is.
        if (value == 1) {
            manager.registerRubinReceiver();
        } else if (value == 0) {
            manager.unregisterRubinReceiver();
        }

    }

    private void dispatchUriChange(ObserverRegistration registration, Uri uri) {
        // The entries list's monitor is held for the whole scan.
        synchronized (registration.entries) {
            for (UriObserverEntry entry : (ArrayList<UriObserverEntry>) registration.entries) {
                // An entry is only considered when its URI set contains the changed URI.
                if (entry.uris.contains(uri)) {
                    AbsClockView clockView = (AbsClockView) entry.callback.target;
                    // The view is refreshed once for each element of aodLockUris equal to the URI,
                    // so a URI that is not in that list never triggers a refresh.
                    for (Uri clockUri : AbsClockView.aodLockUris) {
                        if (clockUri.equals(uri)) {
                            clockView.onLayoutExtra();
                        }
                    }
                }
            }
        }
    }
}
