/*
 * Shifts a view's content through a 3×3 grid of padding positions, choosing one from the
 * wall-clock minute on each updatePosition call. The constructor turns a fixed offset table plus
 * params.offset into nine points and sets the allowed range from the params width and height.
 * updatePosition picks a point, clamps it into that range shrunk by padding, then applies it as
 * relative padding to every held view. Position state is changed only while holding the
 * currentPoint lock. A nested parser also reads a printf-style format specifier out of a string.
 */
package app.mellera;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.IllegalFormatPrecisionException;
import java.util.UnknownFormatConversionException;

import app.util.ClockLog;
import app.util.LogLevel;
import watch.property.FormatSpecifier;

public final class MelleRaPositionControllerImpl
    implements MelleRaPositionController {
  /**
   * Includes params.name so log lines from several controllers can be told apart.
   */
  public String TAG;
  public final ArrayList<View> views = new ArrayList<>();
  /**
   * Index into points chosen by the last updatePosition, always 0 to 8 after that call.
   */
  public int count;
  public final Point currentPoint = new Point();
  public final Rect range = new Rect();
  /**
   * Inset subtracted from range before clamping; all zero by default, which leaves range
   * unchanged.
   */
  public final Rect padding = new Rect();

  /**
   * Nine distinct cells of a 3×3 grid: x takes 0, 6 or 12 and y takes 5, 11 or 17, each value
   * three times.
   */
  public final int[][] offsets = {
      {6, 11}, {0, 5}, {12, 11}, {0, 17}, {6, 5},
      {12, 17}, {0, 11}, {12, 5}, {6, 17}
  };

  /**
   * Filled once by the constructor with offsets shifted by params.offset, so it has one point per
   * row of offsets.
   */
  public final ArrayList<Point> points = new ArrayList<>();
  public final ViewPositionParams params;

  public MelleRaPositionControllerImpl(View view, ViewPositionParams params) {
    count = 0;
    views.add(view);
    this.params = params;
    TAG = "MelleRaPositionControllerImpl[" + params.name + "]";
    // Overwrites any offset the caller set, so every point moves up by 5; for example {0, 5}
    // becomes (0, 0) and {6, 17} becomes (6, 12).
    params.offset = new Point(0, -5);
    points.clear();
    for (int i = 0; i < offsets.length; i++) {
      int x = offsets[i][0] + params.offset.x;
      int y = offsets[i][1] + params.offset.y;
      points.add(new Point(x, y));
    }
    synchronized (currentPoint) {
      // The range starts at the origin, so after clamping both coordinates stay at or above zero
      // unless padding is negative.
      range.set(0, 0, 0 + this.params.width, 0 + this.params.height);
      ClockLog.log(TAG, "initPosition: Range = " + range + ", Params = " + this.params, LogLevel.IMPORTANT);
    }
  }

  @Override
  public void updatePosition() {
    synchronized (currentPoint) {
      Calendar now = Calendar.getInstance();
      // Calendar.HOUR is the 12-hour field (0 to 11), so minute runs from 0 to 719.
      int minute = now.get(Calendar.HOUR) * 60 + now.get(Calendar.MINUTE);
      // Consecutive minutes step through consecutive points; at 3:25, minute is 205 and 205 % 9 =
      // 7, giving {12, 5} shifted to (12, 0). Since 720 is a multiple of 9, the cycle from 11:59
      // (index 8) to 12:00 (index 0) stays in step.
      count = minute % 9;

      // determine position by count
      Point nextPoint = points.get(count);
      ClockLog.log(TAG, "updateCurrentPosition: current time = " + minute + " count  = "
          + count + " CurPoint = " + currentPoint + " -> " + nextPoint, LogLevel.IMPORTANT);
      currentPoint.x = nextPoint.x;
      currentPoint.y = nextPoint.y;
      // Passes a copy of padding so the clamp cannot alter the shared field.
      checkPointInBound(currentPoint, range, padding != null ? new Rect(padding) : new Rect());
    }

    synchronized (currentPoint) {
      int left = 0;
      int right = 0;
      int top = 0;
      int bottom = 0;
      // A negative coordinate becomes padding on the opposite side, so the content moves the other
      // way; a point of (12, 0) yields left 12 and no other padding.
      if (currentPoint.x < 0) {
        left = 0;
        right = Math.abs(currentPoint.x);
      } else {
        left = currentPoint.x;
      }
      if (currentPoint.y < 0) {
        top = 0;
        bottom = Math.abs(currentPoint.y);
      } else {
        top = currentPoint.y;
      }
      for (View view : views) {
        if (view != null) {
          // Relative padding means left acts as start and right as end, so in right-to-left
          // layouts the shift is mirrored.
          view.setPaddingRelative(left, top, right, bottom);
        }
      }
      ClockLog.logDebug(TAG, "setViewPosition CurPoint = " + currentPoint + " " +
              "left = " + left + ", right = " + right + ", top = " + top + ", bottom = " + bottom);
    }
    ClockLog.log(TAG, "updatePosition: CurPoint = " + currentPoint + ", Range = " + range +
        ", count = " + count + ", Params = " + params, LogLevel.IMPORTANT);
  }

  @Override
  public void setView(View view) {
    // A null view is ignored and the current list kept; otherwise the list is reduced to just the
    // new view.
    if (views != null && view != null) {
      views.clear();
      views.add(view);
    }
  }

  /**
   * Parses one format specifier starting at index count in tag, in the order
   * [index$][flags][width][.precision][t|T]conversion, and leaves count just past the conversion
   * character.
   */
  public static final class FormatString {
    public String tag;
    public int count;
    public final FormatSpecifier specifier;

    public FormatString(String tag, int count) {
      this.tag = tag;
      this.count = count;
      String index = null;
      String width = null;
      String precision = null;
      String dateTime = null;
      // A leading run of digits is an argument index if '$' follows it, a flag if it starts with
      // 0, and a width otherwise; "1$s" gives index 1, and "10.2f" gives width 10 and precision 2.
      if (hasDigitNext()) {
        String number = readNumber();
        if (peekChar() == '$') {
          index = number;
          nextChar();
        } else if (number.charAt(0) == '0') {
          // a leading zero is a flag: step back so it is read as one
          this.count -= number.length();
        } else {
          width = number;
        }
      }
      String flags = "";
      // Flags are read only when no width was taken above; for "05d" the rewound '0' is read here
      // as a flag, and width then becomes 5.
      while (width == null && ",-(+# 0<".indexOf(peekChar()) >= 0) {
        flags = new StringBuilder().append(flags).append(nextChar()).toString();
      }
      if (width == null && hasDigitNext()) {
        width = readNumber();
      }
      // A dot must be followed by a digit; ".x" throws IllegalFormatPrecisionException.
      if (peekChar() == '.') {
        nextChar();
        if (!hasDigitNext()) {
          throw new IllegalFormatPrecisionException(peekChar());
        }
        precision = readNumber();
      }
      // A t or T prefix marks a date/time conversion, and the character after it is then taken as
      // the conversion.
      if (peekChar() == 't' || peekChar() == 'T') {
        dateTime = String.valueOf(nextChar());
      }
      String conversion = String.valueOf(nextChar());
      specifier = new FormatSpecifier(index, flags, width, precision, dateTime, conversion);
    }

    private boolean atEnd() {
      // Both readers throw UnknownFormatConversionException once count reaches the end, so a
      // specifier cut short fails instead of returning partial fields.
      return(this.count == tag.length());
    }

    public final char nextChar() {
      if (atEnd()) {
        throw new UnknownFormatConversionException("End of String");
      }
      return tag.charAt(count++);
    }

    public final char peekChar() {
      if (atEnd()) {
        throw new UnknownFormatConversionException("End of String");
      }
      return tag.charAt(count);
    }

    public final boolean hasDigitNext() {
      return !atEnd() && (Character.isDigit(peekChar()));
    }

    /**
     * Returns the maximal run of digits from count, or an empty string if none; callers check
     * hasDigitNext first.
     */
    public final String readNumber() {
      int startPos = count;
      while (hasDigitNext()) {
        nextChar();
      }
      return tag.substring(startPos, count);
    }
  }

  /**
   * Clamps point in place to the padded range one axis at a time, leaving it untouched when it
   * already lies inside.
   */
  public final void checkPointInBound(Point point, Rect range, Rect padding) {
    Rect paddedRange = new Rect(range);
    // An all-zero padding skips the shrink; otherwise each side of the range moves inward by its
    // padding value.
    if (!(padding.left == 0 && padding.top == 0 && padding.right == 0 && padding.bottom == 0)) {
      paddedRange.left += padding.left;
      paddedRange.right -= padding.right;
      paddedRange.top += padding.top;
      paddedRange.bottom -= padding.bottom;
    }
    // Rect.contains treats the right and bottom edges as outside and returns false for an empty
    // range, in which case the clamps below run.
    if (paddedRange.contains(point.x, point.y) == false) {
      Point orig = new Point(point);
      if (point.x < paddedRange.left) {
        point.x = paddedRange.left;
      }
      if (point.x > paddedRange.right) {
        point.x = paddedRange.right;
      }
      if (point.y < paddedRange.top) {
        point.y = paddedRange.top;
      }
      if (point.y > paddedRange.bottom) {
        point.y = paddedRange.bottom;
      }
      if (orig.equals(point) == false) {
        ClockLog.logDebug(TAG, "checkPointInBound: point shifted:"
            + " from=" + orig + " to=" + currentPoint
            + " padding=" + padding + " paddedRange=" + paddedRange);
      }
    }
  }
}
