/*
 * Connects the lock-screen clock settings to a backup framework. getValues reads the current
 * setting for each requested key into a Scene, storing it as a value or as named attributes. It
 * also marks the Scene default when the setting still matches the default. setValues writes the
 * attributes of non-default Scenes back to secure preferences and returns one SceneResult per
 * supported key. Both sides rely on the same six keys and the same attribute names, so a name
 * changed on one side must change on the other. getValues must run after onCreate because it reads
 * defaultColorName, and both passes end by calling AodCommonSettingsUtils.executeTask.
 */
package com.samsung.android.app.clockpack.backup;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.lib.episode.EpisodeProvider;
import com.samsung.android.lib.episode.Scene;
import com.samsung.android.lib.episode.SceneResult;
import com.samsung.android.lib.episode.SourceInfo;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.device.ClockFaceUtils;

import app.clock.widget.AodManagerWrapper;
import app.clock.widget.ClockInfoManager;

import app.palette2.PaletteControllerImpl;

import velmeria.AodClockSettingData;
import velmeria.ComplicationSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;

import aod.common.AodCommonSettingsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ClockPackBackupRestoreProvider extends EpisodeProvider {

    /**
     * Keys that setValues accepts; a Scene with any other key gets no SceneResult. It holds the
     * same six keys that getKeySet returns.
     */
    public static final HashSet SUPPORTED_KEYS;
    /**
     * Colour name that a backed-up lock clock colour must match, ignoring case, for the ClockColor
     * Scene to count as default. It is "Black" when the lock-screen text is light and "White"
     * otherwise.
     */
    public String defaultColorName;
    /**
     * Used as the fallback for both complication attributes on restore, and as the value both must
     * equal to count as default on backup.
     */
    public final String emptyString;
    /**
     * Type of the default lock-screen clock. It is refreshed at the start of every getValues call
     * and compared with the stored clock type.
     */
    public String lockClockTypeString;
    /**
     * Version text that the DBVersion Scene is compared against in getValues.
     */
    public final String dbVersionString = String.valueOf(14);

    static {
        HashSet hashSet = new HashSet();
        SUPPORTED_KEYS = hashSet;
        hashSet.add("/AOD/DBVersion");
        hashSet.add("/AOD/ClockType");
        hashSet.add("/AOD/ClockColor");
        hashSet.add("/AOD/ClockFont");
        hashSet.add("/AOD/TouchHoldToEdit");
        hashSet.add("/AOD/ComplicationWidget");
    }

    public ClockPackBackupRestoreProvider() {
        emptyString = "";
    }

    @Override
    public boolean onCreate() {
        // The context is attached only now, after construction.
        defaultColorName = ClockFaceUtils.isLockScreenTextLight(getContext()) ? "Black" : "White";
        return super.onCreate();
    }

    @Override
    public final String getUID() {
        return "AOD";
    }

    @Override
    public final String getVersion() {
        return "1.0.00";
    }

    /**
     * Builds a new list on each call, with the same keys as SUPPORTED_KEYS.
     */
    @Override
    public final List getKeySet() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("/AOD/DBVersion");
        arrayList.add("/AOD/ClockType");
        arrayList.add("/AOD/ClockColor");
        arrayList.add("/AOD/ClockFont");
        arrayList.add("/AOD/TouchHoldToEdit");
        arrayList.add("/AOD/ComplicationWidget");
        return arrayList;
    }

    /**
     * No test scenes are offered for any argument.
     */
    @Override
    public final List getTestScenes(String str) {
        return Collections.emptyList();
    }

    /**
     * Returns null, not an empty list, when no keys are requested. Otherwise each known key yields
     * one Scene from the switch below. Unknown keys are logged and yield none. Log lines for every
     * key collect in one buffer that is written once at the end.
     */
    @Override
    public final List getValues(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        Context context = getContext();

        lockClockTypeString = String.valueOf(ClockInfoManager.getInstance(getContext())
                .getDefaultClockInfo(Category.LOCK_SCREEN).getClockType());

        ArrayList sceneList = new ArrayList();
        StringBuilder logStringBuilder = new StringBuilder();
        logStringBuilder.append("[backup] keySet Size : " + list.size() + "\n");

        for (String key : (List<String>) list) {
            Scene.Builder builder = new Scene.Builder(key);
            String logMessage = "";

            // Every Scene starts with value -1. Keys that keep their data in attributes leave this
            // placeholder, as does the complication key when its feature flag is off.
            Object value = -1;
            builder.setValue(value);

            // A new settings object is made for each key, even for keys that never read it.
            LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);

            String defaultClockType = lockClockTypeString;
            switch (key) {
                case "/AOD/DBVersion":
                    value = 14;
                    builder.setValue(value);
                    // Both sides are the string "14", so this check is always true, the DBVersion
                    // Scene is always default, and setValues skips it.
                    builder.setDefault(dbVersionString.equalsIgnoreCase(String.valueOf(value)));
                    logMessage = "DBVersion : " + value;
                    break;
                case "/AOD/ClockType":
                    int clockType = (int) lockScreenSettingData.selectedClockType.getValue();
                    builder.addAttribute("lock", Integer.valueOf(clockType));

                    String lockCityList = (String) lockScreenSettingData.lockWorldClockCityList.getValue();
                    builder.addAttribute("lockClockCityList", lockCityList);

                    int visibility = (int) lockScreenSettingData.lockClockVisibility.getValue();
                    builder.addAttribute("lockClockVisibility", Integer.valueOf(visibility));

                    float scaleRate = (float) lockScreenSettingData.lockClockScaleRate.getValue();
                    builder.addAttribute("lockClockScaleRate", Float.valueOf(scaleRate));

                    int gravity = (int) lockScreenSettingData.clockGravity.getValue();
                    builder.addAttribute("lockClockGravity", Integer.valueOf(gravity));

                    float marginRatio = (float) lockScreenSettingData.clockHorizontalMarginRatio.getValue();
                    builder.addAttribute("lockClockHorizontalMarginRatio", Float.valueOf(marginRatio));

                    float bottomMarginRatio = (float) lockScreenSettingData.clockBottomMarginRatio.getValue();
                    builder.addAttribute("lockClockBottomMarginRatio", Float.valueOf(bottomMarginRatio));

                    // Margin ratios are backed up but take no part in the default test. For
                    // example, the default type with visibility 0, scale 1.0 and gravity 0 counts
                    // as default even with a bottom margin ratio of 0.3.
                    builder.setDefault(defaultClockType.equalsIgnoreCase(String.valueOf(clockType))
                            && visibility == 0
                            && scaleRate == 1.0F
                            && gravity == 0);

                    StringBuilder logMessageStringBuilder = new StringBuilder();
                    logMessageStringBuilder.append("clockType = " + clockType + " / ");
                    logMessageStringBuilder.append("lockVisibility = " + visibility + " / ");
                    logMessageStringBuilder.append("lockClockGravity = " + gravity + " / ");
                    logMessageStringBuilder.append("clockHorizontalMarginRatio = " + marginRatio + " / ");
                    logMessageStringBuilder.append("clockBottomMarginRatio = " + bottomMarginRatio + " / ");
                    logMessageStringBuilder.append("lockCityList = " + lockCityList);
                    logMessage = logMessageStringBuilder.toString();
                    break;
                case "/AOD/ClockColor":
                    int paletteIndex = (int) lockScreenSettingData.selectedPaletteIndex.getValue();
                    // The palette depends on whether the lock-screen text is light. setValues
                    // picks it the same way so that the saved name maps back to an index in the
                    // same palette.
                    PaletteCode paletteCode = ClockFaceUtils.isLockScreenTextLight(context) ? PaletteCode.PALETTE_LOCK_WHITE : PaletteCode.PALETTE_LOCK;
                    String defaultColor = defaultColorName;
                    int customColor = -1;
                    PaletteControllerImpl instance = PaletteControllerImpl.getInstance(context);
                    String lockClockColor = null;

                    // The colour code is used as a text resource id. getText turns it into the
                    // colour name, and that name is backed up instead of the index.
                    int colorCode = instance.getPaletteItem(paletteCode, paletteIndex).getColorCode();

                    // The custom colour is read only when the selected index equals the
                    // lock-screen category index. Any other index leaves customColor at -1.
                    if (paletteIndex == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.LOCK_SCREEN)) {
                        lockClockColor = context.getText(colorCode).toString();
                        customColor = (int) lockScreenSettingData.selectedCustomColor.getValue();
                    } else {
                        // A missing name resource falls back to the default colour name. Because
                        // customColor is still -1, the Scene then counts as default.
                        try {
                            lockClockColor = context.getText(colorCode).toString();
                        } catch (Resources.NotFoundException e) {
                            ClockLog.logError("ClockPackBackupRestoreProvider_1.0.00",
                                    "lockClockColor not found. Set as default color to skip");
                            lockClockColor = defaultColor;
                        }
                    }

                    builder.addAttribute("lockColor", lockClockColor);
                    builder.addAttribute("customLockColor", Integer.valueOf(customColor));

                    // Example: with light lock text defaultColorName is "Black". A saved name
                    // "black" with custom colour -1 is default, while the category index with
                    // custom colour 5 is not.
                    builder.setDefault(defaultColor.equalsIgnoreCase(lockClockColor)
                            && "-1".equalsIgnoreCase(String.valueOf(customColor)));

                    logMessage = "LockClockColor = " + lockClockColor + " / LockCustomClockColor = " + customColor;
                    break;
                case "/AOD/ClockFont":
                    // The font setting is reloaded before its value is read, and only font type 0
                    // counts as default.
                    SettingData lockClockFontType = new LockScreenSettingData(context).lockClockFontType;
                    lockClockFontType.reload();

                    int fontType = (Integer) lockClockFontType.getValue();
                    builder.addAttribute("lockClockFontType", Integer.valueOf(fontType));

                    builder.setDefault(fontType == 0);

                    logMessage = "clockFont = " + fontType;
                    break;
                case "/AOD/TouchHoldToEdit":
                    // Read from system settings rather than a settings object. A missing entry
                    // reads as 1, the same value that counts as default, so an unset device backs
                    // up as default.
                    value = Settings.System.getInt(getContext().getContentResolver(), "lock_editor_support_touch_hold", 1);
                    builder.setValue(value);
                    builder.setDefault((int) value == 1);
                    logMessage = "TouchHoldToEdit = " + value;
                    break;
                case "/AOD/ComplicationWidget":
                    // With complications unsupported, no attribute, default flag or log text is
                    // set for this key, but the bare Scene is still built below.
                    if (FeatureFlags.SUPPORT_COMPLICATION) {
                        ComplicationSettingData complicationSettingData = new ComplicationSettingData(context);

                        String complicationAllWidgets = (String) complicationSettingData
                                .allComplicationWidgetsList.getValue();
                        String complicationEnabledWidgetIdList = (String) complicationSettingData
                                .enabledComplicationWidgetsIdList.getValue();

                        builder.addAttribute("allWidgets", complicationAllWidgets, true);
                        builder.addAttribute("visibleWidgetsIdList", complicationEnabledWidgetIdList, true);

                        // The complication default value is empty,
                        // so check if the value is empty to verify default.
                        builder.setDefault(emptyString.equalsIgnoreCase(complicationAllWidgets)
                                && emptyString.equalsIgnoreCase(complicationEnabledWidgetIdList));

                        logStringBuilder.append("complicationAllWidgets = " + complicationAllWidgets + " / ");

                        logMessage = "complicationEnabledWidgetIdList = " + complicationEnabledWidgetIdList;
                    }
                    break;
                default:
                    ClockLog.logError("ClockPackBackupRestoreProvider_1.0.00", "unknown key : " + key);
                    // A null builder tells the code after the switch to add no Scene for this key.
                    builder = null;
                    break;
            }
            // logMessage is empty for an unknown key and for the complication key when its flag is
            // off.
            logStringBuilder.append(logMessage);

            if (builder != null) {
                Scene build = builder.build();
                // When build() returns null the key is left out of the returned list and gets no
                // default line in the log.
                if (build != null) {
                    sceneList.add(build);
                    logStringBuilder.append("\n / default : " + build.isDefault() + "\n");
                }
            }
        }

        ClockLog.logInfo("ClockPackBackupRestoreProvider_1.0.00", "send sceneList Size : " + sceneList.size());
        ClockLog.log("ClockPackBackupRestoreProvider_1.0.00", logStringBuilder.toString(), LogLevel.HIGH_IMPORTANT);

        // Runs once per backup after every key is read, the same call that setValues makes at its
        // end.
        AodCommonSettingsUtils.executeTask(AodManagerWrapper.getInstance(getContext()));

        return sceneList;
    }

    /**
     * Accepts every pair of Scenes without comparing them.
     */
    @Override
    public final boolean isValid(Scene scene, Scene scene2) {
        return true;
    }

    /**
     * Returns an empty list, not null, for null or empty input. Each supported Scene that is not
     * marked default is applied: its attributes, with fallbacks for missing ones, are saved to
     * secure preferences and the matching change is announced. Every supported Scene then gets one
     * SceneResult, while unsupported keys are logged and get none. The result list can therefore
     * be shorter than the input.
     */
    @Override
    public final List setValues(SourceInfo sourceInfo, List list) {
        ArrayList arrayList = new ArrayList();
        if (list == null || list.isEmpty()) {
            return arrayList;
        }

        Context context = getContext();

        StringBuilder sb = new StringBuilder();
        sb.append("[restore] sceneList : " + list.size() + "\n");

        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Scene scene = (Scene) it.next();

            String key = scene.getKey();
            SceneResult.Builder builder = new SceneResult.Builder(key);

            boolean resultOkFlag = SUPPORTED_KEYS.contains(key);

            if (resultOkFlag && !scene.isDefault()) {
                String logMessage = "";

                switch (key) {
                    case "/AOD/DBVersion":
                        // The version is only logged; nothing is written for it.
                        logMessage = "DBversion : " + scene.getValueInt(-1) + ", ";
                        break;
                    case "/AOD/ClockType":
                        int clockType = scene.getAttributeInt("lock", -1);
                        String lockCityList = scene.getAttributes("lockClockCityList", "");

                        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(context);
                        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(context);
                        Category category = Category.LOCK_SCREEN;

                        ClockInfo defaultClockInfo = clockInfoManager.getDefaultClockInfo(category);

                        // A backed-up clock type this device cannot show is replaced by the
                        // default clock's type, and the city list is then not restored. For
                        // example, a type saved on another device but unavailable here restores as
                        // the default type.
                        boolean clockAvailable = clockInfoManager.isClockAvailable(clockType, category);
                        SettingData selectedClockType = lockScreenSettingData.selectedClockType;

                        Integer value;
                        if (clockAvailable) {
                            // The city list is saved and announced before the type itself, and
                            // only for an available clock.
                            lockScreenSettingData.lockWorldClockCityList.setValue(lockCityList).saveToSecurePrefs();
                            LockContentProvider.notifyLockWorldClockCityListChange(context);
                            value = clockType;
                        } else {
                            value = defaultClockInfo.getClockType();
                        }
                        selectedClockType.setValue(value).saveToSecurePrefs();

                        // Missing attributes fall back to the values getValues treats as default:
                        // visibility 0, scale 1.0 and gravity 0. Missing margin ratios fall back
                        // to 0.0.
                        int clockVisibility2 = scene.getAttributeInt("lockClockVisibility", 0);
                        lockScreenSettingData.lockClockVisibility.setValue(clockVisibility2).saveToSecurePrefs();

                        // These notices come after both the type and the visibility are saved.
                        // Scale, and then gravity with margins, each get their own notice after
                        // their saves below.
                        LockContentProvider.notifyLockClockVisibilityChange(context);
                        LockContentProvider.notifyLockClockTypeRefresh(context, true);

                        float scaleRate2 = scene.getAttributeFloat("lockClockScaleRate", 1.0F);
                        int gravity = scene.getAttributeInt("lockClockGravity", 0);
                        float marginRatio = scene.getAttributeFloat("lockClockHorizontalMarginRatio", 0.0F);
                        float bottomMarginRatio = scene.getAttributeFloat("lockClockBottomMarginRatio", 0.0F);

                        lockScreenSettingData.lockClockScaleRate.setValue(scaleRate2).saveToSecurePrefs();

                        LockContentProvider.notifyLockClockScaleChange(context);

                        lockScreenSettingData.clockGravity.setValue(gravity).saveToSecurePrefs();
                        lockScreenSettingData.clockHorizontalMarginRatio.setValue(marginRatio).saveToSecurePrefs();
                        lockScreenSettingData.clockBottomMarginRatio.setValue(bottomMarginRatio).saveToSecurePrefs();

                        LockContentProvider.notifyLockClockGravityMarginChange(context);

                        StringBuilder logMessageStringBuilder = new StringBuilder();
                        logMessageStringBuilder.append("lockClockType = " + clockType + " / ");
                        logMessageStringBuilder.append("lockScaleRate = " + scaleRate2 + " / ");
                        logMessageStringBuilder.append("lockClockVisibility " + clockVisibility2 + " / ");
                        logMessageStringBuilder.append("lockClockGravity = " + gravity + " / ");
                        logMessageStringBuilder.append("lockClockHorizontalMarginRatio = " + marginRatio);
                        logMessageStringBuilder.append(" /  lockClockBottomMarginRatio = " + bottomMarginRatio + " / ");
                        logMessageStringBuilder.append("lockClockCityList = " + lockCityList + " / ");

                        logMessage = logMessageStringBuilder.toString();
                        break;
                    case "/AOD/ClockColor":
                        String accordeonPaletteName = scene.getAttribute("lockColor");
                        int accordeonCustomColor = scene.getAttributeInt("customLockColor", -1);

                        StringBuilder colorLogMessageStringBuilder = new StringBuilder();

                        colorLogMessageStringBuilder.append("lockClockColor = " + accordeonPaletteName + " / ");
                        colorLogMessageStringBuilder.append("lockCustomClockColor = " + accordeonCustomColor);

                        logMessage = colorLogMessageStringBuilder.toString();

                        PaletteCode paletteCode = ClockFaceUtils.isLockScreenTextLight(context) ? PaletteCode.PALETTE_LOCK_WHITE : PaletteCode.PALETTE_LOCK;
                        // Maps the backed-up colour name to an index in the palette chosen as in
                        // getValues. A negative result means the name is not in that palette.
                        int paletteIndex = PaletteControllerImpl.getInstance(context).mapPaletteCodeToIndex(context, paletteCode, accordeonPaletteName);

                        LockScreenSettingData lockClockColorscreenSettingData = new LockScreenSettingData(context);
                        SettingData lockClockAdaptiveColor = lockClockColorscreenSettingData.lockAdaptiveColor;

                        // There are four outcomes. An unknown name gives the palette's default
                        // index with adaptive colour off. The category index with a saved custom
                        // colour restores that colour with adaptive off. The adaptive index turns
                        // adaptive on, and any other index turns it off. The category index with
                        // custom colour -1 falls through to the later tests, so no custom colour
                        // is written.
                        if (paletteIndex < 0) {
                            paletteIndex = PaletteControllerImpl.getInstance(context).getDefaultPaletteIndex(paletteCode);
                            lockClockAdaptiveColor.setValue(0).saveToSecurePrefs();

                            logMessage += "lockClockColor not valid. Set as default";

                        } else if (paletteIndex == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.LOCK_SCREEN)
                                && accordeonCustomColor != -1) {
                            lockClockColorscreenSettingData.selectedCustomColor.setValue(
                                    accordeonCustomColor).saveToSecurePrefs();
                            lockClockAdaptiveColor.setValue(0).saveToSecurePrefs();

                        } else if (paletteIndex == PaletteControllerImpl.getInstance(getContext()).getAdaptiveColorIndex()) {
                            lockClockAdaptiveColor.setValue(1).saveToSecurePrefs();
                        } else {
                            lockClockAdaptiveColor.setValue(0).saveToSecurePrefs();
                        }

                        // The index is saved in every outcome, after the adaptive flag, and only
                        // then is the palette change announced.
                        lockClockColorscreenSettingData.selectedPaletteIndex.setValue(paletteIndex).saveToSecurePrefs();
                        LockContentProvider.notifyLockPaletteInfoChange(context);

                        break;
                    case "/AOD/ClockFont":
                        int clockFont = scene.getAttributeInt("lockClockFontType", 0);

                        LockScreenSettingData lockScreenSettingDataForFontType = new LockScreenSettingData(getContext());
                        SettingData lockClockFontTypeSettingData = lockScreenSettingDataForFontType.lockClockFontType;
                        // The same font type is written to the lock-screen setting and to the
                        // clock font setting in AodClockSettingData, so one backed-up value sets
                        // both.
                        lockClockFontTypeSettingData.setValue(clockFont).saveToSecurePrefs();

                        AodClockSettingData aodClockSettingData = new AodClockSettingData(getContext());
                        aodClockSettingData.clockFontType.setValue(clockFont).saveToSecurePrefs();

                        LockContentProvider.notifyLockClockFontTypeChange(getContext());
                        LockContentProvider.notifyLockClockTypeRefresh(getContext(), true);

                        logMessage = "clockFont = " + clockFont;
                        break;
                    case "/AOD/TouchHoldToEdit":
                        // A missing value restores as 1, the same default used when backing up.
                        int valueInt = scene.getValueInt(1);

                        Settings.System.putInt(getContext().getContentResolver(), "lock_editor_support_touch_hold", valueInt);

                        logMessage = "TouchHoldToEdit = " + valueInt;
                        break;
                    case "/AOD/ComplicationWidget":
                        if (FeatureFlags.SUPPORT_COMPLICATION) {
                            String complicationVisibleListString = scene.getAttribute("visibleWidgetsIdList", emptyString, true);
                            String complicationAllListString = scene.getAttribute("allWidgets", emptyString, true);

                            ComplicationSettingData complicationSettingData = new ComplicationSettingData(getContext());

                            StringBuilder complicationLogMessageStringBuilder = new StringBuilder();
                            complicationLogMessageStringBuilder.append(
                                    "ComplicationAllLists = " + complicationAllListString + " / ");
                            complicationLogMessageStringBuilder.append("ComplicationVisibleLists = " + complicationVisibleListString);

                            logMessage = complicationLogMessageStringBuilder.toString();

                            SettingData allComplicationWidgetsListSettingData = complicationSettingData.allComplicationWidgetsList;
                            SettingData enabledComplicationWidgetsIdListSettingData = complicationSettingData.enabledComplicationWidgetsIdList;

                            // Each list is saved and announced only when it is not null. The full
                            // list is announced through a content URI and the visible list through
                            // LockContentProvider.
                            if (complicationAllListString != null) {
                                allComplicationWidgetsListSettingData.setValue(complicationAllListString).saveToSecurePrefs();
                            }
                            if (complicationVisibleListString != null) {
                                enabledComplicationWidgetsIdListSettingData.setValue(complicationVisibleListString).saveToSecurePrefs();
                            }

                            if (complicationAllListString != null) {
                                getContext().getContentResolver().notifyChange(
                                        Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/complication_available_list"),
                                        null);
                            }
                            if (complicationVisibleListString != null) {
                                LockContentProvider.notifyComplicationEnabledListChange(getContext());
                            }
                        }
                        break;
                    default:
                        break;
                }
                sb.append(logMessage);
            }
            if (resultOkFlag) {
                // The result depends only on the key and the default flag. An applied Scene under
                // a supported key is reported RESULT_OK whatever its branch did, including the
                // complication key with its flag off.
                if (scene.isDefault()) {
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP).setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                arrayList.add(builder.build());
            } else {
                ClockLog.logError("ClockPackBackupRestoreProvider_1.0.00", "unknown key : " + key);
            }
            sb.append("\n");
        }

        ClockLog.log("ClockPackBackupRestoreProvider_1.0.00", sb.toString(), LogLevel.HIGH_IMPORTANT);
        AodCommonSettingsUtils.executeTask(AodManagerWrapper.getInstance(getContext()));

        return arrayList;
    }

    /**
     * Does nothing for any argument.
     */
    @Override
    public final void open(String str) {
    }

    /**
     * Builds a result that carries only the key; no result type is set on the builder.
     */
    @Override
    public final SceneResult isOpenable(String str) {
        return new SceneResult.Builder(str).build();
    }

}
