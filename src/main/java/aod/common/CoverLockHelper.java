package aod.common;

import android.content.Context;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

/**
 * The cover lock is on while a cover is attached and closed (its switch reads off). The answer is
 * kept in coverLockEnabled, which stays null until the first refresh.
 */
public final class CoverLockHelper {
    public static Boolean coverLockEnabled;

    private CoverLockHelper() {
    }

    public static void refreshCoverLock(Context context) {
        ScoverManager scoverManager = new ScoverManager(context);
        ScoverState coverState = scoverManager.isSupportCover() ? scoverManager.getCoverState() : null;
        coverLockEnabled = coverState != null && coverState.getAttachState() && !coverState.getSwitchState();
    }

    public static boolean isCoverLockActive(Context context) {
        refreshCoverLock(context);
        return coverLockEnabled.booleanValue();
    }
}
