/*
 * Watchface states. Their ordinals 0 to 2 index each character's three animations.
 */
package app.watchface.anim;

public enum WatchfaceState {
    NORMAL,
    UNREAD_NOTI,
    LOW_BATTERY;

    private WatchfaceState() {
    }
}
