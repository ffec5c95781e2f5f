// Stand-in for the watch-face engine library this app bundles (absent here): an image part's frame animation: while
// running, each getDrawable shows the frame for the time since start.
package com.samsung.watchface.view.image.imageproperty;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.samsung.watchface.view.Node;

import java.util.ArrayList;
import java.util.List;

public class ImageAnimationProperty extends ImageProperty {
    private final List<Drawable> frames = new ArrayList<>();
    private final long frameMillis;
    private long startedAt;
    private boolean running;

    public ImageAnimationProperty(Node parent, long frameMillis) {
        super(parent);
        this.frameMillis = Math.max(1, frameMillis);
    }

    public void addFrame(Drawable frame) {
        frames.add(frame);
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        running = !frames.isEmpty();
        invalidate();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public Drawable getDrawable(int width, int height) {
        if (!running) {
            return frames.isEmpty() ? drawable : frames.get(0);
        }
        int index = (int) ((SystemClock.uptimeMillis() - startedAt) / frameMillis) % frames.size();
        return frames.get(index);
    }

    /** Tells the part that the frame to show has changed. */
    public void requestUpdate() {
        invalidate();
    }
}
