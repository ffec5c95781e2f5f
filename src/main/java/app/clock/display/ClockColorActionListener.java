/*
 * Applies a color rule action to a clock face, using the face's paletteItem2 as the palette. If
 * there is no palette or no targets, nothing changes. Each View target is sorted, by the target
 * types the action supports, into text views, default-style image views and content-only image
 * views. Its background and foreground are swapped for gradient drawables in the same pass. Text
 * views then get the palette in one batch call. Image views are tinted for a SOLID palette or
 * given a gradient for a GRADIENT palette. For content-only images, that gradient spans only the
 * rows where the drawable has content.
 */
package app.clock.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.rule.action.Action;
import com.samsung.android.sdk.clockface.rule.action.ActionListener;
import com.samsung.android.sdk.clockface.rule.action.ColorAction;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ClockColorActionListener implements ActionListener {
    /**
     * The face that supplies the palette, the log tag and the gradient builders used for every
     * target.
     */
    public final ClockFaceCustomView clockFace;

    public ClockColorActionListener(ClockFaceCustomView clockFaceCustomView) {
        this.clockFace = clockFaceCustomView;
    }

    @Override
    public final void onActionApplied(Action action, Object obj) {
        // The listener assumes it is registered only for color actions; any other Action fails
        // here with ClassCastException.
        ColorAction colorAction = (ColorAction) action;
        ClockFaceCustomView clockFaceCustomView = this.clockFace;
        PaletteItem paletteItem = clockFaceCustomView.paletteItem2;
        if (paletteItem != null) {
            ArrayList<? extends Object> colorTargets = colorAction.getColorTargets();
            // A null or empty target list ends the call with no view changed.
            if (colorTargets != null && !colorTargets.isEmpty()) {
                ArrayList textViews = new ArrayList();
                ArrayList imageViews = new ArrayList();
                ArrayList contentOnlyImageViews = new ArrayList();
                Iterator<? extends Object> it = colorTargets.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Targets that are not Views are skipped. One View can be collected as text or
                    // image and also have its background and foreground recolored.
                    if (next instanceof View) {
                        View view = (View) next;
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.TEXT) && (view instanceof TextView)) {
                            textViews.add((TextView) next);
                        }
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.IMAGE) && (view instanceof ImageView)) {
                            // An image style other than DEFAULT or CONTENT_ONLY leaves the image
                            // view out of both image lists.
                            if (colorAction.getColorStyle() == ColorAction.ColorStyle.DEFAULT) {
                                imageViews.add((ImageView) next);
                            } else if (colorAction.getColorStyle() == ColorAction.ColorStyle.CONTENT_ONLY) {
                                contentOnlyImageViews.add((ImageView) next);
                            }
                        }
                        // Both drawables are read before either is replaced, and a null drawable
                        // skips that layer even when the action supports it.
                        Drawable background = view.getBackground();
                        Drawable foreground = view.getForeground();
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.BACKGROUND) && background != null) {
                            float colorAngle = colorAction.getColorAngle();
                            if (paletteItem == null) {
                                ClockLog.logWarn(clockFaceCustomView.tag, "drawLinearGradientToViewBackground : wrong params");
                            } else {
                                // The background is swapped for a gradient drawable built from the
                                // current background at the action's own angle, unlike image
                                // views, which use a fixed 30 degrees.
                                view.setBackground(clockFaceCustomView.getLinearGradientDrawable(view, view.getBackground(), paletteItem, colorAngle));
                            }
                        }
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.FOREGROUND) && foreground != null) {
                            float colorAngle = colorAction.getColorAngle();
                            if (paletteItem == null) {
                                ClockLog.logWarn(clockFaceCustomView.tag, "drawLinearGradientToViewForeground : wrong params");
                                continue;
                            }
                            view.setForeground(clockFaceCustomView.getLinearGradientDrawable(view, view.getForeground(), paletteItem, colorAngle));
                        }
                    }
                }
                // All collected text views are passed as one array, so the palette is applied to
                // them in a single call.
                if (!textViews.isEmpty()) {
                    clockFaceCustomView.applyPaletteToViews(paletteItem, (TextView[]) textViews.toArray(new TextView[textViews.size()]));
                }
                if (!imageViews.isEmpty()) {
                    Iterator imageIterator = imageViews.iterator();
                    while (imageIterator.hasNext()) {
                        ImageView imageView = (ImageView) imageIterator.next();
                        // A palette that is neither GRADIENT nor SOLID leaves the image as it was.
                        if (paletteItem.getType() == PaletteItem.TYPE.GRADIENT) {
                            // The color filter is cleared first, so an earlier solid tint does not
                            // cover the new gradient drawable.
                            imageView.setColorFilter(null);
                            imageView.setImageDrawable(clockFaceCustomView.getLinearGradientDrawable(imageView, imageView.getDrawable(), paletteItem, 30.0f));
                        } else if (paletteItem.getType() == PaletteItem.TYPE.SOLID) {
                            // SRC_IN keeps the image's alpha and replaces its color, so only the
                            // opaque shape takes the solid palette color.
                            imageView.setColorFilter(paletteItem.getColor(), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
                if (!contentOnlyImageViews.isEmpty()) {
                    Iterator contentOnlyIterator = contentOnlyImageViews.iterator();
                    while (contentOnlyIterator.hasNext()) {
                        ImageView contentImageView = (ImageView) contentOnlyIterator.next();
                        if (paletteItem.getType() == PaletteItem.TYPE.GRADIENT) {
                            contentImageView.setColorFilter(null);
                            Drawable drawable = contentImageView.getDrawable();
                            int width = contentImageView.getWidth();
                            int height = contentImageView.getHeight();
                            // Starts at the middle row and is moved upward by the bottom scan
                            // below. Example: height 100 and width 80 give scanY 50 and centerX
                            // 40.
                            int scanY = height / 2;
                            int centerX = width / 2;
                            if (drawable != null) {
                                try {
                                    // A view that is not laid out yet reports width or height 0,
                                    // which skips the bitmap step and falls through to the warning
                                    // below.
                                    if (width != 0 && height != 0) {
                                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        drawable.draw(new Canvas(bitmap));
                                        // Count transparent rows along the center column to bound the gradient vertically
                                        int top = 0;
                                        // Example: if rows 0 to 9 of column 40 are transparent and
                                        // row 10 is not, top ends at 10. The scan stops at height
                                        // / 2 even when every row is transparent.
                                        for (int y = 0; y < height / 2 && bitmap.getPixel(centerX, y) == 0; y++) {
                                            top++;
                                        }
                                        int bottom = scanY;
                                        // scanY and bottom go down together while the pixel at
                                        // scanY is transparent, never past top. If row 50 has
                                        // content, bottom stays 50 and the gradient runs from y 10
                                        // to y 50.
                                        for (; scanY > top && bitmap.getPixel(centerX, scanY) == 0; scanY--) {
                                            bottom--;
                                        }
                                        int[] colors = paletteItem.getColors();
                                        float[] positions = paletteItem.getPositions();
                                        // The gradient is vertical, since both x values are 0.
                                        // CLAMP repeats the first and last palette colors above
                                        // top and below bottom.
                                        LinearGradient gradient = new LinearGradient(0.0f, top, 0.0f, bottom, colors,
                                                positions, Shader.TileMode.CLAMP);
                                        // The continue after this skips the size warning, which is
                                        // reached only when width or height is 0.
                                        contentImageView.setImageDrawable(com.bumptech.glide.f_2.getLinearGradientDrawable(clockFaceCustomView.getContext(), drawable, width,
                                                height, 0.0f, gradient));
                                        continue;
                                    }
                                    ClockLog.logWarnAt(clockFaceCustomView.tag,
                                            "drawLinearGradientToImageViewContentOnly componentWidth = " + width
                                            + " / componentHeight = " + height, LogLevel.IMPORTANT);
                                } catch (Exception e) {
                                    // Any failure in drawing, pixel reading or gradient creation
                                    // is logged, and the image view keeps the drawable it had
                                    // before.
                                    ClockLog.logError(clockFaceCustomView.tag, "drawLinearGradientToImageViewContentOnly Exception = " + e);
                                }
                            }
                        } else if (paletteItem.getType() == PaletteItem.TYPE.SOLID) {
                            // A solid palette tints content-only images the same way as
                            // default-style images.
                            contentImageView.setColorFilter(paletteItem.getColor(), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }
        }
    }
}
