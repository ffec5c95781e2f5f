// Stand-in for the vendor platform's com.samsung.android.widget.SemLockPatternUtils, which stock Android lacks:
// answers from the stock KeyguardManager and the stock "lockscreen.disabled" setting.
package com.samsung.android.widget;

import android.app.KeyguardManager;
import android.content.Context;
import android.provider.Settings;

public class SemLockPatternUtils {
    private final Context context;

    public SemLockPatternUtils(Context context) {
        this.context = context;
    }

    public boolean isSecure(int userId) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isDeviceSecure(userId);
    }

    public boolean isLockScreenDisabled(int userId) {
        return !isSecure(userId)
                && Settings.Secure.getIntForUser(context.getContentResolver(), "lockscreen.disabled", 0, userId) != 0;
    }
}
