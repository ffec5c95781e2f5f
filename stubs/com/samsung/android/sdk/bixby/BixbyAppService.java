// Stand-in for the vendor assistant SDK's com.samsung.android.sdk.bixby.BixbyAppService (not served by any
// registry; its static members keep the SDK's shrunk names): the base of a service that the vendor assistant
// binds to. a(service) tells whether the binder caller is the assistant app; d and e switch debug logging
// and command logging.
package com.samsung.android.sdk.bixby;

import android.app.Service;
import android.content.pm.PackageManager;
import android.os.Binder;

public abstract class BixbyAppService extends Service {
    private static final String ASSISTANT_PACKAGE = "com.samsung.android.bixby.agent";

    public static boolean d;
    public static boolean e;

    public static boolean a(BixbyAppService service) {
        PackageManager packageManager = service.getPackageManager();
        String[] packages = packageManager.getPackagesForUid(Binder.getCallingUid());
        if (packages == null) {
            return false;
        }
        for (String packageName : packages) {
            if (ASSISTANT_PACKAGE.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
