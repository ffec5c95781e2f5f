/*
 * Application class whose onCreate only defers to the inherited AodApplication startup.
 */
package com.samsung.android.app.aodservice.application;

import app.aod.AodApplication;

public class AODApplication extends AodApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
    }


}
