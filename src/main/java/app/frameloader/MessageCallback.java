package app.frameloader;

import android.os.Handler;
import android.os.Message;

import app.reflection.ClockController;

import java.util.Objects;

/**
 * 메시지가 발생했을때 호출되는 callback
 */
public final class MessageCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The target is a ClockController (kind 2). The arms for the image loader's frame loader and
     * image target (kinds 0 and 1) are in MessageCallbackLibraryCopy: no app code creates them.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            default:
                ClockController clockController;
                // For the clock controller, only what 0 is acted on.
                if (message.what != 0)
                    return false;

                clockController = (ClockController) this.target;
                Objects.requireNonNull(message.obj);

                synchronized (clockController.primary) {
                    Objects.requireNonNull(clockController.tertiary);
                    throw null;
                }
        }
    }
}
