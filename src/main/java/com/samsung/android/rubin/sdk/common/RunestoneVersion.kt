package com.samsung.android.rubin.sdk.common

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

/**
 * This class offers functionality to query the currently installed [RUNESTONE_PACKAGE].
 * An instance needs its callers' [Context].
 *
 * @property context.applicationContext The context of the calling application.
 */
class RunestoneVersion(context: Context) {
    companion object {
        const val RUNESTONE_PACKAGE = "com.samsung.android.rubin.app"
        const val NOT_INSTALLED = "0.0.0.0"

        /**
         * [NOT_INSTALLED_CODE] is a placeholder value to indicate that Runestone is not installed.
         */
        const val NOT_INSTALLED_CODE = 0L
    }

    // logger InSDK
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // lazy caches only this lambda. The service locator is queried again each time the
            // lambda is invoked.
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Gets the version of the Runestone application.
     */
    val appVersion: String by lazy {
        var appVersion: String = NOT_INSTALLED
        try {
            val packageManager = context.applicationContext.packageManager
            val packageInfo = packageManager.getPackageInfo(RUNESTONE_PACKAGE, 0)
            // A null versionName also leaves NOT_INSTALLED, even when the package is installed.
            packageInfo.versionName?.let { version ->
                appVersion = version
            }
        } catch (e: Exception) {
            // Every exception is swallowed here, not just NameNotFoundException. Only the log
            // message differs.
            when (e) {
                is PackageManager.NameNotFoundException -> {
                    logger().d("Runestone package not found!!")
                }
                else -> logger().d("Undefined exception caught!!")
            }
        }
        // The value is computed once per instance, so a later install or update is not seen by
        // this instance.
        appVersion
    }

    /**
     * Gets the version code of the Runestone application.
     */
    val appVersionCode: Long by lazy {
        var appVersionCode: Long = NOT_INSTALLED_CODE
        try {
            val packageManager = context.applicationContext.packageManager
            val packageInfo = packageManager.getPackageInfo(RUNESTONE_PACKAGE, 0)
            // versionCode keeps only the low 32 bits of the full version code.
            appVersionCode = packageInfo.versionCode.toLong()
        } catch (e: Exception) {
            when (e) {
                is PackageManager.NameNotFoundException -> {
                    logger().d("Runestone package not found!!")
                }
                else -> logger().d("Undefined exception caught!!")
            }
        }
        appVersionCode
    }
}
