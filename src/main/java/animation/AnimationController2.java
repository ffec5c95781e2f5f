/*
 * Plays a frame-based image animation through an ImageAnimationProperty2 renderer. It keeps a
 * STOP, RUNNING and PAUSED state and updates the renderer's running, active and thumbnail flags to
 * match. Running, ambient and node-status callbacks all feed applyVisibility, which plays,
 * resumes, pauses or stops. Data and trigger events start playback only from STOP. While running,
 * onFrameUpdate seeks the drawable by elapsed time over duration, then stops or repeats at the
 * end. Starts and stops take effect only when ready is true; otherwise pendingStart records the
 * request. Delayed starts are posted to a main-looper Handler, and any earlier one is cancelled
 * first.
 */
package animation;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.emoji2.text.WatchDataProvider;

import com.samsung.watchface.view.INodeStatusChangeListener;

import watch.scene.AmbientStateListener;
import watch.scene.RunningStateListener;

import watchface.animation.FrameListener;
import watchface.animation.FrameTimer2;

import app.watch.data.DataFieldRegistry;
import app.watch.data.DataListener;
import com.samsung.watchface.data.common.DataSource;
import app.watch.data.DataValue2;
import app.watch.data.DataField;

import com.samsung.watchfacestudio.controller.action.ActionHandler;

import app.device.ClockFaceUtils;

import image.BaseImageDrawable;

import app.watchface.image.ImageAnimationProperty2;

import scene.SceneContext;

public final class AnimationController2 implements DataListener, ActionHandler, INodeStatusChangeListener,
        RunningStateListener, AmbientStateListener, FrameListener {

    public final FrameTimer2 scheduler;
    public final TriggerMode trigger;
    public final FrameAction readyAction;
    public final FrameAction stopAction;
    /**
     * Repeat delay in seconds is converted to milliseconds and truncated, so 1.5 becomes 1500.
     */
    public final long delayMs;
    public final long playDelayMs;
    public final boolean pausable;
    public final boolean repeat;
    public final String label;

    public final ImageAnimationProperty2 renderer;

    public boolean runningActive;
    public boolean nodeActive = true;
    public boolean ambient;

    /**
     * Compared with elapsed milliseconds in onFrameUpdate, so it must be expressed in
     * milliseconds.
     */
    public float duration;
    public long startTime;
    public PlaybackState2 state = PlaybackState2.STOP;
    /**
     * Set on resume for triggers other than ON_VISIBLE, so the run in progress stops at its end
     * instead of looping. onPlay clears it.
     */
    public boolean restartPending;
    /**
     * Milliseconds played. It is saved on pause so resume can back-date startTime.
     */
    public long elapsed = 0L;

    public Handler handler;
    /**
     * Records a start requested while not ready; a stop or pause in that state clears it.
     */
    public boolean pendingStart;
    public boolean ready;


    public AnimationController2(SceneContext sceneContext, String trigger, String tag, float playDelay, float repeatDelay,
                               boolean loop, boolean disablePause, String readyAction, String stopAction,
                               ImageAnimationProperty2 renderer) {
        this.runningActive = sceneContext.running;
        this.ambient = sceneContext.ambient;
        this.scheduler = sceneContext.frameTimer;
        this.trigger = TriggerMode.valueOf(trigger);
        this.readyAction = FrameAction.valueOf(readyAction);
        this.stopAction = FrameAction.valueOf(stopAction);
        this.delayMs = (long) (repeatDelay * 1000);
        this.playDelayMs = (long)(playDelay * 1000);
        this.pausable = !disablePause;
        this.repeat = loop;
        this.label = tag;

        sceneContext.register(this);
        sceneContext.stateListeners.add(this);
        this.renderer = renderer;
        renderer.holders.add(new ControllerHolder(this));
        // The ready action is applied as soon as the controller is built and registered.
        onReady();
    }

    public final void onReady() {
        Log.i("Watch::AnimationController", "onReady");
        applyAction(readyAction);
    }

    public final void onStop() {
        // When not ready, stopping only cancels a recorded pending start and leaves the renderer
        // alone.
        if (ready) {
            Log.i("Watch::AnimationController", "["+hashCode()+"] onStop");
            scheduler.removeFrameListener(this);
            renderer.running = false;
            applyAction(stopAction);
            state = PlaybackState2.STOP;
        }else{
            pendingStart = false;
        }
    }

    public final void onPlay() {
        Log.i("Watch::AnimationController", "["+hashCode()+"] onPlay : "+playDelayMs);
        if (playDelayMs > 0) {
            Runnable task = () -> startImmediately();
            // Cancels an earlier delayed start so only one start fires.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(task, playDelayMs);
        } else {
            startImmediately();
        }
        // Cleared whether the start is immediate or delayed, so a new play loops normally.
        restartPending = false;
    }

    public final void startImmediately() {
        if (ready) {
            scheduler.addFrameListener(this);
            elapsed = 0;
            // Frame progress is measured from this time, and elapsed is reset to match.
            startTime = System.currentTimeMillis();
            BaseImageDrawable d = renderer.drawable;
            // Rewinds to the first frame only when a drawable exists and its frames are ready.
            if (d != null && renderer.frameReady) d.reset();
            renderer.running = true;
            renderer.thumbnailPending = false;
            renderer.active = true;
            state = PlaybackState2.RUNNING;
        }else{
            pendingStart = true;
        }
    }

    public final void applyAction(FrameAction action) {
        switch (action) {
            // DO_NOTHING and THUMBNAIL return without a refresh. FIRST_FRAME and HIDE fall through
            // to refresh the renderer.
            case DO_NOTHING: return;
            case THUMBNAIL: renderer.thumbnailPending = true; return;
            case FIRST_FRAME: {
                BaseImageDrawable d = renderer.drawable;
                if (d != null && renderer.frameReady) d.reset();
                break;
            }
            case HIDE: renderer.active = false; break;
        }
        renderer.refresh();
    }

    /**
     * Only the ON_NEXT_* modes pass a time field to ctx.addListener. NONE and ON_VISIBLE register nothing
     * here.
     */
    public final void registerTrigger(WatchDataProvider ctx) {
        switch (trigger) {
            case ON_NEXT_SECOND: ctx.addListener(DataFieldRegistry.createField(DataField.SECOND), this); break;
            case ON_NEXT_MINUTE: ctx.addListener(DataFieldRegistry.createField(DataField.MINUTE), this); break;
            case ON_NEXT_HOUR: ctx.addListener(DataFieldRegistry.createField(DataField.HOUR_0_23), this); break;
        }
    }

    public final boolean canPlay() { return runningActive && nodeActive && !ambient; }

    public final void applyVisibility(boolean visible) {
        Log.i("Watch::AnimationController", "onVisibilityChanged :" + visible + " trigger : " + trigger + " animationState : " + state);
        if (visible) {
            // Becoming visible from STOP plays only for ON_VISIBLE. Other triggers just reapply
            // the ready action and wait for their data or trigger event.
            if (state == PlaybackState2.STOP && trigger == TriggerMode.ON_VISIBLE) {
                onPlay();
            } else if (state == PlaybackState2.PAUSED) {
                if (ready) {
                    Log.i("Watch::AnimationController", "["+hashCode()+"] onResume");
                    scheduler.addFrameListener(this);
                    renderer.running = true;
                    renderer.thumbnailPending = false;
                    if(!(trigger == TriggerMode.ON_VISIBLE)) restartPending = true;
                    state = PlaybackState2.RUNNING;
                    // Back-dating keeps progress where the pause left it. Paused at 400 ms, the
                    // start time becomes now minus 400, so the next frame continues at 400.
                    startTime = System.currentTimeMillis() - elapsed;
                }
                else pendingStart = true;
            } else if (state == PlaybackState2.STOP) {
                onReady();
            }
        } else {
            // Only a running, pausable animation is paused. Every other case, including an already
            // paused one, goes to onStop.
            if (state == PlaybackState2.RUNNING && pausable) {
                if (ready) {
                    Log.i("Watch::AnimationController", "["+hashCode()+"] onPause");
                    scheduler.removeFrameListener(this);
                    renderer.running = false;
                    state = PlaybackState2.PAUSED;
                    elapsed = System.currentTimeMillis() - startTime;
                }
                else pendingStart = false;
            } else {
                onStop();
            }
            // A delayed start must not fire while the animation is hidden.
            if (handler != null) handler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override public final void onRunningStateChanged(boolean active) {
        Log.i("Watch::AnimationController", "["+hashCode()+"] onRunningStateChanged :" + runningActive + "->" + active);
        runningActive = active; applyVisibility(canPlay());
    }
    @Override public final void onAmbientStateChanged(boolean ambient) {
        Log.i("Watch::AnimationController", "["+hashCode()+"] onAmbientStateChanged :" + this.ambient + "->" + ambient);
        this.ambient = ambient; applyVisibility(canPlay()); 
    }
    @Override public final void onNodeStatusChanged(boolean active) {
        Log.i("Watch::AnimationController", "["+hashCode()+"] onNodeStatusChanged :" + nodeActive + "->" + active);
        nodeActive = active; applyVisibility(canPlay()); 
    }
    /**
     * A data change starts playback only when the animation is playable and stopped; while running
     * or paused it is ignored.
     */
    @Override public final void onValueChanged(DataSource src, DataValue2 val) { if (canPlay() && state == PlaybackState2.STOP) onPlay(); }
    @Override public final void onTrigger() { if (canPlay() && state == PlaybackState2.STOP) onPlay(); }

    @Override public final void onFrameUpdate(long time) {
        elapsed = System.currentTimeMillis() - startTime;
        if (elapsed <= duration) {
            // Progress is the fraction of duration played. For example, 250 ms of 1000 gives 0.25,
            // clamped to 0..1 before seeking.
            float p = elapsed / duration;
            BaseImageDrawable d = renderer.drawable;
            if (d != null && renderer.frameReady) d.seekTo(ClockFaceUtils.clamp(p, 0f, 1f));
            renderer.refresh();
        } else {
            // Frame callbacks stop before deciding whether to stop or restart; startImmediately
            // re-adds the listener.
            scheduler.removeFrameListener(this);
            // Past the end: repeat (after the delay, if any) unless looping is off or a restart is pending
            if (!repeat || restartPending)onStop();
            else if (delayMs > 0) {
                Runnable task = () -> startImmediately();
                if (handler != null) handler.removeCallbacksAndMessages(null);
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(task, delayMs);
            }
            else startImmediately();
        }
    }
}
