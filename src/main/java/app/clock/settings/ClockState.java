/*
 * Loads the clock choice and palette for one category (AOD, LOCK_SCREEN, SUB_UI or CAMERA_COVER)
 * in the constructor, each category from its own settings source, and keeps the result in public
 * fields that the settings screens read and change. The constructor resolves the clock through
 * getRefreshedClockInfo and then derives selectedColorPosition and paletteItem. For AOD it also
 * swaps in the default clock when the stored one cannot be shown, and saves that choice. Later,
 * loadClockAttributes and refreshPaletteItem recompute the palette from the static settingsStore
 * and from a paletteCode set from outside. cityArray is replaced by WorldClockContainer under
 * lock, and listeners are called back in the order they were added.
 */
package app.clock.settings;

import static app.util.LogLevel.IMPORTANT;
import static com.samsung.android.clockpack.plugins.Category.AOD;
import static com.samsung.android.clockpack.plugins.Category.CAMERA_COVER;
import static com.samsung.android.clockpack.plugins.Category.LOCK_SCREEN;
import static com.samsung.android.clockpack.plugins.Category.SUB_UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import aod.common.AodCommonUtils;
import app.solterex.SolterexImageType;
import app.category.CategoryUtils;
import app.talrivio.TalriVioStorage;
import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.device.ClockFaceUtils;
import app.di.AppComponentProvider;
import app.palette2.PaletteControllerImpl;
import app.reflection.ClockController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import velmeria.AodClockSettingData;
import velmeria.AodContentSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SubHomeSettingData;
import com.bumptech.glide.e_2;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.clockpack.plugins.clock.ClockType;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import di2.SettingsComponent;
import settings.ClockSettings;
import settings.SystemSettings;
import settings.SystemSettingsCache;
import settings.TimeSettings;

import java.util.ArrayList;

/**
 * Per-category clock settings loaded once in the constructor; this.lock guards this.cityArray.
 */
public final class ClockState {
    private static final String TAG = "ClockState";
    /**
     * Monitor for reading and replacing cityArray: getCityArray takes it to read the reference,
     * and WorldClockContainer.onDetachedFromWindow takes it to install a new array.
     */
    public final Object lock = new Object();
    public final Category category;
    public final Context context;
    public final ArrayList<ClockSettingsListener> listeners = new ArrayList<ClockSettingsListener>();
    /**
     * Static, so one store is shared by every ClockState, including instances of other categories
     * than the one it was created with.
     */
    public static TalriVioStorage settingsStore;
    public SettingsHelper settingsHelper;
    public String arCustomClockPackageName;
    public int selectedColorPosition;
    public ClockInfo clockInfo;
    /**
     * Not set by the constructor; loadClockAttributes and refreshPaletteItem use whatever value
     * was last assigned from outside.
     */
    public PaletteCode paletteCode;
    public Drawable previewDrawable;
    public PaletteItem paletteItem;
    public String imageFilePath;
    public String videoFilePath;
    public Rect videoRect;
    public CityArray cityArray = new CityArray();
    public int edgeClockPosition = 0;
    public boolean solterexButtonEnabled = false;
    public int scaledHeightOfCardView;
    public int wallpaperType;
    public boolean needToUpdateWallpaper = false;
    public boolean fromStickerTray = false;
    public String stickerType;
    /**
     * -1 by default; adjustCustomIndex treats -2 as a request to restore the saved custom info for
     * clock groups 13 and 14.
     */
    public int customIndex = -1;
    public int backgroundIndex = 0;
    public SubHomeSettingData subUiState;
    public SubHomeSettingData cameraCoverState;
    public boolean updateFlag = false;
    /** The sub-screen preview keeps a white wallpaper whatever the palette. */
    public boolean fixedWhiteWallpaper = false;

    /**
     * True only when ClockFaceUtils reports a CMF colour code and at least one other condition
     * holds: wallpaperType is 99, the clock has a wallpaper or supports AR custom, or
     * settingsHelper reports ultra power saving, minimal battery use or emergency mode. clockInfo
     * and settingsHelper must already be set. Example: wallpaperType 99 on a device without the
     * colour code gives false.
     */
    public final boolean hasPaletteOptions() {
        boolean isColorRgbNotEmpty = (this.wallpaperType == 99 || this.clockInfo.hasWallpaper() || this.clockInfo.isSupportARCustom());
        boolean isEdge = settingsHelper.isUltraPowerSaving();
        boolean isMinimal = settingsHelper.isMinimalBatteryUse();
        boolean isDayNightAvailable = settingsHelper.isEmergencyMode();
        boolean isColorTheme = ClockFaceUtils.hasCmfColorCode(this.context);
        return (isColorRgbNotEmpty || isEdge || isMinimal || isDayNightAvailable) && isColorTheme;
    }

    /**
     * Returns at once for categories without attribute support. Otherwise it reloads the store and
     * reads four string attributes keyed by the current clock type, with these defaults: palette
     * index 0, custom colour Color.TRANSPARENT, background index 0, and custom index 1 for
     * TYPE_WATCHFACE_ANALOG_GRADIENT_FONT or -1 for any other type. A non-numeric stored index
     * makes Integer.parseInt throw before any field changes. A non-numeric custom colour throws
     * after selectedColorPosition has already been updated.
     */
    public final void loadClockAttributes() {
        if (!CategoryUtils.supportsAttributes(this.category)) {
            return;
        }
        settingsStore.load(false);
        int mClockType = this.clockInfo.getClockType();
        String loadTempSelectedPaletteIndex = settingsStore.getAttribute("palette_index", mClockType, Integer.toString(0));
        String loadTempSelectedCustomColor = settingsStore.getAttribute("palette_custom_color", mClockType, Integer.toString(Color.TRANSPARENT));
        String loadTempCustomIndex = settingsStore.getAttribute("custom_index", mClockType, Integer.toString(mClockType == ClockType.TYPE_WATCHFACE_ANALOG_GRADIENT_FONT ? 1 : -1));
        String loadTempBackgroundIndex = settingsStore.getAttribute("background_index", mClockType, Integer.toString(0));

        // Only the three indices are compared with the current fields to decide whether to log; a
        // changed custom colour alone is not logged. Example: a stored palette_index of "3"
        // against selectedColorPosition 0 logs ",paletteIndex=3" after the clock type.
        boolean isChanged = false;
        final StringBuilder log = new StringBuilder("loadTalriVio:clockType=").append(this.clockInfo.getClockType());
        if (Integer.parseInt(loadTempSelectedPaletteIndex) != this.selectedColorPosition) {
            isChanged = true;
            log.append(",paletteIndex=").append(loadTempSelectedPaletteIndex);
        }
        if (Integer.parseInt(loadTempBackgroundIndex) != this.backgroundIndex) {
            isChanged = true;
            log.append(",backgroundIndex=").append(loadTempBackgroundIndex);
        }
        if (Integer.parseInt(loadTempCustomIndex) != this.customIndex) {
            isChanged = true;
            log.append(",customIndex=").append(loadTempCustomIndex);
        }
        if (isChanged)
            ClockLog.logWithLevel(TAG, log.toString(), IMPORTANT);

        this.selectedColorPosition = Integer.parseInt(loadTempSelectedPaletteIndex);
        int tempSelectedCustomColor = Integer.parseInt(loadTempSelectedCustomColor);
        this.customIndex = Integer.parseInt(loadTempCustomIndex);
        this.backgroundIndex = Integer.parseInt(loadTempBackgroundIndex);

        // Reads the stored custom colour when the index equals the category index; otherwise looks
        // up the palette by this.paletteCode.
        this.paletteItem = this.selectedColorPosition == PaletteControllerImpl.getInstance(this.context).getCategoryIndex(this.category) ? new PaletteItem(tempSelectedCustomColor) : PaletteControllerImpl.getInstance(this.context).getPaletteItem(this.paletteCode, this.selectedColorPosition);
    }

    /**
     * subUiState, cameraCoverState and settingsHelper are only assigned when the application
     * context implements AppComponentProvider. The LOCK_SCREEN, SUB_UI and CAMERA_COVER paths and
     * hasPaletteOptions read them. this.category is assigned last, so nothing in the constructor
     * may read it, and the helpers called here take the category as a parameter. Any category
     * other than the four handled leaves clockInfo, selectedColorPosition and paletteItem at their
     * defaults.
     */
    public ClockState(Context context, Category category) {
        this.context = context;
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            SettingsComponent component = (SettingsComponent) ((AppComponentProvider) context.getApplicationContext()).getInjector();
            subUiState = (SubHomeSettingData) component.controllerProvider.get();
            cameraCoverState = (SubHomeSettingData) component.layoutControllerProvider.get();
            settingsHelper = component.module.getSettingsHelper();
            e_2.checkComponentResult(settingsHelper);
        }
        // The instance that creates the shared store loads it with load(true); later instances
        // skip this and reuse it.
        if (settingsStore == null && CategoryUtils.supportsAttributes(category)) {
            settingsStore = new TalriVioStorage(context, category);
            settingsStore.load(true);
        }
        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(context);
        boolean isValidClockInfo = false;
        // AOD validates the resolved clock. Group 5 needs at least two cities from
        // ClockController, group 3 needs a content image type other than IMAGE_EMPTY, any other
        // group passes, and a null clockInfo fails.
        if (category == AOD) {
            SystemSettings.refresh();
            AodClockSettingData velmeRia = new AodClockSettingData(context);
            velmeRia.loadData();
            this.clockInfo = getRefreshedClockInfo(context, category);
            this.selectedColorPosition = (Integer) velmeRia.selectedPaletteIndex.getValue();
            // The palette here always comes from PALETTE_AOD and is computed from the stored
            // clock, before any fallback below.
            this.paletteItem = this.selectedColorPosition == PaletteControllerImpl.getInstance(context).getCategoryIndex(category) ? new PaletteItem((Integer) velmeRia.selectedCustomColor.getValue()) : PaletteControllerImpl.getInstance(context).getPaletteItem(PaletteCode.PALETTE_AOD, this.selectedColorPosition);
            int clockCount;
            if (this.clockInfo == null) {
                ClockLog.logErrorWithExceptionAt("ClockPackSettingsUtils", "isAvailableClock - clockInfo is null.", null, IMPORTANT);
            } else {
                if (this.clockInfo.getClockGroup() == 5) {
                    // Counts the cities kept in the store, not this state's this.cityArray.
                    clockCount = new ClockController(context).getCityArray().size();
                    if (clockCount >= 2)
                        isValidClockInfo = true;
                    else
                        ClockLog.logWithLevel("ClockPackSettingsUtils", "isAvailableClock - world clock, city count is less than 2.", IMPORTANT);
                } else if (this.clockInfo.getClockGroup() == 3) {
                    SolterexImageType solterexImageType = new AodContentSettingData(context).getImageType();
                    if (!SolterexImageType.IMAGE_EMPTY.equals(solterexImageType)) {
                        isValidClockInfo = true;
                    } else {
                        ClockLog.logWithLevel("ClockPackSettingsUtils", "isAvailableClock - image clock, image empty.", IMPORTANT);
                    }
                } else
                    isValidClockInfo = true;
            }
            // On failure the default clock for the category replaces clockInfo, its type is saved
            // to secure prefs and notifyAodClockTypeChanged is called. selectedColorPosition and
            // paletteItem keep the values read above. Example: a group-5 clock with one stored
            // city falls back to the default.
            if (!isValidClockInfo) {
                ClockLog.logWithLevel("ClockState", "ClockState - set default. clockType was " + (this.clockInfo == null ? null : this.clockInfo.getName()), IMPORTANT);
                this.clockInfo = clockInfoManager.getDefaultClockInfo(category);
                Integer clockType = this.clockInfo.getClockType();
                velmeRia.selectedClockType.setValue(clockType).saveToSecurePrefs();
                AodCommonUtils.notifyAodClockTypeChanged(context);
            }
        } else if (category == LOCK_SCREEN) {
            ClockSettings.load();
            LockScreenSettingData lockScreenSettings = new LockScreenSettingData(context);
            this.clockInfo = getRefreshedClockInfo(context, category);
            // Precedence: minimal battery use forces index 0 and leaves this.paletteItem unset; next
            // comes the adaptive colour index with no palette item; otherwise the stored index and
            // colour are used.
            if (ClockPackUtils.isMinimalBatteryUse(context))
                this.selectedColorPosition = 0;
            else if (settingsHelper.isColorThemeEnabled() && ClockPackUtils.isColorThemeSupported(context)) {
                this.selectedColorPosition = PaletteControllerImpl.getInstance(context).getAdaptiveColorIndex();
                this.paletteItem = null;
            } else {
                this.selectedColorPosition = (Integer) lockScreenSettings.selectedPaletteIndex.getValue();
                // For a non-custom index, PALETTE_LOCK_WHITE is used when ClockFaceUtils reports
                // light lock-screen text, otherwise PALETTE_LOCK.
                this.paletteItem = this.selectedColorPosition == PaletteControllerImpl.getInstance(context).getCategoryIndex(category) ? new PaletteItem((Integer) lockScreenSettings.selectedCustomColor.getValue()) : PaletteControllerImpl.getInstance(context).getPaletteItem(ClockFaceUtils.isLockScreenTextLight(context) ? PaletteCode.PALETTE_LOCK_WHITE : PaletteCode.PALETTE_LOCK, this.selectedColorPosition);
            }
        } else if (category == SUB_UI) {
            TimeSettings.refresh();
            this.clockInfo = getRefreshedClockInfo(context, category);
            this.selectedColorPosition = (Integer) subUiState.selectedPaletteIndex.getValue();
            // this.wallpaperType is read before hasPaletteOptions runs in the palette lookup, since
            // that check compares it with 99.
            this.wallpaperType = (Integer) subUiState.subHomeWallpaperType.getValue();
            // The palette code comes from ClockPackUtils.getPaletteCode with the category, the
            // clock, previewDrawable (not yet assigned during construction) and the
            // hasPaletteOptions result.
            this.paletteItem = this.selectedColorPosition == PaletteControllerImpl.getInstance(context).getCategoryIndex(category) ? new PaletteItem((Integer) subUiState.selectedCustomColor.getValue()) : PaletteControllerImpl.getInstance(context).getPaletteItem(ClockPackUtils.getPaletteCode(context, category, this.clockInfo, this.previewDrawable, hasPaletteOptions()), this.selectedColorPosition);
            // Only the SUB_UI path reads the AR custom clock package; for other categories it
            // stays null.
            arCustomClockPackageName = (String) subUiState.subScreenArCustomClockPackage.getValue();
        } else if (category == CAMERA_COVER) {
            SystemSettingsCache.refresh();
            this.clockInfo = getRefreshedClockInfo(context, category);
            this.selectedColorPosition = (Integer) cameraCoverState.selectedPaletteIndex.getValue();
            this.wallpaperType = (Integer) cameraCoverState.subHomeWallpaperType.getValue();
            this.paletteItem = this.selectedColorPosition == PaletteControllerImpl.getInstance(context).getCategoryIndex(category) ? new PaletteItem((Integer) cameraCoverState.selectedCustomColor.getValue()) : PaletteControllerImpl.getInstance(context).getPaletteItem(ClockPackUtils.getPaletteCode(context, category, this.clockInfo, this.previewDrawable, hasPaletteOptions()), this.selectedColorPosition);
        }
        this.category = category;
    }

    /**
     * Both the theme and friends clock infos are fetched first. A non-null theme one wins, then a
     * non-null friends one, and only when both are null is the saved clock type looked up. AOD and
     * LOCK_SCREEN read fresh setting data objects, while SUB_UI and CAMERA_COVER read the injected
     * state. Any other category passes -1 to ClockInfoManager.
     */
    public final ClockInfo getRefreshedClockInfo(Context context, Category category) {
        ClockInfo themeClockInfo = AodCommonUtils.getThemeClockInfo(context, category, false);
        ClockInfo friendsClockInfo = AodCommonUtils.getFriendsClockInfo(context, category);
        if (themeClockInfo != null) {
            ClockLog.logWithLevel(TAG, "getRefreshedClockInfo themeClockInfo =" + themeClockInfo, IMPORTANT);
            return themeClockInfo;
        }
        if (friendsClockInfo != null) {
            ClockLog.logWithLevel(TAG, "getRefreshedClockInfo friendsClockInfo =" + friendsClockInfo, IMPORTANT);
            return friendsClockInfo;
        }
        int clockType = -1;
        if (category == AOD) {
            AodClockSettingData settingData = new AodClockSettingData(context);
            clockType = (Integer) settingData.selectedClockType.getValue();
        } else if (category == LOCK_SCREEN) {
            LockScreenSettingData settingData = new LockScreenSettingData(context);
            clockType = (Integer) settingData.selectedClockType.getValue();
        } else if (category == SUB_UI) {
            clockType = (Integer) subUiState.selectedClockType.getValue();
        } else if (category == CAMERA_COVER) {
            clockType = (Integer) cameraCoverState.selectedClockType.getValue();
        }
        return ClockInfoManager.getInstance(context).getClockInfo(clockType, category);
    }

    @Override
    public final String toString() {
        // Debug string of the main fields; the AR package name and the closing "'}" are passed to
        // CommonUtils.appendToBuilder, whose result is returned.
        final StringBuilder stateString = new StringBuilder();
        stateString.append("ClockState{hash=").append(hashCode());
        stateString.append("this.category=").append(this.category);
        stateString.append(", this.selectedColorPosition=").append(this.selectedColorPosition);
        stateString.append(", this.clockInfo=").append(this.clockInfo);
        stateString.append(", this.paletteCode=").append(this.paletteCode);
        stateString.append(", this.paletteItem=").append(this.paletteItem);
        stateString.append(", this.imageFilePath='").append(this.imageFilePath).append('\'');
        stateString.append(", this.videoFilePath='").append(this.videoFilePath).append('\'');
        stateString.append(", this.videoRect=").append(this.videoRect);
        stateString.append(", this.cityArray=").append(this.cityArray);
        stateString.append(", this.edgeClockPosition=").append(this.edgeClockPosition);
        stateString.append(", this.solterexButtonEnabled=").append(this.solterexButtonEnabled);
        stateString.append(", this.scaledHeightOfCardView=").append(this.scaledHeightOfCardView);
        stateString.append(", this.wallpaperType=").append(this.wallpaperType);
        stateString.append(", this.needToUpdateWallpaper=").append(this.needToUpdateWallpaper);
        stateString.append(", this.fromStickerTray=").append(this.fromStickerTray);
        stateString.append(", this.stickerType='").append(this.stickerType).append('\'');
        stateString.append(", this.customIndex=").append(this.customIndex);
        stateString.append(", mARCustomClockPackageName='");
        return CommonUtils.appendToBuilder(stateString, arCustomClockPackageName, "'}");
    }

    public final int getSelectedColorPosition() {
        return this.selectedColorPosition;
    }

    public final ClockInfo getClockInfo() {
        return this.clockInfo;
    }

    public final String getArCustomClockPackageName() {
        return arCustomClockPackageName;
    }

    /**
     * Returns the live array, not a copy. The lock only orders this read against the replacement
     * in WorldClockContainer.onDetachedFromWindow, so a caller that changes the returned array
     * changes this state's cities.
     */
    public final CityArray getCityArray() {
        synchronized (this.lock) {
            return this.cityArray;
        }
    }

    /**
     * Stores index, then resolves -2 only for clock groups 13 and 14 when the category is SUB_UI
     * or CAMERA_COVER. If the clock is the one saved as selected, the saved custom info replaces
     * the value; otherwise it becomes -1. Example: index -2, group 13, SUB_UI, clock type 7 with
     * saved type 7 takes the saved info; with saved type 9 it gives -1. Other categories and
     * groups keep -2. The category parameter is used, not this.category.
     */
    public final void adjustCustomIndex(int index, Category category) {
        this.customIndex = index;
        if (this.customIndex == -2 && (this.clockInfo.getClockGroup() == 13 || this.clockInfo.getClockGroup() == 14)) {
            if (category == SUB_UI) {
                if (this.clockInfo.getClockType() == ((Integer) subUiState.selectedClockType.getValue()).intValue())
                    this.customIndex = (Integer) subUiState.subClockCustomInfo.getValue();
                else
                    this.customIndex = -1;
            } else if (category == CAMERA_COVER) {
                if (this.clockInfo.getClockType() == ((Integer) cameraCoverState.selectedClockType.getValue()).intValue())
                    this.customIndex = (Integer) cameraCoverState.subClockCustomInfo.getValue();
                else
                    this.customIndex = -1;
            }
        }
    }

    /**
     * Calls onPreviewReady in the order listeners were added. The size is re-read on each pass, so
     * a listener added during the loop is also called, and one added twice is called twice.
     */
    public final void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++)
            this.listeners.get(i).onPreviewReady();
    }

    public final void addListener(ClockSettingsListener listener) {
        this.listeners.add(listener);
    }

    public final void setScaledHeight(int height) {
        this.scaledHeightOfCardView = height;
    }

    /**
     * Recomputes from the current paletteCode only when the selected position is not the
     * category's custom index; an item for a custom colour is kept as it is.
     */
    public final void refreshPaletteItem() {
        if (this.selectedColorPosition != PaletteControllerImpl.getInstance(this.context).getCategoryIndex(this.category))
            this.paletteItem = PaletteControllerImpl.getInstance(this.context).getPaletteItem(this.paletteCode, this.selectedColorPosition);
    }
}
