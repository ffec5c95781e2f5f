/*
 * Builds preview thumbnails of clock faces for a settings screen and tags each result with its
 * ClockInfo. createClockThumbnailInner first picks a palette code and palette item from the
 * category, the wallpaper and the ClockState. For group 6 it then builds an edge clock layout; for
 * other groups it fills a fresh PluginState through applyPalette and fillParams, binds it to an
 * inflated clock page, and either returns that live page or draws it into a bitmap shown in an
 * ImageView. PluginState changes are reported through notifyChange bit flags, mostly only when a
 * value really differs. State setup and bitmap capture run while holding the factory's monitor.
 */
package app.clock.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockType;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.clock.EdgeClockView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;
import com.samsung.android.uniform.feature.FeatureFlags;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ClockPackUtils;
import app.util.WallpaperColorUtils;
import app.util.ResourceUtils;
import app.device.ClockFaceUtils;
import aod.common.AodCommonUtils;
import app.helper.AodHelper;
import app.di.AppComponentProvider;
import app.aod.AodApplication;
import app.reflection.ClockController;
import app.clock.widget.ClockInfoManager;
import app.palette2.PaletteControllerImpl;
import velmeria.LockScreenSettingData;
import velmeria.AodContentSettingData;
import app.solterex.SolterexImageType;
import app.veltazo.VeltaZoState;
import fendedex.PluginEntry;
import fendedex.PluginState;

public final class ClockThumbnailFactory {
    /**
     * Set by the constructors; no method shown here reads it.
     */
    public final int index;
    public Category category;
    public Context context;
    /**
     * Read for its preview drawable when wallpaper colours are computed; every other per-thumbnail
     * value comes from the ClockState argument of createClockThumbnailInner.
     */
    public ClockState settings;

    public ClockThumbnailFactory(int n) {
        this.index = R.layout.common_layout_dialog_progressbar;
    }

    /**
     * The context, category and state given here are kept for every later call, so one factory
     * serves one category.
     */
    public ClockThumbnailFactory(int n, Context context, ClockState clockState, Category category) {
        Object object;
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            object = (AppComponentProvider)context.getApplicationContext();
            ((AodApplication)object).getInjector();
        }
        this.context = context;
        this.category = category;
        this.index = n;
        this.settings = clockState;
    }

    /**
     * Walks depth first through every descendant and marks each one, and the given view itself, as
     * not important for accessibility. A null view is ignored, and a non-group view only marks
     * itself.
     */
    public static void hideChildrenFromAccessibility(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            if (viewGroup.getChildCount() > 0) {
                for (int i2 = 0; i2 < viewGroup.getChildCount(); ++i2) {
                    ClockThumbnailFactory.hideChildrenFromAccessibility(viewGroup.getChildAt(i2));
                }
            }
        }
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Reads the font type and font path fresh from the lock screen settings on each call and hands
     * both to the clock view. It is only called for the AOD category.
     */
    public final void applyFont(AbsClockView absClockView) {
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(this.context);
        int n = (Integer)lockScreenSettingData.lockClockFontType.getValue();
        String string2 = (String)lockScreenSettingData.lockClockFontPath.getValue();
        ClockLog.logInfo("ClockThumbnailFactory", "getClockFontTypeInternal: " + n + "getClockFontPathInternal: " + string2);
        absClockView.setFontType(n, string2);
    }

    /**
     * Copies group-specific data into the plugin state: images for group 3, a bitmap for group 4,
     * cities for group 5, extra parameters for groups 7 and 9. Any other group only gets the clock
     * type 6 check at the end. It is synchronized on the factory, and createClockThumbnailInner
     * calls it while already holding that monitor, after applyPalette.
     */
    public final synchronized void fillParams(PluginState pluginState, ClockInfo clockInfo) {
        int clockGroup = clockInfo.getClockGroup();
        Bitmap bitmap;
        if (clockGroup == 3) {
            AodContentSettingData settingData = new AodContentSettingData(this.context);
            // The gray level is copied for every image type, including types that set no bitmap.
            pluginState.grayLevel = settingData.getGrayLevel();
            SolterexImageType imageType = settingData.getImageType();
            // Still images and Solterex both read the stored still image. Image types other than
            // the two GIF types leave the image untouched.
            if (!SolterexImageType.IMAGE_STILL_IMAGE_TYPE.equals(imageType) && !SolterexImageType.IMAGE_SOLTEREX_TYPE.equals(imageType)) {
                if (SolterexImageType.IMAGE_GIF_CUSTOM_TYPE.equals(imageType)) {
                    // The custom GIF is read from a fixed file in the app's files directory. If
                    // decoding returns null, only a log entry is written and the state keeps its
                    // previous bitmap.
                    String path = this.context.getFilesDir().getAbsolutePath() + "/custom_gif_image.gif";
                    if (!TextUtils.isEmpty(path)) {
                        Bitmap gifBitmap = BitmapFactory.decodeFile(path);
                        if (gifBitmap == null) {
                            ClockLog.logWithLevel("ClockThumbnailFactory", "IMAGE_GIF_CUSTOM_TYPE bitmap is null = " + path, LogLevel.IMPORTANT);
                        } else {
                            pluginState.setBitmap(gifBitmap);
                            if (!pluginState.animatedImage) {
                                pluginState.animatedImage = true;
                                pluginState.notifyChange(512);
                            }
                            // Flag 512 is sent once more after the path is stored, so listeners
                            // see the new path even when the animated flag was already set.
                            pluginState.setImagePath(path);
                            pluginState.notifyChange(512);
                        }
                    }
                } else if (SolterexImageType.IMAGE_GIF_PRELOAD_TYPE.equals(imageType)) {
                    String name = settingData.getImageArgument();
                    if (!TextUtils.isEmpty(name)) {
                        // The stored argument is a resource name looked up in the app's raw
                        // resources.
                        int identifier = this.context.getResources().getIdentifier(name, "raw", this.context.getPackageName());
                        Bitmap gifBitmap = BitmapFactory.decodeResource(this.context.getResources(), identifier);
                        if (gifBitmap == null) {
                            ClockLog.logWithLevel("ClockThumbnailFactory", "IMAGE_GIF_PRELOAD_TYPE bitmap is null = " + name, LogLevel.IMPORTANT);
                        } else {
                            // The image path records the type name, an '@' and the resource name
                            // instead of a file path.
                            pluginState.setImagePath(imageType.name() + "@" + settingData.getImageArgument());
                            pluginState.setBitmap(gifBitmap);
                            if (!pluginState.animatedImage) {
                                pluginState.animatedImage = true;
                                pluginState.notifyChange(512);
                            }
                            pluginState.notifyChange(512);
                        }
                    }
                }
            } else {
                bitmap = (Bitmap) settingData.showMusicInformation.getValue();
                pluginState.setBitmap(bitmap);
            }
        } else if (clockGroup == 4) {
            bitmap = com.bumptech.glide.d_2.getAodCalendarBitmap();
            pluginState.setBitmap(bitmap);
        } else if (clockGroup == 5) {
            ClockController cityHelper = new ClockController(this.context, this.category);
            CityArray cities = cityHelper.getCityArray();
            // Only a single selected city is topped up; with none or two or more cities the array
            // is passed on unchanged.
            if (cities.size() == 1) {
                cities = cityHelper.getCityArray();
                String name = cities.get(0).getName();
                // The city at index 125 is preferred and the one at index 44 is the alternative
                // when the selected city has the same name, compared ignoring case. If the
                // preferred city can't be found, nothing is added.
                City city = cityHelper.getCity(cityHelper.getCityNameByIndex(125), true);
                City fallbackCity = cityHelper.getCity(cityHelper.getCityNameByIndex(44), true);
                if (city != null) {
                    // a single selected city gets a second one, never the same city twice
                    cities.add(name != null && name.equalsIgnoreCase(city.getName()) ? fallbackCity : city);
                }
            }
            // This is a reference comparison, so flag 64 is raised whenever a different array
            // object is stored, even with equal contents.
            if (pluginState.cityArray != cities) {
                pluginState.notifyChange(64);
            }
            pluginState.cityArray = cities;
            // Flag 4096 is raised the first time only.
            pluginState.markLoadedOnce();
        } else if (clockGroup == 7) {
            // Group 7 fills its parameters only for the AOD category; other categories leave the
            // state as it is.
            if (this.category == Category.AOD) {
                AodHelper.fillBridaVelParams(this.context, pluginState);
            }
        } else if (clockGroup == 9) {
            pluginState.prepareExtraData();
            pluginState.markLoadedOnce();
        }
        // This check runs for every group. Flag 1024 is raised only when the special type flag
        // goes from false to true.
        if (pluginState.info.getClockType() == 6) {
            if (!pluginState.specialClockType) {
                pluginState.notifyChange(1024);
            }
            pluginState.specialClockType = true;
        }
    }

    /**
     * Sets the palette on the plugin state, with extra rules for the lock screen. There, group 7
     * with the keyguard theme clock enabled uses a single theme colour instead of the given item.
     * A palette index equal to the adaptive colour index sets an adaptive text colour through
     * setAlignment and returns without storing any palette. All other cases store the item and
     * call setAlignment with 0 and false.
     */
    public final synchronized void applyPalette(PluginState pluginState, ClockInfo clockInfo, PaletteItem paletteItem, int n) {
        if (this.category == Category.LOCK_SCREEN) {
            // On the lock screen the loaded flag is set before any palette branch, including the
            // early return.
            pluginState.markLoadedOnce();
            if (clockInfo.getClockGroup() == 7 && AodCommonUtils.isKeyguardThemeClockEnabled(this.context, true)) {
                int color = ResourceUtils.getKeyguardThemeClockDateColor(this.context);
                paletteItem = new PaletteItem(color);
            } else if (n == PaletteControllerImpl.getInstance(this.context).getAdaptiveColorIndex()) {
                pluginState.setAlignment(ClockFaceUtils.calculateAdaptiveTextColor(this.context), true);
                return;
            }
            pluginState.setPalette(paletteItem);
            pluginState.setAlignment(0, false);
        } else {
            pluginState.setPalette(paletteItem);
        }
    }

    public final FrameLayout createClockThumbnailInner(ClockInfo clockInfo, int colorIndex, boolean imageOnly, boolean resetWhiteWallpaper, ClockState clockState, int paletteIndex) {
        ClockLog.logInfo("ClockThumbnailFactory", "createClockThumbnailInner() type =" + clockInfo.getClockType() + ",paletteIndex=" + paletteIndex);
        Context appContext = this.context;
        // The wallpaper colours are only used further down, in the white wallpaper check for
        // SUB_UI and CAMERA_COVER.
        Drawable drawable = this.settings.previewDrawable;
        String colorsXml = WallpaperColorUtils.getWallpaperColorsXml(ClockPackUtils.getWallpaperFlags(this.category), appContext, drawable);
        PaletteCode paletteCode;
        // Other categories take the palette code already stored in the state. Only the two cover
        // categories derive it from the current wallpaper.
        if (this.category != Category.SUB_UI && this.category != Category.CAMERA_COVER) {
            paletteCode = clockState.paletteCode;
        } else {
            boolean hasWallpaper = clockInfo.hasWallpaper() || clockInfo.isSupportARCustom();
            // An emergency or Wi-Fi only state, a clock wallpaper or AR custom support, or
            // wallpaper type 99 all count as a black wallpaper. The CMF colour is used only when the
            // device also has a CMF colour code.
            boolean blackWallpaper = ClockPackUtils.isEmergencyOrWifiOnly(this.context) || hasWallpaper || clockState.wallpaperType == 99;
            boolean hasCmfColorCode = ClockFaceUtils.hasCmfColorCode(this.context);
            // For example, a black wallpaper on a device without a CMF colour code gives
            // useCmfColor false, so the plain palette code for the category is used.
            boolean useCmfColor = blackWallpaper && hasCmfColorCode;
            // A clock with its own wallpaper or AR custom support is never treated as a white
            // wallpaper, whatever the colours report.
            boolean whiteWallpaper = !hasWallpaper && WallpaperColorUtils.isWhiteWallpaper(colorsXml, clockInfo);
            ClockLog.logWithLevel("ClockThumbnailFactory", "getPaletteCode : clockInfo = " + clockInfo.getClockType() + ",blackWallpaper = " + blackWallpaper + " hasCMFColorCode = " + hasCmfColorCode + " isClockWhiteWallpaper = " + whiteWallpaper, LogLevel.IMPORTANT);
            paletteCode = ClockPackUtils.getPaletteCode(this.category, whiteWallpaper, false, useCmfColor);
        }
        PaletteItem paletteItem;
        // The state's palette item is used for every other category, and also for a cover category
        // when the requested index matches that category's current index. Any other index on a
        // cover category looks the item up by palette code and index.
        if (this.category != Category.CAMERA_COVER && this.category != Category.SUB_UI || PaletteControllerImpl.getInstance(this.context).getCategoryIndex(this.category) == paletteIndex) {
            paletteItem = clockState.paletteItem;
        } else {
            paletteItem = PaletteControllerImpl.getInstance(this.context).getPaletteItem(paletteCode, paletteIndex);
        }
        FrameLayout layout;
        // Group 6 gets the AOD digital edge clock layout rather than a clock page, and its view
        // stays live instead of being captured as a bitmap.
        if (clockInfo.getClockGroup() == 6) {
            ClockInfo edgeClockInfo = ClockInfoManager.getInstance(this.context).getClockInfoOrDefault(ClockType.TYPE_DIGITAL_EDGE, Category.AOD);
            EdgeClockView edgeClockView = (EdgeClockView)View.inflate(this.context, edgeClockInfo.getLayoutId(), null);
            // A fixed battery level from resources keeps the preview the same whatever the
            // device's real charge is.
            edgeClockView.setFixedBatteryLevel(this.context.getResources().getInteger(R.integer.preview_battery_level));
            edgeClockView.forceRefresh();
            // A missing setting reads as 1, so the default position is assumed unless the setting
            // holds another value.
            boolean defaultPosition = Settings.System.getInt(this.context.getContentResolver(), "aod_edgeclock_pos", 1) == 1;
            if (ClockPackUtils.isContrastAdjustable(this.context, 6)) {
                edgeClockView.updatePaletteAndPrimaryColor(paletteItem);
            }
            if (this.category == Category.AOD) {
                this.applyFont(edgeClockView);
            }
            layout = new FrameLayout(this.context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(edgeClockView);
            ClockPackUtils.layoutEdgeClock(this.context, edgeClockView, defaultPosition, true, false, 1.0f);
            Space frontSpace = edgeClockView.findViewById(R.id.edge_clock_front_space);
            Space centerSpace = edgeClockView.findViewById(R.id.edge_clock_center_space);
            // The front space is reduced to zero width and weight so it takes up no room in its
            // LinearLayout. The center space gets a fixed width instead of a weighted share.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)frontSpace.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 0.0f;
            frontSpace.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams)centerSpace.getLayoutParams();
            centerParams.width = edgeClockView.getResources().getDimensionPixelOffset(R.dimen.common_clock_edge_space_width);
            centerParams.weight = 0.0f;
            centerSpace.setLayoutParams(centerParams);
            // The edge clock is narrowed to the thumbnail width after layoutEdgeClock has run, so
            // this width is the one that stays in effect.
            int mainWidth = edgeClockView.getResources().getDimensionPixelOffset(R.dimen.common_clock_edge_main_layout_width_thumbnail);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)edgeClockView.getLayoutParams();
            frameParams.width = mainWidth;
            edgeClockView.setLayoutParams(frameParams);
        } else {
            PluginEntry pluginEntry;
            // The PluginState is built and filled while the factory's monitor is held, the same
            // monitor that applyPalette and fillParams take.
            synchronized (this) {
                // The default palette follows the ClockInfo's own category, not the factory's:
                // PALETTE_AOD for AOD, PALETTE_SUB for SUB_UI and CAMERA_COVER, and PALETTE_LOCK
                // for any other.
                PaletteCode defaultCode = clockInfo.getCategory() == Category.AOD ? PaletteCode.PALETTE_AOD : (clockInfo.getCategory() != Category.SUB_UI && clockInfo.getCategory() != Category.CAMERA_COVER ? PaletteCode.PALETTE_LOCK : PaletteCode.PALETTE_SUB);
                pluginEntry = new PluginEntry(R.layout.common_layout_face_widget_clock_page, "servicebox_clock", Category.AOD, false);
                PluginState pluginState = new PluginState(clockInfo, this.category, true, PaletteControllerImpl.getInstance(this.context).getDefaultPaletteItem(defaultCode));
                // Flag 1 is raised only if the new state started out visible, because the
                // thumbnail state is then switched to not visible.
                if (pluginState.visible) {
                    pluginState.notifyChange(1);
                }
                pluginState.visible = false;
                pluginState.markLoadedOnce();
                pluginState.interactive = false;
                // Flag 32 is raised only when the clock's gravity differs from the state's current
                // gravity.
                int gravity = ClockInfoManager.getClockGravity(clockInfo);
                if (pluginState.gravity != gravity) {
                    pluginState.notifyChange(32);
                }
                pluginState.gravity = gravity;
                if (clockInfo.getCategory() == Category.AOD) {
                    // The state is set to LIVE_CLOCK_NONE when the clock supports VeltaZo with the
                    // feature flag, otherwise to LIVE_CLOCK_DISABLED.
                    VeltaZoState veltaZoState = AodCommonUtils.isSupportVeltaZo(this.context, clockInfo, FeatureFlags.veltaZoFlag) ? VeltaZoState.LIVE_CLOCK_NONE : VeltaZoState.LIVE_CLOCK_DISABLED;
                    pluginState.notifyChange(256);
                    pluginState.veltaZoType = veltaZoState;
                }
                // The palette is applied before fillParams, so group data such as images is set on
                // a state whose palette is already chosen.
                this.applyPalette(pluginState, clockInfo, paletteItem, paletteIndex);
                this.fillParams(pluginState, clockInfo);
                pluginEntry.setState(pluginState);
            }
            AODWelvaVikClockPage page = (AODWelvaVikClockPage)View.inflate(this.context, R.layout.common_layout_face_widget_clock_page, null);
            // A null inflation result makes the whole method return null, so callers must handle a
            // missing thumbnail.
            if (page == null) {
                return null;
            }
            page.setPageParams(pluginEntry);
            page.getClockView().setClockMaxWidth(this.context.getResources().getDimensionPixelSize(R.dimen.common_face_widget_contents_width));
            AbsClockView pageClockView = page.clockView;
            if (pageClockView != null) {
                pageClockView.forceRefresh();
            }
            page.setClipToOutline(false);
            // The cover categories reset the fixed white wallpaper to false only when a reset is
            // asked for and the state isn't already fixed to white. Otherwise the flag follows
            // whether the palette code is PALETTE_SUB_WHITE.
            if (this.category == Category.SUB_UI || this.category == Category.CAMERA_COVER) {
                if (!clockState.fixedWhiteWallpaper && resetWhiteWallpaper) {
                    page.getClockView().setFixedWhiteWallpaper(Boolean.FALSE);
                } else {
                    page.getClockView().setFixedWhiteWallpaper(paletteCode == PaletteCode.PALETTE_SUB_WHITE);
                }
            }
            if (this.category == Category.AOD) {
                this.applyFont(page.getClockView());
            }
            // Groups 3, 7, 8, 13 and 14 return the live page. Every other group is captured into a
            // static bitmap.
            if (clockInfo.getClockGroup() != 3 && clockInfo.getClockGroup() != 7 && clockInfo.getClockGroup() != 8 && clockInfo.getClockGroup() != 13 && clockInfo.getClockGroup() != 14) {
                // render the page into a bitmap and show it as a static image
                layout = (FrameLayout)View.inflate(this.context, R.layout.settings_clockstyle_thumb_capture_container, null);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView imageView = new ImageView(this.context);
                int gravity = ClockInfoManager.getClockGravity(clockInfo);
                // Gravity 17 is Gravity.CENTER. For any other gravity the content container is
                // aligned that way and widened to the contents width, so the alignment has room to
                // show.
                if (gravity != 17) {
                    LinearLayout container = page.findViewById(R.id.common_face_widget_clock_page_content_container);
                    container.setGravity(gravity);
                    container.setMinimumWidth(this.context.getResources().getDimensionPixelOffset(R.dimen.common_face_widget_contents_width));
                }
                Context captureContext = this.context;
                Bitmap bitmap;
                synchronized (this) {
                    // Taking the smaller and larger logical dimensions makes the measurement
                    // bounds independent of orientation; a 1080 by 2340 display gives a width
                    // bound of 1080 and a height bound of 2340.
                    Size size = ClockPackUtils.getLogicalSize();
                    int width = size.getWidth();
                    int height = size.getHeight();
                    int min = Math.min(height, width);
                    int max = Math.max(height, width);
                    if (this.category == Category.SUB_UI) {
                        min = captureContext.getResources().getDimensionPixelSize(R.dimen.setting_subscreen_clock_pack_preview_screen_width);
                        // For example, a preview width of 400 pixels gives a height bound of
                        // Math.round(203.125), which is 203.
                        max = Math.round((float)min * 0.5078125f);
                    } else if (this.category == Category.CAMERA_COVER) {
                        min = captureContext.getResources().getDimensionPixelSize(R.dimen.common_clear_camera_cover_clock_root_width);
                        // This default ratio is kept only if computing the ratio from the cover
                        // content size throws.
                        float ratio = 1.5947713f;
                        try {
                            ratio = (float) ClockPackUtils.coverContentHeight / ClockPackUtils.coverContentWidth;
                        } catch (Exception e) {
                            // keep the default ratio
                        }
                        max = Math.round((float)min * ratio);
                    }
                    // The layout direction is applied before measuring, so right-to-left layouts
                    // are measured and placed correctly.
                    page.setLayoutDirection(captureContext.getResources().getConfiguration().getLayoutDirection());
                    page.setDrawingCacheEnabled(true);
                    // Integer.MIN_VALUE has the same value as MeasureSpec.AT_MOST, so the page may
                    // be smaller than the bounds but never larger. Measure and layout have to run
                    // before draw, or the page would draw at zero size.
                    page.measure(View.MeasureSpec.makeMeasureSpec(min, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(max, Integer.MIN_VALUE));
                    page.layout(0, 0, page.getMeasuredWidth(), page.getMeasuredHeight());
                    page.buildDrawingCache(true);
                    page.setDrawingCacheEnabled(false);
                    int measuredWidth = page.getMeasuredWidth();
                    int measuredHeight = page.getMeasuredHeight();
                    int drawingHeight = captureContext.getResources().getDimensionPixelSize(R.dimen.clock_contents_drawing_width);
                    int drawingWidth;
                    if (this.category == Category.SUB_UI) {
                        drawingWidth = captureContext.getResources().getDimensionPixelSize(R.dimen.setting_subscreen_clock_pack_preview_screen_width);
                    } else if (this.category == Category.CAMERA_COVER) {
                        drawingWidth = captureContext.getResources().getDimensionPixelSize(R.dimen.common_clear_camera_cover_clock_root_width);
                    } else {
                        drawingWidth = drawingHeight;
                    }
                    // The bitmap is square, with the drawing dimension on both sides, except on
                    // the cover categories, whose width comes from their own preview dimensions.
                    bitmap = Bitmap.createBitmap(drawingWidth, drawingHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    if (this.category != Category.CAMERA_COVER) {
                        // The page is centred on the bitmap. A 300 by 300 bitmap with a 200 by 100
                        // page gives a shift of 50 and 100 pixels. On CAMERA_COVER the page is
                        // drawn from the top-left corner instead.
                        canvas.translate((float)(drawingWidth - measuredWidth) / 2.0f, (float)(drawingHeight - measuredHeight) / 2.0f);
                    }
                    page.draw(canvas);
                    page.destroyDrawingCache();
                    // The page is released after drawing and is not used again; only the bitmap
                    // goes into the returned layout.
                    AodCommonUtils.releaseView(page);
                }
                imageView.setImageBitmap(bitmap);
                // The image view takes the bitmap's exact pixel size, so the container wraps the
                // bitmap.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                layout.addView(imageView);
            } else {
                ViewGroup container = page.findViewById(R.id.common_face_widget_clock_page_content_container);
                if (clockInfo.getClockGroup() == 13) {
                    AbsClockView clockView = page.getClockView();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("image_only_mode", imageOnly);
                    int backgroundIndex = clockState.backgroundIndex;
                    // A non-negative colour index is written under every image and colour key at
                    // once, while the background index from the state is always written.
                    if (colorIndex >= 0) {
                        bundle.putInt("circle_color_index", colorIndex);
                        bundle.putInt("big_number_color_index", colorIndex);
                        bundle.putInt("animal_image_index", colorIndex);
                        bundle.putInt("cute_character_image_index", colorIndex);
                        bundle.putInt("active_color_index", colorIndex);
                        bundle.putInt("endangered_animals_image_index", colorIndex);
                        bundle.putInt("flower_garden_image_index", colorIndex);
                        bundle.putInt("gradient_font_color_index", colorIndex);
                    }
                    bundle.putInt("gradient_font_background_index", backgroundIndex);
                    clockView.setExtraData(bundle);
                    // Only -1 together with image-only mode swaps the page content for the centred
                    // shuffle layout. Other negative indexes keep the normal content.
                    if (colorIndex == -1 && imageOnly) {
                        View content = page.findViewById(R.id.common_face_widget_clock_page_content_container);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)content.getLayoutParams();
                        layoutParams.gravity = 17;
                        content.setLayoutParams(layoutParams);
                        container.removeAllViews();
                        View.inflate(this.context, R.layout.common_layout_cover_screen_shuffle, container);
                    } else {
                        ClockThumbnailFactory.hideChildrenFromAccessibility(container);
                        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
                        ClockPackUtils.setWidth(container, -2);
                    }
                } else {
                    if (clockInfo.getClockGroup() == 14) {
                        AbsClockView clockView = page.getClockView();
                        Bundle bundle = new Bundle();
                        // The AR custom index is passed as given, even when it is negative.
                        bundle.putInt("ar_custom_clock_index", colorIndex);
                        clockView.setExtraData(bundle);
                        ClockThumbnailFactory.hideChildrenFromAccessibility(container);
                    }
                    ClockPackUtils.setWidth(container, -2);
                }
                // The live page is itself a FrameLayout, so it can be returned as the thumbnail
                // directly.
                layout = page;
            }
        }
        // Every returned layout carries its ClockInfo as the view tag, whichever branch built it.
        layout.setTag(clockInfo);
        return layout;
    }
}
