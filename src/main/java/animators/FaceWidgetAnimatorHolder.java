package animators;

import android.animation.Animator;

/**
 * Holds an animator that plays in a cycle: when it ends, the holder is reset and the same animator starts again.
 */
public abstract class FaceWidgetAnimatorHolder {
    public final Animator animator;

    protected FaceWidgetAnimatorHolder(Animator animator) {
        this.animator = animator;
    }

    /** Puts the animated views back where the cycle starts. */
    public abstract void reset();
}
