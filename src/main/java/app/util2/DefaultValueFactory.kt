/*
 * Builds a default value on each call, chosen by kind: a new RectF, a boxed zero, a main-looper
 * Handler, one of three property-key strings, or a new DateFormatHelper. The companion keeps one
 * shared instance for each kind from 0 to 6.
 */
package app.util2

import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import datetime.DateFormatHelper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultValueFactory(val kind: Int) : Lambda<Any>(0), Function0<Any> {

    companion object {
        @JvmField val RECT_FACTORY = DefaultValueFactory(0)
        @JvmField val ZERO_INT = DefaultValueFactory(1)
        @JvmField val MAIN_HANDLER = DefaultValueFactory(2)
        @JvmField val BOOT_DEBUG_LEVEL = DefaultValueFactory(3)
        @JvmField val APP_DEBUG_LOG = DefaultValueFactory(4)
        @JvmField val DEBUG_LEVEL = DefaultValueFactory(5)
        @JvmField val DEFAULT_OBJECT = DefaultValueFactory(6)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> RectF()
            1 -> 0
            2 -> Handler(Looper.getMainLooper())
            3 -> propertyKey()
            4 -> propertyKey()
            5 -> propertyKey()
            else -> DateFormatHelper()
        }
    }

    /**
     * Only kinds 3 and 4 have their own keys, so kind 5 and any other kind fall through to the
     * last key.
     */
    fun propertyKey(): String {
        return when (kind) {
            3 -> "ro.boot.debug_level"
            4 -> "debug.welvavik.log"
            else -> "ro.debug_level"
        }
    }
}
