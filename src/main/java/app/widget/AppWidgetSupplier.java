/*
 * Turns installed widget provider descriptions into TileInfo entries for a requested tile type,
 * and works out which widget category bits to ask for. getTileProviders filters each provider in
 * turn. The checks are display size, category bits, a block list or allow check, and finally
 * receiver meta-data and the provider XML; it then packs the provider's fields into a TileInfo.
 * getWidgetCategory maps the same type codes to category masks. Both methods read cachedValue as
 * an override, and the debug-only test category read by the constructor is folded into the mask by
 * getWidgetCategory.
 */
package app.widget;

import util.StringUtils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.hardware.display.DisplayManager;
import android.os.BaseBundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import app.reflect2.AppWidgetManagerReflector;
import app.common.util.CommonUtils;
import kotlin.collections.ArraysKt;
import app.util.BuildUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import app.hardware.DisplayFeature;
import app.list.ListProvider;
import app.reflect.DisplayConstants;
import app.reflect.DisplayInfoClass;
import app.reflection.ReflectionHelper;

import velmeria.SettingData;

import app.welvavik.wiring.TileInfo;

import com.samsung.android.uniform.feature.FeatureFlags;

import kotlin.Unit;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppWidgetSupplier implements SupplierContract {
    public final AppWidgetManager appWidgetManager;
    public final AppWidgetManagerReflector dependency;
    public final TilePolicy config;
    public int cachedCategory = -1;
    /**
     * Category override where -1 means none. Any other value is returned as-is by
     * getWidgetCategory, and in getTileProviders it stops the provider XML from being read.
     */
    public int cachedValue = -1;
    /**
     * Keyword list read from a system setting in debug builds only; it stays null otherwise, so
     * getWidgetCategory keeps its defaults.
     */
    public String testCategory = null;

    /**
     * The test category setting is read once here, so later changes to the setting are not seen by
     * this instance.
     */
    public AppWidgetSupplier(Context context, AppWidgetManager appWidgetManager, AppWidgetManagerReflector appWidgetManagerReflector, TilePolicy tilePolicy) {
        this.appWidgetManager = appWidgetManager;
        this.dependency = appWidgetManagerReflector;
        this.config = tilePolicy;
        if (BuildUtils.isDebugBuild) {
            this.testCategory = Settings.System.getString(context.getContentResolver(), "cover-screen-test-widget-category");
        }
    }

    /**
     * Builds one TileInfo per accepted provider, in input order. Type 1 skips every check, type 0
     * needs a size match plus the category and block/allow checks, type 3 skips only the size
     * check, and any other type rejects everything. A null list yields an empty result. A provider
     * with a null flattened name or label throws and aborts the whole call rather than being
     * skipped.
     */
    public final ArrayList<TileInfo> getTileProviders(List<AppWidgetProviderInfo> providerInfos, int type) {
        ArrayList<TileInfo> tileInfos = new ArrayList<>();
        if (providerInfos != null) {
            for (AppWidgetProviderInfo appWidgetProviderInfo : providerInfos) {
                TileInfo tileInfo = null;
                // Read once per provider; -1 lets the provider XML be parsed further down.
                int categoryOverride = this.cachedValue;
                Unit unit = Unit.INSTANCE;
                String tag = this.config.tag;
                // Starts true so that type 1 providers pass without any checks.
                boolean isValid = true;
                if (type != 1) {
                    boolean isSizeSupported = false;
                    if (type == 0) {
                        TilePolicy tilePolicy = this.config;
                        // The minimum size is converted to cells by the policy's tile utilities,
                        // and these cell counts are compared directly with the display's logical
                        // size below.
                        int minWidthCells = tilePolicy.tileUtils.toCells(appWidgetProviderInfo.minWidth);
                        int minHeightCells = tilePolicy.tileUtils.toCells(appWidgetProviderInfo.minHeight);
                        DisplayFeature displayFeature;
                        // Lazily creates the shared DisplayFeature under the class lock, so
                        // concurrent callers see a single instance.
                        synchronized (DisplayFeature.class) {
                            if (DisplayFeature.instance == null) {
                                DisplayFeature.instance = new DisplayFeature();
                            }
                            displayFeature = DisplayFeature.instance;
                        }
                        String displayCategory = displayFeature.builtinCategory;
                        DisplayManager displayManager = tilePolicy.displayManager;
                        Display[] displays = displayManager.getDisplays(displayCategory);
                        // Only built-in displays whose id equals this extra built-in display id
                        // are checked. If none match, isSizeSupported stays false and a type 0
                        // provider is rejected.
                        int displayId = DisplayConstants.getInstance().extraBuiltInDisplay;
                        Iterable<Object> displayIterable = ArraysKt.asIterable(displays);
                        ArrayList<Display> matchingDisplays = new ArrayList<>();
                        for (Object candidate : displayIterable) {
                            if (((Display) candidate).getDisplayId() == displayId) {
                                matchingDisplays.add((Display) candidate);
                            }
                        }
                        ArrayList<Unit> results = new ArrayList<>(matchingDisplays.size());
                        // With several matching displays the last one decides, since
                        // isSizeSupported is overwritten on each pass.
                        for (Display display : matchingDisplays) {
                            Display targetDisplay = displayManager.getDisplay(displayId);
                            // Reads the logical size of the display through the hidden DisplayInfo API
                            Object displayInfo = DisplayInfoClass.getInstance().newDisplayInfo(null);
                            ReflectionHelper reflectionHelper = DisplayConstants.getInstance();
                            ReflectionHelper.checkResult(reflectionHelper.invokeMethod(targetDisplay, "getDisplayInfo", new Class[]{(Class) DisplayInfoClass.getInstance().displayInfoType}, displayInfo));
                            int logicalWidth = ReflectionHelper.toInt(DisplayInfoClass.getInstance().getField("logicalWidth", displayInfo));
                            int logicalHeight = ReflectionHelper.toInt(DisplayInfoClass.getInstance().getField("logicalHeight", displayInfo));
                            // Outside the 2048 category and with cover widgets enabled, resizeMode
                            // 0 needs an exact match and modes 1 to 3 need the minimum to fit. For
                            // example, 400x200 against 512x260 passes with mode 3 but fails with
                            // mode 0; any other mode fails.
                            if (appWidgetProviderInfo.widgetCategory != 2048 && FeatureFlags.COVER_WIDGET_SUPPORTED) {
                                int resizeMode = appWidgetProviderInfo.resizeMode;
                                isSizeSupported = resizeMode != 0
                                        ? (resizeMode == 1 || resizeMode == 2 || resizeMode == 3) && minWidthCells <= logicalWidth && minHeightCells <= logicalHeight
                                        : minWidthCells == logicalWidth && minHeightCells == logicalHeight;
                            } else {
                                // Otherwise the minimum must equal the display size, and both must
                                // be exactly 512 by 260.
                                isSizeSupported = minWidthCells == logicalWidth && minHeightCells == logicalHeight && minWidthCells == 512 && minHeightCells == 260;
                            }
                            // A size mismatch is only logged here; the provider is rejected later
                            // when isValid is set to false.
                            if (!isSizeSupported) {
                                ComponentName componentName = appWidgetProviderInfo.provider;
                                int widgetCategory = appWidgetProviderInfo.widgetCategory;
                                int resizeMode = appWidgetProviderInfo.resizeMode;
                                StringBuilder sb = new StringBuilder();
                                sb.append("isSupportSize do not support. ");
                                sb.append(componentName);
                                sb.append(" , category ");
                                sb.append(widgetCategory);
                                sb.append("  min : {");
                                StringUtils.appendRange(sb, minWidthCells, ",", minHeightCells, "} , Display{");
                                StringUtils.appendRange(sb, logicalWidth, " , ", logicalHeight, "}, ");
                                sb.append(resizeMode);
                                ClockLog.logWithLevel(tag, sb.toString(), LogLevel.IMPORTANT);
                            }
                            results.add(unit);
                        }
                    }
                    // The category, block and allow checks run for type 3 always, and for type 0
                    // only after the size check passed; every other type falls to the else and
                    // becomes invalid.
                    if ((type == 0 && isSizeSupported) || type == 3) {
                        int widgetCategory = appWidgetProviderInfo.widgetCategory;
                        boolean isCategorySupported;
                        // Either the 2048 bit or the 2 bit is enough: 2050 passes, 1 fails.
                        if ((widgetCategory & 2048) != 0 || (widgetCategory & 2) != 0) {
                            isCategorySupported = true;
                        } else {
                            ClockLog.logWithLevel(tag, CommonUtils.concatInt("isSupportCategory: do not support category Type  ", widgetCategory), LogLevel.IMPORTANT);
                            isCategorySupported = false;
                        }
                        if (isCategorySupported) {
                            if (FeatureFlags.COVER_WIDGET_SUPPORTED) {
                                // Providers matching any entry of the comma separated setting are rejected
                                SettingData settingData = this.config.scpmManager.settings.scpmAppList;
                                // Reloaded for each provider, so an edit to the setting applies
                                // without rebuilding the supplier.
                                settingData.reload();
                                String blockedProviders = (String) settingData.getValue();
                                ArrayList<String> entries = new ArrayList<>();
                                // For example, "a.b, ,c.d" gives three entries. The blank one is
                                // skipped by the trim test, while the others are matched as
                                // written, so a leading space stays part of the search text.
                                Collections.addAll(entries, blockedProviders.split(","));
                                isValid = true;
                                for (String entry : entries) {
                                    if (StringsKt.trim((CharSequence) entry).toString().length() > 0) {
                                        String providerString = appWidgetProviderInfo.provider.toString();
                                        // Case-sensitive substring match against the provider's
                                        // component string; the first hit rejects the provider.
                                        if (StringsKt.contains(providerString, entry, false)) {
                                            Log.i(tag, "contains = " + entry + ", provider = " + appWidgetProviderInfo.provider);
                                            isValid = false;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Without cover widget support, only the policy's allow check on
                                // the package name decides.
                                String packageName = appWidgetProviderInfo.provider.getPackageName();
                                isValid = this.config.isAllowedTile(packageName);
                            }
                        } else {
                            isValid = false;
                        }
                    } else {
                        isValid = false;
                    }
                }
                ComponentName provider = appWidgetProviderInfo.provider;
                if (isValid) {
                    String providerPackageName = provider.getPackageName();
                    // Computed for every provider that got this far, whichever branch above ran,
                    // and stored as allowedItem.
                    boolean isAllowedTile = this.config.isAllowedTile(providerPackageName);
                    PackageManager packageManager = this.config.packageManager;
                    // Defaults used when no receiver, meta-data or XML supplies a value: privacy
                    // true, no visibility callback, empty configure display.
                    boolean isPrivacyWidget = true;
                    boolean supportsVisibilityCallback = false;
                    String configureDisplay = "";
                    // Type 1 keeps these defaults without looking at the receiver.
                    if (type != 1) {
                        Intent intent = new Intent();
                        intent.setComponent(appWidgetProviderInfo.provider);
                        // Without GET_META_DATA, activityInfo.metaData would not be filled in.
                        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
                        // Takes the first matching receiver, or null when the query returns none.
                        ResolveInfo resolveInfo = receivers.size() - 1 >= 0 ? receivers.get(0) : null;
                        ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
                        if (activityInfo != null) {
                            BaseBundle metaData = activityInfo.metaData;
                            if (metaData != null) {
                                // Missing keys fall back to the same defaults as above, so they
                                // leave the values unchanged.
                                isPrivacyWidget = metaData.getBoolean("com.samsung.android.appwidget.PRIVACY_WIDGET", true);
                                supportsVisibilityCallback = metaData.getBoolean("com.samsung.android.sdk.subscreen.widget.support_visibility_callback", false);
                            }
                            if (categoryOverride == -1) {
                                XmlResourceParser xmlResourceParser = activityInfo.loadXmlMetaData(packageManager, "com.samsung.android.appwidget.provider");
                                if (xmlResourceParser != null) {
                                    try {
                                        // Advances to the first start tag (2) or to end of
                                        // document (1), so the attribute reads below apply to the
                                        // root element.
                                        int eventType = xmlResourceParser.next();
                                        while (true) {
                                            if (eventType == 2 || eventType == 1) {
                                                break;
                                            }
                                            eventType = xmlResourceParser.next();
                                        }
                                    } catch (Exception e) {
                                        // A parse failure is only logged; the attribute reads
                                        // still run on the parser as it stands.
                                        ClockLog.logError(tag, "Fail to parse widget info : " + e.getMessage());
                                    }
                                    if (FeatureFlags.COVER_WIDGET_SUPPORTED) {
                                        // Type 0 needs "sub_screen" and type 3 needs "widget_face"
                                        // in the display attribute; a missing attribute fails
                                        // both.
                                        String display = xmlResourceParser.getAttributeValue(null, "display");
                                        boolean isDisplaySupported;
                                        if (type != 0) {
                                            isDisplaySupported = type == 3 && display != null && StringsKt.contains(display, "widget_face", false);
                                        } else {
                                            isDisplaySupported = display != null && StringsKt.contains(display, "sub_screen", false);
                                        }
                                        // Rejected here without the invalid-provider log: the
                                        // parser is closed and the loop moves on to the next
                                        // provider.
                                        if (!isDisplaySupported) {
                                            xmlResourceParser.close();
                                            continue;
                                        }
                                    }
                                    // The XML privacyWidget attribute replaces the meta-data
                                    // value, again defaulting to true.
                                    isPrivacyWidget = xmlResourceParser.getAttributeBooleanValue(null, "privacyWidget", true);
                                    configureDisplay = xmlResourceParser.getAttributeValue(null, "configureDisplay");
                                    if (configureDisplay == null) {
                                        configureDisplay = "";
                                    }
                                    xmlResourceParser.close();
                                } else if (FeatureFlags.COVER_WIDGET_SUPPORTED) {
                                    // With cover widgets enabled, a provider lacking this XML is
                                    // skipped silently.
                                    continue;
                                }
                            }
                        }
                    }
                    String flattenToString = appWidgetProviderInfo.provider.flattenToString();
                    if (flattenToString != null) {
                        // Both the label and the description below come from loadLabel.
                        String tileLabel = appWidgetProviderInfo.loadLabel(packageManager);
                        if (tileLabel != null) {
                            String tileDescription = appWidgetProviderInfo.loadLabel(packageManager);
                            if (tileDescription != null) {
                                Integer iconResId = Integer.valueOf(appWidgetProviderInfo.icon);
                                Integer loadingPreview = Integer.valueOf(appWidgetProviderInfo.previewLayout);
                                Integer settingPreview = Integer.valueOf(appWidgetProviderInfo.previewImage);
                                Integer initialLayout = Integer.valueOf(appWidgetProviderInfo.initialLayout);
                                Integer tileType = Integer.valueOf(type);
                                // Uses a static counter shared by all suppliers. It is incremented
                                // before the modulo, so when the counter reaches 100000 the id
                                // wraps to 0.
                                Integer id = Integer.valueOf(++ListProvider.instanceCount % 100000);
                                Integer minWidth = Integer.valueOf(appWidgetProviderInfo.minWidth);
                                Integer minHeight = Integer.valueOf(appWidgetProviderInfo.minHeight);
                                Integer minResizeWidth = Integer.valueOf(appWidgetProviderInfo.minResizeWidth);
                                Integer minResizeHeight = Integer.valueOf(appWidgetProviderInfo.minResizeHeight);
                                Integer maxResizeWidth = Integer.valueOf(appWidgetProviderInfo.maxResizeWidth);
                                Integer maxResizeHeight = Integer.valueOf(appWidgetProviderInfo.maxResizeHeight);
                                Integer targetCellWidth = Integer.valueOf(appWidgetProviderInfo.targetCellWidth);
                                Integer targetCellHeight = Integer.valueOf(appWidgetProviderInfo.targetCellHeight);
                                Boolean secureItem = Boolean.valueOf(isPrivacyWidget);
                                Boolean visibilityCallBackItem = Boolean.valueOf(supportsVisibilityCallback);
                                Boolean allowedItem = Boolean.valueOf(isAllowedTile);
                                // Collects the name of every null property. If any are found, an
                                // IllegalStateException lists them instead of building the tile.
                                String missing = "";
                                if (iconResId == null) {
                                    missing = StringUtils.concat(missing, " iconResId");
                                }
                                if (loadingPreview == null) {
                                    missing = StringUtils.concat(missing, " loadingPreview");
                                }
                                if (settingPreview == null) {
                                    missing = StringUtils.concat(missing, " settingPreview");
                                }
                                if (initialLayout == null) {
                                    missing = StringUtils.concat(missing, " initialLayout");
                                }
                                if (tileType == null) {
                                    missing = StringUtils.concat(missing, " type");
                                }
                                if (id == null) {
                                    missing = StringUtils.concat(missing, " id");
                                }
                                if (minWidth == null) {
                                    missing = StringUtils.concat(missing, " minWidth");
                                }
                                if (minHeight == null) {
                                    missing = StringUtils.concat(missing, " minHeight");
                                }
                                if (minResizeWidth == null) {
                                    missing = StringUtils.concat(missing, " minResizeWidth");
                                }
                                if (minResizeHeight == null) {
                                    missing = StringUtils.concat(missing, " minResizeHeight");
                                }
                                if (maxResizeWidth == null) {
                                    missing = StringUtils.concat(missing, " maxResizeWidth");
                                }
                                if (maxResizeHeight == null) {
                                    missing = StringUtils.concat(missing, " maxResizeHeight");
                                }
                                if (targetCellWidth == null) {
                                    missing = StringUtils.concat(missing, " targetCellWidth");
                                }
                                if (targetCellHeight == null) {
                                    missing = StringUtils.concat(missing, " targetCellHeight");
                                }
                                if (secureItem == null) {
                                    missing = StringUtils.concat(missing, " secureItem");
                                }
                                if (visibilityCallBackItem == null) {
                                    missing = StringUtils.concat(missing, " visibilityCallBackItem");
                                }
                                if (allowedItem == null) {
                                    missing = StringUtils.concat(missing, " allowedItem");
                                }
                                if (missing.isEmpty()) {
                                    tileInfo = new TileInfo(flattenToString, tileLabel, tileDescription, iconResId, loadingPreview, settingPreview, initialLayout, tileType, appWidgetProviderInfo, id, minWidth, minHeight, minResizeWidth, minResizeHeight, maxResizeWidth, maxResizeHeight, targetCellWidth, targetCellHeight, secureItem, visibilityCallBackItem, allowedItem, configureDisplay);
                                } else {
                                    throw new IllegalStateException("Missing required properties:".concat(missing));
                                }
                            } else {
                                throw new NullPointerException("Null tileDescription");
                            }
                        } else {
                            throw new NullPointerException("Null tileLabel");
                        }
                    } else {
                        throw new NullPointerException("Null componentName");
                    }
                } else {
                    // Only rejections decided before the meta-data stage reach this log; providers
                    // skipped by continue do not.
                    ClockLog.logInfo(tag, "getValidTileProvider invalid Provider " + type + " " + provider);
                }
                if (tileInfo != null) {
                    tileInfos.add(tileInfo);
                }
            }
        }
        // Logs how many tiles survived the filtering.
        ClockLog.logWithLevel("AppWidgetSupplier", " Add tile provider size  : " + tileInfos.size(), LogLevel.IMPORTANT);
        return tileInfos;
    }

    /**
     * Returns the override when one is set. Otherwise type 0 gives 2050 (2048 | 2), type 1 gives
     * 8192, type 3 gives 2 and any other type gives -1.
     */
    public final int getWidgetCategory(int type) {
        int categoryOverride = this.cachedValue;
        int category = -1;
        if (categoryOverride != -1) {
            return categoryOverride;
        }
        if (type != 0) {
            if (type == 1) {
                category = 8192;
            } else if (type == 3) {
                category = 2;
            }
        } else {
            category = 2050;
        }
        // A non-empty debug test category replaces the default for every type: it starts from 0
        // and ORs in one bit per keyword found. For example, "keyguard,cover_screen" gives 2 |
        // 2048 = 2050, and text with no keyword gives 0.
        String testCategory = this.testCategory;
        if (testCategory != null && testCategory.length() != 0) {
            category = 0;
            // Assigning instead of OR-ing is equivalent here, because category is still 0 at this
            // point.
            if (testCategory.contains("home_screen")) {
                category = 1;
            }
            if (testCategory.contains("keyguard")) {
                category |= 2;
            }
            if (testCategory.contains("searchbox")) {
                category |= 4;
            }
            if (testCategory.contains("easylauncher")) {
                category |= 256;
            }
            if (testCategory.contains("favorite")) {
                category |= 512;
            }
            if (testCategory.contains("magazine")) {
                category |= 1024;
            }
            if (testCategory.contains("cover_screen")) {
                category |= 2048;
            }
        }
        return category;
    }
}
