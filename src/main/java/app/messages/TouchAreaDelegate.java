package app.messages;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Touch delegate of a view that widens the touch area of several of its descendants: a touch
 * inside a descendant's widened area goes to that descendant.
 */
public final class TouchAreaDelegate extends TouchDelegate {
    public final View owner;
    public final ArrayList<TouchDelegate> areas = new ArrayList<>();

    public TouchAreaDelegate(View owner) {
        super(new Rect(), owner);
        this.owner = owner;
    }

    /** Bounds of child in parent's coordinates; child must be parent itself or inside it. */
    public static Rect getChildBounds(View parent, View child) {
        Rect bounds = new Rect();
        child.getDrawingRect(bounds);
        if (child != parent) {
            ((ViewGroup) parent).offsetDescendantRectToMyCoords(child, bounds);
        }
        return bounds;
    }

    /** Gives child a touch area of its bounds widened by insets. */
    public final void addTouchArea(View child, RectInsets insets) {
        Rect area = getChildBounds(owner, child);
        area.left -= insets.left;
        area.top -= insets.top;
        area.right += insets.right;
        area.bottom += insets.bottom;
        areas.add(new TouchDelegate(area, child));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean handled = false;
        for (TouchDelegate area : areas) {
            // Each delegate moves the event into its view's coordinates, so it is reset first.
            event.setLocation(x, y);
            if (area.onTouchEvent(event)) {
                handled = true;
            }
        }
        event.setLocation(x, y);
        return handled;
    }
}
