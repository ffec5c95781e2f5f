/*
 * Runs one of two deferred tasks chosen by mode, with id, parameter1 and parameter3 meaning
 * different things in each.
 */
package app.welvavik.wiring;

import app.sticker.StickerTypePredicate;
import kotlin.jvm.internal.Intrinsics;
import app.watchface.anim.FacesAnimationController;
import com.airbnb.lottie.LottieAnimationView;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public final class TileTaskRunnable implements Runnable {
    public final int mode;
    public final Object parameter1;
    public final int id;
    public final Object parameter3;

    public TileTaskRunnable(int id, int mode, Object parameter1, Object parameter3) {
        this.mode = mode;
        this.parameter1 = parameter1;
        this.id = id;
        this.parameter3 = parameter3;
    }

    @Override // Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0: id selects the listener's callback list in dataChangedCallbacks; each
                // weak reference is dereferenced, filtered by StickerTypePredicate and handed to
                // the consumer. No list for the id means nothing runs.
                WidgetTileController controller = (WidgetTileController) this.parameter1;
                Consumer consumer = (Consumer) this.parameter3;
                Collection callbacks = (List) controller.dataChangedCallbacks.getOrDefault(this.id, null);
                if (callbacks == null) {
                    return;
                }
                callbacks.stream().map(ref -> ((java.lang.ref.WeakReference) ref).get()).filter(new StickerTypePredicate(17)).forEach(consumer);
                return;
            default:
                // Other modes: id indexes ballAnimationNames of the animation controller; with no
                // names array or no name at that index nothing happens, otherwise the Lottie view
                // gets the cached bitmap for that name.
                FacesAnimationController this$0 = (FacesAnimationController) this.parameter1;
                LottieAnimationView lottieView = (LottieAnimationView) this.parameter3;
                // These checks throw when either object is null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(lottieView, "$lottieView");
                String[] names = this$0.ballAnimationNames;
                String name = names != null ? names[this.id] : null;
                if (name == null) {
                    return;
                }
                lottieView.updateBitmap(name, this$0.getBitmapCache().getBitmap(name));
                return;
        }
    }
}
