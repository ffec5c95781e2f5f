// Stand-in for the vendor members of android.app.KeyguardManager that stock Android lacks: a stock keyguard
// cannot be handed an intent to send once it is unlocked, so an intent handed in while it is unlocked is sent at
// once and one handed in while it is locked is dropped.
package sem;

import android.app.ActivityThread;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;

public final class SemKeyguardManager {
    private SemKeyguardManager() {
    }

    public static void semSetPendingIntentAfterUnlock(KeyguardManager keyguardManager, PendingIntent pendingIntent,
            Intent fillInIntent) {
        if (keyguardManager.isKeyguardLocked()) {
            return;
        }
        try {
            pendingIntent.send(ActivityThread.currentApplication(), 0, fillInIntent);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent has nothing left to start.
        }
    }
}
