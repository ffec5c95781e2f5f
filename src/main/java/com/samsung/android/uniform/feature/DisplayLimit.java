/*
 * Chooses a display limit by checking whether an environment string contains a constant's key,
 * returning DEFAULT when nothing matches.
 */
package com.samsung.android.uniform.feature;

import android.text.TextUtils;

public enum DisplayLimit {
    DEFAULT(null),

    LIGHT("fhd_limit");

    // key looked for in the given string
    String mKey;

    DisplayLimit(String key) {
        mKey = key;
    }

    public static DisplayLimit selectFromKey(String env) {
        // Null or empty input returns DEFAULT without searching.
        if (TextUtils.isEmpty(env)) {
            return DEFAULT;
        }

        DisplayLimit[] instances = DisplayLimit.values();
        // Starting at 1 skips DEFAULT, whose key is null; for example "panel_fhd_limit" returns
        // LIGHT.
        for (int i = 1 /* exclude index 0 */; i < instances.length; i++) {
            DisplayLimit instance = instances[i];
            String mKey = instance.mKey;
            if (TextUtils.isEmpty(mKey)) {
                continue;
            }
            // Matches by substring, and the first constant in declaration order wins.
            if (env.contains(mKey)) {
                DisplayLimit selected = instance;
                return selected;
            }
        }
        return DEFAULT;
    }
}
