/*
 * Holds the fixed list of SleepTimeModule implementation classes, which contains only
 * V15SleepTimeModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SleepTimeModuleKt {
   /**
    * Assigned once during class initialization; listOf gives a read-only list shared by all
    * callers.
    */
   private static final List<Class<? extends SleepTimeModule>> sleepTimeModules;

   static {
      sleepTimeModules = CollectionsKt.listOf(V15SleepTimeModule.class);
   }

   public static final List<Class<? extends SleepTimeModule>> getSleepTimeModules() {
      return sleepTimeModules;
   }
}
