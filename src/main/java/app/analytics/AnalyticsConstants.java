/*
 * Exposes a salt key, copied once at class initialization from NativeHelper.
 */
package app.analytics;

import com.samsung.context.sdk.samsunganalytics.NativeHelper;

public abstract class AnalyticsConstants {
    public static final String SALT_KEY = String.copyValueOf(NativeHelper.getSALTKey());
}
