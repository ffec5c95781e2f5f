/*
 * Supplies a view's outline in one of two modes fixed by the constructor. Kind 0 builds the
 * outline from a ShapeableImageView's shape appearance model, and kind 1 sets a path parsed from a
 * resource. scratch holds a Rect or a Matrix reused on every getOutline call, and source holds the
 * image view or the parsed ShapeClipData. Kind 1 scales the parsed path to the view's laid-out or
 * measured size and sets it as the outline.
 */
package outline;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import app.clock.shape.ShapeClipData;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.util.ClockLog;

public final class OutlineProvider extends ViewOutlineProvider {
    // 0: outline of a ShapeableImageView, 1: outline from a path parsed from resources
    public final int kind;
    public final Object scratch;
    public final Object source;

    public OutlineProvider(ShapeableImageView shapeableImageView) {
        this.kind = 0;
        this.source = shapeableImageView;
        this.scratch = new Rect();
    }

    public OutlineProvider(Resources resources, int id) {
        this.kind = 1;
        this.scratch = new Matrix();
        // A failed parse throws here, so every kind-1 provider has a non-null ShapeClipData.
        this.source = ShapeClipData.parseResource(resources, id);
        if (this.source == null) {
            throw new IllegalArgumentException("parse error.");
        }
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int width;
        int height;
        ShapeableImageView shapeableImageView;
        MaterialShapeDrawable materialShapeDrawable;
        Matrix matrix;
        Path path;
        int currentKind = this.kind;
        Object scratchObject = this.scratch;
        Object sourceObject = this.source;
        switch (currentKind) {
            case 0:
                // Kind 0 reads size, padding and shape from the stored image view, not from the
                // view argument.
                shapeableImageView = (ShapeableImageView) sourceObject;
                ShapeAppearanceModel model = shapeableImageView.getShapeAppearanceModel();
                // When the view has no shape, the outline is left untouched.
                if (model != null) {
                    // The shape fills the view inside its padding.
                    ((Rect) scratchObject).set(shapeableImageView.getPaddingLeft(), shapeableImageView.getPaddingTop(),
                            shapeableImageView.getWidth() - shapeableImageView.getPaddingRight(),
                            shapeableImageView.getHeight() - shapeableImageView.getPaddingBottom());
                    // A new drawable bounded by the padded rect gives the outline, so it follows
                    // the current shape model on every call.
                    materialShapeDrawable = new MaterialShapeDrawable(model);
                    materialShapeDrawable.setBounds((Rect) scratchObject);
                    materialShapeDrawable.getOutline(outline);
                    return;
                }
                return;
            default:
                // A null view leaves the outline unchanged.
                if (view != null) {
                    float density = view.getResources().getDisplayMetrics().density;
                    width = view.getWidth();
                    height = view.getHeight();
                    // A zero in either dimension makes the product zero, so a view not yet laid
                    // out (say 0 by 300) falls back to its measured size; if that is zero as well
                    // the outline is left unchanged.
                    if ((width * height) == 0) {
                        width = view.getMeasuredWidth();
                        height = view.getMeasuredHeight();
                        if ((width * height) == 0) {
                            return;
                        }
                    }
                    ShapeClipData shapeClipData = (ShapeClipData) sourceObject;
                    shapeClipData.scale(density);
                    Object sizes = shapeClipData.size;
                    // Each factor maps the shape's size, read after scale(density), onto the view:
                    // a view 300 pixels wide over a width of 100 gives scaleX 3.
                    float scaleX = ((float) width) / ((float[]) sizes)[0];
                    float scaleY = ((float) height) / ((float[]) sizes)[1];
                    ClockLog.logInfo("PathOutlineProvider", "getOutline: density:" + density + " scaleX:" + scaleX + " scaleY:" + scaleY + " viewWidth:" + width + " viewHeight:" + height);
                    path = new Path();
                    // At exactly 1.0 on both axes the path is copied as is; otherwise the reused
                    // matrix writes a scaled copy into the new path, leaving shapeClipData.path
                    // unchanged for later calls.
                    if (Float.compare(scaleX, 1.0f) == 0 && Float.compare(scaleY, 1.0f) == 0) {
                        path.set(shapeClipData.path);
                    } else {
                        matrix = (Matrix) scratchObject;
                        matrix.setScale(scaleX, scaleY);
                        shapeClipData.path.transform(matrix, path);
                    }
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}
