package listeners;

import android.view.View;

import aod.common.ExclusiveFeatureType;

import com.samsung.android.app.aod.common.settings.ShortcutSettingsListActivity;
import com.samsung.android.app.cover.ui.welvavik.CoverAlarmPageContainer;
import com.samsung.android.app.cover.ui.welvavik.CoverEventPageContainer;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockPage;

/**
 * Click handlers chosen by kind. Kind 6: a tap on the shortcut list screen's sub app bar toggles
 * its switch, whose listener then applies the change. Kinds 15 (alarm page) and 16 (event page): a
 * tap on a cover page shows the "open the cover" popup; the page launches its app when the cover
 * then opens. Kind 18: a tap on the lock-screen clock page's clock opens the face-widget dashboard.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                ShortcutSettingsListActivity activity = (ShortcutSettingsListActivity) target;
                ExclusiveFeatureType.refreshAllStates(activity.activity);
                activity.subAppbarSwitch.setChecked(!activity.subAppbarSwitch.isChecked());
                break;
            }
            case 15:
                ((CoverAlarmPageContainer) target).popupHelper.show();
                break;
            case 16:
                ((CoverEventPageContainer) target).popupHelper.show();
                break;
            case 18: {
                WelvaVikDashBoardManager manager = ((WelvaVikClockPage) target).welvaVikController.dashBoardManager;
                manager.handler.post(new androidx.activity.b_2(24, manager));
                break;
            }
        }
    }
}
