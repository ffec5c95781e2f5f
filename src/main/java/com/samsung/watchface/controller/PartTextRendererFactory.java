/*
 * Chooses a text renderer and installs it on a PartTextNode. The default is a centered,
 * non-outline plain renderer; curved text gets an elliptic or circular renderer; otherwise the
 * line count decides between a plain and a multiline renderer. The curved and line-count paths
 * register the node as the renderer's update listener before installing it; the default path does
 * not.
 */
package com.samsung.watchface.controller;

import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.samsung.watchface.view.text.PartTextNode;
import com.samsung.watchface.view.text.textrenderer.CircularTextRenderer;
import com.samsung.watchface.view.text.textrenderer.EllipticTextRenderer;
import com.samsung.watchface.view.text.textrenderer.MultilineTextRenderer;
import com.samsung.watchface.view.text.textrenderer.TextRenderer;

public class PartTextRendererFactory {
    private static final String TAG = "DWF:PartTextRendererFactory";

    public static void setDefaultRenderer(PartTextNode partTextNode) {
        final TextRenderer textRenderer = new TextRenderer(Paint.Align.CENTER, false);
        partTextNode.setRenderer(textRenderer);
    }

    public static void setTextCircularRenderer(PartTextNode partTextNode,
                                               Paint.Align alignment, boolean isOutline, Path.Direction direction,
                                               int initAngle, int rotateOpt, float startAngle, float sweepAngle,
                                               float width, float height) {
        // A negative size leaves the node's current renderer as it is, while zero passes this
        // check.
        if (width < 0 || height < 0) {
            Log.w(TAG, "width or height are invalid value");
            return;
        }

        TextRenderer textRenderer;
        // Equal sides mean a circle with radius width / 2, so 200 by 200 gives radius 100; unequal
        // sides give an ellipse sized by both values.
        if (width != height) {
            textRenderer = new EllipticTextRenderer(partTextNode, alignment,
                    isOutline, direction, initAngle, rotateOpt, startAngle, sweepAngle, width, height);
        } else {
            textRenderer = new CircularTextRenderer(partTextNode, alignment,
                    isOutline, direction, initAngle, rotateOpt, startAngle, sweepAngle, width / 2);
        }
        textRenderer.setUpdateListener(partTextNode);
        partTextNode.setRenderer(textRenderer);
    }

    public static void setTextRenderer(PartTextNode partTextNode, Paint.Align alignment, boolean outline,
                                       int lines) {
        TextRenderer textRenderer;
        // Exactly one line gets the plain renderer, and any other count, including zero or a
        // negative one, goes to MultilineTextRenderer unchanged.
        if (lines == 1) {
            textRenderer = new TextRenderer(alignment, outline);
        } else {
            textRenderer = new MultilineTextRenderer(alignment, outline, lines);
        }
        textRenderer.setUpdateListener(partTextNode);
        partTextNode.setRenderer(textRenderer);
    }
}
