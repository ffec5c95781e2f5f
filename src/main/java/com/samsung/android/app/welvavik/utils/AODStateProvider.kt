/*
 * Tells the keyguard plugin whether the screen should turn off for AOD, and keeps settings,
 * sub-screen and tile listeners tied to the plugin's lifetime. The constructor starts observing
 * sub-screen state when that feature is on. onPluginConnected registers the settings callback and,
 * with tile support, the display, broadcast and settings listeners. onDestroy removes them, so it
 * should follow onPluginConnected. The companion's static functions let outside callers reach the
 * private handlers for settings and sub-screen changes.
 */
package com.samsung.android.app.welvavik.utils

import android.content.Context
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.UserManager
import android.provider.Settings
import androidx.lifecycle.Observer
import app.aod2.AodFeatureSupport
import velmeria.PinnedContentSettingData
import windowinsets.EventDispatcher
import category.CategoryUtils
import app.clock.widget.ClockInfoManager
import com.android.systemui.plugins.keyguardstatusview.PluginAODStateProvider
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView
import com.samsung.android.app.aodservice.common.source.SubScreenStateSource
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper
import com.samsung.android.app.welvavik.WelvaVikController
import com.samsung.android.app.welvavik.SettingsChangeListener
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.uniform.feature.FeatureFlags
import com.samsung.android.uniform.feature.RuneWrapper
import com.samsung.android.view.SemWindowManager
import aod.common.AodCommonSettingsUtils
import aod.common.CalviLixLogger
import aod.common.AodCommonUtils
import javax.inject.Provider
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.LogLevel
import sem.SemSettings

open class AODStateProvider(
    private val mContext: Context,
    private val mWelvaVikClockProvider: WelvaVikClockProvider,
    private val mPluginCallback: PluginKeyguardStatusView.Callback?,
    private val mSettingsHelper: SettingsHelper?,
    private val mWelvaVikController: WelvaVikController,
    subScreenStateSourceProvider: Provider<SubScreenStateSource?>,
    tileStateController: AODTileStateController?,
    private val mRuneWrapper: RuneWrapper
) : PluginAODStateProvider {

    /**
     * The same instance is registered for both URIs in onPluginConnected and unregistered in
     * onDestroy; using a different instance would leave the first one registered.
     */
    private val mChangeBrariRioAlways = SettingsChangeListener(5, this)

    /**
     * These are set only when their feature flag is on; later !! uses rely on the same flags.
     */
    private var mSubScreenStateSource: SubScreenStateSource? = null
    private var mSubScreenStateObserver: Observer<*>? = null
    private var mTileStateController: AODTileStateController? = null

    companion object {
        private const val TAG = "AODStateProvider"
        @JvmField
        val AOD_CHARGING_INFO_ALWAYS_URI: Uri? = Settings.System.getUriFor("charging_info_always")
        private val AOD_MODE_URI = Settings.System.getUriFor("aod_mode")
        /**
         * onChanged ignores any URI added here unless it also gains a matching branch.
         */
        private val uriList = arrayOf<Uri?>(AOD_CHARGING_INFO_ALWAYS_URI, AOD_MODE_URI)

        @JvmStatic
        fun dispatchSubScreenDefaultPage(provider: AODStateProvider, state: Boolean?) {
            provider.onSubScreenDefaultPageChanged(state)
        }

        @JvmStatic
        fun dispatchSettingChanged(provider: AODStateProvider, uri: Uri) {
            provider.onChanged(uri)
        }
    }

    init {
        if (FeatureFlags.SUPPORT_SUB_SCREEN) {
            mSubScreenStateSource = subScreenStateSourceProvider.get()
            // Kept in a field because onDestroy must remove this exact instance; observeForever is
            // not tied to a lifecycle, so the observer stays attached until it is removed.
            mSubScreenStateObserver = EventDispatcher(16, this)
            val subScreenStateSource = mSubScreenStateSource!!
            subScreenStateSource.state.observeForever(mSubScreenStateObserver as Observer<Any?>)
        }
        if (FeatureFlags.SUPPORT_AOD_TILE) {
            mTileStateController = tileStateController
        }
    }

    private fun getAODPinnedContentShowExpiration(): Long {
        // Reads a fresh PinnedContentSettingData on each call; the cast throws if the stored value
        // is not a Long.
        return PinnedContentSettingData().shownStateExpiration.get() as Long
    }

    private fun isAODPinnedContentShow(): Boolean {
        // Only the stored value 1 counts as shown.
        return (PinnedContentSettingData().shownState.get() as Int) == 1
    }

    private fun onSubScreenDefaultPageChanged(state: Boolean?) {
        ClockLog.logInfo(TAG, "SubScreen default page=$state")
        // The state is only logged; the callback is asked to refresh its screen-off animation.
        updateSetDozeAfterScreenOff()
    }

    private fun onChanged(uri: Uri) {
        if (uri == AOD_CHARGING_INFO_ALWAYS_URI) {
            // The charging mode is forced to 1 for the current user only when the always setting
            // is 1; other values leave it as it is.
            if (AodCommonSettingsUtils.getBrariRioAlways(mContext) == 1) {
                // -2: current user
                SemSettings.System.semPutIntForUser(mContext.getContentResolver(), "aod_charging_mode", 1, -2)
            }
        } else if (uri == AOD_MODE_URI) {
            // Reports AOD enabled as the string "1" or "0".
            CalviLixLogger.INSTANCE.updateStatusData("2003", (if (AodCommonSettingsUtils.isAodEnabled(mContext)) 1 else 0).toString())
        }
    }

    private fun updateSetDozeAfterScreenOff() {
        if (mPluginCallback != null) {
            val version = mPluginCallback.getSystemUIPluginVersion()
            // Hosts below this version are skipped, and NoSuchMethodError is caught so a host
            // whose callback lacks updateAnimateScreenOff only logs.
            if (version >= 1025) {
                try {
                    mPluginCallback.updateAnimateScreenOff()
                } catch (e: NoSuchMethodError) {
                    ClockLog.logError(TAG, "updateSetDozeAfterScreenOff NoSuchMethodError = $e")
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. Example: with B and F support, a
     * folded device whose sub-screen state is true returns false before lockstar, pinned content
     * or emergency mode are checked.
     */
    override fun getNeedScreenOff(): Boolean {
        return when {
            RuneWrapper.isSupportedQ() -> true
            RuneWrapper.isSupportedB() && SemWindowManager.getInstance().isFolded() -> {
                // Needs the sub-screen source set in init, so this path relies on
                // SUPPORT_SUB_SCREEN being on wherever F support is; the Boolean cast throws if
                // the state value is null.
                if (RuneWrapper.isSupportedF() && mSubScreenStateSource!!.getState().value as Boolean) {
                    ClockLog.log(TAG, "getNeedScreenOff: front sub display needs keep", LogLevel.IMPORTANT)
                    false
                } else {
                    ClockLog.log(TAG, "getNeedScreenOff: front sub display needs off", LogLevel.IMPORTANT)
                    true
                }
            }
            !mWelvaVikController.isInteractive() && mWelvaVikController.isPreviewing() -> {
                ClockLog.log(TAG, "getNeedScreenOff: lockstar is enabled", LogLevel.IMPORTANT)
                true
            }
            // A negative expiration also counts as pinned content being shown.
            isAODPinnedContentShow() || getAODPinnedContentShowExpiration() < 0L -> {
                ClockLog.log(TAG, "getNeedScreenOff: pinned enable", LogLevel.IMPORTANT)
                true
            }
            else -> {
                val fwInfo = ClockInfoManager.getInstance(mContext).getClockInfoOrDefault(mWelvaVikClockProvider.getAODClockType(), Category.AOD)
                // Theme and image clock checks are skipped while roaming, which falls through to
                // the rotation and emergency checks.
                if (!ClockPackUtils.isRoamingState(mContext)) {
                    if (AodCommonUtils.getThemeClockInfo(mContext, Category.AOD, false) != null) {
                        ClockLog.log(TAG, "getNeedScreenOff: theme clock selected", LogLevel.IMPORTANT)
                        return true
                    }
                    // Clock group 3 forces screen off only when image clocks are not supported.
                    if (!FeatureFlags.SUPPORT_IMAGE_CLOCK && fwInfo.getClockGroup() == 3) {
                        ClockLog.log(TAG, "getNeedScreenOff: image clock selected", LogLevel.IMPORTANT)
                        return true
                    }
                }
                when {
                    // Disabled rotation returns false. Only emergency mode with a settings helper
                    // present returns true, and every other case ends in false.
                    !AodFeatureSupport.isLockscreenRotationEnabled(mContext) -> {
                        ClockLog.log(TAG, "getNeedScreenOff: do not support landscape mode", LogLevel.IMPORTANT)
                        false
                    }
                    mSettingsHelper == null || !mSettingsHelper.isEmergencyMode() -> false
                    else -> {
                        ClockLog.log(TAG, "getNeedScreenOff: EmergencyMode return true", LogLevel.IMPORTANT)
                        true
                    }
                }
            }
        }
    }

    fun onDestroy() {
        // Throws if the settings helper is null, as onPluginConnected does.
        mSettingsHelper!!.unregisterCallback(mChangeBrariRioAlways)
        if (FeatureFlags.SUPPORT_SUB_SCREEN) {
            // Removes the same observer instance that init added.
            val subScreenStateSource = mSubScreenStateSource!!
            subScreenStateSource.state.removeObserver(mSubScreenStateObserver as Observer<Any?>)
        }
        if (FeatureFlags.SUPPORT_AOD_TILE) {
            val tileStateController = mTileStateController!!
            ClockLog.log("AODTileStateController", "onDestroy: ", LogLevel.IMPORTANT)
            // Undoes the three registrations onPluginConnected makes on the tile controller:
            // display listener, broadcast receiver and settings callback.
            tileStateController.displayManager?.unregisterDisplayListener(tileStateController.displayListener)
            tileStateController.context.unregisterReceiver(tileStateController.modeObserver)
            tileStateController.settingsHelper.unregisterCallback(tileStateController.preDrawListener)
        }
    }

    fun onPluginConnected() {
        // The URI array is spread as varargs, so both URIs go to mChangeBrariRioAlways.
        mSettingsHelper!!.registerCallback(mChangeBrariRioAlways, *uriList)
        if (FeatureFlags.SUPPORT_AOD_TILE) {
            val tileStateController = mTileStateController!!
            ClockLog.log("AODTileStateController", "init: ", LogLevel.IMPORTANT)
            val context = tileStateController.context
            // Assigned before registerDisplayListener below; onDestroy unregisters through this
            // same field.
            tileStateController.displayManager = context.getSystemService("display") as DisplayManager
            val userManager = context.getSystemService("user") as UserManager
            tileStateController.userManager = userManager
            // Records whether ambient display is restricted for the user at connect time.
            tileStateController.registered = userManager.hasUserRestriction("no_ambient_display")
            CategoryUtils.updateCategory(context)
            tileStateController.displayManager?.registerDisplayListener(tileStateController.displayListener, null)
            val filter = IntentFilter("android.os.action.USER_RESTRICTIONS_CHANGED")
            filter.addAction("android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED")
            filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED")
            filter.addAction("com.samsung.android.theme.themecenter.THEME_APPLY")
            // 2: RECEIVER_EXPORTED
            context.registerReceiver(tileStateController.modeObserver, filter, 2)
            // URIS is spread as varargs, so every URI in it goes to the same preDrawListener.
            tileStateController.settingsHelper.registerCallback(tileStateController.preDrawListener, *AODTileStateController.URIS)
        }
    }
}
