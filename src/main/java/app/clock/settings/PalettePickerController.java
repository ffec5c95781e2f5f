/*
 * Builds the color palette picker view. It inflates a layout chosen by category, sizes a GridView
 * so that items and gaps fill the screen width, loads the palette's items and binds them through
 * PaletteGridAdapter. For lock palettes the adaptive color item is moved to the front and the
 * selection is remapped. lockIndex is then set by palette kind and compared with the selection to
 * decide whether the listener gets an initial onPaletteSelected call. createPaletteView stores its
 * arguments in the public fields and hands this controller to the adapter, so the fields only hold
 * meaningful values after that call.
 */
package app.clock.settings;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.bumptech.glide.e_2;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.aod.AodApplication;
import app.aod2.AodFeatureSupport;
import app.device.ClockFaceUtils;
import app.di.AppComponentProvider;
import app.palette2.PaletteControllerImpl;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import di2.SettingsComponent;

import java.util.ArrayList;

public final class PalettePickerController {
    public Category category;
    public Context context;
    /**
     * Must be a ClockStyleSettingsChangerLayout when non-null, because createPaletteView casts it
     * before calling onPaletteSelected.
     */
    public ClockSettingsTag listener;
    /**
     * Working copy of the palette's items, filled by addAll into a new ArrayList, so reordering it
     * for lock palettes changes only this list.
     */
    public ArrayList items = null;
    public PaletteGridAdapter adapter = null;
    /**
     * Selection at which the initial listener call is skipped: the LOCK_SCREEN category index plus
     * one for lock palettes, the SUB_UI category index for sub palettes, otherwise -1.
     */
    public int lockIndex = 0;
    public PaletteCode paletteCode = null;
    public boolean colorThemeSupported = false;
    public GridView gridView = null;
    /**
     * Index into items, so after the lock palette reorder it can differ from the index passed to
     * createPaletteView.
     */
    public int selectedPosition = 0;
    public boolean showLabels = true;

    /**
     * When the application context implements AppComponentProvider it is also cast to
     * AodApplication, so such an application must be one or a ClassCastException is thrown.
     */
    public PalettePickerController(Context context) {
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            SettingsComponent settingsComponent = (SettingsComponent) ((AodApplication) context.getApplicationContext()).getInjector();
            e_2.checkComponentResult(PaletteControllerImpl.getInstance(context));
        }
        this.context = context;
    }

    /**
     * Matches the two lock-screen palette codes; a null code yields false.
     */
    public static boolean isLockPalette(PaletteCode paletteCode) {
        if (paletteCode == null) {
            return false;
        }
        return paletteCode == PaletteCode.PALETTE_LOCK || paletteCode == PaletteCode.PALETTE_LOCK_WHITE;
    }

    public final View createPaletteView(Context context, Category category, PaletteCode paletteCode, int i, ClockSettingsTag clockSettingsTag, boolean z) {
        int i2;
        this.context = context;
        this.category = category;
        this.paletteCode = paletteCode;
        this.selectedPosition = i;
        this.listener = clockSettingsTag;
        // SUB_UI and CAMERA_COVER get the sub-screen layout; every other category, including null,
        // gets the default layout.
        View inflate = LayoutInflater.from(context).inflate((this.category == Category.SUB_UI || this.category == Category.CAMERA_COVER) ? R.layout.clockstyle_setting_color_palette_layout_sub : R.layout.clockstyle_setting_color_palette_layout, null);
        GridView gridView = inflate.findViewById(R.id.clock_pack_palette_gridview);
        this.gridView = gridView;
        // Accessibility services skip the grid container itself.
        gridView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        boolean isLandscape = ClockFaceUtils.isLandscape(context);
        PaletteCode paletteCode2 = this.paletteCode;
        // The palette code is checked before orientation, so any of the four sub palettes uses the
        // sub-screen column count even in landscape.
        if (paletteCode2 == PaletteCode.PALETTE_SUB || paletteCode2 == PaletteCode.PALETTE_SUB_AOD || paletteCode2 == PaletteCode.PALETTE_SUB_WHITE || paletteCode2 == PaletteCode.PALETTE_SUB_CMF) {
            i2 = context.getResources().getInteger(R.integer.palette_grid_view_num_columns_subscreen);
        } else if (isLandscape) {
            i2 = context.getResources().getInteger(R.integer.palette_grid_view_num_columns_table_landscape);
        } else {
            i2 = context.getResources().getInteger(R.integer.palette_grid_view_num_columns);
        }
        this.gridView.setNumColumns(i2);
        this.showLabels = z;
        GridView gridView2 = this.gridView;
        if (gridView2 != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int i3 = displayMetrics.widthPixels;
            int i4 = displayMetrics.heightPixels;
            // Without lockscreen rotation the shorter side is used, so a 2340x1080 landscape
            // display is sized as if it were 1080 wide.
            if (!AodFeatureSupport.isLockscreenRotationEnabled(context)) {
                i3 = Math.min(i4, i3);
            }
            Resources resources = context.getResources();
            Category category2 = this.category;
            int i5 = (category2 == Category.SUB_UI || category2 == Category.CAMERA_COVER) ? R.dimen.clock_pack_palette_gridview_item_size_subscreen : R.dimen.clock_pack_palette_gridview_item_size;
            // The leftover width is split into i2 + 1 equal gaps: one at each edge as padding and
            // one between each pair of columns. For example, 1080 px width, 150 px items and 5
            // columns give (1080 - 750) / 6 = 55 px, and integer division drops any remainder.
            int dimension = (i3 - (((int) resources.getDimension(i5)) * i2)) / (i2 + 1);
            ClockLog.logDebugAt("ClockPaletteController", "calculatedMargin = " + dimension, LogLevel.IMPORTANT);
            this.gridView.setPadding(dimension, 0, dimension, 0);
            this.gridView.setHorizontalSpacing(dimension);
        }
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.addAll(PaletteControllerImpl.getInstance(context).getPalette(paletteCode).getAllPaletteItems());
        // Color theme support is only considered for lock palettes; the && means ClockPackUtils is
        // not consulted for the others.
        this.colorThemeSupported = isLockPalette(paletteCode) && ClockPackUtils.isColorThemeSupported(context);
        ClockLog.i("ClockPaletteController", "getPaletteSelectorView: paletteCode = " + paletteCode + ", isColorThemeSupported = " + this.colorThemeSupported, LogLevel.IMPORTANT);
        if (isLockPalette(this.paletteCode)) {
            // the adaptive color item is moved to the front of the list
            PaletteItem paletteItem = (PaletteItem) this.items.remove(PaletteControllerImpl.getInstance(context).getAdaptiveColorIndex());
            this.items.add(0, paletteItem);
            this.lockIndex = PaletteControllerImpl.getInstance(context).getCategoryIndex(Category.LOCK_SCREEN) + 1;
            // When the adaptive item itself was selected, the selection follows it to index 0.
            if (this.selectedPosition == PaletteControllerImpl.getInstance(context).getAdaptiveColorIndex()) {
                this.selectedPosition = 0;
            } else {
                this.selectedPosition++;
            }
        } else {
            PaletteCode paletteCode3 = this.paletteCode;
            boolean z2 = true;
            // A null code counts as non-sub, which leaves lockIndex at -1.
            if (paletteCode3 != null ? paletteCode3 == PaletteCode.PALETTE_SUB || paletteCode3 == PaletteCode.PALETTE_SUB_WHITE || paletteCode3 == PaletteCode.PALETTE_SUB_AOD || paletteCode3 == PaletteCode.PALETTE_SUB_CMF : false) {
                z2 = false;
            }
            this.lockIndex = -1;
            if (!z2) {
                this.lockIndex = PaletteControllerImpl.getInstance(context).getCategoryIndex(Category.SUB_UI);
            }
        }
        PaletteGridAdapter paletteGridAdapter = new PaletteGridAdapter(this, context, this.items, this.selectedPosition, paletteCode, this.colorThemeSupported);
        this.adapter = paletteGridAdapter;
        // With lockIndex -1 the listener fires for any selection. It receives the original index
        // i, while the item is taken from the possibly remapped selectedPosition.
        if (this.listener != null && this.selectedPosition != this.lockIndex) {
            PaletteItem paletteItem2 = (PaletteItem) this.items.get(this.selectedPosition);
            ClockStyleSettingsChangerLayout clockStyleSettingsChangerLayout = (ClockStyleSettingsChangerLayout) this.listener;
            clockStyleSettingsChangerLayout.onPaletteSelected(i, paletteItem2);
            this.adapter.notifyDataSetChanged();
        }
        this.gridView.setAdapter(this.adapter);
        // setSelection moves the grid to the remapped position, and setSelected(false) clears the
        // grid view's own selected state.
        this.gridView.setSelection(this.selectedPosition);
        this.gridView.setSelected(false);
        return inflate;
    }
}
