package collect;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;

import cover.faceview.WelvaVikContainerBase;
import music.MusicContentManager;

import app.clock.widget.SubScreenSetting;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;

import java.util.function.Consumer;

/**
 * One listener object for several owners, picked by kind: page-order listeners (1 the cover
 * container, 4 the dashboard), the order notifier that hands the new order to each of them (2),
 * the clock transition's cancel action (6), the weather manager's update to each listener (10) and the music
 * state's enable listener (12).
 */
public final class Dispatcher implements Consumer, Runnable {
    public final int kind;
    public final Object target;

    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 1:
                // The page order changed: the cover pages are rebuilt in the new order.
                ((WelvaVikContainerBase) this.target).reloadPages(false);
                return;
            case 2:
                ((Consumer) obj).accept(((WidgetOrderMonitor) this.target).pages);
                return;
            case 4:
                ((WelvaVikDashBoardViewModel) this.target).reorderPages(true);
                return;
            case 10:
                // The weather was read again: each listener gets the manager's current info.
                ((IWeatherManager.Listener) obj).onWeatherInfoUpdated(((SubScreenSetting) this.target).getWeatherInfo());
                return;
            case 12: {
                MusicContentManager manager = (MusicContentManager) this.target;
                if ((Boolean) obj) {
                    manager.registerMusicControllerListener();
                } else {
                    manager.unregisterMusicControllerListener();
                }
                return;
            }
            default:
                throw new IllegalStateException("Dispatcher " + this.kind + " takes no value");
        }
    }

    @Override
    public final void run() {
        if (this.kind == 6) {
            // A cancelled clock transition ends at the height the container has now.
            ((WelvaVikController) this.target).captureTargetContainerHeight();
            return;
        }
        throw new IllegalStateException("Dispatcher " + this.kind + " is not runnable");
    }
}
