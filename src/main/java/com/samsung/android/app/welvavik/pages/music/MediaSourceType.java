/*
 * The two sources, notification or session, that a SongQueueEntry records for its song list.
 */
package com.samsung.android.app.welvavik.pages.music;

public enum MediaSourceType {
    NOTIFICATION,
    SESSION
}
