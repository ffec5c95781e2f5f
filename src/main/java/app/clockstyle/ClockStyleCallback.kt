/*
 * Turns one callback into adapter refreshes, with the behaviour chosen by the id fixed at
 * construction. Ids 0 to 3 expect a Number and refresh that single adapter position through
 * notifyChanged. Any other id expects a Drawable, stores it as the adapter's shared wallpaper and
 * refreshes only the clocks that have no wallpaper of their own.
 */
package app.clockstyle

import android.graphics.drawable.Drawable
import app.util.ClockLog
import com.samsung.android.clockpack.plugins.clock.ClockInfo
import kotlin.jvm.internal.Lambda

internal class ClockStyleCallback(private val callbackId: Int, private val adapter: ClockStyleAdapter) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {

    fun notifyChanged(index: Int) {
        when (callbackId) {
            0 -> adapter.notifyItemChanged(index)
            1 -> adapter.notifyItemChanged(index)
            2 -> adapter.notifyItemChanged(index)
            else -> adapter.notifyItemChanged(index)
        }
    }

    /**
     * p1 is cast according to the id, so an argument of the wrong type throws ClassCastException;
     * for example, id 2 with the value 5 refreshes position 5. Returning Unit lets the object be
     * used as a one-argument function value.
     */
    override fun invoke(p1: Any?): Any? {
        when (callbackId) {
            0 -> {
                this.notifyChanged((p1 as Number).toInt())
            }
            1 -> {
                this.notifyChanged((p1 as Number).toInt())
            }
            2 -> {
                this.notifyChanged((p1 as Number).toInt())
            }
            3 -> {
                this.notifyChanged((p1 as Number).toInt())
            }

            else -> {
                adapter.apply {
                    wallpaper = p1 as Drawable
                    val size = clockInfos.size()
                    for (index in 0 until size) {
                        // clockInfos is walked by storage index, but the adapter position that
                        // gets refreshed is the key, not the index; for example, keys 0 and 3
                        // stored at indexes 0 and 1 refresh positions 0 and 3.
                        val key = clockInfos.keyAt(index)
                        val clockInfo = clockInfos.get(key) as ClockInfo?
                        // Only clocks without their own wallpaper show the shared one
                        if (clockInfo != null && clockInfo.hasWallpaper().not()) {
                            ClockLog.logInfo("ClockStyleRecyclerViewAdapter", "updateWallpaper : index=" + index + ", clockInfo=" + (clockInfo.name))
                            notifyItemChanged(key)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
