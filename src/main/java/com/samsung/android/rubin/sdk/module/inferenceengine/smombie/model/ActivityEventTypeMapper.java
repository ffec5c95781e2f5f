/*
 * Maps a String to an ActivityType by exact enum constant name and returns UNKNOWN when the name
 * matches no constant.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class ActivityEventTypeMapper implements ContractMapperInterface<String, ActivityType> {
   @Override
   public ActivityType map(String from) {
      // A null input is rejected before the lookup.
      ResourceUtils.checkParameterNotNull("from", from);
      // UNKNOWN stays as the result unless valueOf succeeds; for example "WALKING" gives WALKING,
      // while "walking" or "RUNNING" makes valueOf throw and UNKNOWN is returned.
      ActivityType type = ActivityType.UNKNOWN;

      // Unrecognized values fall back to UNKNOWN
      try {
         type = ActivityType.valueOf(from);
      } catch (IllegalArgumentException e) {
      } catch (NullPointerException e) {
      }

      return type;
   }

   @Override
   public boolean isEnableToBundle() {
      return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
   }
}
