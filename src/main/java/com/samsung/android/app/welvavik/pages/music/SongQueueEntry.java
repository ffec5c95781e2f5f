/*
 * Pairs a MediaDataRepository with a song list and the source it came from; the list reference is
 * stored as given, without a copy.
 */
package com.samsung.android.app.welvavik.pages.music;

import java.util.List;

public final class SongQueueEntry {
    public final MediaDataRepository page;
    public final MediaSourceType sourceType;
    public final List songs;

    public SongQueueEntry(MediaDataRepository page, List songs, 
                   MediaSourceType sourceType) {
        this.page = page;
        this.songs = songs;
        this.sourceType = sourceType;
    }
}
