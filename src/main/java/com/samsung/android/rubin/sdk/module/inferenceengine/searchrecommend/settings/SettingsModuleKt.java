/*
 * Holds the fixed list of SettingsModule implementation classes, which contains only
 * V30SettingsModule.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.settings;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingsModuleKt {
   /**
    * Built once when the class is initialized and shared by every caller; listOf gives a read-only
    * list.
    */
   private static final List<Class<? extends SettingsModule>> settingsModules;

   static {
      settingsModules = CollectionsKt.listOf(V30SettingsModule.class);
   }

   public static final List<Class<? extends SettingsModule>> getSettingsModules() {
      return settingsModules;
   }
}
