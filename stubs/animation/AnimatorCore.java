// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): the
// frame clock of one renderer. While it runs, every display frame advances the active animators and
// redraws the renderer's view; it stops when no animator is left.
package animation;

import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;

public class AnimatorCore implements Choreographer.FrameCallback {
    public final ArrayList animators = new ArrayList();
    public boolean running;
    public View view;

    public void start() {
        if (running) {
            return;
        }
        running = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long now = System.currentTimeMillis();
        for (Object item : new ArrayList(animators)) {
            ClockAnimator animator = (ClockAnimator) item;
            if (animator.active) {
                animator.doFrame(now);
            }
        }
        // Animators marked inactive while the frame ran are dropped now.
        for (int i = animators.size() - 1; i >= 0; i--) {
            if (!((ClockAnimator) animators.get(i)).active) {
                animators.remove(i);
            }
        }
        if (view != null) {
            view.invalidate();
        }
        if (animators.isEmpty()) {
            running = false;
        } else {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
