/*
 * Animator callbacks that, by type, pause and resume a settings container, or hide a view when an
 * animation ends. The status flag records a cancel so that the end callback can skip its action.
 */
package app.clock.settings;

import android.view.View;
import android.animation.Animator;
import android.view.ViewGroup;

import presenter.PluginPresenter;
import com.samsung.android.uniform.widget.notification.NotificationContainer;
import com.samsung.android.uniform.widget.notification.WidgetStyle;

public final class ClockAnimatorListener extends PluginPresenter {
    public final int type;
    public final ViewGroup parent;
    public boolean status;

    /**
     * Type 0 binds to a settings container with status false; each container creates one of these
     * for itself.
     */
    public ClockAnimatorListener(AbsClockSettingsContainer container) {
        super(0);
        this.type = 0;
        this.parent = container;
        this.status = false;
    }

    /**
     * For other types, status is set only here and no callback changes it, so a true status
     * suppresses the end action on every run.
     */
    public ClockAnimatorListener(ViewGroup parent, boolean status, int type) {
        super();
        this.type = type;
        this.parent = parent;
        this.status = status;
    }

    @Override // app.presenter.PluginPresenter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Type 0 records the cancel, so the end callback that follows sees status true and skips
        // onSettingsResume.
        switch (this.type) {
            case 0:
                super.onAnimationCancel(animator);
                this.status = true;
                return;
            case 1:
                super.onAnimationCancel(animator);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // app.presenter.PluginPresenter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                super.onAnimationEnd(animator);
                // Only an uncancelled type 0 animation resumes settings.
                if (!this.status) {
                    ((AbsClockSettingsContainer) this.parent).onSettingsResume();
                }
                return;
            case 1:
                super.onAnimationEnd(animator);
                if (!this.status) {
                    this.parent.setVisibility(View.GONE);
                }
                return;
            default:
                super.onAnimationEnd(animator);
                if (!this.status) {
                    NotificationContainer notificationContainer = (NotificationContainer) this.parent;
                    // Mini cover widgets become INVISIBLE (4) and keep their space, while others
                    // become GONE (8); for this type the parent must be a NotificationContainer or
                    // the cast throws.
                    notificationContainer.setVisibility(notificationContainer.uiType == WidgetStyle.MINI_COVER ? 4 : 8);
                }
                return;
        }
    }

    @Override // app.presenter.PluginPresenter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                super.onAnimationStart(animator);
                // Status is reset before pausing, so a cancel from an earlier run does not block
                // this run's resume.
                this.status = false;
                ((AbsClockSettingsContainer) this.parent).onSettingsPause();
                return;
            case 1:
                super.onAnimationStart(animator);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
