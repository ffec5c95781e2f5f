/*
 * Shows the editable grid of world-clock cities in a settings preview. SUB_UI and CAMERA_COVER get
 * their own layouts, a battery view and a limit of two cities; any other category gets the AOD
 * layouts and a limit of four. The constructor takes the cities from the ClockState, or from the
 * ClockController store when that array is empty, and adds an empty City slot when below the
 * limit. The palette methods walk adapter positions up to the first item of view type 2 and tint
 * each holder's views. On detach the named cities are copied back into the ClockState under its
 * lock; saveCurrentCities writes them to the store.
 */
package app.clock.settings;

import static app.util.LogLevel.IMPORTANT;
import static com.samsung.android.clockpack.plugins.Category.CAMERA_COVER;
import static com.samsung.android.clockpack.plugins.Category.SUB_UI;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import aod.common.AodCommonUtils;
import battery.ui.BatteryLevelView;
import app.callbacks.DispatchReceiver;
import app.panel.PanelState;
import app.reflection.ClockController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.aodservice.common.widget.DndGridView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.util.SemLog;

import java.util.ArrayList;

public final class WorldClockContainer extends FrameLayout {
    private static final String TAG = "AODWorldClockContainer";
    /**
     * Registered for "dualclock.add_city" in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    public final DispatchReceiver mAddCityReceiver = new DispatchReceiver(3, this);
    public PreviewToActivityListener mPreviewListener = null;
    public int mColorIndex;
    public WorldClockAdapter mAdapter;
    public ClockController mCityStore;
    public DndGridView mGridView;
    public Context mHostContext;
    public City mSelectedCity = null;
    public int mSelectedIndex = -1;
    /**
     * May be the very array held by mClockState, so changes here also show in ClockState.cityArray
     * until detach replaces that field.
     */
    public CityArray mCityArray = new CityArray();
    public PaletteItem mPaletteItem;
    public final Category mCategory;
    public final ClockState mClockState;
    public boolean mAddedEmptyCity = false;
    /**
     * Lowered to 2 for SUB_UI and CAMERA_COVER in the constructor.
     */
    public int mMaxCityCount = 4;
    public BatteryLevelView mBatteryInfoView;

    /**
     * Defaults the category to AOD.
     */
    public WorldClockContainer(Context context, ClockState clockState) {
        this(context, clockState, Category.AOD);
    }

    public WorldClockContainer(Context context, ClockState clockState, Category category) {
        super(context, null, 0, 0);
        mCategory = category;
        if (category == SUB_UI || category == CAMERA_COVER)
            mMaxCityCount = 2;
        mClockState = clockState;

        ClockLog.logWithLevel(TAG, "init: ", IMPORTANT);
        mHostContext = getContext();
        mCityStore = new ClockController(mHostContext, mCategory);
        setClipChildren(false);
        setClipToPadding(false);
        // Prefer the cities kept in the clock state, fall back to the stored ones
        mCityArray = mClockState.getCityArray();
        // Example: the ClockState holds no cities and the store holds one, so AOD (limit 4) gets
        // that city plus an empty City, two entries in all. SUB_UI with two stored cities gets no
        // empty slot.
        if (mCityArray.size() == 0)
            mCityArray = mCityStore.getCityArray();
        if (mCityArray.size() < mMaxCityCount) {
            // The empty City goes into whichever array was chosen, which may be the ClockState's
            // own; getValidCity later drops entries whose name is null.
            mCityArray.add(new City());
            mAddedEmptyCity = true;
        }

        SemLog.secD(TAG, "initCitiesLayout : " + mCityArray.size());
        int mLayoutRes = category == SUB_UI ? R.layout.settings_subscreen_world_clock_item
                : category == CAMERA_COVER ? R.layout.settings_cameracover_world_clock_item
                : R.layout.settings_aod_world_clock_item;
        mAdapter = new WorldClockAdapter(this, mHostContext, mLayoutRes, mCityArray);
        mAdapter.initialize();
        // mPreviewListener is still null here, so this takes effect only once
        // setPreviewToActivityListener is called.
        updateActivityListener();

        LayoutInflater layoutInflater = LayoutInflater.from(mHostContext);
        float screenDensityRatio = ClockPackUtils.getScreenDensityRate(getContext());

        if (category == SUB_UI) {
            mBatteryInfoView = (BatteryLevelView) layoutInflater.inflate(R.layout.common_layout_clock_battery_info_sub_ui, null);
            addView(mBatteryInfoView, -2, -2);
            ClockPackUtils.setViewGravity(mBatteryInfoView, Gravity.END);
            ClockPackUtils.setMarginEnd(mBatteryInfoView, getResources().getDimensionPixelSize(R.dimen.setting_subscreen_world_clock_battery_view_right_margin));
            ClockPackUtils.setTopMargin(mBatteryInfoView, getResources().getDimensionPixelSize(R.dimen.setting_sub_world_clock_top_margin));
        }
        if (category == CAMERA_COVER) {
            mBatteryInfoView = (BatteryLevelView) layoutInflater.inflate(R.layout.common_layout_clock_battery_info_camera_cover, null);
            addView(mBatteryInfoView, -2, -2);
            ClockPackUtils.setViewGravity(mBatteryInfoView, Gravity.END);
            ClockPackUtils.setMarginEnd(mBatteryInfoView, getResources().getDimensionPixelSize(R.dimen.setting_subscreen_world_clock_battery_view_camera_cover_right_margin));
            ClockPackUtils.setTopMargin(mBatteryInfoView, getResources().getDimensionPixelSize(R.dimen.setting_subscreen_world_clock_battery_view_camera_cover_top_margin));
        }

        View rootView = layoutInflater.inflate(
                category == SUB_UI ? R.layout.settings_subscreen_world_clock_layout : category == CAMERA_COVER ? R.layout.settings_cameracover_world_clock_layout : R.layout.settings_aod_world_clock_layout, null);
        if (category == SUB_UI || category == CAMERA_COVER)
            rootView.setBackgroundColor(Color.TRANSPARENT);
        addView(rootView);
        AodCommonUtils.scaleViewDefault(rootView, screenDensityRatio);

        mGridView = rootView.findViewById(R.id.clock_grid);
        mGridView.setEditMode(true);
        if (category == SUB_UI || category == CAMERA_COVER) {
            if (mGridView != null) {
                int previewHeight = ClockPackUtils.getPreviewSize(mHostContext, category).y;
                // Height of two clock items, scaled by the screen density ratio, used to centre
                // the grid vertically in the preview.
                float clockItemHeight = (getResources().getDimensionPixelSize(category == SUB_UI ? R.dimen.settings_city_clock_layout_height_sub : R.dimen.settings_city_clock_layout_height_camera_cover) * 2) * screenDensityRatio;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
                // Example: a preview height of 600 and two items of 100 px at ratio 1.0 give
                // round((600 - 200) / 2) = 200, to which the category's extra dimension is added.
                params.topMargin = (int)(Math.round((previewHeight - clockItemHeight) / 2) + getResources().getDimension(category == SUB_UI ? R.dimen.setting_sub_world_clock_battery_margin : R.dimen.s_view_wallet_cover_battery_meter_width));
                mGridView.setLayoutParams(params);
            }
        }
        mGridView.setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        mGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setPreviewToActivityListener(PreviewToActivityListener listener) {
        mPreviewListener = listener;
        updateActivityListener();
    }

    /**
     * Copies every city with a non-null name into a new CityArray through City's copy constructor,
     * so the result shares no City objects with mCityArray; both detach and saveCurrentCities rely
     * on this filter.
     */
    private CityArray getValidCity() {
        CityArray cityArr = new CityArray();
        for (int i = 0; i < mCityArray.size(); i++) {
            City city = new City(mCityArray.get(i));
            if (city.getName() != null) {
                cityArr.add(city);
            }
        }
        return cityArr;
    }

    /**
     * Reacts only to EXPANDED and COLLAPSED. It records on the grid whether the panel is
     * collapsed, and rebuilds the scaled item rectangles when their count differs from the item
     * rectangles. Each edge is multiplied by DndGridView.sCollapsedScale and truncated, e.g. a top
     * of 101 at scale 0.5 becomes 50. The rebuild runs for either state and is skipped when the
     * counts already match.
     */
    public final void onPanelStateChanged(PanelState state) {
        DndGridView gridView = mGridView;
        ClockLog.logDebug("DndGridView", "onPanelStateChanged :" + state);
        if (state == PanelState.EXPANDED || state == PanelState.COLLAPSED) {
            gridView.mPanelCollapsed = state == PanelState.COLLAPSED;
            ArrayList<Rect> scaledRects = gridView.mScaledChildRects;
            ArrayList<Rect> childRects = gridView.mChildRects;
            // Rebuild the scaled item bounds when they are out of sync with the item bounds
            if (scaledRects.size() != childRects.size()) {
                scaledRects.clear();
                for (int i = 0; i < childRects.size(); i++) {
                    Rect rect = childRects.get(i);
                    Rect scaledRect = new Rect();
                    float scale = DndGridView.sCollapsedScale;
                    scaledRect.top = (int) (rect.top * scale);
                    scaledRect.bottom = (int) (rect.bottom * scale);
                    scaledRect.left = (int) (rect.left * scale);
                    scaledRect.right = (int) (rect.right * scale);
                    scaledRects.add(scaledRect);
                }
            }
        }
    }

    /**
     * Puts each item view before the first view type 2 into the animating state; positions without
     * a view or holder are skipped. Example: if position 2 is the first of type 2, only positions
     * 0 and 1 are animated.
     */
    public final void refreshPaletteOnAnimation() {
        ClockLog.logWithLevel(TAG, "refreshPaletteOnAnimation: ", IMPORTANT);
        if (mAdapter != null) {
            int itemCount = mAdapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                if (mAdapter.getItemViewType(i) != 2) {
                    View targetView = mGridView.getViewForIndex(i);
                    if (targetView != null) {
                        WorldClockViewHolder holder = (WorldClockViewHolder) targetView.getTag();
                        if (holder != null)
                            holder.clockView.setAnimating(true);
                    }
                } else
                    break;
            }
        }
    }

    /**
     * Re-applies the palette last stored by updatePaletteItem, with no animation flag, to the same
     * items; does nothing per item while mPaletteItem is null.
     */
    public final void updatePaletteAndPrimaryColor() {
        ClockLog.logWithLevel(TAG, "updatePaletteAndPrimaryColor: ", IMPORTANT);
        if (mAdapter != null) {
            int itemCount = mAdapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                if (mAdapter.getItemViewType(i) != 2) {
                    View targetView = mGridView.getViewForIndex(i);
                    if (targetView != null) {
                        WorldClockViewHolder holder = (WorldClockViewHolder) targetView.getTag();
                        if (holder != null && mPaletteItem != null) {
                            holder.clockView.applyPaletteItem(mPaletteItem);
                        }
                    }
                } else
                    break;
            }
        }
    }

    /**
     * Stores paletteItem for later updatePaletteAndPrimaryColor calls, then handles each item view
     * before the first view type 2. For SUB_UI and CAMERA_COVER it first sets the text style from
     * whether the clock state's paletteCode is PALETTE_SUB_WHITE. It then applies the palette and
     * tints both dividers. The first type-2 item only gets its divider tints before the loop
     * stops. A null paletteItem is still stored and skips the regular items.
     */
    public final void updatePaletteItem(PaletteItem paletteItem, boolean animation) {
        ClockLog.logWithLevel(TAG, "updatePaletteItem: " + paletteItem, IMPORTANT);
        mPaletteItem = paletteItem;
        boolean useHighAlpha = mClockState.paletteCode == PaletteCode.PALETTE_SUB_WHITE;
        if (mAdapter != null) {
            int itemCount = mAdapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                int viewType = mAdapter.getItemViewType(i);
                if (viewType != 2) {
                    View targetView = mGridView.getViewForIndex(i);
                    if (targetView != null) {
                        WorldClockViewHolder holder = (WorldClockViewHolder) targetView.getTag();
                        if (holder != null && paletteItem != null) {
                            if (mCategory == SUB_UI || mCategory == CAMERA_COVER) {
                                holder.clockView.setLightText(useHighAlpha);
                            }
                            holder.clockView.applyPaletteItem(paletteItem, animation);
                            holder.homeDivider.setColorFilter(paletteItem.getColor());
                            holder.dualDivider.setColorFilter(paletteItem.getColor());
                        }
                    }
                } else {
                    View targetView = mGridView.getViewForIndex(i);
                    if (targetView != null) {
                        WorldClockViewHolder holder = (WorldClockViewHolder) targetView.getTag();
                        holder.homeDivider.setColorFilter(paletteItem.getColor());
                        holder.dualDivider.setColorFilter(paletteItem.getColor());
                    }
                    break;
                }
            }
        }
        // The battery view exists only for SUB_UI and CAMERA_COVER. It takes the palette's last
        // colour, and the same white-wallpaper flag also picks its shadow style.
        if (mBatteryInfoView != null && (mCategory == SUB_UI || mCategory == CAMERA_COVER)) {
            mBatteryInfoView.onLevelChanged(paletteItem.getLastColor());
            mBatteryInfoView.setWhiteWallpaper(useHighAlpha);
            mBatteryInfoView.setShadowStyle(ClockPackUtils.getShadowStyle(mHostContext, useHighAlpha));
        }
    }

    /**
     * For SUB_UI and CAMERA_COVER the apply button is enabled when the second entry has a time
     * zone ID; for other categories, when there are more than two entries. Example: AOD with two
     * cities plus the empty slot has three entries and is enabled, while one city plus the slot
     * has two and is not. The listener must be an l_2 for the cast to succeed.
     */
    public final void updateActivityListener() {
        if (mPreviewListener != null) {
            ((l_2) mPreviewListener).setApplyButtonEnabled(mCategory == SUB_UI || mCategory == CAMERA_COVER ? mCityArray.get(1).getTimeZoneID() != null : mCityArray.size() > 2);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered with RECEIVER_NOT_EXPORTED and paired with the unregister in
        // onDetachedFromWindow.
        IntentFilter filter = new IntentFilter("dualclock.add_city");
        getContext().registerReceiver(mAddCityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The filtered copy replaces ClockState.cityArray under its lock before the view is torn
        // down, so a later ClockState.getCityArray sees only the named cities as edited here.
        ClockState clockState = mClockState;
        CityArray validCity = getValidCity();
        synchronized (clockState.lock) {
            clockState.cityArray = validCity;
        }
        super.onDetachedFromWindow();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets detach complete.
        try {
            getContext().unregisterReceiver(mAddCityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists only the named cities through ClockController; the ClockState copy is updated
     * separately on detach.
     */
    public final void saveCurrentCities() {
        CityArray cityArray = getValidCity();
        mCityStore.saveCityArray(cityArray);
        SemLog.secD(TAG, "saveCurrentCities : " + cityArray.size());
    }
}
