/*
 * Runs once a toast's duration has passed. It clears toast reason 4 on the callback's MODManager.
 * If the reason is then 1, it posts ToastFinishedTask 0 after consuming the force-screen-off flag,
 * or ToastFinishedTask 1 otherwise.
 */
package com.samsung.android.app.clockpack.manager;

import app.util.ClockLog;
import app.util.LogLevel;

import mod.ToastFinishedTask;

final public class ModToastFinishedRunnable implements java.lang.Runnable {
    
    public final AodToastCallback callback;

    public ModToastFinishedRunnable(AodToastCallback toastCallback){
        this.callback = toastCallback;
    }

    @Override
    public final void run() {
        final AodToastCallback callback = this.callback;
        
        ClockLog.log("MODManager", "Toast Finished : MOD = " + MODManager.getMODReason(callback.modManager), LogLevel.HIGH_IMPORTANT);
        
        if(MODManager.isMODReasonEnabledOf(callback.modManager, 4)){
            MODManager.clearMODReasonOf(callback.modManager, 4);
        }

        // The test runs after reason 4 is cleared, so a follow-up task is posted only when no
        // reason other than 1 remains.
        if(MODManager.getMODReason(callback.modManager) == 1){
            if(MODManager.needForceScreenOff(callback.modManager)){
                MODManager.clearNeedForceScreenOff(callback.modManager);
                MODManager.getMODHandler(callback.modManager).post(new ToastFinishedTask(this, 0));
            } else{
                MODManager.getMODHandler(callback.modManager).post(new ToastFinishedTask(this, 1));
            }
        }
    }
}
