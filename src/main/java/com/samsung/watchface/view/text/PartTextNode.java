/*
 * Builds a text string from the node's child property nodes and draws it through a TextRenderer
 * into an offscreen bitmap, which onDraw copies to the canvas with the node's world matrix. When a
 * property changes, onPropertyUpdated walks each child with a visitor. The visitor first lets
 * every TextPropertyBase write into the shared TextPaint, then collects their TextElements.
 * updateText joins the element strings and, when any element is dirty or the joined string
 * differs, has the renderer lay them out into textElements and textElementsBounds. A renderer must
 * be set with setRenderer before drawing, layout or a parent transform reaches it, since those
 * paths call it directly.
 */
package com.samsung.watchface.view.text;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.app.welvavik.utils.FilterPredicate;
import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.utils.WTrace;
import com.samsung.watchface.view.INodeInOutVisitor;
import com.samsung.watchface.view.IPartPropertyUpdateListener;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartNode;
import com.samsung.watchface.view.PartPropertyBase;
import com.samsung.watchface.view.text.textproperty.TextElement;
import com.samsung.watchface.view.text.textproperty.TextPaint;
import com.samsung.watchface.view.text.textproperty.TextPropertyBase;
import com.samsung.watchface.view.text.textrenderer.ITextRendererUpdateListener;
import com.samsung.watchface.view.text.textrenderer.TextRenderer;

import java.util.ArrayList;

public class PartTextNode extends PartNode implements IPartPropertyUpdateListener,
                ITextRendererUpdateListener {
    private static final String     TAG          = "DWF:PartTextNode";
    /**
     * The last joined text, starting as an empty string; updateText compares each new join against
     * it to decide whether layout must run again.
     */
    protected String                convertedText;
    protected TextRenderer          renderer;
    /**
     * Wraps the node paint; during the visitor's before-traverse step, child properties write
     * their size, family and colour into it.
     */
    protected TextPaint             textPaint;
    /**
     * Cleared and refilled in place by updateText, so getTextElements hands out a live list that
     * holders such as TextGlyph see change.
     */
    private final ArrayList<TextElement> textElements = new ArrayList<>();
    /**
     * Replaced by each processText call rather than changed in place, so a Rect taken from an
     * earlier getTextElements keeps its old values.
     */
    private Rect                    textElementsBounds;

    public PartTextNode(Node parent) {
        super(parent);
        convertedText = "";
        textPaint = new TextPaint(paint);
        textElementsBounds = new Rect();
        // The text is rendered once into the offscreen bitmap and reused on later frames until the
        // node is invalidated.
        useOffscreen = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (renderer != null) {
            renderer.destroy();
        }
    }

    public void drawTextElements(ArrayList<TextElement> textElements, Rect textElementsBound) {
        // Renders the given list and bounds, not necessarily the fields, into the offscreen canvas
        // sized to the node rect.
        renderer.render(offscreenCanvas, paint, getRect(), textElementsBound, textElements);
    }

    public RectF getAlignTextBound() {
        // Asks the renderer where the laid-out text lands within the node's rect, given the
        // current text bounds.
        return renderer.getDrawableBounds(MathUtil.convertRect(getRect()), textElementsBounds);
    }

    public TextRenderer getRenderer() {
        return renderer;
    }

    public Pair<ArrayList<TextElement>, Rect> getTextElements() {
        // Pairs the live element list with the bounds Rect current at the time of the call.
        return new Pair(textElements, textElementsBounds);
    }

    public boolean hasRenderer() {
        return renderer != null;
    }

    @Override
    public boolean onDraw(Canvas canvas) {
        WTrace.beginSection(getClass().getSimpleName().concat("::onDraw"));
        // Re-renders only after invalidation; the offscreen canvas takes the node size truncated
        // to int, so 120.7 by 40.2 gives 120 by 40.
        if (invalidate) {
            final RectF rect = getRect();
            resetOffscreenCanvas((int) rect.width(), (int) rect.height());
            drawTextElements(textElements, textElementsBounds);
            invalidate = false;
        }

        // The cached bitmap is drawn on every frame, whether or not it was re-rendered.
        canvas.drawBitmap(offscreenCanvasBitmap, worldMatrix, paint);
        WTrace.endSection();
        return true;
    }

    @Override
    public void onParentTransformed() {
        super.onParentTransformed();
        // A parent transform moves the text, so the renderer's cached state is invalidated as
        // well.
        renderer.invalidate();
    }

    @Override
    public void onPropertyUpdated(PartPropertyBase property) {
        // Before a node's subtree is visited, its property prepares the shared paint; after the
        // subtree is visited, the property returns its elements, built from the list accumulated
        // so far.
        INodeInOutVisitor textVisitor = new INodeInOutVisitor() {
            @Override
            public Object visitAfterTraverse(Node n, Object inOut) {
                if (n instanceof TextPropertyBase) {
                    return ((TextPropertyBase) n).getElements((ArrayList<TextElement>) inOut);
                }
                return null;
            }

            @Override
            public void visitBeforeTraverse(Node n, Object inOut) {
                if (n instanceof TextPropertyBase) {
                    ((TextPropertyBase) n).prepareToDraw((TextPaint) inOut);
                }
            }
        };
        FilterPredicate filterText = new FilterPredicate(24);
        ArrayList<TextElement> rawText = new ArrayList<>();
        for (Node node : children) {
            // Each child yields its own element list; a null result from a child contributes
            // nothing.
            ArrayList<TextElement> text = node.acceptTextVisitor(textVisitor, filterText, textPaint);
            if (text != null) {
                rawText.addAll(text);
            }
        }

        // A redraw is requested only when updateText reports that the text or its layout changed.
        if (updateText(rawText)) {
            requestToUpdate();
        }
    }

    @Override
    public void onRendererUpdated(TextRenderer renderer) {
        requestToUpdate();
    }

    @Override
    public void requestToUpdate() {
        super.requestToUpdate();
    }

    public void setRenderer(TextRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Joins the element texts in order, so "12", ":" and "30" give "12:30", then lays them out
     * again if any element is dirty or the join differs from convertedText; returns whether that
     * happened.
     */
    public boolean updateText(ArrayList<TextElement> rawText) {
        StringBuilder builder = new StringBuilder();
        boolean hasDirty = false;

        for (TextElement textElement : rawText) {
            if (textElement.isDirty()) {
                hasDirty = true;
            }
            builder.append(textElement.getText());
        }

        if (hasDirty || !convertedText.equals(builder.toString())) {
            convertedText = builder.toString();
            Log.d(TAG, this + " update text \"" + builder + "\"");
            textElements.clear();
            // An empty join leaves textElements empty and skips processText, so textElementsBounds
            // keeps the previous bounds.
            if (!builder.toString().isEmpty()) {
                textElementsBounds = renderer.processText(rawText, textElements);
            }
            // Returns true even when the text became empty, so the node still redraws and shows
            // nothing.
            return true;
        }
        return false;
    }

    /** The colour the text properties gave the text paint. */
    public int getColor() {
        return textPaint.getColor();
    }
}
