package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * The scroller a drag helper settles its captured view with.
 */
public final class ScrollerHolder {
    public final Object overScroller;

    public ScrollerHolder(Context context, Interpolator interpolator) {
        this.overScroller = new OverScroller(context, interpolator);
    }
}
