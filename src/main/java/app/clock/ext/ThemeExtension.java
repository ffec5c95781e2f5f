/*
 * Loads clock look-and-feel from an installed theme package's resources and applies it to clock
 * views. The implementer's isCoverTheme answer selects the source package and the resource-name
 * prefix used throughout: com.samsung.android.app.aodservice for cover, com.android.systemui
 * otherwise. applyClockFont sets the theme font file on text views and then calls
 * applyFontEffects. That method reads a pipe-separated effect string from the theme package,
 * parses it into the shared KeyguardFontEffect and applies it to each view. updateResources fills
 * a ThemeResources with colours, shadow flags and digit lists. The static helpers read digit sizes
 * and shadow flags, and checkDigitSize logs diagnostics for suspicious digit bitmaps.
 */
package app.clock.ext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import app.reflection.ReflectionHelper;
import app.reflect.holder.ApkAssetsHolder;
import app.reflect.holder.AssetPathHolder;
import app.reflect.holder.ResourcesImplHolder;
import app.text.effect.StrokeParams;
import app.theme.ThemeVariantUtils;
import app.util.BuildUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.GradientParams;
import app.util.KeyguardFontEffect;
import app.util.LogLevel;
import app.util.ShadowParams;
import util.StringUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.widget.ClockTextView;

import java.io.File;
import java.util.StringTokenizer;
import sem.SemTextView;

public interface ThemeExtension {
    /**
     * The digit image widths of a theme clock: entry 0 for every digit but 1, entry 1 for the
     * digit 1 (the same as entry 0 when not set).
     */
    static int[] getDigitSizes(final Context context, final TypedArray attributes) {
        // getDimensionPixelSize rounds to whole pixels. When entry 0 is missing as well, both
        // widths are 0.
        int normal = attributes.getDimensionPixelSize(0, 0);
        return new int[]{normal, attributes.getDimensionPixelSize(1, normal)};
    }

    static void updateThemeUseClockShadow(final Resources res, final ThemeResources resources, final String prefix, final String packageName) {
        boolean useClockShadow;
        try {
            // getIdentifier returns 0 when the name is absent from packageName, and getBoolean
            // then throws. That failure, like any other, is logged and the flag defaults to true,
            // so a theme without this bool gets useClockShadow = true. Example: prefix cover_
            // looks up cover_theme_use_clock_shadow.
            useClockShadow = res.getBoolean(res.getIdentifier(prefix.concat("theme_use_clock_shadow"), "bool", packageName));
        } catch (Exception e) {
            ClockLog.logError("KeyguardThemeExtension", "updateThemeUseClockShadow failed. " + e.toString());
            useClockShadow = true;
        }
        resources.useClockShadow = useClockShadow;
    }

    static void updateThemeUseClockShadowBlack(final Resources res, final ThemeResources resources, final String prefix, final String packageName) {
        boolean useClockShadowBlack;
        try {
            // Same lookup as the plain flag, using the _black name and the same default of true on
            // any failure.
            useClockShadowBlack = res.getBoolean(res.getIdentifier(prefix.concat("theme_use_clock_shadow_black"), "bool", packageName));
        } catch (Exception e) {
            ClockLog.logError("KeyguardThemeExtension", "updateThemeUseClockShadowBlack failed. " + e.toString());
            useClockShadowBlack = true;
        }
        resources.useClockShadowBlack = useClockShadowBlack;
    }

    // Index 0 holds the regular digit width, index 1 the narrow one.
    static int[] getDigitWidths(final Context context, final TypedArray typedArray) {
        // Both entries stay 0 when context or typedArray is null. Otherwise attribute index 1
        // supplies entry 0 and attribute index 0 supplies entry 1. Each falls back to its own
        // default dimen resource and is passed through getScaledDimension with the context's scale
        // factor.
        int[] digitWidths = new int[2];
        if (context != null && typedArray != null) {
            digitWidths[0] = ClockPackUtils.getScaledDimension(context,
                    typedArray.getResourceId(1, R.dimen.common_clock_keyguard_theme_image_horizontal_digit_width),
                    ClockPackUtils.getScaleFactor(context));
            digitWidths[1] = ClockPackUtils.getScaledDimension(context,
                    typedArray.getResourceId(0, R.dimen.common_clock_keyguard_theme_image_horizontal_digit_width_narrow),
                    ClockPackUtils.getScaleFactor(context));
        }
        return digitWidths;
    }

    /**
     * Chooses between the cover source (aodservice, cover_ prefix) and the keyguard source
     * (systemui, no prefix) in each default method here. Several methods call it more than once,
     * so it must return the same answer throughout a call.
     */
    boolean isCoverTheme();

    /**
     * A font path is applied only when it is non-empty and the file exists. Each non-null view
     * then gets the typeface through setTypeface and SemTextView.semSetFontFromFile, plus
     * setThemeFont for a ClockTextView. Font effects run only on this path; when the file is
     * missing, the views keep their current font and no effects are read.
     */
    default void applyClockFont(final String TAG, final Context context, final KeyguardFontEffect fontEffect, float digitWidthDpAdjust, final TextView... textViews) {
        String filePath = ClockPackUtils.getThemeClockFont(context);
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            ClockLog.logInfo(TAG, "updateClockFont() " + filePath);
            Typeface tf = FontType.getCustomTypeface(filePath);
            for (TextView textView : textViews) {
                if (textView != null) {
                    textView.setTypeface(tf);
                    SemTextView.semSetFontFromFile(textView, filePath);
                    if (textView instanceof ClockTextView) {
                        ((ClockTextView) textView).setThemeFont(tf, filePath);
                    }
                }
            }
            applyFontEffects(context, fontEffect, digitWidthDpAdjust, textViews);
        } else {
            ClockLog.logError(TAG, "updateClockFont() " + filePath + " does not exist. Use default font.");
        }
    }

    /**
     * Does nothing without a fontEffect. The effect string is looked up by resource name in the
     * theme package. A null context, missing package or missing string leaves it null, and the
     * method then ends at the isEmpty check before any view is touched.
     */
    default void applyFontEffects(final Context context, final KeyguardFontEffect fontEffect, float digitWidthDpAdjust, final TextView... textViews) {
        if (fontEffect == null) {
            return;
        }
        String effectTypeSetting = null;
        if (isCoverTheme()) {
            if (context == null) {
                ClockLog.logError("CoverOverlayResourceUtils", "getCoverThemeClockFontEffectType: context is null");
                effectTypeSetting = null;
            } else {
                // The _black suffix is added only when the black variant is preferred and not
                // suppressed. Example: preferred and not suppressed gives
                // cover_theme_clockfont_effect_type_black. Suppressed gives
                // cover_theme_clockfont_effect_type, whatever the preference.
                String key = "cover_theme_clockfont_effect_type".concat(ThemeVariantUtils.isBlackVariantSuppressed(context)
                        || !ThemeVariantUtils.isBlackVariantPreferred(context) ? "" : "_black");
                if (TextUtils.isEmpty(key)) {
                    ClockLog.logError("CoverOverlayResourceUtils", "getString: null false | " + TextUtils.isEmpty(key));
                } else {
                    PackageManager pm = context.getPackageManager();
                    try {
                        // getResourcesForApplication throws if the package is not installed, and
                        // getString throws for the id 0 that getIdentifier returns for an unknown
                        // name. Both are caught and logged with only the exception's cause,
                        // leaving effectTypeSetting null.
                        Resources res = pm.getResourcesForApplication("com.samsung.android.app.aodservice");
                        effectTypeSetting = res.getString(res.getIdentifier(key, "string", "com.samsung.android.app.aodservice"));
                    } catch (Exception e) {
                        ClockLog.logError("CoverOverlayResourceUtils",
                                StringUtils.newBuilder("getString: ", key, " has ").append(e.getCause()).toString());
                    }
                }
                if (!TextUtils.isEmpty(effectTypeSetting)) {
                    ClockLog.logWithLevel("CoverOverlayResourceUtils",
                            ("getCoverThemeClockFontEffectType() " + key + " - " + effectTypeSetting), LogLevel.IMPORTANT);
                } else {
                    ClockLog.logError("CoverOverlayResourceUtils",
                            StringUtils.concat("getCoverThemeClockFontEffectType: can not getString ", key));
                    effectTypeSetting = null;
                }
            }
        } else {
            if (context == null) {
                ClockLog.logError("SysUIResourceUtils", "getKeyguardThemeClockFontEffectType: context is null");
                effectTypeSetting = null;
            } else {
                // Same key rule as the cover branch, without the cover_ prefix, read from
                // com.android.systemui.
                String key = "theme_clockfont_effect_type".concat(ThemeVariantUtils.isBlackVariantSuppressed(context)
                        || !ThemeVariantUtils.isBlackVariantPreferred(context) ? "" : "_black");
                if (TextUtils.isEmpty(key)) {
                    ClockLog.logError("SysUIResourceUtils", "getString: null false | " + TextUtils.isEmpty(key));
                } else {
                    PackageManager pm = context.getPackageManager();
                    try {
                        Resources res = pm.getResourcesForApplication("com.android.systemui");
                        effectTypeSetting = res.getString(res.getIdentifier(key, "string", "com.android.systemui"));
                    } catch (Exception e) {
                        ClockLog.logError("SysUIResourceUtils",
                                StringUtils.newBuilder("getString: ", key, " has ").append(e.getCause()).toString());
                    }
                }
                if (!TextUtils.isEmpty(effectTypeSetting)) {
                    ClockLog.logWithLevel("SysUIResourceUtils",
                            ("getKeyguardThemeClockFontEffectType() " + key + " - " + effectTypeSetting), LogLevel.IMPORTANT);
                } else {
                    ClockLog.logError("SysUIResourceUtils",
                            StringUtils.concat("getKeyguardThemeClockFontEffectType: can not getString ", key));
                    effectTypeSetting = null;
                }
            }
        }
        if (TextUtils.isEmpty(effectTypeSetting)) {
            return;
        }

        boolean isCoverTheme = isCoverTheme();
        boolean isParsed = false;
        String effectGroups[] = null;
        try {
            // StringTokenizer skips empty tokens, so "a||b|c|d" yields four groups, not five.
            StringTokenizer tokens = new StringTokenizer(effectTypeSetting, "|");
            int count = tokens.countTokens();
            String groups[] = new String[count];
            for (int i = 0; i < count; i++) {
                groups[i] = tokens.nextToken();
            }
            effectGroups = groups;
        } catch (NullPointerException e) {
            ClockLog.logError("KeyguardFontEffectUtil", "NPE: " + e);
        } catch (Exception e) {
            ClockLog.logError("KeyguardFontEffectUtil", "Exception: " + e);
        }
        // Exactly four groups are required, in the order shadow, stroke, glow, gradient; any other
        // count leaves isParsed false and nothing is applied. Each group is comma-separated and
        // starts with a flag read by Boolean.valueOf, which is true only for "true" in any letter
        // case. When a flag is false, the rest of that group is ignored and the matching params
        // object keeps its previous values.
        if (effectGroups != null && effectGroups.length == 4) {
            String[] split = effectGroups[0].split(",");
            fontEffect.hasShadow = Boolean.valueOf(split[0]);
            ClockLog.logWithLevel("KeyguardFontEffectUtil", "EFFECT_SPLIT : " + effectGroups[0], LogLevel.IMPORTANT);
            if (fontEffect.hasShadow) {
                // Shadow fields are offsetX, offsetY, blur as a percentage and an optional shadow
                // radius. Example: "true,2,3,50" gives offsetX 2, offsetY 3, blurRadius 0.5 and
                // shadowRadius 90. For a cover theme only offsetX is then replaced, by
                // normalizeScale(2).
                float offsetX = Float.valueOf(split[1]);
                ShadowParams params = fontEffect.shadowParams;
                params.offsetX = offsetX;
                if (isCoverTheme) {
                    params.offsetX = KeyguardFontEffect.normalizeScale(offsetX);
                }
                params.offsetY = Float.valueOf(split[2]);
                params.blurRadius = (Float.valueOf(split[3])) / 100f;
                if (split.length > 4) {
                    params.shadowRadius = Float.valueOf(split[4]);
                } else {
                    params.shadowRadius = 90; // default
                }
            }
            split = effectGroups[1].split(",");
            ClockLog.logWithLevel("KeyguardFontEffectUtil", "EFFECT_SPLIT : " + effectGroups[1], LogLevel.IMPORTANT);
            fontEffect.hasStroke = Boolean.valueOf(split[0]);
            if (fontEffect.hasStroke) {
                // Stroke width is multiplied by digitWidthDpAdjust before any cover normalisation,
                // and opacity is a percentage. Example: "true,1.5,C,80" with an adjust of 2 gives
                // width 3.0 and opacity 0.8, with C passed to parseHexColor.
                float width = Float.valueOf(split[1]) * digitWidthDpAdjust;
                StrokeParams params = fontEffect.strokeParams;
                params.width = width;
                if (isCoverTheme) {
                    params.width = KeyguardFontEffect.normalizeScale(width);
                }
                params.color = KeyguardFontEffect.parseHexColor(split[2]);
                params.opacity = Float.valueOf(split[3]) / 100f;
            }
            split = effectGroups[2].split(",");
            ClockLog.logWithLevel("KeyguardFontEffectUtil", "EFFECT_SPLIT : " + effectGroups[2], LogLevel.IMPORTANT);
            fontEffect.hasGlow = Boolean.valueOf(split[0]);
            if (fontEffect.hasGlow) {
                // Glow uses the same field layout and scaling as the stroke but fills glowParams.
                float width = Float.valueOf(split[1]) * digitWidthDpAdjust;
                StrokeParams params = fontEffect.glowParams;
                params.width = width;
                if (isCoverTheme) {
                    params.width = KeyguardFontEffect.normalizeScale(width);
                }
                params.color = KeyguardFontEffect.parseHexColor(split[2]);
                params.opacity = Float.valueOf(split[3]) / 100f;
            }
            split = effectGroups[3].split(",");
            ClockLog.logWithLevel("KeyguardFontEffectUtil", "EFFECT_SPLIT : " + effectGroups[3], LogLevel.IMPORTANT);
            /* column 1 */
            fontEffect.hasGradient = Boolean.valueOf(split[0]);
            if (fontEffect.hasGradient) {
                // Gradient fields are a base x multiplied by digitWidthDpAdjust and a colour count
                // n. Then come n triples of colour, position and offset starting at field 3, and
                // an optional final percentage for y, so the group needs at least 3 + 3n fields.
                // Example: "true,10,2,C1,0,0,C2,1,0,50" with adjust 1 gives x 10, two colours and
                // y 0.5. Without the trailing 50, y is 1.
                float digitWidthDp = Float.valueOf(split[1]);
                /* column 2 */
                GradientParams params = fontEffect.gradientParams;
                params.x = digitWidthDp * digitWidthDpAdjust;
                int colorCount = Integer.valueOf(split[2]);
                params.colors = new int[colorCount];
                params.positions = new float[colorCount];
                params.offsets = new float[colorCount];
                int j = 3;
                for (int i = 0; i < colorCount; i++) {
                    /* column 3, 4, 5 */
                    params.colors[i] = KeyguardFontEffect.parseHexColor(split[j++]);
                    params.positions[i] = Float.valueOf(split[j++]);
                    params.offsets[i] = Float.valueOf(split[j++]);
                }
                if (j < split.length) {
                    // The division is floating point because the Float unboxes to float, so 50
                    // gives 0.5, not 0.
                    params.y = Float.valueOf(split[j]) / 100;
                } else {
                    params.y = 1;
                }
            }
            isParsed = true;
        }
        ClockLog.logInfo("KeyguardFontEffectUtil", "isParsed : " + isParsed);
        // Effects are applied only after all four groups were parsed, to each non-null view. They
        // go through the one shared fontEffect, so every view gets the same settings.
        if (isParsed) {
            for (TextView textView : textViews) {
                if (textView != null) {
                    fontEffect.applyFontEffects(textView);
                }
            }
        }
    }

    /**
     * The drawable must be a BitmapDrawable or null: null is logged as an error, while any other
     * Drawable type fails the cast. A bitmap whose height or width is exactly 1 pixel triggers
     * extra diagnostics, in debug builds only. These log the theme package's ResourcesImpl and
     * each APK asset path through reflection.
     */
    default void checkDigitSize(final Context context, final String TAG, final Drawable drawable) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                ClockLog.logWithLevel(TAG, "checkDigitSize: digitDrawable = " + bitmap.getHeight() + " * " + bitmapDrawable.getBitmap().getWidth(), LogLevel.IMPORTANT);
                if (bitmap.getHeight() == 1 || bitmap.getWidth() == 1) {
                    if (isCoverTheme()) {
                        if (BuildUtils.isDebugBuild) {
                            PackageManager pm = context.getPackageManager();
                            try {
                                Resources res = pm.getResourcesForApplication("com.samsung.android.app.aodservice");
                                StringBuilder builder = new StringBuilder("checkCoverThemeResource: ResourcesImpl = ");
                                ReflectionHelper implHelper;
                                // The reflection helpers are lazily created shared instances.
                                // Creation and read both happen under a lock on the holder class,
                                // so concurrent callers create at most one of each.
                                synchronized (ResourcesImplHolder.class) {
                                    if (ResourcesImplHolder.instance == null) {
                                        ResourcesImplHolder.instance = new ResourcesImplHolder();
                                    }
                                    implHelper = ResourcesImplHolder.instance;
                                }
                                ClockLog.logWithLevel("CoverOverlayResourceUtils_THEME_DEBUG",
                                        builder.append(implHelper.invoke("getImpl", res)).toString(), LogLevel.IMPORTANT);
                                ReflectionHelper assetsHelper;
                                synchronized (ApkAssetsHolder.class) {
                                    if (ApkAssetsHolder.instance == null) {
                                        ApkAssetsHolder.instance = new ApkAssetsHolder();
                                    }
                                    assetsHelper = ApkAssetsHolder.instance;
                                }
                                // A null asset array is logged and skipped. Any reflective or
                                // lookup failure inside the try is caught and logged with its
                                // cause, so the dump does not throw to the caller.
                                Object[] apkAssets = (Object[]) assetsHelper.invoke("getApkAssets", res.getAssets());
                                if (apkAssets != null) {
                                    for (Object apkAsset : apkAssets) {
                                        StringBuilder line = new StringBuilder().append("    ");
                                        ReflectionHelper pathHelper;
                                        synchronized (AssetPathHolder.class) {
                                            if (AssetPathHolder.instance == null) {
                                                AssetPathHolder.instance = new AssetPathHolder();
                                            }
                                            pathHelper = AssetPathHolder.instance;
                                        }
                                        ClockLog.logWithLevel("CoverOverlayResourceUtils_THEME_DEBUG",
                                                line.append(ReflectionHelper.stringOf(pathHelper.invoke("getAssetPath", apkAsset))).toString(),
                                                LogLevel.IMPORTANT);
                                    }
                                } else {
                                    ClockLog.logInfo("CoverOverlayResourceUtils_THEME_DEBUG",
                                            "checkCoverThemeResource: assets are null");
                                }
                            } catch (Exception e) {
                                ClockLog.logError("CoverOverlayResourceUtils_THEME_DEBUG",
                                        "checkCoverThemeResource: failed " + e.getCause());
                            }
                        }
                    } else {
                        // Same diagnostic dump as the cover branch, read from com.android.systemui
                        // under its own log tag.
                        if (BuildUtils.isDebugBuild) {
                            PackageManager pm = context.getPackageManager();
                            try {
                                Resources res = pm.getResourcesForApplication("com.android.systemui");
                                StringBuilder builder = new StringBuilder("checkKeyguardThemeResource: ResourcesImpl = ");
                                ReflectionHelper implHelper;
                                synchronized (ResourcesImplHolder.class) {
                                    if (ResourcesImplHolder.instance == null) {
                                        ResourcesImplHolder.instance = new ResourcesImplHolder();
                                    }
                                    implHelper = ResourcesImplHolder.instance;
                                }
                                ClockLog.logWithLevel("SysUIResourceUtils_THEME_DEBUG",
                                        builder.append(implHelper.invoke("getImpl", res)).toString(), LogLevel.IMPORTANT);
                                ReflectionHelper assetsHelper;
                                synchronized (ApkAssetsHolder.class) {
                                    if (ApkAssetsHolder.instance == null) {
                                        ApkAssetsHolder.instance = new ApkAssetsHolder();
                                    }
                                    assetsHelper = ApkAssetsHolder.instance;
                                }
                                Object[] apkAssets = (Object[]) assetsHelper.invoke("getApkAssets", res.getAssets());
                                if (apkAssets != null) {
                                    for (Object apkAsset : apkAssets) {
                                        StringBuilder line = new StringBuilder().append("    ");
                                        ReflectionHelper pathHelper;
                                        synchronized (AssetPathHolder.class) {
                                            if (AssetPathHolder.instance == null) {
                                                AssetPathHolder.instance = new AssetPathHolder();
                                            }
                                            pathHelper = AssetPathHolder.instance;
                                        }
                                        ClockLog.logWithLevel("SysUIResourceUtils_THEME_DEBUG",
                                                line.append(ReflectionHelper.stringOf(pathHelper.invoke("getAssetPath", apkAsset))).toString(),
                                                LogLevel.IMPORTANT);
                                    }
                                } else {
                                    ClockLog.logInfo("SysUIResourceUtils_THEME_DEBUG",
                                            "checkKeyguardThemeResource: assets are null");
                                }
                            } catch (Exception e) {
                                ClockLog.logError("SysUIResourceUtils_THEME_DEBUG",
                                        "checkKeyguardThemeResource: failed " + e.getCause());
                            }
                        }
                    }
                }
            }
        } else {
            ClockLog.logErrorWithExceptionAt(TAG, "checkDigitSize: drawable is null", null, LogLevel.IMPORTANT);
        }
    }

    /**
     * context must be non-null, because getPackageManager is called outside the try. Colours are
     * read by name from the theme package with a null Theme, and getColor throws for an unknown
     * name (id 0). The single outer catch means the first failure stops all later reads, so later
     * fields keep their previous values. The shadow flags instead default to true through their
     * helpers.
     */
    default void updateResources(final Context context, final ThemeResources resources) {
        String prefix = isCoverTheme() ? "cover_" : "";
        String packageName = isCoverTheme() ? "com.samsung.android.app.aodservice" : "com.android.systemui";
        PackageManager pm = context.getPackageManager();
        try {
            Resources res = pm.getResourcesForApplication(packageName);
            resources.textClockColor = res.getColor(res.getIdentifier(prefix + "theme_textclock_color", "color", packageName), null);
            resources.dateColor = res.getColor(res.getIdentifier(prefix + "theme_clock_date_color", "color", packageName), null);
            resources.shadowColor = res.getColor(res.getIdentifier(prefix + "theme_clock_shadow_color", "color", packageName), null);
            updateThemeUseClockShadow(res, resources, prefix, packageName);

            resources.textClockColorBlack = res.getColor(res.getIdentifier(prefix + "theme_textclock_color_black", "color", packageName), null);
            resources.dateColorBlack = res.getColor(res.getIdentifier(prefix + "theme_clock_date_color_black", "color", packageName), null);
            resources.shadowColorBlack = res.getColor(res.getIdentifier(prefix + "theme_clock_shadow_color_black", "color", packageName), null);
            updateThemeUseClockShadowBlack(res, resources, prefix, packageName);
            // %X prints each colour as hex, e.g. opaque white as FFFFFFFF.
            ClockLog.logWithLevel("KeyguardThemeExtension", "updateResources() " + prefix + ", "
                    + String.format("%X ", resources.textClockColor) + ", " + String.format("%X ", resources.dateColor) + ", "
                    + String.format("%X ", resources.shadowColor) + ", " + resources.useClockShadow + ", "
                    + String.format("%X ", resources.textClockColorBlack) + ", " + String.format("%X ", resources.dateColorBlack) + ", "
                    + String.format("%X ", resources.shadowColorBlack) + ", " + resources.useClockShadowBlack, LogLevel.IMPORTANT);
            // Digit lists and colons come from this app's own resources, not from the theme
            // package. The cover branch sets neither colon nor colonBlack, so those keep whatever
            // value they had, which is null on a fresh ThemeResources.
            if (isCoverTheme()) {
                resources.digitList = context.getResources().getStringArray(R.array.cover_theme_image_clock_digit_list);
                resources.digitListBlack = context.getResources().getStringArray(R.array.cover_theme_image_clock_black_digit_list);
            } else {
                resources.digitList = context.getResources().getStringArray(R.array.keyguard_theme_image_clock_digit_list);
                resources.colon = context.getResources().getString(R.string.common_keyguard_theme_image_clock_colon);
                resources.digitListBlack = context.getResources().getStringArray(R.array.keyguard_theme_image_clock_black_digit_list);
                resources.colonBlack = context.getResources().getString(R.string.common_keyguard_theme_image_clock_colon_black);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
