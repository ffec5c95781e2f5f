/*
 * Holds the fixed list of WakeTimeModule implementation classes, which contains only
 * V30WakeTimeModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.waketime;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WakeTimeModuleKt {
   /**
    * Set once in the static initializer; listOf yields a read-only list.
    */
   private static final List<Class<? extends WakeTimeModule>> wakeTimeModules;

   static {
      wakeTimeModules = CollectionsKt.listOf(V30WakeTimeModule.class);
   }

   public static final List<Class<? extends WakeTimeModule>> getWakeTimeModules() {
      return wakeTimeModules;
   }
}
