/*
 * Defines a callback that gets one TpoContextEvent together with a list of TpoContextEvent objects
 * in a single onReceived call.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext;

import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent;

import java.util.List;

public interface RunestoneTpoEventReceiver {
   void onReceived(TpoContextEvent event, List<TpoContextEvent> events);
}
