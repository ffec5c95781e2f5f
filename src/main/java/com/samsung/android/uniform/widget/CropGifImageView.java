/*
 * Shows a still drawable or a decoded animated GIF inside a rounded clip and lets the user drag it
 * to choose a crop, snapping it back within limits when the finger lifts. Every GIF loader ends in
 * setInputStreamToMovie, which decodes a Movie and installs a blank ALPHA_8 drawable sized to the
 * fitted GIF; from then on the drawable's bounds carry the image's position and size. initBounds
 * derives originBounds, viewRect, displayBounds and scaleRatio from those bounds, and rebuilds
 * them only after onDrawableChanged clears them or needsRecalc is set. moveBounds, checkBounds,
 * setImageBounds and setImageBoundsToFit rewrite the drawable bounds against that geometry. onDraw
 * and the getCropped methods map the bounds back through 1/scaleRatio and the
 * viewRect-to-originBounds shift to draw or export pixels.
 */
package com.samsung.android.uniform.widget;

import util.StringUtils;

import app.clock.settings.DispatchRunnable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.Scalable;

import com.quramsoft.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.widget.clock.BridaVelView;

import crop.CropListener;
import crop.FrameData;
import crop.LayoutListener;
import crop.ScaleListener;
import crop.TouchListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import anim.BoundAnimatorListener;

import app.messages.MessageHandler;

import app.res.AttrIds;

import app.device.ClockFaceUtils;

import app.clock.TypedDelegate;

import app.common.util.CommonUtils;

import interpolation.InterpolatorImpl;

import geometry.DisplayScale;



import org.json.JSONException;
import org.json.JSONObject;

/**
 * Through Scalable, getScale and setScale expose viewScale, which onDraw multiplies into the
 * corner radius.
 */
public class CropGifImageView extends AppCompatImageView implements Scalable {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Target bounds that an under-sized image snaps back to in checkBounds; set by initBounds and
     * cleared with the rest of the geometry whenever the drawable changes.
     */
    public Rect displayBounds;
    /**
     * Fill colour that onDraw paints before the image; -1 means onDraw paints no fill.
     */
    public int backgroundColor = -1;
    public CropListener listener;
    public LayoutListener layoutListener;
    public Category category = Category.AOD;
    /**
     * Compared with 15 in isSmallerThan, checkBounds and initBounds, where it switches to the
     * either-axis size test, the fitBounds-based snap and a displayBounds anchored at 0,0.
     */
    public int clockGroup = 3;
    /**
     * Brightness multiplier on a 0 to 255 scale; applyGrayLevel divides it by 255, so 255 leaves
     * colours unchanged.
     */
    public float grayLevel = 255.0f;
    public View.OnLayoutChangeListener layoutChangeListener;
    public ScaleGestureDetector scaleDetector;
    /**
     * Together with actionUp and moveSuppressed, lets performClick swallow the click that would
     * follow a drag.
     */
    public boolean skipClick = false;
    public boolean moveSuppressed = false;
    public boolean actionUp = false;
    /**
     * Makes initBounds rebuild the geometry even though originBounds is already set;
     * setImageBoundsToFit and updateCropMatrix set it.
     */
    public boolean needsRecalc;

    /**
     * Number of single-finger ACTION_MOVE events in the current drag, reset on the first move and
     * on ACTION_UP.
     */
    public int moveCount = 0;
    /**
     * Touch position, in view pixels, where the current drag started; it is null between drags,
     * which is how onTouchEvent recognises the first move.
     */
    public DisplayScale touchPoint;
    /**
     * Drawable bounds captured when a drag starts; moveBounds always offsets from these, so each
     * move places the image relative to the start of the drag instead of adding up small steps.
     */
    public Rect lastDrawableBounds;
    /**
     * Drawable bounds at the moment initBounds last rebuilt the geometry; its centre anchors
     * viewRect, displayBounds and the shift used when drawing and cropping.
     */
    public Rect originBounds;

    /**
     * Ratio between drawable-bounds space and view pixels, from getScaleRatio; drawing and
     * cropping scale the canvas by its reciprocal, while touch coordinates are multiplied by it.
     */
    public float scaleRatio = 1.0f;
    /**
     * 20 dp converted to pixels in the constructor; moveBounds multiplies it by scaleRatio and
     * insets viewRect by the result to limit how far the image may leave the view.
     */
    public int paddingPx = 0;
    public int cornerRadius = 0;

    /**
     * Decoded GIF, assigned on every load attempt that reaches decoding and null when decoding
     * failed.
     */
    public Movie movie;
    /**
     * Last time in milliseconds that onDraw handed to movie.setTime.
     */
    public long currentMovieTime;
    /**
     * Set once a GIF has decoded and passed the duration check; onDraw draws the movie only while
     * it is true, and setGifUri(null) clears it.
     */
    public boolean gifLoaded = false;
    public final Paint paint = new Paint();
    /**
     * Set at the start of every load and cleared by resetPlayback.
     */
    public boolean gifPending = true;

    /**
     * Longest GIF accepted, in milliseconds; setCategory raises it to Integer.MAX_VALUE.
     */
    public int maxDuration = 18000;
    public QuramAGIFEncoder gifEncoder = null;
    /**
     * True when the loaded GIF lasts under 5000 ms.
     */
    public boolean shortGif = false;

    /**
     * Uptime of the first frame drawn since playback was reset; 0 makes onDraw take the current
     * time, so the GIF restarts from its first frame.
     */
    public long startTime;
    public int frameIndex = 0;
    /**
     * Movie sampled by getCroppedMovieFrameAtOnce, which returns 0 while this is null.
     */
    public Movie recordingMovie;
    /**
     * Output size that every recorded frame is scaled to; getCroppedMovieFrameAtOnce reads it
     * without a null check, so it must be set first.
     */
    public Size frameSize;
    public boolean recording = false;
    /**
     * When true, onDraw holds the movie at time 0; a successful load and resetPlayback both clear
     * it.
     */
    public boolean freezeFrame = false;
    /**
     * Set by setImageBoundsToFit: true when the fit grew the image to viewRect's width, false when
     * to its height; setImageBounds tops up along the same axis.
     */
    public boolean fitWidth;

    public boolean gifPlaying = false;

    /**
     * Drawable bounds produced by setImageBoundsToFit; setImageBounds and the clockGroup 15 branch
     * of checkBounds treat its size as the smallest allowed, so it must exist before they run.
     */
    public Rect fitBounds;
    public float viewScale = 1.0f;
    /**
     * The view's area in drawable-bounds space: the view size times scaleRatio, centred on
     * originBounds, sometimes extended right and down by initBounds.
     */
    public Rect viewRect;
    public BoundAnimatorListener boundAnimatorListener;
    /**
     * 300 ms animator that eases the drawable bounds back into range; its update listener is
     * created once in startBoundAnimation and reused afterwards.
     */
    public ValueAnimator boundAnimation;

    /**
     * Distinct recorded frames, each with the number of consecutive 50 ms samples it stands for;
     * getCroppedMovieFrameAtOnce appends to it.
     */
    public final ArrayList<FrameData> frames = new ArrayList<>();
    /**
     * Main-looper handler on which onDraw re-queues message 1001 after every GIF frame.
     */
    public final MessageHandler frameHandler = new MessageHandler(this, Looper.getMainLooper(), 17);
    public final DispatchRunnable frameUpdater = new DispatchRunnable(5, this);
    public Thread recordThread;

    /**
     * Reads the corner radius from the styled attributes, with a dimension resource as default,
     * and recycles the TypedArray even if reading fails. A ScaleGestureDetector whose construction
     * throws is left null, and onTouchEvent then skips pinch handling. The closing applyGrayLevel
     * installs the filter for the starting level of 255, which leaves colours unchanged.
     */
    public CropGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.cropGifImageView, 0, 0);
        try {
            this.cornerRadius = a.getDimensionPixelOffset(0,
                    this.getResources().getDimensionPixelOffset(
                            com.samsung.android.app.clockpack.R.dimen.image_editor_preview_radius));
        } finally {
            a.recycle();
        }
        // FIT_CENTER matters later: getScaledSize only fits the GIF to the view for this scale
        // type.
        this.setScaleType(ScaleType.FIT_CENTER);
        this.paddingPx = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20.0f,
                this.getResources().getDisplayMetrics());
        try {
            this.scaleDetector = new ScaleGestureDetector(this.getContext(),
                    new ScaleListener(this));
        } catch (RuntimeException e) {
            this.scaleDetector = null;
        }
        ViewConfiguration.get(this.getContext()).getScaledEdgeSlop();
        this.boundAnimation = ValueAnimator.ofFloat(1.0f);
        this.boundAnimation.setInterpolator(new InterpolatorImpl());
        this.boundAnimation.setDuration(300L);
        this.applyGrayLevel();
    }

    /**
     * Works out how many drawable-space pixels one view pixel covers. For a loaded GIF in the
     * cover or sub UI categories it is a fixed content width divided by that category's preview
     * width. Otherwise sub UI divides the shorter side of originBounds by the matching view side,
     * and every other category takes the larger overflow of width or height, both never below 1.
     * Example for the default case: originBounds 1200x800 in a 600x600 view gives max(2.0, 1.33) =
     * 2.0.
     */
    private float getScaleRatio() {
        float aspectRatio = 1.0f;

        switch (this.category)
        {
            case CAMERA_COVER:
            {
                if(gifLoaded)
                {
                    aspectRatio = ((float) ClockPackUtils.coverContentWidth / ClockPackUtils.getPreviewSize(this.getContext(), Category.CAMERA_COVER).x);
                    break;
                }
                /* fall through */
            }
            // A camera cover reaches this case only with gifLoaded false, so from there it always
            // takes the originBounds branch below.
            case SUB_UI:
            {
                if(gifLoaded)
                {
                    aspectRatio = (512.0f / ClockPackUtils.getPreviewSize(this.getContext(), Category.SUB_UI).x);
                }
                else
                {
                    if (this.originBounds.width() < this.originBounds.height()) {
                        aspectRatio = Math.max(1.0f, (float) this.originBounds.width() / this.getWidth());
                    } else {
                        aspectRatio = Math.max(1.0f, (float) this.originBounds.height() / this.getHeight());
                    }
                }
                break;
            }
            default:
            {
                if (this.originBounds.width() > this.getWidth()) {
                    aspectRatio = Math.max(aspectRatio, (float) this.originBounds.width() / this.getWidth());
                }
                if (this.originBounds.height() > this.getHeight()) {
                    aspectRatio = Math.max(aspectRatio, (float) this.originBounds.height() / this.getHeight());
                }
                break;
            }
        }
        return aspectRatio;
    }

    /**
     * Fraction of the output crop to the view: 0.65 in portrait, and 0.442 or 0.52 in landscape
     * depending on whether densityDpi is 360. getCroppedDrawable divides by it, so a 400-pixel
     * portrait view yields a bitmap 615 pixels wide.
     */
    private float getSettingScaleRatio()
    {
        if (!ClockFaceUtils.isLandscape(this.getContext())) {
            return 0.65f;
        }
        return this.getContext().getResources().getDisplayMetrics().densityDpi == 360? 0.442f: 0.52f;
    }

    /**
     * Decodes a GIF stream into movie and prepares the view to show it. A null stream, a failed
     * decode or an exception reports onAnimatedContentFailed, and a GIF longer than maxDuration
     * reports onExceededGifMaxTime; the early returns leave gifLoaded as it was. On success it
     * sets the flags, installs a blank drawable of the fitted GIF size and rebuilds the bounds.
     * The outer finally closes the stream on every path, so callers must not reuse it.
     */
    private void setInputStreamToMovie(final InputStream inputStream) {
        try {
            try {
                if (inputStream == null) {
                    ClockLog.logInfoAt("CropGifImageView", "setInputStreamToMovie InputStream is null", LogLevel.IMPORTANT);
                    if (this.listener != null) {
                        ((TypedDelegate) this.listener).onAnimatedContentFailed();
                    }
                    return;
                }
                this.movie = Movie.decodeStream(inputStream);
                if (this.movie == null) {
                    ClockLog.logInfoAt("CropGifImageView", "movie is null", LogLevel.IMPORTANT);
                    if (this.listener != null) {
                        ((TypedDelegate) this.listener).onAnimatedContentFailed();
                    }
                    return;
                }
                final int duration = this.movie.duration();
                ClockLog.logInfoAt("CropGifImageView", "setInputStreamToMovie duration = " + duration, LogLevel.IMPORTANT);
                // With the default maxDuration of 18000 ms, a 20000 ms GIF stops here.
                if (duration > this.maxDuration) {
                    if (this.listener != null) {
                        ((TypedDelegate) this.listener).onExceededGifMaxTime();
                    }
                    return;
                }
                this.shortGif = (duration < 5000);
                this.gifLoaded = true;
                this.freezeFrame = false;

                ClockLog.logInfoAt("CropGifImageView", "setInputStreamToMovie ScaleType = " + this.getScaleType(), LogLevel.IMPORTANT);
                // The drawable holds a blank bitmap; its size gives layout and the crop logic a
                // rectangle matching the fitted GIF, which onDraw fills with movie frames.
                // Example: a 480x320 GIF in a 600x600 view scales by min(1.25, 1.875) = 1.25 to a
                // 600x400 bitmap.
                Size scaledSize = this.getScaledSize(new Size(this.movie.width(), this.movie.height()), getScaleType());
                Bitmap bitmap = Bitmap.createBitmap(scaledSize.getWidth(), scaledSize.getHeight(),Bitmap.Config.ALPHA_8);
                // setImageDrawable runs onDrawableChanged, which clears the geometry, so
                // checkBounds next rebuilds it through initBounds for the new drawable.
                this.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                this.checkBounds(false);

                // A zero or negative duration is still loaded but reported. The listener is cast
                // to TypedDelegate and its target to BridaVelView; a cast failure lands in
                // the catch below and is reported as a failed load.
                if (duration <= 0 && this.listener != null) {
                    final Object clockView = ((TypedDelegate) this.listener).target;
                    if (((BridaVelView) clockView).bridaVelViewListener != null) {
                        ((BridaVelView) clockView).bridaVelViewListener.invalidGifDuration();
                    }
                }
            } catch (Exception e) {
                ClockLog.logInfoAt("CropGifImageView", "setInputStreamToMovie exception : " + e, LogLevel.IMPORTANT);
                if (this.listener != null) {
                    ((TypedDelegate) this.listener).onAnimatedContentFailed();
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

        /**
         * Builds a 4x5 colour matrix that multiplies red, green and blue by grayLevel / 255 and
         * keeps alpha, with zero offsets because luminance is 0. Example: a level of 127.5 halves
         * every colour channel. The filter goes on the paint, which onDraw uses for movie frames,
         * and on the ImageView itself for the drawable.
         */
        public final void applyGrayLevel() {
            final float ratio = this.grayLevel / 255.0f;
            final float colorScale = 1.0f;
            final float luminance = 0.0f;
            float[] array = new float[20];
            array[0] = ratio * colorScale;
            array[1] = 0;
            array[2] = 0;
            array[3] = 0;
            array[4] = ratio * luminance;
            array[5] = 0;
            array[6] = ratio * colorScale;
            array[7] = 0;
            array[8] = 0;
            array[9] = ratio * luminance;
            array[10] = 0;
            array[11] = 0;
            array[12] = ratio * colorScale;
            array[13] = 0;
            array[14] = ratio * luminance;
            array[15] = 0;
            array[16] = 0;
            array[17] = 0;
            array[18] = 1.0f;
            array[19] = 0;
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(array);
            // The paint is not yet created when the super constructor sets a drawable.
            if (this.paint != null) {
                this.paint.setColorFilter(filter);
            }
            this.setColorFilter(filter);
        }

        /**
         * Returns where the drawable's current bounds should go without moving them, and animates
         * them there when bFireEvent is true. Bounds smaller than displayBounds snap to
         * displayBounds, or in clockGroup 15 grow back to the fitBounds size. Otherwise each axis
         * is handled on its own: an image no larger than viewRect is centred on originBounds, a
         * larger one is shifted so no gap opens between its edge and viewRect's. Returns null only
         * when there is no drawable.
         */
        public final Rect checkBounds(final boolean bFireEvent) {
            final Drawable drawable = this.getDrawable();
            if (drawable == null) {
                return null;
            }
            // copyBounds returns a copy, so offsetting curBounds below does not move the drawable
            // itself.
            final Rect curBounds = drawable.copyBounds();
            this.initBounds();
            Rect retBounds = null;
            // Cover and sub UI categories only snap back here when initBounds found their viewRect
            // starting left of 0.
            if (this.isSmallerThan(curBounds, this.displayBounds) && (!this.isCoverOrSubUi() || this.viewRect.left < 0)) {
                ClockLog.logInfoAt("CropGifImageView", "checkBounds : underScaled", LogLevel.IMPORTANT);
                if (this.clockGroup == 15 && this.fitBounds != null) {
                    int left = curBounds.left;
                    int top = curBounds.top;
                    // An axis narrower than viewRect restarts at the fitBounds origin; a wider one
                    // is pulled so its edge meets viewRect's.
                    final boolean widthFit = curBounds.width() < this.viewRect.width();
                    final boolean heightFit = curBounds.height() < this.viewRect.height();
                    if (widthFit) {
                        left = this.fitBounds.left;
                    }
                    else if (this.viewRect.left < curBounds.left) {
                        left = this.viewRect.left;
                    }
                    else if (this.viewRect.right > curBounds.right) {
                        left = this.viewRect.right - curBounds.width();
                    }
                    if (heightFit) {
                        top = this.fitBounds.top;
                    }
                    else if (this.viewRect.top < curBounds.top) {
                        top = this.viewRect.top;
                    }
                    else if (this.viewRect.bottom > curBounds.bottom) {
                        top = this.viewRect.bottom - curBounds.height();
                    }
                    if (widthFit || heightFit) {
                        // The result takes the fitBounds size at the computed origin, so an image
                        // shrunk along either axis comes back to the fitted size.
                        retBounds = new Rect(left, top, this.fitBounds.width() + left, this.fitBounds.height() + top);
                        if (bFireEvent) {
                            this.startBoundAnimation(retBounds);
                        }
                        return retBounds;
                    }
                    curBounds.offsetTo(left, top);
                    if (bFireEvent) {
                        this.startBoundAnimation(curBounds);
                    }
                    return curBounds;
                }
                else {
                    if (bFireEvent) {
                        this.startBoundAnimation(this.displayBounds);
                    }
                    return this.displayBounds;
                }
            }
            else {
                int left = curBounds.left;
                int top = curBounds.top;
                final boolean bWiderThanView = curBounds.width() > this.viewRect.width();
                final boolean bHeigherThanView = curBounds.height() > this.viewRect.height();
                if (!bWiderThanView) {
                    // Centres on originBounds: an origin spanning 0 to 600 with a 400-wide image
                    // gives left 100.
                    left = this.originBounds.left + (this.originBounds.width() - curBounds.width()) / 2;
                }
                else if (this.viewRect.left < curBounds.left) {
                    // Example: viewRect 0 to 1000 with the image at 100 to 1300 gives left 0; an
                    // image at -400 to 800 fails the first test and gets left 1000 - 1200 = -200.
                    left = this.viewRect.left;
                }
                else if (this.viewRect.right > curBounds.right) {
                    left = this.viewRect.right - curBounds.width();
                }
                if (!bHeigherThanView) {
                    top = this.originBounds.top + (this.originBounds.height() - curBounds.height()) / 2;
                }
                else if (this.viewRect.top < curBounds.top) {
                    top = this.viewRect.top;
                }
                else if (this.viewRect.bottom > curBounds.bottom) {
                    top = this.viewRect.bottom - curBounds.height();
                }
                ClockLog.logInfoAt("CropGifImageView", "checkBounds  " + curBounds + " adjust to " + left + "," + top, LogLevel.IMPORTANT);
                curBounds.offsetTo(left, top);
                if (bFireEvent) {
                    this.startBoundAnimation(curBounds);
                }
                return curBounds;
            }
        }

        /**
         * For FIT_CENTER scales originSize by the smaller of the view-to-image width and height
         * ratios, so the result fits inside the view with its aspect kept; other scale types
         * return originSize. A view not yet measured gives a ratio of 0 and also returns
         * originSize. The scaled values are truncated to whole pixels.
         */
        public final Size getScaledSize(final Size originSize, final ScaleType scaleType) {
            Size returnSize = originSize;
            if (ScaleType.FIT_CENTER == scaleType) {
                float wScale = (float) this.getWidth() / originSize.getWidth();
                float hScale = (float) this.getHeight() / originSize.getHeight();
                ClockLog.logInfoAt("CropGifImageView", "getDrawableSizeByScaleType wRatio = " + wScale + " hRatio = " + hScale, LogLevel.IMPORTANT);
                final float ratio = Math.min(wScale, hScale);
                if (wScale == 0.0 || hScale == 0.0) {
                    return originSize;
                }
                wScale = originSize.getWidth() * ratio;
                hScale = originSize.getHeight() * ratio;
                returnSize = new Size((int)wScale, (int)hScale);
            }
            ClockLog.logInfoAt("CropGifImageView", "getDrawableSizeByScaleType original = " + originSize + " modified = " + returnSize, LogLevel.IMPORTANT);
            return returnSize;
        }

        /**
         * Builds the geometry the bounds logic relies on, only when originBounds is missing or
         * needsRecalc is set. It needs a drawable, and each caller checks for one first. It
         * snapshots the drawable bounds as originBounds, scales the view size by getScaleRatio
         * into viewRect around their centre, then derives displayBounds as originBounds shrunk
         * about its centre.
         */
        public final void initBounds()
        {
            if(originBounds != null && !needsRecalc)
            {
                return;
            }
            originBounds = new Rect(this.getDrawable().getBounds());
            final float scaleRatio = this.getScaleRatio();
            // Example: originBounds 0,0,1200,800 and a 600x600 view with ratio 2.0 give a
            // 1200x1200 viewRect centred on (600,400), that is (0,-200,1200,1000).
            final float scaledWidth = Math.round(this.getWidth() * scaleRatio);
            final float scaledHeight = Math.round(this.getHeight() * scaleRatio);
            final float relViewL = originBounds.centerX() - scaledWidth / 2.0f;
            final float relViewR = originBounds.centerX() + scaledWidth / 2.0f;
            final float relViewT = originBounds.centerY() - scaledHeight / 2.0f;
            final float relViewB = originBounds.centerY() + scaledHeight / 2.0f;
            viewRect = new Rect((int)relViewL, (int)relViewT, (int)relViewR, (int)relViewB);

            final boolean coverOrSubUi = isCoverOrSubUi();
            // A cover or sub UI whose viewRect reaches left of 0 counts as deformed and switches
            // to CENTER_INSIDE; the checks below then treat it like the other categories.
            final boolean isDeformed = coverOrSubUi && viewRect.left < 0;
            if (isDeformed)
            {
                this.setScaleType(ScaleType.CENTER_INSIDE);
            }

            // When the image still overflows viewRect after scaling, viewRect grows by the same
            // amount in width and height, moving only its right and bottom edges.
            if((scaleRatio > 1) && (!isCoverOrSubUi() || isDeformed))
            {
                if (originBounds.width() > this.viewRect.width())
                {
                    final int diff = originBounds.width() - this.viewRect.width();
                    this.viewRect.right += diff;
                    this.viewRect.bottom += diff;
                }
                else if (originBounds.height() > this.viewRect.height())
                {
                    final int diff = originBounds.height() - this.viewRect.height();
                    this.viewRect.right += diff;
                    this.viewRect.bottom += diff;
                }
            }

            // Outside the cover and sub UI cases, displayBounds is limited to 60% of viewRect
            // along the image's longer side. Example: a 1200x800 origin in a 1200x1200 viewRect
            // gives a limit of 720, a scale of 0.6 and displayBounds (240,160,960,640).
            final float returnWidth = this.viewRect.width()*0.6f;
            final float returnHeight = this.viewRect.height()*0.6f;
            float returnScale = 1.0f;

            // Cover and sub UI scale so the image's shorter side fills the matching side of
            // viewRect.
            if(isCoverOrSubUi() && this.viewRect.left >= 0) {
                if(this.originBounds.width() < this.originBounds.height())
                {
                    returnScale = (float) this.viewRect.width() / this.originBounds.width();
                }
                else
                {
                    returnScale = (float) this.viewRect.height() / this.originBounds.height();
                }
            }
            else
            {
                if (this.originBounds.width() > this.originBounds.height())
                {
                    if (this.originBounds.width() > returnWidth)
                    {
                        returnScale = returnWidth / this.originBounds.width();
                    }
                }
                else
                {
                    if (this.originBounds.height() > returnHeight)
                    {
                        returnScale = returnHeight / this.originBounds.height();
                    }
                }
            }

            final float newL = this.originBounds.centerX() - returnScale * this.originBounds.width() / 2.0f;
            final float newT = this.originBounds.centerY() - returnScale * this.originBounds.height() / 2.0f;
            final float newR = this.originBounds.centerX() + returnScale * this.originBounds.width() / 2.0f;
            final float newB = this.originBounds.centerY() + returnScale * this.originBounds.height() / 2.0f;
            this.displayBounds = new Rect((int)newL, (int)newT, (int)newR, (int)newB);

            // An original already smaller than the computed target is kept as it is; displayBounds
            // then shares the originBounds object.
            if(isSmallerThan(originBounds, this.displayBounds))
            {
                displayBounds = originBounds;
            }

            // clockGroup 15 replaces displayBounds with the scaled view size anchored at 0,0.
            if(this.clockGroup == 15)
            {
                displayBounds = new Rect(0,0, (int)scaledWidth, (int)scaledHeight);
            }

            this.scaleRatio = scaleRatio;
        ClockLog.logInfoAt("CropGifImageView", "initBounds : originBounds : " + originBounds + " / " + displayBounds
                + ", relViewBounds : " + viewRect + ", " + viewRect.width() + " * " + viewRect.height()
                + ", scale : " + scaleRatio, LogLevel.IMPORTANT);
    }

    /**
     * Called after each setImageDrawable and setImageURI. Clearing originBounds and displayBounds
     * makes the next initBounds rebuild everything for the new drawable, and lastDrawableBounds is
     * refreshed so a drag starts from the new bounds.
     */
    public final void onDrawableChanged() {
        final Drawable newDrawable = this.getDrawable();
        if (newDrawable != null) {
            this.lastDrawableBounds = newDrawable.copyBounds();
            this.originBounds = null;
            this.displayBounds = null;
            this.applyGrayLevel();
        }
        else {
            this.lastDrawableBounds = null;
            this.originBounds = null;
            this.displayBounds = null;
        }
    }

    /**
     * Compares sizes only, not positions. clockGroup 15 counts either axis being smaller; other
     * groups need both axes smaller. A null rectangle is never smaller.
     */
    public final boolean isSmallerThan(final Rect bound1, final Rect bound2) {
        if (this.clockGroup == 15) {
            return bound1 != null && bound2 != null && (bound1.width() < bound2.width() || bound1.height() < bound2.height());
        }
        return bound1 != null && bound2 != null && bound1.width() < bound2.width() && bound1.height() < bound2.height();
    }

    public final boolean isCoverOrSubUi()
    {
        return this.category == Category.SUB_UI || this.category == Category.CAMERA_COVER;
    }

    /**
     * Renders the crop of a still image: the drawable is moved to its corrected bounds, drawn into
     * a fresh ARGB bitmap and moved back, so the on-screen position is unchanged. The bitmap is
     * the view size divided by getSettingScaleRatio, falling back to the layout params and then to
     * 640x480 when the view has no size. Example: a 400x400 portrait view with scaleRatio 2 gives
     * a 615x615 bitmap and a canvas scale of about 0.77.
     */
    public BitmapDrawable getCroppedDrawable() {
        final Drawable drawable = this.getDrawable();
        if (drawable == null) {
            ClockLog.logInfoAt("CropGifImageView", "getCroppedDrawable : drawable is null", LogLevel.IMPORTANT);
            return null;
        }
        final Rect oldBound = drawable.copyBounds();
        final Rect curBound = this.checkBounds(false);
        drawable.setBounds(curBound);
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        int cropWidth = 640;
        int cropHeight = 480;
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            cropWidth = this.getWidth();
            cropHeight = this.getHeight();
        }
        else if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
            cropWidth = layoutParams.width;

            cropHeight = layoutParams.height;
        }
        final float settingScale = 1.0f / this.getSettingScaleRatio();
        float scaleTotal = 1.0f / this.scaleRatio * settingScale;
        final Bitmap bitmap = Bitmap.createBitmap((int)(cropWidth * settingScale), (int)(cropHeight * settingScale), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleTotal, scaleTotal);
        // Moves the centre of originBounds to half of viewRect's size, the same shift onDraw
        // applies, so the crop matches what is on screen.
        final float dX = this.viewRect.width() / 2 - this.originBounds.centerX();
        final float dY = this.viewRect.height()/ 2 - this.originBounds.centerY();
        canvas.translate(dX, dY);

        final int viewWidth = this.viewRect.width()/ 2;
        final int viewHeight = this.viewRect.height()/ 2;
        drawable.draw(canvas);

        drawable.setBounds(oldBound);
        return new BitmapDrawable(this.getResources(), bitmap);
    }

    /**
     * Draws the GIF's first frame, at time 0, into a view-sized bitmap with the same transform as
     * onDraw. The frame is scaled by the drawable's current width over the movie width, for
     * example 600 / 480 = 1.25, and placed at the corrected bounds from checkBounds; the
     * drawable's own bounds are left untouched. Returns null when there is no drawable or movie.
     */
    public Bitmap getCroppedMovieFrame()
    {
        final Drawable drawable = this.getDrawable();
        if (drawable != null && this.movie != null) {
            final Rect oldBound = drawable.copyBounds();
            final Rect curBound = this.checkBounds(false);
            Size originSize = new Size(this.movie.width(), this.movie.height());
            final float frameScale = 1.0f * oldBound.width() / originSize.getWidth();
            final Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final float scaleTotal = 1.0f / this.scaleRatio;
            canvas.scale(scaleTotal, scaleTotal);
            final float dX = this.viewRect.width() / 2 - this.originBounds.centerX();
            final float dY = this.viewRect.height()/ 2 - this.originBounds.centerY();
            canvas.translate(dX, dY);
            final int viewWidth = this.viewRect.width()/ 2;

            final int viewHeight = this.viewRect.height()/ 2;

            this.movie.setTime((int) 0);
            canvas.scale(frameScale, frameScale, curBound.left, curBound.top);
            this.movie.draw(canvas, curBound.left, curBound.top);

            final Bitmap resizeImg = Bitmap.createScaledBitmap(bitmap, this.getWidth(), this.getHeight(), true);
            return resizeImg;
        }
        return null;
    }

    /**
     * Turns recordingMovie into a list of distinct frames scaled to frameSize. Each new distinct
     * bitmap is appended to frames, and when a different one follows, the previous entry's
     * frameCount is set to the length of its run. Example: a 180 ms movie is sampled at 0, 50, 100
     * and 150; if the first three match, frames gains A with count 3 and B with count 1. Returns
     * the size of frames, or 0 when recordingMovie or the drawable is missing.
     */
    public int getCroppedMovieFrameAtOnce() {
        if (this.recordingMovie == null) {
            ClockLog.logWarn("CropGifImageView", "mMovieForRecoding is null");
            return 0;
        }
        ClockLog.logInfoAt("CropGifImageView", "getCroppedMovieFrameAtOnce movie duration = " + this.recordingMovie.duration(), LogLevel.IMPORTANT);
        int idx = 0;
        int dupCount = 1;
        final Drawable drawable = this.getDrawable();
        if (drawable == null) {
            ClockLog.logInfoAt("CropGifImageView", "getCroppedMovieFrame : drawable is null", LogLevel.IMPORTANT);
            return 0;
        }
        final Rect oldBound = drawable.copyBounds();
        final Rect curBound = this.checkBounds(false);
        final Size originSize = new Size(this.recordingMovie.width(), this.recordingMovie.height());
        // Scales each frame so the movie width matches the drawable's current width.
        final float scaleTotal = 1.0f * oldBound.width() / originSize.getWidth();
        // Renders one frame every 50 ms; at least one frame is rendered.
        int i = 0;
        do {
            final Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            final Canvas canvas = new Canvas(bitmap);
            final float scale = 1.0f / this.scaleRatio;
            canvas.scale(scale, scale);
            final float dX = this.viewRect.width() / 2 - this.originBounds.centerX();
            final float dY = this.viewRect.height() / 2 - this.originBounds.centerY();
            canvas.translate(dX, dY);
            final int viewWidth = this.viewRect.width() / 2;
            final int viewHeight = this.viewRect.height() / 2;
            this.recordingMovie.setTime(i);
            canvas.scale(scaleTotal, scaleTotal, curBound.left, curBound.top);
            this.recordingMovie.draw(canvas, curBound.left, curBound.top);
            final Bitmap resizeImg = Bitmap.createScaledBitmap(bitmap, this.frameSize.getWidth(),
                    this.frameSize.getHeight(), true);
            if (resizeImg != null) {
                // sameAs compares pixel content, so a repeated frame only lengthens the run of the
                // last stored entry.
                if (idx > 0 && resizeImg.sameAs(this.frames.get(idx - 1).bitmap)) {
                    ++dupCount;
                }
                else {
                    if (idx > 0) {
                        this.frames.get(idx - 1).frameCount = dupCount;
                        dupCount = 1;
                    }
                    final FrameData frame = new FrameData();
                    frame.bitmap = resizeImg;
                    this.frames.add(frame);
                    ++idx;
                }
            }
            i += 50;
        } while (i < this.recordingMovie.duration());
        // A run is only closed when a different frame appears, so the count of the final run is
        // written here.
        if (this.frames.size() > 0 && idx > 0) {
            this.frames.get(idx - 1).frameCount = dupCount;
        }
        return this.frames.size();
    }

    public float getGrayLevel() {
        return this.grayLevel;
    }

    /**
     * Serialises the drawable bounds with Rect.flattenToString under "rect" and viewRect's width
     * under "relViewSize"; setImageBounds takes such a width as recordingWidth to rescale saved
     * bounds. Returns null if building the JSON fails; it needs a drawable and a built viewRect.
     */
    public String getImageRectInfo() {
        final JSONObject jsonObj = new JSONObject();
        String result = null;
        try {
            jsonObj.put("rect", (Object)this.getDrawable().getBounds().flattenToString());
            jsonObj.put("relViewSize", this.viewRect.width());
            result = jsonObj.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public float getScale() {
        return this.viewScale;
    }

    /**
     * With startTime 0 the next onDraw takes the current uptime as the start and draws from the
     * first frame again.
     */
    public final void resetPlayback() {
        this.frameIndex = 0;
        this.startTime = 0L;
        this.gifPending = false;
        this.freezeFrame = false;
        this.invalidate();
    }

    /**
     * Sets drawable bounds from a gesture: lastDrawableBounds is scaled by weight about curPoint
     * and moved so curPoint lands on newPoint. With weight 1 it is a plain offset; for example
     * left 100, curPoint.x 300 and newPoint.x 350 give left 350 - 200 = 150. The result is then
     * held between a minimum and maximum size by recomputing it with an adjusted weight, and
     * pushed back if it has left the padded viewRect entirely.
     */
    public final void moveBounds(final float weight, final DisplayScale curPoint, final DisplayScale newPoint) {
        final Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }
        this.initBounds();
        final Rect newBounds = new Rect((int)(newPoint.x - (curPoint.x - this.lastDrawableBounds.left) * weight), (int)(newPoint.y - (curPoint.y - this.lastDrawableBounds.top) * weight), (int)CommonUtils.lerp(this.lastDrawableBounds.right, curPoint.x, weight, newPoint.x), (int)CommonUtils.lerp(this.lastDrawableBounds.bottom, curPoint.y, weight, newPoint.y));
        // Minimum size is half the origin width in most cases; for a non-deformed cover or sub UI
        // it is one side of originBounds scaled by the ratio of its width and height overflows.
        int viewWidth = -1;
        int viewHeight = this.originBounds.height();
        if (this.isCoverOrSubUi()  && this.viewRect.left >= 0) {
            final float widthScale = 1.0f * this.originBounds.width() / this.getWidth();
            final float heightScale = 1.0f * this.originBounds.height() / this.getHeight();
            if (this.originBounds.width() < this.originBounds.height()) {
                viewWidth = (int)(this.originBounds.width() * widthScale / heightScale);
            }
            else {
                viewHeight = (int)(this.originBounds.height() * heightScale / widthScale);
            }
        }
        else {
            viewWidth = (int)(this.originBounds.width() / 2.0f);
        }
        // Too small means below the minimum along the checked axis: height for a landscape
        // non-deformed cover or sub UI image, width otherwise.
        final boolean borderOutside = (this.isCoverOrSubUi() && this.viewRect.left >= 0 && this.originBounds.width() > this.originBounds.height()) ? (newBounds.height() < viewHeight) : (newBounds.width() < viewWidth);
        // Integer division: a 1200-wide viewRect and origin give 1200 / 80 * 1200 = 18000, and the
        // limit is never below viewRect's width.
        final int maxWidth = Math.max(this.viewRect.width() / 80 * this.originBounds.width(), this.viewRect.width());
        // Clamp the zoom so the image stays between the minimum and maximum size.
        if (borderOutside) {
            final float newWeight;
            if (this.isCoverOrSubUi() && this.viewRect.left >= 0 && this.originBounds.width() > this.originBounds.height()) {
                // The weight is scaled so the result reaches the limit exactly; for example a
                // weight of 0.5 giving a 500-wide image against a 600 minimum becomes 0.6.
                newWeight = (float) viewHeight / newBounds.height() * weight;
            }
            else {
                newWeight = (float) viewWidth / newBounds.width() * weight;
            }
            newBounds.set((int)(newPoint.x - (curPoint.x - this.lastDrawableBounds.left) * newWeight), (int)(newPoint.y - (curPoint.y - this.lastDrawableBounds.top) * newWeight), (int)CommonUtils.lerp(this.lastDrawableBounds.right, curPoint.x, newWeight, newPoint.x), (int)CommonUtils.lerp(this.lastDrawableBounds.bottom, curPoint.y, newWeight, newPoint.y));
        }
        else if (newBounds.width() > maxWidth) {
            final float newWeight = (float) maxWidth / newBounds.width() * weight;
            newBounds.set((int)(newPoint.x - (curPoint.x - this.lastDrawableBounds.left) * newWeight), (int)(newPoint.y - (curPoint.y - this.lastDrawableBounds.top) * newWeight), (int)CommonUtils.lerp(this.lastDrawableBounds.right, curPoint.x, newWeight, newPoint.x), (int)CommonUtils.lerp(this.lastDrawableBounds.bottom, curPoint.y, newWeight, newPoint.y));
        }
        // padRect is viewRect inset by 20 dp times scaleRatio; intersect leaves padRect unchanged
        // when it returns false, so the offsets below use the inset rectangle. Example:
        // padRect.right 1100 and newBounds.left 1300 move the image 200 to the left so those two
        // edges meet.
        final int padding = (int)(this.paddingPx * this.scaleRatio);
        final Rect padRect = new Rect(this.viewRect);
        padRect.inset(padding, padding);
        if (!padRect.intersect(newBounds)) {
            int bodyTouchX = 0;
            int bodyTouchY = 0;
            if (newBounds.left > padRect.right) {
                bodyTouchX = padRect.right - newBounds.left;
            }
            else if (newBounds.right < padRect.left) {
                bodyTouchX = padRect.left - newBounds.right;
            }
            if (newBounds.top > padRect.bottom) {
                bodyTouchY = padRect.bottom - newBounds.top;
            }
            else if (newBounds.bottom < padRect.top) {
                bodyTouchY = padRect.top - newBounds.bottom;
            }
            newBounds.offset(bodyTouchX, bodyTouchY);
        }
        drawable.setBounds(newBounds);
    }

    /**
     * Restores saved bounds: newBounds, recorded against a viewRect recordingWidth wide, is
     * rescaled to the current viewRect width and then grown symmetrically if it is narrower
     * (fitWidth) or shorter (otherwise) than fitBounds. It needs fitBounds from
     * setImageBoundsToFit, and it modifies the caller's Rect before applying it. Nothing happens
     * for a zero recordingWidth or a zero-size originBounds.
     */
    public final void setImageBounds(final int recordingWidth, final Rect newBounds) {
        final Drawable drawable = this.getDrawable();
        if (drawable != null && recordingWidth != 0) {
            if (this.originBounds.width() != 0 && this.originBounds.height() != 0) {
                // Example: recordingWidth 1000 and a viewRect width of 1200 give ratio 1.2, so
                // (0,0,500,400) becomes (0,0,600,480).
                final float ratio = 1.0f * this.viewRect.width() / recordingWidth;
                newBounds.left = Math.round(newBounds.left * ratio);
                newBounds.top = Math.round(newBounds.top * ratio);
                newBounds.right = Math.round(newBounds.right * ratio);
                newBounds.bottom = Math.round(newBounds.bottom * ratio);
                ClockLog.logInfoAt("CropGifImageView", "setImageBounds: ratio=" + ratio + ", new bound=" + newBounds + ", " + newBounds.width() + " * " + newBounds.height(), LogLevel.IMPORTANT);
                int deltaX = 0;
                int deltaY = 0;
                if (newBounds.width() < this.fitBounds.width() && this.fitWidth) {
                    // Example with fitWidth true, a 600x480 rect and fitBounds 900 wide: ratio2 is
                    // 1.5, expectedHeight 720, deltaX 150 and deltaY 120, giving
                    // (-150,-120,750,600), 900x720.
                    final float ratio2 = 1.0f * this.fitBounds.width() / newBounds.width();
                    final int expectedHeight = (int)Math.ceil(newBounds.height() * ratio2);
                    deltaX = (int)Math.ceil((this.fitBounds.width() - newBounds.width()) / 2.0f);
                    deltaY = (int)Math.ceil((expectedHeight - newBounds.height()) / 2.0f);
                    ClockLog.logInfoAt("CropGifImageView", "Calculated rect is not fit. Set width of ImageFitBounds and adjust the height.", LogLevel.IMPORTANT);
                }
                else if (newBounds.height() < this.fitBounds.height() && !this.fitWidth) {
                    final float ratio2 = 1.0f * this.fitBounds.height() / newBounds.height();
                    final int expectedWidth = (int)Math.ceil(newBounds.width() * ratio2);
                    deltaY = (int)Math.ceil((this.fitBounds.height() - newBounds.height()) / 2.0f);
                    deltaX = (int)Math.ceil((expectedWidth - newBounds.width()) / 2.0f);
                    ClockLog.logInfoAt("CropGifImageView", "Calculated rect is not fit. Set height of ImageFitBounds and adjust the width.", LogLevel.IMPORTANT);
                }
                newBounds.left -= deltaX;
                newBounds.top -= deltaY;
                newBounds.right += deltaX;
                newBounds.bottom += deltaY;
                ClockLog.logInfoAt("CropGifImageView", "setImageBounds: final bound=" + newBounds + ", " + newBounds.width() + " * " + newBounds.height(), LogLevel.IMPORTANT);
                drawable.setBounds(newBounds);
            }
            else {
                ClockLog.logInfoAt("CropGifImageView", "setImageBounds: mDrawableOriginBounds size is 0.", LogLevel.IMPORTANT);
            }
        }
    }

    /**
     * Grows the drawable so the image covers viewRect: the axis where viewRect is relatively
     * larger is filled and the other grows in proportion, equally on both sides, and the result is
     * stored as fitBounds. Example: bounds (0,0,1200,800) in a 1200x1200 viewRect compare 1.0 with
     * 1.5, so deltaY is 200, deltaX 1200 x 200 / 800 = 300, the bounds become
     * (-300,-200,1500,1000) and fitWidth is false. A zero-size origin sets needsRecalc so the next
     * initBounds starts over.
     */
    public final void setImageBoundsToFit() {
        final Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }
        this.initBounds();
        if (this.originBounds.width() != 0 && this.originBounds.height() != 0) {
            int deltaX = 0;
            int deltaY = 0;
            final int originWidth = this.originBounds.width();
            final int originHeight = this.originBounds.height();
            if ((float) this.viewRect.width() / originWidth > (float) this.viewRect.height() / originHeight) {
                deltaX = (int)Math.ceil((this.viewRect.width() - originWidth) / 2.0f);
                deltaY = originHeight * deltaX / originWidth;
                this.fitWidth = true;
            }
            else {
                deltaY = (int)Math.ceil((this.viewRect.height() - originHeight) / 2.0f);
                deltaX = originWidth * deltaY / originHeight;
                this.fitWidth = false;
            }
            final Rect newBounds = drawable.copyBounds();
            newBounds.left -= deltaX;
            newBounds.top -= deltaY;
            newBounds.right += deltaX;
            newBounds.bottom += deltaY;
            ClockLog.logInfoAt("CropGifImageView", "setImageBoundsToFit: " + this.originBounds + " -> " + newBounds + ", " + newBounds.width() + " * " + newBounds.height(), LogLevel.IMPORTANT);
            drawable.setBounds(newBounds);
            this.fitBounds = newBounds;
        }
        else {
            ClockLog.logInfoAt("CropGifImageView", "setImageBoundsToFit: mDrawableOriginBounds size is 0.", LogLevel.IMPORTANT);
            this.needsRecalc = true;
        }
    }

    /**
     * Animates the drawable from its current bounds to end. A running animation is cancelled
     * first; the update listener is created and registered only on the first call, and later calls
     * just swap its start and end bounds. Nothing starts when the bounds already match.
     */
    public final void startBoundAnimation(final Rect end) {
        if (end == null && this.getDrawable() == null) {
            return;
        }
        if (this.boundAnimation.isRunning()) {
            this.boundAnimation.cancel();
        }
        final Rect startBounds = this.getDrawable().copyBounds();
        if (this.boundAnimatorListener == null) {
            this.boundAnimatorListener = new BoundAnimatorListener(this, startBounds, end);
            this.boundAnimation.addUpdateListener(this.boundAnimatorListener);
        }
        if (startBounds.equals(end)) {
            ClockLog.logInfoAt("CropGifImageView", "startBoundAnimation skipped same " + end, LogLevel.IMPORTANT);
        }
        else {
            this.boundAnimatorListener.startBounds = startBounds;
            this.boundAnimatorListener.endBounds = end;
            this.boundAnimation.start();
            ClockLog.logInfoAt("CropGifImageView", "startBoundAnimation " + end, LogLevel.IMPORTANT);
        }
    }

    /**
     * Interrupts the recording thread if one exists and drops the encoder reference.
     */
    public final void stopRecord() {
        ClockLog.logInfoAt("CropGifImageView", "stopRecord", LogLevel.IMPORTANT);
        if (this.recordThread != null) {
            this.recordThread.interrupt();
        }
        if (this.gifEncoder != null) {
            ClockLog.logInfoAt("CropGifImageView", "QuramAGIFEncoder finish error", LogLevel.IMPORTANT);
            this.gifEncoder = null;
        }
    }

    /**
     * A fresh layout listener is made on each attach and removed on detach, so exactly one
     * forwards layout changes to layoutListener while the view is attached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (this.layoutListener != null) {
                this.layoutListener.onLayoutChanged();
            }
        };
        this.addOnLayoutChangeListener(this.layoutChangeListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeOnLayoutChangeListener(this.layoutChangeListener);
    }

    /**
     * Clips to the view rectangle with corners of cornerRadius times viewScale and fills
     * backgroundColor when set. For a loaded GIF it picks the frame from the time elapsed since
     * startTime, capped at the movie duration so playback stops on the last frame, or time 0 when
     * freezeFrame is set. Drawing errors are caught and logged, so message 1001 is still queued
     * and super.onDraw still runs.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        final Path clipPath = new Path();
        final float radius = this.cornerRadius * this.viewScale;
        clipPath.addRoundRect(new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        final int cX = this.getWidth() / 2;
        final int cY = this.getHeight() / 2;
        if (this.backgroundColor != -1) {
            canvas.drawColor(this.backgroundColor);
        }
        if (this.gifLoaded) {
            try {
                final long now = SystemClock.uptimeMillis();
                if (this.startTime == 0L) {
                    this.startTime = now;
                }
                int duration = (int)(now - this.startTime);
                if (duration > this.movie.duration()) {
                    duration = this.movie.duration();
                }
                if (this.freezeFrame) {
                    duration = 0;
                }
                this.movie.setTime(duration);
                this.currentMovieTime = duration;
                final Rect drawableBounds = this.getDrawable().getBounds();
                // frameRatio / scaleRatio works out to bounds width / movie width, so the frame
                // fills the drawable's width, for example 600 / 480 = 1.25, applied around the
                // bounds' top-left after the same 1/scaleRatio scale and shift as the crop
                // methods.
                final float frameRatio = (float) drawableBounds.width() / (1.0f / this.scaleRatio * this.movie.width());
                final float scaleTotal = frameRatio / this.scaleRatio;
                canvas.save();
                final float scale = 1.0f / this.scaleRatio;
                canvas.scale(scale, scale);
                if (this.viewRect != null && this.originBounds != null) {
                    final float dX = this.viewRect.width() / 2 - this.originBounds.centerX();
                    final float dY = this.viewRect.height()/ 2 - this.originBounds.centerY();
                    canvas.translate(dX, dY);
                }
                canvas.scale(scaleTotal, scaleTotal, (float)drawableBounds.left, (float)drawableBounds.top);
                this.movie.draw(canvas, (float)drawableBounds.left, (float)drawableBounds.top, this.paint);
                canvas.restore();
            }
            catch (Exception e) {
                ClockLog.logInfoAt("CropGifImageView", CommonUtils.concatException("onDrawGif Exception : ", e), LogLevel.IMPORTANT);
            }
            // Any queued message 1001 is removed before a new one is queued 50 ms ahead, so at
            // most one is pending.
            this.frameHandler.removeMessages(1001);
            this.frameHandler.sendEmptyMessageDelayed(1001, 50L);
        }
        super.onDraw(canvas);
    }

    /**
     * Cancels a running snap animation, then pans only when there is a drawable and the category
     * is neither sub UI nor camera cover. The first single-finger move records the touch and the
     * drawable bounds; each move maps both touches into viewRect space, for example -200 + 100 x 2
     * = 0 for viewRect.left -200 and scaleRatio 2, and calls moveBounds with weight 1. Lifting the
     * finger animates the bounds back into range through checkBounds and restarts playback.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (this.boundAnimation.isRunning()) {
            this.boundAnimation.cancel();
        }
        this.setActivated(true);
        if (this.getDrawable() != null && this.category != Category.SUB_UI && this.category != Category.CAMERA_COVER) {
            if (this.isEnabled() && this.scaleDetector != null) {
                this.scaleDetector.onTouchEvent(event);
            }
            this.isEnabled();
            if (this.isEnabled() && 1 == event.getPointerCount() && event.getAction() == MotionEvent.ACTION_MOVE) {
                final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                event.getPointerCoords(event.getActionIndex(), coords);
                if (this.touchPoint == null) {
                    this.moveCount = 0;
                    this.touchPoint = new DisplayScale(coords.x, coords.y, 1);
                    this.lastDrawableBounds = this.getDrawable().copyBounds();
                    this.initBounds();
                }
                // moveCount is compared before it is incremented, so the seventh move of a drag is
                // the first to set moveSuppressed.
                if (5 < this.moveCount++ && !this.moveSuppressed) {
                    this.moveSuppressed = true;
                }
                final DisplayScale curTouch = new DisplayScale(this.viewRect.left + this.touchPoint.x * this.scaleRatio, this.viewRect.top + this.touchPoint.y * this.scaleRatio, 1);
                final DisplayScale newTouch = new DisplayScale(this.viewRect.left + coords.x * this.scaleRatio, this.viewRect.top + coords.y * this.scaleRatio, 1);
                this.moveBounds(1.0f, curTouch, newTouch);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP && 1 == event.getPointerCount()) {
                if (!this.isEnabled()) {
                    // A disabled view returns here without snapping back or reaching
                    // super.onTouchEvent.
                    return true;
                }
                this.actionUp = true;
                this.touchPoint = null;
                this.moveCount = 0;
                this.checkBounds(true);
                this.moveSuppressed = false;
                this.resetPlayback();
            }
            else {
                this.actionUp = false;
            }
        }
        // Activation is cleared on any single-finger lift, whatever the category.
        if (event.getAction() == MotionEvent.ACTION_UP && 1 == event.getPointerCount()) {
            this.setActivated(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Swallows the click after a drag, or after a lift while skipClick is set, clearing the flag
     * that caused it so the next click goes through.
     */
    @Override
    public final boolean performClick() {
        if (this.actionUp && this.skipClick) {
            this.skipClick = false;
            return false;
        }
        if (this.moveSuppressed) {
            this.moveSuppressed = false;
            return false;
        }
        return super.performClick();
    }

    /**
     * Only records the colour for onDraw; the View's own background is not changed.
     */
    @Override
    public void setBackgroundColor(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Camera cover drops the rounded corners. Any category set here also lifts maxDuration, so it
     * must be called before loading a GIF for the higher limit to apply.
     */
    public void setCategory(final Category category) {
        this.category = category;
        if(this.category == Category.CAMERA_COVER)
        {
            this.cornerRadius = 0;
        }
        this.setCropGifImageViewTouchListener(null);
        this.maxDuration = Integer.MAX_VALUE;
    }

    public void setClockGroup(final int clockGroup) {
        this.clockGroup = clockGroup;
    }

    public void setCropGifImageViewLayoutListener(final LayoutListener listener) {
        this.layoutListener = listener;
    }

    public void setCropGifImageViewListener(final CropListener listener) {
        this.listener = listener;
    }

    public void setCropGifImageViewTouchListener(final TouchListener listener) {
    }

    /**
     * ImageView resets drawable bounds during layout; restoring them after super.setFrame keeps
     * the user's crop position, except on the first layout, when the old bounds are still empty.
     */
    @Override
    public final boolean setFrame(final int left, final int top, final int right, final int bottom) {
        if (this.getDrawable() != null) {
            final Drawable drawable = this.getDrawable();
            final Rect oldBounds = drawable.copyBounds();
            final boolean changed = super.setFrame(left, top, right, bottom);
            if (!oldBounds.isEmpty()) {
                drawable.setBounds(oldBounds);
            }
            return changed;
        }
        return super.setFrame(left, top, right, bottom);
    }

    /**
     * Wraps the descriptor in a stream that setInputStreamToMovie closes, then closes the
     * descriptor in the finally, so it must not be used after this call.
     */
    public void setGifFileDescriptor(final ParcelFileDescriptor pfd) {
        this.gifPending = true;
        final FileInputStream inputStream = new FileInputStream(pfd.getFileDescriptor());
        try {
            this.setInputStreamToMovie(inputStream);
        }
        catch (Exception e2) {
            ClockLog.logInfoAt("CropGifImageView", "setGifFileDescriptor Exception = " + e2, LogLevel.IMPORTANT);
            if (this.listener != null) {
                ((TypedDelegate) this.listener).onAnimatedContentFailed();
            }
        }
        finally {
            try {
                pfd.close();
            }
            catch (IOException e) {
                ClockLog.logError("CropGifImageView", "setGifFileDescriptor: e = " + e);
            }
        }
    }

    /** Shows the GIF of the descriptor, laid out at the given size. */
    public void updateGifFileDescriptor(final ParcelFileDescriptor pfd, final int width, final int height) {
        // Layout params change only when both sizes are positive and params exist; otherwise the
        // GIF loads at the current size.
        if (width > 0 && height > 0) {
            final ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                this.setLayoutParams(params);
            }
        }
        this.setGifFileDescriptor(pfd);
    }

    /** Fits the crop of a newly set image to the view again. */
    public final void updateCropMatrix() {
        if (this.getDrawable() != null) {
            // needsRecalc makes the initBounds inside setImageBoundsToFit rebuild the geometry for
            // the current drawable before fitting.
            this.needsRecalc = true;
            this.setImageBoundsToFit();
        }
        this.invalidate();
    }

    public void setGifPlayState(final boolean bPlay) {
        ClockLog.logInfoAt("CropGifImageView", StringUtils.concat("setGifPlayState: ", bPlay), LogLevel.IMPORTANT);
        this.gifPlaying = bPlay;
    }

    /**
     * Looks up a raw resource by name in the app package; an unknown name gives id 0,
     * openRawResource then throws, and the failure is reported to the listener.
     */
    public void setGifResourceName(final String resourceName) {
        ClockLog.logInfoAt("CropGifImageView",
                StringUtils.concat("setGifResourceName resourceName : ", resourceName), LogLevel.IMPORTANT);
        this.gifPending = true;
        try {
            final int rawResourceId = this.getResources().
                    getIdentifier(resourceName, "raw", this.getContext().getPackageName());
            this.setInputStreamToMovie(this.getContext().getResources().openRawResource(rawResourceId));
        }
        catch (Exception e) {
            ClockLog.logInfoAt("CropGifImageView",
                    CommonUtils.concatException("setGifResourceName exception : ", e), LogLevel.IMPORTANT);
            if (this.listener != null)
            {
                ((TypedDelegate) this.listener).onAnimatedContentFailed();
            }
        }
    }

    /**
     * A null uri clears the GIF and the drawable. A content uri is opened through the
     * ContentResolver; any other uri's string is opened as a file path. Open and decode failures
     * reach onAnimatedContentFailed.
     */
    public void setGifUri(final Uri uri) {
        ClockLog.logInfoAt("CropGifImageView", StringUtils.concat("setGifUri = ", uri), LogLevel.IMPORTANT);
        this.gifPending = true;
        if (uri == null) {
            this.gifLoaded = false;
            this.setImageDrawable(null);
        }
        else
        {
            try {
                InputStream is;
                if ("content".equals(uri.getScheme())) {
                    is = this.getContext().getContentResolver().openInputStream(uri);
                }
                else {
                    is = (InputStream)new FileInputStream(uri.toString());
                }
                this.setInputStreamToMovie(is);
            }
            catch (Exception e) {
                ClockLog.logInfoAt("CropGifImageView",
                        CommonUtils.concatException("setGifFilePath Exception = ", e), LogLevel.IMPORTANT);
                if (this.listener != null) {
                    ((TypedDelegate) this.listener).onAnimatedContentFailed();
                }
            }
        }
    }

    /**
     * Levels outside 0 to 255 are logged and ignored, keeping the current filter.
     */
    public void setGrayLevel(final float level) {
        if (level < 0.0f || level > 255.0f) {
            ClockLog.logWarn("CropGifImageView", "setGrayLevel : out of range : " + level);
            return;
        }
        ClockLog.logInfoAt("CropGifImageView", "setGrayLevel : " + level, LogLevel.IMPORTANT);
        this.grayLevel = level;
        this.applyGrayLevel();
    }

    /**
     * Runs onDrawableChanged after the drawable is replaced so the crop geometry is rebuilt for
     * it.
     */
    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        this.onDrawableChanged();
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        this.onDrawableChanged();
    }

    @Override
    public void setScale(final float scale) {
        this.viewScale = scale;
    }

    /**
     * Posts a DispatchRunnable carrying the bitmap to the view's message queue, so the work runs
     * later on the UI thread rather than during this call.
     */
    public void setScaledImageBitmap(final Bitmap bitmap) {
        this.post(new app.callbacks.DispatchRunnable(this, 13, bitmap));
    }
}
