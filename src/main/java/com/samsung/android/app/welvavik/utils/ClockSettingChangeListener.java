package com.samsung.android.app.welvavik.utils;

import android.net.Uri;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;

/**
 * One class serves all the clock setting handlers. kind selects which static handler on
 * WelvaVikClockProvider receives the changed URI.
 */
public final class ClockSettingChangeListener implements SettingsHelper.OnChangedCallback {
   public final WelvaVikClockProvider provider;
   public final int kind;

   public ClockSettingChangeListener(
         WelvaVikClockProvider provider,
         int kind
   ) {
      this.provider = provider;
      this.kind = kind;
   }

   @Override
   public void onChanged(Uri uri) {
      WelvaVikClockProvider provider = this.provider;
      // Kinds follow the provider's callbacks: 0 clock type, 1 world clock cities, 2 forced clock
      // type refresh, 3 theme clock, 4 palette, 5 AOD clock type, 6 weather, 7 scale, 8 font; any
      // other value is the visibility callback.
      switch(this.kind) {
         case 0:
            WelvaVikClockProvider.callClockTypeSettingChanged(provider, uri);
            return;
         case 1:
            WelvaVikClockProvider.callWorldClockCityListChanged(provider, uri);
            return;
         case 2:
            WelvaVikClockProvider.callClockTypeForceRefresh(provider, uri);
            return;
         case 3:
            WelvaVikClockProvider.callThemeClockPackageChanged(provider, uri);
            return;
         case 4:
            WelvaVikClockProvider.callPaletteInfoChanged(provider, uri);
            return;
         case 5:
            WelvaVikClockProvider.callAodClockTypeChanged(provider, uri);
            return;
         case 6:
            WelvaVikClockProvider.callShowWeatherInfoChanged(provider, uri);
            return;
         case 7:
            WelvaVikClockProvider.callClockScaleSettingChanged(provider, uri);
            return;
         case 8:
            WelvaVikClockProvider.callClockFontSettingChanged(provider, uri);
            return;
         default:
            WelvaVikClockProvider.callClockVisibilitySettingChanged(provider, uri);
      }
   }
}
