package app.seekbar.style;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.widget.SeekBar;

import app.seekbar.config.SeekBarConfig;
import app.seekbar.config.SeekBarDimens;

import ui.wave.WaveBase;

/**
 * Draws the seek bar with a rounded primary stroke and a plain secondary stroke, both in colors
 * from the config.
 */
public final class SeekBarDecorator extends WaveBase {

    /**
     * Rounded stroke paint in the primary color
     */
    public final Paint primaryPaint;

    /**
     * Stroke paint in the secondary color
     */
    public final Paint secondaryPaint;

    /**
     * Creates the decorator for the given seek bar.
     *
     * @param view   seekbar view
     * @param config seekbar view config
     */
    public SeekBarDecorator(SeekBar view, SeekBarConfig config) {
        super(view, config);

        primaryPaint = new Paint();
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(config.primaryColor);
        primaryPaint.setStrokeWidth(SeekBarDimens.PRIMARY_STROKE_WIDTH);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint.setPathEffect(new CornerPathEffect(SeekBarDimens.CORNER_RADIUS));
        primaryPaint.setAntiAlias(true);

        // Unlike primaryPaint, this keeps the default butt cap and has no corner effect, so its
        // strokes end flat with sharp joins.
        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(config.secondaryColor);
        secondaryPaint.setStrokeWidth(SeekBarDimens.SECONDARY_STROKE_WIDTH);
        secondaryPaint.setAntiAlias(true);
    }

    /**
     * Moves the left edge by SeekBarDimens.OFFSET but never past bounds.right, so the width cannot
     * go negative; a larger value collapses the bounds to zero width.
     */
    public final void setLeftEdge(float left) {
        float leftPos = left + SeekBarDimens.OFFSET;
        this.bounds.left = (leftPos > this.bounds.right) ? this.bounds.right : leftPos;
    }
}
