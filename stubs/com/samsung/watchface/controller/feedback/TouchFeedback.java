// Stand-in for the watch-face engine library this app bundles (absent here): the effect shown while a part is pressed.
package com.samsung.watchface.controller.feedback;

import java.util.ArrayList;
import java.util.List;

public abstract class TouchFeedback {
    /** RIPPLE for square parts, NORMAL for others. */
    public enum Type {
        NORMAL,
        RIPPLE
    }

    protected final List<ITouchFeedbackListener> listeners = new ArrayList<>();

    public void addTouchFeedbackListener(ITouchFeedbackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deleteTouchFeedbackListener(ITouchFeedbackListener listener) {
        listeners.remove(listener);
    }

    public abstract void press();

    /** Ends the effect and tells the listeners. */
    public void release() {
        new ArrayList<>(listeners).forEach(ITouchFeedbackListener::onTouchFeedbackFinished);
    }

    public void remove() {
        listeners.clear();
    }
}
