package app.messages;

import java.util.WeakHashMap;

/**
 * View helpers: the property animators started per view.
 */
public final class ViewCompat {
    /** View to its ViewPropertyAnimator wrapper, weakly keyed. */
    public static final WeakHashMap propertyAnimators = new WeakHashMap();

    private ViewCompat() {
    }
}
