// Stand-in for the vendor resources of the framework package ("android") that stock Android lacks: a vendor name
// is looked up as the stock resource that plays its part (sem_transient_notification, the toast layout with its
// message text, is the stock transient_notification); any other name is looked up as it is.
package sem;

import android.content.res.Resources;

public final class SemResources {
    private SemResources() {
    }

    public static int getIdentifier(Resources resources, String name, String type, String packageName) {
        if (name.equals("sem_transient_notification")) {
            name = "transient_notification";
        }
        return resources.getIdentifier(name, type, packageName);
    }
}
