package mediakey;

import app.reflection.ReflectionHelper;

/**
 * Reflector over android.media.session.MediaSessionManager, for its hidden media key calls.
 */
public final class MediaKeyDispatcher extends ReflectionHelper {
    public static MediaKeyDispatcher instance;

    @Override
    public final String getClassName() {
        return "android.media.session.MediaSessionManager";
    }

    /**
     * Sends the key event to the media session that currently takes media keys.
     */
    public final void dispatchMediaKeyEvent(Object mediaSessionManager, android.view.KeyEvent event) {
        invokeMethod(mediaSessionManager, "dispatchMediaKeyEvent", new Class[]{android.view.KeyEvent.class}, event);
    }
}
