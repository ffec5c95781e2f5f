/*
 * Gathers the static helpers the clock pack screens share: display density and size scaling,
 * layout-parameter setters, colour blending and clamping, settings and feature-flag queries,
 * roaming detection for the dual clock, a sticker list fetch and parse, the lock screen reset,
 * wallpaper-colour lookups and palette selection. Display metrics reach the scaling methods
 * through static fields: initDisplayValues fills logicalWidth, logicalHeight, displayDeviceType
 * and isLandscape, which getScreenDensityRate, calcDensityScale, getScreenSizeRate and
 * getContentHeight then read, so it has to run first and again after a configuration change.
 * updateVisibleCoverRect likewise stores the cover rectangle and its derived sizes, which
 * updateStripeCoverLayout, getPreviewSize, getThumbnailCornerRadius and isCoverFullyOpen rely on.
 * Many device facts are cached lazily, in int fields that use -1 for not yet known and 1 or 0 once
 * read, or in Boolean fields that use null.
 */
package app.util;

import app.clock.settings.ClockStyleSettingActivity;

import android.app.Application;
import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.clock.widget.ClockInfoManager;
import app.clock.widget.SensorHelper;
import app.reflect2.ActivityThreadReflector;
import app.reflect2.DevicePolicyManagerReflector;
import app.reflect2.SemWallpaperColorsItemReflector;
import app.reflect2.SemWallpaperColorsReflector;
import app.reflect2.WallpaperManagerReflector;
import app.settings.SecureSettings;
import app.sticker.FormattedDecimalFormat;
import app.sticker.StickerData;
import app.systemapi.HqmManagerHelper;
import app.systemapi.HqmManagerStubHelper;
import app.systemapi.ServiceManagerHelper;
import app.telephony.ServiceStateProbe;
import app.telephony.TelephonyManagerProbe;
import aod.common.AodCommonSettingsUtils;
import aod.common.AodCommonUtils;
import aod.common.CoverSettingsUtils;
import clock.util.ClockUtils;
import reflection.LockPatternHelper;
import app.device.ClockFaceUtils;
import app.palette2.PaletteControllerImpl;
import velmeria.AodClockSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import app.reflection.ReflectionHelper;
import app.common.util.CommonUtils;
import stub.StubReflector;
import sem.SemConfiguration;
import util.StringUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.cover.CoverState;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.util.SemLog;
import com.samsung.android.view.SemWindowManager;
import com.samsung.android.widget.SemLockPatternUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import sem.SemAccessibilityManager;
import sem.SemDebug;
import sem.SemPowerManager;
import sem.SemSettings;
import sem.SemUserHandle;
import sem.SemWallpaperManager;
import sem.SemBuild;
import sem.SemConfiguration;

/**
 * Every member is static and the class is abstract, so it serves as a namespace and is never
 * instantiated; the public static fields below act as caches shared by all callers in the process.
 */
public abstract class ClockPackUtils {

    /**
     * Cover-shape flags recomputed from the cover rectangle on every updateVisibleCoverRect call;
     * they stay false until that method first runs.
     */
    public static boolean isCanvasCover;
    public static boolean isPebbleStripeCover;
    public static boolean isPebblePaletteStripeCover;
    /**
     * Cover rectangle height and width minus the clock-area padding, set by
     * updateVisibleCoverRect; getPreviewSize divides height by width for its aspect ratio and
     * keeps its default ratio while the width is still 0.
     */
    public static int coverContentHeight;
    public static int coverContentWidth;
    /**
     * Null means the state has not been read yet; updateAodEnabledState and updateLockEnabledState
     * fill them, and a null context makes each one Boolean.FALSE.
     */
    public static Boolean isAodEnabled;
    public static Boolean isLockScreenEnabled;
    /**
     * Created on the first updateLockEnabledState call with a non-null context and reused
     * afterwards.
     */
    public static SemLockPatternUtils lockPatternUtils;
    /**
     * Full width of the visible cover rectangle; getThumbnailCornerRadius divides the thumbnail
     * width by it for camera cover thumbnails, and updateStripeCoverLayout subtracts the side
     * margin from it.
     */
    public static int coverRectWidth;
    /**
     * Shorter side of the current window bounds, stored at the end of updateVisibleCoverRect and
     * used by updateStripeCoverLayout to measure the space to the right of the cover.
     */
    public static int windowMinSize;
    /**
     * Tri-state caches: -1 means not yet determined, 1 true and 0 false. A value is only written
     * when the lookup succeeds, so a lookup that finds no application or throws leaves -1 and is
     * retried on the next call.
     */
    public static int lightRevealState = -1;
    public static int coverFeatureState = -1;
    public static int wifiOnlyState = -1;
    public static int afcTypeTenState = -1;
    public static int cmfSupportState = -1;
    public static String lockVersionMajor = "4", lockVersionMinor = "13.77", lockVersionPatch = "10.80";
    /**
     * screenDensityRate starts at 1 and is overwritten only when getScreenDensityRate computes a
     * different value; screenSizeRate starts at the float default 0, so the first
     * getScreenSizeRate call always stores and logs a new rate.
     */
    public static float screenDensityRate = 1f, screenSizeRate;
    /**
     * Window size in pixels from initDisplayValues; both stay 0 until it runs, and every scaling
     * method reads them.
     */
    public static int logicalWidth;
    public static int logicalHeight;
    /**
     * Display type from the configuration, set by initDisplayValues; it is -1 until then, which
     * isDeviceTypeZero and isSubDisplayType5 both treat as neither 0 nor 5.
     */
    public static int displayDeviceType = -1;
    public static boolean isLandscape;
    /**
     * Null until updateVisibleCoverRect runs; isCoverFullyOpen returns false while it is null, and
     * updateStripeCoverLayout dereferences it.
     */
    public static Rect visibleCoverRect;
    /**
     * Null means unknown; once it holds false, isDeviceEncrypted returns false without querying
     * again, while true is rechecked on every call.
     */
    public static Boolean isStorageEncrypted;
    public static int cachedFlag;
    public static int cachedDeviceState = -1, cachedDisplayState = -1;
    /**
     * Stays -1 until the fingerprint characteristics are read; it keeps -1 when the manager or its
     * characteristics are missing, so the lookup is retried.
     */
    public static int fingerprintSensorPosition = -1;
    /**
     * Read from the enabled accessibility services once by setVoiceAssistantDelegate and not
     * refreshed by any code in this class afterwards.
     */
    public static Boolean isVoiceAssistantEnabled;

    /**
     * Master switch for the AOD test modes: isAodBoldFontTestMode, isAodLunarTestMode,
     * isAodPersianTestMode and isAodHijriTestMode all return false unless this setting is 1.
     */
    public static boolean isAodTestModeOnly(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), "aod_test_mode_only", 0) == 1;
    }

    /**
     * Converts the display size from pixels to dp with convertDpi and classifies it by dp width,
     * then height. For example 1080 px wide at 420 dpi gives 1080 / 2.625 = 411 dp, which is below
     * 480, so the device counts as small; 1440 px at 560 dpi also gives 411 dp and the same
     * result.
     */
    public static boolean isSmallScreenDevice(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int lcdHeight = convertDpi(context, dm.heightPixels);
        int lcdWidth = convertDpi(context, dm.widthPixels);

        if (1920 < lcdWidth) {
            return false;
        }
        // Widths from 960 dp count as large; from 589 dp a height above 411 dp also counts as
        // large; widths from 480 dp count as small only on narrow-screen builds, and anything
        // below 480 dp is small. A 600 × 400 dp window falls through to the 480 test because its
        // height fails the second one.
        if (960 <= lcdWidth) {
            return false;
        } else if ((589 <= lcdWidth) && (411 < lcdHeight)) {
            return false;
        } else if ((480 <= lcdWidth)) {
            if (FeatureFlags.isNarrowScreen) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Uses the same inputs as getScreenDensityRate but skips the band clamp of calcDensityScale
     * and leaves the cached field alone. Foldables divide 420 by the raw density dpi; other
     * devices first scale the dpi to the reference width and divide 640 by that. Example: a
     * 1080-wide logical window at 420 dpi with reference 1440 gives resolutionScale 1.333,
     * scaledDpi 560 and a rate of 640 / 560 ≈ 1.143.
     */
    public static float getScreenDensityRateBaseDefault(Context context) {
        final int REFERENCE_DPI = 640;
        final int STANDARD_DPI = 420;

        float densityRate;
        Resources resources = context.getResources();
        if (resources == null) {
            // Without resources the rate is a fixed 1, not the cached screenDensityRate, which is
            // only logged here.
            ClockLog.logDebugAt("ResourceUtils", "getScreenDensityRateBaseOnDefaultDpi resources is null / ScreenDensityRate : " + screenDensityRate, LogLevel.HIGH_IMPORTANT);
            return 1.0f;
        } else {
            float sReferenceWidth = getReferenceWidth();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float scaledDensity = dm.density;
            float currentDpi = dm.densityDpi;
            // The shorter logical side comes from the statics initDisplayValues sets, so the
            // result depends on that call having run for the current configuration.
            float logicalScreenWidth = Math.min(logicalWidth, logicalHeight);
            float resolutionScale = sReferenceWidth / logicalScreenWidth;
            float scaledDpi = resolutionScale * currentDpi;

            if (FeatureFlags.isFoldable) {
                densityRate = STANDARD_DPI / currentDpi;
            } else {
                densityRate = REFERENCE_DPI / scaledDpi;
            }

            ClockLog.logDebugAt("ResourceUtils", "getScreenDensityRateBaseOnDefaultDpi: " + densityRate + " currentDpi: " + currentDpi +
                    " currentDensity: " + scaledDensity + " logicalScreenWidth: " + logicalScreenWidth + " resolutionScale: " + resolutionScale, LogLevel.IMPORTANT);

        }

        return densityRate;
    }

    /**
     * Scales the display dpi to the reference width, passes it through calcDensityScale and caches
     * the outcome in screenDensityRate. The field is what gets returned, so a null Resources
     * yields the last computed rate, 1 before any computation. Example: non-foldable, 1080 logical
     * width, 420 dpi: 1440 / 1080 × 420 = 560 dpi, inside the 560–640 band, so the rate is 1.
     */
    public static float getScreenDensityRate(Context context) {
        Resources resources = context.getResources();
        if (resources == null) {
            ClockLog.logDebugAt("ResourceUtils", "getScreenDensityRate resources is null / ScreenDensityRate : " + screenDensityRate, LogLevel.HIGH_IMPORTANT);
        } else {
            float sReferenceWidth = getReferenceWidth();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            float density = displayMetrics.density;
            float currentDpi = displayMetrics.densityDpi;
            float logicalScreenWidth = Math.min(logicalWidth, logicalHeight);
            float resolutionScale = sReferenceWidth / logicalScreenWidth;
            float densityRate = calcDensityScale(context, resolutionScale * currentDpi);

            // The field is written and the change logged at high importance only when the rate
            // differs; the info log below runs on every call.
            if (Float.compare(screenDensityRate, densityRate) != 0) {
                ClockLog.logDebugAt("ResourceUtils", "getScreenDensityRate: " + screenDensityRate + " screenDensityRate: " + densityRate + " currentDpi: " + currentDpi +
                        " currentDensity: " + density + " logicalScreenWidth: " + logicalScreenWidth + " resolutionScale: " + resolutionScale, LogLevel.HIGH_IMPORTANT);
                screenDensityRate = densityRate;
            }

            ClockLog.logInfo("ResourceUtils", "getScreenDensityRate: " + screenDensityRate + " screenDensityRate: " + densityRate + " currentDpi: " + currentDpi +
                    " currentDensity: " + density + " logicalScreenWidth: " + logicalScreenWidth + " resolutionScale: " + resolutionScale);
        }

        return screenDensityRate;
    }

    /**
     * Maps a resolution-scaled dpi to a correction factor: inside the device's band the factor is
     * 1, above it the upper bound divided by the dpi shrinks content, and below it the lower bound
     * divided by the dpi enlarges it. Non-foldables use 560–640, flips 360–460 and other foldables
     * 420–540 in portrait. Example: 700 dpi on a non-foldable gives 640 / 700 ≈ 0.914, and 500 dpi
     * gives 560 / 500 = 1.12.
     */
    public static float calcDensityScale(Context context, float currentDpi) {
        boolean isFoldable = FeatureFlags.isFoldable;
        float referenceDpi;
        if (isFoldable) {
            // Any foldable display type other than 0 skips the dpi bands, including -1 before
            // initDisplayValues; it gets 1, or 0.85 on a non-flip foldable's type 5 display in
            // landscape.
            if (!isDeviceTypeZero()) {
                if (isFoldable && !FeatureFlags.isFlipModel && isSubDisplayType5() && isLandscape) {
                    return 0.85f;
                }
                return 1.0f;
            }
            boolean isFlip = FeatureFlags.isFlipModel;
            if (isFlip) {
                referenceDpi = 460.0f;
                if (!(currentDpi > 460.0f)) {
                    referenceDpi = 360.0f;
                    if (!(currentDpi < 360.0f)) {
                        return 1.0f;
                    }
                }
            } else {
                // On display type 0 in landscape a non-flip foldable keeps a factor of 1 without
                // looking at the dpi; the inner test holds whenever this branch is reached, so the
                // shared sensor helper is created here the first time it is needed.
                if (isLandscape) {
                    if (isFoldable && !isFlip && isDeviceTypeZero() && isLandscape) {
                        // only makes sure the shared sensor helper exists
                        synchronized (SensorHelper.lock) {
                            if (SensorHelper.instance == null) {
                                SensorHelper.instance = new SensorHelper(context);
                            }
                        }
                    }
                    return 1.0f;
                }
                referenceDpi = 540.0f;
                if (!(currentDpi > 540.0f)) {
                    referenceDpi = 420.0f;
                    if (!(currentDpi < 420.0f)) {
                        return 1.0f;
                    }
                }
            }
        } else {
            referenceDpi = 640.0f;
            if (!(currentDpi > 640.0f)) {
                referenceDpi = 560.0f;
                if (!(currentDpi < 560.0f)) {
                    return 1.0f;
                }
            }
        }
        return referenceDpi / currentDpi;
    }

    /**
     * Ratio of the screen width to a 1440-pixel reference, never above 1. The width is the shorter
     * logical side, except on foldable display type 0, where 0.5625 times the longer side is used.
     * Example: a 1080 × 2340 window gives 1080 / 1440 = 0.75; on display type 0 with a long side
     * of 2176 the width becomes 1224 and the rate 0.85; any width above 1440 leaves the rate at 1.
     */
    public static float getScreenSizeRate(Context context) {
        final float REFERENCE_SCREEN_WIDTH = 1440f;

        Resources resources = context.getResources();
        float densityRate = 1.0f;
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            float scaledDensity = dm.density;
            float currentDpi = dm.densityDpi;
            float currentDensity = dm.scaledDensity;
            float currentWidth = Math.min(logicalWidth, logicalHeight);
            float currentHeight = Math.max(logicalWidth, logicalHeight);
            if (isDeviceTypeZero()) {
                currentWidth = 0.5625f * currentHeight;
            }
            if (REFERENCE_SCREEN_WIDTH >= currentWidth) {
                densityRate = currentWidth / REFERENCE_SCREEN_WIDTH;
            }
            if (Float.compare(densityRate, screenSizeRate) != 0) {
                SemLog.secD("ResourceUtils", "getScreenSizeRate changed: " + scaledDensity +
                        " densityDpi : " + currentDpi + " scaledDensity : " + currentDensity +
                        currentWidth + " x " + currentHeight + " rate : " + densityRate);
                screenSizeRate = densityRate;
            }
            // The cached field is returned and is replaced only when the new rate differs; a null
            // Resources returns 1 without touching the cache.
            return screenSizeRate;
        } else {
            return 1.0f;
        }
    }

    /**
     * Pixels to dp: divides by densityDpi / 160 and truncates toward zero, so 1080 px at 420 dpi
     * (factor 2.625) gives 411 rather than 411.4.
     */
    public static int convertDpi(Context context, int physicalPixels) {
        float density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return (int) (physicalPixels / density);
    }

    /**
     * Each value goes to the one-argument addRule, which sets that verb without an anchor view.
     * Nothing happens when the layout is detached, its parent is not a RelativeLayout or it has no
     * layout params; the params are set back so the layout is requested again.
     */
    public static void addRelativeRules(ConstraintLayout constraintLayout, int... anchorId) {
        if (constraintLayout == null || constraintLayout.getParent() == null) {
            return;
        }
        if (constraintLayout.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
            if (lp != null) {
                for (int i : anchorId) {
                    lp.addRule(i);
                }
                constraintLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Sets each LinearLayout's content gravity; null views and views of other types are skipped,
     * and NO_GRAVITY leaves every view unchanged instead of clearing its gravity.
     */
    public static void setLinearGravity(int gravity, View... views) {
        for (View view : views) {

            if (view == null) {
                continue;
            }

            if (gravity == Gravity.NO_GRAVITY) {
                continue;
            }

            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(gravity);
            }
        }
    }

    /**
     * Reads the layout_gravity stored in the view's own layout params, that is, how its
     * LinearLayout or FrameLayout parent places it, not the content gravity setLinearGravity
     * writes. Any other parent, or a null view, gives NO_GRAVITY.
     */
    public static int getLinearGravity(LinearLayout linearLayout) {
        if (linearLayout == null) {
            return Gravity.NO_GRAVITY;
        }
        if (linearLayout.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            return linearParams.gravity;
        } else if (linearLayout.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            return linearParams.gravity;
        }
        return Gravity.NO_GRAVITY;
    }

    /**
     * Applies one tint to every non-null image view; null entries are skipped.
     */
    public static void setImageTint(int color, ImageView... views) {
        for (ImageView imageView : views) {
            if (imageView != null) {
                imageView.setImageTintList(ColorStateList.valueOf(color));
            }
        }
    }

    /**
     * Null entries are skipped; every other text view gets the same colour.
     */
    public static void setTextColor(int color, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * A null style returns at once and leaves existing shadows in place; clearShadow is the way to
     * remove them.
     */
    public static void setTextShadow(ShadowStyle shadowStyle, TextView... textViews) {
        if (shadowStyle == null) {
            return;
        }

        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setShadowLayer(shadowStyle.shadowRadius, shadowStyle.shadowDx, shadowStyle.shadowDy, shadowStyle.shadowColor);
            }
        }
    }

    /**
     * A zero radius with a transparent colour removes the shadow layer from each non-null text
     * view.
     */
    public static void clearShadow(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            }
        }
    }

    /**
     * The padding flag comes from the primary locale's language code and the same value goes to
     * every view, so for languages outside the list padding is switched off on all of them.
     * Nothing changes when the context is null.
     */
    public static void updateIncludeFontPadding(Context context, TextView... textViews) {
        if (context == null) {
            return;
        }
        String language = com.bumptech.glide.e_2.getPrimaryLocale(context).getLanguage();
        // scripts with tall glyphs need the extra font padding
        boolean includeFontPadding = "ar".equals(language) || "fa".equals(language) || "ur".equals(language)
                || "mr".equals(language) || "gu".equals(language) || "bn".equals(language)
                || "hi".equals(language) || "pa".equals(language) || "my".equals(language);
        if (AodDebugProperties.isDebugEnabled) {
            ClockLog.logDebugAt("CommonUtils", "updateTextViewIncludeFontPadding() " + language + ", " + includeFontPadding, LogLevel.IMPORTANT);
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setIncludeFontPadding(includeFontPadding);
            }
        }
    }

    /**
     * Returns one of two constant scale factors chosen only by the narrow-screen flag; the context
     * is not read.
     */
    public static float getClockScale(Context context) {
        return FeatureFlags.isNarrowScreen ? 1.0923077f : 1.1846154f;
    }

    /**
     * Linear interpolation per ARGB channel: each channel moves from color1 toward color2 by
     * ratio, truncated toward zero. Ratio 0 returns color1 and 1 returns color2; ratio is not
     * clamped, so callers keep it within 0..1 to keep each channel within 0..255. Example: red 0
     * to 255 at ratio 0.5 gives 0 + (int) 127.5 = 127.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        int alpha = Color.alpha(color1);
        int red = Color.red(color1);
        int green = Color.green(color1);
        int blue = Color.blue(color1);
        int a = alpha + (int) ((Color.alpha(color2) - alpha) * ratio);
        int r = red + (int) ((Color.red(color2) - red) * ratio);
        int g = green + (int) ((Color.green(color2) - green) * ratio);
        int b = blue + (int) ((Color.blue(color2) - blue) * ratio);
        return Color.argb(a, r, g, b);
    }

    /**
     * The same blend as blendColors, element by element. The result has color1's length, so color2
     * must hold at least as many entries or indexing it throws ArrayIndexOutOfBoundsException.
     */
    public static int[] blendColorArrays(int[] color1, int[] color2, float ratio) {
        int[] resultColors = new int[color1.length];
        for (int i = 0; i < color1.length; i++) {
            int alpha = Color.alpha(color1[i]);
            int red = Color.red(color1[i]);
            int green = Color.green(color1[i]);
            int blue = Color.blue(color1[i]);
            int a = alpha + (int) ((Color.alpha(color2[i]) - alpha) * ratio);
            int r = red + (int) ((Color.red(color2[i]) - red) * ratio);
            int g = green + (int) ((Color.green(color2[i]) - green) * ratio);
            int b = blue + (int) ((Color.blue(color2[i]) - blue) * ratio);
            resultColors[i] = Color.argb(a, r, g, b);
        }
        return resultColors;
    }

    /**
     * Caps perceived brightness at 204, where brightness is the largest RGB channel weighted by
     * alpha / 255. Colours above the cap have their RGB channels scaled by 204 / brightness with
     * alpha kept. Example: opaque white gives brightness 255 and ratio 0.8, so each channel
     * becomes 204; white at alpha 128 gives brightness 128 and is returned unchanged.
     */
    public static int limitColorBrightness(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int brightness = Math.round(alpha / 255.0f * Math.max(red, Math.max(green, blue)));
        if (brightness > 204) {
            float ratio = (float) 204 / brightness;
            color = Color.argb(alpha, Math.round(red * ratio), Math.round(green * ratio), Math.round(ratio * blue));
        }
        return color;
    }

    /**
     * Handles only LinearLayout, FrameLayout and RelativeLayout parents; other parents and
     * detached or null views are left as they are. The params are cast without a null check and
     * set back on the view so the new size is laid out. The height, top-margin and bottom-margin
     * setters below follow the same pattern.
     */
    public static void setWidth(View view, int width) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = width;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.width = width;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.width = width;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void setHeight(View view, int height) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.height = height;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.height = height;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void setTopMargin(View view, int topMargin) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.topMargin = topMargin;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.topMargin = topMargin;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.topMargin = topMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void setBottomMargin(View view, int bottomMargin) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.bottomMargin = bottomMargin;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.bottomMargin = bottomMargin;
                view.setLayoutParams(lp);
            }
            if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.bottomMargin = bottomMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Unlike the setters above, a missing layout params object is skipped instead of being cast
     * and written.
     */
    public static void setRightMargin(View view, int rightMargin) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.rightMargin = rightMargin;
                    view.setLayoutParams(lp);
                }
            }
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.rightMargin = rightMargin;
                    view.setLayoutParams(lp);
                }
            }
            if (view.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.rightMargin = rightMargin;
                    view.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Sets the relative start margin, which the layout resolves to left or right according to the
     * layout direction; null params are skipped. setMarginEnd below does the same for the end
     * side.
     */
    public static void setMarginStart(View view, int marginStart) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.setMarginStart(marginStart);
                    view.setLayoutParams(lp);
                }
            }
            if (view.getParent() instanceof FrameLayout) {
                ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.setMarginStart(marginStart);
                    view.setLayoutParams(lp);
                }
            }
            if (view.getParent() instanceof RelativeLayout) {
                ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.setMarginStart(marginStart);
                    view.setLayoutParams(lp);
                }
            }
        }
    }

    public static void setMarginEnd(View view, int marginEnd) {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof LinearLayout) {
                ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.setMarginEnd(marginEnd);
                    view.setLayoutParams(lp);
                }
            }
            if (view.getParent() instanceof FrameLayout) {
                ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.setMarginEnd(marginEnd);
                    view.setLayoutParams(lp);
                }
            }
            if (view.getParent() instanceof RelativeLayout) {
                ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.setMarginEnd(marginEnd);
                    view.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Weight only has meaning inside a LinearLayout, so any other parent is ignored; the params
     * are assumed non-null.
     */
    public static void setWeight(View view, float weight) {
        if (view != null && view.getParent() != null && view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.weight = weight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Reads the stored clock type and palette index for the category, looks up that ClockInfo and
     * compares it and the index with the new choice. A null ClockInfo or one from another category
     * returns false. While a theme clock is present, an unchanged choice still returns true, so
     * reapplying the same clock counts as a change.
     */
    public static boolean isClockStyleChanged(Context context, Category category, ClockInfo newClockInfo, int newPaletteIndex) {
        if (newClockInfo == null || category != newClockInfo.getCategory()) {
            ClockLog.logErrorWithExceptionAt("ClockPackSettingsUtils", "isClockStyleChanged. wrong clockState : clockInfo = " + newClockInfo +
                    ", category = " + category, null, LogLevel.IMPORTANT);
            return false;
        }

        // The -1 defaults stay for any value the category branch below does not read: SUB_UI reads
        // no palette index, so it is compared as -1, and categories other than AOD, LOCK_SCREEN
        // and SUB_UI look up clock type -1.
        int paletteIndex = -1;
        int clockType = -1;
        boolean hasTheme = false;
        ClockInfoManager ccm = ClockInfoManager.getInstance(context);


        if (category == Category.AOD) {
            AodClockSettingData settings = new AodClockSettingData(context);
            clockType = (Integer) settings.selectedClockType.get();
            paletteIndex = ((Integer) settings.selectedPaletteIndex.get());
            // An AOD theme clock is selected when its stored type is not 0.
            SettingData themeClockType = settings.selectedThemeClockType;
            themeClockType.reload();
            hasTheme = ((Integer) themeClockType.getValue()).intValue() != 0;

        } else if (category == Category.LOCK_SCREEN) {
            LockScreenSettingData settings = new LockScreenSettingData(context);
            clockType = (Integer) settings.selectedClockType.get();
            paletteIndex = ((Integer) settings.selectedPaletteIndex.get());
            hasTheme = ClockUtils.hasLockThemePackage(context);
        } else if (category == Category.SUB_UI) {
            SubHomeSettingData settings = new SubHomeSettingData(context, 6);
            clockType = (Integer) settings.selectedClockType.get();
            hasTheme = com.bumptech.glide.c_2.hasSubClockThemePackage(context);
        }

        boolean isClockChanged = !ccm.getClockInfo(clockType, category).equals(newClockInfo) || paletteIndex != newPaletteIndex;
        if (hasTheme && !isClockChanged) {
            ClockLog.logDebugAt("ClockPackSettingsUtils", "isClockStyleChanged : existed ThemeClock", LogLevel.IMPORTANT);
            return true;
        }
        return isClockChanged;
    }

    /**
     * Rotates the edge clock's main layout by 90 or 270 degrees and offsets it so it sits along
     * the screen edge. The offset is half the screen width less half the scaled edge-clock height,
     * or a fixed 90 dp when rotation to the right is forced, then divided by logScale. Example:
     * 1080 px wide gives 540; an edge height of 300 gives 390, and logScale 1.2 gives 325. The
     * main layout must sit in a FrameLayout, since its params are cast to
     * FrameLayout.LayoutParams.
     */
    public static void layoutEdgeClock(Context context, ViewGroup mainLayout, boolean clockNeedToRotateLeft,
                                       boolean clockNeedToRotateRightForced, boolean clockNeedToRotateDownForced, float logScale) {

        int edgeClockMainLayoutWidth = context.getResources().
                getDimensionPixelOffset(R.dimen.common_clock_edge_main_layout_width);
        int edgeClockMargin = context.getResources().
                getDimensionPixelOffset(R.dimen.common_clock_edge_main_layout_margin_start);
        edgeClockMargin += edgeClockMainLayoutWidth;

        // Height and bottom margin are scaled by the screen density rate, while width, start
        // margin and container movement use the raw dimensions.
        int edgeClockHeight = ClockPackUtils.scaleDimensionPixel(context, R.dimen.common_clock_edge_main_layout_height, ClockPackUtils.getScreenDensityRate(context));
        edgeClockHeight +=  ClockPackUtils.scaleDimensionPixel(context, R.dimen.common_clock_edge_main_layout_margin_bottom, ClockPackUtils.getScreenDensityRate(context));

        int edgeClockPortPaddingBottom = context.getResources().
                getDimensionPixelOffset(R.dimen.common_clock_edge_clock_container_movement);

        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        int standardVerticalScreenSize = mDisplayMetrics.widthPixels / 2;

        // A forced downward layout shrinks the half-width base by 0.65, so 540 becomes 351; on
        // narrow screens it instead pins the layout to the top, rotated 180, or to the bottom,
        // unrotated, and returns before the side layout below.
        if (clockNeedToRotateDownForced) {
            standardVerticalScreenSize = Math.round(standardVerticalScreenSize * 0.65f);
            if (FeatureFlags.isNarrowScreen) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                int rotationAngle;
                if (clockNeedToRotateLeft) {
                    layoutParams.gravity = Gravity.TOP;
                    rotationAngle = 180;
                } else {
                    layoutParams.gravity = Gravity.BOTTOM;
                    rotationAngle = 0;
                }
                mainLayout.setRotation(rotationAngle);
                mainLayout.setLayoutParams(layoutParams);
                return;
            }
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        lp.width = edgeClockMargin + edgeClockPortPaddingBottom;
        lp.gravity = Gravity.CENTER;

        int resultPadding;
        if (clockNeedToRotateRightForced) {
            resultPadding = (int) (mDisplayMetrics.density * 90.0f);
        } else {
            resultPadding = standardVerticalScreenSize - (edgeClockHeight / 2);
        }

        // Compound division on an int truncates toward zero after the float division, as in 390 /
        // 1.2 = 325.
        resultPadding /= logScale;

        // Left rotation turns the layout 270 degrees with the offset as left margin; otherwise it
        // turns 90 degrees with a right margin, and the other margin is cleared.
        if (clockNeedToRotateLeft) {
            mainLayout.setRotation(270);
            lp.leftMargin = resultPadding;
            lp.rightMargin = 0;
        } else {
            mainLayout.setRotation(90);
            lp.leftMargin = 0;
            lp.rightMargin = resultPadding;
        }
        mainLayout.setLayoutParams(lp);
    }

    /**
     * Asks UiModeManager for the configured night mode, so only an explicit MODE_NIGHT_YES counts;
     * automatic mode returns false even at night. isNightUiMode instead reads the mode bits of a
     * configuration.
     */
    public static boolean isNightMode(FragmentActivity activity) {
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }

    public static boolean isProductDev() {
        return SemDebug.semIsProductDev();
    }

    /**
     * Minimal battery use counts as on when its own setting is 1 or ultra power saving is on.
     */
    public static boolean isMinimalBatteryUse(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "minimal_battery_use", 0) == 1 ||
                isUltraPowerSaving(context);
    }


    /**
     * Contrast can be adjusted when high-contrast text is off, or in any case when brightnessMode
     * is 2; a null context returns false.
     */
    public static boolean isContrastAdjustable(Context context, int brightnessMode) {
        if (context == null) {
            return false;
        }
        return !isHighTextContrastEnabled(context) || brightnessMode == 2;
    }

    /**
     * Only the presence of the setting matters; any non-null string, even an empty one, counts as
     * supported.
     */
    public static boolean isFlipCoverThemeSupported(Context context) {
        return context != null && Settings.System.getString(context.getContentResolver(), "current_theme_support_flipcover") != null;
    }

    /**
     * Asks the wallpaper manager, through reflection, whether the wallpaper is an external live
     * one; only that case turns colour themes off.
     */
    public static boolean isColorThemeSupported(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        boolean isExternalLiveWallpaper = ReflectionHelper.asBoolean(WallpaperManagerReflector.getInstance().invokeMethod("isExternalLiveWallpaper", wm));
        if (isExternalLiveWallpaper) {
            ClockLog.logDebugAt("ClockPackSettingsUtils", "isColorThemeSupported: false - external live", LogLevel.IMPORTANT);
            return false;
        }
        return true;
    }

    /**
     * Takes one of two paths depending on whether a plugin lock wallpaper type is stored. With a
     * type, rotation needs the rotatable-wallpaper flag plus either the ROTATABLE floating config
     * or a tablet. Without one it needs the floating config, a tablet, or a wallpaper of type 0
     * whose transparency setting equals the reflector's transparencyDisabled value.
     */
    public static boolean isRotatableWallpaper(ClockStyleSettingActivity activity) {
        if (activity == null) {
            return false;
        }

        boolean isRotatableWallpaper = false;
        boolean isTablet = FeatureFlags.isTablet;
        boolean isRotateSupported = getFloatingString("SEC_FLOATING_FEATURE_LOCKSCREEN_CONFIG_WALLPAPER_STYLE").contains("ROTATABLE");
        boolean wallpaperType = isLockWallpaperTypeSet(activity);

        if (wallpaperType) {
            isRotatableWallpaper = FeatureFlags.supportRotatableWallpaper && (isRotateSupported || isTablet);
        } else {
            int r = SemWallpaperManager.semGetWallpaperType(WallpaperManager.getInstance(activity),
                    WallpaperManager.FLAG_LOCK);
            boolean transparency = r == 0 && Settings.System.getInt(activity.getContentResolver(),
                    "lockscreen_wallpaper_transparent", WallpaperManagerReflector.getInstance().transparencyDefault) ==
                    WallpaperManagerReflector.getInstance().transparencyDisabled;
            isRotatableWallpaper = isRotateSupported || isTablet || transparency;
        }
        return isRotatableWallpaper;
    }

    /**
     * Tablets only: true when the desktop mode state's enabled value is 4 and its display type is
     * 101; a missing manager or state returns false.
     */
    public static boolean isDesktopDisplayType101(Context context) {
        if (!FeatureFlags.isTablet) {
            return false;
        }

        SemDesktopModeManager desktopModeManager =
                (SemDesktopModeManager) context.getSystemService("desktopmode");
        if (desktopModeManager != null) {
            SemDesktopModeState desktopModeState = desktopModeManager.getDesktopModeState();
            if (desktopModeState != null && desktopModeState.enabled == 4) {
                return desktopModeState.getDisplayType() == 101;
            }
        }
        return false;
    }

    /**
     * Any non-zero value of the secure setting named by SecureSettings.lockScreenNotifications
     * counts as enabled; a missing setting reads as 0.
     */
    public static boolean isCoverSettingEnabled(Context context) {
        int coverEnable = Settings.Secure.getInt(context.getContentResolver(),
                SecureSettings.getInstance().lockScreenNotifications,
                0);
        return coverEnable != 0;
    }

    /**
     * A debug property forces roaming. On builds that check voice-only roaming the service state
     * is read by reflection: when the display roam state is known, registration is packet-switched
     * only and the radio is LTE, roaming means that state equals 1. Otherwise voice roaming
     * decides when the voice registration state is 0, data roaming when only the data state is 0,
     * and neither gives false. Other builds use TelephonyManager.isNetworkRoaming. A null context
     * or TelephonyManager returns false.
     */
    public static boolean isNetworkRoaming(Context context) {
        if (AodDebugProperties.isRoaming) {
            return true;
        }
        boolean isRoaming = false;
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            ClockLog.logWarn("CommonUtils", "isNetworkRoaming: no TelephonyManager");
            return false;
        }
        // The network specifier is only logged, never used in the decision.
        String networkSpecifier = tm.getNetworkSpecifier();
        if (FeatureFlags.checkVoiceOnlyRoaming) {
            Object serviceStateObj = TelephonyManagerProbe.getInstance().invokeMethod("getServiceState", tm);
            ServiceState serviceState = serviceStateObj == null ? null : (ServiceState) serviceStateObj;
            if (serviceState != null) {
                int sprDisplayRoamState = ServiceStateProbe.getInstance().getSprDisplayRoamState(serviceState);
                boolean isPsOnlyReg = ReflectionHelper.asBoolean(ServiceStateProbe.getInstance().invokeMethod("isPsOnlyReg", serviceState));
                int radioTech = ServiceStateProbe.getInstance().getRadioTechnology(serviceState);
                ClockLog.logDebugAt("CommonUtils", "isNetworkRoaming: voicOnly sprDisplayRoamState = " + sprDisplayRoamState
                        + ", isPsOnlyReg = " + isPsOnlyReg + ", radioTech = " + radioTech, LogLevel.IMPORTANT);
                if (sprDisplayRoamState != -1 && isPsOnlyReg && ServiceStateProbe.getInstance().isLteRadioTech(radioTech)) {
                    isRoaming = sprDisplayRoamState == 1;
                } else {
                    int vrs = ServiceStateProbe.getInstance().getVoiceRegState(serviceState);
                    int drs = ServiceStateProbe.getInstance().getDataRegState(serviceState);
                    if (vrs == 0) {
                        isRoaming = ServiceStateProbe.getInstance().getVoiceRoaming(serviceState);
                    } else if (drs == 0) {
                        isRoaming = ServiceStateProbe.getInstance().getDataRoaming(serviceState);
                    }
                    ClockLog.logDebugAt("CommonUtils", "isNetworkRoaming: voiceOnly id = " + networkSpecifier + ", vrs = " + vrs
                            + ", drs = " + drs + ", vrt = " + ServiceStateProbe.getInstance().getVoiceRoaming(serviceState)
                            + ", drt = " + ServiceStateProbe.getInstance().getDataRoaming(serviceState), LogLevel.IMPORTANT);
                }
            } else {
                ClockLog.logWarn("CommonUtils", "isNetworkRoaming no ServiceState");
            }
        } else {
            isRoaming = tm.isNetworkRoaming();
            ClockLog.logDebugAt("CommonUtils", StringUtils.concat("isNetworkRoaming id=", networkSpecifier), LogLevel.IMPORTANT);
        }
        ClockLog.logDebugAt("CommonUtils", StringUtils.concat("isNetworkRoaming: ", isRoaming), LogLevel.IMPORTANT);
        return isRoaming;
    }

    /**
     * Returns false when neither the lock screen nor AOD is enabled, so isRoamingState and its
     * telephony queries run only when one of them is.
     */
    public static boolean isRoamingStateChecked(Context context) {
        if (!isLockscreenOrAodEnabled(context)) {
            ClockLog.logInfo("CoverUtils", "isRoamingState: Both AOD and Lockscreen is disabled");
            return false;
        }
        return isRoamingState(context);
    }

    /**
     * The dual (roaming) clock needs a telephony device to tell roaming from home.
     */
    public static boolean isDualClockSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * The dual clock stays hidden while easy mode is on (easy_mode_switch other than 1), as in
     * isRoamingState. Without a current application nothing is hidden.
     */
    public static boolean shouldHideDualClock() {
        Application application = ActivityThreadReflector.getInstance().getCurrentApplication();
        return application != null
                && Settings.System.getInt(application.getContentResolver(), "easy_mode_switch", 1) != 1;
    }

    /**
     * Dual-clock-only builds return the dual clock menu setting alone. Otherwise roaming needs all
     * four: the setting is 1, a home city time zone is stored, easy_mode_switch is 1, and the
     * network reports roaming; national roaming can then still be excluded through the roaming
     * config.
     */
    public static boolean isRoamingState(Context context) {
        if (FeatureFlags.useDualClockSettingOnly) {
            boolean isRoaming = Settings.System.getInt(
                    context.getContentResolver(),
                    "dualclock_menu_settings",
                    0) == 1;
            ClockLog.logErrorWithExceptionAt("ClockPackSettingsUtils", StringUtils.concat("isRoamingState: ", isRoaming), null, LogLevel.IMPORTANT);
            return isRoaming;
        }

        boolean isDualClockSetting = Settings.System.getInt(
                context.getContentResolver(), "dualclock_menu_settings", 0) == 1;
        boolean isHomeTimeZoneExist = false;
        boolean isEasyUxOn;

        // Only a null time zone counts as missing; an empty string, as resetLockData writes,
        // counts as present. The getInt without default throws SettingNotFoundException when
        // easy_mode_switch is absent, which leaves easy mode treated as off while keeping the time
        // zone result read just before.
        try {
            isHomeTimeZoneExist = Settings.System.getString(
                    context.getContentResolver(), "homecity_timezone") != null;
            isEasyUxOn = Settings.System.getInt(
                    context.getContentResolver(), "easy_mode_switch") != 1;
        } catch (Settings.SettingNotFoundException ex) {
            ClockLog.logErrorWithExceptionAt("ClockPackSettingsUtils", "isRoamingState: " + ex.toString(), null, LogLevel.IMPORTANT);
            isEasyUxOn = false;
        }
        // Evaluated before the condition below, so the telephony queries run even when the dual
        // clock setting is off.
        boolean isNetworkRoaming = isNetworkRoaming(context);
        String message;
        if (isDualClockSetting && isHomeTimeZoneExist && !isEasyUxOn && isNetworkRoaming) {
            String featureStr = FeatureFlags.roamingConfig;
            boolean isIgnoreNationalRoaming = false;
            // With IgnoreNationalRoamingWithoutMNC, roaming is ignored when the voice or data
            // roaming type equals the domestic type; a missing TelephonyManager or service state
            // keeps it counted.
            if (featureStr.contains("IgnoreNationalRoamingWithoutMNC")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    ClockLog.logError("CommonUtils", "isDomesticRoaming: TelephonyManager is null");
                } else {
                    Object serviceStateObj = TelephonyManagerProbe.getInstance().invokeMethod("getServiceState", tm);
                    ServiceState serviceState = serviceStateObj == null ? null : (ServiceState) serviceStateObj;

                    if (serviceState != null) {
                        int vrt = ServiceStateProbe.getInstance().getVoiceRoamingType(serviceState);
                        int drt = ServiceStateProbe.getInstance().getDataRoamingType(serviceState);
                        ClockLog.logDebugAt("CommonUtils", "isDomesticRoaming subId="
                                + ReflectionHelper.asString(TelephonyManagerProbe.getInstance().invokeMethod("getNetworkSpecifier", tm))
                                + ", vrt=" + vrt + ", drt=" + drt, LogLevel.IMPORTANT);
                        isIgnoreNationalRoaming = vrt == ServiceStateProbe.getInstance().roamingTypeDomestic
                                || drt == ServiceStateProbe.getInstance().roamingTypeDomestic;
                    } else {
                        ClockLog.logError("CommonUtils", "isDomesticRoaming: serviceState is null");
                    }
                }
            }
            // The two remaining exceptions match fixed operator codes, one against the network
            // operator and one against the SIM operator property; they are consulted only when the
            // first check did not already apply.
            if (!isIgnoreNationalRoaming) {
                TelephonyManager tm;
                if (featureStr.contains("IgnoreNationalRoamingWithMNC")
                        && (tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
                        && "21901".equals(tm.getNetworkOperator())) {
                    isIgnoreNationalRoaming = true;
                } else if (featureStr.contains("IgnoreNationalRoamingWithOptus")
                        && "50503".equals(getSystemProperty("gsm.sim.operator.numeric", ""))) {
                    isIgnoreNationalRoaming = true;
                }
            }
            if (!isIgnoreNationalRoaming) {
                ClockLog.logInfo("ClockPackSettingsUtils", "isRoamingState true");
                return true;
            }
            message = "isRoamingState: isIgnoreNationalRoaming() is false";
        } else {
            message = "isRoamingState: isDualClockSetting : "
                    + isDualClockSetting + ", isHomeTimeZoneExist : " + isHomeTimeZoneExist
                    + ", isEasyUxON : " + isEasyUxOn + ", isNetworkRoaming : " + isNetworkRoaming;
        }
        ClockLog.logInfo("ClockPackSettingsUtils", message);
        return false;
    }

    /**
     * Blocks the calling thread; an interrupt or any other failure ends the sleep early and is
     * only logged, so callers cannot tell it happened.
     */
    public static void sleepMillis(int delayTime) {
        try {
            Thread.sleep(delayTime);
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt("CommonUtils", "delayThread : failed Thread.sleep()", null, LogLevel.IMPORTANT);
        }
    }

    /**
     * A one-millisecond sleep that works as a cancellation point: an interrupt is rethrown as a
     * new InterruptedException without the original cause, and other failures are only logged.
     */
    public static void sleepWithInterrupt() throws java.lang.InterruptedException {
        try {
            Thread.sleep(1);
        } catch (java.lang.InterruptedException e) {
            throw new java.lang.InterruptedException();
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt("CommonUtils", "delayThreadWithInterrupt : failed Thread.sleep()", null, LogLevel.IMPORTANT);
        }
    }

    /**
     * Returns "" when there is no floating-feature instance or the getString method is missing at
     * runtime (NoSuchMethodError); otherwise whatever the one-argument getString returns is passed
     * on.
     */
    public static String getFloatingString(String key) {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        String value = "";
        try {
            if (floatingFeature != null) {
                value = floatingFeature.getString(key);
            }
        } catch (NoSuchMethodError ex) {
            // nothing to do
        }
        return value;
    }

    /**
     * Uses the overload with a default, so a missing key also yields "".
     */
    public static String getFloatingStringOrEmpty(String key) {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        String value = "";
        try {
            if (floatingFeature != null) {
                value = floatingFeature.getString(key, value);
            }
        } catch (NoSuchMethodError ex) {
            // nothing to do
        }
        return value;
    }

    /**
     * defaultVal comes back when the instance, the key or the method is missing.
     */
    public static int getFloatingInt(int defaultVal, String key) {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        int value = defaultVal;
        try {
            if (floatingFeature != null) {
                value = floatingFeature.getInt(key, value);
            }
        } catch (NoSuchMethodError ex) {
            // nothing to do
        }
        return value;
    }

    /**
     * Reads the boolean and discards it; nothing is returned or stored.
     */
    public static void probeFloatingBoolean(String key) {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        try {
            if (floatingFeature != null) {
                floatingFeature.getBoolean(key, false);
            }
        } catch (NoSuchMethodError ex) {
            // nothing to do
        }
    }

    /**
     * Without a CSC feature instance these helpers return "", false or the given default.
     */
    public static String getCscFeature(String key) {
        SemCscFeature cscFeature = SemCscFeature.getInstance();
        if (cscFeature != null) {
            return cscFeature.getString(key);
        }
        return "";
    }

    public static boolean getCscBoolean(String key) {
        SemCscFeature cscFeature = SemCscFeature.getInstance();
        if (cscFeature != null) {
            return cscFeature.getBoolean(key, false);
        }
        return false;
    }

    public static String getCscFeatureOrDefault(String key, String defaultValue) {
        SemCscFeature cscFeature = SemCscFeature.getInstance();
        if (cscFeature != null) {
            return cscFeature.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Both checks depend on displayDeviceType from initDisplayValues and are false on
     * non-foldables whatever its value.
     */
    public static boolean isSubDisplayType5() {
        return FeatureFlags.isFoldable && displayDeviceType == 5;
    }

    public static boolean isDeviceTypeZero() {
        return FeatureFlags.isFoldable && displayDeviceType == 0;
    }

    /**
     * Reads the display type from the given configuration rather than the cached
     * displayDeviceType, so it reflects that configuration even before initDisplayValues.
     */
    public static boolean isMainDisplayConfiguration(Configuration configuration) {
        return SemConfiguration.semDisplayDeviceType(configuration) == 0;
    }

    /**
     * The carrier property is read once per process; a missing property reads as "unknown", which
     * is not wifi-only.
     */
    public static boolean isWifiOnlyDevice() {
        if (wifiOnlyState == -1) {
            String originalCSC = SemSystemProperties.get("ro.carrier", "unknown");
            wifiOnlyState = originalCSC.equals("wifi-only") ? 1 : 0;
        }
        return wifiOnlyState == 1;
    }

    /**
     * Gets the application and its WallpaperManager through reflection and caches whether it
     * supports the CMF feature; without an application or manager the state stays -1 and the check
     * is repeated.
     */
    public static boolean isCmfSupported() {
        if (cmfSupportState == -1) {
            Application context = ActivityThreadReflector.getInstance().currentApplication();
            if (context != null) {
                Object wallpaperManagerObject = WallpaperManagerReflector.getInstance().invokeStaticMethod("getInstance", new Class[] { Context.class }, context);
                WallpaperManager wallpaperManager = wallpaperManagerObject == null ? null : (WallpaperManager) wallpaperManagerObject;

                if (wallpaperManager != null) {
                    Object isSupportCMF = WallpaperManagerReflector.getInstance().invokeMethod("isSupportCMFFeature", wallpaperManager);
                    cmfSupportState = ReflectionHelper.asBoolean(isSupportCMF) ? 1 : 0;
                }
            }
        }
        return cmfSupportState == 1;
    }

    /**
     * Cached after the first successful read of the system feature; it stays -1 while no
     * application is available.
     */
    public static boolean hasCoverFeature() {
        if (coverFeatureState == -1) {
            Context context = ActivityThreadReflector.getInstance().currentApplication();
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();

                boolean hasCoverFeature = packageManager.hasSystemFeature("com.sec.feature.cover");
                coverFeatureState = hasCoverFeature ? 1 : 0;
            }
        }
        return coverFeatureState == 1;
    }

    /**
     * False when the instance is missing, the flag is false, or the method is absent at runtime.
     */
    public static boolean isFloatingFeatureEnabled(String feature) {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        try {
            if (floatingFeature != null && floatingFeature.getBoolean(feature)) {
                return true;
            }
        } catch (NoSuchMethodError ex) {
        }
        return false;
    }

    /**
     * Looks up the framework's integer resource id and reads it through the application's
     * resources; a missing resource makes getInteger throw and the type falls back to 0.
     */
    public static int getAfcType(Application context) {
        int resId = Resources.getSystem().getIdentifier("config_AFC_type", "integer", "android");
        int afcType;
        try {
            afcType = context.getResources().getInteger(resId);
        } catch (Exception ignored) {
            ClockLog.logError("DeviceType", "getAfcType: fail to get integer");
            afcType = 0;
        }
        ClockLog.logDebugAt("DeviceType", "getAfcType: " + afcType, LogLevel.IMPORTANT);
        return afcType;
    }

    /**
     * Sets afcTypeTenState to 1 when the type is 10 and to 0 otherwise, once per process; it stays
     * -1 while no application exists.
     */
    public static void initAfcType() {
        if (afcTypeTenState == -1) {
            Application application = ActivityThreadReflector.getInstance().currentApplication();
            if (application != null) {
                int afcType = getAfcType(application);
                afcTypeTenState = afcType == 10 ? 1 : 0;
            }
        }
    }

    /**
     * Caches the sensor position from the fingerprint characteristics and reports true only for
     * position 2; a missing manager or characteristics leaves the cache at -1 and returns false.
     */
    public static boolean isFingerprintInDisplay(Context context) {
        if (fingerprintSensorPosition == -1) {
            SemFingerprintManager fingerprintManager = SemFingerprintManager.createInstance(context);
            if (fingerprintManager != null && fingerprintManager.getCharacteristics() != null) {
                fingerprintSensorPosition = fingerprintManager.getCharacteristics().getSensorPosition();
                ClockLog.logDebugAt("DeviceType", "isFingerprintSensorInDisplay() sSensorPosition = " + fingerprintSensorPosition, LogLevel.IMPORTANT);
            }
        }
        return fingerprintSensorPosition == 2;
    }

    /**
     * Must run before the scaling methods and again after any configuration change, since they
     * read these statics instead of querying the window. The bounds are those of the current
     * window metrics, so they follow the window size rather than the physical display.
     */
    public static void initDisplayValues(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        logicalHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
        logicalWidth = windowManager.getCurrentWindowMetrics().getBounds().width();

        displayDeviceType = SemConfiguration.semDisplayDeviceType(context.getResources().getConfiguration());
        int currentOrientation = context.getResources().getConfiguration().orientation;
        isLandscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE;

        ClockLog.logDebugAt("ResourceUtils", "initDisplayValues LogicalHeight " + logicalHeight +
                " LogicalWidth = " + logicalWidth + " DisplayDeviceType = " + displayDeviceType +
                ", sIsLandscape = " + isLandscape, LogLevel.IMPORTANT);
    }

    /**
     * Flip models are checked before foldables, so a device with both flags uses 1536.
     */
    public static float getReferenceWidth() {
        if (FeatureFlags.isFlipModel) {
            return 1536.0f;
        }
        if (FeatureFlags.isFoldable) {
            return 1768.0f;
        }
        return 1440.0f;
    }

    /**
     * Stores the rectangle, which must not be null once context is non-null, and derives the
     * content size by taking the padding once off each side length. Density is bucketed from the
     * shorter screen side: 1440 or more gives 4, 721–1080 gives 3, and everything else, including
     * 1081–1439, gives 2. Dimensions are then rescaled from the real density to that bucket.
     * Example: shorter side 1080 at density 2.625 gives a ratio of 3 / 2.625 ≈ 1.143, so a 300 px
     * root width compares as 342.
     */
    public static void updateVisibleCoverRect(Context context, Rect rect) {
        if (context == null) {
            return;
        }
        ClockLog.logDebugAt("CoverUtils", "updateVisibleCoverRect: " + rect, LogLevel.IMPORTANT);
        visibleCoverRect = rect;
        int paddingX = context.getResources().getDimensionPixelOffset(R.dimen.common_camera_cover_clock_area_padding_size);
        int height = visibleCoverRect.bottom - visibleCoverRect.top;
        int width = visibleCoverRect.right - visibleCoverRect.left;
        coverRectWidth = width;
        coverContentHeight = height - paddingX;
        coverContentWidth = width - paddingX;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        float density;
        if (min >= 1440) {
            density = 4.0f;
        } else if (min > 720 && min <= 1080) {
            density = 3.0f;
        } else {
            density = 2.0f;
        }

        float screenRatio = density / context.getResources().getDisplayMetrics().density;

        int stripeCover1RootWidth = (int) (context.getResources().getDimensionPixelSize(R.dimen.stripe_cover_canvas_1_root_width) * screenRatio);
        int stripeCover2RootWidth = (int) (context.getResources().getDimensionPixelSize(R.dimen.stripe_cover_canvas_2_root_width) * screenRatio);
        // A canvas cover is recognised only by an exact width match with one of the two scaled
        // root widths.
        isCanvasCover = coverRectWidth == stripeCover1RootWidth || coverRectWidth == stripeCover2RootWidth;

        boolean isPebbleOnly = CoverSettingsUtils.isStripePebbleCoverTestMode(context);
        // Any cover rectangle that does not start at the top edge is treated as a pebble stripe
        // cover, as is the stripe pebble test mode.
        isPebbleStripeCover = isPebbleOnly || visibleCoverRect.top != 0;

        int stripeCoverPebble = (int) (context.getResources().getDimensionPixelSize(R.dimen.stripe_cover_pebble_palette_root_width) * screenRatio);
        // A palette stripe cover starts at the top edge and is wider than the scaled pebble
        // palette width.
        isPebblePaletteStripeCover = visibleCoverRect.top == 0 && coverRectWidth > stripeCoverPebble;

        ClockLog.logDebugAt("CoverUtils", "updateStripeCoverModel: " + ",," +
                " sIsCanvasCover " + isCanvasCover +
                ", sIsPebbleStripeCover " + isPebbleStripeCover +
                ", sIsPebblePaletteStripeCover " + isPebblePaletteStripeCover, LogLevel.IMPORTANT);

        Rect r = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds();
        windowMinSize = r.width() < r.height() ? r.width() : r.height();
    }

    /**
     * Needs updateVisibleCoverRect to have run, since it reads visibleCoverRect, windowMinSize and
     * coverRectWidth. A canvas cover gets a scaled fixed margin on the right and loses it from its
     * width; any other cover gets the space between the cover's right edge and the window's short
     * side as margin and keeps the full cover width. Example: windowMinSize 1080 and right edge
     * 900 give a 180 px margin.
     */
    public static void updateStripeCoverLayout(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        int stripeCoverStartMargin = windowMinSize - visibleCoverRect.right;
        stripeCoverStartMargin = isCanvasCover ? scaleDimensionPixel(context, R.dimen.stripe_cover_container_start_margin, getScreenDensityRateBaseDefault(context)) : stripeCoverStartMargin;
        setRightMargin(viewGroup, stripeCoverStartMargin);

        context = viewGroup.getContext();
        int sideMargin = isCanvasCover ? windowMinSize - visibleCoverRect.right : 0;
        sideMargin = isCanvasCover ? scaleDimensionPixel(context, R.dimen.stripe_cover_container_start_margin, getScreenDensityRateBaseDefault(context)) : sideMargin;
        setWidth(viewGroup, coverRectWidth - sideMargin);
    }

    /**
     * A missing write permission raises SecurityException, which is logged and dropped, so the
     * write then does nothing.
     */
    public static void putSystemSetting(ContentResolver contentResolver, String key, int value) {
        try {
            Settings.System.putInt(contentResolver, key, value);
        } catch (SecurityException ex) {
            ClockLog.logDebugAt("SettingsUtils", "setSystemSettings: " + ex.toString(), LogLevel.IMPORTANT);
        }
    }

    /**
     * Null for a null context or when no theme package is active; callers test it with
     * TextUtils.isEmpty.
     */
    public static String getActiveThemePackage(Context context) {
        return context == null
                ? null
                : Settings.System.getString(context.getContentResolver(),
                "current_sec_active_themepackage");
    }

    /**
     * Null when no theme clock font is set.
     */
    public static String getThemeClockFont(Context context) {
        return Settings.System.getString(context.getContentResolver(), "theme_font_clock");
    }

    /**
     * Performs a blocking HTTP request, so it must not run on the main thread. The query carries
     * the SIM operator split into MCC (first three digits) and MNC (the rest, or "00"), plus sales
     * code, model, SDK level, image size, result range and the caller's version. Any network
     * failure leaves the body empty, and any parse failure empties the whole list. Example:
     * operator "12345" gives mcc "123" and mnc "45".
     */
    public static ArrayList fetchStickerList(Context context, int versionCode) {
        Uri.Builder builder = Uri.parse("https://sticker.store.example/product/getContentCategoryProductListEx.as").buildUpon();
        builder.appendQueryParameter("contentCategoryID", "0000005276")
                .appendQueryParameter("callerId", context.getPackageName());

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mcc = (tm != null) ? tm.getSimOperator() : null;
        if (mcc != null && mcc.length() >= 3) {
            mcc = mcc.substring(0, 3);
        } else {
            mcc = "";
        }
        builder.appendQueryParameter("mcc", mcc);

        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String mnc = (tm != null) ? tm.getSimOperator() : null;
        if (mnc != null && mnc.length() > 3) {
            mnc = mnc.substring(3);
        } else {
            mnc = "00";
        }

        builder.appendQueryParameter("mnc", mnc)
                .appendQueryParameter("csc", SemSystemProperties.getSalesCode())
                .appendQueryParameter("deviceId", Build.MODEL.replaceFirst("SAMSUNG-", ""))
                .appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT))
                .appendQueryParameter("imgWidth", "512")
                .appendQueryParameter("imgHeight", "512")
                .appendQueryParameter("startNum", "1")
                .appendQueryParameter("endNum", "10")
                .appendQueryParameter("scVersion", String.valueOf(versionCode));

        ClockLog.logInfo("TopStickerClient", "getContentCategoryProductList api : " + builder.toString());
        String url = builder.toString();

        HttpURLConnection conn = null;
        BufferedReader br = null;
        StringBuffer responseBuffer = new StringBuffer();

        try {
            URL requestUrl = new URL(url);
            ClockLog.logDebugAt("TopStickerClient", "requestUrl = " + url, LogLevel.IMPORTANT);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // Connect and read each time out after 30 seconds; a non-200 status throws and is
            // handled like any other failure.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);

            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                throw new IOException("status code " + conn.getResponseCode() + " != " + HttpURLConnection.HTTP_OK);
            }
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String line;
            while ((line = br.readLine()) != null) {
                responseBuffer.append(line);
            }

        } catch (Exception e) {
            ClockLog.logError("TopStickerClient", "getDownloadFromdUrl exception occurred :" + e.getMessage());
            e.printStackTrace();

        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    ClockLog.logError("TopStickerClient", "getDownloadFromdUrl IOException : " + e.getMessage());
                }
            }
        }

        ClockLog.logDebugAt("TopStickerClient", "response : " + responseBuffer, LogLevel.IMPORTANT);
        String xml = responseBuffer.toString();

        ClockLog.logInfo("TopStickerClient", "parceXmlResponseData");
        ArrayList<StickerData> list = new ArrayList<StickerData>();
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            String appId = "";
            boolean hasCurrencyUnitPrecedes = false;
            boolean hasCurrencyUnitDivision = false;
            boolean hasCurrencyUnitPenny = false;
            Uri icon = null;
            String currencyUnit = null;
            String separateSymbol = null;
            String decimalSymbol = null;
            double price = 0.0;
            String name = "";

            // Tag values collect in locals, and each closing appInfo tag turns them into one
            // StickerData. Only name, icon and price are reset after each item, so appId and the
            // currency settings carry over to the next item when it lacks them. A price that is
            // not a number throws, and the catch below drops every item parsed so far.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String startTag = xpp.getName();
                    if ("resultCode".equals(startTag)) {
                        xpp.nextText();
                    } else if ("iconImgURL".equals(startTag)) {
                        icon = Uri.parse(xpp.nextText());
                    } else if ("productName".equals(startTag)) {
                        name = xpp.nextText();
                    } else if ("price".equals(startTag)) {
                        price = Double.parseDouble(xpp.nextText());
                    } else if ("appId".equals(startTag)) {
                        appId = xpp.nextText();
                    } else if ("currencyUnit".equals(startTag)) {
                        currencyUnit = xpp.nextText();
                    } else if ("currencyUnitPrecedes".equals(startTag)) {
                        hasCurrencyUnitPrecedes = "1".equals(xpp.nextText());
                    } else if ("currencyUnitDivision".equals(startTag)) {
                        hasCurrencyUnitDivision = "1".equals(xpp.nextText());
                    } else if ("digitGroupingSymbol".equals(startTag)) {
                        separateSymbol = xpp.nextText();
                    } else if ("currencyUnitHasPenny".equals(startTag)) {
                        hasCurrencyUnitPenny = "1".equals(xpp.nextText());
                    } else if ("decimalSymbol".equals(startTag)) {
                        decimalSymbol = xpp.nextText();
                    }
                } else if (eventType == XmlPullParser.END_TAG && "appInfo".equals(xpp.getName())) {
                    NumberFormat priceFormat = new FormattedDecimalFormat(currencyUnit,
                            hasCurrencyUnitPrecedes, hasCurrencyUnitDivision, separateSymbol,
                            hasCurrencyUnitPenny, decimalSymbol);

                    StickerData data = new StickerData();
                    data.iconUri = icon;
                    data.productName = name;
                    data.price = String.valueOf(price);
                    data.formattedPrice = priceFormat.format(price);
                    data.appId = appId;

                    ClockLog.logInfo("TopStickerClient", "parceXmlResponseData " + data.productName + " , " + data.price + ", " + data.formattedPrice + " , " + icon);
                    list.add(data);
                    name = "";
                    icon = null;
                    price = 0.0;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            ClockLog.logError("TopStickerClient", e.getMessage());
            list.clear();
        }

        return list;
    }

    /**
     * Notifications are allowed only when the lock screen or AOD is enabled, the cover
     * notification setting is on, and the keyguard does not hide secure notifications. The last
     * check asks DevicePolicyManager through reflection with a null admin, which the platform
     * treats as the combination of all admins for the user; no DevicePolicyManager counts as
     * hidden.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean isLockScreenOrAodEnabled = isLockscreenOrAodEnabled(context);
        boolean isCoverSettingEnabled = isCoverSettingEnabled(context);
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        boolean isSecureNotificationEnabled;
        if (dpm == null) {
            isSecureNotificationEnabled = false;
        } else {
            ReflectionHelper dpmReflector;
            // The reflector singleton is created lazily under the class lock so concurrent callers
            // share one instance.
            synchronized (DevicePolicyManagerReflector.class) {
                if (DevicePolicyManagerReflector.instance == null) {
                    DevicePolicyManagerReflector.instance = new DevicePolicyManagerReflector();
                }
                dpmReflector = DevicePolicyManagerReflector.instance;
            }
            int userId = context.getUserId();
            // flag 4 hides secure notifications on the keyguard
            isSecureNotificationEnabled = (ReflectionHelper.asInt(dpmReflector.invokeWithTypes(dpm, "getKeyguardDisabledFeatures",
                    new Class[]{ComponentName.class, int.class}, null, Integer.valueOf(userId))) & 4) == 0;
            ClockLog.logDebugAt("AODCommonSettingsUtils", StringUtils.concat("isSecureNotificationEnabled: ", isSecureNotificationEnabled), LogLevel.IMPORTANT);
        }
        boolean isAllowed = isLockScreenOrAodEnabled && isCoverSettingEnabled && isSecureNotificationEnabled;
        ClockLog.logDebugAt("CoverUtils", "isNotificationEnabled: Cover " + isLockScreenOrAodEnabled + "/" + isCoverSettingEnabled + "/" + isSecureNotificationEnabled, LogLevel.IMPORTANT);
        return isAllowed;
    }

    /**
     * Each of these test-mode checks needs the AOD test-mode master switch and its own setting
     * both to be 1.
     */
    public static boolean isAodBoldFontTestMode(Context context) {
        if (!isAodTestModeOnly(context))
            return false;
        int boldFontTestMode = Settings.System.getInt(context.getContentResolver(),
                "aod_bold_font_test_mode", 0);
        return boldFontTestMode == 1;
    }

    public static boolean isAodLunarTestMode(Context context) {
        if (!isAodTestModeOnly(context))
            return false;
        int lunarTestmode = Settings.System.getInt(context.getContentResolver(),
                "aod_lunar_test_mode", 0);
        return lunarTestmode == 1;
    }

    public static boolean isAodPersianTestMode(Context context) {
        if (!isAodTestModeOnly(context))
            return false;
        int persianTestmode = Settings.System.getInt(context.getContentResolver(),
                "aod_persian_test_mode", 0);
        return persianTestmode == 1;
    }

    public static boolean isAodHijriTestMode(Context context) {
        if (!isAodTestModeOnly(context))
            return false;
        int hijriTestmode = Settings.System.getInt(context.getContentResolver(),
                "aod_hijri_test_mode", 0);
        return hijriTestmode == 1;
    }

    /**
     * Maps a gravity keyword to a wallpaper-colour position constant read from the reflector; left
     * shares the top position and right the bottom one, and unknown keywords get the background
     * position. A null keyword throws NullPointerException, as any switch on a null String does.
     */
    public static int getPositionValue(String gravityFrom) {
        int positionCode = 0;


        switch (gravityFrom) {
            case "top":
            case "left":
                positionCode = SemWallpaperColorsReflector.getInstance().positionTop;
                break;
            case "right":
            case "bottom":
                positionCode = SemWallpaperColorsReflector.getInstance().positionBottom;
                break;
            case "center":
            case "mid":
                positionCode = SemWallpaperColorsReflector.getInstance().positionMiddle;
                break;
            case "statusbar":
                positionCode = SemWallpaperColorsReflector.getInstance().positionStatusBar;
                break;
            case "navibar":
                positionCode = SemWallpaperColorsReflector.getInstance().positionNavigationBar;
                break;
            case "background":
            case "none":
            default:
                positionCode = SemWallpaperColorsReflector.getInstance().positionBackground;
                break;
        }
        return positionCode;
    }

    /**
     * Thin wrappers over the system property reader; the defaults apply when a key is unset.
     */
    public static String getSystemProperty(String key, String defaultVal) {
        return SemSystemProperties.get(key, defaultVal);
    }

    public static int getSystemInt(int defaultVal, String key) {
        return SemSystemProperties.getInt(key, defaultVal);
    }

    public static boolean getSystemBoolean(String key, boolean defaultVal) {
        return SemSystemProperties.getBoolean(key, defaultVal);
    }

    public static String getBuildCharacteristics() {
        return SemSystemProperties.get("ro.build.characteristics");
    }

    /**
     * Preview width is a fractional dimension resource times the screen width, and height follows
     * an aspect ratio. SUB_UI uses a fixed ratio; other categories use the cover content height
     * over width once updateVisibleCoverRect has set a non-zero width, and a fixed default before
     * that. Example: fraction 0.5 on a 1080 px screen gives 540; content 600 wide and 900 high
     * gives 1.5 and a height of 810.
     */
    public static Point getPreviewSize(Context context, Category category) {
        Point preview = new Point();
        int resourceId = category == Category.SUB_UI
                ? R.dimen.settings_clockstyle_sub_screen_preview_width_ratio
                : R.dimen.settings_clockstyle_camera_cover_preview_width_ratio;
        TypedValue mWidthPercentValue = new TypedValue();
        context.getResources().getValue(resourceId, mWidthPercentValue, true);
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        preview.x = Math.round(mWidthPercentValue.getFloat() * screenWidth);
        float mDefaultAspectRatio;
        if (category == Category.SUB_UI) {
            mDefaultAspectRatio = 0.5078125f;
        } else {
            mDefaultAspectRatio = 1.5947713f;
            try {
                if (coverContentWidth != 0) {
                    mDefaultAspectRatio = (float) coverContentHeight / coverContentWidth;
                }
            } catch (Exception ignored) {
            }
        }
        preview.y = Math.round(preview.x * mDefaultAspectRatio);
        return preview;
    }

    /**
     * Reads the framework's status bar height dimension; 0 when the resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Small-screen devices return the raw display height unless the logical-height flag is set.
     * Otherwise the logical height from initDisplayValues loses the navigation bar and status bar
     * heights, for example 2340 − 132 − 96 = 2112 px. A missing navigation bar resource counts as
     * 0.
     */
    public static int getContentHeight(Context context) {
        if (isSmallScreenDevice(context) && !FeatureFlags.useLogicalContentHeight) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        int navigationBarHeight = 0;
        Size logicalSize = getLogicalSize();

        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return logicalSize.getHeight() - navigationBarHeight - getStatusBarHeight(context);
    }


    /**
     * Asks the window manager for the initial display size; if either side comes back 0, both
     * sides are replaced by fixed defaults and the fallback is logged.
     */
    public static Point getPhysicalScreenSize() {
        Point screenSize = new Point();
        screenSize.x = 0;
        screenSize.y = 0;

        SemWindowManager.getInstance().getInitialDisplaySize(screenSize);

        if (screenSize.x == 0 || screenSize.y == 0) {
            screenSize.x = (int) 1440.0f;
            screenSize.y = (int) 2960.0f;

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getPhysicalScreenSize [x, y] = [").append(screenSize.x)
                    .append(", ");
            stringBuilder.append(screenSize.y).append("] (Using default value)");

            ClockLog.logDebugAt("ResourceUtils", stringBuilder.toString(), LogLevel.HIGH_IMPORTANT);
        }

        return screenSize;
    }

    /**
     * A snapshot of the cached logical size; both sides are 0 before initDisplayValues.
     */
    public static Size getLogicalSize() {
        return new Size(logicalWidth, logicalHeight);
    }

    /**
     * True while storage reports encryption status 5 and the user is not yet unlocked. A false
     * result is cached for good, while a true one is rechecked on each call, so it turns false
     * after unlock and stays so. If the query throws before any value was cached, the finally
     * block returns false.
     */
    public static boolean isDeviceEncrypted(Context context) {
        if (context == null) {
            return false;
        }

        if (isStorageEncrypted != null && !isStorageEncrypted) {
            return false;
        }

        if (isStorageEncrypted == null || isStorageEncrypted) {
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (dpm != null) {
                try {
                    isStorageEncrypted = dpm.getStorageEncryptionStatus() == 5 && !um.isUserUnlocked();
                } catch (IllegalStateException e) {
                    ClockLog.logDebugAt("CommonUtils", "IllegalStateException e= " + e, LogLevel.IMPORTANT);
                } finally {
                    if (isStorageEncrypted == null) {
                        return false;
                    }
                }
            }
        }
        return isStorageEncrypted != null && isStorageEncrypted;
    }

    /**
     * A missing setting counts as off.
     */
    public static boolean isUltraPowerSaving(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "ultra_powersaving_mode", 0) == 1;
    }

    /**
     * The same check as isEmergencyOrMinimalBattery below: emergency mode or minimal battery use,
     * which itself includes ultra power saving.
     */
    public static boolean isEmergencyOrLowPower(Context context) {
        boolean isEmergency = SemEmergencyManager.isEmergencyMode(context);
        boolean isMinimalBattery = isMinimalBatteryUse(context);
        return isEmergency || isMinimalBattery;
    }

    public static boolean isEmergencyOrMinimalBattery(Context context) {
        boolean isEmergency = SemEmergencyManager.isEmergencyMode(context);
        boolean isMinimalBattery = isMinimalBatteryUse(context);
        return isEmergency || isMinimalBattery;
    }

    /**
     * False while storage is still locked, when neither the lock screen nor AOD is on, or in
     * emergency or ultra power saving mode; the minimal battery setting alone does not block it.
     */
    public static boolean isWelvaVikEnabled(Context context) {
        if (context == null) {
            return false;
        }
        if (isDeviceEncrypted(context)) {
            return false;
        }
        boolean isLockOrAodEnabled = isLockscreenOrAodEnabled(context);
        boolean isEmergency = SemEmergencyManager.isEmergencyMode(context);
        boolean isUltraPowerSaving = isUltraPowerSaving(context);
        boolean isPowerRestricted = isEmergency || isUltraPowerSaving;
        ClockLog.logDebugAt("CoverUtils", "isWelvaVikEnabled: " + isLockOrAodEnabled + "/" + isPowerRestricted, LogLevel.IMPORTANT);
        return isLockOrAodEnabled && !isPowerRestricted;
    }

    /**
     * The lock screen state is cached and read once; when the lock screen is disabled, the AOD
     * part is recomputed from settings on every call, and isAodEnabled is filled if null but not
     * used for the result. Example: lock screen disabled, AOD switch 1 and display mode 1 give
     * true; display mode 2 gives false.
     */
    public static boolean isLockscreenOrAodEnabled(Context context) {
        boolean isEnabled = false;
        if (context == null) {
            return false;
        }
        if (isLockScreenEnabled == null) {
            updateLockEnabledState(context);
        }
        ClockLog.logInfo("CoverUtils", "isLockScreenEnabled: " + isLockScreenEnabled);
        if (!isLockScreenEnabled) {
            if (isAodEnabled == null) {
                updateAodEnabledState(context);
            }
            int iObmeFen = AodCommonSettingsUtils.getAodDisplayMode(context);
            boolean isFirstSettingsObmeFen = AodCommonSettingsUtils.getObmeFen(context) == 1;
            boolean isSecondSettingsObmeFen = iObmeFen == 0 || iObmeFen == 1;
            ClockLog.logDebugAt("CoverUtils", "isAODClockEnabled: (" + isFirstSettingsObmeFen + "/" + isSecondSettingsObmeFen + ")", LogLevel.IMPORTANT);
            if (isFirstSettingsObmeFen && isSecondSettingsObmeFen) {
                isEnabled = true;
            }
        } else {
            isEnabled = true;
        }
        ClockLog.logDebugAt("CoverUtils", StringUtils.concat("isLockscreenOrAODEnabled: ", isEnabled), LogLevel.IMPORTANT);
        return isEnabled;
    }

    /**
     * Refreshes the cached lock screen state for the calling user; it has to be called after the
     * lock type changes, since isLockscreenOrAodEnabled only fills the cache while it is null. A
     * null context pins the state to false.
     */
    public static void updateLockEnabledState(Context context) {
        ClockLog.logDebugAt("CoverUtils", "updateLockEnabledState", LogLevel.IMPORTANT);
        if (context == null) {
            ClockLog.logDebugAt("CoverUtils", "updateLockEnabledState get null context" + Debug.getCallers(5), LogLevel.IMPORTANT);
            isLockScreenEnabled = Boolean.FALSE;
            return;
        }
        int userId = SemUserHandle.semGetMyUserId();
        if (lockPatternUtils == null) {
            lockPatternUtils = new SemLockPatternUtils(context);
        }
        isLockScreenEnabled = !lockPatternUtils.isLockScreenDisabled(userId);
        ClockLog.logDebugAt("CoverUtils", "updateLockEnabledState: " + isLockScreenEnabled, LogLevel.IMPORTANT);
    }

    /**
     * Stores whether the AOD switch is 1 and the display mode is 0 or 1; a null context pins it to
     * false.
     */
    public static void updateAodEnabledState(Context context) {
        if (context == null) {
            ClockLog.logDebugAt("CoverUtils", "updateAODEnabledState get null context" + Debug.getCallers(5), LogLevel.IMPORTANT);
            isAodEnabled = Boolean.FALSE;
            return;
        }
        ClockLog.logDebugAt("CoverUtils", "updateAODEnabledState", LogLevel.IMPORTANT);
        int iObmeFen = AodCommonSettingsUtils.getAodDisplayMode(context);
        boolean isFirstSettingsObmeFen = AodCommonSettingsUtils.getObmeFen(context) == 1;
        boolean isSecondSettingsObmeFen = iObmeFen == 0 || iObmeFen == 1;
        isAodEnabled = isFirstSettingsObmeFen && isSecondSettingsObmeFen;
        ClockLog.logDebugAt("CoverUtils", "updateAODEnabledState: " + isAodEnabled + "(" + isFirstSettingsObmeFen + "/" + isSecondSettingsObmeFen + ")", LogLevel.IMPORTANT);
    }

    /**
     * Builds the lock screen shortcut setting as enable-flag and component pairs separated by
     * semicolons. The default first slot depends on the device: tablets prefer a notes activity
     * when the pen feature and that app exist, then an installed browser, then another browser;
     * phones use a dialer. A CSC value with at least four fields overrides it, and an empty or
     * shorter value falls back to "1;<default>;1;<camera>;".
     */
    public static final String buildLockShortcutValue(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        String packageName = com.samsung.android.uniform.feature.FeatureFlags.isTablet
                ? context.getPackageManager().hasSystemFeature("com.sec.feature.spen_usp")
                && isPackageInstalled(context, "com.samsung.android.app.notes")
                ? "com.samsung.android.app.notes/com.samsung.android.app.notes.memolist.MemoListActivity"
                : isPackageInstalled(context, "com.sec.android.app.sbrowser")
                ? "com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity"
                : "com.android.chrome/com.google.android.apps.chrome.Main"
                : "com.samsung.android.dialer/com.samsung.android.dialer.DialtactsActivity";
        String CscConfig = SemCscFeature.getInstance().getString("CscFeature_Setting_ConfigDefAppShortcutForLockScreen");
        // Throws NullPointerException when the CSC string is null, so only empty strings reach the
        // fallback.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(CscConfig, "getInstance().getString(\u2026ppShortcutForLockScreen\")");
        StringBuilder buildValue;
        if (TextUtils.isEmpty(CscConfig)) {
            buildValue = new StringBuilder("1;");
        } else {
            // Split with limit 0 keeps trailing empty fields, so the loop below walks back to the
            // last non-empty one and keeps everything up to it; an all-empty split leaves no
            // fields. Example: "1;A;1;B;;" keeps four fields, while "1;A;;" keeps two and falls
            // back.
            List arr = new kotlin.text.Regex(";").split(CscConfig, 0);
            // drop trailing empty entries
            Collection trimmed = java.util.Collections.emptyList();
            if (!arr.isEmpty()) {
                ListIterator it = arr.listIterator(arr.size());
                while (it.hasPrevious()) {
                    if (((String) it.previous()).length() != 0) {
                        // After previous(), nextIndex is the index of the element just returned,
                        // so adding 1 keeps that element.
                        trimmed = kotlin.collections.CollectionsKt.take(arr, it.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] lockScreenShortcutConfig = (String[]) trimmed.toArray(new String[0]);
            if (lockScreenShortcutConfig.length >= 4) {
                // On tablets whose fourth field is the notes component, the value is rebuilt with
                // that component first and the second field second, both enabled; other valid
                // values are returned unchanged.
                if (FeatureFlags.isTablet && kotlin.jvm.internal.Intrinsics.areEqual("com.samsung.android.app.notes/com.samsung.android.app.notes.memolist.MemoListActivity", lockScreenShortcutConfig[3])) {
                    CscConfig = "1;" + lockScreenShortcutConfig[3] + ";1;" + lockScreenShortcutConfig[1] + ";";
                }
                return CscConfig;
            }
            ClockLog.logError("ResetUtils", "shortcut cscfeature info have wrong format : ".concat(CscConfig));
            buildValue = new StringBuilder("1;");
        }
        // Example: on a phone this yields "1;<dialer component>;1;<camera component>;".
        return CommonUtils.appendAndBuild(buildValue, packageName, ";1;com.sec.android.app.camera/com.sec.android.app.camera.Camera;");
    }

    /**
     * Resets lock screen data to defaults. Clock settings are saved in one pass before the theme
     * clock is cleared. The change notifications come after all writes, so listeners see the final
     * state. Any exception stops the remaining steps and is only logged, which can leave a partial
     * reset.
     */
    public static final void resetLockData(Context context) {
        if (context == null) {
            ClockLog.logErrorAt("ResetUtils", "resetLockData: null", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logDebugAt("ResetUtils", "resetLockData: ", LogLevel.IMPORTANT);
        try {
            // The lock clock's stored settings go back to their first-run values in one save.
            LockScreenSettingData settings = new LockScreenSettingData(context);
            // The default ClockInfo comes from ClockInfoManager; its type is stored with palette
            // 0, the fixed custom colour, visibility 0, scale 1 and no custom font, all written by
            // the single saveData call.
            ClockInfo defaultClockInfo = ClockInfoManager.getInstance(context).getDefaultClockInfo(Category.LOCK_SCREEN);
            settings.selectedClockType.set(defaultClockInfo.getClockType());
            settings.selectedPaletteIndex.set(0);
            settings.selectedCustomColor.set(-328966);
            settings.lockClockVisibility.set(0);
            settings.lockClockScaleRate.set(1.0f);
            settings.lockClockFontPath.set("");
            settings.saveData();
            ClockUtils.resetAllLockThemes(context);
            Settings.System.putInt(context.getContentResolver(), "lock_editor_support_touch_hold", 1);
            Settings.System.putString(context.getContentResolver(), "homecity_timezone", "");
            // Every widget in the stored ordering is switched off except servicebox_music and the
            // three keys in the list; each key's setting name comes from getWelvaVikInfo with the
            // argument 1.
            String[] widgetKeys = ClockFaceUtils.getWelvaVikOrder(context);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(widgetKeys, "list");
            for (String widgetKey : widgetKeys) {
                boolean isDefaultOn = Arrays.asList(new String[]{"servicebox_alarm",
                        "com.sec.android.app.voicenote#record", "com.samsung.android.app.routines#dashboard"})
                        .contains(widgetKey);
                int enabled = !kotlin.jvm.internal.Intrinsics.areEqual(widgetKey, "servicebox_music") && !isDefaultOn ? 0 : 1;
                Settings.System.putInt(context.getContentResolver(), ClockFaceUtils.getWelvaVikInfo(context, widgetKey, 1), enabled);
            }
            // The widget order is reset to a fixed string regardless of which keys were enabled
            // above.
            Settings.System.putString(context.getContentResolver(), "face_widget_order",
                    "servicebox_music;com.sec.android.daemonapp#weather;servicebox_calendar;servicebox_alarm;com.sec.android.app.voicenote#record;com.samsung.android.forest#screenTime;com.samsung.android.app.routines#dashboard");
            // Owner info text is cleared and turned off for the calling user, each step through a
            // freshly created lock pattern utils object.
            LockPatternHelper lockReflector = LockPatternHelper.getInstance();
            Object lockUtils = LockPatternHelper.getInstance().createLockPatternUtils(context);
            lockReflector.setOwnerInfo("", SemUserHandle.semGetMyUserId(), lockUtils);
            LockPatternHelper.getInstance().setOwnerInfoEnabled(LockPatternHelper.getInstance().createLockPatternUtils(context), false, SemUserHandle.semGetMyUserId());
            // Built after the settings resets; see buildLockShortcutValue.
            Settings.System.putString(context.getContentResolver(), "lock_application_shortcut", buildLockShortcutValue(context));
            Settings.System.putInt(context.getContentResolver(), "lockscreen_show_shortcut", 1);
            // Notified after every write so listeners reload the final state; the calendar image
            // request comes last.
            LockContentProvider.notifyLockClockTypeChange(context);
            LockContentProvider.notifyLockPaletteInfoChange(context);
            LockContentProvider.notifyLockClockVisibilityChange(context);
            LockContentProvider.notifyLockClockScaleChange(context);
            com.bumptech.glide.d_2.requestAllLockCalendarImages(context);
        } catch (Exception e) {
            ClockLog.logError("ResetUtils", "resetLockData() : Exception = " + e);
        }
    }

    /**
     * 1 means on; a missing setting counts as off.
     */
    public static boolean isHighTextContrastEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                "high_text_contrast_enabled", 0) == 1;
    }

    /**
     * Sub displays of type 5 read a separate setting; any positive stored type counts as set, and
     * a null activity returns false.
     */
    public static boolean isLockWallpaperTypeSet(ClockStyleSettingActivity activity) {
        if (activity == null) {
            return false;
        }
        String settingName = isSubDisplayType5() ? "plugin_lock_wallpaper_type_sub"
                : "plugin_lock_wallpaper_type";
        int wallpaperType = Settings.Secure.getInt(activity.getContentResolver(), settingName, 0);
        return wallpaperType > 0;
    }

    /**
     * Read through SemSettings with user argument -2; 0 or a missing value means the default
     * direction.
     */
    public static boolean isCoverTextDirectionDefault(Context context) {
        int packageTextDir = SemSettings.System.semGetIntForUser(context.getContentResolver(),
                "cover_text_direction", 0, -2);
        return packageTextDir == 0;
    }

    /**
     * Maps the category to a colour resource. AOD uses the battery-info colour, clear and stripe
     * covers fixed colours, the wallet cover one of two colours by whether the cover is fully
     * open, and any other category the sub UI colour when isSubUiOrCover accepts it, else the lock
     * clock colour or its inverted form on white wallpapers. getClockColor below makes a similar
     * but different mapping.
     */
    public static int getDefaultClockColor(Context context, Category category) {
        int colorId;
        if (category == Category.AOD) {
            colorId = R.color.common_battery_info_color;
        } else if (category == Category.CLEAR_COVER) {
            colorId = R.color.common_clock_time_color;
        } else if (category == Category.STRIPE_COVER) {
            colorId = R.color.common_default_side_clock_color;
        } else if (category == Category.S_VIEW_WALLET_COVER) {
            colorId = isCoverFullyOpen() ? R.color.common_default_s_view_wallet_open_clock_color : R.color.common_default_s_view_wallet_clock_color;
        } else {
            colorId = com.bumptech.glide.e_2.isSubUiOrCover(category) ? R.color.common_sub_ui_text_color :
                    (ClockFaceUtils.isWhiteWallpaper(context) ? R.color.common_default_lock_clock_invert_color : R.color.common_default_lock_clock_color);
        }
        return context.getColor(colorId);
    }

    /**
     * Unlike getDefaultClockColor, SUB_LAUNCHER asks the wallpaper colours at the top position and
     * inverts when their font colour is 1, and AOD shares the AOD clock colour with every unlisted
     * category. A null category throws NullPointerException at the switch.
     */
    public static int getClockColor(Context context, Category category) {
        int colorId;
        switch (category) {
            case LOCK_SCREEN:
                if (ClockFaceUtils.isWhiteWallpaper(context)) {
                    colorId = R.color.common_default_lock_clock_invert_color;
                } else {
                    colorId = R.color.common_default_lock_clock_color;
                }
                break;
            case SUB_LAUNCHER: {
                int colorIndex = SemWallpaperColorsReflector.getInstance().positionTop;
                Object colorsItem = getClockWallpaperObject(context, getWallpaperWhich(category), colorIndex);
                if (ReflectionHelper.asInt(SemWallpaperColorsItemReflector.getInstance().invokeMethod("getFontColor", colorsItem)) == 1) {
                    colorId = R.color.common_default_lock_clock_invert_color;
                } else {
                    colorId = R.color.common_default_lock_clock_color;
                }
                break;
            }
            case CLEAR_COVER:
                colorId = R.color.common_default_clear_cover_clock_color;
                break;
            case STRIPE_COVER:
                colorId = R.color.common_default_side_clock_color;
                break;
            case S_VIEW_WALLET_COVER:
                if (isCoverFullyOpen()) {
                    colorId = R.color.common_default_s_view_wallet_open_clock_color;
                } else {
                    colorId = R.color.common_default_s_view_wallet_clock_color;
                }
                break;
            case SUB_UI:
                colorId = R.color.common_sub_ui_text_color;
                break;
            default:
                colorId = R.color.common_default_aod_clock_color;
                break;
        }
        return context.getColor(colorId);
    }

    /**
     * Returns defaultColor when the context or the wallpaper colour item is missing; otherwise the
     * item's getFontColorRgb is called with defaultColor as its fallback argument and the change
     * is logged in hex.
     */
    public static int getClockFontColorRgb(Context context, int which, int position, int defaultColor) {
        if (context == null) {
            return defaultColor;
        }

        Object wallpaperColors = getClockWallpaperObject(context, which, position);
        if (wallpaperColors == null) {
            return defaultColor;
        }

        int color = ReflectionHelper.asInt(SemWallpaperColorsItemReflector.getInstance().invokeWithTypes(wallpaperColors, "getFontColorRgb", new Class[]{int.class}, defaultColor));
        ClockLog.logDebugAt("CommonWallpaperUtils", "getClockFontColorRGB: " + String.format("#%X -> #%X", defaultColor, color), LogLevel.IMPORTANT);
        return color;
    }

    /**
     * Null only for a null context; otherwise the shadow style resource for white or non-white
     * backgrounds.
     */
    public static ShadowStyle getShadowStyle(Context context, boolean isWhiteBackground) {
        if (context == null) {
            return null;
        }
        return com.bumptech.glide.f_2.getShadowStyle(context,
                isWhiteBackground ? R.style.common_keyguard_white_bg_text_shadow : R.style.common_keyguard_text_shadow);
    }

    /**
     * Starts from the base shadow style and, when wallpaper colours exist for the category's flag
     * and position, replaces the alpha with their shadow opacity and the radius with their shadow
     * size. Example: opacity 0.5 gives alpha (int) 127.5 = 127; a missing opacity gives alpha 0
     * and a missing size a radius of 0.
     */
    public static ShadowStyle getClockShadowStyle(int position, Context context, Category category, boolean isWhiteBackground) {
        if (context == null) {
            return null;
        }
        ShadowStyle shadowStyle = getShadowStyle(context, isWhiteBackground);
        Object colorsItem = getClockWallpaperObject(context, getWallpaperWhich(category), position);
        if (colorsItem != null) {
            int shadowColor = shadowStyle.shadowColor;
            Object shadowOpacity = SemWallpaperColorsItemReflector.getInstance().invokeMethod("getShadowOpacity", colorsItem);
            shadowStyle.shadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(shadowColor, (int) ((shadowOpacity == null ? 0.0f : ((Float) shadowOpacity).floatValue()) * 255.0f));
            Object shadowSize = SemWallpaperColorsItemReflector.getInstance().invokeMethod("getShadowSize", colorsItem);
            shadowStyle.shadowRadius = shadowSize != null ? ((Float) shadowSize).floatValue() : 0.0f;
        }
        return shadowStyle;
    }

    /**
     * Sub displays need both an active theme package and a wallpaper transparency setting of 2; a
     * failure reading that setting counts as not transparent. The lock screen needs only an active
     * theme package, and other categories never report a custom wallpaper.
     */
    public static boolean hasCustomWallpaper(Context context, Category category) {
        switch (category) {
            case SUB_UI:
            case SUB_LAUNCHER: {
                String themePackage = getActiveThemePackage(context);
                boolean isTransparent;
                if (context != null) {
                    try {
                        int transparency = Settings.System.getInt(context.getContentResolver(),
                                "sub_display_system_wallpaper_transparency", -1);
                        ClockLog.logDebugAt("SettingsUtils", "wallpaperTransparency is: " + transparency, LogLevel.IMPORTANT);
                        isTransparent = transparency == 2;
                    } catch (RuntimeException e) {
                        ClockLog.logError("SettingsUtils", "isWallpaperCoverThemeWallpaper, " + e.getMessage());
                        isTransparent = false;
                    }
                } else {
                    isTransparent = false;
                }
                return !TextUtils.isEmpty(themePackage) && isTransparent;
            }
            case LOCK_SCREEN:
                return !TextUtils.isEmpty(getActiveThemePackage(context));
            default:
                return false;
        }
    }

    /**
     * Fetches the WallpaperColors for the flag and picks the entry for the position through
     * reflection; the position is widened to long to match the reflected get method.
     */
    public static Object getClockWallpaperObject(Context context, int which, int position) {
        WallpaperManager wm = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        Object wallpaperColors = WallpaperManagerReflector.getInstance().getWallpaperColors(which, wm);
        return SemWallpaperColorsReflector.getInstance().invokeWithTypes(wallpaperColors, "get", new Class[]{long.class}, (long) position);
    }

    /**
     * Returns wallpaper flags for the category: fixed values for sub screens and the camera cover,
     * and for all other categories the lock flag 2, the value of WallpaperManager.FLAG_LOCK. When
     * the main-flag feature is on, the reflector's main lock flag is always added; otherwise
     * non-foldables return 2 alone and foldables add the sub flag while folded and the main flag
     * when open.
     */
    public static int getWallpaperWhich(Category category) {
        switch (category) {
            case SUB_UI:
            case SUB_LAUNCHER:
                return 17;
            case CAMERA_COVER:
                return 33;
            default: {
                int lockFlag;
                if (!FeatureFlags.useMainLockFlag) {
                    if (!FeatureFlags.isFoldable) {
                        return 2;
                    }
                    if (SemWindowManager.getInstance().isFolded()) {
                        lockFlag = WallpaperManagerReflector.getInstance().lockFlagSub;
                    } else {
                        lockFlag = WallpaperManagerReflector.getInstance().lockFlagMain;
                    }
                } else {
                    lockFlag = WallpaperManagerReflector.getInstance().lockFlagMain;
                }
                return lockFlag | 2;
            }
        }
    }

    /**
     * True for exactly three clock type values.
     */
    public static boolean isSpecialClockType(int clockType) {
        return clockType == 7 ||
                clockType == 50010 ||
                clockType == 50013;
    }

    /**
     * True only when the setting, or the reflector's default when unset, equals the reflector's
     * enabled value; a null context returns false.
     */
    public static boolean isLockWallpaperTransparent(Context context) {
        if (context == null) {
            return false;
        }

        return Settings.System.getInt(context.getContentResolver(),
                "lockscreen_wallpaper_transparent",
                WallpaperManagerReflector.getInstance().transparencyDefault) ==
                WallpaperManagerReflector.getInstance().transparencyEnabled;
    }

    /**
     * Fully open means the visible cover area starts at the top edge; before
     * updateVisibleCoverRect this is false.
     */
    public static boolean isCoverFullyOpen() {
        if (visibleCoverRect == null) {
            return false;
        }
        return visibleCoverRect.top == 0;
    }

    /**
     * Chooses the palette set from category, wallpaper brightness, AOD and CMF state. Sub UI and
     * camera cover check AOD, then CMF, then white; the lock screen only white; the clear cover
     * uses the plain lock palette, and AOD plus every other category the AOD palette.
     */
    public static PaletteCode resolvePaletteCode(Category category, boolean isWallpaperWhite, boolean isAod, boolean isCmf) {
        switch (category) {
            case LOCK_SCREEN:
                return isWallpaperWhite ? PaletteCode.PALETTE_LOCK_WHITE : PaletteCode.PALETTE_LOCK;
            case CLEAR_COVER:
                return PaletteCode.PALETTE_LOCK;
            case SUB_LAUNCHER:
                // If referencing the sub-launcher constants throws an Error, for example a missing
                // field in the plugin library at runtime, the lock palettes serve instead.
                try {
                    if (isAod) {
                        return PaletteCode.PALETTE_SUB_LAUNCHER_AOD;
                    }
                    return isWallpaperWhite ? PaletteCode.PALETTE_SUB_LAUNCHER_WHITE : PaletteCode.PALETTE_SUB_LAUNCHER;
                } catch (Error e) {
                    return isWallpaperWhite ? PaletteCode.PALETTE_LOCK_WHITE : PaletteCode.PALETTE_LOCK;
                }
            case SUB_UI:
            case CAMERA_COVER:
                if (isAod) {
                    return PaletteCode.PALETTE_SUB_AOD;
                }
                if (isCmf) {
                    return PaletteCode.PALETTE_SUB_CMF;
                }
                return isWallpaperWhite ? PaletteCode.PALETTE_SUB_WHITE : PaletteCode.PALETTE_SUB;
            default:
                break;
        }
        return PaletteCode.PALETTE_AOD;
    }

    /**
     * isAod is passed as false on both paths, and CMF is considered only for sub UI and camera
     * cover. Those two categories judge whiteness from the given drawable and clock; the rest ask
     * ClockFaceUtils about the current wallpaper.
     */
    public static PaletteCode getPaletteCode(Context context, Category category, ClockInfo currentClockInfo, Drawable wallpaperDrawable, boolean useCmfPalette) {
        PaletteCode paletteCode;
        if (category == Category.SUB_UI || category == Category.CAMERA_COVER) {
            paletteCode = resolvePaletteCode(category, WallpaperColorUtils.isWhiteWallpaperFor(context, wallpaperDrawable, category, currentClockInfo), false, useCmfPalette);
        } else {
            paletteCode = resolvePaletteCode(category, ClockFaceUtils.isWhiteWallpaper(context), false, false);
        }
        return paletteCode;
    }

    /**
     * The AOD category index from the palette controller marks the custom-colour slot: that index
     * builds an item from the freshly reloaded stored custom colour, and any other index is looked
     * up in the palette set for paletteCode.
     */
    public static PaletteItem getAodPaletteItem(int paletteIndex, Context context, PaletteCode paletteCode) {
        ClockLog.logDebugAt("CommonUtils", CommonUtils.concatInt("getAODPaletteItem: ", paletteIndex), LogLevel.IMPORTANT);

        PaletteItem paletteItem;
        if (paletteIndex == PaletteControllerImpl.getInstance(context).getCategoryIndex(Category.AOD)) {
            SettingData customColorItem = new AodClockSettingData(context).selectedCustomColor;
            customColorItem.reload();
            int customColor = (Integer) customColorItem.get();
            paletteItem = new PaletteItem(customColor);
        } else {
            paletteItem = PaletteControllerImpl.getInstance(context).getPaletteItem(paletteCode, paletteIndex);
        }
        return paletteItem;
    }

    public static boolean isDashboardAod(PageState pageState) {
        return pageState == PageState.DASHBOARD_AOD;
    }

    /**
     * Sets layout_gravity under LinearLayout or FrameLayout parents and calls setLayoutParams only
     * when the value changes, which avoids a needless relayout; the params are assumed non-null.
     */
    public static void setViewGravity(View view, int gravity) {
        if (view == null) {
            return;
        }

        if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp.gravity != gravity) {
                lp.gravity = gravity;
                view.setLayoutParams(lp);
            }
        }

        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (lp.gravity != gravity) {
                lp.gravity = gravity;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Wallets centre everything; other groups use the fixed gravity value. The gravity goes to a
     * LinearLayout's content, to each FrameLayout child that has params, and to the group itself
     * when its parent is a FrameLayout.
     */
    public static void setGroupGravity(ViewGroup viewGroup, boolean isWallet) {
        if (viewGroup == null) {
            return;
        }

        if (viewGroup instanceof LinearLayout) {
            ((LinearLayout) viewGroup).setGravity(isWallet ? Gravity.CENTER : 8388627);
        } else if (viewGroup instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) viewGroup;
            int childCount = frameLayout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = frameLayout.getChildAt(i);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lp != null) {
                    lp.gravity = isWallet ? Gravity.CENTER : 8388627;
                    view.setLayoutParams(lp);
                }
            }
        }

        if (viewGroup.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
            if (lp != null) {
                lp.gravity = isWallet ? Gravity.CENTER : 8388627;
                viewGroup.setLayoutParams(lp);
            }
        }
    }

    /**
     * Supported when the framework dimension for the power button's on-screen position is
     * non-zero. A missing resource leaves the state at -1, so the lookup repeats on each call.
     */
    public static boolean isLightRevealSupported() {
        if (lightRevealState == -1) {
            Context context = ActivityThreadReflector.getInstance().currentApplication();
            if (context != null) {
                try {
                    int powerButtonLocationId = Resources.getSystem().getIdentifier("physical_power_button_center_screen_location_y", "dimen", "android");
                    int powerButtonLocation = context.getResources().getDimensionPixelSize(powerButtonLocationId);
                    lightRevealState = powerButtonLocation != 0 ? 1 : 0;
                    ClockLog.logDebugAt("DeviceType", "isSupportLightReveal: supportLightReveal=" + lightRevealState + " context=" + context, LogLevel.IMPORTANT);
                } catch (Resources.NotFoundException e) {
                    ClockLog.logError("DeviceType", "isSupportLightReveal resource not found!");
                }
            }
        }
        return lightRevealState == 1;
    }

    public static int getPlatformVersion() {
        return SemBuild.VERSION.SEM_PLATFORM_INT;
    }

    /**
     * Any package that getApplicationInfo can resolve counts as installed; a missing one is logged
     * as an error.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
            ClockLog.logError("CommonUtils", "Package not found : ".concat(packageName));
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Requires a fixed theme package to be installed, the device not to be in restricted mode and
     * the calling user to be 0. AOD then needs ClockInfoManager.hasGroupSevenClock; the lock
     * screen also needs an active theme package and minimal battery use off; other categories
     * never qualify.
     */
    public static boolean isThemeClockSupported(Context context, Category category) {
        boolean isThemeInstalled;
        try {
            context.getPackageManager().getApplicationInfo("com.samsung.android.themestore", PackageManager.GET_META_DATA);
            isThemeInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            ClockLog.logDebugAt("ClockPackSettingsUtils", "isThemeInstalled() " + e.toString(), LogLevel.IMPORTANT);
            isThemeInstalled = false;
        }
        if (isThemeInstalled && !AodCommonUtils.isRestrictedMode(context) && SemUserHandle.semGetMyUserId() == 0) {
            switch (category) {
                case AOD:
                    return ClockInfoManager.getInstance(context).hasGroupSevenClock(category);
                case LOCK_SCREEN:
                    return !TextUtils.isEmpty(getActiveThemePackage(context)) && ClockInfoManager.getInstance(context).hasGroupSevenClock(category)
                            && !isMinimalBatteryUse(context);
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Tests the night bits of a configuration's uiMode, so it follows the given configuration,
     * unlike isNightMode.
     */
    public static boolean isNightUiMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * False when no AccessibilityManager exists; otherwise the SemAccessibilityManager screen
     * reader check decides.
     */
    public static boolean isScreenReaderEnabled(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager == null ? false : SemAccessibilityManager.semIsScreenReaderEnabled(accessibilityManager);
    }

    /**
     * The context comes from the first view, so a null first view skips all views and an empty
     * array throws. Whether the voice assistant is on is read once, as a substring match on the
     * enabled accessibility services, and cached; when it is on, each non-null view gets a new
     * EmptyAccessibilityDelegate.
     */
    public static void setVoiceAssistantDelegate(View... views) {
        View firstView = views[0];
        if (firstView == null) {
            return;
        }
        Context context = firstView.getContext();
        boolean isVoiceAssistant;
        if (context == null) {
            isVoiceAssistant = false;
        } else {
            if (isVoiceAssistantEnabled == null) {
                String services = Settings.Secure.getString(context.getContentResolver(),
                        "enabled_accessibility_services");
                isVoiceAssistantEnabled = !TextUtils.isEmpty(services) && services.contains("talkback");
                ClockLog.logDebugAt("SettingsUtils", "isVoiceAssistantEnabled: " + isVoiceAssistantEnabled, LogLevel.HIGH_IMPORTANT);
            }
            isVoiceAssistant = isVoiceAssistantEnabled;
        }
        if (isVoiceAssistant) {
            for (View view : views) {
                if (view != null) {
                    view.setAccessibilityDelegate(new EmptyAccessibilityDelegate());
                }
            }
        }
    }

    /**
     * Depth first: children are marked before their parent, recursively through nested groups.
     */
    public static void setNotImportantForAccessibility(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setNotImportantForAccessibility(viewGroup.getChildAt(i));
                }
            }
        }
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * The wake and sleep requests are stamped with the current uptime; a null PowerManager makes
     * both no-ops.
     */
    public static void wakeUp(PowerManager powerManager, int reason, String details) {
        if (powerManager != null) {
            SemPowerManager.semWakeUp(powerManager, SystemClock.uptimeMillis(), reason, details);
        }
    }

    public static void goToSleep(PowerManager powerManager) {
        if (powerManager != null) {
            SemPowerManager.semGoToSleep(powerManager, SystemClock.uptimeMillis());
        }
    }

    /**
     * Looks up the HQM service binder, wraps it with the stub's asInterface and calls
     * sendHWParamToHQM through reflection with fixed display parameters and customParam in the
     * eighth slot. Both reflectors are created lazily under their class locks; a missing binder or
     * interface skips the call.
     */
    public static void sendHqmParam(String customParam) {
        IBinder binder = ServiceManagerHelper.getInstance().getService("HqmManagerService");
        Object hqmManager;
        if (binder != null) {
            StubReflector stubReflector;
            synchronized (HqmManagerStubHelper.class) {
                if (HqmManagerStubHelper.instance == null) {
                    HqmManagerStubHelper.instance = new HqmManagerStubHelper();
                }
                stubReflector = HqmManagerStubHelper.instance;
            }
            hqmManager = stubReflector.asInterface(binder);
        } else {
            hqmManager = null;
        }
        if (hqmManager != null) {
            ReflectionHelper hqmReflector;
            synchronized (HqmManagerHelper.class) {
                if (HqmManagerHelper.instance == null) {
                    HqmManagerHelper.instance = new HqmManagerHelper();
                }
                hqmReflector = HqmManagerHelper.instance;
            }
            Object result = hqmReflector.invokeWithTypes(hqmManager, "sendHWParamToHQM",
                    new Class[]{int.class, String.class, String.class, String.class, String.class, String.class,
                            String.class, String.class, String.class}, 0, "Display", "DAHX", "ph", "0.0", "sec", "", customParam, "");
            if (result != null) {
                ((Boolean) result).booleanValue();
            }
        }
    }

    /**
     * Builds a description from clock group and type: the digital and analog groups add a string
     * only for listed types and return at once; photo, calendar, world, edge, theme, schedule and
     * AR emoji groups add one fixed string; watch faces add one per listed type. Unlisted types in
     * groups 1, 2 and 13 give "". Clock faces are checked only after those groups, so a clock-face
     * type inside one of them gets the group's text.
     */
    public static String getClockTypeDescription(Context context, ClockInfo clockInfo, Category category) {
        StringBuilder funcDesc = new StringBuilder();
        if (clockInfo.getClockGroup() == 1) {
            // digital
            switch (clockInfo.getClockType()) {
                case 1: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_detail_vertical));
                    break;
                }
                case 2: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_detail_horizontal));
                    break;
                }
                case 9: {
                    if (category == Category.SUB_UI) {
                        funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_detail_typo_sub));
                    } else {
                        funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_detail_typo));
                    }
                    break;
                }
                case 11: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_subscreen_digital_horizontal_small));
                    break;
                }
                case 12: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_detail_typo_right_sub));
                    break;
                }
                case 13: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_subscreen_digital_horizontal_big_time));
                    break;
                }
                case 14: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_subscreen_digital_horizontal_big_time_bottom));
                    break;
                }
                case 15: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_subscreen_digital_horizontal_small_bottom));
                    break;
                }
                default: {
                    break;
                }
            }
            return funcDesc.toString();
        } else if (clockInfo.getClockGroup() == 2) {
            // analog
            switch (clockInfo.getClockType()) {
                case 10000:
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_analog_detail_number));
                    break;
                case 10002:
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_analog_detail_dot_12));
                    break;
            }
            return funcDesc.toString();
        } else if (clockInfo.getClockGroup() == 3) {
            // photo
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_image));
        } else if (clockInfo.getClockGroup() == 4) {
            // calendar
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_calendar));
        } else if (clockInfo.getClockGroup() == 5) {
            // world
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_world));
        } else if (clockInfo.getClockGroup() == 6) {
            // edge
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_edge));
        } else if (clockInfo.getClockGroup() == 7) {
            // theme
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_theme));
        } else if (clockInfo.getClockGroup() == 13) {
            // watchface
            switch (clockInfo.getClockType()) {
                case 100000: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_animation));
                    break;
                }
                case 100001: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_cute_character));
                    break;
                }
                case 100002: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_color_duo));
                    break;
                }
                case 100003: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_animal));
                    break;
                }
                case 100004: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_big_number));
                    break;
                }
                case 100005: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_endangered_animals));
                    break;
                }
                case 100006: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_active));
                    break;
                }
                case 100007: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_digital_animation_right));
                    break;
                }
                case 100008: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_flower_garden));
                    break;
                }
                case 100009: {
                    funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_gradient_font));
                    break;
                }
            }
        } else if (clockInfo.getClockGroup() == 9) {
            // todays schedule
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_todays_schedule));
        } else if (ClockInfoManager.isClockFaceType(clockInfo.getClockType())) {
            // ClockFace
            String clockFaceName = null;
            // The label comes from a fixed package; any lookup failure or an empty label switches
            // to the resource string, and a space plus the clock suffix follow either way.
            PackageManager pkgManager = context.getPackageManager();
            try {
                ApplicationInfo ai = pkgManager.getApplicationInfo("com.samsung.android.app.clockface", 0);
                if (ai != null) {
                    clockFaceName = pkgManager.getApplicationLabel(ai).toString();
                }
            } catch (Exception e) {
                ClockLog.logErrorWithException("CommonUtils", "Error while getting app name", e);
                clockFaceName = null;
            }
            if (TextUtils.isEmpty(clockFaceName)) {
                ClockLog.logError("ClockPackSettingsUtils", "getClockFaceName: get from resource");
                clockFaceName = context.getResources().getString(R.string.settings_custom_clock_face);
            }

            ClockLog.logInfo("ClockPackSettingsUtils", "getClockFaceName: shortcut name = " + clockFaceName);
            funcDesc.append(clockFaceName);
            funcDesc.append(" ");
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_clock));
        } else if (clockInfo.getClockGroup() == 14) {
            // AR_EMOJI
            funcDesc.append(context.getResources().getString(R.string.settings_clock_pack_type_description_watchface_ar_emoji));
        }

        return funcDesc.toString();
    }

    /**
     * A null index returns the format string unformatted. Otherwise the index fills the format, a
     * newline follows, and indices 1–5 add their gradient description; any other index ends with
     * the bare newline.
     */
    public static String getColorDescription(Context context, int format, Integer paletteIndex) {
        StringBuilder colorDesc;
        if (paletteIndex == null) {
            return context.getResources().getString(format);
        }

        colorDesc = new StringBuilder(context.getResources().getString(format, paletteIndex));
        colorDesc.append("\n");

        switch(paletteIndex) {
            case 1:
                colorDesc.append(context.getResources().getString(R.string.settings_clock_pack_color_description_gradient1));
                break;
            case 2:
                colorDesc.append(context.getResources().getString(R.string.settings_clock_pack_color_description_gradient2));
                break;
            case 3:
                colorDesc.append(context.getResources().getString(R.string.settings_clock_pack_color_description_gradient3));
                break;
            case 4:
                colorDesc.append(context.getResources().getString(R.string.settings_clock_pack_color_description_gradient4));
                break;
            case 5:
                colorDesc.append(context.getResources().getString(R.string.settings_clock_pack_color_description_gradient5));
                break;
        }

        return colorDesc.toString();
    }

    /**
     * Camera cover thumbnails scale the framework's cover corner radius by thumbnail width over
     * cover width, so 300 / 900 turns 60 px into 20; sub UI and other categories use their own
     * dimension unscaled. A missing framework resource gives id 0 and a radius of 0.
     */
    public static float getThumbnailCornerRadius(int thumbnailWidth, Context context, Category category) {
        float scale;
        int radiusId;
        switch (category) {
            case CAMERA_COVER:
                radiusId = Resources.getSystem().getIdentifier("cover_clear_view_rounded_corner", "dimen", "android");
                scale = (float) thumbnailWidth / coverRectWidth;
                break;
            case SUB_UI:
                scale = 1.0f;
                radiusId = R.dimen.clockstyle_sub_screen_settings_clock_style_thumbnail_round_radius;
                break;
            default:
                scale = 1.0f;
                radiusId = R.dimen.setting_clock_pack_thumbnail_round_radius;
                break;
        }
        return radiusId != 0 ? context.getResources().getDimensionPixelOffset(radiusId) * scale : 0.0f;
    }

    /**
     * Copies the thumbnail's outline radius to a stroked selector. A square outline whose radius
     * is half its height is treated as a circle and keeps the radius; any other shape gets 80
     * percent of it, so 40 px becomes 32. The thumbnail must have an outline provider.
     */
    public static void applySelectorBackground(Context context, View thumbnailView, View selectorView) {
        ViewOutlineProvider outlineProvider = thumbnailView.getOutlineProvider();
        Outline outline = new Outline();
        outlineProvider.getOutline(thumbnailView, outline);
        Rect rect = new Rect();
        outline.getRect(rect);
        float radius = outline.getRadius();
        boolean isCircle = rect.width() == rect.height() && radius == rect.height() / 2.0f;
        GradientDrawable selectorDrawable = new GradientDrawable();
        selectorDrawable.setCornerRadius(isCircle ? radius : radius * 0.8f);
        Resources resources = context.getResources();
        selectorDrawable.setStroke(resources.getDimensionPixelOffset(R.dimen.clockstyle_settings_clock_style_item_selector_thickness),
                resources.getColor(R.color.setting_clock_pack_thumbnail_selector_color, context.getTheme()));
        selectorView.setBackground(selectorDrawable);
    }

    /**
     * Scale 1 returns the offset unchanged and skips rounding; otherwise the result is rounded to
     * nearest, so 48 px at 0.914 becomes 44.
     */
    public static int scaleDimensionPixel(Context context, int dimenId, float scale) {
        if (scale == 1.0f) {
            return  context.getResources().getDimensionPixelOffset(dimenId);
        } else {
            int dimen = context.getResources().getDimensionPixelOffset(dimenId);
            return Math.round(dimen * scale);
        }
    }

    /**
     * Takes the scale from getScreenDensityRate, which also updates the cached screenDensityRate.
     */
    public static int getScaledDimensionPixel(Context context, int dimenId) {
        return scaleDimensionPixel(context, dimenId, getScreenDensityRate(context));
    }

    /**
     * Brings the brightest RGB channel to maxConstValue and makes the result opaque. Brighter
     * colours are scaled down in proportion, while dimmer ones are shifted up by the gap, which
     * keeps channel differences rather than ratios. Example with 200: (255, 128, 0) scales by
     * 0.784 to (200, 100, 0); (100, 50, 0) shifts by 100 to (200, 150, 100).
     */
    public static int clampColorValue(int colorValue, int maxConstValue) {
        int red = Color.red(colorValue);
        int green = Color.green(colorValue);
        int blue = Color.blue(colorValue);

        int maxValue = Math.max(red, Math.max(green, blue));
        int adjustedRed, adjustedGreen, adjustedBlue;

        if (maxValue > maxConstValue) {
            float ratio = (float) maxConstValue / maxValue;
            adjustedRed = Math.round(red * ratio);
            adjustedGreen = Math.round(green * ratio);
            adjustedBlue = Math.round(blue * ratio);
        } else {
            int offset = maxConstValue - maxValue;
            adjustedRed = red + offset;
            adjustedGreen = green + offset;
            adjustedBlue = blue + offset;
        }

        return Color.argb(255, adjustedRed, adjustedGreen, adjustedBlue);
    }

    /**
     * False for a null context.
     */
    public static boolean isRtlLayout(Context context) {
        return context != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads a boolean resource from the system UI package's resources; a missing package or
     * resource makes the lookup throw, and the method returns false.
     */
    public static boolean isThemeClockDarkDefault(Context context) {
        String THEME_USE_CLOCK_DARK_AS_DEFAULT = "theme_use_clock_dark_as_default";
        String SYSTEMUI_PACKAGE_NAME = "com.android.systemui";
        String BOOL_TYPE = "bool";
        PackageManager pkMgr = context.getPackageManager();
        try {
            Resources resources =pkMgr.getResourcesForApplication(SYSTEMUI_PACKAGE_NAME);
            int thresId = resources.getIdentifier(THEME_USE_CLOCK_DARK_AS_DEFAULT,
                    BOOL_TYPE, SYSTEMUI_PACKAGE_NAME);
            return resources.getBoolean(thresId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when the configuration's desktop mode value is 1.
     */
    public static boolean isDesktopModeEnabled(Context context) {
        return SemConfiguration.semDesktopModeEnabled(context.getResources().getConfiguration()) == 1;
    }

    /**
     * True only while desktop mode is not in state 4, or its state cannot be read, minimal battery
     * use and emergency mode are off, and a theme package is active.
     */
    public static boolean isDesktopStateReady(Context context) {
        if (context == null) {
            return false;
        }

        int result = 0;
        SemDesktopModeManager mgr = (SemDesktopModeManager) context.getSystemService(
                "desktopmode");
        if (mgr != null) {
            SemDesktopModeState state = mgr.getDesktopModeState();
            if (state != null) {
                result = state.enabled == 4 ? 1 : 0;
            }
        }
        boolean isMinimalBattery = isMinimalBatteryUse(context);
        boolean isEmergency = SemEmergencyManager.isEmergencyMode(context);
        boolean hasTheme = !TextUtils.isEmpty(getActiveThemePackage(context));

        return result == 0 && !isMinimalBattery && !isEmergency && hasTheme;
    }

    /**
     * Clock types 110000 to 110008 each pick their own asset, and any other type takes the last
     * template. Each line is re-joined with "\n", so the text ends with a newline; a missing asset
     * or read error returns "".
     */
    public static String readTemplateJson(Context context, int clockType) {
        String fileName;
        switch (clockType) {
            case 110000: {
                fileName = "template_a.json";
                break;
            }
            case 110001: {
                fileName = "template_b.json";
                break;
            }
            case 110002: {
                fileName = "template_c.json";
                break;
            }
            case 110003: {
                fileName = "template_d.json";
                break;
            }
            case 110004: {
                fileName = "template_e.json";
                break;
            }
            case 110005: {
                fileName = "template_f.json";
                break;
            }
            case 110006: {
                fileName = "template_g.json";
                break;
            }
            case 110007: {
                fileName = "template_h.json";
                break;
            }
            case 110008: {
                fileName = "template_i.json";
                break;
            }
            default: {
                fileName = "template_j.json";
                break;
            }
        }
        String templateJson = "";

        AssetManager assetManager = context.getAssets();
        try (InputStream is = assetManager.open(fileName);
             BufferedReader br = new BufferedReader(
                     new InputStreamReader(is));) {

            StringBuffer buffer = new StringBuffer();
            String line = null;

            while ((line = br.readLine()) != null) {
                buffer.append(line + "\n");
            }

            templateJson = buffer.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return templateJson;
    }

    /**
     * Puts keys and values pairwise into a JSONObject, a repeated key keeping its last value, then
     * strips every brace from the text, nested ones included. values needs at least as many
     * entries as keys. Example: keys a and b with values 1 and "x" give "a":1,"b":"x".
     */
    public static String buildJsonString(ArrayList<String> keys, ArrayList<?> values) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                json.put(keys.get(i), values.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().replaceAll("\\{", "").replaceAll("\\}", "");
    }

    /**
     * Sums left and right margins, not start and end; the params are cast to MarginLayoutParams
     * whenever the parent is a ViewGroup.
     */
    public static int getHorizontalMargins(View view) {
        if (view == null || view.getParent() == null) {
            return 0;
        }

        int horizontalMargins = 0;
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (lp != null) {
                horizontalMargins += lp.leftMargin + lp.rightMargin;
            }
        }

        return horizontalMargins;
    }

    /**
     * A missing state or a detached cover counts as open; with a cover attached, its switch state
     * decides.
     */
    public static boolean isCoverOpen(CoverState state) {
        if (state == null) {
            return true;
        }
        if (!state.getAttachState()) {
            return true;
        }

        return state.getSwitchState();
    }

    // Other names under which callers reach the helpers above.
    public static int cachedAfcState = -1;
    public static void ensureInitialized() {}
    public static int clampColorBrightness(int color) { return limitColorBrightness(color); }
    public static float getCornerRadius(int thumbnailWidth, Context context, Category category) { return getThumbnailCornerRadius(thumbnailWidth, context, category); }
    public static int getDefaultColor(Context context, Category category) { return getDefaultClockColor(context, category); }
    public static float getScaleFactor(Context context) { return getScreenDensityRateBaseDefault(context); }
    public static int getScaledDimension(Context context, int dimenId, float scale) { return scaleDimensionPixel(context, dimenId, scale); }
    public static ShadowStyle getShadowStyleWithOpacity(int position, Context context, Category category, boolean isWhiteBackground) { return getClockShadowStyle(position, context, category, isWhiteBackground); }
    public static int getSystemPropertyInt(int defaultVal, String key) { return getSystemInt(defaultVal, key); }
    public static int getWallpaperFlags(Category category) { return getWallpaperWhich(category); }
    public static int getPaletteCodeOf(Category category) { return getWallpaperWhich(category); }
    public static PaletteCode getPaletteCodeByCategory(Category category, boolean isWallpaperWhite, boolean isAod, boolean isCmf) { return resolvePaletteCode(category, isWallpaperWhite, isAod, isCmf); }
    public static PaletteCode getPaletteCode(Category category, boolean isWallpaperWhite, boolean isAod, boolean isCmf) { return resolvePaletteCode(category, isWallpaperWhite, isAod, isCmf); }
    public static String getContentDescription(Context context, ClockInfo clockInfo, Category category) { return getClockTypeDescription(context, clockInfo, category); }
    public static boolean isAodState(PageState pageState) { return isDashboardAod(pageState); }
    public static boolean isCenterVertical(int uiMode) { return isNightUiMode(uiMode); }
    public static boolean isCoverTextDirectionLtr(Context context) { return isCoverTextDirectionDefault(context); }
    /**
     * Unlike its neighbours, it combines emergency mode with the wifi-only check instead of
     * forwarding to a single helper.
     */
    public static boolean isEmergencyOrWifiOnly(Context context) { return SemEmergencyManager.isEmergencyMode(context) || isWifiOnlyDevice(); }
    public static boolean isMainDisplay(Configuration configuration) { return isMainDisplayConfiguration(configuration); }
    public static boolean isLargeScreenConfiguration(Configuration configuration) { return isMainDisplayConfiguration(configuration); }
    public static boolean isSecondaryDeviceType() { return isSubDisplayType5(); }
    public static boolean isRtl(Context context) { return isRtlLayout(context); }
    public static boolean isThemeAvailable(Context context, Category category) { return isThemeClockSupported(context, category); }
    public static void setAccessibilityDelegates(View... views) { setVoiceAssistantDelegate(views); }
    public static void setLinearWeight(View view, float weight) { setWeight(view, weight); }
    public static void setStartMargin(View view, int marginStart) { setMarginStart(view, marginStart); }
    public static void setTextColorAll(int color, TextView... textViews) { setTextColor(color, textViews); }
    public static String toStatusMap(ArrayList<String> keys, ArrayList<?> values) { return buildJsonString(keys, values); }
    public static void updateTextIncludeFontPadding(Context context, TextView... textViews) { updateIncludeFontPadding(context, textViews); }
    public static void wakeUpScreen(PowerManager powerManager, int reason, String details) { wakeUp(powerManager, reason, details); }
    public static void bindSelectedMark(Context context, View thumbnailView, View selectorView) { applySelectorBackground(context, thumbnailView, selectorView); }
    public static void updateSelectionViewSize(Context context, View thumbnailView, View selectorView) { applySelectorBackground(context, thumbnailView, selectorView); }
    /**
     * The current font scale from the configuration, 1 at the default text size.
     */
    public static float getFontScale(Context context) { return context.getResources().getConfiguration().fontScale; }
    public static boolean canLaunchCalendar(Context context) { return AodCommonUtils.isCalendarInstalled(context); }

    /**
     * The widget order the face widgets are shown in, as stored in the system setting; null when
     * it was never set.
     */
    public static String getWelvaVikOrderString(Context context) {
        return Settings.System.getString(context.getContentResolver(), "face_widget_order");
    }

    /** The notification texts keep their default colour while high-contrast text is on. */
    public static boolean isDefaultNotiTextColorRequired(android.content.Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }
}
