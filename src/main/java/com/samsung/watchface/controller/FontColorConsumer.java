/*
 * Adapts a FontProperty into a Consumer that sets each received Color on it, in the same way the
 * bitmap font consumer does.
 */
package com.samsung.watchface.controller;

import android.graphics.Color;

import com.samsung.watchface.view.text.textproperty.FontProperty;

import java.util.function.Consumer;

public final class FontColorConsumer implements Consumer {
    public final int index;
    public final FontProperty property;

    public FontColorConsumer(FontProperty fontProperty, int index) {
        this.index = index;
        this.property = fontProperty;
    }

    @Override
    public final void accept(Object obj) {
        // Every index sets the color, and an argument that is not a Color makes the cast throw.
        switch (this.index) {
            default:
                this.property.setColor((Color) obj);
                return;
        }
    }
}
