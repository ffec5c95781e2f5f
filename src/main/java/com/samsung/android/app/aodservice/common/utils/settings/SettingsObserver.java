/*
 * Content observer that passes each changed settings Uri on to its SettingsHelper, with callbacks
 * delivered through the given Handler.
 */
package com.samsung.android.app.aodservice.common.utils.settings;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {

  public final SettingsHelper helper;

  public SettingsObserver(SettingsHelper helper, Handler handler) {
    super(handler);
    this.helper = helper;
  }

  @Override
  public final void onChange(boolean selfChange, Uri uri) {
    helper.handleSettingChange(uri);
  }
}
