package cover;

import com.samsung.android.app.clockpack.manager.MODManager;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

/**
 * Registered by MODManager while the charging info shows: closing the cover hides it, as the
 * charging info is not available with the cover closed.
 */
public final class CoverStateListener extends ScoverManager.StateListener {
    public final MODManager manager;

    public CoverStateListener(MODManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCoverStateChanged(ScoverState state) {
        if (state != null && state.getAttachState() && !state.getSwitchState()) {
            manager.hideBrariRio();
        }
    }
}
