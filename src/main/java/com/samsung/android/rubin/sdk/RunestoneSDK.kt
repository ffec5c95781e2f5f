package com.samsung.android.rubin.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.samsung.android.rubin.sdk.common.DefaultSDKLogger
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.RunestoneVersion
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

object RunestoneSDK {
    private const val RUNESTONE_PACKAGE = "com.samsung.android.rubin.app"

    /**
     * This method moves to the main screen of the Runestone App.
     * @param flags The intent flags.
     */
    fun moveToMainPage(
        ctx: Context,
        flags: Int? = null,
    ) {
        // targetPage selects the screen: 1 is the main page, 2 the Apps page and 4 Smart
        // information.
        moveToRunestonePage(ctx, 1, flags = flags)
    }

    /**
     * This method moves to the Apps screen of the Runestone App.
     * @param flags The intent flags.
     */
    fun moveToAppsPage(
        ctx: Context,
        flags: Int? = null,
    ) {
        moveToRunestonePage(ctx, 2, flags = flags)
    }

    /**
     * This method moves to the Apps > app specific settings screen for the Runestone App.
     * @param packageName The package name of the application you want to access.
     * @param uiPackageName The UI package name of the application you want to access.
     * @param flags The intent flags.
     */
    fun moveToAppsPage(
        ctx: Context,
        packageName: String? = null,
        uiPackageName: String? = null,
        flags: Int? = null,
    ) {
        moveToRunestonePage(
            ctx,
            2,
            packageName = packageName,
            uiPackageName = uiPackageName,
            flags = flags
        )
    }

    /**
     * This method moves to the Smart information screen of the Runestone App.
     * @param flags The intent flags.
     */
    fun moveToSiPage(ctx: Context, flags: Int? = null) {
        moveToRunestonePage(ctx, 4, flags = flags)
    }

    /**
     * This method unregisters a broadcast receiver.
     * If you no longer need to receive broadcast messages from the Runestone App,
     * you can use this method.
     * @param receiver The broadcast receiver that has been previously registered.
     */
    fun unregisterBroadcastReceiver(receiver: BroadcastReceiver) {
        // Look up the registered Context in the service locator
        val context = try {
            RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) {
            // Any lookup failure is rethrown as NotRegisteredException, including a missing entry,
            // because casting null to Context throws. A null message becomes an empty string.
            throw NotRegisteredException(e.message ?: "")
        }
        // Android throws IllegalArgumentException if this receiver was never registered on that
        // context.
        context.unregisterReceiver(receiver)
    }

    private fun moveToRunestonePage(
        context: Context,
        targetPage: Int,
        packageName: String? = null,
        uiPackageName: String? = null,
        flags: Int? = null,
    ) {
        val intent = Intent()
        // The intent has no package or component, so it is resolved by action alone. startActivity
        // throws ActivityNotFoundException when nothing handles it.
        intent.action = "com.samsung.android.rubin.CS_SETTINGS"
        intent.putExtra("targetPage", targetPage)
        // Null arguments add no extra, so the receiving screen sees the key as absent rather than
        // null.
        packageName?.let { intent.putExtra("packageName", it) }
        uiPackageName?.let { intent.putExtra("uiPackageName", it) }
        // Assigning replaces every flag already on the intent. Starting from a non-Activity
        // context usually needs FLAG_ACTIVITY_NEW_TASK passed here.
        flags?.let { intent.flags = it }
        context.startActivity(intent)
    }

    /**
     * This method gets the version of the Runestone App.
     * @param ctx The context.
     */
    fun getRunestoneVersion(ctx: Context): String {
        // Each call builds a new RunestoneVersion, so the lazy cache never carries over between
        // calls.
        return RunestoneVersion(ctx).appVersion
    }

    /**
     * This method gets the version code of the Runestone App.
     * @param ctx The context.
     */
    fun getRunestoneVersionCode(ctx: Context): Long {
        return RunestoneVersion(ctx).appVersionCode
    }

    /**
     * This method checks the existence of the Runestone App.
     * @param ctx The context.
     */
    fun isRunestonePackageAvailable(ctx: Context): Boolean {
        return try {
            val pckManager = ctx.packageManager
            // getApplicationEnabledSetting throws IllegalArgumentException for a package that does
            // not exist. Only the default and enabled states count as available, so any disabled
            // state returns false.
            val applicationEnabledSetting =
                pckManager.getApplicationEnabledSetting(RUNESTONE_PACKAGE)
            (applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
                    || (applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * Calling with no argument installs the Logcat-backed DefaultSDKLogger.
     */
    fun setLogger(logger: RunestoneLogger = DefaultSDKLogger()) = RunestoneSdkSL.setLogger(logger)
}
