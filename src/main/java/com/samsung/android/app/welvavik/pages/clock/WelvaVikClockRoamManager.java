/*
 * Decides whether the keyguard clock page should show a second, home-city clock while the device
 * is roaming. isNetworkRoaming and canIgnoreNationalRoaming read live telephony state and feature
 * flags. refreshCarrierInfo caches both results in networkRoaming and domesticRoamingIgnored and
 * reports whether either changed. shouldShowDualClock first fills in a missing home-city time zone
 * once the SIM is ready, then combines the cached roaming flag with user settings. Callers need
 * refreshCarrierInfo to run before shouldShowDualClock, because the latter reads only the cached
 * networkRoaming.
 */
package com.samsung.android.app.welvavik.pages.clock;

import android.content.Context;
import android.os.SemSystemProperties;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;

import aod.common.CoverSettingsUtils;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import reflection.TelephonyPropertiesHelper;
import app.telephony.ServiceStateProbe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import sem.SemServiceState;
import sem.SemTelephonyManager;

public final class WelvaVikClockRoamManager {
    public final Context context;
    /**
     * Last result of canIgnoreNationalRoaming, updated only by refreshCarrierInfo;
     * shouldShowDualClock queries the live value instead.
     */
    public boolean domesticRoamingIgnored;
    /**
     * Last result of isNetworkRoaming as cached by refreshCarrierInfo; it starts false and is the
     * roaming flag shouldShowDualClock checks.
     */
    public boolean networkRoaming;
    public final PluginKeyguardStatusView.Callback callback;
    public final PluginKeyguardUpdateMonitor updateMonitor;
    public final SettingsHelper settingsHelper;

    public WelvaVikClockRoamManager(Context context, SettingsHelper settingsHelper, PluginKeyguardStatusView.Callback callback, PluginKeyguardUpdateMonitor pluginKeyguardUpdateMonitor) {
        this.context = context;
        this.settingsHelper = settingsHelper;
        this.callback = callback;
        this.updateMonitor = pluginKeyguardUpdateMonitor;
    }

    /**
     * Any one of three options in the roaming feature string is enough to treat national roaming
     * as ignorable; options are matched as substrings and tested in order, and the first that
     * holds returns true.
     */
    public static boolean canIgnoreNationalRoaming(Context context) {
        String roamingConfig = FeatureFlags.roamingConfig;
        if (roamingConfig.contains("IgnoreNationalRoamingWithoutMNC") && isDomesticRoaming(context)) {
            return true;
        }
        // Compares the current network operator code against one fixed code; a missing
        // TelephonyManager makes this option false.
        if (roamingConfig.contains("IgnoreNationalRoamingWithMNC")) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null && "21901".equals(telephonyManager.getNetworkOperator())) {
                return true;
            }
        }
        // The third option compares the SIM operator system property, which defaults to empty,
        // against another fixed code.
        return roamingConfig.contains("IgnoreNationalRoamingWithOptus")
                && "50503".equals(SemSystemProperties.get(TelephonyPropertiesHelper.getInstance().iccOperatorNumeric, ""));
    }

    /**
     * Reports domestic roaming when either the voice or the data roaming type equals the probe's
     * roamingType value; no TelephonyManager or no ServiceState yields false.
     */
    public static boolean isDomesticRoaming(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            ServiceState serviceState = telephonyManager.getServiceState();
            if (serviceState != null) {
                int voiceRoamingType = ServiceStateProbe.getInstance().getVoiceRoamingType(serviceState);
                int dataRoamingType = ServiceStateProbe.getInstance().getDataRoamingType(serviceState);
                FaceLog.debug("WelvaVikClockPage", "isDomesticRoaming subId=%s, vrt=%d, drt=%d", telephonyManager.getNetworkSpecifier(), Integer.valueOf(voiceRoamingType), Integer.valueOf(dataRoamingType));
                if (voiceRoamingType == ServiceStateProbe.getInstance().roamingType || dataRoamingType == ServiceStateProbe.getInstance().roamingType) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isNetworkRoaming() {
        boolean z;
        Context context = this.context;
        // The roaming test mode forces true before any telephony lookup, whatever the real network
        // state.
        if (CoverSettingsUtils.isRoamingTestMode(context)) {
            ClockLog.i("WelvaVikClockRoamManager", "isNetworkRoamingState: test enabled ", LogLevel.IMPORTANT);
            return true;
        }
        // A missing TelephonyManager or ServiceState is logged and reported as not roaming.
        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService("phone");
        boolean z2 = false;
        if (telephonyManager2 != null) {
            String networkSpecifier = telephonyManager2.getNetworkSpecifier();
            // Without the service-state flag, the platform's own roaming answer is used directly.
            if (!FeatureFlags.serviceStateRoaming) {
                z2 = telephonyManager2.isNetworkRoaming();
                Log.d("WelvaVikClockRoamManager", "isNetworkRoamingState id=" + networkSpecifier);
            } else {
                ServiceState serviceState = telephonyManager2.getServiceState();
                if (serviceState != null) {
                    boolean semIsOnlyPsRegistered = SemServiceState.semIsOnlyPsRegistered(serviceState);
                    int rilMobileDataRadioTechnology = ServiceStateProbe.getInstance().getRilMobileDataRadioTechnology(serviceState);
                    FaceLog.debug("WelvaVikClockRoamManager", "isNetworkRoamingState isPsOnlyReg=%s radioTechType=%d", Boolean.valueOf(semIsOnlyPsRegistered), Integer.valueOf(rilMobileDataRadioTechnology));
                    // Packet-only registration on LTE takes a separate path: any nonzero
                    // display-roam value from the probe means roaming, and 0 means not.
                    if (semIsOnlyPsRegistered && ServiceStateProbe.getInstance().isLte(rilMobileDataRadioTechnology)) {
                        if (ServiceStateProbe.getInstance().getSprDisplayRoam(serviceState) == 0) {
                            z = false;
                        } else {
                            z = true;
                        }
                        z2 = z;
                    } else {
                        int voiceRegState = ServiceStateProbe.getInstance().getVoiceRegState(serviceState);
                        int dataRegState = ServiceStateProbe.getInstance().getDataRegState(serviceState);
                        // Voice registration is preferred: data registration is consulted only
                        // when voice is not in state 0, and when neither is in state 0 the result
                        // stays false.
                        if (voiceRegState == 0) {
                            z2 = ServiceStateProbe.getInstance().isVoiceRoaming(serviceState);
                        } else if (dataRegState == 0) {
                            z2 = ServiceStateProbe.getInstance().isDataRoaming(serviceState);
                        }
                        FaceLog.debug("WelvaVikClockRoamManager", "isNetworkRoamingState id=%s vrs=%d drs=%d vrt=%d drt=%d", networkSpecifier, Integer.valueOf(voiceRegState), Integer.valueOf(dataRegState), Integer.valueOf(ServiceStateProbe.getInstance().getVoiceRoamingType(serviceState)), Integer.valueOf(ServiceStateProbe.getInstance().getDataRoamingType(serviceState)));
                    }
                } else {
                    Log.w("WelvaVikClockRoamManager", "isNetworkRoamingState no ServiceState");
                }
            }
        } else {
            Log.w("WelvaVikClockRoamManager", "isNetworkRoamingState no TelephonyManager");
        }
        Log.d("WelvaVikClockRoamManager", "isNetworkRoamingState " + z2);
        return z2;
    }

    /**
     * Returns true when the roaming flag or the ignorable-national-roaming flag differs from its
     * cached value, after updating the cache; e.g. cached (false, false) and now (true, false)
     * stores true and returns true.
     */
    public final boolean refreshCarrierInfo() {
        boolean isNetworkRoaming = isNetworkRoaming();
        boolean canIgnoreNationalRoaming = canIgnoreNationalRoaming(this.context);
        Log.d("WelvaVikClockRoamManager", "onRefreshCarrierInfo(pre, now): " + this.networkRoaming + ", " + isNetworkRoaming);
        boolean z = this.networkRoaming != isNetworkRoaming;
        if (z) {
            this.networkRoaming = isNetworkRoaming;
        }
        // networkRoaming is already stored before this early return, so both caches are current
        // whichever branch returns.
        if (this.domesticRoamingIgnored != canIgnoreNationalRoaming) {
            this.domesticRoamingIgnored = canIgnoreNationalRoaming;
            return true;
        }
        return z;
    }

    /**
     * Has side effects despite the name: it may write the home-city time zone setting and two
     * preference entries before deciding.
     */
    public final boolean shouldShowDualClock() {
        String id;
        SettingsHelper settingsHelper = this.settingsHelper;
        boolean roamingClockEnabled = settingsHelper.isRoamingClockEnabled();
        boolean easyModeEnabled = settingsHelper.isEasyModeEnabled();
        String homeCityTimeZone = settingsHelper.getHomeCityTimeZone();
        Context context = this.context;
        PluginKeyguardStatusView.Callback callback = this.callback;
        // A zone of GMT is treated like an empty one and replaced automatically, provided the
        // device is provisioned or no update monitor is present.
        if (TextUtils.isEmpty(homeCityTimeZone) || homeCityTimeZone.equals("GMT")) {
            PluginKeyguardUpdateMonitor pluginKeyguardUpdateMonitor = this.updateMonitor;
            if (pluginKeyguardUpdateMonitor != null && !pluginKeyguardUpdateMonitor.isDeviceProvisioned()) {
                Log.e("WelvaVikClockRoamManager", "setAutoHomecityTimezone(): isDeviceProvisioned=false");
            } else {
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                // The provisioning timestamp is written only once, while the preference is still
                // empty.
                if (callback != null && TextUtils.isEmpty(callback.getHomeCityTimeZoneDeviceProvisionedFromPrefs())) {
                    callback.putHomeCityTimeZoneDeviceProvisionedToPrefs(format);
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    int simState = telephonyManager.getSimState();
                    Log.i("WelvaVikClockRoamManager", "setAutoHomecityTimezone(): simState=" + simState);
                    // The zone is set only when getSimState returns 5; for any other state nothing
                    // is written and the check below sees the old value.
                    if (simState == 5) {
                        // koreaModel devices get a fixed zone; other devices take the ID of the
                        // current default time zone.
                        if (FeatureFlags.koreaModel) {
                            id = "Asia/Seoul";
                        } else {
                            id = Calendar.getInstance().getTimeZone().getID();
                        }
                        settingsHelper.setHomeCityTimeZone(id);
                        Log.i("WelvaVikClockRoamManager", "setAutoHomecityTimezone(): homecity_timezone set by SystemUI >> " + id);
                        // Diagnostic record only: it queries roaming live again, so its flags may
                        // differ from the cached networkRoaming used below.
                        String str = format + ", homecity_timezone=" + id + ", persist.sys.timezone=" + SemSystemProperties.get("persist.sys.timezone", "") + ", isNetworkRoaming=" + isNetworkRoaming() + ", isDomesticRoaming=" + isDomesticRoaming(context);
                        StringBuilder builder;
                        String plmn;
                        // With multi-SIM support the record carries operator properties for slots
                        // 0 and 1; otherwise it reads the single system properties.
                        if (callback != null && callback.isMultiSimSupported()) {
                            builder = CommonUtils.newBuilder(CommonUtils.newBuilder(CommonUtils.newBuilder(CommonUtils.newBuilder(str, ", sim=").append(SemTelephonyManager.semGetTelephonyProperty(0, TelephonyPropertiesHelper.getInstance().iccOperatorNumeric, "")).toString(), ", plmn=").append(SemTelephonyManager.semGetTelephonyProperty(0, TelephonyPropertiesHelper.getInstance().operatorNumeric, "")).toString(), ", sim2=").append(SemTelephonyManager.semGetTelephonyProperty(1, TelephonyPropertiesHelper.getInstance().iccOperatorNumeric, "")).toString(), ", plmn2=");
                            plmn = SemTelephonyManager.semGetTelephonyProperty(1, TelephonyPropertiesHelper.getInstance().operatorNumeric, "");
                        } else {
                            builder = CommonUtils.newBuilder(CommonUtils.newBuilder(str, ", sim=").append(SemSystemProperties.get(TelephonyPropertiesHelper.getInstance().iccOperatorNumeric, "")).toString(), ", plmn=");
                            plmn = SemSystemProperties.get(TelephonyPropertiesHelper.getInstance().operatorNumeric, "");
                        }
                        StringBuilder subIdBuilder = CommonUtils.newBuilder(builder.append(plmn).toString(), ", subId=");
                        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService("phone");
                        String homeCityInfo = subIdBuilder.append(telephonyManager2 != null ? telephonyManager2.getNetworkSpecifier() : null).toString();
                        if (callback != null) {
                            callback.putHomeCityTimeZoneSetToPrefs(homeCityInfo);
                        }
                    }
                } else {
                    Log.e("WelvaVikClockRoamManager", "setAutoHomecityTimezone(): TelephonyManager=null");
                }
            }
        }
        String message;
        // All three conditions must hold before the remaining checks run, and the order of those
        // checks fixes which reason is logged.
        if (roamingClockEnabled && !easyModeEnabled && this.networkRoaming) {
            // The setting is re-read here, so a zone written above counts; a stored GMT zone that
            // was not replaced passes this emptiness check.
            if (TextUtils.isEmpty(settingsHelper.getHomeCityTimeZone())) {
                message = "shouldShowDualClock() homecity_timezone is empty";
            } else if (canIgnoreNationalRoaming(context)) {
                message = "shouldShowDualClock() canIgnoreDomesticRoamingToShowSingleClock() is true";
            } else {
                // A null callback counts as not WiFi-only, so the dual clock is shown.
                if (callback == null || !callback.isWiFiOnlyDevice()) {
                    return true;
                }
                message = "shouldShowDualClock() isWiFiOnlyDevice() is true";
            }
        } else {
            message = "shouldShowDualClock() isRoamingClockEnabled=" + roamingClockEnabled + ", isEasyModeEnabled=" + easyModeEnabled + ", mIsNetworkRoaming=" + this.networkRoaming;
        }
        Log.i("WelvaVikClockRoamManager", message);
        return false;
    }
}
