// Stand-in for the watch-face engine library this app bundles (absent here): the face's bitmap fonts: for each font
// id, the image path of each character.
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
}
