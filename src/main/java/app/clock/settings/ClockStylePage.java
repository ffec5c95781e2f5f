/*
 * Builds a clock-style list view for one settings category and answers the settings container's
 * callbacks about it. The constructor and getClockDelegate both go through createView. That method
 * stores its arguments in public fields, makes a fresh ClockStyleAdapter and loads its rows, then
 * sizes a ClockStyleRecyclerView from the screen height and binds the two. Later callbacks reuse
 * the stored fields: canSkipSave compares the saved fold flag with the current one, isPreviewReady
 * re-applies the adapter options when pendingRefresh is set, and onColorSelected regenerates
 * thumbnails through the adapter's cache.
 */
package app.clock.settings;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.clockstyle.ClockStyleAdapter;
import app.clockstyle.ClockStyleCallback;
import app.clockstyle.ClockStyleRecyclerView;
import app.clockstyle.ClockThumbnailViewCache;
import app.clockstyle.DecorationInfo;
import clock.style.SettingsCallbackAdapter;
import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.uniform.feature.FeatureFlags;

public final class ClockStylePage implements SettingsContainerCallback {
    public Context context;
    public Category category;
    public ClockStyleAdapter clockAdapter;
    public boolean editable;
    public ClockState listener;
    public ClockPackMarker menuCallback = null;
    /**
     * Nothing in this class sets this to true; isPreviewReady reads it and resets it to false
     * after reapplying the adapter options.
     */
    public boolean pendingRefresh = false;
    public int position;
    /**
     * Recorded by createView so that canSkipSave can later compare it with the current fold state.
     */
    public boolean foldedLayout = false;
 
    public ClockStylePage(Context context, ClockPackMarker menuCallback,
                        ClockState clockState, Category category,
                        int position, boolean editable) {
        this.createView(context, menuCallback, clockState, category, position, editable);
    }
 
    /**
     * Every call replaces clockAdapter with a new adapter, so the callbacks below only reach the
     * adapter of the most recently built view.
     */
    public View createView(Context context, ClockPackMarker menuCallback, ClockState clockState, Category category, int position, boolean editable) {
        this.context = context;
        this.category = category;
        this.listener = clockState;
        this.menuCallback = menuCallback;
        this.position = position;
        this.editable = editable;
        this.clockAdapter = new ClockStyleAdapter(category);
        ClockStyleAdapter adapter = this.clockAdapter;
        adapter.clockState = clockState;
        this.clockAdapter.setThumbnailSize(position);
        this.clockAdapter.setShowClockFace(false);
        // The extra item is shown only for the AOD category; isPreviewReady applies the same rule
        // again.
        this.clockAdapter.setShowMoreItem(category == Category.AOD ? true : false);
        // Setting group 2 is the only group registered; isPreviewReady clears the groups and
        // re-adds this same one.
        this.clockAdapter.getSettingGroups().add(Integer.valueOf(2));
        this.clockAdapter.setListener(new SettingsCallbackAdapter(this, context));
        // The rows are loaded before the decoration below counts them.
        this.clockAdapter.loadClockList(context);
        ClockStyleRecyclerView recyclerView = new ClockStyleRecyclerView(context);
        this.foldedLayout = FeatureFlags.isFolded || ClockPackUtils.isDeviceTypeZero();
        // List height is a resource ratio of the screen height
        TypedValue heightRatio = new TypedValue();
        Resources resources = context.getResources();
        int ratioResId = this.foldedLayout ? R.dimen.setting_clock_list_height_ratio_fold_main : R.dimen.setting_clock_list_height_ratio;
        resources.getValue(ratioResId, heightRatio, true);
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // For example, a ratio of 0.4 on a display 2400 pixels high gives round(960.0) = 960
        // pixels.
        int height = java.lang.Math.round(((float)heightRatio.getFloat() * screenHeight));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        recyclerView.setLayoutParams(layoutParams);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.clockAdapter.updateWallpaper(context);
        // Column count: folded layouts show up to 6 columns, capped by the item count (4 items
        // give 4), and other layouts always show 3. The remaining arguments are dimension resource
        // ids for the edge margin, thumbnail width and paddings.
        DecorationInfo decoration = new DecorationInfo(
                this.foldedLayout ? Math.min(this.clockAdapter.getItemCount(), 6) : 3,
                R.dimen.clockstyle_setting_clock_style_edge_margin,
                this.foldedLayout ? R.dimen.setting_clock_pack_thumbnail_size_width_tablet : R.dimen.setting_clock_pack_thumbnail_size_width,
                R.dimen.settings_clockstyle_menu_clock_controller_parent_top_bottom_padding,
                R.dimen.settings_clockstyle_menu_clock_list_row_side_padding
        );
        adapter = this.clockAdapter;
        recyclerView.bindAdapter(adapter, decoration);
        return recyclerView;
    }
 
    // True when the fold layout state differs from the one the view was built with
    @Override
    public boolean canSkipSave() {
        boolean wasFoldedLayout;
        boolean foldedNow;
        wasFoldedLayout = this.foldedLayout;
        // The device counts as folded now if either the fold flag or the device-type check holds,
        // the same test createView used.
        if (!FeatureFlags.isFolded) {
            if (!ClockPackUtils.isDeviceTypeZero()) {
                foldedNow = false;
                return wasFoldedLayout != foldedNow ? true : false;
            }
        }
        foldedNow = true;
        return wasFoldedLayout != foldedNow;
    }
 
    @Override
    public void onContainerHidden(Context context) {
        this.clockAdapter.onContainerHidden(context);
    }
 
    @Override
    public boolean isPreviewReady() {
        // Returns false without touching the adapter unless a refresh is pending. Otherwise it
        // restores the options createView set, redraws the wallpaper and returns true once for
        // each time the flag was set.
        boolean pending = this.pendingRefresh;
        if (!pending) {
            return false;
        }
        this.clockAdapter.getSettingGroups().clear();
        this.clockAdapter.setShowClockFace(false);
        ClockStyleAdapter clockAdapter = this.clockAdapter;
        boolean showMore = false;
        if (this.category == Category.AOD) {
            showMore = true;
        }
        clockAdapter.setShowMoreItem(showMore);
        this.clockAdapter.getSettingGroups().add(Integer.valueOf(2));
        this.clockAdapter.updateWallpaper(this.context);
        this.pendingRefresh = false;
        return true;
    }
 
    @Override
    public void onColorSelected(Context context, int position) {
        ClockStyleAdapter adapter = this.clockAdapter;
        ClockThumbnailViewCache cache = adapter.getThumbnailCache();
        // The position is stored on the cache before makeThumbnails runs with a type-2 callback
        // bound to the same adapter.
        cache.position = position;
        ClockStyleCallback callback = new ClockStyleCallback(2, adapter);
        cache.makeThumbnails(context, callback);
    }
 
    @Override
    public ClockStyleRecyclerView getClockDelegate() {
        // Builds a whole new view from the stored fields, which also replaces clockAdapter; the
        // cast holds because createView returns a ClockStyleRecyclerView.
        return (ClockStyleRecyclerView)createView(this.context, this.menuCallback, this.listener, this.category, this.position, this.editable);
    }
}
