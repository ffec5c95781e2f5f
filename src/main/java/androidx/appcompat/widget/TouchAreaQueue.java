package androidx.appcompat.widget;

import android.view.View;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A view with a queue of work for it: the touch-area transforms that are applied to the view's delegate once it
 * has been laid out.
 */
public final class TouchAreaQueue {
    public final View view;
    public final Queue transforms;

    public TouchAreaQueue(View view) {
        this.view = view;
        this.transforms = new ArrayDeque<>();
    }
}
