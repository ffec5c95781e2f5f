/*
 * Routes messages for three kinds of owner, chosen by the constructor used: an auto-test
 * controller, a repeating-task controller, or a state-animated text view. For the two controllers,
 * a message with what 100 drops any further queued 100 messages from the controller's handler and
 * then runs the stored callback. For the text view, dispatch first checks a weakly held object and
 * drops the message once that object is gone. Otherwise handleMessage computes one animation
 * frame: it diffs the text against the per-character list and invalidates or replaces entries. It
 * then records each character's picture for the current transition fraction, publishes a copy of
 * the list as the draw list and asks the view to redraw.
 */
package app.clock.settings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.samsung.android.uniform.widget.text.GradeStateAnimTextView;

import app.anim.CharInfo;
import app.anim.RecordedPicture;
import app.anim.State;
import app.anim.StateAnimTextView;
import app.anim.Transition;
import app.anim.TransitionData;
import app.scheduler.RepeatingTaskController;
import app.util.ClockLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AnimTextHandler extends Handler {
    /**
     * For modes 0 and 1 this is an object built around this handler and run as a Runnable when
     * message 100 arrives; for mode 2 it is a WeakReference to the object passed in, checked
     * before each dispatch.
     */
    public final Object callback;
    /**
     * The controller or text view the messages act on; handleMessage casts it back to the type its
     * mode implies.
     */
    public final Object target;
    /**
     * Set only by the constructors to 0, 1 or 2 and never changed; it selects the branch taken in
     * both dispatchMessage and handleMessage.
     */
    public final int mode;

    public AnimTextHandler(final AutoTestController controller, final Looper looper) {
        super(looper);
        this.mode = 0;
        this.target = controller;
        this.callback = new androidx.activity.e_2(28, this);
    }

    public AnimTextHandler(final RepeatingTaskController controller, final Looper looper) {
        super(looper);
        this.mode = 1;
        this.target = controller;
        this.callback = new androidx.activity.e_2(29, this);
    }

    /**
     * A null object is rejected with IllegalArgumentException after the looper and mode are
     * already set. Only a weak reference to the object is kept, so this handler does not keep it
     * alive.
     */
    public AnimTextHandler(final StateAnimTextView textView, final Looper looper, final Object o) {
        super(looper);
        this.mode = 2;
        this.target = textView;
        if (o == null) {
            throw new IllegalArgumentException("no target");
        }
        this.callback = new WeakReference(o);
    }

    /**
     * Forwards to the normal Handler dispatch only while the weakly held object still exists; once
     * it has been collected, messages are dropped without any handling. It expects callback to be
     * the WeakReference set up for mode 2.
     */
    public final void dispatchToTarget(final Message message) {
        if (((WeakReference)this.callback).get() != null) {
            super.dispatchMessage(message);
        }
    }

    @Override
    public final void dispatchMessage(final Message message) {
        // Only mode 2 goes through the liveness check; modes 0 and 1 dispatch normally.
        switch (this.mode) {
            default: {
                super.dispatchMessage(message);
                return;
            }
            case 2: {
                this.dispatchToTarget(message);
                return;
            }
        }
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (this.mode) {
            // Reached for mode 2, the text-view handler, because that is the only mode without its
            // own case. Each run builds one frame from the view's current text, layout and state.
            default: {
                super.handleMessage(message);
                final StateAnimTextView target = (StateAnimTextView) this.target;
                final int arg1 = message.arg1;
                final String lineSeparator = StateAnimTextView.LINE_SEPARATOR;
                System.nanoTime();
                final boolean value = target.transitionPending.get();
                // Clears the character list, so every glyph is rebuilt further down, when arg1 is
                // 2 or 3 or when no transition is pending.
                if (arg1 == 3 || arg1 == 2 || !value) {
                    target.charInfos.clear();
                }
                final long currentTimeMillis = System.currentTimeMillis();
                final long delta = target.lastFrameTime - currentTimeMillis;
                long frameTime;
                // delta is nonzero whenever the wall clock has moved since the last frame, and
                // then frameTime becomes the current time. When the two are equal, the elapsed
                // time added is zero, so frameTime keeps its previous value.
                if (delta > 0L || delta < 0L) {
                    frameTime = currentTimeMillis;
                }
                else {
                    frameTime = target.frameTime + (currentTimeMillis - target.lastFrameTime);
                }
                target.frameTime = frameTime;
                target.lastFrameTime = currentTimeMillis;
                // Without a pending transition, this replaces the frame time computed just above.
                if (!value) {
                    target.frameTime = Long.MAX_VALUE;
                }
                final State state;
                final boolean andSet;
                // State and the changed flag are read together under the view's monitor, and the
                // flag is cleared in the same step, so only one frame sees a given state change.
                synchronized (target) {
                    state = target.state;
                    andSet = target.stateChanged.getAndSet(false);
                }
                final CharSequence text = target.getText();
                String string;
                if (text != null) {
                    string = String.valueOf(text);
                }
                else {
                    string = null;
                }
                int length;
                if (string != null) {
                    length = string.length();
                }
                else {
                    length = 0;
                }
                final Layout layout = target.getLayout();
                final Paint paint = target.getPaint();
                final int width = target.getWidth();
                final int height = target.getHeight();
                // Without a layout no positions can be measured. The early return also leaves
                // messagePending set and the draw list unchanged.
                if (layout == null) {
                    ClockLog.logWarn("StateAnimTextView", "processText: null layout skipped");
                    return;
                }
                final ArrayList<CharInfo> charInfos = target.charInfos;
                int count = charInfos.size();
                float lineTop = (float)layout.getTopPadding();
                final Rect rect = new Rect();
                final int min = Math.min(length, count);
                Transition currentTransition = null;
                // Every entry advances its transition here. The first valid entry whose transition
                // has started, has not finished and does not come from STATE_EMPTY is kept, so
                // characters created below can join that running transition instead of starting
                // their own.
                for (final CharInfo charInfo : charInfos) {
                    charInfo.updateTransition();
                    if (currentTransition == null) {
                        if (charInfo.isInvalid) {
                            continue;
                        }
                        final Transition candidate = charInfo.currentTransition;
                        if (candidate.data.from == StateAnimTextView.STATE_EMPTY) {
                            continue;
                        }
                        boolean started = false;
                        if (candidate.started && !candidate.finished) {
                            started = true;
                        }
                        if (!started) {
                            continue;
                        }
                        currentTransition = candidate;
                    }
                }
                int lineIndex = 0;
                int lineStart = 0;
                boolean changed = false;
                int pendingCount = 0;
                // Invalidate characters whose glyph or position no longer matches the text.
                for (int j = 0; j < min; j++) {
                    final char character = string.charAt(j);
                    final CharInfo charInfo = charInfos.get(j);
                    // x is the line's left edge plus the width of the text from the line start up
                    // to this character, taking the larger of the bounds' right edge and the
                    // measured advance. For example, on a single line "12:30", index 2 gets
                    // getLineLeft(0) plus the width of "12".
                    float lineLeft = layout.getLineLeft(lineIndex);
                    // A line separator moves to the next layout line: that line's top becomes the
                    // y position, and measuring restarts after the separator, clamped to the last
                    // index. The separator itself keeps the left edge of the line it ends.
                    if (TextUtils.equals(lineSeparator, String.valueOf(character))) {
                        ++lineIndex;
                        lineTop = (float)layout.getLineTop(lineIndex);
                        lineStart = Math.min(j + 1, length - 1);
                    }
                    else if (j > lineStart) {
                        paint.getTextBounds(string, lineStart, j, rect);
                        lineLeft += Math.max(rect.right, paint.measureText(string, lineStart, j));
                    }
                    // An entry whose glyph, x or y changed starts fading to STATE_EMPTY. Any such
                    // entry that has not finished counts as pending, which holds back the rebuild
                    // below until the fade ends.
                    if (!charInfo.isInvalid
                            && (charInfo.character != character || charInfo.x != lineLeft || charInfo.y != lineTop)) {
                        charInfo.isInvalid = true;
                        charInfo.startTransition(StateAnimTextView.STATE_EMPTY);
                        if (!charInfo.isFinished) {
                            ++pendingCount;
                        }
                        changed = true;
                    }
                }
                // Entries past the new text length are faded out. Finished ones are removed at
                // once, and j and count step back so the entry that slides into slot j is checked
                // as well.
                for (int j = length; j < count; ++j) {
                    final CharInfo charInfo = charInfos.get(j);
                    if (!charInfo.isInvalid) {
                        charInfo.isInvalid = true;
                        charInfo.startTransition(StateAnimTextView.STATE_EMPTY);
                        if (charInfo.isFinished) {
                            charInfos.remove(j);
                            --count;
                            --j;
                        }
                        else {
                            ++pendingCount;
                        }
                        changed = true;
                    }
                    else if (charInfo.isFinished) {
                        charInfos.remove(j);
                        --count;
                        --j;
                    }
                }
                int size = charInfos.size();
                // Rebuild character paths once no removal animation is still pending.
                if (pendingCount == 0) {
                    float lineTop2 = layout.getTopPadding();
                    int lineIndex2 = 0;
                    int lineStart2 = 0;
                    for (int k = 0; k < length; k++) {
                        final char character = string.charAt(k);
                        float lineLeft2 = layout.getLineLeft(lineIndex2);
                        if (TextUtils.equals(lineSeparator, String.valueOf(character))) {
                            ++lineIndex2;
                            lineTop2 = (float)layout.getLineTop(lineIndex2);
                            lineStart2 = Math.min(k + 1, length - 1);
                        }
                        else if (k > lineStart2) {
                            paint.getTextBounds(string, lineStart2, k, rect);
                            lineLeft2 += Math.max(rect.right, paint.measureText(string, lineStart2, k));
                        }
                        // Slots beyond the list get a new entry holding this character's glyph
                        // path at (x, line top). It joins the running transition when one was
                        // found; otherwise it starts toward the current state and advances once.
                        if (size <= k) {
                            final Path path = new Path();
                            paint.getTextPath(string, k, k + 1, lineLeft2, lineTop2, path);
                            final GradeStateAnimTextView view = (GradeStateAnimTextView)target;
                            final CharInfo newInfo = new CharInfo(view, character, lineLeft2, lineTop2, path);
                            charInfos.add(newInfo);
                            if (currentTransition == null) {
                                newInfo.startTransition(state);
                                newInfo.updateTransition();
                            }
                            else {
                                newInfo.restoreTransition(currentTransition);
                            }
                            ++size;
                        }
                        else {
                            final CharInfo oldInfo = charInfos.get(k);
                            // An existing slot is replaced only after its removal fade has
                            // finished. The replacement starts toward the state only when no state
                            // change is pending, because the loop just below starts every entry in
                            // that case.
                            if (oldInfo.isInvalid && oldInfo.isFinished) {
                                final Path path = new Path();
                                paint.getTextPath(string, k, k + 1, lineLeft2, lineTop2, path);
                                final GradeStateAnimTextView view = (GradeStateAnimTextView)target;
                                final CharInfo replacement = new CharInfo(view, character, lineLeft2, lineTop2, path);
                                charInfos.set(k, replacement);
                                if (currentTransition != null) {
                                    replacement.restoreTransition(currentTransition);
                                }
                                else if (!andSet) {
                                    replacement.startTransition(state);
                                }
                            }
                        }
                    }
                }
                // A new state restarts every entry's transition toward it, including entries that
                // are still fading out.
                if (andSet) {
                    for (final CharInfo charInfo : charInfos) {
                        charInfo.startTransition(state);
                    }
                }
                final int currentTextColor = target.currentTextColor;
                // Each character is drawn into a recorded picture. A picture whose fraction and
                // color both match the current ones is reused, so frames where nothing moves do
                // not redraw glyphs.
                for (final CharInfo charInfo : charInfos) {
                    final Transition transition = charInfo.currentTransition;
                    final float fraction = transition.fraction;
                    final RecordedPicture picture = (RecordedPicture) charInfo.picture;
                    boolean recorded;
                    if (picture != null && picture.fraction == fraction && picture.color == currentTextColor) {
                        recorded = false;
                    }
                    else {
                        final RecordedPicture newPicture = new RecordedPicture(fraction, currentTextColor);
                        final Canvas canvas = newPicture.beginRecording(width, height);
                        final float density = charInfo.textView.getResources().getDisplayMetrics().density;
                        // The stroke width in pixels is the animated value times screen density;
                        // for example, 1.5 at density 3.0 gives 4.5.
                        final float strokeWidth = charInfo.animatedValue.value * density;
                        final Path path = charInfo.path;
                        // A glyph with an empty path, such as a space, still gets a picture, but
                        // nothing is drawn into it.
                        if (!(new PathMeasure(path, false).getLength() <= 0.0f)) {
                            final TransitionData data = transition.data;
                            final State stateEmpty = StateAnimTextView.STATE_EMPTY;
                            final State to = data.to;
                            final State from = data.from;
                            float alpha;
                            // Alpha fades out toward STATE_EMPTY and in from it; fraction 0.25
                            // gives 0.75 when fading out and 0.25 when fading in.
                            if (stateEmpty == to) {
                                alpha = 1.0f - fraction;
                            }
                            else if (stateEmpty == from) {
                                alpha = fraction;
                            }
                            else {
                                alpha = 1.0f;
                            }
                            final State stateCoverLock = StateAnimTextView.STATE_COVER_LOCK;
                            float shadow;
                            // Entering STATE_COVER_LOCK, the shadow stays off until fraction 2/3
                            // and reaches full strength at 1, so 0.8 gives 0.4. Leaving it, the
                            // shadow is gone by fraction 1/6, so 0.1 gives 0.4.
                            if (stateCoverLock == to) {
                                shadow = Math.min(1.0f, Math.max(0.0f, 3.0f * fraction - 2.0f));
                            }
                            else if (stateCoverLock == from) {
                                shadow = Math.max(0.0f, 1.0f - fraction * 6.0f);
                            }
                            else {
                                shadow = 0.0f;
                            }
                            final GradeStateAnimTextView view = charInfo.view;
                            final TextPaint textPaint = view.getPaint();
                            // The Paint shadow-layer getters exist only from API 29, so on older
                            // versions fillPaint's shadow is left as it is.
                            if (Build.VERSION.SDK_INT >= 29) {
                                view.fillPaint.setShadowLayer(textPaint.getShadowLayerRadius() * shadow, textPaint.getShadowLayerDx() * shadow, shadow * textPaint.getShadowLayerDy(), textPaint.getShadowLayerColor());
                            }
                            view.strokePaint.setTextSize(view.getTextSize());
                            view.strokePaint.setStrokeWidth(strokeWidth);
                            view.fillPaint.setAlpha((int)(255.0f * alpha));
                            canvas.drawPath(path, view.fillPaint);
                            // The outline is drawn only for a positive stroke width; the fill is
                            // always drawn.
                            if (strokeWidth > 0.0f) {
                                canvas.drawPath(path, view.strokePaint);
                            }
                        }
                        newPicture.endRecording();
                        charInfo.picture = newPicture;
                        recorded = true;
                    }
                    // Once changed is true it stays true. Otherwise an entry that was not
                    // re-recorded sets it only while its transition is still running.
                    if (!recorded) {
                        if (changed) {
                            continue;
                        }
                        final Transition running = charInfo.currentTransition;
                        if (!running.started || running.finished) {
                            continue;
                        }
                    }
                    changed = true;
                }
                // The frame counts as finished only when nothing was invalidated, no picture was
                // re-recorded and no transition is still running.
                target.animationsFinished = !changed;
                // The draw list is replaced by a fresh copy under the view's monitor, so the list
                // handed over is never the one this handler keeps editing.
                synchronized (target) {
                    target.drawList = new ArrayList<>(charInfos);
                }
                target.postInvalidateDelayed(0L);
                // messagePending is cleared only after the frame is published. A nonzero
                // messageArg left on the view is taken, reset to 0 and passed straight to
                // scheduleUpdate with no delay.
                target.messagePending.set(false);
                final int messageArg = target.messageArg;
                target.messageArg = 0;
                if (messageArg != 0) {
                    target.scheduleUpdate(0L, messageArg);
                }
                return;
            }
            case 0: {
                // Further queued 100 messages on the controller's handler are removed before the
                // callback runs, so requests sent before this run are served by it.
                if (message.what == 100) {
                    final AutoTestController autoTestController = (AutoTestController) this.target;
                    autoTestController.autoTestHandler.removeMessages(100);
                    ((Runnable) this.callback).run();
                }
                return;
            }
            case 1: {
                // Same as mode 0, except that the queued messages are removed from the
                // controller's handler field, cast to this class.
                if (message.what == 100) {
                    ((AnimTextHandler) ((RepeatingTaskController) this.target).handler).removeMessages(100);
                    ((Runnable) this.callback).run();
                }
                return;
            }
        }
    }
}
