package analytics.prefs;

import android.content.Context;

import app.analytics.DepthMode;
import app.device.ClockFaceUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The preferences registered for the settings-status log: the names of the preference files listed under "AppPrefs"
 * in the analytics preferences, and the delimiters that join a file's entries (kind 6: one entry per key, a set's
 * items joined by valueDelimiter).
 */
public final class PrefsHolder {
    public final Context context;
    public final int kind;
    public final Set<String> preferenceNames;
    public final String entryDelimiter = DepthMode.TWO_DEPTH.getEntrySeparator();
    public final String keyValueDelimiter = DepthMode.TWO_DEPTH.getKeyValueSeparator();
    public final String valueDelimiter = ",";

    public PrefsHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        this.preferenceNames = new HashSet<>(ClockFaceUtils.getAnalyticsPrefs(context).getStringSet("AppPrefs", new HashSet<>()));
    }
}
