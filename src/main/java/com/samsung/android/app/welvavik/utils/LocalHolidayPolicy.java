/*
 * Picks one process-wide holiday policy from a CSC feature string and answers lock-screen
 * restriction queries from enterprise device policy. getInstance creates the shared instance on
 * its first call. Five recognised region strings each produce a RegionalHolidayPolicy with its own
 * fixed argument, and any other string gives this base policy, which reports holidays disabled and
 * no provider. isRestricted works through appContext, which is set by the Context-taking
 * constructor.
 */
package com.samsung.android.app.welvavik.utils;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.knox.SemEnterpriseDeviceManager;

import calendar.HolidayData;
import holiday.RegionalHolidayPolicy;

/**
 * LocalHolidayPolicy handles logic for displaying localized holiday rules.
 */

public class LocalHolidayPolicy {

    /**
     * Static and shared by all instances; each construction with a Context overwrites it.
     * isRestricted dereferences it, so it must be set first.
     */
    public static Context appContext;
    public static LocalHolidayPolicy instance;

    public LocalHolidayPolicy(Context context) {
        appContext = context;
    }

    public static LocalHolidayPolicy getInstance() {
        // The feature string is read only on the first call. Later calls return the cached policy
        // even if the feature value changes.
        if (instance == null) {
            String localHolidayEnableString = SemCscFeature.getInstance().getString("CscFeature_Calendar_EnableLocalHolidayDisplay");
            // The comparisons call equals on the literal, so a null feature string raises no
            // exception and falls through to the base policy.
            if ("KOREA".equals(localHolidayEnableString)) {
                instance = new RegionalHolidayPolicy(3);
            } else if ("CHINA".equals(localHolidayEnableString)) {
                instance = new RegionalHolidayPolicy(0);
            } else if ("HKTW".equals(localHolidayEnableString)) {
                instance = new RegionalHolidayPolicy(1);
            } else if ("JAPAN".equals(localHolidayEnableString)) {
                instance = new RegionalHolidayPolicy(2);
            } else if ("VI".equals(localHolidayEnableString)) {
                instance = new RegionalHolidayPolicy(4);
            } else {
                instance = new LocalHolidayPolicy();
            }
        }
        return instance;
    }

    /**
     * Returns the boolean stored under key in the "lock_screen_additional_info" bundle of the
     * settings app's restrictions. It returns false when there is no manager, no restrictions, an
     * empty bundle or no such sub-bundle, and getBoolean also gives false for a missing key.
     */
    public static boolean isRestricted(String key) {
        SemEnterpriseDeviceManager semEnterpriseDeviceManager = SemEnterpriseDeviceManager.getInstance(appContext.getApplicationContext());
        if (semEnterpriseDeviceManager != null) {
            Bundle applicationRestrictions = semEnterpriseDeviceManager.getApplicationRestrictions("com.android.settings");
            if (applicationRestrictions != null && !applicationRestrictions.isEmpty() && applicationRestrictions.containsKey("lock_screen_additional_info") && applicationRestrictions.getBundle("lock_screen_additional_info") != null) {
                return applicationRestrictions.getBundle("lock_screen_additional_info").getBoolean(key);
            }
        }
        return false;
    }

    /**
     * Leaves the static appContext as it was, so the fallback policy from getInstance does not
     * change the context.
     */
    public LocalHolidayPolicy() {
    }

    public boolean isLocalHolidayEnabled() {
        return false;
    }

    public HolidayData getHolidayProvider() {
        return null;
    }
}
