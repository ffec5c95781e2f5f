/*
 * Keeps the media items known to the music page, indexed by key in itemsByKey and in order in
 * mediaItems, and pushes the ordered list to observers through liveData. remove drops one item
 * from the map and both lists, clears the item's data, controller and token references, and can
 * publish right away. publish logs the first item and posts the whole list.
 */
package com.samsung.android.app.welvavik.pages.music;

import androidx.lifecycle.MutableLiveData;

import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Provider;

public final class MediaDataRepository {
    public final HashMap itemsByKey;
    public final Provider mediaController;
    public final WelvaVikMusicNotificationManager notificationManager;

    public MediaDataRepository(WelvaVikMusicNotificationManager welvaVikMusicNotificationManager, Provider provider) {
        this.itemsByKey = new HashMap();
        this.notificationManager = welvaVikMusicNotificationManager;
        this.mediaController = provider;
        this.liveData = new MutableLiveData();
    }

    /**
     * Does nothing, and never publishes, when the key is unknown. The same item is removed by
     * equality from both the caller's list and mediaItems.
     */
    public final void remove(String str, List list, MediaSourceType mediaSourceType, boolean z) {
        FaceLog.debug("WelvaVikMediaDataRepository", "[remove] key : %s, sourceType : %s", str, mediaSourceType == null ? "null" : mediaSourceType.name());
        MusicMediaData id = (MusicMediaData) this.itemsByKey.remove(str);
        if (id != null) {
            list.remove(id);
            this.mediaItems.remove(id);
            id.mediaData = null;
            id.mediaController = null;
            id.sessionToken = null;
            if (z) {
                publish();
            }
        }
    }

    public final MutableLiveData liveData;
    public List mediaItems;

    public SongQueueEntry currentItem;

    public final void publish() {
        List list = this.mediaItems;
        MusicMediaData first;
        if (list != null && !list.isEmpty()) {
            first = (MusicMediaData) this.mediaItems.get(0);
        } else {
            first = null;
        }
        FaceLog.debug("WelvaVikMediaDataRepository", "[publish] " + (first != null ? first.toString() : null));
        // postValue can be called off the main thread. Observers get the latest list on the main
        // thread, so several quick calls may arrive as a single delivery.
        this.liveData.postValue(this.mediaItems);
    }
}
