/*
 * Places a page can be shown; each PageItem caches one page per value.
 */
package com.samsung.android.app.welvavik.pages;

public enum PageLocation {
    LOCKSCREEN,
    FULLSCREEN,
    CLEAR_COVER,
    CLEAR_SIDE_COVER,
    MINI_VIEW_COVER,
    BLOOM1,
    BLOOM2;

    private PageLocation() {
    }
}
