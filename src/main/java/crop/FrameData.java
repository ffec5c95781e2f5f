package crop;

import android.graphics.Bitmap;

/** One recorded GIF frame and how many 50 ms sampling steps it stays on screen. */
public final class FrameData {
    public Bitmap bitmap;
    public int frameCount;
}
