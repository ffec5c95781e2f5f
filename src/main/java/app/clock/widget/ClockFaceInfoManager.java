/*
 * Builds one list of clock descriptions per display category by reading the same clock list XML
 * resource once for each category. Each parse walks the whole document and turns every
 * ClockFaceInfo element that names both a type and a layout into a ClockInfo tagged with that
 * category. The AOD list is filled only when the feature flags allow AOD. The minimum clock face
 * version is read from resources and becomes -1 if that lookup fails.
 */
package app.clock.widget;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.sdk.clockface.ClockFaceConfigManager;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;

public final class ClockFaceInfoManager {
    public static ClockFaceInfoManager instance;
    public final ClockFaceConfigManager configManager;
    /**
     * The lists are raw ArrayLists filled by parseClockInfo with ClockInfo objects in document
     * order; a list stays empty, or only partly filled, when its parse fails.
     */
    public final ArrayList aodClocks = new ArrayList<>();
    public final ArrayList lockScreenClocks = new ArrayList<>();
    public final ArrayList subUiClocks = new ArrayList<>();
    public final ArrayList subLauncherClocks = new ArrayList<>();
    public int minVersionCode;
    public int clockListResId;

    public ClockFaceInfoManager(Context context) {
        this.configManager = new ClockFaceConfigManager(context);
        try {
            this.minVersionCode = context.getResources().getInteger(R.integer.config_min_clock_face_version);
        } catch (Exception e) {
            ClockLog.logDebugAt("ClockFaceInfoManager", CommonUtils.concatException("getMinClockFaceVersionCode exception = ", e), LogLevel.HIGH_IMPORTANT);
            this.minVersionCode = -1;
        }
        this.clockListResId = R.xml.clock_face_clocklist;
        if (!FeatureFlags.aodUnsupported) {
            parseClockInfo(context, Category.AOD, this.clockListResId, this.aodClocks);
        }
        parseClockInfo(context, Category.LOCK_SCREEN, this.clockListResId, this.lockScreenClocks);
        parseClockInfo(context, Category.SUB_UI, this.clockListResId, this.subUiClocks);
        // An Error raised while resolving or parsing the SUB_LAUNCHER category is logged so that
        // construction still finishes with the other three lists in place.
        try {
            parseClockInfo(context, Category.SUB_LAUNCHER, this.clockListResId, this.subLauncherClocks);
        } catch (Error e2) {
            ClockLog.logError("ClockFaceInfoManager", "Cannot find SUB_LAUNCHER Category");
        }
    }

    /**
     * Appends to clockList rather than replacing it, so calling it twice with the same list
     * duplicates every entry.
     */
    public static void parseClockInfo(Context context, Category category, int clockListResId, ArrayList clockList) {
        int id;
        // Try-with-resources closes the parser whether the loop ends normally or by a throw.
        try (XmlResourceParser xmlResourceParser = context.getResources().getXml(clockListResId)) {
            if (xmlResourceParser == null) {
                ClockLog.logErrorWithExceptionAt("ClockFaceInfoManager", "parseClockInfo: XmlResourceParser is null", null, LogLevel.HIGH_IMPORTANT);
                return;
            }
            // In XmlPullParser terms, 1 is END_DOCUMENT and 2 is START_TAG, so the loop visits
            // every start tag until the document ends.
            for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                if (eventType == 2 && xmlResourceParser.getName().equals("ClockFaceInfo")) {
                    // id is the resource id of an integer resource, not the clock type itself; -1
                    // means the attribute is absent or is not a resource reference.
                    id = xmlResourceParser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockFaceType", -1);
                    int layoutResId = xmlResourceParser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockFaceLayout", -1);
                    // Elements that lack either the type or the layout attribute are skipped
                    // without a log line.
                    if (!(id == -1 || layoutResId == -1)) {
                        int nameResId = xmlResourceParser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockFaceName", -1);
                        // If id does not name an integer resource, getInteger throws. The outer
                        // catch then ends the whole parse, and the entries already added are kept.
                        int clockType = context.getResources().getInteger(id);
                        int settingGroupResId = xmlResourceParser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockFaceSettingGroup", -1);
                        int settingGroup = -1;
                        if (settingGroupResId != -1) {
                            settingGroup = context.getResources().getInteger(settingGroupResId);
                        }
                        ClockLog.logDebugAt("ClockFaceInfoManager", "parseClockFaceInfo: clockId => " + id + ", clockType : " + clockType + ", clockLayout => " + layoutResId + ", clockName => " + nameResId + ", clockSettingGroup => " + settingGroup, LogLevel.IMPORTANT);
                        ClockInfo clockInfo = new ClockInfo(clockType, layoutResId, category);
                        // Every entry gets the same fixed group and scale pivot; only the name and
                        // setting group vary per element.
                        clockInfo.setClockGroup(8);
                        clockInfo.setScalePivot(4112);
                        if (nameResId != -1) {
                            clockInfo.setName(context.getString(nameResId));
                        }
                        if (settingGroup != -1) {
                            clockInfo.setSettingGroup(settingGroup);
                        }
                        clockList.add(clockInfo);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, including XML and resource errors, is logged as a warning with its
            // full stack trace rather than passed to the caller.
            ClockLog.logWarn("ClockFaceInfoManager", Log.getStackTraceString(throwable));
        }
    }
}
