/*
 * Debug helpers for a node's transformed bounds. Both methods map the four corners of a rectangle
 * of the node's size through the node matrix into canvas space. drawDebugRect outlines or fills
 * that four-sided shape and can label it, and isPicked tests whether a point falls inside it.
 * Neither method keeps state.
 */
package com.samsung.watchface.view.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.samsung.watchface.utils.MathUtil;

public class NodeUtil {
    /**
     * Corners are placed only by rectF's width and height, measured from the node's local origin;
     * rectF's left and bottom are used only to place the label, untransformed.
     */
    public static void drawDebugRect(Canvas canvas, String str, Matrix nodeMatrix, RectF rectF, int i, boolean z) {
        // Color example with z true: 0xFF00FF00 becomes 0x8000FF00, because the mask keeps the RGB
        // bits and the OR sets alpha to 0x80 whatever the input alpha was.
        Paint paint = new Paint();
        // Filled rects are drawn with half alpha.
        paint.setColor(z ? i & 0xffffff | 0x80000000 : i);
        paint.setStyle(z ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        Point[] pointArr = new Point[4];
        float[] nodeMatValues = new float[9];
        // Entries 2 and 5 are the translation, which is where the matrix sends the local origin,
        // so they give corner 0.
        nodeMatrix.getValues(nodeMatValues);
        // The int casts truncate toward zero, so 12.7 becomes 12 and -0.5 becomes 0.
        pointArr[0] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        Matrix tempMat = new Matrix();
        tempMat.setTranslate(rectF.width(), 0.0f);
        // postConcat makes nodeMatrix apply after the translation, so for an affine node matrix
        // the result's translation entries are the mapped point (width, 0). Example: a node
        // translated by (10, 20) with a 30 by 40 rect gives corners (10, 20), (40, 20), (40, 60)
        // and (10, 60).
        tempMat.postConcat(nodeMatrix);
        tempMat.getValues(nodeMatValues);
        pointArr[1] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        tempMat = new Matrix();
        tempMat.setTranslate(rectF.width(), rectF.height());
        tempMat.postConcat(nodeMatrix);
        tempMat.getValues(nodeMatValues);
        pointArr[2] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        tempMat = new Matrix();
        tempMat.setTranslate(0.0f, rectF.height());
        tempMat.postConcat(nodeMatrix);
        tempMat.getValues(nodeMatValues);
        pointArr[3] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        Path path = new Path();
        path.moveTo((float) pointArr[0].x, (float) pointArr[0].y);
        path.lineTo((float) pointArr[1].x, (float) pointArr[1].y);
        path.lineTo((float) pointArr[2].x, (float) pointArr[2].y);
        path.lineTo((float) pointArr[3].x, (float) pointArr[3].y);
        path.close();
        // Corners are joined in the order 0, 1, 2, 3 and then closed back to 0.
        canvas.drawPath(path, paint);
        if (str != null && !str.isEmpty()) {
            // The label uses the same paint, so it takes the same color and style, and it is drawn
            // only for a non-empty string.
            canvas.drawText(str, rectF.left, rectF.bottom, paint);
        }
    }

    /**
     * Builds the same four corners as drawDebugRect, with the same integer truncation, so a point
     * is tested against corners that may be shifted by up to one pixel.
     */
    public static boolean isPicked(Matrix nodeMatrix, Point point, RectF rectF) {
        Point[] pointArr = new Point[4];
        float[] nodeMatValues = new float[9];
        nodeMatrix.getValues(nodeMatValues);
        pointArr[0] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        Matrix tempMat = new Matrix();
        tempMat.setTranslate(rectF.width(), 0.0f);
        tempMat.postConcat(nodeMatrix);
        tempMat.getValues(nodeMatValues);
        pointArr[1] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        tempMat = new Matrix();
        tempMat.setTranslate(rectF.width(), rectF.height());
        tempMat.postConcat(nodeMatrix);
        tempMat.getValues(nodeMatValues);
        pointArr[2] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        tempMat = new Matrix();
        tempMat.setTranslate(0.0f, rectF.height());
        tempMat.postConcat(nodeMatrix);
        tempMat.getValues(nodeMatValues);
        pointArr[3] = new Point((int) nodeMatValues[2], (int) nodeMatValues[5]);
        // The point is inside when it lies on the inner side of every edge.
        for (int i = 0; i < 4; i++) {
            // The modulo closes the loop, so edge 3 runs from corner 3 back to corner 0; a result
            // of exactly zero does not reject the point.
            if (MathUtil.innerProduct(pointArr[i], pointArr[(i + 1) % 4], point) < 0.0d) {
                return false;
            }
        }
        return true;
    }
}
