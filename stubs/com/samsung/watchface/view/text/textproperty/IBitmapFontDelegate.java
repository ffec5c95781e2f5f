// Stand-in for the watch-face engine library this app bundles (absent here): where a text paint with a bitmap font
// gets its glyph images: whether the family has images, and the images for a text at a size.
package com.samsung.watchface.view.text.textproperty;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public interface IBitmapFontDelegate {
    boolean exists(String fontFamily);

    ArrayList<Drawable> getDrawables(String fontFamily, int size, String text);
}
