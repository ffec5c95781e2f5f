/*
 * Forwards an Animator's start, end and cancel events to the AnimationCallback held in callback,
 * handing the stored view to onCancel and nothing to the other two.
 */
package app.messages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final Object owner;
    /**
     * Cast to AnimationCallback on every event, and view to View on cancel, so a mismatched object
     * fails only when the animator reports.
     */
    public final Object callback;
    public final Object view;

    public AnimationStateListener(Object owner, Object callback, Object view) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ((AnimationCallback)callback).onCancel((View) view);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((AnimationCallback)callback).onEnd();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ((AnimationCallback)callback).onStart();
    }
}
