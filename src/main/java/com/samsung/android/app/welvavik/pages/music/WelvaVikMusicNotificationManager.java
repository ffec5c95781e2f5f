/*
 * Passes a music change to every queued page entry. dispatchMusicChanged takes each key of
 * entries, looks its entry up, and asks that entry's page to remove the given item using the
 * entry's songs, its source type and the flag.
 */
package com.samsung.android.app.welvavik.pages.music;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class WelvaVikMusicNotificationManager {
    public final HashMap entries = new HashMap();
    public final HashMap sessionMap = new HashMap();

    public final void dispatchMusicChanged(String str, boolean z) {
        HashMap hashMap = this.entries;
        // Iterating over a copy of the keys means a remove call that changes entries cannot
        // disturb the loop. Keys whose entry is gone by then are skipped by the null check.
        ArrayList arrayList = new ArrayList(hashMap.keySet());
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                SongQueueEntry songQueueEntry = (SongQueueEntry) hashMap.get((String) it.next());
                if (songQueueEntry != null) {
                    MediaSourceType mediaSourceType = songQueueEntry.sourceType;
                    songQueueEntry.page.remove(str, songQueueEntry.songs, mediaSourceType, z);
                }
            }
        }
    }
}
