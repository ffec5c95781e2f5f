/*
 * A transparent surface view placed above the window that passes drawing, taps and ambient changes
 * to a WatchFaceView renderer. It also reports ambient changes to an AmbientHandler. While no
 * renderer is set, it clears to transparent and ignores touches. When turned on, a
 * frames-per-second readout is painted before the face on each draw. destroy releases and nulls
 * both collaborators, so later draws and touches fall back to that empty behaviour.
 */
package com.samsung.android.uniform.widget.clock.honeyface.dwf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.samsung.android.clockpack.plugins.Category;

import java.util.Locale;

import render.FpsCounter;
import render.AmbientHandler;

import app.watchface.WatchFaceView;

public class WatchFaceSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public WatchFaceView renderer;
    public AmbientHandler ambientController;
    public boolean ambient = false;
    public boolean showFps = false;
    /**
     * setShowFps creates this counter before it turns showFps on, and onDraw relies on that
     * because it reads the counter without a null check.
     */
    public FpsCounter fpsCounter = null;
    public Category category = Category.LOCK_SCREEN;
    /**
     * Starts true, so taps are ignored until setSuspend(false) is called.
     */
    public boolean suspend = true;

    public WatchFaceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        // A transparent pixel format, together with the z-order on top, lets content behind the
        // view show through the parts of the face that are not painted.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // SurfaceView skips onDraw by default, and this call turns that back on.
        setWillNotDraw(false);
        setZOrderOnTop(true);
    }

    public final void destroy() {
        Log.i("DWF:WatchFaceSurfaceView", "destroy");
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        if (ambientController != null) {
            ambientController.release();
            ambientController = null;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("DWF:WatchFaceSurfaceView", "surfaceCreated");
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("DWF:WatchFaceSurfaceView",
                String.format("surfaceChanged: %d/%d", width, height));
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("DWF:WatchFaceSurfaceView", "surfaceDestroyed");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.renderer != null) {
            if (showFps) {
                FpsCounter counter = this.fpsCounter;
                // The paint is built lazily on the first frame drawn with the readout on, then
                // reused.
                if (counter.paint == null) {
                    counter.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    counter.paint.setColor(Color.RED);
                    counter.paint.setTextAlign(Paint.Align.LEFT);
                    counter.paint.setTextSize(40.0f);
                }
                long now = System.currentTimeMillis();
                long frames = ++counter.frameCount;
                long lastTime = counter.lastTime;
                // refresh the shown frame rate at most once per second
                if (now > 1000L + lastTime) {
                    // For example, 61 frames counted over 1016 ms gives 61 × 1000 / 1016, shown as
                    // "60.04". The frame count then restarts from zero for the next window.
                    counter.text = String.format(Locale.US, "%.2f", frames * 1000.0f / (now - lastTime));
                    counter.lastTime = now;
                    counter.frameCount = 0L;
                    Log.i("DWF:FpsRenderer", "FrameRate : " + counter.text);
                }
                canvas.save();
                // An identity matrix keeps the readout unaffected by any transform on the canvas,
                // and it is drawn 20 px above the bottom edge. save and restore put the previous
                // matrix back before the renderer draws.
                canvas.setMatrix(new Matrix());
                canvas.drawText(counter.text, 0.0f, canvas.getHeight() - 20, counter.paint);
                canvas.restore();
            }
            renderer.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.renderer != null && !suspend) {
            if (Category.SUB_LAUNCHER == category || Category.SUB_UI == category) {
                // Returning true takes the whole gesture, so the later move and up events also
                // reach the renderer.
                renderer.handleTap(motionEvent.getAction(), motionEvent.getX(), motionEvent.getY());
                return true;
            }
        }
        return false;
    }

    public void setAmbient(final boolean ambient) {
        Log.i("DWF:WatchFaceSurfaceView", "setAmbient : " + ambient);
        this.ambient = ambient;
        if (renderer != null) {
            // The flag is stored even without a renderer. The renderer is only told about changes
            // that happen while it exists.
            renderer.setAmbient(ambient);
        }

        if (ambientController != null) {
            ambientController.onAmbientChanged(this.ambient);
        }
    }

    public void setShowFps(boolean showFps) {
        if (showFps && fpsCounter == null) {
            // The counter is kept when the readout is turned off, so turning it back on reuses the
            // same paint and timing state.
            fpsCounter = new FpsCounter();
        }
        this.showFps = showFps;
    }

    public void setDummyEnabled(boolean dummyEnabled) {
        if (renderer != null) {
            renderer.setDummyEnabled(dummyEnabled);
        }
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    /** Handed to the renderer's load as its viewer flag. */
    public boolean renderSurface;
}
