/*
 * Base for text decorations that change a TextPaint. Each has a colour and an optional callback
 * that fires when the colour changes. getPaint runs the subclass's apply on a new TextPaint built
 * from the given paint, not on that paint itself.
 */
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Color;

import java.util.function.Consumer;

public abstract class Decoration {
    protected int color = Color.WHITE;
    private Consumer<Void> updateCallback;

    public abstract TextPaint apply(TextPaint textPaint);

    public abstract boolean canDrawAtOnce();

    public int getColor() {
        return color;
    }

    public TextPaint getPaint(TextPaint paint) {
        return apply(new TextPaint(paint));
    }

    public Consumer<Void> getUpdateListener() {
        return updateCallback;
    }

    public void setColor(int color) {
        // The callback fires only on a real change, with a null argument; setting the same colour
        // does nothing.
        if (this.color != color) {
            this.color = color;
            if (updateCallback != null) {
                updateCallback.accept(null);
            }
        }
    }

    public void setColor(Color color) {
        // A null Color is ignored.
        if (color != null) {
            setColor(color.toArgb());
        }
    }

    public void setUpdateListener(Consumer<Void> updateCallback) {
        this.updateCallback = updateCallback;
    }
}
