/*
 * Builds the color choice grid for a clock's custom color setting, choosing the swatch source from
 * the clock's color mode. The constructor fills colorItems once, and createAdapter shows those
 * items with the saved customIndex selected. In gradient-font mode, createView also stacks
 * subtitled sections and adds a second four-column grid of background colors tied to
 * backgroundIndex. Swatch size comes from createItemDecoration. Grid spacing comes from the
 * overridden getItemCount and getSelectedIndex, which return pixel sizes, not counts or indices.
 */
package app.clock.settings;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClockLog;
import colorpicker.ColorItemRenderer;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import windowinsets.EventDispatcher;

import java.util.ArrayList;

public final class ColorCustomSettingController extends SelectorViewBuilder {
    public final c_2 colorSelectorHelper;
    /**
     * Raw list of IntList swatches. Each entry holds one color (image mode) or a top/bottom pair
     * (duo and gradient-font modes).
     */
    public final ArrayList colorItems = new ArrayList<>();

    public ColorCustomSettingController(Context context, ClockState dataSource, Category category, ClockStyleColorListener listener) {
        super(context, dataSource, category, listener);
        colorItems.clear();
        // An empty IntList is always added first, so the real colors start at index 1. With a
        // three-entry duo array, the list becomes [], [t0,b0], [t1,b1], [t2,b2].
        colorItems.add(new IntList());

        ClockInfo info = dataSource.clockInfo;

        switch (getColorMode(info)) {
            case 16:
                int[] bgColorArray = info.getCustomImageColorArray();
                for (int color : bgColorArray) {
                    IntList intList = new IntList();
                    intList.add(color);
                    colorItems.add(intList);
                }
                break;
            case 4096:
                int[] gradientTopColorArray = info.getCustomColorDuoUpperArray();
                int[] gradientBottomColorArray = info.getCustomColorDuoLowerArray();
                // Pairs are only built when both arrays have the same length. On a mismatch the
                // error is logged and only the empty first entry remains.
                if (gradientTopColorArray.length == gradientBottomColorArray.length) {
                    for (int i = 0; i < gradientTopColorArray.length; i++) {
                        IntList intList = new IntList();
                        intList.add(gradientTopColorArray[i]);
                        intList.add(gradientBottomColorArray[i]);
                        colorItems.add(intList);
                    }
                } else {
                    ClockLog.logError("ColorCustomSettingController", "initData: invalidate color array");
                }
                break;
            case 1048576:
                // Gradient-font colors come from bundled resource arrays rather than from the
                // ClockInfo, unlike the other two modes.
                int[] gradientFontTopArray = context.getResources().getIntArray(R.array.watchface_color_list_gradient_font_top);
                int[] gradientFontBottomArray = context.getResources().getIntArray(R.array.watchface_color_list_gradient_font_bottom);
                if (gradientFontTopArray.length == gradientFontBottomArray.length) {
                    for (int i = 0; i < gradientFontTopArray.length; i++) {
                        IntList intList = new IntList();
                        intList.add(gradientFontTopArray[i]);
                        intList.add(gradientFontBottomArray[i]);
                        colorItems.add(intList);
                    }
                } else {
                    ClockLog.logError("ColorCustomSettingController", "initData: invalidate color array");
                }
                break;
        }

        // This runs after colorItems is fully built because the renderer receives that list. The
        // color mode is read again here from the data source's ClockInfo.
        colorSelectorHelper = new c_2(this.context, this.createItemDecoration(), new ColorItemRenderer(this.context
                , getColorMode(this.dataSource.clockInfo), colorItems), 18);
    }

    /**
     * Gradient font takes priority over color duo. Any clock supporting neither falls back to 16,
     * which is also the mode used for single-color swatches.
     */
    public static int getColorMode(ClockInfo info) {
        if (info.isSupportGradientFont()) {
            return 1048576;
        }
        else if (info.isSupportColorDuo()) {
            return 4096;
        }
        else {
            return 16;
        }
    }

    @Override
    public final int getItemCount() {
        Resources resources = context.getResources();
        TypedValue value = new TypedValue();
        resources.getValue(R.dimen.clock_pack_color_custom_setting_item_bottom_margin, value, true);
        return Math.round(value.getFloat() * resources.getDisplayMetrics().heightPixels);
    }

    @Override
    public final LinearLayout createView() {
        ClockState dataSource = this.dataSource;
        ClockInfo info = dataSource.clockInfo;

        if (getColorMode(info) == 1048576) {
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(createSubtitleView(R.string.settings_subscreen_custom_setting_number));
            contentLayout.addView(super.createView());
            contentLayout.addView(createSubtitleView(R.string.settings_subscreen_custom_setting_background));

            int[] bgColorArray = context.getResources().getIntArray(R.array.watchface_color_list_gradient_background);
            // Like colorItems, the background list starts with an empty entry. Each background
            // color is stored twice so it has the same two-color shape as the gradient items.
            ArrayList bgColorList = new ArrayList();
            bgColorList.add(new IntList());
            for (int bgColor : bgColorArray) {
                IntList intList = new IntList();
                intList.add(bgColor);
                intList.add(bgColor);
                bgColorList.add(intList);
            }
            LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.settings_clockstyle_menu_custom_clockstyle_selector_view, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RecyclerView itemContainer = v.findViewById(R.id.item_container);
            // The background grid hard-codes four columns, matching getSpanCount.
            itemContainer.setLayoutManager(new GridLayoutManager(context, 4));
            itemContainer.addItemDecoration(new GridSpacingDecoration(this, createItemDecoration(), 4, getSelectedIndex(), getItemCount()));

            // Background swatches render in mode 16 and use the shuffle drawable. The selection
            // comes from backgroundIndex, not customIndex.
            ColorItemRenderer bgcolorSelectorHelper = new ColorItemRenderer(context, 16, bgColorList);
            bgcolorSelectorHelper.drawableRes = R.drawable.clock_pack_clock_circle_gradient_font_shuffle;
            itemContainer.setAdapter(new CustomSettingAdapter(new c_2(context, this.createItemDecoration(), bgcolorSelectorHelper, 18), bgColorList, dataSource.backgroundIndex, new EventDispatcher(5, this)));
            contentLayout.addView(v);
            return contentLayout;
        }
        else {
            return super.createView();
        }
    }

    @Override
    public final int getSelectedIndex() {
        return context.getResources().getDimensionPixelSize(R.dimen.clock_pack_color_custom_setting_item_side_margin);
    }

    @Override
    public final int getSpanCount() {
        return 4;
    }

    @Override
    public final RecyclerView.Adapter createAdapter(OnItemSelectedListener listener) {
        return new CustomSettingAdapter(colorSelectorHelper, colorItems, dataSource.customIndex, listener);
    }

    @Override
    public final PreviewItemSpec createItemDecoration() {
        Resources resources = context.getResources();

        TypedValue value = new TypedValue();
        resources.getValue(R.dimen.clock_pack_color_custom_item_size, value, true);
        int itemSize = Math.round(value.getFloat() * resources.getDisplayMetrics().widthPixels);
        return new PreviewItemSpec(itemSize, itemSize, -1, PreviewShape.CIRCLE);
    }
    
    /**
     * Inflates the subtitle row with fixed height and start, end and bottom margins from dimension
     * resources, then sets its text from the given string resource id.
     */
    public final LinearLayout createSubtitleView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);

        int subtitleHeight = context.getResources().getDimensionPixelSize(R.dimen.clock_pack_color_custom_setting_sub_title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, subtitleHeight);
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_pack_color_custom_setting_sub_title_margin_start);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_pack_color_custom_setting_sub_title_margin_end);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_pack_color_custom_setting_sub_title_margin_bottom);

        LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.settings_color_custom_setting_subtitle_layout, null);
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView subTitle = contentLayout.findViewById(R.id.sub_title);
        subTitle.setText(resId);

        return contentLayout;
    }
}
