/*
 * Animates one drawn character between view states. It keeps the glyph's position, path and cached
 * picture, one Transition object that is re-targeted rather than replaced on each state change,
 * and an AnimatedValue that tweens the stroke width. startTransition and restoreTransition set up
 * progress. updateTransition advances it from the owning view's frameTime, so progress moves only
 * as that clock moves, then pushes the current text color into the shared fillPaint, and while
 * running also the view's shader. isFinished remembers whether the previous update already saw the
 * transition end.
 */
package app.anim;

import android.graphics.Path;
import android.graphics.Picture;

import com.samsung.android.uniform.widget.text.GradeStateAnimTextView;

import app.util.ClockLog;

public final class CharInfo {
    /**
     * view and textView hold the same object typed two ways; view is the one used for fillPaint
     * and the stroke width.
     */
    public final com.samsung.android.uniform.widget.text.GradeStateAnimTextView view;
    public boolean isFinished;
    public boolean isInvalid;
    public final char character;
    public final float x;
    public final float y;
    public final Path path;
    public final StateAnimTextView textView;
    public final Transition currentTransition;
    public final AnimatedValue animatedValue;
    public Picture picture;

    public CharInfo(
            com.samsung.android.uniform.widget.text.GradeStateAnimTextView gsatv, char character, float x, float y, Path path) {
        isFinished = false;
        isInvalid = false;

        this.view = gsatv;
        this.textView = gsatv;
        this.character = character;
        this.x = x;
        this.y = y;
        this.path = path;
        // Starts with an empty-to-empty transition, which getTransition builds with zero duration
        // and does not cache; the Transition constructor leaves it not started and finished.
        this.currentTransition = new Transition(gsatv, StateAnimTextView.getTransition(gsatv, StateAnimTextView.STATE_EMPTY, StateAnimTextView.STATE_EMPTY));
        this.animatedValue = new AnimatedValue();
    }

    /**
     * Advances the stroke tween with the eased fraction, keeping the result in
     * animatedValue.value, and copies the view's current text color into fillPaint.
     */
    public final void applyFillColor(Transition transition) {
        animatedValue.update(transition.animatedFraction);
        view.fillPaint.setColor(view.getCurrentTextColor());
    }

    public final void startStrokeAnimation(Transition transition) {
        TransitionData transitionData = transition.data;
        // Entering the cover-lock state tweens the stroke width to 0; any other target tweens it
        // to the view's stroke width.
        boolean stroke = transitionData.to == StateAnimTextView.STATE_COVER_LOCK;
        long duration = transitionData.duration;
        long DURATION_STROKE = 800;
        // The tween runs 800 against the transition's duration, so a 500 ms transition gives
        // fractionScale 1.6, an 800 ms one gives 1, and zero duration falls back to 1.
        this.animatedValue.start(DURATION_STROKE, duration, stroke ? 0 : view.getStrokeWidth(), GradeStateAnimTextView.PATH_INTERPOLATOR);
    }

    /**
     * Same as applyFillColor but driven by the linear fraction, and it also copies the view
     * paint's shader.
     */
    public final void applyFillPaint(Transition transition) {
        float f = transition.fraction;
        animatedValue.update(f);
        view.fillPaint.setColor(view.getCurrentTextColor());
        view.fillPaint.setShader(view.getPaint().getShader());
    }

    public final void startTransition(State state) {
        // Compares with the state the transition is heading to or has reached, so repeating a
        // target while it is still animating does not restart it.
        if (currentTransition.data.to == state) {
            ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "CharInfo startTransition: skipped : same dest state" + state + " " + currentTransition);
            return;
        }
        // 기존 진행 여부 check

        // 진행중인 것 종료
        boolean isPrevAnimRunning = currentTransition.started && !currentTransition.finished;
        if(isPrevAnimRunning) {
            // 남아 있는 애니 즉시 종료
            currentTransition.finished = true;
            // Pushes the interrupted transition's current color once before its data is replaced.
            applyFillColor(currentTransition);
        }

        isFinished = false;

        // The new transition runs from the previous target, not from wherever the old one had
        // reached; e.g. the first call, from the empty state to AOD, finds no listed duration and
        // gets 0.
        currentTransition.data = StateAnimTextView.getTransition(textView, currentTransition.data.to, state);
        currentTransition.fraction = 0;
        currentTransition.animatedFraction = 0;

        // 새 start transition 정보 설정. start
        long startTime = currentTransition.owner.frameTime;
        currentTransition.startTime = startTime;
        currentTransition.started = false;
        currentTransition.finished = true;

        // Duration is scaled by the owner's durationScale; a non-positive scaled duration marks
        // the transition finished at once.
        float duration = currentTransition.data.duration * currentTransition.owner.durationScale;
        currentTransition.started = true;
        if (0 >= duration) {
            currentTransition.finished = true;
        } else {
            currentTransition.finished = false;
            currentTransition.startTime = startTime;
        }

        startStrokeAnimation(currentTransition);

        // Zero-duration transitions snap to the end: since isFinished was cleared above,
        // updateTransition sees a newly finished transition and applies paint and color once.
        if(0 == currentTransition.data.duration) {
            currentTransition.finished = true;
            currentTransition.fraction = 1;
            currentTransition.animatedFraction = 1;
            updateTransition();
            isFinished = true;
        }
    }

    // copyTransition을 currentTransition 으로 대체
    public final void restoreTransition(Transition copyTransition) {
        // data is shared with the snapshot, not copied; the other fields are value copies.
        currentTransition.data = copyTransition.data;
        currentTransition.fraction = copyTransition.fraction;
        currentTransition.animatedFraction = copyTransition.animatedFraction;
        currentTransition.startTime = copyTransition.startTime;
        currentTransition.started = copyTransition.started;
        currentTransition.finished = copyTransition.finished;

        if (currentTransition.started) {
            startStrokeAnimation(currentTransition);
            isFinished = false;
        }

        if (0 == currentTransition.data.duration) {
            currentTransition.finished = true;
            currentTransition.fraction = 1;
            currentTransition.animatedFraction = 1;
            updateTransition();
            isFinished = true;
        } else {
            boolean isPrevAnimRunning = currentTransition.started && !currentTransition.finished;

            // Paint is reapplied at the restored fraction; color is also applied when the restored
            // transition is not running.
            applyFillPaint(currentTransition);
            if (!isPrevAnimRunning) {
                applyFillColor(currentTransition);
            }
        }
    }

    public final String describe() {
        return "CharInfo{c=" + character + ", x=" + x + ", y=" + y + ", path=" + path + ", currentTransition=" + currentTransition + ", picture=" + picture + ", isInvalid=" + isInvalid + ", isFinished=" + isFinished + "}";
    }

    public final void updateTransition() {
        float fraction;
        if (currentTransition.started) {
            if (!currentTransition.finished) {
                // Example: duration 500, scale 1, startTime 1000 and frameTime 1250 give 0.5;
                // frameTime 1600 gives 1.2, clamped to 1.
                long duration = (long) (currentTransition.owner.durationScale * currentTransition.data.duration);
                long elapsed = currentTransition.owner.frameTime - currentTransition.startTime;
                fraction = ((float) elapsed) / duration;
                if (fraction < 0.0f) {
                    fraction = 0.0f;
                } else if (fraction > 1.0f) {
                    fraction = 1.0f;
                }
                currentTransition.fraction = fraction;
                // animatedFraction gets the same linear value as fraction; no easing is applied
                // here.
                float animatedFraction = ((float) elapsed) / duration;
                currentTransition.animatedFraction = animatedFraction < 0.0f ? 0.0f : (animatedFraction > 1.0f ? 1.0f : animatedFraction);
                // In the example above, frameTime 1600 passes startTime 1000 plus 500, so the
                // transition is marked finished and both fractions are pinned to 1.
                if (currentTransition.fraction >= 1.0f || currentTransition.startTime + duration <= currentTransition.owner.frameTime) {
                    currentTransition.finished = true;
                    currentTransition.fraction = 1.0f;
                    currentTransition.animatedFraction = 1.0f;
                }
            } else {
                currentTransition.fraction = 1.0f;
                currentTransition.animatedFraction = 1.0f;
            }
        } else {
            currentTransition.fraction = 0.0f;
            currentTransition.animatedFraction = 0.0f;
        }

        // A running transition repaints on every update; a finished one applies paint and color
        // only on the first update that sees it finished, because isFinished still holds the
        // previous result.
        boolean isFinishedNow = currentTransition.finished;
        boolean isCurrentTransitionRunning = (currentTransition.started && !isFinishedNow);
        if (isCurrentTransitionRunning) {
            applyFillPaint(currentTransition);
        } else if(isFinishedNow && !isFinished) {
            applyFillPaint(currentTransition);
            applyFillColor(currentTransition);
        }
        isFinished = isFinishedNow;
    }

    @Override
    public final String toString() {
        return describe();
    }
}
