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
      // Kinds 0 to 8 map in order to the first through ninth handlers. Any other value, including
      // a negative one, falls through to onOtherSettingChanged and is never rejected.
      switch(this.kind) {
         case 0:
            WelvaVikClockProvider.onFirstSettingChanged(provider, uri);
            return;
         case 1:
            WelvaVikClockProvider.onSecondSettingChanged(provider, uri);
            return;
         case 2:
            WelvaVikClockProvider.onThirdSettingChanged(provider, uri);
            return;
         case 3:
            WelvaVikClockProvider.onFourthSettingChanged(provider, uri);
            return;
         case 4:
            WelvaVikClockProvider.onFifthSettingChanged(provider, uri);
            return;
         case 5:
            WelvaVikClockProvider.onSixthSettingChanged(provider, uri);
            return;
         case 6:
            WelvaVikClockProvider.onSeventhSettingChanged(provider, uri);
            return;
         case 7:
            WelvaVikClockProvider.onEighthSettingChanged(provider, uri);
            return;
         case 8:
            WelvaVikClockProvider.onNinthSettingChanged(provider, uri);
            return;
         default:
            WelvaVikClockProvider.onOtherSettingChanged(provider, uri);
      }
   }
}
