/*
 * Builds a preview view through the manager, then on the main thread attaches it and stores it
 * under the key unless a view is already stored.
 */
package app.preview

import android.util.Log
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PreviewLoader(private val key: Int, private val container: ViewGroup, private val manager: WidgetTileContent) {

    suspend fun load() {
        val preview = manager.getPreviewLayout(container)
        withContext(Dispatchers.Main) {
            preview?.run {
                // An existing entry wins, so the new preview is dropped rather than added.
                if (manager.contents[key] == null) {
                    manager.contents[key] = this
                    container.addView(this)
                } else {
                    Log.i("DRoom|${manager.tag}", "Already has contentView.So ignore preview set.")
                }
                // Runs whether or not the preview was stored, but only when one was built.
                if (key == 2 && manager.isKeyguardSecureLocked(container)) {
                    container.addView(manager.getSecureEditView(container))
                }
            }
        }
    }
}
