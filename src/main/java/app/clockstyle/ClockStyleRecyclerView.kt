/*
 * A RecyclerView for the clock style grid, set up in one bindAdapter call that wires the adapter,
 * a grid layout using ClockStyleSpanSizeLookup and the spacing decoration. All three are sized by
 * the same DecorationInfo spanCount. It also holds a rounded-corner helper with radius 15 and sets
 * its background colour from the theme on each attach.
 */
package app.clockstyle

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.widget.BaseRoundedCorner
import app.widget.RoundedCorner
import com.samsung.android.app.clockpack.R

internal class ClockStyleRecyclerView(context: Context) :
    RecyclerView(context, null) {

    private val itemRoundedCorner = RoundedCorner(context).apply {
        setRadius(15)
    }

    @JvmField
    var spanCount = 0

    fun bindAdapter(adapter: ClockStyleAdapter?, config: DecorationInfo) {
        super.setAdapter(adapter)

        // The adapter's columnCount is set before the decoration is added, because getItemOffsets
        // reads it. A null adapter throws at the cast below.
        spanCount = config.spanCount

        (adapter as ClockStyleAdapter).columnCount = spanCount

        layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = ClockStyleSpanSizeLookup(adapter, this@ClockStyleRecyclerView)
        }

        setHasFixedSize(true)

        // Each call adds one more decoration, so binding twice stacks the offsets. Change
        // animations are turned off next, so notifyItemChanged refreshes redraw without an
        // animation.
        addItemDecoration(ClockStyleItemDecoration(context, config))
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        isNestedScrollingEnabled = false
    }

    fun getMItemRoundedCorner(): BaseRoundedCorner = itemRoundedCorner

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundColor(
            context.resources.getColor(
                R.color.settings_clockstyle_dialog_background_color, context.theme
            )
        )
    }
}
