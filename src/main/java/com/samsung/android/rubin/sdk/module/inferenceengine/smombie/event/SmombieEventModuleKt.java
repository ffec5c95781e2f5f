/*
 * Holds the fixed list of SmombieEventModule implementation classes, which contains only
 * V34SmombieEventModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SmombieEventModuleKt {
   /**
    * Assigned once in the static initializer and shared read-only by every caller.
    */
   private static final List<Class<? extends SmombieEventModule>> smombieEventModules;

   static {
      smombieEventModules = CollectionsKt.listOf(V34SmombieEventModule.class);
   }

   public static final List<Class<? extends SmombieEventModule>> getSmombieEventModules() {
      return smombieEventModules;
   }
}
