/*
 * Turns two touch-downs close in time and space into a click on the view: a down within 500 ms and
 * under 100 px of the previous one calls performClick and invalidate. lastTapTime of -1 means no
 * first tap is waiting, and lastPoint holds where that tap landed. Events from an input device
 * with one specific name are passed on unhandled; every other event is consumed.
 */
package app.touch;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

public final class DoubleTapTouchListener implements View.OnTouchListener {

    public Point lastPoint;
    public long lastTapTime = -1;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        String tag = "AODDoubleTouchListener";
        if (motionEvent.getDevice() != null && "sec_e-pen".equals(motionEvent.getDevice().getName())) {
            ClockLog.log(tag, "onTouch: skipped by spen : " + motionEvent, LogLevel.IMPORTANT);
            return false;
        }

        String sb;
        long currentTimeMillis;
        // Only downs count as taps; every other action is still consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            sb = "Touched : x : " + x + " , y : " + y;
            ClockLog.log(tag, sb, LogLevel.IMPORTANT);
            if (lastTapTime == -1) {
                lastTapTime = System.currentTimeMillis();
                lastPoint = new Point(x, y);
            } else {
                currentTimeMillis = System.currentTimeMillis();
                Point point = new Point(x, y);
                long elapsedTime = currentTimeMillis - lastTapTime;
                String str = "onTouch: perform click: ";
                // A slow second tap becomes the new first tap instead of being discarded.
                if (elapsedTime > 500) {
                    sb = "onTouch: interval over: " + elapsedTime;
                    lastTapTime = currentTimeMillis;
                    lastPoint = point;
                } else {
                    // Any quick second tap ends the pair, near or not, so the next down starts
                    // over.
                    lastTapTime = -1;
                    Point point2 = lastPoint;
                    sb = "onTouch: distance over: ";
                    // Distance is truncated to int: taps at (0,0) and (60,80) are exactly 100
                    // apart and do not click, while 99.9 truncates to 99 and does.
                    if (((int) Math.sqrt(Math.pow((double) (point2.x - point.x), 2.0d) + Math.pow((double) (point2.y - point.y), 2.0d))) < 100) {
                        sb = str;
                        view.performClick();
                        view.invalidate();
                    }
                }
                ClockLog.log(tag, sb, LogLevel.IMPORTANT);
            }
        }
        return true;
    }
}
