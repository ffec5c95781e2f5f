package app.sticker

import android.util.Log
import androidx.lifecycle.Observer
import app.clock.display.ClockProviderComponent
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.LogLevel
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicPage
import com.samsung.android.app.welvavik.pages.music.MusicPanelState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * mode picks both the role and the type target is cast to. For Flow and LiveData, 0 expects a
 * Ref.ObjectRef or StickerSettingsFragment, and anything else expects a FlowCollector or
 * WelvaVikMusicPage. A mismatched target fails with ClassCastException.
 */
class ObserverCollector(val mode: Int, val target: Any) :
    Observer<Any?>, FlowCollector<Any?> {

    companion object {
        /** What a single-value ObjectRef holds before its one value arrives. */
        @JvmField
        val NULL_SENTINEL = Any()
    }

    /** The doze date label's two texts: the alternate calendar's and the default one. */
    class DateLabel(val defaultText: String, val alternateText: String)

    fun updateLabel(dateTimeInfo: DateLabel) {
        // This cast applies whatever mode is, so the time callback only works when target is a
        // ClockProviderComponent.
        target as ClockProviderComponent
        target.dozeDateText?.let { textView ->
            ClockPackUtils.setAccessibilityDelegates(textView)
            textView.text =
                if (target.featureFlag)
                    dateTimeInfo.alternateText
                else
                    dateTimeInfo.defaultText
        }
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            // Holds a single value; a second emission is rejected
            val objectRef = target as Ref.ObjectRef<Any?>
            // The sentinel means nothing has been received yet. Once any value is stored, even
            // null, a further emission throws.
            if (objectRef.element === NULL_SENTINEL) {
                objectRef.element = value
            } else {
                throw IllegalArgumentException("Flow has more than one element")
            }
        } else {
            val collector = target as FlowCollector<Any?>
            // Null values are dropped here and never reach the downstream collector.
            if (value == null) return
            else collector.emit(value)
        }
    }

    override fun onChanged(value: Any?) {
        if (mode == 0) {
            ClockLog.logErrorWithExceptionAt("StickerSettingsPrefFragment", "onChanged stickerPackageData", null, LogLevel.IMPORTANT)
            val stickerRecyclerAdapter = (target as StickerSettingsFragment).adapter
            ClockLog.logInfo("StickerRecyclerAdapter", "addStickerListView")
            // A null value clears the adapter's list instead of being skipped.
            stickerRecyclerAdapter.stickers = value as ArrayList<Any?>?
        }

        else {
            value as MusicPanelState?
            target as WelvaVikMusicPage

            Log.d(target.getTag(),
                "mMusicPageShowingObserver onChanged() : ${value?: "null"}")
            value?.shown?.let { showing ->
                target.isUpdatePending = showing
                // isUpdatePending already holds the latest flag. The page is switched only when
                // showing is true and the view is not fullscreen.
                if (!showing || target.isFullscreen())
                    return
                target.selectDefaultPage(false)
            }
        }
    }
}
