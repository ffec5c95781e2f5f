/*
 * Keeps a named property in a PropertyStore in step with an ActionRequest value source. onTrigger
 * reads the source and either animates the change through a bound tween or writes it directly.
 * Animation happens only when a tween exists, the scene is running and it is not ambient. The
 * ambient, running and node-enabled listeners all funnel into syncRunState, which finishes,
 * detaches, pauses or reattaches the tween. bind must run before any animation. Its AngleCallback
 * copies tween progress into the store, and applyValue sets the tween range.
 */
package angle;

import androidx.emoji2.text.WatchDataProvider;

import control.Startable;

import scene.SceneContext;

import request.ActionRequest;

import watch.scene.AmbientStateListener;
import watch.scene.RunningStateListener;

import watchface.animation.Animation2;
import watchface.animation.KeyframeAnimation;

import app.watch.data.DataValue2;

import com.samsung.watchfacestudio.controller.action.ActionHandler;

/**
 * Applies values from a data source to a property, animating the change
 * while the scene is running and not in ambient mode.
 */

public class PropertyAction implements ActionHandler, Startable, AmbientStateListener, RunningStateListener {

    public final String propertyName;
    public final PropertyStore store;
    public final AngleMode mode;
    public final WatchDataProvider context;
    public final ActionRequest valueSource;
    public boolean deferred = false;
    public Animation2 tween = null;
    public boolean enabled = true;
    public boolean ambient;
    public boolean runningActive;
    public boolean skipFirst = false;

    public PropertyAction(String propertyName, ActionRequest request, String mode, PropertyStore store,
                          SceneContext sceneContext) {
        this.context = sceneContext.context;
        this.propertyName = propertyName;
        this.valueSource = request;
        // Enum valueOf throws IllegalArgumentException for any string other than "TO" or "BY".
        this.mode = AngleMode.valueOf(mode);
        this.store = store;
        this.ambient = sceneContext.ambient;
        this.runningActive = sceneContext.running;
        // Registering here means the scene starts calling the listener methods as soon as
        // construction ends.
        sceneContext.register(this);
        sceneContext.stateListeners.add(this);
    }

    public final void setTarget(DataValue2 target) {
        // TO stores the value as is. BY adds it to the stored float, so stored 10 plus 5 becomes
        // 15.
        if (mode == AngleMode.TO) store.setValue(propertyName, target);
        else {
            store.setValue(propertyName, new DataValue2(store.getFloat(propertyName) + target.toFloat()));
        }
    }

    public final void subscribe() {
        // Creates the data subscriber and applies its current value field at once, so the property
        // starts at the source value.
        setTarget((tween != null
                ? new AngleCommand(this, context, valueSource, 0)
                : new AngleCommand(this, context, valueSource, 1)).value);
    }

    public void bind(Animation2 tween) {
        this.tween = tween;
        // deferred is set when the scene starts running before any tween was bound, so a tween
        // bound later starts out paused.
        if (deferred) tween.paused = true;
        tween.listeners.add(new AngleCallback(this));
    }


    /**
     * Getting new values from dataSource and applying them
     *
     */
    @Override public final void onTrigger() {
        DataValue2 val = valueSource.read();
        if (tween != null && runningActive && !ambient) {
            // A pause set by syncRunState or bind is lifted before the new range is started.
            tween.paused = false;
            float start = store.getFloat(propertyName);
            applyValue(start, val.toFloat());
            tween.start();
        } else {
            setTarget(val);
        }
    }

    public final void syncRunState(boolean running) {
        // Any of ambient, not running or disabled stops the animation. Tweens with repeatLimit -1
        // are only detached from the frame timer (state 2 to 1) so they can resume. Other tweens
        // are finished.
        if (ambient || !runningActive || !enabled) {
            if (tween != null) {
                if (tween.repeatLimit == -1) {
                    if (tween.state == 2) {
                        tween.frameTimer.removeFrameListener(tween);
                        tween.state = 1;
                    }
                } else {
                    tween.finish();
                }
            }
        } else {
            // The pause and skip handling runs only when the caller reports running and the value
            // source has targets.
            if (running && valueSource.targets.size() > 0) {
                if (skipFirst) {
                    skipFirst = false;
                } else if (tween != null) {
                    tween.paused = true;
                } else {
                    deferred = true;
                }
                // A keyframe tween is started again here even when it was just paused.
                if (tween instanceof KeyframeAnimation) tween.start();
            }

            // Reattaches a tween that the inactive branch detached, restoring state 2 so frames
            // flow again.
            if (tween != null && tween.state == 1) {
                tween.frameTimer.addFrameListener(tween);
                tween.state = 2;
            }
        }
    }
    public void applyValue(float start, float end) {
        float newEnd = this.mode == AngleMode.BY ? (start + end) : end;
        this.tween.setRange(start, newEnd);
    }

    /**
     * Leaving ambient passes running as true, which runs the pause and skip handling; entering
     * ambient takes the stop branch.
     */
    @Override public final void onAmbientStateChanged(boolean ambient) {
        this.ambient = ambient;
        syncRunState(!ambient);
    }

    @Override public final void onNodeStatusChanged(boolean active) {
        this.enabled = active;
        // Passing false means a node status change only reattaches or stops the tween; it never
        // triggers the pause and skip handling.
        syncRunState(false);
    }

    @Override public final void onRunningStateChanged(boolean active) {
        this.runningActive = active;
        syncRunState(active);
    }
}
