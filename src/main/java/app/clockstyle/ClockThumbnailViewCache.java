/*
 * Builds preview thumbnails for a list of clocks in one category. Callers set category,
 * clockState, position and clocksInfoList first. makeThumbnails then creates a
 * ClockThumbnailFactory and reads the sub-home wallpaper setting once. For each list index it
 * either reports the index as done at once, when no clock is stored there, or launches a
 * PositionedLayoutLoader on the default dispatcher inside a main-dispatcher scope. makeThumbnail
 * does the same for a single ClockInfo through ClockLayoutLoader. computeThumbnailRatio and
 * copyClockState are static helpers that take the cache as an explicit argument.
 */
package app.clockstyle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import app.category.CategoryUtils;
import app.clock.settings.ClockState;
import app.clock.settings.ClockThumbnailFactory;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class ClockThumbnailViewCache {
    public Category category;
    public ClockState clockState;
    /**
     * Reset to the clock state's customIndex at the start of each makeThumbnails run.
     */
    public int clockStateTag;
    /**
     * makeThumbnails walks keys 0 to size()-1, so the keys are expected to run densely from 0. A
     * null value marks an index that needs no thumbnail.
     */
    public SparseArray clocksInfoList;
    public final SparseArray thumbnails = new SparseArray();
    /**
     * This scope defaults to the main dispatcher, but each launch below overrides it with the
     * default dispatcher, so loading runs off the main thread.
     */
    public final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
    /**
     * Passed to ClockThumbnailFactory as its first argument.
     */
    public int position;
    public ClockThumbnailFactory thumbnailLoader;

    /**
     * Returns the factor that scales a full-size clock down to its thumbnail, chosen by the
     * cache's category. For SUB_UI and CAMERA_COVER, a float dimen is multiplied by the screen
     * width in pixels and divided by a reference width. Example: fraction 0.3, widthPixels 1080
     * and a preview width of 360 give 0.3 × 1080 / 360 = 0.9.
     */
    public static final float computeThumbnailRatio(ClockThumbnailViewCache cache, Context context) {
        float ratio;
        TypedValue outValue = new TypedValue();
        Category category = cache.category;
        if (category == Category.SUB_UI) {
            context.getResources().getValue(R.dimen.setting_subscreen_clock_pack_thumbnail_size_width, outValue, true);
            // The product is already a float, so dividing by the int pixel size keeps the
            // fractional part.
            ratio = outValue.getFloat() * context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDimensionPixelSize(R.dimen.setting_subscreen_clock_pack_preview_screen_width);
        } else if (category == Category.CAMERA_COVER) {
            context.getResources().getValue(R.dimen.setting_camera_cover_clock_pack_thumbnail_size_width, outValue, true);
            ratio = outValue.getFloat() * context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDimensionPixelSize(R.dimen.common_clear_camera_cover_clock_root_width);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
            float maxWidth;
            // When isDeviceTypeZero() is true the available width is a fixed pixel dimen;
            // otherwise it is the SUB_UI fraction times the screen width.
            if (ClockPackUtils.isDeviceTypeZero()) {
                maxWidth = context.getResources().getDimensionPixelSize(R.dimen.setting_clock_pack_thumbnail_size_main_dual_display);
            } else {
                context.getResources().getValue(R.dimen.setting_subscreen_clock_pack_thumbnail_size_width, outValue, true);
                maxWidth = outValue.getFloat() * displayMetrics.widthPixels;
            }
            // The divisor is the face widget content width plus the start padding counted twice.
            // Example: 600 / (500 + 2 × 50) = 1.0.
            ratio = maxWidth / (context.getResources().getDimensionPixelSize(R.dimen.common_face_widget_contents_width) + (context.getResources().getDimensionPixelSize(R.dimen.setting_clock_pack_thumbnail_start_padding) * 2));
        }
        return ratio;
    }

    /**
     * Builds a new ClockState for the given clock that carries over the source's colour, media,
     * wallpaper, sticker and index settings. Fields are copied by plain assignment, so any
     * object-valued ones are shared with the source. loadClockAttributes is called only after
     * clockInfo is set, so it sees the new clock.
     */
    public static final ClockState copyClockState(ClockThumbnailViewCache cache, ClockInfo clockInfo, ClockState clockSource) {
        ClockState clockState = new ClockState(clockSource.context, clockSource.category);
        clockState.selectedColorPosition = clockSource.selectedColorPosition;
        clockState.paletteCode = clockSource.paletteCode;
        clockState.paletteItem = clockSource.paletteItem;
        clockState.imageFilePath = clockSource.imageFilePath;
        clockState.videoFilePath = clockSource.videoFilePath;
        clockState.videoRect = clockSource.videoRect;
        clockState.previewDrawable = clockSource.previewDrawable;
        clockState.cityArray = clockSource.cityArray;
        clockState.edgeClockPosition = clockSource.edgeClockPosition;
        clockState.solterexButtonEnabled = clockSource.solterexButtonEnabled;
        clockState.scaledHeightOfCardView = clockSource.scaledHeightOfCardView;
        clockState.wallpaperType = clockSource.wallpaperType;
        clockState.needToUpdateWallpaper = clockSource.needToUpdateWallpaper;
        clockState.fromStickerTray = clockSource.fromStickerTray;
        clockState.stickerType = clockSource.stickerType;
        clockState.customIndex = clockSource.customIndex;
        clockState.backgroundIndex = clockSource.backgroundIndex;
        clockState.arCustomClockPackageName = clockSource.arCustomClockPackageName;
        clockState.clockInfo = clockInfo;
        clockState.loadClockAttributes();
        ClockLog.logDebug("ClockThumbnailViewCache", "makeAndLoadClockState() clockState = " + clockState);
        return clockState;
    }

    /**
     * Throws UninitializedPropertyAccessException until clockState is assigned; both make methods
     * read the state through this getter.
     */
    public final ClockState getClockState() {
        ClockState clockSource = this.clockState;
        if (clockSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clockState");
            throw null;
        }
        return clockSource;
    }

    /**
     * Starts one thumbnail job per list index and returns without waiting. Indexes with no clock
     * are reported through clockStyleCallback during this call. The others are reported when their
     * loaders finish, and completion order is not fixed.
     */
    public final void makeThumbnails(Context context, ClockStyleCallback clockStyleCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Category category = this.category;
        int i = this.position;
        ClockState clockState = getClockState();
        // Each call builds a new factory that replaces any previous one.
        this.thumbnailLoader = new ClockThumbnailFactory(i, context, clockState, category);
        this.clockStateTag = getClockState().customIndex;
        // The setting is reloaded before it is read. A missing value or any nonzero value makes
        // idiom true, and only an explicit 0 makes it false: null gives true, 0 gives false, 2
        // gives true.
        SettingData wallpaperSetting = new SubHomeSettingData(context, 6).subHomeThemeWallpaperType;
        wallpaperSetting.reload();
        Integer enableTransparency = (Integer) wallpaperSetting.getValue();
        boolean idiom = (enableTransparency == null) || enableTransparency.intValue() != 0;
        if (this.category == Category.SUB_UI) {
            SettingData wallpaperSetting2 = new SubHomeSettingData(context, 6).subHomeThemeWallpaperType;
            wallpaperSetting2.reload();
            Integer subScreenValue = (Integer) wallpaperSetting2.getValue();
        }
        ClockLog.logDebug("ClockThumbnailViewCache", "make() start");
        int i2 = 0;
        // clocksInfoList must be assigned before this call, or the check throws before any job
        // starts.
        if (clocksInfoList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clocksInfoList");
            throw null;
        }
        int size = clocksInfoList.size();
        while (i2 < size) {
            if (clocksInfoList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("clocksInfoList");
                throw null;
            }
            // An empty index gets its callback at once on the calling thread, so it is still
            // reported even though no loader runs for it.
            if (clocksInfoList.get(i2, null) == null) {
                ClockLog.logInfo("ClockThumbnailViewCache", "make() onDone " + i2);
                clockStyleCallback.invoke(i2);
            } else {
                kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                PositionedLayoutLoader revision = new PositionedLayoutLoader(this, i2, context, idiom, (kotlin.jvm.functions.Function1) clockStyleCallback);
                // The lambda only hands the new coroutine's continuation to load(), so the
                // loader's work runs inside scope on the default dispatcher.
                kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (launched, continuation) -> revision.load(continuation));
            }
            i2++;
        }
    }

    /**
     * Loads one thumbnail for clockInfo in the background. It returns without doing anything, and
     * without calling onDone, when CategoryUtils does not support the clock state's category.
     */
    public final void makeThumbnail(Context context, ClockInfo clockInfo, ClockStyleCallback onDone) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clockInfo, "clockInfo");
        Category category = getClockState().category;
        Intrinsics.checkNotNullExpressionValue(category, "clockState.category");
        boolean supported = CategoryUtils.isSupported(category);
        if (!supported) {
            return;
        }
        if (clocksInfoList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clocksInfoList");
            throw null;
        }
        // SparseArray.indexOfValue compares with ==, so clockInfo must be the same object held in
        // the list. Otherwise position is -1 and is passed to the loader unchanged. The result is
        // an array index, which equals the key only when keys are dense from 0.
        int position = clocksInfoList.indexOfValue(clockInfo);
        SettingData wallpaperSetting = new SubHomeSettingData(context, 6).subHomeThemeWallpaperType;
        wallpaperSetting.reload();
        Integer enableTransparency = (Integer) wallpaperSetting.getValue();
        // Same rule as in makeThumbnails: only a stored 0 makes idiom false.
        boolean idiom = (enableTransparency == null) || enableTransparency.intValue() != 0;
        ClockLog.logInfo("ClockThumbnailViewCache", "make: position=" + position + ", clockInfo=" + clockInfo);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        ClockLayoutLoader loader = new ClockLayoutLoader(this, clockInfo, idiom, context, position, (kotlin.jvm.functions.Function1) onDone);
        kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (launched, continuation) -> loader.load(continuation));
    }
}
