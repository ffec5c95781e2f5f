/*
 * Routes each message to one of three targets by the kind fixed at construction. Kind 1 drains a
 * task queue's pending records, kind 3 binds a preference screen to a recycler view, and kind 4
 * runs a short app-bar offset animation. Kind 1 alone hands other message codes to the base
 * Handler; kinds 3 and 4 ignore codes other than 1 and 100.
 */
package app.messages;

import android.animation.ValueAnimator;
import android.os.Message;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.c0_2;
import androidx.appcompat.widget.e_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.PreferenceScreen;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

import scroll.ImmersiveScrollUpdateListener;
import settings.ShortcutSettingsHost;
import tasks.TaskQueue;
import util.StringUtils;

import java.util.ArrayList;

/**
 * Message handling of library classes (a local broadcast manager's queue, a preference
 * fragment's binding, the immersive app-bar behaviour) moved here unchanged from MessageHandler
 * kinds 1, 3 and 4: it reaches the libraries' non-public members and no app code creates those
 * kinds. Kept out of the build.
 */
final class MessageHandlerLibraryCopy extends android.os.Handler {
    /**
     * Selects the branch in handleMessage; a kind other than 1, 3 or 4 ignores every message.
     */
    public final int kind;
    public final Object target;

    MessageHandlerLibraryCopy(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 1:
                if (msg.what == 1) {
                    TaskQueue queue = (TaskQueue) this.target;
                    while (true) {
                        int count;
                        c0_2[] records;
                        // The records are copied and cleared under the lock, so producers can keep
                        // adding while this thread works outside it. A record added after the
                        // clear is caught by the next pass, and the loop returns only once a
                        // locked check finds the list empty.
                        synchronized (queue.lock) {
                            count = queue.pending.size();
                            if (count <= 0) {
                                return;
                            }

                            records = new c0_2[count];
                            queue.pending.toArray(records);
                            queue.pending.clear();
                        }
                        for (int i = 0; i < count; ++i) {
                            c0_2 record = records[i];
                            if (((ArrayList) record.e_3).size() > 0) {
                                StringUtils.requireNonNull(((ArrayList) record.e_3).get(0));
                                throw null;
                            }
                        }
                    }
                } else {
                    super.handleMessage(msg);
                }
                break;
            case 3:
                if (msg.what == 1) {
                    ShortcutSettingsHost host = (ShortcutSettingsHost) this.target;
                    PreferenceScreen screen = host.preferenceHost.g;
                    // With no screen yet, nothing is bound and the message is dropped. The adapter
                    // is set before onAttached runs.
                    if (screen != null) {
                        host.recyclerView.setAdapter(host.createAdapter(screen));
                        screen.onAttached();
                    }
                }
                break;
            case 4:
                if (msg.what == 100) {
                    SeslImmersiveScrollBehavior behavior = (SeslImmersiveScrollBehavior) this.target;
                    if (behavior.S()) {
                        // The range is negated before it is stored; a range of 120 px stores -120.
                        int range = -behavior.D.getUpNestedPreScrollRange();
                        CoordinatorLayout coordinator = behavior.E;
                        AppBarLayout appBar = behavior.D;
                        behavior.b0 = range;
                        PathInterpolator interp = new PathInterpolator(0.17f, 0.17f, 0.2f, 1f);
                        float offset = behavior.D.g();
                        // The end position is minus the bar height plus the current offset; for
                        // example, a height of 200 and an offset of 50 give -150.
                        float targetY = -behavior.D.getHeight() + offset;
                        int[] lastValue = {0};
                        ValueAnimator animator = behavior.c0;
                        // The animator and its update listener are created once. Later messages
                        // cancel the running animator and reuse it, so the animation restarts
                        // instead of a second one starting.
                        if (animator == null) {
                            (behavior.c0 = new ValueAnimator()).addUpdateListener(
                                    new ImmersiveScrollUpdateListener(behavior, lastValue, coordinator, appBar));
                        } else {
                            animator.cancel();
                        }
                        behavior.c0.addListener(new e_2(4, behavior));
                        behavior.c0.setDuration(150L);
                        behavior.c0.setInterpolator(interp);
                        behavior.c0.setStartDelay(0L);
                        // With Z set, the animation runs from minus the full height to targetY
                        // (for example, -200 to -150); otherwise it starts and ends at targetY.
                        behavior.c0.setIntValues(behavior.Z ? -behavior.D.getHeight() : (int) targetY, (int) targetY);
                        behavior.c0.start();
                    }
                }
                break;
        }
    }
}
