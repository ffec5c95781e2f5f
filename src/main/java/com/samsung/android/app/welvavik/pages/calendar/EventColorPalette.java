/*
 * Builds a lookup from source event colors to replacement display colors. Each source table is
 * paired index by index with a target table of the same length, and hex strings are parsed with
 * Color.parseColor. The constructor first fills colorMap from the four map tables. It then maps
 * the first light palette to the dark palette, with three accent colors appended to each, and
 * finally maps the second light palette to the material palette. Because HashMap keeps the last
 * value put for a key, a color that appears in a later table overrides its earlier target.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.graphics.Color;

import java.util.HashMap;

public final class EventColorPalette {
    public static final int[] ACCENT_ARGB_A = new int[]{-16759123, -9212680, -48845};
    public static final int[] ACCENT_ARGB_B = new int[]{-14133055, -9669156, -1285277};
    public static final String[] DARK_COLORS_A = new String[]{"#d75f64", "#de5d88", "#fe85ab", "#ec7b58", "#f5511e", "#ef6c00", "#ecad4c", "#f6bf26", "#e3c541", "#b4b74c", "#66b965", "#32b67a", "#4cb5ab", "#4cb7c5", "#4cb5de", "#5a8cdd", "#485dd1", "#6d7dd7", "#936bd9", "#bb5fcb", "#90509b", "#a1877e", "#979797", "#8fa3ad"};
    public static final String[] LIGHT_COLORS_A = new String[]{"#d75f64", "#de5d88", "#fe85ab", "#ec7b58", "#f5511e", "#ef6c00", "#ecad4c", "#f6bf26", "#e3c541", "#b4b74c", "#66b965", "#32b67a", "#4cb5ab", "#4cb7c5", "#4cb5de", "#5a8cdd", "#485dd1", "#6d7dd7", "#936bd9", "#bb5fcb", "#90509b", "#a1877e", "#a1a1a1", "#8fa3ad"};
    public static final String[] LIGHT_COLORS_B = new String[]{"#cca6ac", "#f691b2", "#f83a22", "#d06b64", "#fa573c", "#ff7537", "#ffad46", "#fad165", "#fbe983", "#b3dc6c", "#7bd148", "#92e1c0", "#42d692", "#16a765", "#9fe1e7", "#9fc6e7", "#4986e7", "#9a9cff", "#b99aff", "#a47ae2", "#cd74e6", "#ac725e", "#c2c2c2", "#cabdbf"};
    public static final String[] MATERIAL_COLORS = new String[]{"#AD1457", "#D81A60", "#D50100", "#E77C74", "#F5511F", "#EF6C01", "#ED9300", "#F6BF27", "#E3C542", "#C0CA33", "#7DB343", "#32B67B", "#009788", "#0A8043", "#039BE6", "#4286F5", "#3F51B5", "#7986CB", "#B39DDB", "#9E69AF", "#8E24AA", "#795548", "#616161", "#A79B8D"};
    public static final int[] MAP_SOURCE_ARGB_A = new int[]{-2350809, -30596, -36797, -18312, -16121, -7617718, -12134693, -5980676, -16537100, -6543440, -1973791};
    public static final String[] MAP_TARGET_HEX_A = new String[]{"#D44246", "#F27199", "#F47F52", "#EA9E5A", "#FDCB04", "#8AB94C", "#63D0D2", "#81AAE8", "#69B5EC", "#9C27B0", "#A9A9A9"};
    public static final int[] MAP_SOURCE_ARGB_B = new int[]{-2350809, -30596, -18312, -272549, -8722497, -11421879, -12134693, -5980676, -11238163, -2380289, -1973791};
    public static final String[] MAP_TARGET_HEX_B = new String[]{"#D44246", "#F27199", "#EA9E5A", "#FDCB06", "#5FC59D", "#69B055", "#63D0D2", "#81AAE8", "#4D7ADE", "#B093E6", "#A9A9A9"};
    public static final int[] MAP_SOURCE_ARGB_C = new int[]{-2350553, -96132, -18312, -272548, -8722498, -11421879, -12069156, -5980675, -11237906, -2445826, -1973791};
    public static final String[] MAP_TARGET_HEX_C = new String[]{"#D44346", "#F17199", "#EA9E5A", "#FDCB05", "#5FC59E", "#69B055", "#64D0D3", "#81AAE7", "#4D7BDF", "#B193E7", "#A9A9A9"};
    public static final int[] MAP_SOURCE_ARGB_D = new int[]{-2350553, -42169, -96132, -18312, -272548, -4865470, -11421879, -8722498, -12069156, -5980675, -11237906, -7774977, -2445826, -608332, -4155243, -4281459, -1973791};
    public static final String[] MAP_TARGET_HEX_D = new String[]{"#D44346", "#F06643", "#F17199", "#EA9E5A", "#FDCB05", "#A7B42F", "#69B055", "#5FC59E", "#64D0D3", "#81AAE7", "#4D7BDF", "#756FCB", "#B193E7", "#E08C88", "#B37F6A", "#B19F98", "#A9A9A9"};

    /**
     * Keys and values are boxed ARGB ints, so a lookup must use the exact source value, including
     * alpha.
     */
    public final HashMap colorMap = new HashMap();

    public EventColorPalette() {
        // Order matters here: tables put later override earlier entries for the same source color.
        putMappings(MAP_SOURCE_ARGB_A, parseColors(MAP_TARGET_HEX_A), this.colorMap);
        putMappings(MAP_SOURCE_ARGB_B, parseColors(MAP_TARGET_HEX_B), this.colorMap);
        putMappings(MAP_SOURCE_ARGB_C, parseColors(MAP_TARGET_HEX_C), this.colorMap);
        putMappings(MAP_SOURCE_ARGB_D, parseColors(MAP_TARGET_HEX_D), this.colorMap);
        // Each palette gets its three accent colors appended before mapping.
        int[] lightColors = parseColors(LIGHT_COLORS_A);
        int[] accentA = ACCENT_ARGB_A;
        // The three extra slots hold the accent colors, keeping both arrays the same length so
        // that putMappings pairs light index i with dark index i.
        int[] lightWithAccent = new int[lightColors.length + 3];
        System.arraycopy(lightColors, 0, lightWithAccent, 0, lightColors.length);
        System.arraycopy(accentA, 0, lightWithAccent, lightColors.length, 3);
        int[] darkColors = parseColors(DARK_COLORS_A);
        int[] accentB = ACCENT_ARGB_B;
        int[] darkWithAccent = new int[darkColors.length + 3];
        System.arraycopy(darkColors, 0, darkWithAccent, 0, darkColors.length);
        System.arraycopy(accentB, 0, darkWithAccent, darkColors.length, 3);
        putMappings(lightWithAccent, darkWithAccent, this.colorMap);
        putMappings(parseColors(LIGHT_COLORS_B), parseColors(MATERIAL_COLORS), this.colorMap);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so one bad
     * entry fails the whole constructor.
     */
    public static int[] parseColors(String[] strArr) {
        int[] iArr = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            iArr[i] = Color.parseColor(strArr[i]);
        }
        return iArr;
    }

    /**
     * A null key array adds nothing. The value array must be at least as long as the key array, or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    public static void putMappings(int[] iArr, int[] iArr2, HashMap hashMap) {
        if (iArr == null) {
            return;
        }
        for (int i = 0; i < iArr.length; i++) {
            // Each int is boxed to an Integer, and the value for an existing key is replaced.
            hashMap.put(iArr[i], iArr2[i]);
        }
    }
}
