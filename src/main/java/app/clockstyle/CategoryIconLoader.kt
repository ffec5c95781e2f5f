/*
 * Picks a source drawable for the category, turns it into a thumbnail, and then delivers it to the
 * callback on the main thread.
 */
package app.clockstyle

import android.content.Context
import android.graphics.drawable.Drawable
import app.clock.settings.ClockState
import app.device.ClockFaceUtils
import com.samsung.android.clockpack.plugins.Category
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryIconLoader(private val state: ClockState, private val category: Category, context: Context, private val callback: (Drawable?) -> Unit) {

    private val context = context

    suspend fun load() {
        val holder = ObjectRef<Drawable?>()
        holder.element = state.previewDrawable
        // The lock screen ignores the state's preview and uses the keyguard wallpaper for the
        // current orientation instead.
        if (category == Category.LOCK_SCREEN) {
            holder.element = ClockFaceUtils.getKeyguardWallpaperDrawable(context, ClockFaceUtils.isLandscape(context))
        }
        val drawable = holder.element
        if (drawable != null) {
            // No thumbnail is made when no drawable was found, so the callback then gets null.
            holder.element = com.google.gson.internal.WallpaperThumbnailHelper.createThumbnail(context, drawable, category)
        }
        withContext(Dispatchers.Main) { CallbackInvoker(callback, holder).invoke() }
    }
}
