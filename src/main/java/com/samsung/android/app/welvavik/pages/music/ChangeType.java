/*
 * Lists the page parts a click reports to the holder's onClickAction.
 */
package com.samsung.android.app.welvavik.pages.music;

public enum ChangeType {
    TITLE,
    TITLE_LAND,
    RIPPLE_CONTAINER,
    NO_MUSIC_TEXT;
}
