/*
 * Packs bitmap-font glyphs for a list of strings into one horizontal atlas bitmap and reports
 * where the owning PartTextNode's text sits. It takes the node's laid-out elements and bounds at
 * construction. The first element's TextPaint serves as the font for every string, and the first
 * drawable each string yields becomes its glyph. getAtlas has to run before getGlyphBounds,
 * because getAtlas fills textDrawables. Each atlas cell takes its size from the first glyph
 * multiplied by scale.
 */
package com.samsung.watchface.view.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.utils.Scale;
import com.samsung.watchface.view.text.textproperty.TextElement;
import com.samsung.watchface.view.text.textproperty.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class TextGlyph {
    private static final String TAG = "DWF:TextGlyph";
    private final PartTextNode partTextNode;
    private final Rect textElementBound;
    private final List<TextElement> textElements;
    private final List<String> texts;
    private final Scale scale;
    private List<Drawable> textDrawables;

    public TextGlyph(PartTextNode partTextNode, List<String> texts, Scale scale) {
        this.partTextNode = partTextNode;
        // The list is the node's live list, but the bounds Rect is the one current now, since
        // updateText later replaces it instead of changing it.
        this.textElements = partTextNode.getTextElements().first;
        this.textElementBound = partTextNode.getTextElements().second;
        this.texts = texts;
        this.scale = scale;
    }

    private void drawTextDrawables(Canvas textAtlasCanvas, int glyphWidth, int glyphHeight, int textColor) {
        // The atlas is glyphWidth times texts.size() wide, so dw equals glyphWidth; with 3 strings
        // and 20-pixel glyphs, 60 / 3 gives 20.
        int dw = textAtlasCanvas.getWidth() / texts.size();
        for (Drawable drawable : textDrawables) {
            // Every drawable is stretched to the cell size taken from the first glyph; then the
            // canvas shifts one cell right.
            drawable.setBounds(new Rect(0, 0, glyphWidth, glyphHeight));
            drawable.setTint(textColor);
            drawable.draw(textAtlasCanvas);
            textAtlasCanvas.translate(dw, 0.0f);
        }
    }

    private List<Drawable> getGlyphDrawables() {
        ArrayList<Drawable> glyphs = new ArrayList<>();
        if (textElements.isEmpty()) {
            return glyphs;
        }
        TextPaint textPaint = textElements.get(0).getTextPaint();
        // A paint that is not a bitmap font yields no glyphs, so getAtlas returns null.
        if (!textPaint.isBitmapFont()) {
            return glyphs;
        }
        for (String text : texts) {
            List<Drawable> drawables = textPaint.getDrawables(text);
            if (drawables != null && !drawables.isEmpty()) {
                // Only the first drawable of each string is used; a string with no drawables is
                // skipped, so later glyphs shift one cell left and the last cells stay
                // transparent.
                glyphs.add(drawables.get(0));
            }
        }
        return glyphs;
    }

    public Bitmap getAtlas() {
        textDrawables = getGlyphDrawables();
        if (textDrawables.isEmpty()) {
            return null;
        }
        Drawable firstDrawable = textDrawables.get(0);
        float fwidth = firstDrawable.getIntrinsicWidth();
        // An intrinsic width of 24 with scale x 1.5 gives a 36-pixel cell; with 4 strings the
        // atlas is 144 pixels wide.
        int glyphWidth = Math.round(fwidth * scale.getX());
        float fheight = firstDrawable.getIntrinsicHeight();
        int glyphHeight = Math.round(fheight * scale.getY());
        Bitmap textAtlasBitmap = Bitmap.createBitmap(glyphWidth * texts.size(),
                glyphHeight, Bitmap.Config.ARGB_8888);
        Canvas textAtlasCanvas = new Canvas(textAtlasBitmap);
        // Clears the new bitmap to fully transparent before the glyphs are drawn.
        textAtlasCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Tints every glyph with the colour the text properties gave the node's paint.
        drawTextDrawables(textAtlasCanvas, glyphWidth, glyphHeight, partTextNode.getColor());

        Log.i(TAG, "create bitmap font scaledWidth:"
                + (scale.getX() * firstDrawable.getIntrinsicWidth())
                + " Scale : " + scale.getX() + ", " + scale.getY());

        return textAtlasBitmap;
    }

    public List<Rect> getGlyphBounds() {
        ArrayList<Rect> glyphBounds = new ArrayList<>();
        if (textDrawables.isEmpty()) {
            return glyphBounds;
        }
        for (Drawable drawable : textDrawables) {
            // Reports each glyph's unscaled intrinsic size, not the scaled atlas cell.
            glyphBounds.add(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        }
        return glyphBounds;
    }

    public PointF getTextOffset() {
        if (textElements.isEmpty()) {
            return new PointF(0, 0);
        }
        PointF nodePosition = MathUtil.getPosition(partTextNode.getWorldMatrix());
        RectF dstRect = partTextNode.getAlignTextBound();
        // Centres the text bounds vertically in the node rect: a node 60 high with text 40 high
        // moves the text 10 down.
        dstRect.offset(0, (partTextNode.getRect().height() - textElementBound.height()) * 0.5f);
        // Adds the node's world position, so the offset is in the coordinates of the node's world
        // matrix.
        return new PointF(nodePosition.x + dstRect.left, nodePosition.y + dstRect.top);
    }

    public boolean isClipped() {
        RectF partBound = partTextNode.getRect();
        Log.i(TAG, "PartBound: " + partBound + " TextBound: " + textElementBound);
        // The text counts as clipped when its laid-out bounds exceed the node rect in either width
        // or height.
        return (partBound.width() < textElementBound.width()) ||
                (partBound.height() < textElementBound.height());
    }
}
