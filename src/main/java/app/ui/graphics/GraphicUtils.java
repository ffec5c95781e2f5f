package app.ui.graphics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Colours a drawable with a gradient: the drawable is drawn at the given size and the gradient
 * fills only its opaque pixels.
 */
public final class GraphicUtils {
    private GraphicUtils() {
    }

    /** The linear gradient is turned by the given degrees around the centre before it is applied. */
    public static BitmapDrawable createLinearGradientDrawable(Context context, Drawable drawable, int width, int height, float degrees, Shader shader) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, width / 2.0f, height / 2.0f);
        shader.setLocalMatrix(matrix);
        return fill(context, drawable, width, height, shader);
    }

    public static BitmapDrawable createRadialGradientDrawable(Context context, Drawable drawable, int width, int height, Shader shader) {
        return fill(context, drawable, width, height, shader);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A component name must be given; an empty one throws IllegalArgumentException. */
    public static void checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("name is empty");
        }
    }

    private static BitmapDrawable fill(Context context, Drawable drawable, int width, int height, Shader shader) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
