package app.systemapi;

import android.os.IBinder;
import android.os.ServiceManager;

/**
 * Looks up system services by name in the platform's service manager.
 */
public final class ServiceManagerHelper {
    private static ServiceManagerHelper instance;

    public static synchronized ServiceManagerHelper getInstance() {
        if (instance == null) {
            instance = new ServiceManagerHelper();
        }
        return instance;
    }

    /** The service's binder, or null when no service of that name runs. */
    public IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
