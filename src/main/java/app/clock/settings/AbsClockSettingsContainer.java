/*
 * Base view for a clock-style settings screen. It inflates a shared layout, keeps only its content
 * layout as a direct child and sizes itself with per-device padding rules. Subclasses supply
 * preview setup, saving, detaching and preview updates through abstract hooks. The constructor
 * calls getTopMargin and then setupPreview, so both run before any subclass constructor body. The
 * shared ClockState supplies clock info, palette item and selected color position, which the
 * palette helpers combine with PaletteControllerImpl and AodClockSettingData to pick and store
 * colors.
 */
package app.clock.settings;

import android.view.ViewGroup;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.e_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.aod.AodApplication;
import app.clock.widget.ClockInfoManager;
import app.device.ClockFaceUtils;
import app.di.AppComponentProvider;
import app.panel.PanelState;
import app.palette2.PaletteControllerImpl;
import util.StringUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.common.AodCommonUtils;
import velmeria.AodClockSettingData;
import velmeria.SettingData;
import fendedex.PluginEntry;
import fendedex.PluginState;
import di2.SettingsComponent;

public abstract class AbsClockSettingsContainer extends FrameLayout {
    /**
     * Overwritten by the constructor; it decides the layout params there and feeds the
     * palette-code lookups.
     */
    public Category category = Category.AOD;
    public PreviewToActivityListener previewListener = null;
    public boolean firstAttach = true;
    /**
     * Holds -1 until setWallpaperKey stores a key; getWallpaperKey returns it unchanged.
     */
    public long wallpaperKey = -1;
    /**
     * Bound to this container, so animation start, cancel and end call onSettingsPause and
     * onSettingsResume here; it also becomes the presenter of entries built by
     * createPaletteItemWidget.
     */
    public final ClockAnimatorListener animatorListener = new ClockAnimatorListener(this);
    public SettingsHelper settingsHelper;
    public final ClockState settings;
    public RelativeLayout contentLayout;
    public FrameLayout previewContainer;
    public LinearLayout previewLayout;
    public ConstraintLayout footerLayout;
    public LinearLayout additionalButtonsContainer;

    /**
     * Picks a padding by device class, checked in order tablet, fold, then everything else, so a
     * device flagged as both tablet and fold takes the tablet rule. The logical size is packed
     * into a Point because the tablet and fold helpers take width and height that way.
     */
    public int getClockSidePadding() {
        Resources resources = getContext().getResources();
        Size logicalSize = ClockPackUtils.getLogicalSize();
        Point point = new Point(logicalSize.getWidth(), logicalSize.getHeight());
        boolean isLandscape = ClockFaceUtils.isLandscape(getContext());
        int i;
        if (FeatureFlags.IS_TABLET) {
            i = KeyguardSidePadding.getTabletClockSidePadding(getContext(), point.x, point.y, isLandscape);
            ClockLog.log("AbsClockSettingsContainer", "getClockSidePadding: tablet = " + i, LogLevel.IMPORTANT);
        } else if (FeatureFlags.IS_FOLD) {
            i = KeyguardSidePadding.getSidePaddingFold(getContext(), point, isLandscape, ClockPackUtils.isSubDisplayType5());
            ClockLog.log("AbsClockSettingsContainer", "getClockSidePadding: fold = " + i, LogLevel.IMPORTANT);
        } else {
            i = KeyguardSidePadding.getSidePadding(resources);
            ClockLog.log("AbsClockSettingsContainer", "getClockSidePadding: port = " + i, LogLevel.IMPORTANT);
        }
        return i;
    }

    public ClockInfo getClockInfo() {
        return this.settings.clockInfo;
    }

    /**
     * Returns an unstable client for the provider at a fixed URI, or null when no such provider is
     * found; the caller owns the client and must close it.
     */
    public static ContentProviderClient getResourceUri(Context context) {
        return context.getContentResolver().acquireUnstableContentProviderClient(
                Uri.parse("content://com.samsung.android.app.dressroom.provider"));
    }

    /**
     * Base returns null, so there is no listener of this type unless a subclass overrides this.
     */
    public BridaVelSettingsListener getPreviewListener() {
        return null;
    }

    public int getSelectedColorPos() {
        return this.settings.selectedColorPosition;
    }

    public PaletteItem getSelectedPaletteItem() {
        return this.settings.paletteItem;
    }

    /**
     * Base start padding is zero, so the preview layout gets no side padding unless a subclass
     * overrides this.
     */
    public int getStartPadding() {
        return 0;
    }

    /**
     * Reads a clock-attribute array chosen by device: tablet, fold main display, fold sub display,
     * or the default. Returns the margin of the first pair whose type list holds the current clock
     * type, and otherwise falls back to a dimension resource; either result goes through
     * getSidePadding.
     */
    public int getTopMargin() {
        Resources resources = getContext().getResources();
        String[] stringArray = resources.getStringArray(FeatureFlags.IS_TABLET ? R.array.clock_attribute_tablet : FeatureFlags.IS_FOLD ? !ClockPackUtils.isSubDisplayType5() ? R.array.clock_attribute_top_main : R.array.clock_attribute_top_sub : R.array.clock_attribute);
        int i = 0;
        // Entries come in pairs: clock types, then "value,value,topMargin" in dp, px or a fraction of the screen height
        while (i < stringArray.length) {
            int i2 = i + 1;
            String[] split = stringArray[i].split(",");
            i = i2 + 1;
            int[] intsAttributes = new int[3];
            String[] split2 = stringArray[i2].split(",");
            // A value line without exactly three parts leaves all three values at zero, so a
            // matching clock type then gets getSidePadding(0).
            if (split2.length == 3) {
                int i3 = 0;
                for (String str : split2) {
                    String trim = str.trim().toLowerCase();
                    if (trim.endsWith("dp")) {
                        // "24dp" at density 3.0 becomes 72 px; the int cast truncates toward zero.
                        intsAttributes[i3] = (int) (Integer.parseInt(trim.substring(0, trim.length() - 2)) * resources.getDisplayMetrics().density);
                    } else if (trim.endsWith("px")) {
                        intsAttributes[i3] = Integer.parseInt(trim.substring(0, trim.length() - 2));
                    } else {
                        // A bare number is a fraction of the logical height: 0.05 on a 2400 px
                        // tall screen gives 120 px.
                        intsAttributes[i3] = (int) (Float.parseFloat(trim) * ClockPackUtils.getLogicalSize().getHeight());
                    }
                    i3++;
                }
            }
            int length = split.length;
            int i4 = 0;
            while (i4 < length) {
                // Only the third value is used; the clock type is reread from getClockInfo on each
                // comparison, so ClockState must already hold clock info.
                if (Integer.parseInt(split[i4].trim()) == getClockInfo().getClockType()) {
                    return getSidePadding(intsAttributes[2]);
                }
                i4++;
            }
        }
        int dimension = resources.getDimensionPixelOffset(R.dimen.settings_clock_pack_preview_top_margin);
        return getSidePadding(dimension);
    }

    /**
     * Adds the status bar height and scales by 0.65, the same factor onAttachedToWindow applies to
     * the content: a 100 px status bar plus 60 px gives round(160 × 0.65) = 104.
     */
    public final int getSidePadding(int padding) {
        return Math.round((ClockPackUtils.getStatusBarHeight(getContext()) + padding) * 0.65f);
    }

    public long getWallpaperKey() {
        return this.wallpaperKey;
    }

    public void onActivityResult(int i, int i2, Intent intent) {}

    public abstract void onDetach();

    public void onPreCreate() {}

    public void onSettingsEvent(PanelState panelState) {}

    public void onSettingsPause() {}

    public void onSettingsResume() {}

    public abstract boolean saveSettings();

    public abstract void setupPreview();

    public abstract void updatePreviewLayout(int i, PaletteItem paletteItem);

    public PluginEntry createPaletteItemWidget(int i) {
        // This local shadows the field and is always AOD, so the third PluginState argument is
        // true only when this container's category is AOD too.
        Category category = Category.AOD;
        PluginEntry pluginEntry = new PluginEntry(R.layout.common_layout_face_widget_clock_page, "servicebox_clock", category, true);
        pluginEntry.presenter = this.animatorListener;
        PluginState pluginState = new PluginState(this.settings.clockInfo, this.category, this.category == category, null);
        pluginState.clearFirstLoad();
        pluginState.setPalette(PaletteControllerImpl.getInstance(getContext()).getPaletteItem(ClockPackUtils.getPaletteCode(getContext(), this.category, this.settings.clockInfo, this.settings.previewDrawable, this.settings.hasPaletteOptions()), i));
        // Change 4 is raised only if the state was not already animating, and change 32 only when
        // the computed gravity differs; each field is written after its check, so the comparison
        // sees the old value.
        if (!pluginState.animating) {
            pluginState.notifyChange(4);
        }
        pluginState.animating = true;
        int clockGravity = ClockInfoManager.getClockGravity(pluginState.info);
        if (pluginState.gravity != clockGravity) {
            pluginState.notifyChange(32);
        }
        pluginState.gravity = clockGravity;
        pluginEntry.setState(pluginState);
        return pluginEntry;
    }

    /**
     * An index equal to the AOD category index means the user's own color: the selected palette
     * item, or, if none is set, an item built from the stored custom color. Any other index
     * resolves through the palette code and also resets alignment; the early return leaves
     * alignment untouched in the custom case.
     */
    public void setProperPaletteItem(PluginState pluginState, int i) {
        ClockLog.log("AbsClockSettingsContainer", StringUtils.concat("setProperPaletteItem: ", i), LogLevel.IMPORTANT);
        if (i == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.AOD)) {
            PaletteItem selectedPaletteItem;
            if (getSelectedPaletteItem() != null) {
                selectedPaletteItem = getSelectedPaletteItem();
            } else {
                AodClockSettingData clockSettingData = new AodClockSettingData(getContext());
                selectedPaletteItem = new PaletteItem(((Integer) clockSettingData.selectedCustomColor.getValue()).intValue());
            }
            pluginState.setPalette(selectedPaletteItem);
            return;
        }
        pluginState.setPalette(PaletteControllerImpl.getInstance(getContext()).getPaletteItem(ClockPackUtils.getPaletteCode(getContext(), this.category, this.settings.clockInfo, this.settings.previewDrawable, this.settings.hasPaletteOptions()), i));
        pluginState.setAlignment(0, false);
    }

    /**
     * The container is shown while the preview layout is hidden, then a task is posted to the
     * preview layout, so it runs later on the UI thread and not inside this call.
     */
    public void showPreviewLayout() {
        setVisibility(View.VISIBLE);
        this.previewLayout.setVisibility(View.INVISIBLE);
        this.previewLayout.post(new e_2(27, this));
    }

    public AbsClockSettingsContainer(Context context, ClockState clockState, Category category) {
        super(context);
        // The helper is fetched only when the application context is a component provider;
        // otherwise settingsHelper stays null.
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            SettingsHelper helper = ((SettingsComponent) ((AodApplication) context.getApplicationContext())
                    .getInjector()).module.getSettingsHelper();
            com.bumptech.glide.e_2.checkComponentResult(helper);
            this.settingsHelper = helper;
        }
        // Both fields are set before inflating because getTopMargin, which a subclass may override
        // to read settings, and setupPreview run later in this constructor.
        this.category = category;
        this.settings = clockState;
        inflate(getContext(), R.layout.settings_clockstyle_container, this);
        this.contentLayout = findViewById(R.id.aod_layout_settings_content_layout);
        this.previewContainer = findViewById(R.id.aod_layout_settings_preview_container);
        this.previewLayout = findViewById(R.id.aod_layout_settings_preview);
        this.footerLayout = findViewById(R.id.aod_layout_settings_footer);
        this.additionalButtonsContainer = findViewById(R.id.aod_layout_settings_additional_settings_buttons_container);
        // Inflation adds the layout's top-level views to this container; removeAllViews detaches
        // them and only contentLayout is added back, while the fields found above keep their
        // references.
        removeAllViews();
        addView(this.contentLayout);
        LinearLayout.LayoutParams layoutParams;
        // Sub UI and camera cover fill the parent height with no top margin; every other category
        // wraps its content below the margin from getTopMargin.
        if (category != Category.SUB_UI && category != Category.CAMERA_COVER) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getTopMargin();
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setLayoutParams(layoutParams);
        boolean isRtlLayout = ClockPackUtils.isRtlLayout(getContext());
        // The start padding goes on the left in left-to-right layouts and on the right in
        // right-to-left ones.
        this.previewLayout.setPadding(isRtlLayout ? 0 : getStartPadding(), 0, isRtlLayout ? getStartPadding() : 0, 0);
        // Called last, from the base constructor, so a subclass's field initializers and
        // constructor body have not yet run when its setupPreview executes.
        setupPreview();
    }

    /**
     * Stores the chosen palette position in the AOD clock settings and returns whether anything
     * was written. When the position equals the AOD category index and a palette item is selected,
     * that item's color is also stored as the custom color.
     */
    public boolean applySelectedColor(int position) {
        AodClockSettingData clockSettingData = new AodClockSettingData(getContext());
        clockSettingData.loadData();
        boolean z = false;
        boolean z2 = position == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.AOD);
        SettingData seing = clockSettingData.selectedPaletteIndex;
        int intValue = ((Integer) seing.getValue()).intValue();
        SettingData pos = clockSettingData.selectedCustomColor;
        // A changed position is always saved, together with the custom color when that applies. An
        // unchanged position writes only the custom color, to secure prefs, and only in the
        // AOD-index case; otherwise nothing is saved. Example: stored 2, position 2, not the AOD
        // index gives false.
        if (intValue != position) {
            seing.setValue(position);
            if (z2 && getSelectedPaletteItem() != null) {
                pos.setValue(getSelectedPaletteItem().getColor());
            }
            clockSettingData.saveData();
        } else {
            if (!z2 || getSelectedPaletteItem() == null) {
                return z;
            }
            pos.setValue(getSelectedPaletteItem().getColor()).saveToSecurePrefs();
        }
        return true;
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The 0.65 scale is applied once, on the first attach where contentLayout exists; later
        // attaches skip it.
        if (this.firstAttach && this.contentLayout != null) {
            this.firstAttach = false;
            AodCommonUtils.scaleView(0.65f, this.contentLayout, false);
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        // The listener reference is dropped on detach; a reattached view has none until
        // setPreviewToActivityListener is called again.
        this.previewListener = null;
        super.onDetachedFromWindow();
    }

    public void setPreviewToActivityListener(PreviewToActivityListener listener) {
        this.previewListener = listener;
        // A non-null listener is cast to a concrete type to enable its apply button, so a listener
        // of any other type throws ClassCastException here.
        if (listener != null)
            ((com.bumptech.glide.manager.l_2) listener).setApplyButtonEnabled(true);
    }

    public void setWallpaperKey(long j) {
        this.wallpaperKey = j;
    }
}
