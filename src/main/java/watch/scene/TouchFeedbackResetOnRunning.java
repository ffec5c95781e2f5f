/*
 * Running-state listener that resets the scene manager's touch feedback layer on every change,
 * whether running turned on or off.
 */
package watch.scene;

import android.util.Log;

import app.ring.DefaultLayer;

public final class TouchFeedbackResetOnRunning implements RunningStateListener {
    public final SceneManager2 manager;
    public TouchFeedbackResetOnRunning(SceneManager2 manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onRunningStateChanged(boolean running) {
        SceneManager2 manager = this.manager;
        manager.getClass();

        Log.d("Watch::SceneManager", "Reset touch feedback by running status change");
        // Same reset as the ambient path: the manager is dropped from the old layer, and then the
        // layer is replaced.
        manager.touchFeedback.items.remove(manager);
        manager.touchFeedback.getClass();
        manager.touchFeedback = new DefaultLayer();
    }
}
