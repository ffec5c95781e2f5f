/*
 * Chooses a screen mode by looking for each mode's key as a substring of a given string. DEFAULT,
 * which has no key, is the fallback.
 */
package com.samsung.android.uniform.feature;

import android.text.TextUtils;

public enum ScreenMode {
    DEFAULT(null),
    LIGHT("fhd_limit");

    String mKey;

    /**
     * Looks up the screen mode whose key appears in the given string.
     */
    public static ScreenMode selectFromString(String s) {
        if (!TextUtils.isEmpty(s)) {
            ScreenMode[] modes = values();
            int length = modes.length;
            // Starts at index 1 to skip DEFAULT, whose key is null, and the first match in
            // declaration order wins. For example, "abc_fhd_limit" yields LIGHT, while null, "" or
            // "qhd" return DEFAULT.
            for (int i = 1; i < length; ++i) {
                String key = modes[i].mKey;
                if (!TextUtils.isEmpty(key) && s.contains(key)) {
                    ScreenMode matched = modes[i];
                    return matched;
                }
            }
        }
        return DEFAULT;
    }

    private ScreenMode(String mKey) {
        this.mKey = mKey;
    }
}
