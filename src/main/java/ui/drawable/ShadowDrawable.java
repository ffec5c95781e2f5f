/*
 * Abstract drawable base that holds a no-flags value and a cosine-45° constant.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
  public static final int FLAGS_NONE = 0;

  public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));
}
