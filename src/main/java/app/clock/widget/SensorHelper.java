/*
 * Looks up the platform sensor service when constructed; a static lock object and instance field
 * are declared beside it.
 */
package app.clock.widget;

import android.content.Context;
import android.hardware.SensorManager;

import java.util.ArrayList;

public final class SensorHelper {
    public static final Object lock = new Object();
    public static SensorHelper instance;

    public SensorHelper(Context context) {
        SensorManager sensMgr;
        new ArrayList();
        sensMgr = (SensorManager)context.getSystemService("sensor");
    }
}
