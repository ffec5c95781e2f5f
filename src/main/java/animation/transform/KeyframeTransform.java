/*
 * Builds an Android Matrix from optional animated transform properties (anchor, position, scale,
 * rotation, skew and skew axis) and also carries three opacity keyframes. The constructor creates
 * one keyframe per property present in KeyframeData and leaves absent ones null. addAnimations and
 * visitKeyframes hand those keyframes to a builder or a visitor. setValueCallback attaches a c_2
 * callback to one property, creating a fixed-value keyframe when some properties had none.
 * getMatrix and getMatrixAtProgress both rebuild the single shared matrix field in place, so the
 * Matrix returned by one call is overwritten by the next call to either.
 */
package animation.transform;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.activity.result.c_2;

import animatable.KeyframeData;

import builder.TransformBuilder;

import g2.z_2;

import java.util.Collections;

import value.FloatValue;
import value.ScaleValue;

public final class KeyframeTransform {
    /**
     * Reused output of both matrix builders; callers receive this same instance each time, so they
     * must read it before the next build.
     */
    public final Matrix matrix = new Matrix();
    public Keyframe anchor;
    public Keyframe position;
    public KeyframeList skew;
    public KeyframeList skewAxis;
    public Keyframe scale;
    public Keyframe rotation;
    public Keyframe opacity;
    public Keyframe startOpacity;
    public Keyframe endOpacity;
    /**
     * Together with s, skewMatrix and matrixValues, allocated only when skew exists at
     * construction; getMatrix refills them on each call to form the skew product.
     */
    public final Matrix r;
    public final Matrix s;
    public final Matrix skewMatrix;
    public final float[] matrixValues;

    /**
     * Each property becomes a fresh keyframe created from its data counterpart, or stays null.
     * skew and skewAxis are cast to KeyframeList, so their data must create that subtype or a
     * ClassCastException is thrown.
     */
    public KeyframeTransform(KeyframeData data) {
        if (data.anchor == null) {
            anchor = null;
        } else {
            anchor = data.anchor.createKeyframe();
        }
        if (data.position == null) {
            position = null;
        } else {
            position = data.position.createKeyframe();
        }
        if (data.scale == null) {
            scale = null;
        } else {
            scale = data.scale.createKeyframe();
        }
        if (data.rotation == null) {
            rotation = null;
        } else {
            rotation = data.rotation.createKeyframe();
        }
        if (data.skew == null) {
            skew = null;
        } else {
            skew = (KeyframeList) data.skew.createKeyframe();
        }

        // Allocation waits until skew is resolved because getMatrix only touches these buffers
        // under a skew != null check.
        if (skew != null) {
            this.r = new Matrix();
            this.s = new Matrix();
            this.skewMatrix = new Matrix();
            this.matrixValues = new float[9];
        } else {
            this.r = null;
            this.s = null;
            this.skewMatrix = null;
            this.matrixValues = null;
        }

        if (data.skewAxis == null) {
            skewAxis = null;
        } else {
            skewAxis = (KeyframeList) data.skewAxis.createKeyframe();
        }
        if (data.opacity != null) {
            opacity = data.opacity.createKeyframe();
        } else {
            opacity = null;
        }
        if (data.startOpacity != null) {
            startOpacity = data.startOpacity.createKeyframe();
        } else {
            startOpacity = null;
        }
        if (data.endOpacity != null) {
            endOpacity = data.endOpacity.createKeyframe();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Passes every property keyframe, null ones included, in a fixed order: the three opacities,
     * then anchor, position, scale, rotation, skew and skew axis; null handling is left to
     * addKeyframe.
     */
    public void addAnimations(TransformBuilder to) {
        to.addKeyframe(opacity);
        to.addKeyframe(startOpacity);
        to.addKeyframe(endOpacity);
        to.addKeyframe(anchor);
        to.addKeyframe(position);
        to.addKeyframe(scale);
        to.addKeyframe(rotation);
        to.addKeyframe(skew);
        to.addKeyframe(skewAxis);
    }

    /**
     * Same order as addAnimations, but null properties are skipped rather than passed on.
     */
    public void visitKeyframes(KeyframeVisitor into) {
        if (opacity != null) {
            opacity.accept(into);
        }
        if (startOpacity != null) {
            startOpacity.accept(into);
        }
        if (endOpacity != null) {
            endOpacity.accept(into);
        }
        if (anchor != null) {
            anchor.accept(into);
        }
        if (position != null) {
            position.accept(into);
        }
        if (scale != null) {
            scale.accept(into);
        }
        if (rotation != null) {
            rotation.accept(into);
        }
        if (skew != null) {
            skew.accept(into);
        }
        if (skewAxis != null) {
            skewAxis.accept(into);
        }
    }

    /**
     * Keys are compared by identity with z_2 constants; the result is true when a branch matched
     * and attached the callback, false otherwise. For anchor, position, scale, rotation and
     * opacity, a missing keyframe is replaced by a StaticKeyframe holding a default (origin point,
     * new ScaleValue, rotation 0, opacity 100). An existing keyframe falls through to the shared
     * setHolder call at the end.
     */
    public boolean setValueCallback(c_2 callback, Object property) {
        Keyframe keyframe;
        if (property == z_2.e) {
            keyframe = anchor;
            if (keyframe == null) {
                anchor = new StaticKeyframe(callback, new PointF());
                return true;
            }
        } else if (property == z_2.f) {
            keyframe = position;
            if (keyframe == null) {
                position = new StaticKeyframe(callback, new PointF());
                return true;
            }
        } else if (property == z_2.g && position instanceof AlphaHolder) {
            // Detach the previous callback and link the new one back to the holder
            AlphaHolder alphaHolder = (AlphaHolder) position;
            c_2 previous = alphaHolder.startCallback;
            // Clearing the old callback's back-reference leaves only the newly set callback
            // pointing at the holder.
            if (previous != null) {
                previous.tertiary = null;
            }
            alphaHolder.startCallback = callback;
            if (callback != null) {
                callback.tertiary = alphaHolder;
            }
            return true;
        } else if (property == z_2.h && position instanceof AlphaHolder) {
            // Same relinking for the end callback slot; both slots apply only when position is an
            // AlphaHolder, otherwise these keys move on to the later checks.
            AlphaHolder alphaHolder = (AlphaHolder) position;
            c_2 previous = alphaHolder.endCallback;
            if (previous != null) {
                previous.tertiary = null;
            }
            alphaHolder.endCallback = callback;
            if (callback != null) {
                callback.tertiary = alphaHolder;
            }
            return true;
        } else if (property == z_2.m) {
            keyframe = scale;
            if (keyframe == null) {
                scale = new StaticKeyframe(callback, new ScaleValue());
                return true;
            }
        } else if (property == z_2.n) {
            keyframe = rotation;
            if (keyframe == null) {
                rotation = new StaticKeyframe(callback, 0f);
                return true;
            }
        } else if (property == z_2.c) {
            keyframe = opacity;
            if (keyframe == null) {
                opacity = new StaticKeyframe(callback, 100);
                return true;
            }
        } else if (property == z_2.A && startOpacity != null) {
            // Unlike opacity, start and end opacity get no default keyframe; when they are null
            // this branch is skipped.
            startOpacity.setHolder(callback);
            return true;
        } else if (property == z_2.B && endOpacity != null) {
            endOpacity.setHolder(callback);
            return true;
        } else if (property == z_2.o && skew != null) {
            KeyframeList skewValue = skew;
            if (skewValue == null) {
                skew = new KeyframeList(Collections.singletonList(new FloatValue(0.0f)));
            }
            skew.setHolder(callback);
            return true;
        } else if (property == z_2.p && skewAxis != null) {
            KeyframeList skewAxisValue = skewAxis;
            if (skewAxisValue == null) {
                skewAxis = new KeyframeList(Collections.singletonList(new FloatValue(0.0f)));
            }
            skewAxis.setHolder(callback);
            return true;
        } else {
            return false;
        }
        // Reached only from branches that found an existing keyframe, so it swaps that keyframe's
        // callback instead of creating one.
        keyframe.setHolder(callback);
        return true;
    }

    /**
     * Each step is pre-multiplied, giving position · rotation · skew · scale · (−anchor). A point
     * is therefore shifted by minus the anchor, scaled, skewed, rotated and finally translated by
     * position. Zero offsets, zero rotation and unit scale are skipped because they are
     * identities.
     */
    public Matrix getMatrix() {
        Matrix matrix = this.matrix;
        matrix.reset();
        if (position != null) {
            PointF pointF = (PointF)position.getValue();
            if (pointF.x != 0 || pointF.y != 0) {
                matrix.preTranslate(pointF.x, pointF.y);
            }
        }
        float rotationValueFloat = 0;
        if (rotation != null) {
            Keyframe keyframe = this.rotation;
            // A StaticKeyframe yields a boxed Float; any other rotation keyframe is cast to
            // KeyframeList and read with getFloatValue.
            if (keyframe instanceof StaticKeyframe) {
                rotationValueFloat = (Float) keyframe.getValue();
            } else {
                rotationValueFloat = (((KeyframeList) keyframe).getFloatValue());
            }

            if (rotationValueFloat != 0) {
                matrix.preRotate(rotationValueFloat);
            }
        }

        if (skew != null) {
            // Rotate onto the skew axis, skew, then rotate back
            float angle = skewAxis == null ? 0.0f : (float)Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90.0f));
            float sin = skewAxis == null ? 1.0f : (float)Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90.0f));
            // The shear factor is tan of the skew in degrees; for example 45° gives 1, so y gains
            // one unit per unit of x through MSKEW_Y below. The factor grows without bound as the
            // skew nears ±90°.
            float skewValue = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // All three matrices are written through one buffer, so it is zeroed before each fill
            // to keep entries from one matrix out of the next.
            for (int i = 0; i < 9; i++) {
                matrixValues[i] = 0.0f;
            }
            // r holds [cos sin; −sin cos]. The third matrix below is its transpose, and since cos²
            // + sin² = 1 that transpose is its inverse.
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_Y] = -sin;
            matrixValues[Matrix.MSKEW_X] = sin;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1.0f;
            Matrix r = this.r;
            r.setValues(matrixValues);

            for (int i = 0; i < 9; i++) {
                matrixValues[i] = 0.0f;
            }
            matrixValues[Matrix.MSCALE_X] = 1.0f;
            matrixValues[Matrix.MSKEW_Y] = skewValue;
            matrixValues[Matrix.MSCALE_Y] = 1.0f;
            matrixValues[Matrix.MPERSP_2] = 1.0f;
            Matrix s = this.s;
            s.setValues(matrixValues);

            for (int i = 0; i < 9; i++) {
                matrixValues[i] = 0.0f;
            }
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_Y] = sin;
            matrixValues[Matrix.MSKEW_X] = -sin;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1.0f;
            Matrix temp = skewMatrix;
            temp.setValues(matrixValues);

            // s.preConcat(r) gives s·r, then temp·s·r: points are rotated onto the axis, sheared,
            // then rotated back. The product is pre-concatenated into the shared matrix after the
            // rotation step.
            s.preConcat(r);
            temp.preConcat(s);
            this.matrix.preConcat(temp);
        }

        if (scale != null) {
            ScaleValue scaleValue = (ScaleValue)scale.getValue();
            if (scaleValue.scaleX != 1 || scaleValue.scaleY != 1) {
                matrix.preScale(scaleValue.scaleX, scaleValue.scaleY);
            }
        }

        if (anchor != null) {
            PointF pointF = (PointF) anchor.getValue();
            if (pointF.x != 0 || pointF.y != 0) {
                matrix.preTranslate(-pointF.x, -pointF.y);
            }
        }
        return matrix;
    }

    /**
     * Builds the matrix from position, scale and rotation, scaled by the given progress.
     */
    public Matrix getMatrixAtProgress(float progress) {
        // Progress blends from identity. Translation and rotation scale linearly with progress,
        // while scale uses scale^progress, so progress 0 gives 1 and progress 1 gives the full
        // scale; scale 4 at progress 0.5 gives 2. Anchor serves only as the rotation pivot, not as
        // a translation as in getMatrix, and skew is ignored.
        PointF position = this.position == null
                ? null
                : (PointF)this.position.getValue();
        ScaleValue scaleTransformation = this.scale == null
                ?  null
                : (ScaleValue)this.scale.getValue();
        Matrix matrix = this.matrix;
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(progress * position.x, progress * position.y);
        }
        if (scaleTransformation != null) {
            double scaleX = Math.pow(scaleTransformation.scaleX, progress);
            double scaleY =  Math.pow(scaleTransformation.scaleY, progress);
            // Pre-concatenation order means points are rotated about the anchor first, then
            // scaled, then translated.
            matrix.preScale((float)scaleX, (float)scaleY);
        }
        if (rotation != null) {
            float rotationValue = (float)rotation.getValue();
            PointF anchorPoint = anchor == null
                    ? null
                    : (PointF)anchor.getValue();
            matrix.preRotate(rotationValue * progress,
                    anchorPoint == null ? 0 : anchorPoint.x,
                    anchorPoint == null ? 0 : anchorPoint.y);
        }
        return matrix;
    }
}
