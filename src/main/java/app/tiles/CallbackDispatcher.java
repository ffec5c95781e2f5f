package app.tiles;

import java.util.function.Consumer;

import io.reactivex.disposables.Disposable;

/**
 * Applied to each pending remote-views request; kind 12 cancels the request's resend timer.
 */
public final class CallbackDispatcher implements Consumer {
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        if (this.kind == 12) {
            ((Disposable) obj).dispose();
        }
    }
}
