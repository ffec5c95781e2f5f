/*
 * Adds a horizontal start offset and bottom spacing to each grid item so clock thumbnails sit at
 * computed column positions. The constructor derives the item width, the side margin and the gap
 * between columns from the screen width and the DecorationInfo. getItemOffsets then applies these
 * values to each item. Only items of view type 1 get offsets. A type 0 item resets column
 * counting, so each run of type 1 items after it starts again at column 0. The adapter's
 * columnCount must be set before layout, and ClockStyleRecyclerView.bindAdapter sets it before
 * adding this decoration.
 */
package app.clockstyle

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ClockPackUtils
import com.samsung.android.uniform.feature.FeatureFlags
import kotlin.math.roundToInt

internal class ClockStyleItemDecoration(context: Context, private val config: DecorationInfo) :
    RecyclerView.ItemDecoration() {
    private var gridSpacing = context.resources.getDimensionPixelSize(config.edgeMarginResId)
    /**
     * Width of one span when the screen is split evenly, for example 1080 px over 3 spans gives
     * 360. It is subtracted per column later because the grid layout already shifts each column by
     * about this much.
     */
    private val columnStep = (context.resources.displayMetrics.widthPixels / config.spanCount.toFloat()).roundToInt()
    private val itemWidth: Int
    private val columnGap: Int
    private val isRtl: Boolean

    init {
        isRtl = ClockPackUtils.isRtlLayout(context)
        val outValue = TypedValue()
        context.resources.getValue(config.thumbnailSizeResId, outValue, true)
        // The thumbnail size resource is read as a fraction of the screen width, for example 0.3 ×
        // 1080 = 324 px.
        itemWidth = (outValue.float * context.resources.displayMetrics.widthPixels).roundToInt()

        val totalWidth: Int = itemWidth * config.spanCount
        // Spread the remaining width evenly as the side margin
        if (FeatureFlags.evenSideMarginPrimary || FeatureFlags.evenSideMarginSecondary) {
            gridSpacing =
                ((context.resources.displayMetrics.widthPixels - totalWidth) / config.spanCount.toFloat()).roundToInt()
        }

        // Gap between adjacent columns once both side margins are taken out. spanCount must be at
        // least 2 or this divides by zero. Example: with the even-margin flag, gridSpacing = (1080
        // - 972) / 3 = 36, and the gap is (1080 - 972 - 72) / 2 = 18.
        columnGap =
            (context.resources.displayMetrics.widthPixels - totalWidth - (gridSpacing * 2)) / (config.spanCount - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as ClockStyleAdapter
        val type = adapter.getItemViewType(adapterPosition)

        if (type == 1) {
            // Counts the type 1 items since the latest type 0 item before this position, which
            // gives this item's index within its section. Each call rescans from position 0.
            var totalDataIndex = 0

            for (i in 0 until adapterPosition) {
                when (adapter.getItemViewType(i)) {
                    1 -> totalDataIndex++
                    0 -> totalDataIndex = 0
                }
            }

            // With the numbers above, column 0 gets 36, column 1 gets 36 + 324 + 18 - 360 = 18 and
            // column 2 gets 36 + 648 + 36 - 720 = 0 as its start offset.
            val gridPosition = totalDataIndex % adapter.columnCount
            val baseStart = gridSpacing + (gridPosition * itemWidth)
            val columnGapExtra = gridPosition * columnGap
            val columnStepOffset = gridPosition * columnStep
            val horizontalOffset = baseStart + columnGapExtra - columnStepOffset

            // In right-to-left layouts the start side is the right edge, so the same offset is
            // applied to the right instead of the left.
            if (isRtl) {
                outRect.right = horizontalOffset
            } else {
                outRect.left = horizontalOffset
            }

            var currentDataIndex = 0

            for (i in 0 until adapterPosition) {
                when (adapter.getItemViewType(i)) {
                    1 -> currentDataIndex++
                    0 -> currentDataIndex = 0
                }
            }

            val columns = adapter.columnCount
            // Position just past the end of this item's row. If it reaches itemCount, the row is
            // the last one and gets the bottom margin instead of the inner padding. Example:
            // position 7 at data index 4 with 3 columns gives 7 + (3 - 1) = 9.
            val nextDividerIndex = adapterPosition + (columns - currentDataIndex % columns)
            val isLastRow = nextDividerIndex >= adapter.itemCount
            val baseBottomSpace = outRect.bottom
            val verticalPaddingRes =
                if (isLastRow) config.bottomMarginResId else config.innerVerticalPaddingResId
            val verticalPadding = view.context.resources.getDimensionPixelSize(verticalPaddingRes)
            outRect.bottom = baseBottomSpace + verticalPadding
        }
    }
}
