/*
 * Number property that follows the scene's ambient and running state. The constructor copies both
 * flags from the SceneContext and registers this object with the context, after which each
 * callback only overwrites its matching field. refresh does nothing here.
 */
package watch.property;

import watchface.ElementBase;
import runtime.SceneContext;

import watch.scene.AmbientStateListener;
import watch.scene.RunningStateListener;

import watchface.animation.Animation2;

public final class AmbientAwareElement extends NumberProperty implements RunningStateListener, AmbientStateListener {
    public Animation2 animation;
    public boolean ambient, running;
    public float progress;

    public AmbientAwareElement(ElementBase element, int kind, String source, boolean rounded, int digits, SceneContext context) {
        super(element, kind, source, rounded, digits);
        this.progress = 0f;
        this.ambient = context.ambient;
        this.running = context.running;
        // Registering here means the flags start from the context's current values and then follow
        // each later change.
        context.runningListeners.add(this);
        context.addAmbientListener(this);
    }

    @Override  // watch.scene.AmbientStateListener
    public final void onAmbientStateChanged(boolean ambient) {
        this.ambient = ambient;
    }

    @Override  // watch.scene.RunningStateListener
    public final void onRunningStateChanged(boolean running) {
        this.running = running;
    }

    @Override  // watch.property.TextPartBase
    public final void refresh() {
    }
}
