package app.messages;

import android.view.View;

/**
 * Told of an animation's start, end and cancel by AnimationStateListener; a cancel passes the
 * animated view.
 */
public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel(View view);
}
