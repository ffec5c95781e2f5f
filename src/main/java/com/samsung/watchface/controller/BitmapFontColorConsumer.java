/*
 * Adapts a bitmap font property into a Consumer that sets each received Color on that property.
 */
package com.samsung.watchface.controller;

import android.graphics.Color;

import com.samsung.watchface.view.text.textproperty.BitmapFontProperty;

import java.util.function.Consumer;

public final class BitmapFontColorConsumer implements Consumer {
    public final int index;
    public final BitmapFontProperty property;

    public BitmapFontColorConsumer(BitmapFontProperty property, int index) {
        this.index = index;
        this.property = property;
    }

    @Override
    public final void accept(Object obj) {
        // Only a default branch exists, so every index sets the color; a non-Color argument throws
        // ClassCastException.
        switch (this.index) {
            default:
                this.property.setColor((Color) obj);
                return;
        }
    }
}
