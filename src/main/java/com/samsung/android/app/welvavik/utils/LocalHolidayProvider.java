/*
 * Chooses one holiday provider per device from a CSC feature string and caches it in a static
 * field. getInstance() maps KOREA, CHINA, HKTW, JAPAN and VI to RegionalHolidayProvider instances.
 * Anything else, including a missing value, gets this base class, which returns null data and
 * reports no support. isEnterpriseFlagSet reads an enterprise restriction flag through the static
 * context.
 */
package com.samsung.android.app.welvavik.utils;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.knox.SemEnterpriseDeviceManager;

import calendar.HolidayData;
import holiday.RegionalHolidayProvider;

public class LocalHolidayProvider {
   public static Context appContext;
   public static LocalHolidayProvider instance;

   public LocalHolidayProvider(Context context) {
      appContext = context;
   }

   public LocalHolidayProvider() {
   }

   public static LocalHolidayProvider getInstance() {
      LocalHolidayProvider current = LocalHolidayProvider.instance;
      // Later calls return the cached provider without reading the feature string again.
      if (current != null) {
         return current;
      }
      String csc = SemCscFeature.getInstance().getString("CscFeature_Calendar_EnableLocalHolidayDisplay");
      LocalHolidayProvider provider = null;
      // Calling equals on the literal means a null csc does not throw; it falls through to the
      // base provider.
      if (!"KOREA".equals(csc)) {
         if ("CHINA".equals(csc)) {
            provider = new RegionalHolidayProvider(0);
         } else if ("HKTW".equals(csc)) {
            provider = new RegionalHolidayProvider(1);
         } else if ("JAPAN".equals(csc)) {
            provider = new RegionalHolidayProvider(2);
         } else if ("VI".equals(csc)) {
            provider = new RegionalHolidayProvider(4);
         } else {
            provider = new LocalHolidayProvider();
         }
      } else {
         provider = new RegionalHolidayProvider(3);
      }
      LocalHolidayProvider.instance = provider;
      return LocalHolidayProvider.instance;
   }

   public static boolean isEnterpriseFlagSet(String flagName) {
      // appContext must already be set; in this class only the one-argument constructor assigns
      // it.
      SemEnterpriseDeviceManager semEnterpriseDeviceManager = SemEnterpriseDeviceManager.getInstance(appContext.getApplicationContext());
      if (semEnterpriseDeviceManager != null) {
         Bundle bundle = semEnterpriseDeviceManager.getApplicationRestrictions("com.android.settings");
         // Returns false unless the settings restrictions hold a non-null
         // lock_screen_additional_info bundle. Inside that bundle, Bundle.getBoolean also yields
         // false for an absent flag.
         if (bundle != null && !bundle.isEmpty() && bundle.containsKey("lock_screen_additional_info") && bundle.getBundle("lock_screen_additional_info") != null) {
            return bundle.getBundle("lock_screen_additional_info").getBoolean(flagName);
         }
      }
      return false;
   }

   public HolidayData getHolidayData() {
      return null;
   }

   public boolean isLocalHolidaySupported() {
      return false;
   }
}
