// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): draws
// the layers of a clock view in order, scaled by the view's horizontal and vertical ratios.
package render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.clock2.DigitPathLayer;

import java.util.ArrayList;

public class ClockRenderer {
    private final NexusContext nexusContext;
    private final ArrayList<DigitPathLayer> layers = new ArrayList<>();
    public boolean created;
    public int mode;
    public float horizontalRatio = 1.0f;
    public float verticalRatio = 1.0f;
    public boolean ratioChanged;
    /** The last touch: action (0 down, 1 cancel, 2 up), position and time. */
    public int touchAction = -1;
    public int touchX;
    public int touchY;
    public long touchTime;

    public ClockRenderer(Context context, View view) {
        nexusContext = new NexusContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        nexusContext.animatorCore.view = view;
    }

    public NexusContext getNexusContext() {
        return nexusContext;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addLayer(DigitPathLayer layer) {
        layer.attach(nexusContext);
        layers.add(layer);
    }

    public void onCreate() {
        for (DigitPathLayer layer : layers) {
            layer.onCreate();
        }
    }

    public void onSizeChanged(int width, int height) {
        nexusContext.width = width;
        nexusContext.height = height;
    }

    public void onDraw(Canvas canvas) {
        ratioChanged = false;
        int save = canvas.save();
        canvas.scale(horizontalRatio > 0.0f ? horizontalRatio : 1.0f, verticalRatio > 0.0f ? verticalRatio : 1.0f,
                canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        for (DigitPathLayer layer : layers) {
            layer.onDraw(canvas);
        }
        canvas.restoreToCount(save);
    }

    public void handleTouch(int action, int x, int y, long time) {
        touchAction = action;
        touchX = x;
        touchY = y;
        touchTime = time;
    }
}
