/*
 * Text view whose text color and per-character animations follow a current State. startTransition
 * switches state and flags an animated transition, setState switches without one, and both snap
 * the text color to the color stored for the new state. Work is requested through scheduleUpdate,
 * which posts message 0 with an argument to an AnimTextHandler on one HandlerThread shared by all
 * instances and reference-counted across attach, detach and finalization. Transition durations for
 * each state pair are built once and cached per view. The constructor casts itself to
 * GradeStateAnimTextView, so any concrete subclass must be that type.
 */
package app.anim;

import app.clock.settings.AnimTextHandler;
import app.welvavik.anim.AnimatorUpdateDispatcher;
import app.util.ClockLog;

import listener.StateAnimationListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.samsung.android.uniform.widget.ClockNonePaddingTextView;
import com.samsung.android.uniform.widget.text.GradeStateAnimTextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StateAnimTextView extends ClockNonePaddingTextView {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final State STATE_EMPTY = new State("StateEmpty");
    public static final State STATE_OFF = new State("StateOff");
    public static final State STATE_AOD = new State("StateAOD");
    public static final State STATE_COVER_LOCK = new State("StateCoverLock");
    // reset after the state constants above have taken their ids
    public static int nextStateId = 0;
    /**
     * One thread for every instance, created by the first holder and quit by the last, both under
     * the lock on handlerThreadRefCount.
     */
    public static HandlerThread handlerThread = null;
    public static final AtomicInteger handlerThreadRefCount = new AtomicInteger(0);
    /**
     * Multiplies every transition duration that CharInfo reads; fixed at 1 here.
     */
    public final float durationScale;
    /**
     * The clock that Transition and CharInfo measure elapsed time against; their startTime values
     * are taken from it.
     */
    public long frameTime;
    public long lastFrameTime;
    public long textColorStartTime;
    /**
     * TransitionData keyed by fromId times 1000 plus toId, filled lazily by getTransition.
     */
    public final SparseArray transitionCache;
    public AnimTextHandler preprocessingHandler;
    public State state;
    public ValueAnimator colorAnimator;
    public ArrayList drawList;
    /**
     * These flags are atomic and state writes happen under this object's lock, because the handler
     * given this view runs its messages on the shared thread.
     */
    public final AtomicBoolean stateChanged;
    public final AtomicBoolean transitionPending;
    /**
     * Set when an update message is posted; immediate requests only refresh messageArg while it is
     * set.
     */
    public final AtomicBoolean messagePending;
    public boolean animationsFinished;
    public final ArrayList charInfos;
    /**
     * Text color per stateId, written by setStateTextColor.
     */
    public final SparseIntArray stateTextColors;
    public final long textColorTransitionDuration;
    /**
     * Four tweens, one each for the normalized alpha, red, green and blue channels of the text
     * color.
     */
    public final AnimatedValue alphaValue;
    public final AnimatedValue redValue;
    public int currentTextColor;
    public final AnimatedValue greenValue;
    public final AnimatedValue blueValue;
    public int messageArg;
    public float strokeWidth;
    public long startDrawTime;
    public long frameCount;

    public StateAnimTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.state = STATE_OFF;
        this.stateChanged = new AtomicBoolean(false);
        this.transitionPending = new AtomicBoolean(false);
        this.transitionCache = new SparseArray();
        this.messagePending = new AtomicBoolean(false);
        this.messageArg = 0;
        this.animationsFinished = false;
        this.charInfos = new ArrayList();
        this.frameTime = 0;
        this.lastFrameTime = 0;
        this.stateTextColors = new SparseIntArray();
        this.currentTextColor = 0;
        this.textColorTransitionDuration = 500;
        this.alphaValue = new AnimatedValue();
        this.redValue = new AnimatedValue();
        this.greenValue = new AnimatedValue();
        this.blueValue = new AnimatedValue();
        this.strokeWidth = 0f;
        this.durationScale = 1f;
        this.frameCount = 0L;
        this.startDrawTime = System.currentTimeMillis();
        this.setIncludeFontPadding(false);
        // No handler exists yet, so this call changes nothing; the thread is acquired on attach.
        this.setPreprocessingThread(false);
        GradeStateAnimTextView view = (GradeStateAnimTextView) this;
        view.strokePaint = new Paint();
        view.fillPaint = new Paint();
        view.strokePaint.setAntiAlias(true);
        view.strokePaint.setDither(true);
        view.strokePaint.setStyle(Paint.Style.STROKE);
        view.strokePaint.setStrokeJoin(Paint.Join.MITER);
        // Opaque black; with DST_OUT only the stroke's alpha matters, so stroked pixels erase what
        // lies beneath them.
        view.strokePaint.setColor(-16777216);
        view.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        view.fillPaint.setStyle(Paint.Style.FILL);
        view.fillPaint.setAntiAlias(true);
        view.fillPaint.setDither(true);
        // Scales with text size in density-independent units: 140 px text at density 2 gives 140 /
        // 2 / 70 * 0.5 = 0.5.
        view.strokeWidth = view.getTextSize() / view.getResources().getDisplayMetrics().density / 70.0F * 0.5F;
    }

    /**
     * Each channel tween was started with zero duration and no interpolator, so it moves linearly
     * from the previous color to the target over the animator fraction; superSetTextColor bypasses
     * the overridden setTextColor, which would restart the color transition.
     */
    public static void onColorAnimationUpdate(StateAnimTextView stateAnimTextView, ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int value = Color.argb(stateAnimTextView.alphaValue.update(animatedFraction), stateAnimTextView.redValue.update(animatedFraction), stateAnimTextView.greenValue.update(animatedFraction), stateAnimTextView.blueValue.update(animatedFraction));
        stateAnimTextView.currentTextColor = value;
        stateAnimTextView.superSetTextColor(value);
        stateAnimTextView.scheduleUpdate(0, 1);
    }

    public static TransitionData getTransition(StateAnimTextView stateAnimTextView, State fromState, State toState) {
        // With ids EMPTY 0, OFF 1, AOD 2 and COVER_LOCK 3, OFF to AOD looks up key 1002.
        TransitionData cacheTransitionData = (TransitionData) stateAnimTextView.transitionCache.get((fromState.stateId * 1000) + toState.stateId);
        if (cacheTransitionData == null) {
            // Same-state pairs get a fresh zero-duration entry that is not cached.
            if (fromState == toState) {
                cacheTransitionData = new TransitionData(stateAnimTextView, fromState, toState, 0L);
            } else {
                // Pairs not listed below, such as any involving the empty state, keep duration 0
                // and are cached with it.
                long duration = 0L;

                if (STATE_OFF == fromState && STATE_AOD == toState) {
                    duration = 500L;
                } else if (STATE_OFF == fromState && STATE_COVER_LOCK == toState) {
                    duration = 800L;
                } else if (STATE_AOD == fromState && STATE_COVER_LOCK == toState) {
                    duration = 800L;
                } else if (STATE_COVER_LOCK == fromState && STATE_AOD == toState) {
                    duration = 500L;
                } else if (STATE_AOD == fromState && STATE_OFF == toState) {
                    duration = 500L;
                } else if(STATE_COVER_LOCK == fromState && STATE_OFF == toState) {
                    duration = 800L;
                }

                cacheTransitionData = new TransitionData((GradeStateAnimTextView) stateAnimTextView, fromState, toState, duration);
                stateAnimTextView.transitionCache.put((fromState.stateId * 1000) + toState.stateId, cacheTransitionData);
            }
        }
        return cacheTransitionData;
    }

    private void setPreprocessingThread(boolean argIsNeedWork) {

        synchronized (StateAnimTextView.handlerThreadRefCount) {
            String msg;
            // The handler null checks keep each view counted at most once, so repeated attach or
            // detach calls do not skew the count.
            if (argIsNeedWork && this.preprocessingHandler == null) {
                // getAndAdd returns the old count, so 0 means this view is the first holder and
                // must start the thread.
                if (StateAnimTextView.handlerThreadRefCount.getAndAdd(1) == 0) {
                    ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "setPreprocessingThread: starting");
                    StateAnimTextView.handlerThread = new HandlerThread("StateAnimTextView");
                    StateAnimTextView.handlerThread.start();
                    msg = "setPreprocessingThread: started";
                } else {
                    msg = "setPreprocessingThread: already started. current count:" + StateAnimTextView.handlerThreadRefCount.get();
                }
                ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), msg);
                // The handler is bound to the shared thread's looper, so its messages are handled
                // there, off the UI thread.
                this.preprocessingHandler = new AnimTextHandler(this, StateAnimTextView.handlerThread.getLooper(), this);
            } else if (!argIsNeedWork && this.preprocessingHandler != null) {
                this.preprocessingHandler = null;
                ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "setPreprocessingThread: release. current count:" + StateAnimTextView.handlerThreadRefCount.get());
                // An old count of 1 means this was the last holder; the thread is quit and cleared
                // so the next acquire starts a new one.
                if (StateAnimTextView.handlerThreadRefCount.getAndAdd(-1) == 1) {
                    ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "setPreprocessingThread: quiting");
                    StateAnimTextView.handlerThread.quit();
                    ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "setPreprocessingThread: quited");
                    StateAnimTextView.handlerThread = null;
                }
            }
        }
    }

    @Override
    public final void onDrawText() {
        this.frameCount++;

        ArrayList arrayList;
        // drawList is read under the same lock that guards state changes.
        synchronized (this) {
            arrayList = this.drawList;
        }
        boolean finished = this.animationsFinished;
        if (null == arrayList) return;

        if(TextUtils.isEmpty(getText())) return;

        // While animations are unfinished each draw requests another update, keeping the frame
        // loop going until animationsFinished is set.
        if(!finished) {
            scheduleUpdate(0, 1);
        } else {
            ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "onDrawText: all animation finished.");

            long l = System.currentTimeMillis() - this.startDrawTime;
            // Example: 120 frames over 2000 ms logs 60 fps; frameCount also counts draws that
            // returned early.
            ClockLog.logInfo(StateAnimTextView.class.getSimpleName(),"draw: fps: " + ((((float) this.frameCount) * 1000.0f) / ((float) l)) + " " + this.frameCount + "/ " + l + "ms");
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // Releases this view's thread reference if detach has not already done so.
        setPreprocessingThread(false);
    }

    public float getDurationScale() {
        return this.durationScale;
    }

    public State getState() {
        return this.state;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public long getTextColorTransitionDuration() {
        return this.textColorTransitionDuration;
    }

    public final int getStateTextColor(State state) {
        // indexOfKey is used because get returns 0 for a missing key, and 0 is itself a valid
        // color.
        if (this.stateTextColors.indexOfKey(state.stateId) >= 0) {
            return this.stateTextColors.get(state.stateId);
        }
        ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "getStateTextColor: no color for state :" + state + " return current color instead:" + Integer.toHexString(currentTextColor));
        return currentTextColor;
    }

    public final void scheduleUpdate(long argDelayMs, int argMessageArgNeedWork) {
        Handler handler = this.preprocessingHandler;
        // Without a handler, as when the view is not attached, requests are dropped.
        if (handler == null) {
            return;
        }
        // Immediate requests coalesce: while a message is pending only messageArg takes the latest
        // argument; otherwise any queued message 0 is replaced by a new one. Delayed requests
        // always post.
        if (0 == argDelayMs) {
            this.messageArg = argMessageArgNeedWork;
            if (this.messagePending.get()) {
                return;
            }
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            // Cleared because the argument travels in arg1 of the posted message.
            this.messageArg = 0;
        }
        this.messagePending.set(true);
        Message obtain = handler.obtainMessage(0);
        obtain.arg1 = argMessageArgNeedWork;
        handler.sendMessageDelayed(obtain, argDelayMs);
    }

    public final void setStateTextColor(State state, int color) {
        this.stateTextColors.put(state.stateId, color);
        ClockLog.logDebug(StateAnimTextView.class.getSimpleName(), "setStateTextColor() state = [" + state + "], color = [" + Integer.toHexString(color) + "]");
        // A color for another state is only stored, to be applied when that state becomes current.
        if (state == this.state) {
            startColorTransition(color);
            scheduleUpdate(0, 2);
            return;
        }
        ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "setStateTextColor: skipped. different state");
    }

    public final void startColorTransition(int color) {
        if (null == this.alphaValue) return;

        if (colorAnimator == null) {
            // Created on first use and kept for the view's lifetime.
            this.colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.colorAnimator.addUpdateListener(new AnimatorUpdateDispatcher(6, this));
            this.colorAnimator.addListener(new StateAnimationListener(this, 1));
        }
        if (this.colorAnimator != null && this.colorAnimator.isRunning()) {
            this.colorAnimator.cancel();
        }
        this.textColorStartTime = 0L;
        // Channels are normalized to 0..1, e.g. red 0x80 gives 128/255, about 0.502; each tween
        // starts from its current value, the previous color.
        this.alphaValue.start(0L, 0L, ((float) Color.alpha(color)) / 255.0f, null);
        this.redValue.start(0L, 0L, ((float) Color.red(color)) / 255.0f, null);
        this.greenValue.start(0L, 0L, ((float) Color.green(color)) / 255.0f, null);
        this.blueValue.start(0L, 0L, ((float) Color.blue(color)) / 255.0f, null);
        StringBuilder sb = new StringBuilder();
        sb.append("startColorTransition: mTextColorStartTime: ").append(this.textColorStartTime).append(" color: ").append(Integer.toHexString(color)).append("false");
        ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), sb.toString());
        // update(1.0f) moves every channel to its target at once, so the new color shows
        // immediately; calling super avoids the overridden setTextColor, which would call back
        // here.
        super.setTextColor(currentTextColor = Color.argb(this.alphaValue.update(1.0f), this.redValue.update(1.0f), this.greenValue.update(1.0f), this.blueValue.update(1.0f)));
    }

    public final void startTransition(State dstState) {
        if (dstState != this.state) {
            ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "startTransition: from: " + this.state + " to: " + dstState);
            synchronized (this) {
                // transitionPending marks that characters should animate into the new state;
                // setState clears it instead.
                this.state = dstState;
                this.stateChanged.set(true);
                this.transitionPending.set(true);
            }
            startColorTransition(getStateTextColor(dstState));
            scheduleUpdate(0, 1);
            // Restarts the fps measurement for the new transition.
            this.startDrawTime = System.currentTimeMillis();
            this.frameCount = 0L;
            return;
        }
        ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), "startTransition: skipped " + dstState);
    }

    @Override
    public final void onAttachedToWindow() {
        // Acquired before scheduling, since scheduleUpdate drops requests while no handler exists.
        setPreprocessingThread(true);
        scheduleUpdate(0,1);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPreprocessingThread(false);
    }

    @Override
    public final void onMeasure(int argWidthMeasureSpec, int argHeightMeasureSpec) {
        super.onMeasure(argWidthMeasureSpec, argHeightMeasureSpec);
        // Delayed by 10 ms, so it is posted even when an immediate update is pending.
        scheduleUpdate(10, 3);
    }

    @Override
    public final void setShadowLayer(float argRadius, float argDx, float argDy, int argColor) {
        super.setShadowLayer(argRadius, argDx, argDy, argColor);
        scheduleUpdate(0, 3);
    }

    /**
     * Same as startTransition, but with no animated transition flagged and no reset of the fps
     * counters.
     */
    public void setState(State state) {
        if (state != this.state) {
            synchronized (this) {
                this.state = state;
                this.stateChanged.set(true);
                this.transitionPending.set(false);
            }
            this.textColorStartTime = 0L;
            startColorTransition(getStateTextColor(state));
            scheduleUpdate(0, 2);
        }
    }

    @Override
    public final void setText(CharSequence argText, BufferType argType) {
        CharSequence prevText = getText();
        super.setText(argText, argType);
        // Only a real text change schedules work; setting the same text again does not.
        if (!TextUtils.equals(argText, prevText)) {
            scheduleUpdate(0, 1);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        startColorTransition(color);
        scheduleUpdate(0, 3);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        // Only the list's default color is tweened.
        startColorTransition(colors.getDefaultColor());
        scheduleUpdate(0, 3);
    }

    @Override
    public void setTextSize(int unit, float size) {
        float prevSize = getTextSize();
        super.setTextSize(unit, size);
        ClockLog.logInfo(StateAnimTextView.class.getSimpleName(), new StringBuilder().append("setTextSize: ").append(getTextSize()).append("/").append(prevSize).append(" : ").append(getTextSize() != prevSize).toString());
        // Only an actual size change schedules an update.
        if (getTextSize() != prevSize) {
            scheduleUpdate(0, 3);
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        scheduleUpdate(0, 3);
    }

    private void superSetTextColor(int color) {
        super.setTextColor(color);
    }
}
