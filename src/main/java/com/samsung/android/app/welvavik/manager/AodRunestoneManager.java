/*
 * Watches the system setting aod_context_fence_not_working and keeps a broadcast receiver for the
 * com.samsung.android.rubin.STATE_CHANGED action registered only while that setting reads 1.
 * observeContextFenceSetting does the first read and registers a RunestoneSettingObserver on the
 * setting's URI. Later changes reach that observer, which calls back into registerRubinReceiver or
 * unregisterRubinReceiver. The rubinReceiver field holds the live receiver and is null whenever
 * none is registered.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.utils.FaceLog;
import app.callbacks.DispatchReceiver;
import util.StringUtils;

public final class AodRunestoneManager {
  public ContentResolver resolver;
  public RunestoneSettingObserver settingObserver;
  public DispatchReceiver rubinReceiver = null;
  public final Context context;

  public AodRunestoneManager(Context context) {
    super();
    this.context = context;
  }

  public final void registerRubinReceiver() {
    FaceLog.logInfo("AODRunestoneManager", "registerRubinReceiver mRubinStateReceiver : " + this.rubinReceiver);
    // The null check keeps a second call from registering a second receiver, so repeated calls
    // leave exactly one registration.
    if(this.rubinReceiver == null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.samsung.android.rubin.STATE_CHANGED");
      this.rubinReceiver = new DispatchReceiver(5, this);
      this.context.registerReceiver(this.rubinReceiver, filter);
    }
  }

  public final void observeContextFenceSetting(SettingsHelper settingsHelper) {
    int value = settingsHelper.getSetting("aod_context_fence_not_working").getIntValue();
    // The flag is true only for the value 1, so 0, 2 or -1 all count as working and register
    // nothing here.
    boolean fenceNotWorking = true;
    if(value != 1) {
      fenceNotWorking = false;
    }
    FaceLog.logInfo("AODRunestoneManager", StringUtils.concat("start aodContextFenceNotWorking: ", fenceNotWorking));
    if(this.resolver == null) {
      this.resolver = this.context.getContentResolver();
    }

    // Removing the old observer before registering again means a repeated call leaves a single
    // registration, while the observer object itself is reused.
    if(this.settingObserver != null) {
      this.resolver.unregisterContentObserver(this.settingObserver);
    }

    if(this.settingObserver == null) {
      this.settingObserver = new RunestoneSettingObserver(this, new Handler());
    }

    Uri uri = Settings.System.getUriFor("aod_context_fence_not_working");
    this.resolver.registerContentObserver(uri, false, this.settingObserver);
    // The observer only reacts to later changes, so the current value has to be applied here once.
    if(fenceNotWorking) {
      this.registerRubinReceiver();
    }
  }

  public final void unregisterRubinReceiver() {
    FaceLog.logInfo("AODRunestoneManager", "unregisterRubinRecevier mRubinStateReceiver : " + this.rubinReceiver);
    // Android throws IllegalArgumentException when unregistering a receiver that is not
    // registered, so a null field returns early.
    if(this.rubinReceiver == null) {
      return;
    }

    this.context.unregisterReceiver(this.rubinReceiver);
    // Clearing the field lets a later registerRubinReceiver register a fresh receiver.
    this.rubinReceiver = null;
  }
}
