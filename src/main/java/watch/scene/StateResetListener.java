/*
 * Ambient-state listener that serves two kinds of target: it either resets a scene manager's touch
 * feedback layer or copies the ambient flag onto a scene background.
 */
package watch.scene;

import android.util.Log;

import app.ring.DefaultLayer;

import com.bumptech.glide.manager.SceneBackground;

/**
 * Dispatches on kind. Kind 0 expects a SceneManager2 target, and any other kind expects a SceneBackground
 * target. A mismatched target throws ClassCastException.
 */
public final class StateResetListener implements AmbientStateListener {
    public final Object target;
    public final int kind;


    public StateResetListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAmbientStateChanged(boolean s) {
        Object val = this.target;
        switch (this.kind) {
            case 0: {
                SceneManager2 manager = (SceneManager2) val;
                // Throws NullPointerException early if the target is null.
                manager.getClass();
                Log.d("Watch::SceneManager", "Reset touch feedback by ambient change");

                // The manager is removed from the old layer's items before that layer is replaced
                // by a new DefaultLayer.
                manager.touchFeedback.items.remove(manager);
                manager.touchFeedback.getClass();
                manager.touchFeedback = new DefaultLayer();
                return;
            }

            default:
                ((SceneBackground) val).ambient = s;
        }
    }
}
