// Stand-in for the watch-face engine library this app bundles (absent here): the face's bitmap fonts: for each font
// id, the image path of each character, read through the face's resource manager.
package com.samsung.watchface.controller;

import java.util.HashMap;
import java.util.Map;

public class BitmapFontManager {
    private final Map<String, Map<String, String>> fonts = new HashMap<>();

    public void addCharacter(String fontId, String character, String imagePath) {
        fonts.computeIfAbsent(fontId, id -> new HashMap<>()).put(character, imagePath);
    }

    /** The image path of character in font fontId, or null. */
    public String getImagePath(String fontId, String character) {
        Map<String, String> font = fonts.get(fontId);
        return font == null ? null : font.get(character);
    }

    private com.samsung.watchface.resources.ResourceManager resourceManager;

    public void setResourceManager(com.samsung.watchface.resources.ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public boolean checkExist(String fontId) {
        return fonts.containsKey(fontId);
    }

    /** One image for each character of text, scaled to size pixels high; a character without image is left out. */
    public java.util.ArrayList<android.graphics.drawable.Drawable> getDrawables(String fontId, int size, String text) {
        java.util.ArrayList<android.graphics.drawable.Drawable> drawables = new java.util.ArrayList<>();
        for (int i = 0; text != null && i < text.length(); i++) {
            String path = getImagePath(fontId, String.valueOf(text.charAt(i)));
            android.graphics.Bitmap bitmap = path == null || resourceManager == null ? null : resourceManager.getBitmap(path);
            if (bitmap != null) {
                int width = Math.max(1, Math.round(bitmap.getWidth() * size / (float) Math.max(1, bitmap.getHeight())));
                android.graphics.drawable.BitmapDrawable drawable = new android.graphics.drawable.BitmapDrawable(null,
                        android.graphics.Bitmap.createScaledBitmap(bitmap, width, Math.max(1, size), true));
                drawable.setBounds(0, 0, width, Math.max(1, size));
                drawables.add(drawable);
            }
        }
        return drawables;
    }
}
