/*
 * Display listener that asks CategoryUtils to refresh the tile whenever a display is added or
 * removed, using the owning AODTileStateController's context. Each event is first logged under the
 * controller's tag at IMPORTANT level.
 */
package com.samsung.android.app.welvavik.utils;

import android.hardware.display.DisplayManager;
import android.net.Uri;


import category.CategoryUtils;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

public final class AODTileDisplayListener implements DisplayManager.DisplayListener {
   public final AODTileStateController controller;

   public AODTileDisplayListener(AODTileStateController controller) {
      this.controller = controller;
   }

   @Override
   public void onDisplayAdded(int displayId) {
      ClockLog.logWithLevel(
            "AODTileStateController",
            CommonUtils.concatInt("onDisplayAdded: ", displayId),
            LogLevel.IMPORTANT
      );
      Uri[] uris = AODTileStateController.URIS;
      CategoryUtils.refreshTile(this.controller.context);
   }

   @Override
   public void onDisplayRemoved(int displayId) {
      ClockLog.logWithLevel(
            "AODTileStateController",
            CommonUtils.concatInt("onDisplayRemoved: ", displayId),
            LogLevel.IMPORTANT
      );
      Uri[] uris = AODTileStateController.URIS;
      CategoryUtils.refreshTile(this.controller.context);
   }

   /**
    * Changes to an existing display are ignored; only additions and removals trigger a tile
    * refresh.
    */
   @Override
   public void onDisplayChanged(int displayId) {
   }
}
