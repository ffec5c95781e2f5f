/*
 * Wraps a PluginEntry whose label is the page's key, rejecting a null label at construction so
 * FacePageAdapter can always key its page map by it; toString prints that label.
 */
package aod.welvavik.page;

import app.util.ClockLog;
import fendedex.PluginEntry;

public final class PageItem {
   public final PluginEntry pageParams;

   public PageItem(PluginEntry pluginEntry) {
      String key = pluginEntry.label;
      if(key != null) {
         ClockLog.logInfo("AODWelvaVikPageItem", "AODWelvaVikPageItem: pageKey=" + key);
         this.pageParams = pluginEntry;
      } else {
         throw new IllegalArgumentException("Key cannot be null");
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AODWelvaVikPageItem [mKey=");
      builder.append(this.pageParams.label);
      builder.append("]");
      return builder.toString();
   }
}
