package braririo;

import app.util.ClockPackUtils;

import com.samsung.android.app.cover.ui.ClearCoverWelvaVikContainer;

/**
 * Charging-info callbacks chosen by kind. Kind 1 (clear cover container): the charging info and
 * the notification icons share the bottom of the cover, so the icons make way while the charging
 * info shows and come back, if enabled, when it hides.
 */
public final class BrariRioCallback implements battery.charge.BrariRioCallback {
    public final Object target;
    public final int kind;

    public BrariRioCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onShow() {
        if (kind == 1) {
            ((ClearCoverWelvaVikContainer) target).setNotificationContainerVisibility(false, false);
        }
    }

    @Override
    public void onHide() {
        if (kind == 1) {
            ClearCoverWelvaVikContainer container = (ClearCoverWelvaVikContainer) target;
            container.setNotificationContainerVisibility(
                    ClockPackUtils.isNotificationEnabled(container.getContext()), false);
        }
    }
}
