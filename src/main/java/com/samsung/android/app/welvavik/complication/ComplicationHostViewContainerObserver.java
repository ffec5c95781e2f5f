/*
 * Sets the complication container's visibility on each ComplicationLiveData update: GONE while AOD
 * is enabled, VISIBLE otherwise. While lock star is enabled, the update is ignored and the
 * container keeps its last visibility.
 */
package com.samsung.android.app.welvavik.complication;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ComplicationHostViewContainerObserver implements Observer {
    public final ViewGroup container;

    public ComplicationHostViewContainerObserver(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        this.container = viewGroup;
    }

    @Override
    public final void onChanged(Object obj) {
        ComplicationLiveData complicationLiveData = (ComplicationLiveData) obj;
        Intrinsics.checkNotNullParameter(complicationLiveData, "t");
        if (complicationLiveData.lockStarEnabled) {
            return;
        }
        this.container.setVisibility(complicationLiveData.aodEnabled ? View.GONE : View.VISIBLE);
    }
}
