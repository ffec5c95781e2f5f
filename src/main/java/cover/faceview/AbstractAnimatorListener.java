/*
 * Abstract base that adds nothing to AnimatorListenerAdapter, whose callbacks are all empty.
 */
package cover.faceview;

import android.animation.AnimatorListenerAdapter;

public abstract class AbstractAnimatorListener extends AnimatorListenerAdapter {
}
