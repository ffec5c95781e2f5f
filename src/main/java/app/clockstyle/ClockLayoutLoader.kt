/*
 * Builds a scaled thumbnail view for one clock on the calling dispatcher. It stores the view in
 * the cache's thumbnail table under its position, then reports that position on the main thread.
 */
package app.clockstyle

import android.content.Context
import aod.common.AodCommonUtils
import com.samsung.android.clockpack.plugins.clock.ClockInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClockLayoutLoader(private val cache: ClockThumbnailViewCache, private val info: ClockInfo, private val refresh: Boolean, context: Context, position: Int, private val callback: (Int) -> Unit) {

    private val context = context
    private val position = position
    suspend fun load() {
        val state = ClockThumbnailViewCache.copyClockState(cache, info, cache.clockState)
        // If the cache has no thumbnail loader, the view is null and is still passed on to be
        // scaled and stored.
        val view =
            cache.thumbnailLoader?.let { loader ->
                synchronized(loader) {
                    // The lock on the loader keeps concurrent loads from calling it at the same
                    // time.
                    loader.createClockThumbnailInner(
                        info,
                        state.customIndex,
                        false,
                        refresh,
                        state,
                        state.selectedColorPosition
                    )
                }
            }
        AodCommonUtils.scaleViewRecursive(ClockThumbnailViewCache.computeThumbnailRatio(cache, context), view, false)
        cache.thumbnails.append(position, view)
        withContext(Dispatchers.Main) { ThumbnailDoneAction(position, callback, null).invokeSuspend(Unit) }
    }
}
