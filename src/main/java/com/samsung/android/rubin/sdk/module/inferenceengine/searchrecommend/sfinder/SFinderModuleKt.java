/*
 * Holds the fixed list of SFinderModule implementation classes, which contains only
 * V30SFinderModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.sfinder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SFinderModuleKt {
   /**
    * Filled once during class initialization; listOf returns a read-only list shared by all
    * callers.
    */
   private static final List<Class<? extends SFinderModule>> sFinderModules;

   static {
      sFinderModules = CollectionsKt.listOf(V30SFinderModule.class);
   }

   public static final List<Class<? extends SFinderModule>> getSFinderModules() {
      return sFinderModules;
   }
}
