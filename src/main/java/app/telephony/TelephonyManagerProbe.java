/*
 * Lazily created singleton whose only job is naming TelephonyManager as the reflection target; it
 * declares nothing beyond the class name and the instance accessor.
 */
package app.telephony;

import app.reflection.ReflectionHelper;

public final class TelephonyManagerProbe extends ReflectionHelper {
  public static TelephonyManagerProbe instance;

  public static synchronized TelephonyManagerProbe getInstance() {
    if (instance == null) {
      instance = new TelephonyManagerProbe();
    }
    return instance;
  }

  @Override
  public final String getClassName() {
    return "android.telephony.TelephonyManager";
  }

}
