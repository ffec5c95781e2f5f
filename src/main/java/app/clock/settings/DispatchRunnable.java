/*
 * Runs one of several unrelated deferred actions, chosen by the integer type given at construction
 * and applied to the target object. The target is cast to whatever class that type expects. Types
 * 0 to 6 cover screen-state handling, a preview wallpaper callback, taking a wake lock while the
 * screen is off, showing or hiding a cover, loading today's calendar events, encoding GIF frames,
 * and scheduling the next aligned clock tick. Any other type treats the target as a TimerTask. A
 * type and target that do not match fail with a ClassCastException inside run.
 */
package app.clock.settings;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import ambient.AmbientHandler;
import ambient.TimerTask;
import app.clock.TypedDelegate;
import com.samsung.android.app.cover.CoverEx;
import com.samsung.android.app.welvavik.pages.calendar.CalendarEventTask;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.uniform.widget.CropGifImageView;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import cover.CoverUpdateMonitor;
import crop.CropListener;
import crop.FrameData;
import util.StringUtils;
import task.ClockUpdateTask;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import wakelock.WakeLockHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DispatchRunnable implements Runnable {

    public final int type;
    /**
     * Stored untyped; each branch of run casts it to the class its type requires.
     */
    public final Object target;

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        String logTag;
        String logMessage;
        String timerLogTag;
        switch (this.type) {
            case 0:
                ((ScreenStateHandler) this.target).handleState(0);
                return;
            case 1:
                ((SubClockPreviewController) this.target).callback.onWallpaperLoaded(null);
                return;
            case 2:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) this.target;
                // The wake lock is taken only while the device is not interactive. It is created
                // once and reused, and each acquire passes the holder's timeout, so the lock
                // releases itself.
                if (!wakeLockHolder.powerManager.isInteractive()) {
                    if (wakeLockHolder.wakeLock == null) {
                        wakeLockHolder.wakeLock = wakeLockHolder.powerManager.newWakeLock(wakeLockHolder.levelAndFlags, wakeLockHolder.tag);
                    }
                    wakeLockHolder.wakeLock.acquire(wakeLockHolder.timeoutMillis.longValue());
                    return;
                }
                return;
            case 3:
                CoverEx coverEx = (CoverEx) this.target;
                // The pending-post flag is cleared on entry, whichever branch follows.
                coverEx.mIsPostCoverAppRunnable = false;
                boolean covered = coverEx.mIsCoverAppCovered;
                ClockLog.logWithLevel("CoverEx", StringUtils.concat("onCoverAppCoveredInternal() ", covered), LogLevel.IMPORTANT);
                // Hides when the cover app is covered or when isCoverShowable(false) is false;
                // shows only when uncovered and showable.
                if (covered || !coverEx.isCoverShowable(false)) {
                    ClockLog.logWithLevel("CoverEx", "onCoverAppCoveredInternal() hide", LogLevel.IMPORTANT);
                    coverEx.hide();
                } else {
                    ClockLog.logWithLevel("CoverEx", "onCoverAppCoveredInternal() show", LogLevel.IMPORTANT);
                    coverEx.show();
                }
                CoverUpdateMonitor coverUpdateMonitor = coverEx.mUpdateMonitor;
                ClockLog.logWithLevel("CoverUpdateMonitor", "onCoverAppCovered() covered = " + covered, LogLevel.IMPORTANT);
                Handler handler = coverUpdateMonitor.handler;
                // Message 361 carries the covered state in arg1, 1 for covered and 0 otherwise, to
                // the monitor's handler.
                Message message = handler.obtainMessage(361);
                message.arg1 = covered ? 1 : 0;
                handler.sendMessage(message);
                return;
            case 4:
                WelvaVikCalendarManager welvaVikCalendarManager = (WelvaVikCalendarManager) this.target;
                // Reloads today's events with the manager's stored callback.
                welvaVikCalendarManager.loadTodayEvents(welvaVikCalendarManager.loadCallback);
                return;
            case 5:
                CropGifImageView cropGifImageView = (CropGifImageView) this.target;
                CropListener cropListener;
                // Without an encoder, a listener that is present gets -1 after this block; with no
                // listener, nothing is reported.
                if (cropGifImageView.gifEncoder == null) {
                    ClockLog.logWithLevel("CropGifImageView", "QuramAGIFEncoder in RunnableEncoder", LogLevel.IMPORTANT);
                    cropListener = cropGifImageView.listener;
                    if (cropListener == null) {
                        return;
                    }
                } else {
                    ArrayList frames = cropGifImageView.frames;
                    int count = frames.size();
                    Iterator it = frames.iterator();
                    int frameIndex = 0;
                    // Frames are encoded in list order; once the iterator is exhausted, the branch
                    // below finishes the encoder and reports the result.
                    while (true) {
                        if (!it.hasNext()) {
                            // Closing the encoder runs on a separate thread with a timeout
                            FutureTask futureTask = new FutureTask(new CalendarEventTask(1, this));
                            Object result = Boolean.FALSE;
                            Executors.newCachedThreadPool().submit(futureTask);
                            try {
                                // Waits at most 500 ms. On timeout or failure the result stays
                                // FALSE and the listener gets -1; on TRUE it gets 0.
                                result = futureTask.get(500L, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                                ClockLog.logError("ExecutorServiceManager", "executeTask : getting data failed = " + e);
                            }
                            if (((Boolean) result).booleanValue()) {
                                ClockLog.logWithLevel("CropGifImageView", "QuramAGIFEncoder finish ok", LogLevel.IMPORTANT);
                                CropListener finishListener = cropGifImageView.listener;
                                if (finishListener != null) {
                                    ((TypedDelegate) finishListener).onGifRecordingFinished(0);
                                    return;
                                }
                                return;
                            }
                            ClockLog.logErrorWithExceptionAt("CropGifImageView", "QuramAGIFEncoder finish error", null, LogLevel.IMPORTANT);
                            CropListener errorListener = cropGifImageView.listener;
                            if (errorListener != null) {
                                ((TypedDelegate) errorListener).onGifRecordingFinished(-1);
                                return;
                            }
                            return;
                        }
                        FrameData frameData = (FrameData) it.next();
                        Bitmap bitmap = frameData.bitmap;
                        // A frame shown for 2 sampling steps of 50 ms gets a delay of 100.
                        try {
                            ((CropGifImageView) this.target).gifEncoder.setDelay(frameData.frameCount * 50);
                            ((CropGifImageView) this.target).gifEncoder.setDispose(0);
                            ((CropGifImageView) this.target).gifEncoder.setPosition(0, 0);
                            // A failed addFrame is only logged; the frame still counts toward
                            // progress.
                            if (!((CropGifImageView) this.target).gifEncoder.addFrame(bitmap)) {
                                ClockLog.logError("CropGifImageView", "QuramAGIFEncoder addFrame error");
                            }
                            // Pauses between frames; an interrupt here is caught below and ends
                            // the whole case.
                            ClockPackUtils.sleepWithInterrupt();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            logTag = "CropGifImageView";
                            logMessage = "QuramAGIFEncoder exception : ";
                            // Index errors are only logged, so the loop goes on to recycle this
                            // frame and report progress.
                            ClockLog.logError(logTag, logMessage + e);
                        } catch (NullPointerException | InterruptedException e) {
                            logTag = "CropGifImageView";
                            logMessage = "QuramAGIFEncoder exception : ";
                            ClockLog.logError(logTag, logMessage + e);
                            // Ends the case without recycling this bitmap or notifying the
                            // listener.
                            return;
                        }
                        bitmap.recycle();
                        frameIndex++;
                        CropListener progressListener = cropGifImageView.listener;
                        // With 8 frames, after frame 3 this gives 300 / 8 = 37 by integer
                        // division, and the last frame gives 100; count is at least 1 whenever the
                        // loop reaches here.
                        int percent = (frameIndex * 100) / count;
                        if (progressListener != null) {
                            // Progress goes to the view held as the listener's delegate target.
                            BridaVelView.applyPercent((BridaVelView) ((TypedDelegate) progressListener).target, percent);
                        }
                        ClockLog.logWithLevel("CropGifImageView", "addFrame index = " + frameIndex, LogLevel.IMPORTANT);
                    }
                }
                ((TypedDelegate) cropListener).onGifRecordingFinished(-1);
                return;
            case 6:
                ClockUpdateTask clockUpdateTask = (ClockUpdateTask) this.target;
                // Type 6 prepares the owner, then posts the tick at the next multiple of the
                // period in uptime.
                clockUpdateTask.owner.prepare();
                long uptimeMillis = SystemClock.uptimeMillis();
                // With a period of 1000 and an uptime of 12345, this gives 1000 - 345 = 655, so
                // the tick is posted at 13000.
                long untilNextTick = clockUpdateTask.period - (uptimeMillis % clockUpdateTask.period);
                clockUpdateTask.owner.handler.postAtTime(clockUpdateTask.tick, uptimeMillis + untilNextTick);
                return;
            default:
                long currentTimeMillis = System.currentTimeMillis();
                TimerTask timerTask = (TimerTask) this.target;
                AmbientHandler ambientHandler = (AmbientHandler) timerTask.handler;
                // Uses wall-clock time. With lastTime 10000 and delay 1000, a time of 11500 (1500
                // > 1000) restarts the timer, while a time of 11000 (1000, not greater) runs the
                // callback directly.
                if (currentTimeMillis - ambientHandler.lastTime > timerTask.delay) {
                    timerLogTag = "Watch:WatchFaceTimer";
                    logMessage = "restart timer";
                    Log.i(timerLogTag, logMessage);
                    AmbientHandler ambientHandler2 = (AmbientHandler) timerTask.handler;
                    ambientHandler2.restart(timerTask.value, timerTask.delay);
                    return;
                }
                ambientHandler.callback.run();
                return;
        }
    }
}
