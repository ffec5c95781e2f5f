/*
 * Resolves numeric font codes and enum constants to Typeface objects, building each one from a
 * system font family, a font file, an app asset or a weight applied to another constant, and
 * falling back along a chain of alternative constants when creation fails. The static getTypeface
 * switch picks a constant, whose instance getTypeface consults a per-constant cache in
 * sTypefaceMap and otherwise calls createTypeface. A separate path scans installed font packages
 * through the package manager, builds typefaces from their assets or a content provider, and keeps
 * them in systemFontMap keyed by package name. getCustomTypeface caches typefaces built from
 * arbitrary file paths. Identity checks in isClockTypeface depend on these caches returning the
 * same Typeface object on every call.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.avatar.AvatarDataManager;
import app.typeinfo.TypefaceType;

import com.samsung.android.clockpack.plugins.clock.font.SystemFont;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import sem.SemTypeface;

/**
 * Each constant carries one way to build its typeface; a constant that reads another constant's
 * fields or names it as alternative must come after it in this list.
 */
public enum FontType {
    /**
     * Constants built with a family name are created with Typeface.create(family, style), so
     * createTypeface does not read their file path; they have no alternative and are not assets.
     */
    ROBOTO_LIGHT("/system/fonts/Roboto-Light.ttf", "sans-serif-light", Typeface.NORMAL),
    ROBOTO_REGULAR("/system/fonts/SECRobotoLight-Regular.ttf", "sec-roboto-light", Typeface.NORMAL),
    ROBOTO_MEDIUM("/system/fonts/Roboto-Medium.ttf", "sec-roboto-light", Typeface.BOLD),
    ROBOTO_BOLD_ITALIC("/system/fonts/Roboto-BoldItalic", "sans-serif", Typeface.BOLD_ITALIC),
    ROBOTO_CONDENSED_LIGHT("/system/fonts/RobotoCondensed-Light.ttf", "sec-roboto-condensed-light", Typeface.NORMAL),
    ROBOTO_CONDENSED_REGULAR("/system/fonts/RobotoCondensed-Regular.ttf", "sec-roboto-condensed", Typeface.NORMAL),
    ROBOTO_CONDENSED_REGULAR_ITALIC("/system/fonts/Roboto-BoldItalic", "sans-serif", Typeface.ITALIC),
    ROBOTO_CONDENSED_BOLD("/system/fonts/RobotoCondensed-Bold.ttf", "sec-roboto-condensed", Typeface.BOLD),
    SEC_400("/system/fonts/SEC-VF.ttf", "sec", Typeface.NORMAL),
    /**
     * Weight variants reuse SEC_400's fields and name it as the alternative; createTypeface takes
     * the weight branch first, so SEC_600 yields Typeface.create(SEC_400's typeface, 600, false),
     * a non-italic 600 weight of the sec family.
     */
    SEC_300(SEC_400.mFontFilePath, SEC_400.mFontFamilyName, SEC_400.mFontFamilyStyle, SEC_400, false, 300),
    SEC_600(SEC_400.mFontFilePath, SEC_400.mFontFamilyName, SEC_400.mFontFamilyStyle, SEC_400, false, 600),
    SEC_700(SEC_400.mFontFilePath, SEC_400.mFontFamilyName, SEC_400.mFontFamilyStyle, SEC_400, false, 700),
    /**
     * Two-argument constants are app assets loaded through the context's AssetManager; if loading
     * throws, the named alternative is used, so GW_NUM_2019M falls back to CLOCK_2021 and then to
     * ROBOTO_LIGHT's sans-serif-light family.
     */
    CLOCK_2021("fonts/Clock2021.ttf", ROBOTO_LIGHT),
    CLOCK_2021_FIXED("fonts/Clock2021_Fixed.ttf", CLOCK_2021),
    GW_NUM_2019M("fonts/GWNum2019M.ttf", CLOCK_2021),
    SEC_NUM_400("/system/fonts/SECNum-VF.ttf", "sec-num", Typeface.NORMAL),
    SEC_NUM_600(SEC_NUM_400.mFontFilePath, SEC_NUM_400.mFontFamilyName, SEC_NUM_400.mFontFamilyStyle, SEC_NUM_400, false, 600),
    SEC_NUM_FIXED("/system/fonts/SECNumFixed-VF.ttf", "sec-num-fixed", Typeface.NORMAL),
    NEW_SEC_NUM_400("fonts/NewSECNum-400Regular.ttf", SEC_NUM_400),
    NEW_SEC_NUM_600("fonts/NewSECNum-600SemiBold.ttf", SEC_NUM_600),
    NEW_SEC_NUM_FIXED_600("fonts/NewSECNumFixed-600SemiBold.ttf", SEC_NUM_FIXED),
    SAMSUNG_ONE_FLUID_REGULAR("fonts/SamsungOneFluid-R.ttf", ROBOTO_LIGHT),
    SAMSUNG_ONE_FLUID_XLIGHT("fonts/SamsungOneFluid-XL.ttf", ROBOTO_LIGHT),
    S_FIT_NUM("fonts/SFitNum.ttf", ROBOTO_LIGHT),
    /**
     * No family, not an asset and no alternative: the typeface comes only from this file, and a
     * failed load leaves createTypeface returning null.
     */
    ARABIC_REGULAR("/system/fonts/SECNaskhArabicUI-Regular.ttf", null, Typeface.NORMAL, null, false),
    TB("fonts/thombrowne.otf", CLOCK_2021),
    LATO_REGULAR("fonts/Lato-Regular.ttf", SEC_NUM_400),
    CAPRIOLA_REGULAR("fonts/Capriola-Regular.ttf", SEC_NUM_400),
    ALATSI_REGULAR("fonts/Alatsi-Regular.ttf", SEC_NUM_400),
    STARDOS_STENCIL_REGULAR("fonts/StardosStencil-Regular.ttf", SEC_NUM_400),
    FREDERICKA_THE_GREAT_REGULAR("fonts/FrederickatheGreat-Regular.ttf", SEC_NUM_400),
    CLOCK_STRIPE("fonts/Clock-Stripe.ttf", SEC_NUM_400),
    CLOCK_STAMP("fonts/Clock-Stamp.ttf", SEC_NUM_400),
    CLOCK_CLASSIC("fonts/Clock-Classic.ttf", SEC_NUM_400)
    ;

    private static final String TAG = "FontUtils";

    private final String mFontFamilyName;
    private final int mFontFamilyStyle;
    /**
     * True for two-argument constants: the path is relative to the app's assets and needs a
     * Context.
     */
    private final boolean mIsAsset;
    /**
     * Set by createTypeface on each call; true only when the weight branch ran, which tells
     * getTypeface to classify the alternative's typeface rather than the weighted result.
     */
    private boolean mCreatedByAltFontType;
    /**
     * Assigned only in the constructor; for family-named constants it is carried along but not
     * used to build the typeface.
     */
    private String mFontFilePath;
    /**
     * Source for weight variants and fallback when file or asset loading throws; null means no
     * fallback.
     */
    private final FontType mAltFontType;
    /**
     * -1 means no weight variant; any value above -1 together with an alternative selects the
     * weight branch in createTypeface.
     */
    private final int mFontWeight;

    /**
     * Cache key for a typeface built under the default system font style, or judged not to look
     * like the default under another style.
     */
    private static final String KEY_DEFAULT = "default";
    /**
     * Cache key used only under a non-default system font style, for a typeface that TypefaceType
     * judges to look like the default.
     */
    private static final String KEY_LIKE_DEFAULT = "like_default";
    /**
     * Per-constant inner maps from the two keys above to typefaces; reads and writes of this outer
     * map are wrapped in synchronized blocks on it.
     */
    private static HashMap<FontType, HashMap<String, Typeface>> sTypefaceMap = new HashMap<>();
    /**
     * Keyed by file path; read and written only inside the class-synchronized getCustomTypeface.
     */
    private static HashMap<String, Typeface> sCustomTypefaceMap = new HashMap<>();
    /**
     * Keyed by font package name; a null value records a package whose font could not be built, so
     * later scans do not retry it.
     */
    private static HashMap<String, Typeface> systemFontMap = new HashMap<>();

    /**
     * For system fonts named by family and style, with no alternative, not an asset and no weight.
     */
    FontType(String fontFilePath, String fontFamilyName, int fontFamilyStyle) {
        this(fontFilePath, fontFamilyName, fontFamilyStyle, null, false);
    }

    /**
     * For asset fonts: no family name, normal style, and the given constant as fallback.
     */
    FontType(String fontFilePath, FontType altFontType) {
        this(fontFilePath, null, Typeface.NORMAL, altFontType, true);
    }

    FontType(String fontFilePath, String fontFamilyName, int fontFamilyStyle, FontType fontType, boolean isAsset) {
        this(fontFilePath, fontFamilyName, fontFamilyStyle, fontType, isAsset, -1);
    }

    /**
     * The full constructor; the weight -1 passed by the shorter constructors disables the weight
     * branch.
     */
    FontType(String fontFilePath, String fontFamilyName, int fontFamilyStyle, FontType fontType, boolean isAsset, int fontWeight) {
        mFontFilePath = fontFilePath;
        mFontFamilyName = fontFamilyName;
        mFontFamilyStyle = fontFamilyStyle;
        mAltFontType = fontType;
        mIsAsset = isAsset;
        mFontWeight = fontWeight;
    }

    /**
     * Returns one Typeface per path for the life of the process; if createFromFile throws, nothing
     * is cached and the exception reaches the caller.
     */
    public static synchronized Typeface getCustomTypeface(String path) {
        Typeface result = sCustomTypefaceMap.get(path);
        if (result == null) {
            ClockLog.i(TAG, "getCustomTypeface: create from [" + path + "]", LogLevel.IMPORTANT);
            result = Typeface.createFromFile(path);
            sCustomTypefaceMap.put(path, result);
        } else {
            ClockLog.i(TAG, "getCustomTypeface: use from cache [" + path + "]", LogLevel.IMPORTANT);
        }
        return result;
    }

    /**
     * A missing key triggers a full rescan of installed font packages; a key already present with
     * a null value returns null without rescanning, and a key the rescan does not produce also
     * gives null.
     */
    public static Typeface getSystemTypeface(Context context, String fontPath) {
        if (!systemFontMap.containsKey(fontPath)) {
            loadSystemFonts(context);
        }
        return systemFontMap.get(fontPath);
    }

    /**
     * Builds SystemFont entries for installed font packages and fills systemFontMap as a side
     * effect. The returned list holds only fonts whose typeface exists, including ones cached by
     * an earlier call; without the system or updated-system flag it is empty and the map is
     * untouched.
     */
    public static ArrayList loadSystemFonts(Context context) {
        ArrayList systemFontList = new ArrayList();
        // & binds tighter than |, so this ORs the two masked flag values and is true if either
        // flag is set.
        boolean isSystemApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM |
                context.getApplicationInfo().flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        if (isSystemApp) {
            AvatarDataManager avatarDataManager = new AvatarDataManager();
            Vector fontNames = new Vector();
            Vector typeFaceFiles = new Vector();
            Vector fontResourcePaths = new Vector();
            avatarDataManager.context = context;
            PackageManager packageManager = context.getPackageManager();
            try {
                List<ApplicationInfo> list = packageManager
                        .getInstalledApplications(PackageManager.GET_META_DATA);
                for (int i = 0, listSize = list.size(); i < listSize; i++) {
                    String installedPackageName = list.get(i).packageName;
                    // Only packages under the font package prefix are loaded, and two of its
                    // sub-prefixes are skipped.
                    if (installedPackageName.startsWith("com.monotype.android.font.")) {
                        boolean excluded = installedPackageName.startsWith("com.monotype.android.font.foundation")
                                || installedPackageName.startsWith("com.monotype.android.font.samsungone");
                        if (excluded) continue;
                        try {
                            ApplicationInfo info = packageManager
                                    .getApplicationInfo(installedPackageName,
                                            PackageManager.GET_META_DATA);
                            // Points publicSourceDir at sourceDir before building the package's
                            // Resources, so its assets are opened from the package's source path.
                            info.publicSourceDir = info.sourceDir;
                            AssetManager assets = packageManager.getResourcesForApplication(info).getAssets();
                            avatarDataManager.loadTypefaces(assets, installedPackageName);
                        } catch (Exception e) {
                            Log.e("FontUtils", "Exception : " + e.getMessage());
                        }
                    }
                }
                // The loop below runs over fontResourcePaths and reads typeFaceFiles and fontNames
                // at the same index, so those two vectors need at least as many entries.
                avatarDataManager.collectSearchTerms(fontNames, typeFaceFiles, fontResourcePaths);
            } catch (Exception e2) {
                Log.e("FontUtils", "Exception : " + e2);
            }

            // A package already in systemFontMap reuses its cached typeface, possibly null;
            // otherwise its font is built once and cached.
            for (int i = 0; i < fontResourcePaths.size(); i++) {
                String xmlFileName = typeFaceFiles.get(i).toString();
                String packageName = fontResourcePaths.get(i).toString();
                ClockLog.logDebug("FontUtils", "typeface Files : " + xmlFileName + " fontPath : " + packageName);

                Typeface typeface = null;
                if (systemFontMap.containsKey(packageName)) {
                    typeface = systemFontMap.get(packageName);
                } else {
                    // The collected file name ends in .xml; the font is looked up under the same
                    // base name with .ttf, so Foo.xml becomes fonts/Foo.ttf in the package assets.
                    String ttfFileName = xmlFileName.replace(".xml", ".ttf");
                    try {
                        ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        info.publicSourceDir = info.sourceDir;
                        AssetManager assets = packageManager.getResourcesForApplication(info).getAssets();
                        try {
                            // Opening and closing the asset first turns a missing file into an
                            // IOException, which sends control to the content provider path below.
                            assets.open("fonts/" + ttfFileName).close();
                            typeface = Typeface.createFromAsset(assets, "fonts/" + ttfFileName);
                        } catch (IOException e3) {
                            Log.e("FontUtils", "IOException : " + e3.toString(), e3);
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri uri = Uri.parse("content://" + packageName + "/fonts/" + ttfFileName);
                            // Font not in the package assets: copy it from the provider into a temp file
                            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                                if (inputStream != null) {
                                    // Typeface.createFromFile needs a real file, so the stream is
                                    // copied to a temp file in the default temp directory with the
                                    // default .tmp suffix.
                                    File tempFile = File.createTempFile("font", null);
                                    try (
                                            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                                            BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream)
                                    ) {
                                        byte[] buffer = new byte[1024];
                                        int read;
                                        // Copies in 1024-byte chunks until read returns 0 or -1.
                                        while ((read = inputStream.read(buffer)) > 0) {
                                            outputStream.write(buffer, 0, read);
                                        }
                                        try {
                                            typeface = Typeface.createFromFile(tempFile);
                                        } catch (RuntimeException runtimeException) {
                                            Log.d("FontUtils", runtimeException.getMessage());
                                            typeface = null;
                                        }
                                    } catch (FileNotFoundException e5) {
                                        Log.e("FontUtils", "FileNotFoundException: " + e5.getMessage());
                                    } finally {
                                        // The temp file is deleted whether or not the typeface was
                                        // built; the log line records whether deletion succeeded.
                                        Log.d("FontUtils", "File deleted : " + tempFile.delete());
                                    }
                                }
                            } catch (Exception exception) {
                                Log.e("FontUtils", "Exception: " + exception.getMessage());
                            }
                        }
                    } catch (Exception exception) {
                        Log.e("FontUtils", "Exception : " + exception.toString(), exception);
                    }
                    // Caching null as well makes later scans and getSystemTypeface's containsKey
                    // check treat a failed package as already handled.
                    systemFontMap.put(packageName, typeface);
                }

                if (typeface != null) {
                    // Only built fonts are returned, each paired with its display name and package
                    // name.
                    systemFontList.add(new SystemFont(((String) fontNames.get(i)), fontResourcePaths.get(i).toString(), typeface));
                }
            }
        }
        return systemFontList;
    }

    /**
     * Scans only while the map is empty and returns the live static map, so callers see later
     * additions.
     */
    public static HashMap getSystemFontMap(Context context) {
        if (systemFontMap.isEmpty()) {
            loadSystemFonts(context);
        }
        return systemFontMap;
    }

    /**
     * Maps a numeric code to a constant and returns its cached typeface; unlisted codes get
     * ROBOTO_CONDENSED_REGULAR. A null context is only logged: asset constants given null throw
     * inside createTypeface and resolve through their alternative, so CLOCK_2021 becomes
     * ROBOTO_LIGHT's sans-serif-light, and that fallback stays cached for later calls with a
     * context.
     */
    public static Typeface getTypeface(Context context, int fontCode) {
        if (context == null) {
            ClockLog.logDebug(TAG, "getTypeface context == null");
        }
        ClockLog.logDebug(TAG, "getTypeface type -> " + fontCode);

        Typeface result;
        switch (fontCode) {
            case 1:
                result = SEC_300.getTypeface(null);
                break;
            case 2:
                result = SEC_400.getTypeface(null);
                break;
            case 3:
                result = SEC_600.getTypeface(null);
                break;
            case 4:
                result = SEC_700.getTypeface(null);
                break;
            case 11:
                result = ROBOTO_LIGHT.getTypeface(context);
                break;
            case 12:
                result = ROBOTO_REGULAR.getTypeface(null);
                break;
            case 13:
                result = ROBOTO_MEDIUM.getTypeface(null);
                break;
            case 14:
                result = ROBOTO_BOLD_ITALIC.getTypeface(null);
                break;
            case 15:
                result = ROBOTO_CONDENSED_LIGHT.getTypeface(null);
                break;
            case 16:
                result = ROBOTO_CONDENSED_REGULAR.getTypeface(context);
                break;
            case 17:
                result = ROBOTO_CONDENSED_REGULAR_ITALIC.getTypeface(null);
                break;
            case 18:
                result = ROBOTO_CONDENSED_BOLD.getTypeface(context);
                break;
            case 103:
                result = CLOCK_2021.getTypeface(context);
                break;
            case 104:
                result = CLOCK_2021_FIXED.getTypeface(context);
                break;
            case 105:
                result = GW_NUM_2019M.getTypeface(context);
                break;
            case 106:
                result = SEC_NUM_400.getTypeface(null);
                break;
            case 107:
                result = SEC_NUM_600.getTypeface(null);
                break;
            case 108:
                result = SEC_NUM_FIXED.getTypeface(null);
                break;
            case 109:
                result = NEW_SEC_NUM_400.getTypeface(context);
                break;
            case 110:
                result = NEW_SEC_NUM_600.getTypeface(context);
                break;
            case 111:
                result = NEW_SEC_NUM_FIXED_600.getTypeface(context);
                break;
            case 200:
                result = SAMSUNG_ONE_FLUID_REGULAR.getTypeface(context);
                break;
            case 201:
                result = SAMSUNG_ONE_FLUID_XLIGHT.getTypeface(context);
                break;
            case 202:
                result = S_FIT_NUM.getTypeface(context);
                break;
            case 400:
                result = TB.getTypeface(context);
                break;
            case 500:
                result = LATO_REGULAR.getTypeface(context);
                break;
            case 501:
                result = CAPRIOLA_REGULAR.getTypeface(context);
                break;
            case 502:
                result = ALATSI_REGULAR.getTypeface(context);
                break;
            case 503:
                result = STARDOS_STENCIL_REGULAR.getTypeface(context);
                break;
            case 504:
                result = FREDERICKA_THE_GREAT_REGULAR.getTypeface(context);
                break;
            case 505:
                result = CLOCK_STRIPE.getTypeface(context);
                break;
            case 506:
                result = CLOCK_STAMP.getTypeface(context);
                break;
            case 507:
                result = CLOCK_CLASSIC.getTypeface(context);
                break;
            case 600:
                // Code 600 follows a feature flag: NEW_SEC_NUM_400 when set, otherwise CLOCK_2021.
                if (FeatureFlags.NEW_SEC_NUM_ENABLED) {
                    result = NEW_SEC_NUM_400.getTypeface(context);
                } else {
                    result = CLOCK_2021.getTypeface(context);
                }
                break;
            default:
                result = ROBOTO_CONDENSED_REGULAR.getTypeface(null);
                break;
        }

        if (result == null) {
            ClockLog.logDebug(TAG, "typeface == null");
        }
        return result;
    }

    /**
     * True for a fixed set of codes: 109 to 111, 500 to 503 and 505 to 507; every other code,
     * including 504 and 600, gives false.
     */
    public static boolean isSpecialFontCode(int fontCode) {
        switch (fontCode) {
            case 109:
            case 110:
            case 111:
            case 500:
            case 501:
            case 502:
            case 503:
            case 505:
            case 506:
            case 507:
                return true;
            default:
                return false;
        }
    }

    /**
     * Compares object identity against each clock-related constant's cached typeface, so it relies
     * on getTypeface returning the same cached object; calling it creates and caches any of these
     * typefaces not yet built. A typeface built elsewhere from the same font does not match.
     */
    public static boolean isClockTypeface(Context context, Typeface typeface) {
        if (typeface == null) {
            return false;
        }

        return typeface == FontType.CLOCK_2021.getTypeface(context)
                || typeface == CLOCK_2021_FIXED.getTypeface(context)
                || typeface == GW_NUM_2019M.getTypeface(context)
                || typeface == SEC_NUM_400.getTypeface(null)
                || typeface == SEC_NUM_600.getTypeface(null)
                || typeface == SEC_NUM_FIXED.getTypeface(context)
                || typeface == NEW_SEC_NUM_400.getTypeface(context)
                || typeface == NEW_SEC_NUM_600.getTypeface(context)
                || typeface == NEW_SEC_NUM_FIXED_600.getTypeface(context)
                || typeface == SEC_300.getTypeface(null)
                || typeface == SEC_400.getTypeface(null)
                || typeface == SEC_600.getTypeface(null)
                || typeface == SEC_700.getTypeface(null)
                ;
    }

    /**
     * A null view gives false; otherwise the view's own context and current typeface are checked.
     */
    public static boolean isClockTypeface(TextView textView) {
        if (textView == null) {
            return false;
        }

        return FontType.isClockTypeface(textView.getContext(), textView.getTypeface());
    }

    /**
     * Null entries are skipped; each view gets the typeface for the same code, which after the
     * first lookup comes from the cache.
     */
    public static void applyTypeface(Context context, int fontCode, TextView... tvs) {
        for (TextView tv : tvs) {
            if (tv == null) {
                continue;
            }
            tv.setTypeface(getTypeface(context, fontCode));
        }
    }

    /**
     * Builds a fresh typeface in a fixed order: weight variant of the alternative, then family
     * name, then asset or file, then the alternative's typeface if loading threw. Returns null
     * only when loading fails and there is no alternative.
     */
    public final Typeface createTypeface(Context context) {
        // Checked before the family name, since weight variants also carry SEC_400's or
        // SEC_NUM_400's family.
        if (mAltFontType != null && mFontWeight > -1) {
            mCreatedByAltFontType = true;
            return Typeface.create(mAltFontType.getTypeface(context), mFontWeight, false);
        }

        mCreatedByAltFontType = false;
        if (!TextUtils.isEmpty(mFontFamilyName)) {
            return Typeface.create(mFontFamilyName, mFontFamilyStyle);
        }
        try {
            if (mIsAsset) {
                if (context == null) {
                    // Thrown here so a missing context is caught below like a failed load and
                    // resolved through the alternative.
                    throw new RuntimeException(name() + "needs context");
                }
                return Typeface.createFromAsset(context.getAssets(), mFontFilePath);
            } else {
                return Typeface.createFromFile(mFontFilePath);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ClockLog.logError(TAG, "getTypeface : there is no font for : " + name() + e.getMessage());
            if (mAltFontType != null) {
                return mAltFontType.getTypeface(context);
            }
            ClockLog.logError(TAG, "getTypeface : there is no alternative font for : " + name());
        }
        return null;
    }

    /**
     * Returns the cached typeface for this constant, creating it on first use, and never returns
     * null because a failed creation is replaced by Typeface.DEFAULT. The instance lock serialises
     * creation per constant, while the lock on sTypefaceMap guards the shared outer map.
     */
    public final synchronized Typeface getTypeface(Context context) {
        final HashMap<String, Typeface> typefaceMap;
        synchronized (sTypefaceMap) {
            typefaceMap = sTypefaceMap.computeIfAbsent(this, k -> new HashMap<>());
        }

        // A KEY_DEFAULT entry is returned as is, whatever the current system font style.
        Typeface typeface = typefaceMap.get(KEY_DEFAULT);

        if (typeface == null) {
            // Under the default system font style the new typeface always goes under KEY_DEFAULT.
            if (SemTypeface.semIsDefaultFontStyle()) {
                typeface = createTypeface(context);
                ClockLog.i(TAG, "getTypeface: SystemFont is default.", LogLevel.IMPORTANT);
                typefaceMap.put(KEY_DEFAULT, typeface);
            } else {
                // Under another style, a typeface already judged to look like the default is
                // reused; otherwise a new one is created and classified.
                typeface = typefaceMap.get(KEY_LIKE_DEFAULT);
                if (typeface != null) {
                    return typeface;
                }

                typeface = createTypeface(context);
                // check if the typeface looks like managed flip font
                final TypefaceType tt = TypefaceType.getInstance();
                boolean likeDefault = tt.isDefaultTypeface(
                        (mCreatedByAltFontType && mAltFontType != null) ? mAltFontType.getTypeface(context) : typeface);
                ClockLog.i(TAG, "getTypeface: SystemFont is flipfont. isLikeDefault=" + likeDefault, LogLevel.IMPORTANT);
                // A KEY_DEFAULT entry is found first on the next call, so once stored it stops
                // further classification for this constant.
                typefaceMap.put(likeDefault ? KEY_LIKE_DEFAULT : KEY_DEFAULT, typeface);
            }

            // A null result is still stored under its key, so the next call tries creation again;
            // this call returns Typeface.DEFAULT.
            if (typeface == null) {
                ClockLog.logErrorAt(TAG, "getTypeface : null : " + this.name(), LogLevel.IMPORTANT);
                typeface = Typeface.DEFAULT;
            } else {
                ClockLog.i(TAG, "getTypeface : success : " + this.name(), LogLevel.IMPORTANT);
                synchronized (sTypefaceMap) {
                    sTypefaceMap.put(this, typefaceMap);
                }
            }
        }

        return typeface;
    }

}
