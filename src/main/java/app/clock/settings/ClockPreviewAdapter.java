/*
 * Sizes the clock-style preview grid from screen dimensions and resource fractions, varying by
 * category: two columns normally and four for the camera cover. The constructor builds the item
 * decoration and computes the item width first. It then hands both, with a DbHelper, to the page
 * adapter that createAdapter passes on to ClockStyleAdapter. Several dimension resources are read
 * as float fractions of screen width or height rather than as pixel sizes.
 */
package app.clock.settings;

import android.graphics.Color;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.activity.result.c_2;
import androidx.recyclerview.widget.RecyclerView;
import app.preview.DbHelper;
import app.util.ClockPackUtils;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

public final class ClockPreviewAdapter extends SelectorViewBuilder {
    /**
     * Built once in the constructor and shared by every adapter that createAdapter returns.
     */
    public final c_2 pageAdapter;

    public ClockPreviewAdapter(final Context context, final ClockState clockState, final Category category, final ClockStyleColorListener clockStyleColorListener) {
        super(context, clockState, category, clockStyleColorListener);
        final PreviewItemSpec itemDecoration = this.createItemDecoration();
        int widthRes;
        if (category == Category.SUB_UI) {
            widthRes = R.dimen.setting_subscreen_clock_pack_preview_screen_width;
        } else {
            widthRes = R.dimen.common_clear_camera_cover_clock_root_width;
        }
        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(widthRes);
        final int itemWidth = this.getItemWidth();
        this.pageAdapter = new c_2(context, itemDecoration, new DbHelper(context, clockState, category, itemWidth, dimensionPixelSize), 18);
    }

    @Override
    public final int getItemCount() {
        int marginRes;
        if (this.category == Category.SUB_UI) {
            marginRes = R.dimen.clock_pack_animation_custom_setting_item_bottom_margin;
        } else {
            marginRes = R.dimen.clock_pack_camera_cover_animation_custom_setting_item_bottom_margin;
        }
        final Resources resources = this.context.getResources();
        final TypedValue typedValue = new TypedValue();
        resources.getValue(marginRes, typedValue, true);
        return Math.round(typedValue.getFloat() * resources.getDisplayMetrics().heightPixels);
    }

    @Override
    public final int getSelectedIndex() {
        final Resources resources = this.context.getResources();
        final TypedValue typedValue = new TypedValue();
        resources.getValue(R.dimen.clock_pack_animation_custom_setting_item_edge_margin, typedValue, true);
        return Math.round(typedValue.getFloat() * resources.getDisplayMetrics().widthPixels);
    }

    @Override
    public final int getSpanCount() {
        int spanCount;
        if (this.category == Category.CAMERA_COVER) {
            spanCount = 4;
        } else {
            spanCount = 2;
        }
        return spanCount;
    }

    @Override
    public final RecyclerView.Adapter createAdapter(final OnItemSelectedListener alphaColorSupplier) {
        // The adapter gets one more item than the custom animation count, with the stored
        // customIndex as its initial selection.
        return new ClockStyleAdapter(this.pageAdapter, this.dataSource.clockInfo.getCustomAnimationArraySize() + 1, this.dataSource.customIndex, alphaColorSupplier);
    }

    @Override
    public final PreviewItemSpec createItemDecoration() {
        final int itemWidth = this.getItemWidth();
        final Context context = this.context;
        final Resources resources = context.getResources();
        final TypedValue typedValue = new TypedValue();
        final Category category = this.category;
        final Category subUi = Category.SUB_UI;
        int heightRes;
        if (category == subUi) {
            heightRes = R.dimen.clock_pack_animation_custom_setting_item_height;
        } else {
            heightRes = R.dimen.clock_pack_animation_custom_camera_cover_setting_item_height;
        }
        resources.getValue(heightRes, typedValue, true);
        // Item height is a fraction of screen height, rounded to whole pixels; the corner radius
        // for the item width is stored in scale.
        final int round = Math.round(typedValue.getFloat() * resources.getDisplayMetrics().heightPixels);
        final PreviewItemSpec previewItemSpec = new PreviewItemSpec(itemWidth, round, Color.BLACK, PreviewShape.RECT);
        previewItemSpec.scale = ClockPackUtils.getCornerRadius(itemWidth, context, this.category);
        return previewItemSpec;
    }

    public final int getItemWidth() {
        // The width left after both edge margins and the gaps between columns is split evenly and
        // truncated: a 1080-pixel screen with edge 54, gap 20 and two columns gives (1080 - 108 -
        // 20) / 2 = 476.
        return (this.context.getResources().getDisplayMetrics().widthPixels - this.getSelectedIndex() * 2 - (this.getSpanCount() - 1) * this.getItemCount()) / this.getSpanCount();
    }
}
