/*
 * Computes brightness statistics over one horizontal band of a bitmap on a background thread. It
 * can first remap each pixel's channels and write the change back into the bitmap. doInBackground
 * walks the band's slice of the shared pixel buffer and stores sums, or the band's max and min
 * gray values, in its ImageChunk. onPostExecute merges those into the owning ImageAnalyzer's
 * atomic totals, removes the task from the analyzer's list under the shared lock and decrements
 * the pending count. The task that brings that count to zero reports the overall result through
 * the analyzer's callback.
 */
package aod.common;

import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;


import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.LogLevel;

public final class ImageAnalysisTask extends AsyncTask<Void, Void, Void> {

    /**
     * Multiplier applied to the channel sums; the constructor sets it to 1.0.
     */
    public final float scale;
    public final TaskType type;
    public final ImageChunk chunk;
    /**
     * Set when doInBackground starts; onPostExecute adds the time elapsed since then to the
     * analyzer's total.
     */
    public long startTime;
    public final ImageAnalyzer owner;

    public ImageAnalysisTask(ImageAnalyzer analyzer, TaskType type, ImageChunk chunk) {
        super();
        scale = 1.0f;
        owner = analyzer;
        this.type = type;
        this.chunk = chunk;
    }

    @Override
    public final Void doInBackground(final Void ... args) {
        long weightedSum = 0;
        long sumR = 0;
        long sumG = 0;
        long sumB = 0;
        float alphaNorm = 0;
        int gray = 0;
        int gR = 0;
        int gG = 0;
        int gB = 0;

        int[] pixels = chunk.pixels;

        startTime = System.currentTimeMillis();

        switch (type) {
            case TASK_TYPE_OPR:
                long elapsed = System.currentTimeMillis();
                // Indexes are absolute within the whole-bitmap buffer. A band starting at row 10
                // of a 100-pixel-wide image begins at index 1000, so the x and y derived below are
                // whole-bitmap coordinates that setPixel accepts.
                int base = chunk.startRow * chunk.width;
                int limit = base + chunk.width * chunk.height;
                for (int pixelIdx = base; pixelIdx < limit; ++pixelIdx) {
                    if (owner.cancelled) {
                        return null;
                    }
                    int posX = pixelIdx % chunk.width;
                    int posY = pixelIdx / chunk.width;
                    int pixel = pixels[pixelIdx];
                    int enhancedPixel;
                    // An enhanced pixel replaces the original both in the shared bitmap and in the
                    // statistics that follow; the int buffer itself is not updated.
                    if (chunk.enhance) {
                        enhancedPixel = enhancePixel(pixel);
                        if (enhancedPixel != pixel) {
                            chunk.bitmap.setPixel(posX, posY, enhancedPixel);
                            pixel = enhancedPixel;
                        }
                    }
                    // Opaque black adds nothing; every other pixel adds its raw channel values
                    // without alpha weighting.
                    if (pixel != Color.BLACK) {
                        alphaNorm = (float) Color.alpha(pixel) / 255.0f;
                        sumR += Color.red(pixel);
                        sumG += Color.green(pixel);
                        sumB += Color.blue(pixel);
                    }
                }
                weightedSum = (long) (((sumR + sumG + sumB) * scale));
                chunk.weightedSum = weightedSum;
                break;

            // Tracks the highest alpha-weighted maximum channel and the lowest alpha-weighted
            // minimum channel in the band. For a pixel with alpha 128 and channels 200, 100 and
            // 50, alphaNorm is about 0.502, which gives a gray value of 100 and a minimum of 25.
            case TASK_TYPE_GRAY_LEVEL:
                base = chunk.startRow * chunk.width;
                limit = base + chunk.width * chunk.height;
                for (int pixelIdx = base; pixelIdx < limit; ++pixelIdx) {
                    if (owner.cancelled) {
                        break;
                    }
                    int posX = pixelIdx % chunk.width;
                    int posY = pixelIdx / chunk.width;
                    int pixel = pixels[pixelIdx];
                    int enhancedPixel;
                    if (chunk.enhance) {
                        enhancedPixel = enhancePixel(pixel);
                        if (enhancedPixel != pixel) {
                            chunk.bitmap.setPixel(posX, posY, enhancedPixel);
                            pixel = enhancedPixel;
                        }
                    }

                    // Opaque black and white take fixed values and skip the alpha division.
                    if (pixel == Color.BLACK) {
                        alphaNorm = 1.0f;
                        gray = gR = gG = gB = 0;
                    } else if (pixel == Color.WHITE) {
                        alphaNorm = 1.0f;
                        gray = gR = gG = gB = 255;
                    } else {
                        alphaNorm = (float) Color.alpha(pixel) / 255.0f;
                        gR = Color.red(pixel);
                        gG = Color.green(pixel);
                        gB = Color.blue(pixel);
                        gray = Math.max(gR, Math.max(gG, gB));
                        // gR is reused to hold the smallest channel, which feeds the minimum check
                        // below.
                        gR = Math.min(gR, Math.min(gG, gB));
                    }

                    if (chunk.maxValue < (int) (gray * alphaNorm)) {
                        chunk.maxValue = (int) (gray * alphaNorm);
                        // When the test flag file exists, the brightest pixel found by any task is
                        // recorded in the shared result. The lock keeps the compare and the three
                        // writes together, because tasks run concurrently.
                        if (owner.hasFlagFile) {
                            synchronized (owner.result) {
                                if (owner.result.maxValue.get() < chunk.maxValue) {
                                    owner.result.maxValue.set(chunk.maxValue);
                                    owner.result.location = new Point(posX, posY);
                                    owner.result.pixel = pixel;
                                }
                            }
                        }
                    }
                    if (chunk.minValue > (int) (gR * alphaNorm)) {
                        chunk.minValue = (int) (gR * alphaNorm);
                    }

                    // Once the band spans the full 0 to 255 range, no later pixel can widen it, so
                    // the scan stops early.
                    if (chunk.maxValue == 0xFF && chunk.minValue == 0x00) {
                        break;
                    }
                }
                break;
            // Combines both modes: it sums channels as TASK_TYPE_OPR does and tracks max and min
            // as TASK_TYPE_GRAY_LEVEL does, but has no early exit.
            case TASK_TYPE_GRAY_OPR:
                base = chunk.startRow * chunk.width;
                limit = base + chunk.width * chunk.height;
                for (int pixelIdx = base; pixelIdx < limit; ++pixelIdx) {
                    if (owner.cancelled) {
                        return null;
                    }
                    int posX = pixelIdx % chunk.width;
                    int posY = pixelIdx / chunk.width;
                    int pixel = pixels[pixelIdx];
                    int enhancedPixel;
                    if (chunk.enhance) {
                        enhancedPixel = enhancePixel(pixel);
                        if (enhancedPixel != pixel) {
                            chunk.bitmap.setPixel(posX, posY, enhancedPixel);
                            pixel = enhancedPixel;
                        }
                    }

                    if (pixel == Color.BLACK) {
                        alphaNorm = 1.0f;
                        gray = gR = gG = gB = 0;
                    } else if (pixel == Color.WHITE) {
                        alphaNorm = 1.0f;
                        sumR += 255;
                        sumG += 255;
                        sumB += 255;
                        gray = gR = gG = gB = 255;
                    } else {
                        alphaNorm = (float) Color.alpha(pixel) / 255.0f;
                        gR = Color.red(pixel);
                        sumR += gR;
                        gG = Color.green(pixel);
                        sumG += gG;
                        gB = Color.blue(pixel);
                        sumB += gB;
                        gray = Math.max(gR, Math.max(gG, gB));
                        gR = Math.min(gR, Math.min(gG, gB));
                    }

                    if (chunk.maxValue < (int) (gray * alphaNorm)) {
                        chunk.maxValue = (int) (gray * alphaNorm);
                        if (owner.hasFlagFile) {
                            synchronized (owner.result) {
                                if (owner.result.maxValue.get() < chunk.maxValue) {
                                    owner.result.maxValue.set(chunk.maxValue);
                                    owner.result.location = new Point(posX, posY);
                                    owner.result.pixel = pixel;
                                }
                            }
                        }
                    }
                    if (chunk.minValue > (int) (gR * alphaNorm)) {
                        chunk.minValue = (int) (gR * alphaNorm);
                    }
                }
                weightedSum = (long) ((sumR + sumG + sumB) * scale);
                chunk.weightedSum = weightedSum;
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Fully transparent and opaque black pixels come back unchanged. A channel whose
     * alpha-weighted value is below 235 becomes LOG_SCALE × ln(c / 117.5 + 1), so 0 stays 0 and
     * 100 becomes 59. Any other channel is multiplied by 0.4509804, so an opaque 240 becomes 108.
     * Alpha is kept. improvedPixelCount rises once per pixel where any channel took the log
     * branch.
     */
    public final int enhancePixel(int pixel) {
        int a = Color.alpha(pixel);
        if (a == 0 || Color.BLACK == pixel) {
            return pixel;
        }

        int br = 235;
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        if (a > 0 &&  (r > 0 || g > 0 || b > 0)) {
            float alpha = (float) a / 255.0f;
            boolean flag = false;

            // Dark channels are lifted on a log curve, bright ones are scaled down linearly
            if ((float) r * alpha < (float) br) {
                flag = true;
                double x = ImageAnalyzer.LOG_SCALE;
                r = (int) (x * Math.log((double) r / ((double) br * 0.5) + 1.0));
            } else {
                r = (int) ((float) r * 0.4509804f);
            }
            if ((float) g * alpha < (float) br) {
                flag = true;
                double x = ImageAnalyzer.LOG_SCALE;
                g = (int) (x * Math.log((double) g / ((double) br * 0.5) + 1.0));
            } else {
                g = (int) ((float) g * 0.4509804f);
            }
            if ((float) b * alpha < (float) br) {
                flag = true;
                double x = ImageAnalyzer.LOG_SCALE;
                b = (int) (x * Math.log((double) b / ((double) br * 0.5) + 1.0));
            } else {
                b = (int) ((float) b * 0.4509804f);
            }
            if (flag) {
                owner.improvedPixelCount.incrementAndGet();
            }
        }

        return Color.argb(a, r, g , b);
    }

    /**
     * Runs on the UI thread once per finished task, so the compare-then-set merges below happen
     * one task at a time. A cancelled task gets onCancelled instead, so it neither merges nor
     * decrements pendingTasks.
     */
    @Override
    public final void onPostExecute(final Void args) {
        switch (type) {
            case TASK_TYPE_OPR:
                owner.totalSum.addAndGet(chunk.weightedSum);
                break;
            case TASK_TYPE_GRAY_LEVEL:
                if (owner.maxValue.get() < chunk.maxValue) {
                    owner.maxValue.set(chunk.maxValue);
                }
                if (owner.minValue.get() > chunk.minValue) {
                    owner.minValue.set(chunk.minValue);
                }

                break;
            case TASK_TYPE_GRAY_OPR:
                owner.totalSum.addAndGet(chunk.weightedSum);
                if (owner.maxValue.get() < chunk.maxValue) {
                    owner.maxValue.set(chunk.maxValue);
                }
                if (owner.minValue.get() > chunk.minValue) {
                    owner.minValue.set(chunk.minValue);
                }

                break;
            default:
                break;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        owner.totalElapsed.addAndGet(elapsed);

        synchronized (ImageAnalyzer.LOCK) {
            owner.tasks.remove(this);
        }
        // pendingTasks holds the full task count before any task starts, so the task that brings
        // it to zero is the last of this run to finish.
        int pendings = owner.pendingTasks.decrementAndGet();
        ClockFaceUtils callback = owner.callback;
        int totalTasks = owner.taskCount;

        // Built before chunk.bitmap is cleared below, because it reads the bitmap's size.
        String logs = "All Tasks done. " + type.toString() + " total " + totalTasks + " tasks took " + (System.currentTimeMillis() - owner.startTime) + " ms" + " avg : " + ((float)  owner.totalElapsed.get() / owner.taskCount) +
                " null bitmapSize: " + chunk.bitmap.getWidth() + "x" + chunk.bitmap.getHeight() + " improved PixelCount " + owner.improvedPixelCount.get() + " ";

        if (pendings == 0) {
            if (owner.callback != null) {
                switch (type) {
                    case TASK_TYPE_OPR:
                        owner.totalSum.get();
                        new Long(3 * 255).doubleValue();
                        // The brightness result for this task type is never delivered; this path always fails
                        throw new NullPointerException();
                    case TASK_TYPE_GRAY_LEVEL:
                        logs = new StringBuilder(logs).append("maxMin : ").append(owner.maxValue.get()).append("/").append(owner.minValue.get()).toString();
                        ClockLog.logWithLevel("ImageTask", logs, LogLevel.IMPORTANT);
                        // Delivers the bitmap, now holding any enhanced pixels, together with the
                        // merged maximum and minimum for the whole image.
                        callback.drawBitmap(chunk.bitmap, owner.maxValue.get(), owner.minValue.get());
                        if (owner.hasFlagFile) {
                            // Clears the brightest-pixel record once the final result has been
                            // delivered.
                            owner.result = null;
                        }
                        break;
                    case TASK_TYPE_GRAY_OPR:
                        owner.totalSum.get();
                        new Long(3 * 255).doubleValue();
                        // The brightness result for this task type is never delivered; this path always fails
                        throw new NullPointerException();
                    default:
                        break;
                }
            }
        }
        // Drops this chunk's reference to the shared bitmap.
        chunk.bitmap = null;
        super.onPostExecute(null);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
