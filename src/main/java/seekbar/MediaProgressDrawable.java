package seekbar;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import style.ProgressDrawableStyle;

/**
 * Progress drawable of the music seek bar. The played part is a line coloured from startColor to
 * endColor, the rest a faint track. While active (playing) the played part turns into a wave whose
 * height grows in and out with the animation.
 */
public final class MediaProgressDrawable extends Drawable {

    /** The two colours of the played part; the track uses endColor at a quarter alpha. */
    public static final class Colors {
        public int startColor = 0xFFFFFFFF;
        public int endColor = 0xFFFFFFFF;
    }

    public final SeekBar seekBar;
    public final Colors colors = new Colors();
    public boolean active;
    /** 0 draws a straight line, 1 the full wave. */
    public float waveFraction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;

    public MediaProgressDrawable(SeekBar seekBar) {
        this.seekBar = seekBar;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Animates the wave height toward target (0 or 1) over 200 ms. */
    public void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(waveFraction, target);
        animator.setDuration(200L);
        animator.addUpdateListener(animation -> {
            waveFraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.width();
        float centerY = bounds.exactCenterY();
        float progressX = bounds.left + width * getLevel() / 10000f;
        paint.setStrokeWidth(ProgressDrawableStyle.strokeWidth * 2);
        // Track: from the played end to the right edge.
        paint.setShader(null);
        paint.setColor(colors.endColor);
        paint.setAlpha(64);
        canvas.drawLine(progressX, centerY, bounds.right, centerY, paint);
        // Played part: straight, or a wave of wavelength maxLevel while active.
        paint.setAlpha(255);
        paint.setShader(new LinearGradient(bounds.left, 0, Math.max(progressX, bounds.left + 1), 0,
                colors.startColor, colors.endColor, Shader.TileMode.CLAMP));
        path.reset();
        path.moveTo(bounds.left, centerY);
        float amplitude = ProgressDrawableStyle.thickness / 2 * waveFraction;
        float waveLength = Math.max(ProgressDrawableStyle.maxLevel, 1f);
        for (float x = bounds.left; x <= progressX; x += 2f) {
            double phase = 2 * Math.PI * (x - bounds.left) / waveLength;
            path.lineTo(x, centerY + (float) (amplitude * Math.sin(phase)));
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
