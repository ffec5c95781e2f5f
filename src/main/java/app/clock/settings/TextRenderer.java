/*
 * Draws a row of text items onto a canvas and also serves as a wallpaper load callback, with the
 * constructor used choosing the role. The controller constructor stores a Rect in anchor and a
 * wallpaper type in mode, which onWallpaperLoaded uses to cache and apply the drawable. The
 * Paint.Align constructors instead store an alignment in anchor and a line count in mode, which
 * drawText uses. drawText first clears the canvas and offsets the drawing area by alignment, then
 * either places items one by one on a single line when mode is 1 or lays out their joined text
 * over several lines.
 */
package app.clock.settings;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import app.util.ClockLog;
import app.util.LogLevel;
import assets.BitmapFontLoader;
import util.StringUtils;
import watch.property.EffectedNode;
import watch.property.Effect;
import watch.property.InlineDrawables;
import watch.property.MeasuredPaint;
import watch.property.TextItem;

public class TextRenderer implements WallpaperLoadCallback {
    public Object controller;

    public String source;
    public final Object anchor;
    public int mode;
    public final boolean ellipsize;

    public TextRenderer(SubClockPreviewController controller, String source, int mode, Rect anchor, boolean ellipsize) {
        this.controller = controller;
        this.source = source;
        this.mode = mode;
        this.anchor = anchor;
        this.ellipsize = ellipsize;
    }

    public TextRenderer(final Paint.Align anchor, boolean ellipsize) {
        // The two-argument form always means single-line drawing.
        this.mode = 1;
        this.anchor = anchor;
        this.ellipsize = ellipsize;
    }

    public TextRenderer(final Paint.Align anchor, boolean ellipsize, int numLines) {
        this(anchor, ellipsize);
        this.mode = numLines;
    }

    @Override
    public void onWallpaperLoaded(Drawable drawable) {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("setWallpaper() : onLoadFinished.source = ");
        sb.append(this.source);
        ClockLog.i("SubClockPreviewController", sb.toString(), LogLevel.IMPORTANT);

        SubClockPreviewController ctrl = (SubClockPreviewController)controller;
        // This is set before the cache put, because the put uses wallpaperType as its key.
        ctrl.wallpaperType = mode;

        ctrl.drawableCache.put(ctrl.wallpaperType, drawable);
        ctrl.status = LoadState.LOADED;
        // The ellipsize flag is passed on as the last argument to setWallpaperDrawable.
        SubClockPreviewController.setWallpaperDrawable(ctrl, this.source, (Rect)this.anchor, drawable, this.ellipsize);
    }

    public void reset() {
    }

    public void drawText(Canvas canvas, Paint textPaint, Rect measuredBounds, Rect textViewBounds, ArrayList<TextItem> items) {
        RectF drawableBounds = new RectF(textViewBounds);
        if (ellipsize) {
            // With ellipsize, the drawing area is cut to the measured width, and that edge is
            // where items are later truncated.
            drawableBounds.right = drawableBounds.left + measuredBounds.width();
        }
        float offsetX;
        switch ((Paint.Align)anchor) {
            case LEFT:
                offsetX = drawableBounds.left;
                break;
            case RIGHT:
                // RIGHT uses the smaller of the two right edges, so a measured width of 200 with a
                // right edge of 150 gives an offset of 50.
                offsetX = drawableBounds.right < textViewBounds.right ? measuredBounds.width() - drawableBounds.right : measuredBounds.width() - textViewBounds.right;
                break;
            default:
                // CENTER halves the same gap and rounds down, so 200 and 150 give 25.
                offsetX = (float)Math.floor(0.5f * (measuredBounds.width() - (drawableBounds.right < textViewBounds.right ? drawableBounds.right: textViewBounds.right)));
                break;
        }
        drawableBounds.offsetTo(offsetX, 0.0f);

        Log.d("Watch:TextRenderer", "getDrawableBounds: " + (Paint.Align)anchor + ": " + drawableBounds.toString());
        Matrix m = new Matrix();
        m.postTranslate(drawableBounds.left, drawableBounds.top);
        // The canvas is cleared even when there are no items, so an empty list leaves it blank.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        if (items.size() < 1) {
            return;
        }

        StringBuilder fullText = new StringBuilder();
        for (TextItem item: items) {
            if (item.text != null) {
                fullText.append(item.text);
            }
        }
        // source is replaced by the joined text of every item, with null texts skipped.
        this.source = fullText.toString();

        if (mode == 1) {
            // Single line: items are drawn one after another, stopping once an ellipsis was drawn
            for (TextItem item : items) {
                // Each item starts from a copy of m, and m only moves forward after an item
                // finishes without truncation.
                Matrix matrix = new Matrix(m);

                MeasuredPaint paint;
                if (item.paint != null) {
                    paint = new MeasuredPaint(item.paint);
                } else {
                    paint = new MeasuredPaint(textPaint);
                }

                final Rect bounds = item.bounds;
                boolean breakFlag = false;

                if (item instanceof InlineDrawables) {
                    InlineDrawables idrawable = (InlineDrawables)item;
                    ArrayList<Drawable> drawables = idrawable.drawables;

                    matrix.postTranslate(bounds.left, 0.0f);
                    for (final Drawable d: drawables) {
                        Rect drawableSizeRect = BitmapFontLoader.boundsOf(d);
                        float[] aFloat = new float[9];
                        matrix.getValues(aFloat);
                        // Indices 2 and 5 of the matrix values are the x and y translation, so tx1
                        // is the current pen x.
                        PointF pointF = new PointF(aFloat[2], aFloat[5]);
                        float tx1 = pointF.x;
                        float veq4x = drawableSizeRect.width() + tx1;
                        // When the next drawable would pass the right edge, an ellipsis is drawn
                        // in its place and the whole row stops.
                        if (ellipsize && (drawableBounds.right < veq4x)) {
                            float y = 0.5f * (float)canvas.getHeight();
                            float tx = tx1;
                            float ty = y - (paint.descent() + paint.ascent()) * 0.5f;
                            canvas.drawText("...", tx, ty, paint);
                            breakFlag = true;
                            break;
                        }
                        float ty2 = (canvas.getHeight() - drawableSizeRect.height()) * 0.5f;
                        // The drawable is centred vertically, then the shift is undone and the pen
                        // moves right by the drawable's width.
                        matrix.postTranslate(0.0f, ty2);
                        canvas.save();
                        canvas.setMatrix(matrix);
                        d.draw(canvas);
                        canvas.restore();
                        matrix.postTranslate((float)drawableSizeRect.width(), -ty2);
                    }
                } else {
                    String s = item.text;
                    if (s != null && !s.isEmpty()) {
                        float[] aFloat = new float[9];
                        matrix.getValues(aFloat);
                        PointF pointF = new PointF(aFloat[2], aFloat[5]);
                        float tx = pointF.x;
                        float ry = 0.5f * (float)canvas.getHeight();
                        // This baseline centres the glyphs: a height of 100, ascent of -30 and
                        // descent of 10 give 50 - (-20)/2 = 60.
                        float ty = ry - (paint.descent() + paint.ascent()) * 0.5f;
                        float blx = tx;
                        float bly = ty;
                        float brx = tx + (float)bounds.right;

                        if (ellipsize && (drawableBounds.right < brx)) {
                            // This is the width left for characters once room for the ellipsis is
                            // taken, and breakText returns how many characters of s fit in it.
                            float x = ((drawableBounds.right - tx) - paint.measureText("..."));
                            blx = tx;
                            int m2 = paint.breakText(s, 0, s.length(), true, x, null);
                            bly = ty;
                            canvas.drawText(s.substring(0, m2) + "...", blx, bly, paint);
                            breakFlag = true;
                        } else {
                            if (item instanceof EffectedNode) {
                                EffectedNode group = (EffectedNode)item;
                                ArrayList<MeasuredPaint> arrayList = group.applyEffects(paint);

                                // When none of the effects is visible, the first returned paint
                                // replaces the base paint. Otherwise every returned paint draws
                                // the text before the base paint draws on top.
                                boolean allInvisible = true;
                                for (Effect effect : group.effects) {
                                    boolean b = !effect.isVisible();
                                    if (!b) {
                                        allInvisible = false;
                                        break;
                                    }
                                }

                                if (allInvisible) {
                                    paint = arrayList.get(0);
                                } else {
                                    for (final MeasuredPaint p: arrayList) {
                                        String str = s;
                                        blx = tx;
                                        bly = ty;
                                        canvas.drawText(str, blx, bly, p);
                                    }
                                }
                            }
                            canvas.drawText(s, blx, bly, paint);
                        }
                    }
                }
                // A truncated item ends the loop before m advances and before its dirty flag is
                // cleared, so later items stay undrawn and keep their flags.
                if (breakFlag) {
                    break;
                }
                m.postTranslate(item.bounds.right, 0.0f);
                item.dirty = false;
            }
        } else {
            // Multiple lines: the joined text is laid out as a whole
            final TextPaint textPaintWithIntrinsicMeasuredText;
            // Any mode other than 1 lands here. The paint comes from the first item and is
            // replaced by the first effect paint of the first EffectedNode found.
            if (items.get(0).paint != null) {
                MeasuredPaint paint = items.get(0).paint;
                for (TextItem item : items) {
                    if (item instanceof EffectedNode) {
                        EffectedNode group = (EffectedNode) item;
                        paint = group.applyEffects(paint).get(0);
                        break;
                    }
                }
                textPaintWithIntrinsicMeasuredText = (TextPaint)new TextPaint(paint);
            } else {
                // Without a first-item paint, the caller's paint is copied and antialiasing is
                // switched on.
                Log.w("Watch:TextRenderer", "Couldn't find proper paint for multiple text");
                textPaintWithIntrinsicMeasuredText = new TextPaint(textPaint);
                textPaintWithIntrinsicMeasuredText.setAntiAlias(true);
            }
            int maxLines = this.mode;

            if (maxLines < 0) {
                // A negative line count fills the canvas height, so 120 pixels at a font spacing
                // of 40 gives 3 lines.
                maxLines = (int)((float)canvas.getHeight() / textPaintWithIntrinsicMeasuredText.getFontSpacing());
                StringUtils.logValue("Calculated maxLines : ", maxLines, "Watch:TextRenderer");
            }

            Layout.Alignment textAlign = Layout.Alignment.ALIGN_NORMAL;

            switch ((Paint.Align)anchor) {
                case RIGHT:
                    textAlign = Layout.Alignment.ALIGN_OPPOSITE;
                    break;
                case CENTER:
                    textAlign = Layout.Alignment.ALIGN_CENTER;
                    break;
                case LEFT:
                default:
                    break;
            }

            String text = fullText.toString();
            // The layout wraps at the canvas width and, with ellipsize, cuts the last allowed line
            // at its end.
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaintWithIntrinsicMeasuredText, canvas.getWidth()).setAlignment(textAlign).setMaxLines(maxLines).setEllipsize(this.ellipsize ? TextUtils.TruncateAt.END : null).build();
            canvas.save();
            // drawableBounds.top is 0 after offsetTo, so only the horizontal offset moves the
            // layout.
            canvas.translate(drawableBounds.left, drawableBounds.top);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

}
