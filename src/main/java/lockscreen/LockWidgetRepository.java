package lockscreen;

import app.component.ServiceFactory;

/**
 * The lock screen widget list binding of the clock component.
 */
public final class LockWidgetRepository {
    /** Provides the list provider whose pending and completed items are one shared list (kind 7). */
    public static final ServiceFactory FACTORY = new ServiceFactory(7);

    private LockWidgetRepository() {
    }
}
