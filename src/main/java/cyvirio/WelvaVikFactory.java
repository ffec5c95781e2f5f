/*
 * Creates one of five objects according to kind, filling its constructor from four providers each
 * time get is called. Each provider is asked once per call and its result is cast to the type the
 * chosen constructor needs, so a provider yielding another type makes get throw
 * ClassCastException. Kind 0 builds the LockscreenTileDatabaseBridge; the others build a
 * WidgetOrderMonitor, a ComplicationViewController, a ClockRectManager or, for any other kind, a
 * WelvaVikCalendarManager. No instance is kept, so repeated calls return distinct objects.
 */
package cyvirio;

import android.content.Context;

import velmeria.SettingListProvider;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.complication.ComplicationHostView;
import com.samsung.android.app.welvavik.complication.ComplicationViewController;
import com.samsung.android.app.welvavik.complication.RectFactory;
import com.samsung.android.app.welvavik.manager.ClockRectManager;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.RuneWrapper;

import dagger.internal.Factory;
import app.list.ListProvider;

import javax.inject.Provider;

/**
 * The raw Factory type makes get return Object, so callers cast the result according to the kind
 * they configured.
 */
public final class WelvaVikFactory implements Factory {
    public final Provider fourthProvider;
    /**
     * Values 0 to 3 select a specific type, and any other value builds a
     * WelvaVikCalendarManager.
     */
    public final int kind;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider firstProvider;

    /**
     * kind is stored unchecked; a negative value, like any value above 3, falls to the default
     * branch.
     */
    public WelvaVikFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public final Object get() {
        // Providers are resolved first to fourth. For example, kind 3 expects Context,
        // WelvaVikController, SettingsHelper and DisplayValues in that order.
        switch (this.kind) {
            case 0: {
                Context context = (Context) firstProvider.get();
                SettingsHelper settingsHelper = (SettingsHelper) secondProvider.get();
                SettingListProvider settingListProvider = (SettingListProvider) thirdProvider.get();
                ListProvider listProvider = (ListProvider) fourthProvider.get();

                // Kind 0 constructs a Handler inside LockscreenTileDatabaseBridge, so get for this
                // kind must run on a thread that has a Looper.
                return new LockscreenTileDatabaseBridge(
                        context,
                        settingsHelper,
                        settingListProvider,
                        listProvider);
            }
            // Kind 1 expects PluginKeyguardUpdateMonitor third and WelvaVikController fourth,
            // while kind 4 and above take the monitor second.
            case 1: {
                // Context and SettingsHelper come first and second here, the same as for kind 0.
                Context context = (Context) firstProvider.get();
                SettingsHelper settingsHelper = (SettingsHelper) secondProvider.get();
                PluginKeyguardUpdateMonitor keyguardUpdateMonitor = (PluginKeyguardUpdateMonitor) thirdProvider.get();
                WelvaVikController welvaVikController = (WelvaVikController) fourthProvider.get();

                return new WidgetOrderMonitor(
                        context,
                        settingsHelper,
                        keyguardUpdateMonitor,
                        welvaVikController);
            }
            // Kind 2 is the only one without a Context: it wires a ComplicationHostView,
            // RuneWrapper, KeyguardClockPositionManager and RectFactory into a
            // ComplicationViewController.
            case 2: {
                ComplicationHostView hostView = (ComplicationHostView) firstProvider.get();
                RuneWrapper runeWrapper = (RuneWrapper) secondProvider.get();
                KeyguardClockPositionManager keyguardClockPositionManager = (KeyguardClockPositionManager) thirdProvider.get();
                RectFactory rectFactory = (RectFactory) fourthProvider.get();

                // ComplicationViewController gets its view and three helpers in provider order;
                // none of them is checked for null here.
                return new ComplicationViewController(
                        hostView,
                        runeWrapper,
                        keyguardClockPositionManager,
                        rectFactory);
            }
            case 3: {
                Context context = (Context) firstProvider.get();
                WelvaVikController welvaVikController = (WelvaVikController) secondProvider.get();
                SettingsHelper settingsHelper = (SettingsHelper) thirdProvider.get();
                DisplayValues displayValues = (DisplayValues) fourthProvider.get();

                // The SettingsHelper here comes third, while kinds 0 and 1 take it second.
                return new ClockRectManager(
                        context,
                        welvaVikController,
                        settingsHelper,
                        displayValues);
            }
            // For example, kind 4 or kind -1 reads Context, PluginKeyguardUpdateMonitor,
            // SettingsHelper and WelvaVikClockProvider in that order.
            default: {
                Context context = (Context) firstProvider.get();
                PluginKeyguardUpdateMonitor keyguardUpdateMonitor = (PluginKeyguardUpdateMonitor) secondProvider.get();
                SettingsHelper settingsHelper = (SettingsHelper) thirdProvider.get();
                WelvaVikClockProvider welvaVikClockProvider = (WelvaVikClockProvider) fourthProvider.get();

                return new WelvaVikCalendarManager(
                        context,
                        keyguardUpdateMonitor,
                        settingsHelper,
                        welvaVikClockProvider);
            }
        }
    }
}
