/*
 * Tracks which media notification belongs to the selected music package and merges media-session
 * updates into the music pages. Keys registered with addWelvaVikMusicNotification are candidates.
 * The lookup picks the notification whose package matches the selected package, whose key is
 * registered and whose user is the current one, and it runs the init updater when that pick
 * changes. onMediaDataLoaded updates the music manager's session map, then each queued
 * repository's item map and song list, reordering or dropping items by playing, active and
 * resumption state before publishing. Icon and touch calls go straight to the NIO controller.
 */
package com.samsung.android.app.welvavik;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.util.ClockPackUtils;
import app.util.ResourceUtils;

import com.android.systemui.plugins.aod.PluginAODNotificationManager;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicNotificationManager;
import com.samsung.android.app.welvavik.pages.music.MediaDataRepository;
import com.samsung.android.app.welvavik.pages.music.SongQueueEntry;
import com.samsung.android.app.welvavik.pages.music.MediaSourceType;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.utils.FaceLog;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import sem.SemUserHandle;

public class NotificationManager implements PluginNotificationController {
    private static final String TAG = "WelvaVikNotificationManager";
    private final Context mContext;
    private final PluginKeyguardStatusView.Callback mPluginCallback;
    private final PluginKeyguardUpdateMonitor mKeyguardUpdateMonitor;
    private final WelvaVikMusicNotificationManager mWelvaVikMusicNotificationManager;
    private final Callback mCallback;
    /**
     * Assigned outside the constructor, by the component; the delegating methods
     * dereference it, so it must be set before they are called.
     */
    public WelvaVikKeyguardNIOController mWelvaVikKeyguardNIOController;
    /**
     * Candidate keys kept without duplicates; only a key in this list can become the current music
     * key.
     */
    private final List<String> mMediaNotificationKeyList = new ArrayList<>();
    /**
     * The picked key; null until a lookup succeeds, and cleared on removal of that key or on a
     * package change.
     */
    private String mWelvaVikMusicNotificationKey = null;
    /**
     * Package whose notification is sought; when it is null or empty, the lookup drops any picked
     * key instead of searching.
     */
    private String mWelvaVikMusicNotificationPkg = null;
    /**
     * Set by init and called with null whenever the picked key changes; every call site checks for
     * null, so changes before init notify nobody.
     */
    private Consumer<Void> mNotificationUpdater;

    public NotificationManager(Context context,
                               Callback callback,
                               PluginKeyguardStatusView.Callback plugincallback,
                               PluginKeyguardUpdateMonitor keyguardUpdateMonitor,
                               WelvaVikMusicNotificationManager welvaVikMusicNotificationManager) {
        mContext = context;
        mCallback = callback;
        mPluginCallback = plugincallback;
        mKeyguardUpdateMonitor = keyguardUpdateMonitor;
        mWelvaVikMusicNotificationManager = welvaVikMusicNotificationManager;
    }

    @Override
    public void addWelvaVikMusicNotification(String key) {
        // contains compares with equals, so a repeated key, null included, is added only once.
        if (!mMediaNotificationKeyList.contains(key)) {
            Log.d(TAG, "addWelvaVikMusicNotification() key : " + (key == null ? "null" : key));
            mMediaNotificationKeyList.add(key);
        }
    }

    @Override
    public void calculateAlphaByQsExpansion(float expansion, boolean tracking, int height, int qheight) {
        mWelvaVikKeyguardNIOController.calculateAlphaByQsExpansion(expansion, tracking, height, qheight);
    }

    @Override
    public View getIconContainer() {
        return mWelvaVikKeyguardNIOController.getIconContainer();
    }

    @Override
    public PluginAODNotificationManager getNotificationManager() {
        // Comes from ResourceUtils, not from this instance.
        return ResourceUtils.getNotificationManager();
    }

    @Override
    public void init(Consumer<Void> notificationUpdater) {
        mNotificationUpdater = notificationUpdater;
    }

    @Override
    public boolean isWelvaVikMusicNotification(String key) {
        // A null or empty key never matches, even while no key is picked.
        return !TextUtils.isEmpty(key) && key.equals(mWelvaVikMusicNotificationKey);
    }

    @Override
    public boolean isIconsOnlyInterceptTouchEvent(MotionEvent ev) {
        return mWelvaVikKeyguardNIOController.isIconsOnlyInterceptTouchEvent(ev);
    }

    @Override
    public boolean isIconsOnlyTouchEvent(MotionEvent event) {
        return mWelvaVikKeyguardNIOController.isIconsOnlyTouchEvent(event);
    }

    @Override
    public boolean isMusicWelvaVikOn() {
        // False whenever ClockPackUtils reports emergency or low-power state for this context.
        return !ClockPackUtils.isEmergencyOrLowPower(mContext);
    }

    @Override
    public void onMediaDataLoaded(String key, String oldKey, PluginFaceWidgetMediaData mediaData) {
        // A renamed session first loses its old entry; an inactive session is removed and
        // dispatched with false, and an active one is stored or replaced under the new key.
        HashMap mediaDataMap = mWelvaVikMusicNotificationManager.sessionMap;
        if (oldKey != null) {
            mediaDataMap.remove(oldKey);
        }
        if (!mediaData.isActive()) {
            mediaDataMap.remove(key);
            mWelvaVikMusicNotificationManager.dispatchMusicChanged(key, false);
        } else {
            mediaDataMap.put(key, mediaData);
        }

        HashMap sourceEntries = mWelvaVikMusicNotificationManager.entries;
        // Iterating a copy of the keys means changes to entries made during the loop do not
        // disturb it.
        List sourceKeys = new ArrayList<>(sourceEntries.keySet());
        for (String sourceKey : (List<String>) sourceKeys) {
            SongQueueEntry entry = (SongQueueEntry) sourceEntries.get(sourceKey);
            if (entry == null) {
                continue;
            }
            MediaDataRepository repository = entry.page;
            MediaSourceType sourceType = entry.sourceType;
            FaceLog.debug("WelvaVikMediaDataRepository",
                    "[update] key : %s, oldKey : %s, media : %s, sourceType : %s",
                    key, oldKey, mediaData.getPackageName(), sourceType == null ? "null" : sourceType.name());

            // the repository keeps its data under the new key
            HashMap dataMap = repository.itemsByKey;
            // Moves an existing item to the new key, so with oldKey "a" and key "b" the item
            // stored under "a" is updated under "b"; with a null oldKey, HashMap looks up its
            // null-key slot.
            MusicMediaData oldData = (MusicMediaData) dataMap.get(oldKey);
            if (oldData != null) {
                dataMap.remove(oldKey);
                dataMap.put(key, oldData);
            }
            MusicMediaData data = (MusicMediaData) dataMap.get(key);
            List mediaList = entry.songs;
            if (data != null) {
                data.updateMediaData(mediaData);
                boolean moved = false;
                // A playing, active item that is not first in the repository's displayed list
                // moves to the front of this entry's song list.
                if (data.isPlaying()) {
                    List displayedList = repository.mediaItems;
                    MusicMediaData first;
                    boolean displayedFirst = displayedList != null && !displayedList.isEmpty()
                            && (first = (MusicMediaData) repository.mediaItems.get(0)) != null
                            && first.equals(data);
                    if (!displayedFirst && data.isActive()) {
                        FaceLog.debug("WelvaVikMediaDataRepository",
                                "[Exist] Change Displayed Media Data : %s", data.toString());
                        mediaList.remove(data);
                        mediaList.add(0, data);
                        moved = true;
                    }
                }
                // An inactive item that was not moved is kept only as a resumption with exactly
                // one action and one compact action; otherwise the repository removes it.
                if (!moved && !data.isActive()) {
                    boolean resumption = false;
                    if (data.mediaData != null) {
                        PluginKeyguardStatusView.Callback pluginCallback = data.callback;
                        // isResumption is only called when the item's callback reports plugin
                        // version 1022 or higher; without a callback, with an older version or on
                        // NoSuchMethodError, resumption stays false.
                        if (pluginCallback != null && pluginCallback.getSystemUIPluginVersion() >= 1022) {
                            try {
                                resumption = data.mediaData.isResumption();
                            } catch (NoSuchMethodError err) {
                                Log.e("WelvaVikMediaDataDAO", "isResumption NoSuchMethodError = " + err);
                                resumption = false;
                            }
                        } else {
                            Log.w("WelvaVikMediaDataDAO", "isResumption: SystemUIPluginVersion is lower 1022");
                        }
                    }
                    if (resumption && data.mediaData.getActions() != null
                            && data.mediaData.getActions().size() == 1
                            && data.getCompactActions().size() == 1) {
                        FaceLog.debug("WelvaVikMediaDataRepository",
                                "[Exist] inactive but resumption, Change Displayed Media Data : %s",
                                data.toString());
                        // Removing and reinserting at the same index leaves the order unchanged,
                        // so an item at index 2 returns to index 2; an item not in the list is
                        // appended.
                        int index = mediaList.indexOf(data);
                        mediaList.remove(data);
                        if (index < 0) {
                            mediaList.add(data);
                        } else {
                            mediaList.add(index, data);
                        }
                    } else {
                        FaceLog.debug("WelvaVikMediaDataRepository",
                                "[Exist] inactive data : %s", data.toString());
                        repository.remove(key, mediaList, sourceType, true);
                    }
                }
            } else {
                // A new item is stored before it is updated; if the update leaves it without a
                // media controller, it is taken out again and continue skips publish for this
                // entry.
                MusicMediaData newData = (MusicMediaData) repository.mediaController.get();
                dataMap.put(key, newData);
                newData.updateMediaData(mediaData);
                if (newData.mediaController == null) {
                    FaceLog.debug("WelvaVikMediaDataRepository", "currentData is null");
                    dataMap.remove(key);
                    continue;
                }
                // A playing new item goes to the front of the song list, any other to the end.
                if (newData.isPlaying()) {
                    FaceLog.debug("WelvaVikMediaDataRepository",
                            "[New] Change Displayed Media Data : %s", newData.toString());
                    mediaList.add(0, newData);
                } else {
                    mediaList.add(newData);
                }
            }
            // Runs once for each entry that reaches here, whether or not its list changed.
            repository.publish();
        }
    }

    @Override
    public void onMediaDataRemoved(String key) {
        // Unlike the inactive path in onMediaDataLoaded, removal dispatches with true.
        mWelvaVikMusicNotificationManager.sessionMap.remove(key);
        mWelvaVikMusicNotificationManager.dispatchMusicChanged(key, true);
    }

    @Override
    public void removeWelvaVikMusicNotification(String key) {
        Log.d(TAG, "removeWelvaVikMusicNotification() key : " + (key == null ? "null" : key));
        // Null is only logged, so the key list and picked key stay as they are.
        if (key == null) {
            return;
        }
        // Clearing the picked key does not call the updater; a later lookup may pick another key.
        if (key.equals(mWelvaVikMusicNotificationKey)) {
            mWelvaVikMusicNotificationKey = null;
        }
        mMediaNotificationKeyList.remove(key);
    }

    @Override
    public boolean updateWelvaVikMusicNotificationKey() {
        // With no package, an existing key is cleared and the updater runs, returning true; if
        // there was no key either, nothing changes and the result is false.
        if (TextUtils.isEmpty(mWelvaVikMusicNotificationPkg)) {
            if (TextUtils.isEmpty(mWelvaVikMusicNotificationKey)) {
                Log.d(TAG, "updateWelvaVikMusicNotificationKey() return"
                        + " : mWelvaVikMusicNotificationKey is empty");
                return false;
            }
            mWelvaVikMusicNotificationKey = null;
            if (mNotificationUpdater != null) {
                mNotificationUpdater.accept(null);
            }
            Log.e(TAG, "mWelvaVikMusicNotificationPkg is empty but mWelvaVikMusicNotificationKey is "
                    + mWelvaVikMusicNotificationKey);
            return true;
        } else if (mCallback == null) {
            Log.d(TAG, "updateWelvaVikMusicNotificationKey() return : mCallback is null");
            return false;
        } else if (mPluginCallback != null && mPluginCallback.getSystemUIPluginVersion() >= 1026) {
            try {
                return updateMediaNotifications();
            } catch (NoSuchMethodError err) {
                Log.e(TAG, "updateMediaNotifications getAllNotifications NoSuchMethodError = " + err);
            }
        }

        // The index scan stops at the first notification with the package, a registered key and
        // the current user's id. If its key differs from the picked one, it is adopted, the
        // updater runs and true is returned. If it is the same key, the loop breaks and returns
        // false, so later matches are never considered. Example: with package "p" and keys [k1], a
        // first "p" notification keyed k3 is skipped; a later one keyed k1 becomes the pick, and a
        // repeat call returns false.
        int N = mCallback.getActiveNotificationSize();
        int currentUserId = mKeyguardUpdateMonitor.getCurrentUser();
        Log.d(TAG, "o, updateWelvaVikMusicNotificationKey() N = " + N);
        for (int i = 0; i < N; i++) {
            if (mCallback.getNotificationPackageName(i).equals(mWelvaVikMusicNotificationPkg)
                    && mMediaNotificationKeyList.contains(mCallback.getEntryKey(i))
                    && SemUserHandle.semGetUserId(mCallback.getNotificationUid(i)) == currentUserId) {
                if (!mCallback.getEntryKey(i).equals(mWelvaVikMusicNotificationKey)) {
                    mWelvaVikMusicNotificationKey = mCallback.getEntryKey(i);
                    Log.d(TAG, "updateWelvaVikMusicNotificationKey() update key : "
                            + mWelvaVikMusicNotificationKey);
                    if (mNotificationUpdater != null) {
                        mNotificationUpdater.accept(null);
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private boolean updateMediaNotifications() {
        // Matches like the index scan, but the user check is skipped below Android Q, and a match
        // equal to the picked key does not end the loop, so a later match with a different key can
        // still replace it.
        int currentUserId = mKeyguardUpdateMonitor.getCurrentUser();
        List<StatusBarNotification> activeNotifications = mCallback.getAllNotifications();
        Log.d(TAG, "n, updateWelvaVikMusicNotificationKey() N = " + activeNotifications.size());
        for (StatusBarNotification sbn : activeNotifications) {
            if (sbn.getPackageName().equals(mWelvaVikMusicNotificationPkg)
                    && mMediaNotificationKeyList.contains(sbn.getKey())
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        || SemUserHandle.semGetUserId(sbn.getUid()) == currentUserId)) {
                if (!sbn.getKey().equals(mWelvaVikMusicNotificationKey)) {
                    mWelvaVikMusicNotificationKey = sbn.getKey();
                    Log.d(TAG, "updateWelvaVikMusicNotificationKey() update key : "
                            + mWelvaVikMusicNotificationKey);
                    if (mNotificationUpdater != null) {
                        mNotificationUpdater.accept(null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateWelvaVikMusicNotificationPkg(String pkgName) {
        // TextUtils.equals treats two nulls as equal, so repeating the same package, or null
        // again, changes nothing. On a change the key is cleared first so the lookup picks afresh
        // and notifies if it finds one; a key it cleared and did not replace is notified here.
        if (!TextUtils.equals(mWelvaVikMusicNotificationPkg, pkgName)) {
            mWelvaVikMusicNotificationPkg = pkgName;
            String oldKey = mWelvaVikMusicNotificationKey;
            mWelvaVikMusicNotificationKey = null;
            Log.d(TAG, "updateWelvaVikMusicNotificationPkg() pkgName = " + pkgName);
            if (!updateWelvaVikMusicNotificationKey() && oldKey != null && mNotificationUpdater != null) {
                mNotificationUpdater.accept(null);
            }
        }
    }

    @Override
    public Point updateNotificationIconsOnlyPosition() {
        // Like the other icon and touch calls, this needs mWelvaVikKeyguardNIOController assigned
        // first.
        return mWelvaVikKeyguardNIOController.updateNotificationIconsOnlyPosition();
    }
}
