/*
 * Dagger-style factory that builds a new AODStateProvider on each get() call. Seven of the eight
 * dependencies arrive as Providers through the constructor. The RuneWrapper source is created
 * internally instead of being injected. get() resolves each provider in turn, casts each result to
 * its expected type and passes them all to the AODStateProvider constructor. The state provider is
 * the one exception: it is forwarded unresolved.
 */
package com.samsung.android.app.welvavik.utils;

import app.component.ServiceFactory;
import android.content.Context;

import dagger.internal.Factory;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.uniform.feature.RuneWrapper;

import javax.inject.Provider;

public final class AODStateProviderFactory implements Factory {
   public final Provider contextProvider;
   public final Provider clockProviderProvider;
   public final Provider callbackProvider;
   public final Provider settingsHelperProvider;
   public final Provider controllerProvider;
   /**
    * Holds the constructor's screenStateProvider argument under a different name.
    */
   public final Provider stateProvider;
   public final Provider tileStateControllerProvider;
   public final Provider runeWrapperProvider;

   public AODStateProviderFactory(
         Provider contextProvider,
         Provider clockProviderProvider,
         Provider callbackProvider,
         Provider settingsHelperProvider,
         Provider controllerProvider,
         Provider screenStateProvider,
         Provider tileStateControllerProvider
   ){

      this.contextProvider = contextProvider;
      this.clockProviderProvider = clockProviderProvider;
      this.callbackProvider = callbackProvider;
      this.settingsHelperProvider = settingsHelperProvider;
      this.controllerProvider = controllerProvider;
      this.stateProvider = screenStateProvider;
      this.tileStateControllerProvider = tileStateControllerProvider;
      // Not a constructor argument: each factory instance makes its own ServiceFactory here, so
      // callers cannot supply a different RuneWrapper source.
      this.runeWrapperProvider = new ServiceFactory(1);
   }

   @Override
   public Object get() {
      Context context = (Context) this.contextProvider.get();
      WelvaVikClockProvider clockProvider = (WelvaVikClockProvider) this.clockProviderProvider.get();
      PluginKeyguardStatusView.Callback callback = (PluginKeyguardStatusView.Callback) this.callbackProvider.get();
      SettingsHelper settingsHelper = (SettingsHelper) this.settingsHelperProvider.get();
      WelvaVikController controller = (WelvaVikController) this.controllerProvider.get();
      // Left unresolved: the Provider object itself is passed on, so no value is taken from it
      // while this object is built.
      Provider provider = this.stateProvider;
      AODTileStateController tileStateController = (AODTileStateController) this.tileStateControllerProvider.get();
      RuneWrapper wrapper = (RuneWrapper) this.runeWrapperProvider.get();
      AODStateProvider state = new AODStateProvider(
            context,
            clockProvider,
            callback,
            settingsHelper,
            controller,
            provider,
            tileStateController,
            wrapper
      );
      return state;
   }
}
