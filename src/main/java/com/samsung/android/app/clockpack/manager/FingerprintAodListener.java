/*
 * Relays fingerprint-sensor view events to a MODManager. onStarted posts FingerprintTask 0 if the
 * reason was 1, then records reason 8. onStopped clears reason 8 and, if the reason is then 1,
 * posts FingerprintTask 1 or 2 on the manager's handler. Which one depends on whether a forced
 * screen-off was pending. The icon and authentication callbacks only log.
 */
package com.samsung.android.app.clockpack.manager;

import app.util.ClockLog;
import app.util.LogLevel;

import mod.FingerprintTask;

final public class FingerprintAodListener implements com.samsung.android.bio.fingerprint.sdk.aod.FingerprintHelper.AodViewListener {
    
    public final MODManager manager;

    public FingerprintAodListener(MODManager mODManager){
        super();
        this.manager = mODManager;
    }

    @Override
    public final void onStarted() {

        ClockLog.log("MODManager", "onStarted Finger Started mMODReason = " + MODManager.getMODReason(this.manager), LogLevel.HIGH_IMPORTANT);
        
        // Checked before reason 8 is recorded, so it sees the state as it was before the
        // fingerprint started.
        if(MODManager.getMODReason(this.manager) == 1){

            MODManager.getMODHandler(this.manager).post(new FingerprintTask(this, 0));
        }

        MODManager.setMODReasonOf(this.manager, 8);
    }

    @Override
    public final void onStopped() {

        ClockLog.log("MODManager", "onStopped Finger Finished MOD = " + MODManager.getMODReason(this.manager), LogLevel.HIGH_IMPORTANT);
        
        // The clear runs only when reason 8 is enabled. The equality test below therefore sees the
        // reason with the fingerprint entry already removed.
        if(MODManager.isMODReasonEnabledOf(this.manager, 8)){
            MODManager.clearMODReasonOf(this.manager, 8);
        }

        if(MODManager.getMODReason(this.manager) == 1){
            // The force-screen-off flag is consumed here, so a later stop or toast end does not
            // take that path again. Task 1 handles that case, and task 2 handles the ordinary
            // return.
            if(MODManager.needForceScreenOff(this.manager)){
                MODManager.clearNeedForceScreenOff(this.manager);
                MODManager.getMODHandler(this.manager).post(new FingerprintTask(this, 1));
            } else{
                MODManager.getMODHandler(this.manager).post(new FingerprintTask(this, 2));
            }
        }
    }

    @Override
    public final void onShow(){
        ClockLog.log("MODManager", "onShow Fingerprint icon", LogLevel.HIGH_IMPORTANT);
    }

    @Override
    public final void onDismiss(){
        ClockLog.log("MODManager", "onDismiss Fingerprint icon", LogLevel.HIGH_IMPORTANT);
    }

    @Override
    public final void onAuthenticationSucceeded(){
        ClockLog.log("MODManager", "onAuthenticationSucceeded Fingerprint", LogLevel.HIGH_IMPORTANT);
    }

    
}
