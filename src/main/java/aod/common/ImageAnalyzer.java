/*
 * Splits a bitmap into horizontal bands and analyzes them in parallel, with one ImageAnalysisTask
 * per band on the AsyncTask thread pool. The public atomic fields are the totals that the tasks
 * merge into. tasks, pendingTasks and callback let the last task to finish hand back the combined
 * result. Each startAnalysis call cancels tasks still listed from an earlier call, resets every
 * total and then launches new tasks.
 */
package aod.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.analysis.AnalysisResult;
import app.clock.settings.AodImageLoadCallback;
import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.LogLevel;

public final class ImageAnalyzer {

    /**
     * One more than twice the processor count; it caps the number of bands per bitmap.
     */
    public static final int THREAD_COUNT = (Runtime.getRuntime().availableProcessors() * 2 + 1);
    /**
     * With this factor, enhancePixel maps a channel of 235 to 105.98, truncated to 105, because
     * ln(235 / 117.5 + 1) equals ln 3.
     */
    public static final double LOG_SCALE = 105.98039215686273 / Math.log(3.0);
    /**
     * Guards the tasks list, which startAnalysis fills and each task's onPostExecute shrinks.
     */
    public static final Object LOCK = new Object();
    public final ArrayList tasks = new ArrayList();
    public int taskCount = 0;
    public final AtomicLong improvedPixelCount = new AtomicLong();
    public boolean cancelled;
    public final ClockFaceUtils callback;
    public long startTime;
    public AnalysisResult result;
    public final AtomicLong totalSum = new AtomicLong();
    public final AtomicInteger maxValue = new AtomicInteger();
    public final AtomicInteger minValue = new AtomicInteger();
    public final AtomicInteger pendingTasks = new AtomicInteger();
    public final AtomicLong totalElapsed = new AtomicLong();
    public final boolean hasFlagFile;
    public boolean forceEnhance;

    public ImageAnalyzer(AodImageLoadCallback callback) {
        // When this file exists, brightest-pixel tracking in the shared AnalysisResult is turned
        // on.
        hasFlagFile = (new File(AodCommonSettingsUtils.goToAodTestFilePath).exists());
        forceEnhance = false;
        this.callback = callback;
    }

    /**
     * Behaves like the one-argument constructor but enhances every pixel before analysis.
     */
    public ImageAnalyzer(AodImageLoadCallback callback, int foo) {
        hasFlagFile = (new File(AodCommonSettingsUtils.goToAodTestFilePath).exists());
        forceEnhance = false;
        forceEnhance = true;
        this.callback = callback;
    }

    public final void startAnalysis(Bitmap bitmap) {
        TaskType taskType = TaskType.TASK_TYPE_GRAY_LEVEL;
        if (taskType == null) {
            ClockLog.logError("ImageTask", "null param ");
        } else {
            startTime = System.currentTimeMillis();
            ClockLog.logWithLevel("ImageTask", "startOPR : " + bitmap.getWidth() + " x " + bitmap.getHeight(), LogLevel.IMPORTANT);
            synchronized (ImageAnalyzer.LOCK) {
                if (!tasks.isEmpty()) {
                    cancelled = true;
                    for (Object queuedTask : tasks) {
                        ImageAnalysisTask task = (ImageAnalysisTask) queuedTask;
                        task.cancel(true);
                    }
                    tasks.clear();
                }
            }
            cancelled = false;

            totalSum.set(0);
            maxValue.set(0);
            // minValue starts at 255 and maxValue at 0, so the first merged chunk replaces both.
            minValue.set(255);
            pendingTasks.set(0);
            totalElapsed.set(0);
            improvedPixelCount.set(0);
            result = new AnalysisResult(2);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int chunkHeight = bitmapHeight;
            // Band height is rounded up so at most THREAD_COUNT bands cover the image. With 17
            // threads, a 1000-row bitmap gets 59-row bands: sixteen full bands and a final band of
            // 56 rows.
            if (bitmapHeight > THREAD_COUNT) {
                chunkHeight = bitmapHeight / THREAD_COUNT;
                if (bitmapHeight % THREAD_COUNT != 0)
                    ++chunkHeight;
            }

            taskCount = 0;
            int startRow = 0;
            int[] pixelBuffer = new int[bitmap.getByteCount()];
            // All bands share this one buffer, and each reads only its own rows.
            bitmap.getPixels(pixelBuffer, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            synchronized (ImageAnalyzer.LOCK) {
                while (startRow < bitmapHeight) {
                    int rows = startRow + chunkHeight <= bitmapHeight ? chunkHeight : bitmapHeight - startRow;
                    ImageChunk chunk = new ImageChunk(bitmap, bitmapWidth, rows, startRow);
                    chunk.enhance = forceEnhance;
                    chunk.pixels = pixelBuffer;
                    ImageAnalysisTask task = new ImageAnalysisTask(this, taskType, chunk);
                    tasks.add(task);
                    startRow += rows;
                    ++taskCount;
                }
                // Set to the full count before any task executes, so an early finisher cannot
                // reach zero while others are still being queued.
                pendingTasks.set(taskCount);
                ClockFaceUtils cbk = callback;
                for (Object queuedTask : tasks) {
                    ImageAnalysisTask task = (ImageAnalysisTask) queuedTask;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            ClockLog.logWithLevel("ImageTask", "Start took" + elapsed + "ms", LogLevel.IMPORTANT);
        }
    }
}
