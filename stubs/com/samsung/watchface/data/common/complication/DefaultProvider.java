// Stand-in for the watch-face engine library this app bundles (absent here): a complication slot's
// default data source, named in the face document.
package com.samsung.watchface.data.common.complication;

import java.util.Arrays;
import java.util.List;

public class DefaultProvider {
    /** SYSTEM: one of SYSTEM_PROVIDERS; CUSTOM: another app's "package/class"; EMPTY: none. */
    public enum Type {
        EMPTY,
        SYSTEM,
        CUSTOM
    }

    /** The system sources by id: a source's id is its index here. */
    public static final List<String> SYSTEM_PROVIDERS = Arrays.asList(
            "WATCH_BATTERY", "DATE", "TIME_AND_DATE", "STEP_COUNT", "WORLD_CLOCK", "APP_SHORTCUT",
            "UNREAD_NOTIFICATION_COUNT", "NEXT_EVENT", "SUNRISE_SUNSET", "DAY_OF_WEEK",
            "FAVORITE_CONTACT", "DAY_AND_DATE");

    public final String name;

    public DefaultProvider(String name) {
        this.name = name == null ? "" : name;
    }

    public Type getType() {
        if (SYSTEM_PROVIDERS.contains(name)) {
            return Type.SYSTEM;
        }
        return name.contains("/") ? Type.CUSTOM : Type.EMPTY;
    }

    /** The system source's id, or -1 for a source that is not a system one. */
    public int getSystemProvider() {
        return SYSTEM_PROVIDERS.indexOf(name);
    }
}
