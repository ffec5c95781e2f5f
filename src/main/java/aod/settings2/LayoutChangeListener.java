package aod.settings2;

import android.view.View;

/**
 * Layout listener of the About screen's scroll view (kind 0): when its size changes (rotation,
 * window resize) the title margin is laid out again for the current progress state.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AboutSettingBase host;
    public final int kind;

    public LayoutChangeListener(AboutSettingBase host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 0 && host.progressLayout != null
                && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            host.setProgressVisible(host.progressLayout.getVisibility() == View.VISIBLE);
        }
    }
}
