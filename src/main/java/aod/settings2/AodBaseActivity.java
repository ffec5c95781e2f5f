/*
 * Closes AOD settings screens whenever a feature flagged in the features map is enabled, checking
 * at creation, on configuration changes and when window focus returns after being lost. onCreate
 * registers a content observer on the system setting keyed by ObmeFen.AOD and a power-save
 * receiver, and onDestroy unregisters both and releases the content view. The start methods guard
 * against repeated launches with one flag per kind of launch, which onResume,
 * onTopResumedActivityChanged or a failed launch clears.
 */
package aod.settings2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.util.SemLog;

import app.callbacks.BaseActivity;
import app.callbacks.DispatchReceiver;
import app.util.ClockLog;
import app.util.LogLevel;
import aod.common.AodCommonUtils;
import aod.common.ExclusiveFeatureType;
import util.StringUtils;

import java.util.LinkedHashMap;

/**
 * Base for AOD settings screens. It finishes itself when a flagged exclusive feature is enabled,
 * watches the system setting keyed by ObmeFen.AOD, listens for power-save changes and drops
 * duplicate launches.
 */
public abstract class AodBaseActivity extends BaseActivity {
    public SettingObserver observer;
    public final String tag = getClass().getSimpleName();
    /**
     * Each key is an exclusive feature and its value says whether that feature's being enabled
     * should finish this screen; insertion order sets the order of names in the log line.
     */
    public final LinkedHashMap<ExclusiveFeatureType, Boolean> features = new LinkedHashMap<>();
    /**
     * Starts true but is set false in onCreate, which has already checked, so the first focus gain
     * skips the check; each focus loss sets it true again.
     */
    public boolean checkOnFocus = true;
    public ObmeFen observationTarget = null;
    public boolean activityStarting = false;
    public boolean resultStarting = false;
    public boolean pendingFinish = false;
    public DispatchReceiver powerSaveReceiver = null;
    public boolean topResumed = false;

    public static String getTag(AodBaseActivity activity) {
        return activity.tag;
    }

    public static ObmeFen getObservationTarget(AodBaseActivity activity) {
        return activity.observationTarget;
    }

    public static boolean isPendingFinish(AodBaseActivity activity) {
        return activity.pendingFinish;
    }

    public static void clearPendingFinish(AodBaseActivity activity) {
        activity.pendingFinish = false;
    }

    /**
     * Static form of finishIfExclusiveFeature for callers holding only the activity.
     */
    public static void checkExclusiveFeatures(AodBaseActivity activity) {
        activity.finishIfExclusiveFeature();
    }

    public final void finishIfExclusiveFeature() {
        // Refreshes every feature state first so isEnabled reflects the current settings. For
        // example, with map {X=true, Y=false} and both enabled, msgs becomes "X / " and the screen
        // finishes; with an empty map msgs stays empty and nothing happens.
        ExclusiveFeatureType.refreshAllStates(getApplicationContext());
        String msgs = "";
        for (ExclusiveFeatureType type : this.features.keySet()) {
            if (type.isEnabled() && this.features.get(type).booleanValue()) {
                msgs = StringUtils.newBuilder(msgs).append(type.name()).append(" / ").toString();
            }
        }
        if (!TextUtils.isEmpty(msgs)) {
            String msg = StringUtils.concat("checkExclusiveFeatures : finish with exclusive feature : ", msgs);
            ClockLog.log(this.tag, msg, LogLevel.IMPORTANT);
            finish();
        }
    }

    /**
     * Finishes only when the watched state turns off; a true value is ignored.
     */
    public final void onTargetStateChanged(boolean on) {
        if (!on) {
            SemLog.secD(this.tag, "onTargetStateChanged() finish!");
            finish();
        }
    }

    public final void setPowerSaveListening(boolean on) {
        // Registers only when no receiver is held and unregisters only when one is, so repeated
        // calls with the same value do nothing; nulling the field lets a later true register
        // again.
        if (on && this.powerSaveReceiver == null) {
            this.powerSaveReceiver = new DispatchReceiver(2, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            registerReceiver(this.powerSaveReceiver, filter);
            return;
        }
        if (!on && this.powerSaveReceiver != null) {
            unregisterReceiver(this.powerSaveReceiver);
            this.powerSaveReceiver = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks before the superclass handles the new configuration.
        finishIfExclusiveFeature();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishIfExclusiveFeature();
        checkOnFocus = false;
        // Runs only while no target is set and ObmeFen.AOD exists; any earlier observer is
        // unregistered before being replaced. The observer is registered with notifyForDescendants
        // true, so changes under the key's URI also count.
        if (this.observationTarget == null && ObmeFen.AOD != null && this.observationTarget != ObmeFen.AOD) {
            if (this.observer != null) {
                getContentResolver().unregisterContentObserver(this.observer);
            }
            String msg = "setObservationTarget : " + ObmeFen.AOD.name();
            SemLog.secD(this.tag, msg);
            this.observationTarget = ObmeFen.AOD;
            this.observer = new SettingObserver(this, new Handler());
            Uri target = Settings.System.getUriFor(this.observationTarget.getKey());
            getContentResolver().registerContentObserver(target, true, this.observer);
        }
        setPowerSaveListening(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setPowerSaveListening(false);
        // Unregisters the observer only if onCreate set a target, which is the only path here that
        // registers one.
        if (this.observationTarget != null && this.observer != null) {
            getContentResolver().unregisterContentObserver(this.observer);
        }
        AodCommonUtils.releaseView(findViewById(android.R.id.content));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; every item, handled or not, returns true so the menu stops
        // dispatching.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AodCommonUtils.updateLockScreenState(getApplicationContext());
        // Coming back here clears both launch guards, so new launches are allowed again.
        this.activityStarting = false;
        this.resultStarting = false;
    }

    @Override
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        // Sets topResumed to true whatever the argument, which lets the start methods see that a
        // change arrived during their call.
        this.activityStarting = false;
        this.resultStarting = false;
        this.topResumed = true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (this.checkOnFocus) {
                finishIfExclusiveFeature();
                return;
            }
            return;
        }
        this.checkOnFocus = true;
    }

    // Ignores a second launch until this activity loses top-resumed state or the launch fails
    @Override
    public final void startActivity(Intent intent, Bundle options) {
        // Only the activityStarting guard is checked here, so a plain launch and a result launch
        // do not block each other.
        if (this.activityStarting) {
            String msg = "duplicated start activity : " + (intent != null ? intent.getComponent() : "null");
            ClockLog.logWarn(this.tag, msg);
            return;
        }
        this.activityStarting = true;
        try {
            // topResumed is reset before the call, so only onTopResumedActivityChanged during
            // super.startActivity can set it; in that case that callback has already cleared the
            // flag, and otherwise it is cleared as soon as the call returns.
            this.topResumed = false;
            super.startActivity(intent, options);
            if (!this.topResumed) {
                this.activityStarting = false;
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; it clears the guard and shows a long
            // toast.
            this.activityStarting = false;
            Toast.makeText(getApplicationContext(), R.string.settings_pin_to_aod_toast_package_uninstalled, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Uses the same scheme as startActivity but with its own resultStarting flag.
        if (this.resultStarting) {
            String msg = "duplicated start activity for result : " + (intent != null ? intent.getComponent() : "null");
            ClockLog.logWarn(this.tag, msg);
            return;
        }
        this.resultStarting = true;
        try {
            this.topResumed = false;
            super.startActivityForResult(intent, requestCode);
            if (!this.topResumed) {
                this.resultStarting = false;
            }
        } catch (ActivityNotFoundException e) {
            this.resultStarting = false;
            Toast.makeText(getApplicationContext(), R.string.settings_pin_to_aod_toast_package_uninstalled, Toast.LENGTH_LONG).show();
        }
    }
}
