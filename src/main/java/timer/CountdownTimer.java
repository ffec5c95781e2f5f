package timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.ClockLog;
import app.util.LogLevel;

/**
 * Counts the given number of seconds on the main looper and then calls the handler. A one-shot
 * timer stops there; otherwise it counts again until cancelled. Callers set started themselves
 * after startTimer, and the timer clears it when it stops.
 */
public final class CountdownTimer {
    public final Context context;
    public final String tag;
    public final int seconds;
    public final IntervalHandler handler;
    public final boolean oneShot;
    public boolean started;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable = this::onCountdownFinished;

    public CountdownTimer(Context context, String tag, int seconds, IntervalHandler handler, boolean oneShot) {
        this.context = context;
        this.tag = tag;
        this.seconds = seconds;
        this.handler = handler;
        this.oneShot = oneShot;
    }

    public String getTag() {
        return tag;
    }

    public void startTimer() {
        ClockLog.logInfoAt(tag, "start: " + seconds + "s", LogLevel.IMPORTANT);
        mainHandler.removeCallbacks(finishRunnable);
        mainHandler.postDelayed(finishRunnable, seconds * 1000L);
        started = true;
    }

    public void cancel() {
        mainHandler.removeCallbacks(finishRunnable);
        started = false;
    }

    private void onCountdownFinished() {
        if (oneShot) {
            started = false;
        } else {
            mainHandler.postDelayed(finishRunnable, seconds * 1000L);
        }
        if (handler != null) {
            handler.onFinish();
        }
    }
}
