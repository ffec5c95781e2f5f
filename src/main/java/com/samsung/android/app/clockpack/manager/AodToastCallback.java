/*
 * Receives doze and toast callbacks for a MODManager. In standalone desktop mode a toast request
 * wakes the screen and shows an ordinary long toast. Otherwise it records reason 4 on the manager
 * and has the manager show the toast with the requested duration and token. It then posts one
 * shared ModToastFinishedRunnable on the manager's handler, which runs when that duration has
 * passed. Doze acquire and release are only logged.
 */
package com.samsung.android.app.clockpack.manager;

import android.os.IBinder;
import android.widget.Toast;

import aod.common.AodCommonUtils;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.aod.AODToast;

import app.systemapi.PowerManagerHelper;

public final class AodToastCallback implements com.samsung.android.aod.AODManager.AODDozeCallback {

    public final com.samsung.android.app.clockpack.manager.MODManager modManager;
    public final com.samsung.android.app.clockpack.manager.ModToastFinishedRunnable toastFinishedRunnable;

    
    public final void onDozeReleased(){
        ClockLog.log("MODManager", "onDozeReleased", LogLevel.IMPORTANT);
    }

    public final void onDozeAcquired(){
        ClockLog.log("MODManager", "onDozeAcquired", LogLevel.IMPORTANT);
    }

    
    public AodToastCallback(MODManager mODManager){
        super();
        this.modManager = mODManager;
        // Built once per callback, so every toast posts the same runnable instance, and that
        // runnable can reach the manager back through this callback.
        this.toastFinishedRunnable = new ModToastFinishedRunnable(this);
    }

    public final void onAODToastRequested(AODToast toast){

        IBinder toke = toast.getToken();
        String text = toast.getText();
        
        if(AodCommonUtils.isStandAloneDesktopMode(MODManager.getContext(this.modManager))){
            ClockLog.log("MODManager", "onAODToastRequested: wake up the device in StandAloneDex", LogLevel.IMPORTANT);
            ClockPackUtils.wakeUpScreen(MODManager.getPowerManager(this.modManager), PowerManagerHelper.getInstance().wakeReason, "onAODToastRequested MODManager");
            // The value 1 is Toast.LENGTH_LONG, so this branch does not use the requested
            // duration.
            Toast.makeText(MODManager.getContext(this.modManager), text, 1).show();
        } else{

            long toastDurationMillis = toast.getDuratioinMillis();
            
            ClockLog.log("MODManager", "onAODToastRequested: toastDurationMillis = " + toastDurationMillis, LogLevel.HIGH_IMPORTANT);

            // The reason is tested before it is replaced with 4, so this task is posted only when
            // the manager held reason 1 at the moment of the request.
            if(MODManager.getMODReason(this.modManager) == 1){
                MODManager.getMODHandler(this.modManager).post(new androidx.activity.b_2(19, this));
            }

            MODManager.setMODReasonOf(this.modManager, 4);
            MODManager.showToastOf(this.modManager, text, toastDurationMillis, toke);

            // For example, a duration of 3000 runs the finished runnable 3 seconds later. That
            // runnable clears reason 4 and chooses the follow-up task.
            MODManager.getMODHandler(this.modManager).postDelayed(toastFinishedRunnable, toastDurationMillis);
        }
    }
}
