// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): what
// the layers of one renderer share: the app context, the drawing size and the frame clock.
package render;

import android.content.Context;

import animation.AnimatorCore;

public class NexusContext {
    public final Context appContext;
    public final AnimatorCore animatorCore = new AnimatorCore();
    public int width;
    public int height;

    public NexusContext(Context appContext) {
        this.appContext = appContext;
    }
}
