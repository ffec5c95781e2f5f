package app.welvavik.keyguard

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import app.util.ClockLog
import app.util.LogLevel
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController
import kotlin.jvm.internal.Lambda

// lambdaKind = 0: loads the Resources of the package in captured1 through the Context in captured0,
// or null if that package is not installed.
// Otherwise: asks the NIO controller in captured0 for the lock star view of the View in captured1.
class ResourceLoader(
    private val captured0: Any,
    private val lambdaKind: Int,
    private val captured1: Any
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Only 0 selects resource loading; every other lambdaKind takes the NIO branch.
     */
    override fun invoke(): Any? {
        return when (lambdaKind) {
            0 -> {
                try {
                    val context = captured0 as Context
                    val reader = captured1 as WallpaperResourceReader
                    context.packageManager.getResourcesForApplication(reader.packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    ClockLog.logErrorAt("ExternalFileReader", e.message, LogLevel.IMPORTANT)
                    null
                }
            }
            else -> {
                // The captured types must match the branch, or the casts throw ClassCastException.
                val nioController = captured0 as WelvaVikKeyguardNIOController
                val targetView = captured1 as View
                nioController.getLockStarNIOX(targetView)
            }
        }
    }
}
