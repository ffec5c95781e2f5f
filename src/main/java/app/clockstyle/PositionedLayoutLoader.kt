/*
 * Builds the clock thumbnail view for one list position, choosing the clock state by whether the
 * cache's category is customizable. It then scales the view, stores it in the cache under that
 * position and reports the position on the main thread.
 */
package app.clockstyle

import android.content.Context
import android.widget.FrameLayout
import aod.common.AodCommonUtils
import app.category.CategoryUtils
import app.clock.settings.ClockState
import com.samsung.android.clockpack.plugins.clock.ClockInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PositionedLayoutLoader(private val cache: ClockThumbnailViewCache, private val position: Int, context: Context, private val refresh: Boolean, private val callback: (Int) -> Unit) {

    private val context = context
    suspend fun load() {
        var view: FrameLayout? = null
        // Customizable categories copy the cache's state for this clock and honor the refresh
        // flag. A null entry at the position leaves the view null.
        if (CategoryUtils.isCustomizable(cache.clockState.category)) {
            if (cache.clocksInfoList[position] != null) {
                val shouldRefresh = refresh
                val info = cache.clocksInfoList[position] as ClockInfo
                val state = ClockThumbnailViewCache.copyClockState(cache, info, cache.clockState)
                cache.thumbnailLoader?.also { loader ->
                    synchronized(loader) {
                        // The lock on the loader serializes thumbnail creation.
                        view = loader.createClockThumbnailInner(
                            info,
                            state.customIndex,
                            false,
                            shouldRefresh,
                            state,
                            state.selectedColorPosition
                        )
                    }
                }
            }
        } else {
            // Other categories use the loader's default state
            cache.thumbnailLoader?.also { loader ->
                synchronized(loader) {
                    // This path uses the tag and the loader's own settings and index, with refresh
                    // always off.
                    view = loader.createClockThumbnailInner(
                        cache.clocksInfoList[position] as ClockInfo,
                        cache.clockStateTag,
                        false,
                        false,
                        loader.settings as ClockState,
                        loader.index
                    )
                }
            }
        }
        // This runs even when no view was built, so a null view is passed to scaling and stored,
        // and the callback still fires.
        AodCommonUtils.scaleViewRecursive(ClockThumbnailViewCache.computeThumbnailRatio(cache, context), view, false)
        cache.thumbnails.append(position, view)
        withContext(Dispatchers.Main) { ThumbnailDoneCallback(position, callback, null).invokeSuspend(Unit) }
    }
}
