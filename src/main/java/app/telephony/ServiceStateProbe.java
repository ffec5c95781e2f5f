/*
 * Reads roaming, registration and radio-technology details from a ServiceState through reflection,
 * so calls compile without those members being public. A single lazily created instance supplies
 * the target class name and constants to the ReflectionHelper base; each getter passes a method
 * name and the ServiceState to invokeMethod, then converts the returned object with toInt or
 * toBoolean. Several extra names route to the same getters, so callers using different method
 * names reach one lookup.
 */
package app.telephony;

import android.telephony.ServiceState;

import app.reflection.ReflectionHelper;

public final class ServiceStateProbe extends ReflectionHelper {
  public int roamingType;
  public int roamingTypeDomestic;

  public static ServiceStateProbe instance;

  /**
   * Synchronized so concurrent first calls create only one probe, though the public field can
   * still be reassigned directly.
   */
  public static synchronized ServiceStateProbe getInstance() {
    if (instance == null) {
      instance = new ServiceStateProbe();
    }
    return instance;
  }

  @Override
  public final String getClassName() {
    return "android.telephony.ServiceState";
  }

  @Override
  public final void initConstants() {
    // Only the domestic roaming type is kept, and it is stored in both fields; the unknown and
    // international values are read and discarded.
    getIntConstant("ROAMING_TYPE_UNKNOWN");
    roamingType = roamingTypeDomestic = getIntConstant("ROAMING_TYPE_DOMESTIC");
    getIntConstant("ROAMING_TYPE_INTERNATIONAL");
  }

  public final int getDataRegState(final ServiceState serviceState) {
    return ReflectionHelper.toInt(invokeMethod("getDataRegState", serviceState));
  }

  public final boolean isDataRoaming(final ServiceState serviceState) {
    return ReflectionHelper.toBoolean(invokeMethod("getDataRoaming", serviceState));
  }

  public final int getDataRoamingType(final ServiceState serviceState) {
    return ReflectionHelper.toInt(invokeMethod("getDataRoamingType", serviceState));
  }

  public final int getRilMobileDataRadioTechnology(final ServiceState serviceState) {
    return ReflectionHelper.toInt(invokeMethod("getRilMobileDataRadioTechnology", serviceState));
  }

  public final int getSprDisplayRoam(final ServiceState serviceState) {
    final Object obj = invokeMethod("getSprDisplayRoam", serviceState);
    // Maps a Boolean result to 1 for true and 0 for false, and returns -1 when the call yields
    // null, so callers can tell a missing value apart; a non-Boolean result fails the cast.
    return (obj != null) ? (((Boolean) obj).booleanValue() ? 1 : 0) : -1;
  }

  public final int getVoiceRegState(final ServiceState serviceState) {
    return ReflectionHelper.toInt(invokeMethod("getVoiceRegState", serviceState));
  }

  public final boolean isVoiceRoaming(final ServiceState serviceState) {
    return ReflectionHelper.toBoolean(invokeMethod("getVoiceRoaming", serviceState));
  }

  public final int getVoiceRoamingType(final ServiceState serviceState) {
    return ReflectionHelper.toInt(invokeMethod("getVoiceRoamingType", serviceState));
  }

  // Other names under which callers reach the getters above.
  public final boolean getDataRoaming(final ServiceState serviceState) { return isDataRoaming(serviceState); }
  public final boolean getVoiceRoaming(final ServiceState serviceState) { return isVoiceRoaming(serviceState); }
  public final int getPsRoamingType(final ServiceState serviceState) { return getDataRoamingType(serviceState); }
  public final int getSprDisplayRoamState(final ServiceState serviceState) { return getSprDisplayRoam(serviceState); }
  public final int getRadioTechnology(final ServiceState serviceState) { return getRilMobileDataRadioTechnology(serviceState); }
  public final int getRilDataRadioTechnology(final ServiceState serviceState) { return getRilMobileDataRadioTechnology(serviceState); }
  /**
   * Both this and isPsOnlyRadioTechnology answer by calling isLte with the same network type.
   */
  public final boolean isLteRadioTech(final int networkType) { return isLte(networkType); }
  public final boolean isPsOnlyRadioTechnology(final int networkType) { return isLte(networkType); }

  public final boolean isLte(final int networkType) {
    // The explicit int parameter type makes the lookup match the primitive-int signature rather
    // than an Integer one.
    return ReflectionHelper.toBoolean(invokeStaticMethod("isLte", new Class<?>[]{int.class}, networkType));
  }
}
