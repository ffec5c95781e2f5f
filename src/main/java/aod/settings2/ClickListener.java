package aod.settings2;

import android.content.Intent;
import android.view.View;

import com.samsung.android.app.aod.common.settings.OpenSourceLicense;

/**
 * Click handlers of the About screen, one per kind: 0 the version text (counts taps towards the
 * hidden test mode), 1 the update button (manual update check), 2 the licence link (open-source
 * notice), 3 the hidden test mode button (test mode screen).
 */
public final class ClickListener implements View.OnClickListener {
    public final AboutSettingBase host;
    public final int kind;

    public ClickListener(AboutSettingBase host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                host.handleVersionTap(view.getId());
                break;
            case 1:
                host.showUpdateDialog();
                break;
            case 2:
                host.startActivity(new Intent(host, OpenSourceLicense.class));
                break;
            case 3:
                host.startActivity(new Intent().setClassName(host, "com.samsung.android.app.aod.setting.TestModeSettingActivity"));
                break;
        }
    }
}
