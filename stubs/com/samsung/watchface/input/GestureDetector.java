// Stand-in for the watch-face engine library this app bundles (absent here): turns raw touch
// actions into the face's events.
package com.samsung.watchface.input;

import com.samsung.watchface.EventType;

public class GestureDetector {
    /** Receives the events the touches make. */
    public interface Listener {
        void onGesture(EventType eventType, float x, float y);
    }

    /** How far (px) a release may be from its press and still count as a tap. */
    public static final float TAP_SLOP = 20.0F;

    public final Listener listener;
    public boolean pressed;
    public float pressX;
    public float pressY;

    public GestureDetector(Listener listener) {
        this.listener = listener;
    }

    /** action is a MotionEvent action: 0 press, 1 release, 3 cancel. A release near its press is a tap. */
    public void handleTap(int action, float x, float y) {
        switch (action) {
            case 0:
                pressed = true;
                pressX = x;
                pressY = y;
                listener.onGesture(EventType.TOUCH_PRESS, x, y);
                break;
            case 1:
                listener.onGesture(EventType.TOUCH_RELEASE, x, y);
                if (pressed && Math.abs(x - pressX) <= TAP_SLOP && Math.abs(y - pressY) <= TAP_SLOP) {
                    listener.onGesture(EventType.TAP, x, y);
                }
                pressed = false;
                break;
            case 3:
                pressed = false;
                break;
            default:
                break;
        }
    }
}
