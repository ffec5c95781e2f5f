package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.anim.StateAnimTextView;

/**
 * Ends a text colour transition of a state-animated text view: its colour clock is reset and one
 * more frame is drawn with the final colour.
 */
public final class StateAnimationListener extends AnimatorListenerAdapter {
    private final StateAnimTextView view;
    private final int kind;

    public StateAnimationListener(StateAnimTextView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            view.textColorStartTime = 0L;
            view.scheduleUpdate(0, 1);
        }
    }
}
