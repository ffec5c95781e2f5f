// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what the parts
// of one face share while they are built and run: the run mode, ambient and running states and their
// listeners, the frame timer, the font loader, the data engine and the owner of the face.
package runtime;

import java.util.ArrayList;

import assets.BitmapFontLoader;
import watch.scene.AmbientStateListener;
import watch.scene.RunningStateListener;

public class SceneContext {
    public RunMode runMode = RunMode.DEVICE;
    public boolean ambient;
    public boolean running;
    public final ArrayList<RunningStateListener> runningListeners = new ArrayList<>();
    public final ArrayList<AmbientStateListener> ambientListeners = new ArrayList<>();
    /** The face's frame timer (a watchface.animation.FrameTimer2). */
    public Object animator;
    public BitmapFontLoader fonts;
    public Object engine;
    public Object owner;
    public Object sharedState;
    public Object dataProvider;
    /** Turns a text of the face into the text shown; without the runtime it is shown as written. */
    public TextResolver textResolver = text -> text;

    public interface TextResolver {
        String resolve(String text);
    }

    public void addAmbientListener(AmbientStateListener listener) {
        ambientListeners.add(listener);
    }

    public void setAmbient(boolean ambient) {
        this.ambient = ambient;
        for (AmbientStateListener listener : new ArrayList<>(ambientListeners)) {
            listener.onAmbientStateChanged(ambient);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
        for (RunningStateListener listener : new ArrayList<>(runningListeners)) {
            listener.onRunningStateChanged(running);
        }
    }
}
