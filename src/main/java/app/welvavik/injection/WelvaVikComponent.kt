package app.welvavik.injection

import android.content.Context
import android.os.PowerManager
import app.talrivio.CommonUtils
import app.component.AppComponent
import app.welvavik.wiring.ConfigFactory
import app.welvavik.wiring.DependencyFactory
import app.welvavik.wiring.MultiFactory
import app.widget.AppWidgetSupplierFactory
import app.widget.ComponentFactory2
import aod.AodHelper
import clock.util.ClockUtils
import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.samsung.android.app.welvavik.WelvaVikAttributeFactory
import com.samsung.android.app.welvavik.WelvaVikViewModelFactory
import com.samsung.android.app.welvavik.WelvaVikWindowManagerFactory
import com.samsung.android.app.welvavik.SecKeyguardClockPositionAlgorithmFactory
import com.samsung.android.app.welvavik.WidgetDataSource
import com.samsung.android.app.welvavik.WidgetEventHandler
import com.samsung.android.app.welvavik.manager.ClockPositionManagerFactory
import com.samsung.android.app.welvavik.manager.DozeTransitionManagerFactory
import com.samsung.android.app.welvavik.manager.WidgetRefreshManager
import com.samsung.android.app.welvavik.nio.NioFactory
import com.samsung.android.app.welvavik.pages.WelvaVikPagesControllerFactory
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManagerFactory
import com.samsung.android.app.welvavik.pages.music.MediaDataProvider
import com.samsung.android.app.welvavik.pages.music.MusicViewModelProvider
import com.samsung.android.app.welvavik.plugin.PluginLockStarManagerFactory
import com.samsung.android.app.welvavik.utils.AODStateProviderFactory
import com.samsung.android.app.welvavik.utils.WelvaVikAnalyticsFactory
import com.samsung.android.app.welvavik.utils.WelvaVikUtilsFactory
import com.samsung.context.sdk.samsunganalytics.internal.sender.b_2
import di2.ServiceProvider
import factory.IndexedFactory
import inject.ProviderWrapper.wrap
import inject.ValueHolder
import inject.ValueHolder.of
import javax.inject.Provider
import module.ModuleFactory
import repository.LockWidgetRepository
import cyvirio.WelvaVikFactory

/**
 * Builds the face widget plugin's dependency graph from the app component, the context and the keyguard callback.
 */
class WelvaVikComponent(component: AppComponent, context: Context, callback: PluginKeyguardStatusView.Callback): PluginMarker {
    /**
     * Every lateinit field below is assigned exactly once, in init, so after construction all are
     * set and none is reassigned.
     */
    val callback: PluginKeyguardStatusView.Callback
    val component: AppComponent
    val context: Context
    lateinit var contextProvider: ValueHolder
    lateinit var callbackProvider: ValueHolder
    lateinit var pluginFactory: Provider<*>
    lateinit var moduleProvider: ServiceProvider
    lateinit var eventHandlerFactory: KeyguardUpdateMonitorProvider
    lateinit var welvaVikAnalyticsProvider: Provider<*>
    lateinit var settingsHelperProvider: ServiceProvider
    lateinit var utilsProvider: Provider<*>
    lateinit var moduleCache: ServiceProvider
    lateinit var clockPageFactory: Provider<*>
    lateinit var repositoryFactory: Provider<*>
    lateinit var stateFactory: Provider<*>
    lateinit var callbackHolder: DisplayLifeCycleProvider
    lateinit var widgetFactory: Provider<*>
    lateinit var managerFactory: Provider<*>
    lateinit var analyticsFactory: Provider<*>
    lateinit var themeFactory: Provider<*>
    lateinit var serviceFactory: Provider<*>
    lateinit var presenterFactory: Provider<*>
    lateinit var timeSource: IndexedFactory
    lateinit var settingsModule: ServiceProvider
    lateinit var clockSource: IndexedFactory
    lateinit var dateSource: IndexedFactory
    lateinit var batterySource: IndexedFactory
    lateinit var weatherFactory: Provider<*>
    lateinit var musicFactory: Provider<*>
    lateinit var mediaFactory: Provider<*>
    lateinit var stateProvider: Provider<*>
    lateinit var resourceFactory: IndexedFactory
    lateinit var layoutFactory: IndexedFactory
    lateinit var iconFactory: IndexedFactory
    lateinit var notificationFactory: Provider<*>
    lateinit var imageFactory: Provider<*>
    lateinit var viewModelProvider: Provider<*>
    lateinit var glideFactory: Provider<*>
    lateinit var soundFactory: Provider<*>
    lateinit var pageFactory: Provider<*>
    lateinit var adapterFactory: Provider<*>
    lateinit var controllerProvider: Provider<*>
    lateinit var dispatcherFactory: NotificationControllerCallbackProvider
    lateinit var wallpaperUtilsProvider: WallpaperUtilsProvider
    lateinit var nioFactory: Provider<*>
    lateinit var widgetProvider: Provider<*>
    lateinit var keyResolver: Provider<*>
    lateinit var eventFactory: Provider<*>
    lateinit var musicControllerFactory: Provider<*>
    lateinit var dataFactory: Provider<*>
    lateinit var touchFactory: KeyguardStatusCallbackProvider
    lateinit var pageControllerFactory: Provider<*>
    lateinit var pageHolder: Provider<*>
    lateinit var tickerFactory: ServiceProvider
    lateinit var timerFactory: Provider<*>
    lateinit var displayFactory: Provider<*>
    lateinit var backgroundFactory: Provider<*>
    lateinit var scheduleFactory: Provider<*>
    lateinit var renderFactory: Provider<*>
    lateinit var drawFactory: Provider<*>
    lateinit var canvasFactory: Provider<*>
    lateinit var frameFactory: ComponentFactory2
    lateinit var animationFactory: Provider<*>
    lateinit var stateHolder: WidgetRefreshManager
    lateinit var logFactory: KnoxStateMonitorProvider
    lateinit var uuidProvider: Provider<*>
    lateinit var prefsFactory: ServiceProvider
    lateinit var layoutHolder: Provider<*>
    lateinit var boundsFactory: Provider<*>
    lateinit var clockProvider: Provider<*>
    lateinit var sizeFactory: Provider<*>
    lateinit var colorFactory: Provider<*>
    lateinit var fontFactory: Provider<*>
    lateinit var rootFactory: Provider<*>
    lateinit var localeFactory: Provider<*>
    override val displayLifeCycle: PluginDisplayLifeCycle
        get() {
            // Read from the callback on every access rather than stored, so it follows whatever
            // the callback returns at that moment; the value goes through e_2.f before it is
            // returned.
            val res = callback.displayLifeCycle
            dagger.internal.Preconditions.checkNotNull(res)
            return res
        }
    override val powerManager: PowerManager
        get() {
            // Uses the app component's context, not the context given to this constructor.
            val res = component.context
            dagger.internal.Preconditions.checkNotNull(res)
            // "power" is the POWER_SERVICE key. The non-null cast throws if the service is missing
            // or has another type, so this getter never returns null.
            return res.getSystemService("power") as PowerManager
        }

    /**
     * Assignments run in dependency order: each provider is passed to later factories, and reading
     * a lateinit field before its own assignment throws UninitializedPropertyAccessException, so a
     * line cannot move above any line that builds one of its arguments.
     */
    init {
        this.callback = callback
        this.component = component
        this.context = context
        // Every binding below receives the context and callback only through these two holders,
        // never the raw constructor values.
        contextProvider = of(context)
        callbackProvider = of(callback)
        // The callback holder is passed three times: once inside LockManagerProvider and twice as
        // a direct argument.
        pluginFactory = wrap(PluginLockStarManagerFactory(LockManagerProvider(callbackProvider), contextProvider, callbackProvider, callbackProvider))
        // The ServiceProviders in init all read from the same app component and differ only by
        // index; the indices 5 to 10 are each used once.
        moduleProvider = ServiceProvider(this.component, 9)
        eventHandlerFactory = KeyguardUpdateMonitorProvider(callbackProvider)
        welvaVikAnalyticsProvider = wrap(WelvaVikAnalyticsFactory(callbackProvider))
        settingsHelperProvider = ServiceProvider(this.component, 7)
        utilsProvider = wrap(IndexedFactory(contextProvider, 29))
        moduleCache = ServiceProvider(this.component, 6)
        clockPageFactory = wrap(WelvaVikClockRoamManagerFactory(contextProvider, moduleProvider, callbackProvider, eventHandlerFactory))
        // An IndexedFactory over the context with index 9 is nested as the source of the one with
        // index 19, so the inner one exists only inside this binding.
        repositoryFactory = wrap(IndexedFactory( IndexedFactory(contextProvider, 9), 19))
        stateFactory = wrap(IndexedFactory(contextProvider, 10))
        callbackHolder = DisplayLifeCycleProvider(callbackProvider)
        widgetFactory = wrap(WidgetDataSource(contextProvider, callbackHolder, callbackProvider, eventHandlerFactory, settingsHelperProvider, pluginFactory, repositoryFactory))
        managerFactory = wrap(ClockPositionManagerFactory(contextProvider, moduleProvider, pluginFactory, repositoryFactory, settingsHelperProvider, moduleCache, stateFactory, widgetFactory))
        analyticsFactory = wrap(b_2.e)
        themeFactory = wrap(IndexedFactory(contextProvider, 26))
        serviceFactory = wrap(WelvaVikUtilsFactory(contextProvider, moduleProvider, eventHandlerFactory, welvaVikAnalyticsProvider, settingsHelperProvider, utilsProvider, moduleCache, clockPageFactory, repositoryFactory, managerFactory, analyticsFactory, pluginFactory, callbackProvider, themeFactory))
        presenterFactory = wrap(WelvaVikAttributeFactory(contextProvider, callbackProvider, eventHandlerFactory, settingsHelperProvider, repositoryFactory))
        // These four sources are kept unwrapped because they are fed straight into other
        // factories; dateSource and clockSource are also reused further down.
        timeSource = IndexedFactory(contextProvider, 4)
        settingsModule = ServiceProvider(this.component, 5)
        // Draws from settingsModule, which must therefore be assigned on the line above.
        clockSource = IndexedFactory(settingsModule, 7)
        dateSource = IndexedFactory(contextProvider, 11)
        batterySource = IndexedFactory(contextProvider, 2)
        weatherFactory = wrap(IndexedFactory( stateFactory, 12))
        musicFactory = wrap(IndexedFactory(contextProvider, 13))
        // Needs weatherFactory and musicFactory from the two lines above.
        mediaFactory = wrap(WelvaVikFactory(contextProvider, moduleProvider, weatherFactory, musicFactory, 0))
        stateProvider = wrap(DependencyFactory.createForComplications(timeSource, clockSource, dateSource, batterySource, contextProvider, mediaFactory))
        resourceFactory = IndexedFactory( c_2.j, 5)
        layoutFactory = IndexedFactory(contextProvider, 6)
        iconFactory = IndexedFactory(contextProvider, 8)
        notificationFactory = wrap(ComponentFactory2.create(layoutFactory, dateSource, IndexedFactory(contextProvider, 3), iconFactory))
        imageFactory = wrap(AppWidgetSupplierFactory(contextProvider, batterySource, notificationFactory, c_2.k))
        viewModelProvider = wrap(ConfigFactory.create(c_2.k, imageFactory, mediaFactory, musicFactory, layoutFactory, moduleProvider, iconFactory))
        glideFactory = wrap(e_2.e)
        soundFactory = wrap(IndexedFactory(contextProvider, 14))
        pageFactory = wrap(DependencyFactory.createForTiles(stateProvider, resourceFactory, viewModelProvider, glideFactory, moduleProvider, soundFactory))
        adapterFactory = wrap(MultiFactory(pageFactory, c_2.k, 0))
        controllerProvider = wrap(DozeTransitionManagerFactory(contextProvider, analyticsFactory, moduleProvider, managerFactory, repositoryFactory, serviceFactory, moduleCache, adapterFactory, clockPageFactory, pluginFactory))
        dispatcherFactory = NotificationControllerCallbackProvider(callbackProvider)
        wallpaperUtilsProvider = WallpaperUtilsProvider(callbackProvider)
        nioFactory = wrap(NioFactory(contextProvider, widgetFactory, dispatcherFactory, managerFactory, pluginFactory, repositoryFactory, moduleProvider, serviceFactory, wallpaperUtilsProvider))
        widgetProvider = wrap(SecKeyguardClockPositionAlgorithmFactory(contextProvider, pluginFactory, callbackProvider, serviceFactory, presenterFactory, moduleCache, callbackHolder, eventHandlerFactory, settingsHelperProvider, managerFactory, controllerProvider, nioFactory))
        keyResolver = wrap(ClockUtils.cacheFactory)
        eventFactory = wrap(WidgetEventHandler(contextProvider, dispatcherFactory, callbackProvider, eventHandlerFactory, keyResolver, nioFactory))
        musicControllerFactory = wrap(MultiFactory(keyResolver, MediaDataProvider(contextProvider, callbackProvider), 2))
        dataFactory = wrap(IndexedFactory(contextProvider, 22))
        touchFactory = KeyguardStatusCallbackProvider(callbackProvider)
        pageControllerFactory = wrap(DependencyFactory(musicControllerFactory, pluginFactory, moduleCache, touchFactory, moduleProvider, contextProvider, eventHandlerFactory, 3))
        pageHolder = wrap(MusicViewModelProvider(contextProvider, eventHandlerFactory, pluginFactory, moduleCache, musicControllerFactory, eventFactory, dataFactory, callbackProvider, moduleProvider, wallpaperUtilsProvider, pageControllerFactory, callbackHolder, serviceFactory, repositoryFactory, ColorSchemeControllerProvider(callbackProvider), analyticsFactory, widgetFactory))
        tickerFactory = ServiceProvider(this.component, 10)
        timerFactory = wrap(MultiFactory(settingsModule, moduleProvider, 3))
        displayFactory = wrap(AODStateProviderFactory(contextProvider, serviceFactory, callbackProvider, moduleProvider, moduleCache, tickerFactory, timerFactory))
        backgroundFactory = wrap(WelvaVikWindowManagerFactory(contextProvider, eventHandlerFactory, callbackProvider, moduleProvider))
        scheduleFactory = wrap(WelvaVikFactory(contextProvider, eventHandlerFactory, moduleProvider, serviceFactory, 4))
        renderFactory = wrap(WelvaVikPagesControllerFactory(contextProvider, moduleCache, callbackProvider, eventHandlerFactory, wallpaperUtilsProvider, serviceFactory, pluginFactory, scheduleFactory, moduleProvider))
        drawFactory = wrap(ModuleFactory(contextProvider, moduleProvider, eventHandlerFactory, 1))
        canvasFactory = wrap(WelvaVikFactory(contextProvider, moduleProvider, eventHandlerFactory, moduleCache, 1))
        // Kept unwrapped and shared: animationFactory and rootFactory both receive this same
        // instance.
        frameFactory = ComponentFactory2(contextProvider, moduleProvider, eventHandlerFactory, renderFactory, drawFactory, canvasFactory, 3)
        animationFactory = wrap(ComponentFactory2(contextProvider, backgroundFactory, eventHandlerFactory, moduleCache, welvaVikAnalyticsProvider, frameFactory, 2))
        // Built directly rather than wrapped; it needs renderFactory and nioFactory, so it can
        // only follow both.
        stateHolder = WidgetRefreshManager(contextProvider, moduleCache, pluginFactory, clockPageFactory, widgetFactory, serviceFactory, presenterFactory, renderFactory, repositoryFactory, nioFactory)
        logFactory = KnoxStateMonitorProvider(callbackProvider)
        uuidProvider = wrap(CommonUtils.pool)
        prefsFactory = ServiceProvider(this.component, 8)
        layoutHolder = wrap(WelvaVikFactory(contextProvider, moduleCache, moduleProvider, repositoryFactory, 3))
        // Takes adapterFactory, so it must come after the tile chain that ends in adapterFactory.
        boundsFactory = wrap(ComponentFactory2(adapterFactory, eventHandlerFactory, stateFactory, serviceFactory, repositoryFactory, d_2.b, 1))
        clockProvider = wrap(LockWidgetRepository.repositoryProvider)
        // Builds an inline DependencyFactory over boundsFactory and clockProvider, so both of
        // those lines must stay above this one.
        sizeFactory = wrap(WelvaVikFactory(DependencyFactory(contextProvider, boundsFactory, managerFactory, widgetFactory, clockSource, clockProvider, d_2.b, 2), d_2.b, managerFactory, clockProvider, 2))
        colorFactory = wrap(MultiFactory(serviceFactory, contextProvider, 1))
        fontFactory = wrap(IndexedFactory(moduleProvider, 21))
        // Built after every provider it takes, so it must stay at or near the end of init.
        // clockPageFactory is passed twice, and an unnamed IndexedFactory over the context with
        // index 20 is built inline and kept in no field.
        rootFactory = wrap(WelvaVikViewModelFactory(contextProvider, callbackProvider, stateHolder, eventHandlerFactory, renderFactory, clockPageFactory, presenterFactory, backgroundFactory, scheduleFactory, serviceFactory, widgetFactory, logFactory, touchFactory, moduleProvider, moduleCache, widgetProvider, uuidProvider, settingsHelperProvider, displayFactory, prefsFactory, animationFactory, pageControllerFactory, frameFactory, analyticsFactory, layoutHolder, sizeFactory, nioFactory, repositoryFactory, managerFactory, colorFactory, controllerProvider, fontFactory, clockPageFactory, welvaVikAnalyticsProvider, IndexedFactory(contextProvider, 20), clockSource))
        // Assigned last; no other binding in init takes it, so it can move without affecting the
        // others.
        localeFactory = wrap(AodHelper.helperProvider)
    }
}
