package androidx.appcompat.widget;

import android.widget.Toast;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;

import reactive.SubscribeOnFlowable;

/**
 * A task its owner submits to an executor, scheduler or handler, chosen by kind: 10 shows the clock-style layout's
 * toast with the given text, 12 runs the given controller (on the executor it was submitted to), 13 subscribes the
 * given observer to the upstream of a subscribe-on source (on that source's scheduler).
 */
public final class SubmittedTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object argument;

    public SubmittedTask(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                ClockStyleSettingsChangerLayout layout = (ClockStyleSettingsChangerLayout) owner;
                layout.mToast = Toast.makeText(layout.mContext, (String) argument, Toast.LENGTH_SHORT);
                layout.mToast.show();
                return;
            }
            case 12:
                ((Runnable) argument).run();
                return;
            default:
                ((SubscribeOnFlowable) owner).upstream.subscribe((io.reactivex.Observer) argument);
        }
    }
}
