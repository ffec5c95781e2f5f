/*
 * Loads a clock provider class from another installed package at run time and forwards clock
 * queries to it. Construction calls initClockProvider. That call picks the host package from a
 * device feature string, finds the plugin service through PackageManager, builds a PathClassLoader
 * over that package's APK and instantiates the provider. The provider, its wrapped context, the
 * APK path and a configuration snapshot live in companion fields, so all instances in a process
 * share one provider. A later query reuses it unless the APK path or the tracked configuration has
 * changed. Each getter retries the load while the provider is null and turns AbstractMethodError
 * into a default value.
 */
package com.samsung.android.clockpack.plugins.clock

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.clockpack.plugins.clock.font.SystemFont
import com.samsung.android.clockpack.plugins.clock.frame.IFrameManager
import com.samsung.android.clockpack.plugins.clock.util.city.IWorldClockManager
import com.samsung.android.feature.SemFloatingFeature
import dalvik.system.PathClassLoader

class ClockManager(private val context: Context) {
    companion object {

        /**
         * Prefix of the class names that ClassLoaderFilter sends to the host's own class loader.
         */
        private const val PLUGIN_PACKAGE_NAME = "com.samsung.android.clockpack.plugins"
        /**
         * These companion fields are shared by every ClockManager in the process; any instance
         * that loads a plugin replaces them for all the others.
         */
        private var sPluginSrcDir = ""
        private var sPluginContext: Context? = null
        private var sPluginClockProvider: ClockProvider? = null
        private var sPluginCustomConfig: ClockCustomConfiguration? = null
        /**
         * Holds the hashCode of each instance that ran initClockProvider. initClockProvider
         * returns early for an instance already in the set, and destroy uses the set as a
         * reference count.
         */
        private val sHashCodeSet = HashSet<Int>()
    }

    /**
     * For example, a hashCode of 123456 gives 3456, shown as "d80". A negative hashCode keeps a
     * negative remainder, which prints as eight hex digits.
     */
    private val tag: String = "ClockManager(" + Integer.toHexString(hashCode() % 10000) + ")"
    private val pm: PackageManager
    /**
     * Created on first use and reused for every later PathClassLoader built by this instance.
     */
    private var parentClassLoader: ClassLoaderFilter? = null

    /**
     * Every forwarding getter calls this first, so while loading keeps failing, each call tries a
     * full query and load again.
     */
    private fun checkClassLoader() {
        if (sPluginClockProvider == null) {
            Log.w(tag, "Initialize is failed. retry..")
            sPluginClockProvider = queryPlugin(hostPackageName)
        }
    }

    /**
     * The feature string is read again on each access; the second package is chosen whenever the
     * string lacks "clockpackversion".
     */
    private val hostPackageName: String
        get() {
            val feature: String = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_CLOCKPACK_ITEM")
            return if (feature.contains("clockpackversion")) {
                "com.samsung.android.app.clockpack"
            } else {
                "com.samsung.android.app.aodservice"
            }
        }

    private fun getParentClassLoader(): ClassLoader {
        if (null == parentClassLoader) {
            val defaultClassLoader: ClassLoader = ClockManager::class.java.classLoader
            parentClassLoader = ClassLoaderFilter(defaultClassLoader, PLUGIN_PACKAGE_NAME)
        }
        return parentClassLoader!!
    }

    /**
     * Any Throwable from lookup, class loading, the cast or onCreate is printed and turned into
     * null. Both callers assign the result to sPluginClockProvider, so a failed load leaves no
     * provider.
     */
    private fun loadPlugin(entry: ComponentName): ClockProvider? {
        var plugin: ClockProvider? = null
        val packageName = entry.getPackageName()
        val className = entry.getClassName()
        try {
            val appInfo = pm.getApplicationInfo(packageName, 0)
            val srcDir = appInfo.sourceDir
            val parent = getParentClassLoader()
            val classLoader = PathClassLoader(srcDir, parent)
            val pluginContext = context.createPackageContext(packageName, 0)
            // This local shadows the context property; from here on, this.context is the host
            // context and context is the plugin wrapper.
            val context = PluginContextWrapper(pluginContext, classLoader)
            // Passing true runs the class's static initializers now, inside the try.
            val clazz = Class.forName(className, true, classLoader)
            plugin = ClockProvider::class.java.cast(clazz.newInstance())
            // The shared fields are set before onCreate runs, so the snapshot matches the
            // configuration the provider is created under.
            sPluginContext = context
            sPluginSrcDir = srcDir
            val config = ClockCustomConfiguration()
            config.setTo(this.context.resources.configuration)
            sPluginCustomConfig = config
            sPluginClockProvider = plugin
            plugin!!.onCreate(this.context.applicationContext, context)
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        }
        return plugin
    }

    /**
     * A refresh is needed when there is no snapshot yet, when the APK path differs (for example
     * after the plugin package is updated) or when any tracked configuration value differs.
     */
    private fun needRefreshPlugin(srcDir: String, config: Configuration): Boolean {
        if (null == sPluginCustomConfig) {
            return true
        }
        Log.i(tag, "needRefreshPlugin() check sourceDir [" + sPluginSrcDir + "] vs [" + srcDir + "]")
        if (sPluginSrcDir != srcDir) {
            Log.i(tag, "needRefreshPlugin() sourceDir is updated")
            return true
        }
        Log.i(tag, "needRefreshPlugin() check config from [$sPluginCustomConfig] to [$config}]")
        if (sPluginCustomConfig?.compare(config) == true) {
            return false
        }
        Log.i(tag, "needRefreshPlugin() config is updated")
        return true
    }

    /**
     * A cached provider is reused only when both it and its context exist and needRefreshPlugin is
     * false. Otherwise the old provider is destroyed and a new one is loaded.
     */
    private fun queryPlugin(packageName: String?): ClockProvider? {
        try {
            val srcDir = pm.getApplicationInfo(packageName ?: "", 0).sourceDir
            if (null != sPluginClockProvider && null != sPluginContext) {
                val config = context.resources.configuration
                if (needRefreshPlugin(srcDir, config)) {
                    Log.i(tag, "queryPlugin() destroy old plugin")
                    sPluginClockProvider?.onDestroy()
                } else {
                    Log.i(tag, "queryPlugin() use current plugin")
                    // Even on reuse, onCreate is called again with the current application
                    // context.
                    sPluginClockProvider?.onCreate(context.applicationContext, sPluginContext)
                    return sPluginClockProvider
                }
            }
        } catch (t: Throwable) {
            // A failed lookup is only logged, and control falls through to a fresh load.
            Log.e(tag, "error in queryPlugin : " + t.message)
        }
        Log.i(tag, "queryPlugin() load plugin")
        val intent = Intent("com.samsung.android.clockpack.action.PLUGIN_CLOCK")
        if (null != packageName) {
            intent.setPackage(packageName)
        }
        // The flag includes disabled services in the result, and only the first match is loaded.
        val services =
            pm.queryIntentServices(intent, PackageManager.MATCH_DISABLED_COMPONENTS)
        return if (!services.isEmpty()) {
            val info = services[0]
            val sinfo = info.serviceInfo
            loadPlugin(ComponentName(sinfo.packageName, sinfo.name))
        } else {
            null
        }
    }

    /**
     * Returns true without touching the provider while other registered instances remain. Only the
     * last one destroys it, and that path returns false only when onDestroy raises
     * AbstractMethodError.
     */
    fun destroy(): Boolean {
        sHashCodeSet.remove(hashCode())
        if (sHashCodeSet.isNotEmpty()) {
            return true
        }
        return try {
            sPluginClockProvider?.onDestroy()
            true
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Each forwarding getter catches AbstractMethodError, which the runtime throws when the loaded
     * provider lacks an implementation of the called method. It then returns null, false or an
     * empty default, and a null provider also yields null or false.
     */
    fun getClockContentDescription(clockInfo: ClockInfo, category: Category): String? {
        checkClassLoader()
        var ret: String? = null
        try {
            ret = sPluginClockProvider?.getClockContentDescription(clockInfo, category)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    fun getClockFontList(): IntArray {
        checkClassLoader()
        return try {
            // Here both a missing provider and a missing method give the one-element array [0].
            sPluginClockProvider?.getClockFontList() ?: intArrayOf(0)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
            intArrayOf(0)
        }
    }

    fun getClockInfo(clockId: Int, category: Category): ClockInfo? {
        checkClassLoader()
        var ret: ClockInfo? = null
        try {
            ret = sPluginClockProvider?.getClockInfo(clockId, category)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    fun getClockInfos(category: Category): ArrayList<ClockInfo>? {
        checkClassLoader()
        return try {
            // A missing provider gives null, but a missing method gives an empty list.
            sPluginClockProvider?.getClockInfoList(category)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
            ArrayList()
        }
    }

    fun getClockPaletteDescription(paletteItem: PaletteItem, paletteIndex: Int?): String? {
        checkClassLoader()
        var ret: String? = null
        try {
            ret = sPluginClockProvider?.getClockPaletteDescription(paletteItem, paletteIndex)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    fun getClockView(clockId: Int, watchType: Int): ClockView? {
        checkClassLoader()
        var clockView: ClockView? = null
        try {
            clockView = sPluginClockProvider?.getClockView(clockId, watchType)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return clockView
    }

    fun getFrameManager(): IFrameManager? {
        checkClassLoader()
        var frameManager: IFrameManager? = null
        try {
            frameManager = sPluginClockProvider?.getFrameManager()
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return frameManager
    }

    fun getGraphicalClockBgList(windowSize: Int): HashMap<Int, Drawable?>? {
        checkClassLoader()
        return try {
            // A missing provider gives null, but a missing method gives an empty map.
            sPluginClockProvider?.getGraphicalClockBgList(windowSize)
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
            HashMap()
        }
    }

    fun getPaletteController(): IPaletteController? {
        checkClassLoader()
        var paletteController: IPaletteController? = null
        try {
            paletteController = sPluginClockProvider?.getPaletteController()
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return paletteController
    }

    fun getSystemFontList(): ArrayList<SystemFont>? {
        checkClassLoader()
        var ret: ArrayList<SystemFont>? = null
        try {
            ret = sPluginClockProvider?.getSystemFontList()
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    fun getSystemFontMap(): HashMap<String, Typeface?>? {
        checkClassLoader()
        var ret: HashMap<String, Typeface?>? = null
        try {
            ret = sPluginClockProvider?.getSystemFontMap()
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    fun getWeatherManager(): IWeatherManager? {
        checkClassLoader()
        var weatherManager: IWeatherManager? = null
        try {
            weatherManager = sPluginClockProvider?.getWeatherManager()
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return weatherManager
    }

    fun getWorldClockManager(): IWorldClockManager? {
        checkClassLoader()
        var ret: IWorldClockManager? = null
        try {
            ret = sPluginClockProvider?.getWorldClockManager()
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Guarded by the hash set, so an instance loads at most once here. Note that the lookup always
     * replaces the shared provider, even when another instance already loaded one.
     */
    fun initClockProvider() {
        if (sHashCodeSet.contains(hashCode())) {
            return
        }
        Log.i(tag, "initClockProvider() " + hashCode() + ", set=" + sHashCodeSet)
        sPluginClockProvider = queryPlugin(hostPackageName)
        sHashCodeSet.add(hashCode())
    }

    fun isFontChangeableClock(clockId: Int): Boolean {
        checkClassLoader()
        var ret = false
        try {
            ret = sPluginClockProvider?.isFontChangeableClock(clockId) ?: false
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * checkClassLoader runs inside getClockInfo. For example, a scalePivot of 0x10001 keeps the
     * flag and gives true, while 0x00001 gives false; a null info also gives true.
     */
    fun isScalePivotCenter(clockId: Int, category: Category): Boolean {
        return try {
            val info = getClockInfo(clockId, category)
            if (info != null) {
                // The pivot is centered unless the clock info lacks the 0x10000 flag
                if ((info.scalePivot and 0x10000) != 0x10000) {
                    return false
                }
            }
            true
        } catch (e: AbstractMethodError) {
            true
        }
    }

    fun isSupportFeature(feature: String): Boolean {
        checkClassLoader()
        var isSupportFeature = false
        try {
            isSupportFeature = sPluginClockProvider?.isSupportFeature(feature) ?: false
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return isSupportFeature
    }

    fun isSupportWeatherInfo(clockCategory: Category, clockId: Int): Boolean {
        checkClassLoader()
        var ret = false
        try {
            ret = sPluginClockProvider?.isSupportWeatherInfo(clockCategory, clockId) ?: false
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Wraps the plugin package's context so that class lookups and inflation go through the
     * plugin's PathClassLoader.
     */
    class PluginContextWrapper(base: Context, private val classLoader: ClassLoader) :
        ContextWrapper(base) {
        private var inflater: LayoutInflater? = null

        /**
         * Returning the wrapper itself means that code asking it for an application context keeps
         * the plugin class loader.
         */
        override fun getApplicationContext(): Context {
            return this
        }

        override fun getClassLoader(): ClassLoader {
            return classLoader
        }

        /**
         * The inflater is cloned once into this wrapper and then cached, so views inflated with it
         * resolve classes through this wrapper's class loader.
         */
        override fun getSystemService(name: String): Any? {
            return if (LAYOUT_INFLATER_SERVICE == name) {
                if (null == inflater) {
                    inflater = LayoutInflater.from(baseContext).cloneInContext(this)
                }
                inflater!!
            } else {
                // Null when the base context has no service for the name.
                baseContext.getSystemService(name)
            }
        }
    }

    /**
     * Parent of each plugin PathClassLoader. That loader asks its parent first, so the classes
     * this filter returns win over any copies inside the plugin APK. Every returned class comes
     * from base, which lets the cast to ClockProvider use the host's type.
     */
    class ClassLoaderFilter(private val base: ClassLoader, private val packageName: String) :
        ClassLoader(getSystemClassLoader()) {
        @Throws(ClassNotFoundException::class)
        override fun loadClass(name: String, resolve: Boolean): Class<*> {
            if (!name.startsWith(packageName)) {
                super.loadClass(name, resolve)
            }
            return base.loadClass(name)
        }
    }

    /**
     * pm must be assigned before initClockProvider, because the plugin query reads it; tag is
     * already set because its initializer runs earlier in declaration order.
     */
    init {
        pm = context.packageManager
        Log.i(tag, "init")
        initClockProvider()
    }
}
