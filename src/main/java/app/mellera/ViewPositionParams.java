/*
 * Carries a positioned view's name, size, offset and gravity; the controller reads width and
 * height for its range and overwrites offset in its constructor.
 */
package app.mellera;

import android.graphics.Point;
import android.view.Gravity;

public final class ViewPositionParams {
  public final String name;
  public final int width;
  public final int height;
  public final int interval = 10;
  public int durationMs = 60000;
  public Point offset;
  public int gravity;

  public ViewPositionParams(final String name, final int width, final int height) {
    offset = new Point();
    // Defaults to top, horizontally centred gravity.
    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    this.name = name;
    this.width = width;
    this.height = height;
  }

  @Override
  public final String toString() {
    // durationMs is not printed, and the high and baseScreenSizeRate parts are fixed text rather
    // than field values.
    return new StringBuilder()
        .append("ViewPositionParams {")
        .append("name = ")
        .append(name)
        .append(", width = ")
        .append(width)
        .append(", height = ")
        .append(height)
        .append(", offset = ")
        .append(offset)
        .append(", interval = ")
        .append(interval)
        .append(", gravity = ")
        .append(gravity)
        .append(", high = false, baseScreenSizeRate = 0.0}")
        .toString();
  }
}
