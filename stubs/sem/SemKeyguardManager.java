// Stand-in for the vendor members of android.app.KeyguardManager that stock Android lacks: a stock keyguard
// cannot be handed an intent to send once it is unlocked.
package sem;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;

public final class SemKeyguardManager {
    private SemKeyguardManager() {
    }

    public static void semSetPendingIntentAfterUnlock(KeyguardManager keyguardManager, PendingIntent pendingIntent,
            Intent fillInIntent) {
    }
}
