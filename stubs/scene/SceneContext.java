// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what a scene's
// elements share while they are built, the Android context and the loader of the face's images.
package scene;

import android.content.Context;

import assets.BitmapFontLoader;

import com.samsung.watchfacestudio.controller.action.ActionHandler;

import java.util.ArrayList;
import java.util.List;

import watch.scene.AmbientStateListener;
import watch.scene.RunningStateListener;
import watchface.animation.FrameTimer2;

public class SceneContext {
    public final Context context;
    public final BitmapFontLoader loader;
    public boolean running;
    public boolean ambient;
    public final FrameTimer2 frameTimer = new FrameTimer2();
    /** Told of running and ambient changes: RunningStateListener and AmbientStateListener. */
    public final List<Object> stateListeners = new ArrayList<>();
    public final List<ActionHandler> actionHandlers = new ArrayList<>();

    public SceneContext(Context context, BitmapFontLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    /** An element's action handler, triggered by {@link #trigger()}. */
    public void register(ActionHandler handler) {
        actionHandlers.add(handler);
    }

    public void trigger() {
        new ArrayList<>(actionHandlers).forEach(ActionHandler::onTrigger);
    }

    public void setRunning(boolean running) {
        this.running = running;
        for (Object l : new ArrayList<>(stateListeners)) {
            if (l instanceof RunningStateListener) {
                ((RunningStateListener) l).onRunningStateChanged(running);
            }
        }
    }

    public void setAmbient(boolean ambient) {
        this.ambient = ambient;
        for (Object l : new ArrayList<>(stateListeners)) {
            if (l instanceof AmbientStateListener) {
                ((AmbientStateListener) l).onAmbientStateChanged(ambient);
            }
        }
    }
}
