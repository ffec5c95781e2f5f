package app.frameloader;

import android.os.Message;

import bridavel.ImageRequest;
import bridavel.ImageTarget;

// Copy of the image loader's internals merged into MessageCallback (kind 0: the frame loader's callback, kind 1: an
// image target's); moved here unchanged: no app code creates a MessageCallback of these kinds.
public abstract class MessageCallbackLibraryCopy {
    /**
     * Dispatches by kind: 0 targets a FrameLoader, 1 an ImageTarget. What 1 delivers a finished
     * request and returns true. What 2 clears the request through the request manager but returns
     * false, so the Handler's own handleMessage still runs afterwards.
     */
    public final boolean handleMessage(final int kind, final Object target, Message message) {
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
                return false;
        }
    }
}
