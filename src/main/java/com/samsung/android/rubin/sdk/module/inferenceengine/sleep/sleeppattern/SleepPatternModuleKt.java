/*
 * Holds the fixed list of SleepPatternModule implementation classes, which contains only
 * V15SleepPatternModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SleepPatternModuleKt {
   /**
    * Assigned once in the static initializer; listOf yields a read-only list that every caller
    * shares.
    */
   private static final List<Class<? extends SleepPatternModule>> sleepPatternModules;

   static {
      sleepPatternModules = CollectionsKt.listOf(V15SleepPatternModule.class);
   }

   public static final List<Class<? extends SleepPatternModule>> getSleepPatternModules() {
      return sleepPatternModules;
   }
}
