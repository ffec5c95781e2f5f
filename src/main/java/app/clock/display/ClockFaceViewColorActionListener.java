/*
 * Applies a ColorAction's palette to the target views of a ClockFaceView. onActionApplied reads
 * the clock view's current palette item and walks the action's targets. While walking, it paints
 * gradients into background and foreground drawables in place, and sorts text views, default-style
 * image views and content-only image views into separate lists. Afterwards the text views go to
 * the clock view's applyPaletteToViews in one call, and each image view gets either a SRC_IN color
 * filter for a solid palette or a gradient drawable. Nothing is changed when the clock view has no
 * current palette item or the action has no targets.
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

import com.bumptech.glide.f_2;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.rule.action.Action;
import com.samsung.android.sdk.clockface.rule.action.ActionListener;
import com.samsung.android.sdk.clockface.rule.action.ColorAction;
import com.samsung.android.uniform.widget.clock.ClockFaceView;

import java.util.ArrayList;

public final class ClockFaceViewColorActionListener implements ActionListener {
    /**
     * Source of the current palette item, the log tag and the gradient and palette helpers used
     * for every target.
     */
    public final ClockFaceView clockView;

    public ClockFaceViewColorActionListener(ClockFaceView clockFaceView) {
        this.clockView = clockFaceView;
    }

    @Override
    public final void onActionApplied(Action action, Object obj) {
        // The cast requires that this listener only receives ColorAction instances; any other
        // Action type throws ClassCastException here.
        ColorAction colorAction = (ColorAction) action;
        // Read once, so every target in this call is colored from the same palette item.
        PaletteItem paletteItem = this.clockView.currentPaletteItem;
        if (paletteItem != null) {
            ArrayList colorTargets = colorAction.getColorTargets();
            if (colorTargets != null && !colorTargets.isEmpty()) {
                ArrayList<TextView> textViews = new ArrayList<>();
                ArrayList<ImageView> defaultImageViews = new ArrayList<>();
                ArrayList<ImageView> contentOnlyImageViews = new ArrayList<>();
                // Targets that are not Views are skipped without a log.
                for (Object target : colorTargets) {
                    if (target instanceof View) {
                        View view = (View) target;
                        // The checks below are independent, so one view can be handled several
                        // ways; for example, an ImageView with a background joins an image list
                        // and also gets a gradient background.
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.TEXT) && (view instanceof TextView)) {
                            textViews.add((TextView) target);
                        }
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.IMAGE) && (view instanceof ImageView)) {
                            // Image views whose action uses any other color style are not added to
                            // either list and keep their image.
                            if (colorAction.getColorStyle() == ColorAction.ColorStyle.DEFAULT) {
                                defaultImageViews.add((ImageView) target);
                            } else if (colorAction.getColorStyle() == ColorAction.ColorStyle.CONTENT_ONLY) {
                                contentOnlyImageViews.add((ImageView) target);
                            }
                        }
                        Drawable background = view.getBackground();
                        Drawable foreground = view.getForeground();
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.BACKGROUND) && background != null) {
                            float colorAngle = colorAction.getColorAngle();
                            if (paletteItem == null) {
                                ClockLog.logWarn(this.clockView.tag, "drawLinearGradientToViewBackground : wrong params");
                            } else {
                                // The background is replaced by a gradient drawable built from the
                                // current background, the palette and the action's angle.
                                view.setBackground(this.clockView.getLinearGradientDrawable(view, view.getBackground(), paletteItem, colorAngle));
                            }
                        }
                        if (colorAction.isSupportedColorTargetType(ColorAction.ColorTargetType.FOREGROUND) && foreground != null) {
                            float foregroundAngle = colorAction.getColorAngle();
                            if (paletteItem == null) {
                                ClockLog.logWarn(this.clockView.tag, "drawLinearGradientToViewForeground : wrong params");
                            } else {
                                view.setForeground(this.clockView.getLinearGradientDrawable(view, view.getForeground(), paletteItem, foregroundAngle));
                            }
                        }
                    }
                }
                if (!textViews.isEmpty()) {
                    // applyPaletteToViews takes an array, so the collected views are copied into
                    // one sized to the list.
                    TextView[] textViewArray = new TextView[textViews.size()];
                    textViews.toArray(textViewArray);
                    this.clockView.applyPaletteToViews(paletteItem, textViewArray);
                }
                if (!defaultImageViews.isEmpty()) {
                    for (ImageView imageView : defaultImageViews) {
                        // Default-style images use a fixed 30 degree angle, unlike backgrounds and
                        // foregrounds, which use the action's angle; palette types other than
                        // GRADIENT and SOLID leave the view as it is.
                        if (paletteItem.getType() == PaletteItem.TYPE.GRADIENT) {
                            // The filter is cleared first so that a tint left by an earlier solid
                            // palette does not cover the gradient.
                            imageView.setColorFilter(null);
                            imageView.setImageDrawable(this.clockView.getLinearGradientDrawable(imageView, imageView.getDrawable(), paletteItem, 30.0f));
                        } else if (paletteItem.getType() == PaletteItem.TYPE.SOLID) {
                            // SRC_IN keeps the drawable's alpha shape and replaces its color with
                            // the palette color.
                            imageView.setColorFilter(paletteItem.getColor(), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
                if (!contentOnlyImageViews.isEmpty()) {
                    for (ImageView imageView : contentOnlyImageViews) {
                        // Content-only images fit the gradient to the rows where the drawable has
                        // visible pixels, not to the whole view.
                        if (paletteItem.getType() == PaletteItem.TYPE.GRADIENT) {
                            imageView.setColorFilter(null);
                            Drawable drawable = imageView.getDrawable();
                            // Width and height are 0 before layout; in that case a warning is
                            // logged and the image keeps its cleared filter.
                            int width = imageView.getWidth();
                            int height = imageView.getHeight();
                            // With a null drawable the color filter has already been cleared and
                            // nothing else is drawn.
                            if (drawable != null) {
                                try {
                                    if (!(width == 0 || height == 0)) {
                                        // The drawable is drawn into an off-screen bitmap at the
                                        // view's size so its pixels can be read.
                                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        drawable.draw(new Canvas(bitmap));
                                        int centerX = width / 2;
                                        // Along the center column, skip transparent rows from the top and from the middle upwards
                                        int top = 0;
                                        // A pixel equals 0 only if it is fully transparent with
                                        // zero color, so the scan stops at the first pixel with
                                        // any alpha or color, and never goes past the middle row.
                                        while (top < height / 2 && bitmap.getPixel(centerX, top) == 0) {
                                            top++;
                                        }
                                        int bottom = height / 2;
                                        // The scan cannot cross top. Example: content on rows 20
                                        // to 80 of a 100-row view gives top 20 and bottom 50, so
                                        // the gradient spans rows 20 to 50.
                                        while (bottom > top && bitmap.getPixel(centerX, bottom) == 0) {
                                            bottom--;
                                        }
                                        int[] colors = paletteItem.getColors();
                                        float[] positions = paletteItem.getPositions();
                                        // The gradient is vertical because both x coordinates are
                                        // 0. With CLAMP, rows above top take the first palette
                                        // color and rows below bottom take the last.
                                        imageView.setImageDrawable(f_2.getLinearGradientDrawable(this.clockView.getContext(), drawable, width, height, 0.0f, new LinearGradient(0.0f, top, 0.0f, bottom, colors, positions, Shader.TileMode.CLAMP)));
                                    } else {
                                        ClockLog.logWarnAt(this.clockView.tag, "drawLinearGradientToImageViewContentOnly componentWidth = " + width + " / componentHeight = " + height, LogLevel.IMPORTANT);
                                    }
                                } catch (Exception e) {
                                    // A failure during bitmap creation or drawing is logged, and
                                    // the image stays uncolored because its filter was already
                                    // cleared.
                                    ClockLog.logError(this.clockView.tag, "drawLinearGradientToImageViewContentOnly Exception = " + e);
                                }
                            }
                        } else if (paletteItem.getType() == PaletteItem.TYPE.SOLID) {
                            imageView.setColorFilter(paletteItem.getColor(), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }
        }
    }
}
