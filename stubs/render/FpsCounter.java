// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the frame counter
// a watch-face surface draws in its corner when asked to show its frame rate.
package render;

import android.graphics.Paint;

public class FpsCounter {
    public Paint paint;
    public long frameCount;
    public long lastTime = System.currentTimeMillis();
    public String text = "";
}
