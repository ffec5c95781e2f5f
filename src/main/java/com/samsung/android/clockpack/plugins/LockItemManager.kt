/*
 * Finds the first service for the lock-item plugin action in a host package, loads that service's
 * class from the package's APK, and forwards tile-facade and feature queries to the resulting
 * ILockItemProvider. The constructor tries the load once. getTileFacade and isSupportFeature retry
 * it through checkClassLoader while the provider is null, so a failed load is not permanent.
 * destroy clears the provider, so the next query loads it again.
 */
package com.samsung.android.clockpack.plugins

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import android.view.LayoutInflater
import com.samsung.android.clockpack.plugins.tile.ITileFacade
import com.samsung.android.feature.SemFloatingFeature
import dalvik.system.PathClassLoader

class LockItemManager(private val context: Context) {

    companion object {
        private val ACTION_PLUGIN_LOCK_ITEM =
            "com.samsung.android.clockpack.action.PLUGIN_LOCK_ITEM"
    }

    /**
     * Parent of each plugin PathClassLoader; the class it returns comes from mBase, the loader of
     * LockItemManager, so ILockItemProvider is the same class on both sides of the cast in
     * loadPlugin.
     */
    class ClassLoaderFilter(
        private val mBase: ClassLoader, private val mPackage: String
    ) : ClassLoader(ClassLoader.getSystemClassLoader()) {

        @Throws(ClassNotFoundException::class)
        public override fun loadClass(className: String, resolve: Boolean): Class<*> {
            if (!className.startsWith(mPackage)) {
                super.loadClass(className, resolve)
            }

            return mBase.loadClass(className)
        }
    }

    /**
     * Context handed to the plugin: it keeps the plugin package's resources but reports the plugin
     * class loader, and its inflater is cloned into this wrapper so view classes in plugin layouts
     * load through that loader.
     */
    class PluginContextWrapper(context: Context, classLoader: ClassLoader) :
        ContextWrapper(context) {
        private val mClassLoader: ClassLoader
        private var mInflater: LayoutInflater? = null

        override fun getClassLoader(): ClassLoader {
            return mClassLoader
        }

        override fun getSystemService(name: String): Any? {
            if ("layout_inflater".equals(name)) {
                // Created on first request and cached, so each caller gets the same inflater bound
                // to this wrapper.
                if (mInflater == null) {
                    mInflater = LayoutInflater.from(baseContext).cloneInContext(this)
                }
                return mInflater!!
            }

            return baseContext.getSystemService(name)
        }

        init {
            mClassLoader = classLoader
        }
    }

    private val pm: PackageManager = context.packageManager

    private var mParentClassLoader: ClassLoaderFilter? = null

    /**
     * Null before a successful load, after a failed load and after destroy; null makes
     * checkClassLoader try again.
     */
    private var pluginClockProvider: ILockItemProvider? = null

    init {
        pluginClockProvider = queryPlugin(getHostPackageName())
    }

    /**
     * Called before each query; a retry can fail again, and the queries then return their
     * defaults.
     */
    private fun checkClassLoader() {
        if (pluginClockProvider == null) {
            Log.w("TileManager", "Initialize is failed. retry..")
            pluginClockProvider = queryPlugin(getHostPackageName())
        }
    }

    /**
     * Host package is the aodservice package unless the feature config string contains
     * "clockpackversion".
     */
    private fun getHostPackageName(): String {
        var packageName = "com.samsung.android.app.aodservice"
        val config = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_" +
                "CLOCKPACK_ITEM")

        if (config.contains("clockpackversion")) {
            packageName = "com.samsung.android.app.clockpack"
        }
        return packageName
    }

    private fun getParentClassLoader(): ClassLoader {
        if (mParentClassLoader == null) {
            val parentLoader: ClassLoader =
                LockItemManager::class.java.getClassLoader()
            mParentClassLoader =
                ClassLoaderFilter(parentLoader, "com.samsung.android.clockpack.plugins")
        }
        return mParentClassLoader!!
    }

    /**
     * Builds a PathClassLoader over the plugin APK with the filtered parent, and creates className
     * through that loader with its no-argument constructor. onCreate gets both the manager's
     * context and the plugin wrapper. Any Throwable, such as a missing package or class or a
     * failed cast, is printed and gives null.
     */
    private fun loadPlugin(name: ComponentName): ILockItemProvider? {
        val packageName = name.packageName
        val className = name.className
        try {
            val pi: ApplicationInfo = pm.getApplicationInfo(packageName, 0)
            val apk = pi.sourceDir
            val parent = getParentClassLoader()
            val baseLoader: ClassLoader = PathClassLoader(apk, parent)
            val baseContext = context.createPackageContext(packageName, 0)
            val context: Context = PluginContextWrapper(baseContext, baseLoader)
            val instance: ILockItemProvider = ILockItemProvider::class.java
                .cast(Class.forName(className, true, baseLoader)
                    .newInstance())
            instance.onCreate(this@LockItemManager.context, context)
            return instance
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * MATCH_DISABLED_COMPONENTS lets a disabled service still match; only the first match is
     * loaded, and no match gives null.
     */
    private fun queryPlugin(hostPackage: String?): ILockItemProvider? {
        val intent = Intent(ACTION_PLUGIN_LOCK_ITEM)
        if (hostPackage != null) {
            intent.setPackage(hostPackage)
        }
        val services = pm
            .queryIntentServices(intent, PackageManager.MATCH_DISABLED_COMPONENTS)

        if (!services.isEmpty()) {
            val service = services[0].serviceInfo

            return loadPlugin(ComponentName(service.packageName, service.name))
        }

        return null
    }

    /**
     * Returns false only when onDestroy throws AbstractMethodError, and the provider then stays
     * set.
     */
    fun destroy(): Boolean {
        var ret = false
        try {
            if (pluginClockProvider != null) {
                pluginClockProvider?.onDestroy()
            }

            pluginClockProvider = null
            ret = true
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Null when no plugin is loaded or the plugin throws AbstractMethodError.
     */
    fun getTileFacade(): ITileFacade? {
        checkClassLoader()
        var tileFacade: ITileFacade? = null
        try {
            if (pluginClockProvider != null) {
                tileFacade = pluginClockProvider?.getTileFacade()
            }
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }
        return tileFacade
    }

    fun isSupportFeature(feature: String): Boolean {
        var ret = false
        checkClassLoader()
        try {
            if (pluginClockProvider != null) {
                ret = pluginClockProvider?.isSupportFeature(feature)!!
            }
        } catch (e: AbstractMethodError) {
            e.printStackTrace()
        }

        return ret
    }
}
