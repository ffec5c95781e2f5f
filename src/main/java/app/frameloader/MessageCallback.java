package app.frameloader;

import android.os.Handler;
import android.os.Message;

import checks.Checks;
import app.reflection.ClockController;
import bridavel.ImageRequest;
import bridavel.ImageTarget;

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
     * Dispatches by kind: 0 targets a FrameLoader, 1 an ImageTarget, and any other kind a
     * ClockController. For kinds 0 and 1, what 1 delivers a finished request and returns true.
     * What 2 clears the request through the request manager but returns false, so the Handler's
     * own handleMessage still runs afterwards.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            case 0:
                int msgWhat = message.what;
                FrameLoader frameloader = (FrameLoader) target;

                if (msgWhat == 1) {
                    FrameRequest frameRequest = (FrameRequest) message.obj;
                    frameloader.onFrameReady(frameRequest);
                    return true;
                }
                // Any what other than 1 or 2 is left for the Handler to handle.
                if (msgWhat != 2) return false;

                frameloader.requestManager.clear((FrameRequest) message.obj);
                return false;
            case 1:
                int what = message.what;
                ImageTarget imageTarget = (ImageTarget) target;
                if (what == 1) {
                    ImageRequest imageRequest = (ImageRequest) message.obj;
                    imageTarget.onFrameReady(imageRequest);
                    return true;
                }
                if (what == 2) {
                    ImageRequest imagerequest = (ImageRequest) message.obj;
                    imageTarget.requestManager.clear(imagerequest);
                }
                return false;
            default:
                ClockController clockController;
                // For the clock controller, only what 0 is acted on.
                if (message.what != 0)
                    return false;

                clockController = (ClockController) this.target;
                Checks.requireNonNull(message.obj);

                synchronized (clockController.primary) {
                    Checks.requireNonNull(clockController.tertiary);
                    throw null;
                }
        }
    }
}
