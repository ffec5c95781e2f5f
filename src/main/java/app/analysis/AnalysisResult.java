package app.analysis;

import android.graphics.Point;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where the image analysis found its brightest pixel: the highest scaled value, its position and
 * its colour. The analysis tasks update it under its own lock.
 */
public final class AnalysisResult {
    public final int type;
    public final AtomicInteger maxValue = new AtomicInteger();
    public Point location;
    public int pixel;

    public AnalysisResult(int type) {
        this.type = type;
    }
}
