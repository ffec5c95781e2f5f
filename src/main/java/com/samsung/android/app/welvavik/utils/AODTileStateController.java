/*
 * Holds the context and settings helper used for the AOD tile, and creates three helper objects
 * that each receive this controller. The static URIS array lists two settings: the system aod_mode
 * value and the global device_provisioned flag.
 */
package com.samsung.android.app.welvavik.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.UserManager;
import android.provider.Settings;

import app.callbacks.DispatchReceiver;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.SettingsChangeListener;

public final class AODTileStateController {
   public static final Uri[] URIS;

   public final Context context;
   public final SettingsHelper settingsHelper;
   public final SettingsChangeListener preDrawListener;
   public final AODTileDisplayListener displayListener;
   /**
    * Starts false, and displayManager and userManager start null; the constructor sets none of
    * them.
    */
   public boolean registered;
   public final DispatchReceiver modeObserver;
   public DisplayManager displayManager;
   public UserManager userManager;

   public AODTileStateController(
         Context context,
         SettingsHelper settingsHelper
   ) {
      this.context = context;
      this.settingsHelper = settingsHelper;
      this.modeObserver = new DispatchReceiver(7, this);
      this.preDrawListener = new SettingsChangeListener(6, this);
      this.displayListener = new AODTileDisplayListener(this);
   }

   static {
      Uri[] uriArray = new Uri[]{
            Settings.System.getUriFor("aod_mode"),
            Settings.Global.getUriFor("device_provisioned")
      };
      URIS = uriArray;
   }
}
