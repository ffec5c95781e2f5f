/*
 * Moves a view around a rectangle in small zigzag steps, at most once per time bucket, by
 * rewriting its margins. The constructor sizes the rectangle from the params and their gravity.
 * Each updatePosition call does one of three things: it places the point at random (on the first
 * call, or after params.interval moves), holds it while skipCount is positive, or takes one step.
 * In a step, horizontalMoveCount sets the horizontal length and reversals, and the vertical
 * direction flips every time. getNextDirection picks the step, checkPointInBound clamps it, and
 * setViewPositionInternal turns curPoint into margins on the target view, using curPoint as the
 * lock for the stepping and margin code.
 */
package app.mellera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.samsung.android.uniform.feature.AodDebugProperties;

public final class ZigZagPositionController implements MelleRaPositionController {
    /**
     * Static, so all instances share it. setViewPositionInternal advances it through 0..7 when the
     * edge-position debug property is on, so every controller walks one common corner sequence.
     */
    public static int cornerIndex = 0;

    /**
     * -1 means unset. Any other value replaces curPoint.x (and startY replaces y) every time the
     * view is positioned, and that value stays in curPoint as the base for the next step.
     */
    public int startX = -1;
    public int startY = -1;
    /**
     * -1 until the first getNextDirection call; after that it holds the horizontal flag only.
     */
    public int horizontalDirection = -1;
    public final String tag;
    public final ViewPositionParams params;
    public View targetView;
    public final Rect range = new Rect();
    public final Point curPoint = new Point();
    /**
     * Counts steps since the last random placement. resetCurrentPosition sets it to 1, and once it
     * equals params.interval the next due update jumps to a new random point instead of stepping.
     */
    public int moveCount = 0;
    /**
     * While it is positive, each due update only decrements it and reapplies the current position
     * without stepping.
     */
    public int skipCount = 0;
    public final Rect padding = new Rect();
    /**
     * -1 marks that no update has run yet, which makes the first due update a random placement.
     */
    public long lastUpdateTime = -1;
    public int verticalDirection = -1;
    /**
     * Position in the zigzag cycle. It selects the horizontal step length and the reversal points,
     * and it restarts at 1 whenever the point nears a side edge.
     */
    public int horizontalMoveCount = 0;
    public final int stepSize = 3;

    public ZigZagPositionController(View targetViews, ViewPositionParams params) {
        this.targetView = targetViews;
        this.params = params;
        this.skipCount = 0;

        DisplayMetrics outMetrics = new DisplayMetrics();
        final Display defaultDisplay = ((WindowManager) targetView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getRealMetrics(outMetrics);
        tag = "ZigZagViewPositionControllerImpl[" + params.name + "]";
        synchronized (curPoint) {
            float size_rate = ClockPackUtils.getScreenSizeRate(targetView.getContext());
            int width = (int) (params.width * size_rate);
            int height = (int) (params.height * size_rate);
            // Sizes are rounded up to even so that halving for centered gravity is exact. For
            // example, 101 at rate 1.0 becomes 102, and a horizontally centered range then spans
            // -51 to 51.
            if (width % 2 != 0) {
                width++;
            }
            if (height % 2 != 0) {
                height++;
            }
            int offsetY = 0;
            // Only centered gravity shifts the range to straddle zero. Other gravities keep it
            // starting at 0, so curPoint is measured from the edge the view is anchored to.
            final int gravity = params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int offsetX = gravity == Gravity.CENTER_HORIZONTAL ? -(width / 2) : 0;
            final int gravity2 = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (gravity2 == Gravity.CENTER_VERTICAL) {
                offsetY = -(height / 2);
            }
            range.set(offsetX, offsetY, offsetX + width, offsetY + height);
            ClockLog.logWithLevel(tag, "initPosition: mRange = " + range + ", mParams = " + params, LogLevel.IMPORTANT);
        }
    }

    @Override
    public final void updatePosition() {
        boolean shouldUpdate;
        boolean isSkipUpdate = false;
        long currentTimeMillis = System.currentTimeMillis();
        // Time is split into buckets of durationMs, and an update is due only when the current
        // bucket is past the bucket of the last update. For example, with durationMs 60000, a last
        // update at 119999 (bucket 1) and now at 120000 (bucket 2), the update is due. A duration
        // of 0 makes every call due.
        if (params.durationMs != 0) {
            if ((lastUpdateTime / params.durationMs) + 1 <= currentTimeMillis / params.durationMs) {
                shouldUpdate = true;
            } else {
                shouldUpdate = false;
            }
        } else {
            shouldUpdate = true;
        }
        if (shouldUpdate) {

            // The first due update only picks a random start and applies it; it neither steps nor
            // consumes a skip.
            if (lastUpdateTime == -1) {
                isSkipUpdate = true;
            }
            lastUpdateTime = currentTimeMillis;
            if (isSkipUpdate) {
                resetCurrentPosition();
                setViewPositionInternal();
                ClockLog.logWithLevel(tag, "updatePosition: mCurPoint = " + curPoint + ", mRange = " + range + ", count = " + moveCount + ", interval = " + params.interval, LogLevel.IMPORTANT);
                return;
            }
            if (skipCount > 0) {
                ClockLog.logInfo(tag, "updatePosition: ignore counting the updating position = " + skipCount);
                skipCount--;
            } else if (moveCount == params.interval) {
                resetCurrentPosition();
            } else {
                moveCount++;
                synchronized (curPoint) {
                    horizontalMoveCount++;
                    // The count is incremented before the direction is chosen, so the reversal
                    // counts 4, 6 and 9 in getNextDirection refer to the step being taken. If an
                    // edge resets the count to 1 there, this step gets length 2.
                    int direction = getNextDirection();

                    // The horizontal step varies with the move count to form the zigzag pattern
                    int horizontalDistance = stepSize;
                    // Traced from a fresh start moving right: counts 1 to 3 move +2 each, 4
                    // reverses to -3, 5 is -3, 6 reverses to +2, then +3 and +1, and 9 reverses to
                    // -3, a net of +3. From 10 on, every step is 3 in the same direction until a
                    // side edge resets the count.
                    if (horizontalMoveCount == 1 || horizontalMoveCount == 2 || horizontalMoveCount == 3 || horizontalMoveCount == 6) {
                        horizontalDistance = 2;
                    } else if (horizontalMoveCount == 4 || horizontalMoveCount == 5 || horizontalMoveCount == 7 || horizontalMoveCount == 9) {
                        horizontalDistance = 3;
                    } else if (horizontalMoveCount == 8) {
                        horizontalDistance = 1;
                    }
                    int verticalDistance = stepSize;

                    ClockLog.logWithLevel(tag, "updateCurrentPosition: horizontalDistance = " + horizontalDistance + ", verticalDistance = " + verticalDistance + ", mHorizontalMoveCount = " + horizontalMoveCount, LogLevel.IMPORTANT);

                    // The horizontal and vertical bits are tested separately, so every step moves
                    // on both axes, and the vertical distance is always stepSize.
                    if ((direction & 1) != 0) {
                        curPoint.x -= horizontalDistance;
                    } else if ((direction & 2) != 0) {
                        curPoint.x += horizontalDistance;
                    }

                    if ((direction & 4) != 0) {
                        curPoint.y -= verticalDistance;
                    } else if ((direction & 8) != 0) {
                        curPoint.y += verticalDistance;
                    }
                    // Clamping runs after both moves, so a step that overshoots the padded range
                    // lands exactly on its edge.
                    checkPointInBound(curPoint, range, this.padding != null ? new Rect(this.padding) : new Rect());

                    ClockLog.logWithLevel(tag, "updateCurrentPosition: mCurPoint = " + curPoint + ", mRange = " + range, LogLevel.IMPORTANT);
                }
            }
            // Reached after a skip, a random reset or a step, so the margins are reapplied on
            // every due update.
            setViewPositionInternal();
            ClockLog.logWithLevel(tag, "updatePosition: mCurPoint = " + curPoint + ", mRange = " + range + ", count = " + moveCount + ", interval = " + params.interval, LogLevel.IMPORTANT);
            ClockLog.logInfo(tag, "updatePosition: mParams = " + params);
            return;
        }
        ClockLog.logWithLevel(tag, "updatePosition: skipped(" + params.name + ") : time diff = " + (currentTimeMillis - lastUpdateTime), LogLevel.IMPORTANT);
    }

    @Override
    public final void setView(View view) {
        this.targetView = view;
    }

    /**
     * Clamps the point in place to a copy of range shrunk by padding; range itself is not changed.
     * Rect.contains treats right and bottom as exclusive, so a point exactly on those edges enters
     * the clamp branch but is neither moved nor logged.
     */
    public final void checkPointInBound(Point point, Rect range, Rect padding) {
        Rect rangeTmp = new Rect(range);
        if (!(padding.left == 0 && padding.top == 0 && padding.right == 0 && padding.bottom == 0)) {
            rangeTmp.left += padding.left;
            rangeTmp.right -= padding.right;
            rangeTmp.top += padding.top;
            rangeTmp.bottom -= padding.bottom;
        }
        if (!rangeTmp.contains(point.x, point.y)) {
            Point oldPoint = new Point(point);
            if (point.x < rangeTmp.left) {
                point.x = rangeTmp.left;
            }
            if (point.x > rangeTmp.right) {
                point.x = rangeTmp.right;
            }
            if (point.y < rangeTmp.top) {
                point.y = rangeTmp.top;
            }
            if (point.y > rangeTmp.bottom) {
                point.y = rangeTmp.bottom;
            }
            if (!oldPoint.equals(point)) {
                ClockLog.logInfo(tag, "checkPointInBound: point shifted: " + ("from=" + oldPoint + " to=" + curPoint + " padding=" + padding + " paddedRange=" + rangeTmp));
            }
        }
    }

    /**
     * The first call goes right and down. Later calls flip the vertical direction every time and
     * flip the horizontal one at counts 4, 6 and 9. The edge tests always look stepSize ahead and
     * override both choices: near the left edge they force right and restart the count at 1, near
     * the right edge they force left, and near the top or bottom they turn away. The right test
     * runs after the left one, so a range narrower than two steps ends up going left.
     */
    public final int getNextDirection() {
        if (this.horizontalDirection == -1) {
            this.horizontalDirection = 2;
        } else if (this.horizontalMoveCount == 4 || horizontalMoveCount == 6 || horizontalMoveCount == 9) {
            ClockLog.logWithLevel(tag, "getNextDirection REVERSE", LogLevel.IMPORTANT);
            this.horizontalDirection = (this.horizontalDirection == 2) ? 1 : 2;
        }

        if (verticalDirection == -1 || verticalDirection == 4) {
            verticalDirection = 8;
        } else {
            verticalDirection = 4;
        }

        int verticalDistance = stepSize;
        if (curPoint.x - (verticalDistance) < (range.left + padding.left)) {
            horizontalDirection = 2;
            horizontalMoveCount = 1;
        }
        if (curPoint.x + (verticalDistance) > (range.right - padding.right)) {
            horizontalDirection = 1;
            horizontalMoveCount = 1;
        }
        if (curPoint.y - (verticalDistance) < (range.top + padding.top)) {
            verticalDirection = 8;
        }
        if (curPoint.y + (verticalDistance) > (range.bottom - padding.bottom)) {
            verticalDirection = 4;
        }
        // Maps each direction value to a name for the log; any value other than 1, 2, 4 or 8
        // prints NONE.
        ClockLog.logWithLevel(tag, "getNextDirection: mHorizontalDirection = " + (horizontalDirection != 1 ? horizontalDirection != 2 ? horizontalDirection != 4 ? horizontalDirection != 8 ? "NONE" : "DOWN" : "UP" : "RIGHT" : "LEFT") + ", mVerticalDirection = " + (verticalDirection != 1 ? verticalDirection != 2 ? verticalDirection != 4 ? verticalDirection != 8 ? "NONE" : "DOWN" : "UP" : "RIGHT" : "LEFT"), LogLevel.IMPORTANT);
        // Direction flags: 1 = left, 2 = right, 4 = up, 8 = down
        return horizontalDirection | verticalDirection;
    }

    /**
     * Picks x from left+1 up to left+width (which is range.right), and y the same way. For
     * example, a range from -51 to 51 yields x between -50 and 51. It also clears both directions,
     * the zigzag count and the padding, and sets moveCount to 1 so the interval starts counting
     * again.
     */
    public final void resetCurrentPosition() {
        int width = range.width();
        int height = range.height();
        curPoint.set(range.left + ((int) (Math.random() * ((double) width))) + 1, range.top + ((int) (Math.random() * ((double) height))) + 1);

        horizontalDirection = -1;
        verticalDirection = -1;
        horizontalMoveCount = 0;
        moveCount = 1;
        padding.setEmpty();
        ClockLog.logInfo(tag, "resetCurrentPosition: mCurPoint = " + curPoint + ", mRange = " + range);
    }

    public final void updateCornerPosition() {
        // Runs only with the edge-position debug property. Each corner is kept for two consecutive
        // calls, in the order top-left, top-right, bottom-left, bottom-right, and it overwrites
        // curPoint before the margins are computed.
        if (AodDebugProperties.isEdgePosition) {
            switch (cornerIndex) {
                case 0:
                case 1:
                    curPoint.x = range.left;
                    curPoint.y = range.top;
                    break;
                case 2:
                case 3:
                    curPoint.x = range.right;
                    curPoint.y = range.top;
                    break;
                case 4:
                case 5:
                    curPoint.x = range.left;
                    curPoint.y = range.bottom;
                    break;
                case 6:
                case 7:
                    curPoint.x = range.right;
                    curPoint.y = range.bottom;
                    break;
                default:
                    curPoint.x = 0;
                    curPoint.y = 0;
                    break;
            }
            ++cornerIndex;
            ZigZagPositionController.cornerIndex = cornerIndex = cornerIndex % 8;
        }
    }

    public final void setViewPositionInternal() {
        if (targetView == null) {
            ClockLog.logWarn(tag, "setViewPositionInternal: target view is null");
            return;
        }
        synchronized (curPoint) {
            updateCornerPosition();
            // The cast requires MarginLayoutParams; any other layout params type throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            if (layoutParams == null) {
                ClockLog.logWarn(tag, "setViewPositionInternal: layout params is null - " + targetView);
                return;
            }
            ClockLog.logWithLevel(tag, "mStartX = " + startX + ", mStartY = " + startY, LogLevel.IMPORTANT);

            if (startX != -1) {
                curPoint.x = startX;
            }
            if (startY != -1) {
                curPoint.y = startY;
            }
            // The point plus params.offset gives a signed distance from the anchored edge.
            int availableWidth = curPoint.x + params.offset.x;
            int availableHeight = curPoint.y + params.offset.y;
            final boolean isRtL = ClockPackUtils.isRtlLayout(targetView.getContext());
            // The sign is flipped when gravity holds all of Gravity.END's bits, or Gravity.START's
            // in a right-to-left layout, and likewise for BOTTOM. A negative value then becomes
            // the opposite margin: for example, x -20 with left gravity gives a right margin of 20
            // and a left margin of 0.
            if ((isRtL && (params.gravity & Gravity.START) == Gravity.START)
                    || ((params.gravity & Gravity.END) == Gravity.END)) {
                availableWidth = -availableWidth;
            }
            if ((params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                availableHeight = -availableHeight;
            }
            int left = 0;
            int right = 0;
            int bottom = 0;
            int top = 0;
            if (availableWidth < 0) {
                right = Math.abs(availableWidth);
            } else {
                left = availableWidth;
            }
            if (availableHeight < 0) {
                bottom = Math.abs(availableHeight);
            } else {
                top = availableHeight;
            }
            // Each axis sets one margin and zeroes the other, which clears any margin left from
            // the previous position.
            layoutParams.setMargins(left, top, right, bottom);
            ClockLog.logWithLevel(tag, "left = " + left + ", right = " + right + ", top = " + top + ", bottom = " + bottom, LogLevel.IMPORTANT);
            targetView.setLayoutParams(layoutParams);
        }
    }

}
