/*
 * Lays out four clock digits as two centered lines of text, with slots 0-1 on the first line and
 * 2-3 on the second, records each digit's on-screen position, and drives a 0-to-1 animation
 * through the shared animator core. setTime fills the digit slots. calculateTextPosition builds a
 * StaticLayout and reads each digit's left edge and line baseline into glyphX/glyphY.
 * computeBounds then adds per-digit offsets and turns the positions into deltas. onCreate
 * configures both paints and the animator and sets ready; after that, setTime and setTextSize
 * recompute positions immediately.
 */
package app.clock2;

import app.path.PaintState;
import app.util.ResourceUtils;

import animation.AnimationListener;
import animation.AnimatorCore;
import animation.ClockAnimator;

import render.LayerParams;

import android.view.animation.PathInterpolator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own animation listener: onCreate sets animator.listener to this, so the three
 * callbacks below receive the animator's events and relay them to the optional listener.
 */
public final class TwoLineClockLayer extends DigitPathLayer implements AnimationListener {
    public StaticLayout layout;
    public final int digitCount = 4;
    public float textSize;
    public final Paint textPaint = new Paint();
    public final Paint effectPaint = new Paint();
    public final ClockAnimator animator = new ClockAnimator();
    public final PaintState layoutCache = new PaintState();
    public float shadowDx = 0.0F;
    public float shadowDy = 0.0F;
    /**
     * 0 when idle; startAnimation stores 1 or 2 here and onAnimationEnd resets it to 0.
     */
    public int animationState = 0;

    @Override
    public final void onAnimationStart(ClockAnimator anim) {
        // Progress restarts at 0 for each run; onAnimationUpdate then raises it toward the end
        // value of 1.
        this.progress = 0.0F;
        ResourceUtils.logNexusInfo("b", "onAnimationStart: " + Integer.toHexString(anim.hashCode()));
        // Events from other animators are logged but not forwarded, while FPS tracking still
        // starts.
        if (anim == this.animator && this.listener != null) {
            this.listener.onAnimationStart(anim);
        }
        setFpsTracking(true);
    }

    @Override
    public final void onAnimationUpdate(ClockAnimator anim, float value) {
        // Updates from any other animator are ignored entirely.
        if (this.animator == anim) {
            this.progress = value;
            if (this.listener != null) {
                this.listener.onAnimationUpdate(anim, value);
            }
        }
    }

    @Override
    public final void onAnimationEnd(ClockAnimator anim) {
        // Stopping tracking first logs the frame statistics gathered since onAnimationStart.
        setFpsTracking(false);
        ResourceUtils.logNexusInfo("b", "onAnimationEnd: " + Integer.toHexString(anim.hashCode()));
        ClockAnimator animator = this.animator;
        if (animator == anim) {
            // On completion the text is forced fully opaque and progress is pinned to 1, so the
            // final state does not depend on the last update value.
            this.textPaint.setAlpha(255);
            this.progress = 1.0F;
            // Detach the finished animator from the shared animator core
            AnimatorCore core = this.getNexusContext().animatorCore;
            if (animator != null) {
                ArrayList animators = core.animators;
                if (animators.contains(animator)) {
                    // While the core is running, the animator is only marked inactive and stays in
                    // the list; otherwise it is removed at once.
                    if (core.running) {
                        animator.active = false;
                    } else {
                        animators.remove(animator);
                    }
                    ResourceUtils.logNexusInfo("b", "removeAnimator() : animator is removed from AnimatorCore" + animators.size());
                } else {
                    ResourceUtils.logNexusError("b", "removeAnimator() : animator is NULL");
                }
            } else {
                ResourceUtils.logNexusError("b", "removeAnimator() : animator is NULL");
            }
            if (this.listener != null) {
                this.listener.onAnimationEnd(anim);
            }

            this.animationState = 0;
        }
    }

    /**
     * Digit slots 0-1 hold the hour and 2-3 the minutes; an empty slot is drawn as a localized
     * zero placeholder by calculateTextPosition.
     */
    public final String[] digits = { "", "", "", "" };
    /**
     * Records, per slot, whether the last setDigit changed its value; it is only updated while
     * trackChanges is true.
     */
    public final boolean[] digitChanged = new boolean[]{false, false, false, false};
    /**
     * Left edge and baseline y of each digit in layer coordinates, filled by
     * calculateTextPosition.
     */
    public final float[] glyphX = new float[4];
    public final float[] glyphY = new float[4];
    public float shadowRadius = 0.0F;
    /**
     * Letter spacing is in ems, so a negative value tightens the digits.
     */
    public float letterSpacing = -0.04F;
    public float lineSpacingAdd = 0.0F;
    /**
     * A multiplier below 1 pulls the two lines closer than the font's normal line height.
     */
    public float lineSpacingMult = 0.82F;
    /**
     * Forces calculateTextPosition to rebuild the layout instead of reusing the cached one.
     */
    public boolean layoutDirty = true;
    public boolean trackChanges = false;
    /**
     * Maps a digit string to a PointF nudge that is added to that digit's position; digits without
     * an entry get no offset.
     */
    public final HashMap glyphOffsets = new HashMap();
    public final float[] glyphOffsetX = new float[4];
    public final float[] glyphOffsetY = new float[4];
    public AnimationListener listener;
    /**
     * False until onCreate has configured the paints, so earlier setTime and setTextSize calls
     * skip layout.
     */
    public boolean ready = false;
    public int clockColor;
    public int effectColor;
    public int shadowColor;

    public TwoLineClockLayer(LayerParams params) {
        super(params);
        // Default colors: opaque near-white text, an opaque purple effect, and a black shadow at
        // 100/255 alpha.
        this.clockColor = Color.argb(255, 250, 250, 250);
        this.effectColor = Color.argb(255, 168, 105, 255);
        this.shadowColor = Color.argb(100, 0, 0, 0);
    }

    /**
     * Builds the text as slots 0 and 1, a newline, then slots 2 and 3. It rebuilds the layout when
     * needed and stores, for each non-newline character, its left edge and its line baseline,
     * shifted so the text block is vertically centered in the layer.
     */
    public final void calculateTextPosition() {
        Paint paint = this.textPaint;
        if (paint == null) {
            ResourceUtils.logNexusError("b", "calculateTextPosition: paint is not created");
        } else {
            String pkg = "b";
            ResourceUtils.logNexusInfo(pkg, "calculateTextPosition() : " + paint.getFontMetricsInt().toString());
            ResourceUtils.logNexusInfo(pkg, "calculateTextPosition() : " + digits[0] + digits[1] + digits[2] + digits[3]);
            String[] amPmOnTop = new String[]{digits[0], digits[1], "\n", digits[2], digits[3]};
            StringBuilder sb = new StringBuilder();
            // Zero formatted for the default locale, so the placeholder uses that locale's digits.
            String defCharStr = String.format(Locale.getDefault(), "%d", new Object[]{0});

            // Empty digit slots are filled with a placeholder so the layout keeps its shape
            for(int i = 0; i < 5; ++i) {
                String string = amPmOnTop[i];
                if (string.isEmpty()) {
                    sb.append(defCharStr);
                } else {
                    sb.append(string);
                }
            }

            // For example, slots "1", "", "3", "0" give "10\n30".
            String allDigits = sb.toString();
            // The layout holds the text, so it must be rebuilt whenever a digit changes. setTime
            // always sets layoutDirty.
            if (this.layoutDirty || layout == null) {
                TextPaint textPaint = new TextPaint(paint);
                textPaint.setLetterSpacing(this.letterSpacing);
                // The layout width equals the layer width, so ALIGN_CENTER centers each line
                // horizontally within the layer.
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(allDigits, 0, allDigits.length(), textPaint, this.getLayerParams().width);
                builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
                builder.setLineSpacing(this.lineSpacingAdd, this.lineSpacingMult);
                ResourceUtils.logNexusInfo("b", "calculateTextPosition: new layout: " + this.letterSpacing + "/" + this.lineSpacingAdd + "/" + this.lineSpacingMult);
                layout = builder.build();
                this.layoutDirty = false;
            }

            // For example, a layer height of 400 and a layout height of 300 give a top offset of
            // 50; integer division drops any half pixel.
            int startYOffset = (this.getLayerParams().height - layout.getHeight()) / 2;
            int glyphIndex = 0;
            int lineIndex = 0;
            Path path = new Path();
            RectF bounds = new RectF();

            // lineIndex advances at the newline, so the characters after it take the second line's
            // baseline, and glyphIndex skips the newline.
            for(int i = 0; i < allDigits.length(); ++i) {
                String ch = String.valueOf(allDigits.charAt(i));
                if (ch.equals("\n")) {
                    ++lineIndex;
                } else {
                    // The selection path of a single character is its box, and its left bound
                    // becomes the glyph's x.
                    layout.getSelectionPath(i, i + 1, path);
                    path.computeBounds(bounds, true);
                    this.glyphX[glyphIndex] = bounds.left;
                    this.glyphY[glyphIndex] = layout.getLineBaseline(lineIndex) + startYOffset;
                    ResourceUtils.logNexusInfo("b", "calculateTextPosition: " + i + " / " + glyphIndex + " " + bounds);
                    ++glyphIndex;
                }
            }

        }
    }

    /**
     * Adds each digit's offset to its layout position and stores the result in boundsX/boundsY.
     * deltaX/deltaY get the step from the previous digit, with digit 0 measured from the origin,
     * and offsetX/offsetY end as the negated last position. For example, x positions 10, 40, 10,
     * 40 with no offsets give deltas 10, 30, -30, 30 and offsetX -40.
     */
    public final void computeBounds() {
        float offX = 0.0F;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        float prevOffX = 0.0F;
        float prevOffY = 0.0F;
        float offY = 0.0F;

        for(int i = 0; i < this.digitCount; ++i) {
            offX = this.glyphX[i] + this.glyphOffsetX[i];
            offY = this.glyphY[i] + this.glyphOffsetY[i];
            this.boundsX[i] = offX;
            this.boundsY[i] = offY;
            this.deltaX[i] = offX - prevOffX;
            this.deltaY[i] = offY - prevOffY;
            prevOffX = offX;
            prevOffY = offY;
        }

        this.offsetX -= offX;
        this.offsetY -= offY;
    }

    public float offsetX;
    public float offsetY;
    public final float[] boundsX = new float[4];
    public final float[] boundsY = new float[4];
    public final float[] deltaX = new float[4];
    public final float[] deltaY = new float[4];
    public float progress = 1.0F;
    public boolean tracking;
    public int frameCount;
    public long frameNanos;
    public long frameStartNanos;

    /**
     * Passing true resets the counters and timestamps the start. Passing false, and only while
     * tracking, logs the elapsed ms, fps over the whole span and the average draw time per frame;
     * for example, 48 frames over 800 ms gives 60 fps.
     */
    public final void setFpsTracking(boolean track) {
        long currentTime = System.nanoTime();
        if (track) {
            this.frameStartNanos = currentTime;
            this.frameNanos = 0L;
            this.frameCount = 0;
        } else if (this.tracking) {
            long elapsed = TimeUnit.NANOSECONDS.toMillis(currentTime - this.frameStartNanos);
            float fps = (float)this.frameCount / ((float)elapsed / 1000.0F);
            ResourceUtils.logNexusInfo("b", String.format("checkFPS: took %d ms/ %f fps / %d frames/ avg %.6f ms per frame", elapsed, fps, this.frameCount, this.frameNanos / 1.0E6F / (float)this.frameCount));
        }

        this.tracking = track;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Only the time spent inside super.onDraw is counted, so the average measures drawing
        // cost, not the interval between frames.
        long startTime = System.nanoTime();
        super.onDraw(canvas);
        if (this.tracking) {
            this.frameNanos += System.nanoTime() - startTime;
            ++this.frameCount;
        }
    }

    @Override
    public final void onLayerParamsChanged(LayerParams params) {
    }

    public final void setClockColor(int color) {
        ResourceUtils.logNexusInfo("b", "setClockColor() : " + Integer.toHexString(color));
        this.clockColor = color;
        // Before a context exists the color is only stored; onCreate applies it to the paint
        // later.
        if (this.getNexusContext() == null) {
            return;
        }
        this.textPaint.setColor(this.clockColor);
    }

    /**
     * Stores the shadow values so onCreate applies them and sets them on the text paint at once.
     * The effect paint copies the text paint only in onCreate, so later shadow changes do not
     * reach it.
     */
    public final void setClockShadow(float radius, float dx, float dy, int color) {
        Paint paint = this.textPaint;
        if (paint == null) {
            Log.w("Nexus[b]", "setClockShadow: null paint");
        } else {
            ResourceUtils.logNexusInfo("b", "setClockShadow() : " + radius + "/" + dx + "/" + dy + "#" + Integer.toHexString(color));
            this.shadowColor = color;
            this.shadowRadius = radius;
            this.shadowDx = dx;
            this.shadowDy = dy;
            paint.setShadowLayer(radius, dx, dy, color);
        }
    }

    /**
     * Without an app context only the size is stored, for onCreate to use. Otherwise both paints
     * change size and the layout is marked for rebuild, but positions are recomputed only once
     * ready.
     */
    public final void setTextSize(float size) {
        this.textSize = size;
        if (this.getAppContext() != null) {
            this.textPaint.setTextSize(this.textSize);
            this.effectPaint.setTextSize(this.textSize);
            this.layoutDirty = true;
            if (this.ready) {
                this.calculateTextPosition();
            }

            // Runs even before ready, using whatever glyph positions were computed last.
            this.computeBounds();
        }
    }

    public final void setEffectColor(int color) {
        ResourceUtils.logNexusInfo("b", "setEffectColor() : " + Integer.toHexString(color));
        this.effectColor = color;
        // Before a context exists the color is only stored; onCreate copies it into the effect
        // paint.
        if (this.getNexusContext() != null) {
            this.effectPaint.setColor(this.effectColor);
        }
    }

    /**
     * Writes a time string into the hour slots (0-1) or the minute slots (2-3). For example, hour
     * "9" gives "" and "9", minute "5" gives "0" and "5", and "12" gives "1" and "2"; only the
     * first two characters are used.
     */
    public final void setTime(String data, boolean isHour) {
        int idx = isHour ? 0 : 2;
        String pkg = "b";
        ResourceUtils.logNexusInfo(pkg, "setTime() pre: " + digits[0] + digits[1] + digits[2] + digits[3]);
        this.layoutDirty = true;
        if (data != null && data.length() != 0) {
            ResourceUtils.logNexusInfo(pkg, "setTime() : " + data);
            if (data.length() == 1) {
                String k = String.format(Locale.getDefault(), "%d", new Object[]{0});

                // Single-digit minutes are zero-padded, hours are not
                this.setDigit(idx++, isHour ? "" : k);
                this.setDigit(idx++, data.substring(0, 1));
            } else {
                this.setDigit(idx++, data.substring(0, 1));
                this.setDigit(idx++, data.substring(1, 2));
            }

            ResourceUtils.logNexusInfo(pkg, "setTime() : " + digits[0] + digits[1] + digits[2] + digits[3]);
            if (this.ready) {
                this.calculateTextPosition();
            }
        } else {
            ResourceUtils.logNexusError(pkg, "setTime() : NULL: isHour:" + isHour);
            // Null or empty input clears both slots without recomputing the layout positions.
            this.setDigit(idx++, "");
            this.setDigit(idx++, "");
        }

        // Offsets and bounds are refreshed in every case, after the digits are set.
        this.updateGlyphOffsets();
        this.computeBounds();
    }

    public final void setDigit(int idx, String digit) {
        if (this.trackChanges) {
            this.digitChanged[idx] = !digit.equals(digits[idx]);
        }

        digits[idx] = digit;
    }

    /**
     * Any state other than 1 or 2 only resets animationState and leaves the animator alone. For 1
     * or 2, a running animator is cancelled, added to the shared core (starting the core if it is
     * idle) and started here. A first start sets startTime to now plus the start delay and fires
     * onAnimationStart.
     */
    public final void startAnimation(int state) {
        if (state != 1 && state != 2) {
            this.animationState = 0;
        } else {
            ClockAnimator animator = this.animator;
            if (animator.running) {
                animator.cancel();
            }
            // Register the animator with the shared animator core
            AnimatorCore core = this.getNexusContext().animatorCore;
            ArrayList animators = core.animators;
            animator.active = true;
            animators.add(animator);
            if (!core.running) {
                core.start();
            }
            ResourceUtils.logNexusInfo("b", "addAnimator() : animator is added to AnimatorCore" + animators.size());
            this.animationState = state;
            ResourceUtils.logNexusInfo("a", "start()");
            if (!animator.running) {
                // A startTime of -1 means no start has been recorded yet.
                if (animator.startTime == -1L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    animator.startTime = animator.valueAnimator.getStartDelay() + currentTimeMillis;
                    AnimationListener animatorListener = animator.listener;
                    if (animatorListener != null) {
                        animatorListener.onAnimationStart(animator);
                    }
                } else if (animator.pauseTime != -1L) {
                    // Resuming after a pause shifts the start time by the paused interval
                    animator.startTime = System.currentTimeMillis() - animator.pauseTime + animator.startTime;
                }
                animator.running = true;
            }
        }
    }

    /**
     * Looks up each slot's digit in glyphOffsets; null digits and digits with no entry get a zero
     * offset.
     */
    public final void updateGlyphOffsets() {
        for(int i = 0; i < digits.length; ++i) {
            String digit = digits[i];
            if (digit != null) {
                PointF offset = (PointF)this.glyphOffsets.get(digit);
                if (offset != null) {
                    this.glyphOffsetX[i] = offset.x;
                    this.glyphOffsetY[i] = offset.y;
                } else {
                    this.glyphOffsetX[i] = 0.0F;
                    this.glyphOffsetY[i] = 0.0F;
                }
            } else {
                this.glyphOffsetX[i] = 0.0F;
                this.glyphOffsetY[i] = 0.0F;
            }
        }

    }

    /**
     * Defaults the text size to 50 if unset and loads the font from assets. It configures the text
     * paint and copies it into the effect paint with the effect color, then lays out the digits
     * and sets the animator to run from 0 to 1 over 800 ms after a 200 ms delay.
     */
    @Override
    public final void onCreate() {
        this.needsInit = true;
        if (this.textSize <= 0.0F) {
            this.textSize = 50.0F;
        }

        Typeface typeface = Typeface.createFromAsset(this.getAppContext().getAssets(), "Clock2021_Fixed.ttf");
        Paint mainPaint = this.textPaint;
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(this.clockColor);
        mainPaint.setTypeface(typeface);
        mainPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        mainPaint.setTextSize(this.textSize);
        Paint effectPaint = this.effectPaint;
        // set copies every text paint setting, so this must follow the text paint setup and
        // precede the color change.
        effectPaint.set(mainPaint);
        effectPaint.setColor(this.effectColor);
        this.calculateTextPosition();
        float[] rng = new float[]{0.0F, 1.0F};
        ClockAnimator animator = this.animator;
        animator.endValue = rng[1];
        ValueAnimator va = animator.valueAnimator;
        va.setFloatValues(rng);
        animator.setStartDelay(200L);
        animator.setDuration(800L);
        // Cubic curve with control points (0.33, 0) and (0.3, 1): a slow start, a fast middle and
        // a gentle stop.
        va.setInterpolator(new PathInterpolator(0.33F, 0.0F, 0.3F, 1.0F));
        animator.listener = this;
        // Set last, so setTime and setTextSize recompute positions only once the paints are
        // configured.
        this.ready = true;
    }
}
