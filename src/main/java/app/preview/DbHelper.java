package app.preview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import aod.common.AodCommonUtils;

import app.clock.settings.ClockState;
import app.clock.settings.ClockThumbnailFactory;
import app.clock.settings.ItemViewProvider;

import com.samsung.android.clockpack.plugins.Category;

/**
 * Makes the items of the clock-animation selector: item 0 is the clock with its default
 * animation and item n the clock with custom animation n - 1, each drawn at screen size and
 * scaled down to the item width.
 */
public final class DbHelper implements ItemViewProvider {
    public final Context context;
    public final ClockState clockState;
    public final Category category;
    public final int itemWidth;
    public final int screenWidth;

    public DbHelper(Context context, ClockState clockState, Category category, int itemWidth, int screenWidth) {
        this.context = context;
        this.clockState = clockState;
        this.category = category;
        this.itemWidth = itemWidth;
        this.screenWidth = screenWidth;
    }

    @Override
    public View createItemView(int position) {
        int colorPosition = clockState.selectedColorPosition;
        ClockThumbnailFactory factory = new ClockThumbnailFactory(colorPosition, context, clockState, category);
        FrameLayout view = factory.createClockThumbnailInner(clockState.clockInfo, position - 1, false, false, clockState, colorPosition);
        if (view != null && screenWidth > 0) {
            AodCommonUtils.scaleViewRecursive(itemWidth / (float) screenWidth, view, false);
        }
        return view;
    }
}
