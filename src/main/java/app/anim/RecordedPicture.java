package app.anim;

import android.graphics.Picture;

/**
 * A character's recorded outline, with the transition fraction and text colour it was recorded
 * at, so it is recorded again only when one of them changes.
 */
public final class RecordedPicture extends Picture {
    public final float fraction;
    public final int color;

    public RecordedPicture(float fraction, int color) {
        this.fraction = fraction;
        this.color = color;
    }
}
