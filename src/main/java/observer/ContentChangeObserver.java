package observer;

import android.database.ContentObserver;
import android.os.Handler;

import app.welvavik.wiring.CallbackDispatcher;
import com.samsung.android.app.aod.setting.AODClockStyleSettingActivity;
import com.samsung.android.uniform.widget.welvavik.TodaysEventWidget;
import cyvirio.LockscreenTileDatabaseBridge;

/**
 * Content observer whose reaction is chosen by kind; target is the object it reports to.
 * Kind 4: the AOD content type changed (a theme was applied), so the AOD clock style screen checks
 * its clock again. Kind 5: the complication widget host changed, so the tile bridge tells its
 * callbacks (dispatch code 14). Kind 11: the 12/24-hour setting changed, so the today's-events
 * widget redraws its times.
 */
public final class ContentChangeObserver extends ContentObserver {
    /** The host-change dispatch posts the stored host ids only (mode 1). */
    public static final int MODE = 1;

    public final Object target;
    public final int kind;

    public ContentChangeObserver(Object target, Handler handler, int kind) {
        super(handler);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 4:
                ((AODClockStyleSettingActivity) this.target).refreshContent();
                return;
            case 5:
                ((LockscreenTileDatabaseBridge) this.target).dispatchTileUpdate(new CallbackDispatcher(14));
                return;
            default:
                ((TodaysEventWidget) this.target).updateView();
                return;
        }
    }
}
