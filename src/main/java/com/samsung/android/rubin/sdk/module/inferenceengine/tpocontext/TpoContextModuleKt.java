/*
 * Holds the fixed list of TpoContextModule implementation classes, which contains only
 * V22TpoContextModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TpoContextModuleKt {
   /**
    * Built once during class initialization; listOf yields a read-only list shared by all callers.
    */
   private static final List<Class<? extends TpoContextModule>> tpoContextModules;

   static {
      tpoContextModules = CollectionsKt.listOf(V22TpoContextModule.class);
   }

   public static final List<Class<? extends TpoContextModule>> getTpoContextModules() {
      return tpoContextModules;
   }
}
