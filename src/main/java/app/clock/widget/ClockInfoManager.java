/*
 * Loads clock descriptions from XML resources into one list per display category and answers
 * lookups against those lists. The constructor parses each enabled category through
 * parseClockInfo, which builds ClockInfo objects, with module layouts from parseModuleInfo, and
 * records each category's default clock type through setDefaultClockType. Feature flags decide
 * which categories are parsed and may then replace those defaults. getClockInfo resolves a type
 * either from these lists or, for types in the blocks accepted by isClockFaceType, from the lists
 * held by ClockFaceInfoManager. getClockInfoOrDefault and isClockAvailable build on getClockInfo,
 * one instance is shared through getInstance, and isAvailableForPackage checks the packages mapped
 * to a few clock types.
 */
package app.clock.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import app.clock.listener.ClockInfoListener;
import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.welvavik.keyguard.WallpaperResourceReader;

import aod.common.AodCommonUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.ClockType;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.ModuleInfo;
import com.samsung.android.sdk.clockface.ClockFaceConfig;
import com.samsung.android.sdk.clockface.ClockFaceConfigManager;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ClockInfoManager {
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static ClockInfoManager instance;
    public ClockInfoListener listener;
    /**
     * Every category keeps three things: the list parsed from its XML, the XML resource id, and an
     * Index field. The Index field holds the category's default clock type value, not a list
     * position; setDefaultClockType writes it and getDefaultClockType reads it. A category that is
     * not parsed keeps an empty list and an Index of 0.
     */
    public final ArrayList aodList = new ArrayList();
    public int aodIndex;
    public int aodXmlRes;
    public final ArrayList cameraCoverList = new ArrayList();
    public int cameraCoverIndex;
    public int cameraCoverXmlRes;
    public final ArrayList clearCoverList = new ArrayList();
    public int clearCoverIndex;
    public int clearCoverXmlRes;
    public final Context context;
    /**
     * Clock type ids mapped to package names; filled at the end of the constructor and read by
     * isAvailableForPackage.
     */
    public final HashMap mPkgMap;
    public final ArrayList lockScreenList = new ArrayList();
    public int lockScreenIndex;
    public int lockScreenXmlRes;
    public final ArrayList sViewWalletCoverList = new ArrayList();
    public int sViewWalletCoverXmlRes;
    public int sViewWalletCoverIndex;
    public final ArrayList stripeCoverList = new ArrayList();
    public int stripeCoverIndex;
    public int stripeCoverXmlRes;
    public final ArrayList subLauncherList = new ArrayList();
    public int subLauncherXmlRes;
    public int subLauncherIndex;
    public final ArrayList subUiList = new ArrayList();
    /**
     * Created on first use by UfClockProvider and kept for later wallpaper lookups.
     */
    public WallpaperResourceReader wallpaperResourceReader;
    public int subUiXmlRes;
    public int subUiIndex;

    /**
     * Parses every enabled category in a fixed order, then applies the flag-driven default
     * overrides. The overrides must come after parsing, because parseClockInfo sets the Index
     * fields from the XML default flags and would otherwise overwrite them.
     */
    public ClockInfoManager(Context context) {
        this.mPkgMap = new HashMap();
        // Uses the base context of a ContextWrapper, otherwise the application context; the given
        // context is kept only when that choice is null.
        Context baseContext = context instanceof ContextWrapper ? ((ContextWrapper)context).getBaseContext() : context.getApplicationContext();
        if (baseContext != null) {
            context = baseContext;
        }
        this.context = context;
        // With AOD disabled, aodXmlRes stays 0 and aodList stays empty.
        if (!FeatureFlags.AOD_DISABLED) {
            this.aodXmlRes = R.xml.clock_aod;
        }
        this.lockScreenXmlRes = R.xml.clock_lock;
        this.clearCoverXmlRes = R.xml.clock_clearcover_se300;
        this.stripeCoverXmlRes = R.xml.clock_clearsidecover_se100;
        this.sViewWalletCoverXmlRes = R.xml.clock_s_view_wallet_se200;
        this.cameraCoverXmlRes = R.xml.clock_clear_camera_cover_ui_se400;
        this.subUiXmlRes = R.xml.clock_sub_ui_se300;
        this.subLauncherXmlRes = R.xml.clock_sub_launcher;
        if (!FeatureFlags.AOD_DISABLED) {
            this.parseClockInfo(context, Category.AOD, aodXmlRes, aodList);
        }
        this.parseClockInfo(context, Category.LOCK_SCREEN, lockScreenXmlRes, lockScreenList);
        // The four cover categories are parsed only when the cover feature is present; otherwise
        // their lists stay empty.
        if (ClockPackUtils.hasCoverFeature()) {
            this.parseClockInfo(context, Category.CLEAR_COVER, clearCoverXmlRes, clearCoverList);
            this.parseClockInfo(context, Category.STRIPE_COVER, stripeCoverXmlRes, stripeCoverList);
            this.parseClockInfo(context, Category.S_VIEW_WALLET_COVER, sViewWalletCoverXmlRes, sViewWalletCoverList);
            this.parseClockInfo(context, Category.CAMERA_COVER, cameraCoverXmlRes, cameraCoverList);
        }
        if (FeatureFlags.SUPPORT_SUB_UI) {
            Category category = Category.SUB_UI;
            this.parseClockInfo(context, category, subUiXmlRes, subUiList);
            if (FeatureFlags.SUB_UI_COLOR_DUO_DEFAULT) {
                // Replaces the XML default. The entry getDefaultClockInfo currently returns is
                // unflagged first, so that lookup finds the color duo clock. That clock then gets
                // fixed color arrays, and its type becomes subUiIndex.
                ClockInfo clockInfo = this.getDefaultClockInfo(category);
                if (clockInfo != null) {
                    clockInfo.setDefault(false);
                }
                clockInfo = this.getClockInfo(ClockType.TYPE_WATCHFACE_DIGITAL_COLOR_DUO, category);
                clockInfo.setDefault(true);
                clockInfo.setCustomColorDuoUpperArray(context.getResources().getIntArray(R.array.watchface_color_list_color_duo_tb_rwb_upper));
                clockInfo.setCustomColorDuoLowerArray(context.getResources().getIntArray(R.array.watchface_color_list_color_duo_tb_rwb_lower));
                this.setDefaultClockType(ClockType.TYPE_WATCHFACE_DIGITAL_COLOR_DUO, category);
            }
        }
        if (FeatureFlags.SUPPORT_SUB_LAUNCHER) {
            try {
                Category category = Category.SUB_LAUNCHER;
                this.parseClockInfo(context, category, subLauncherXmlRes, subLauncherList);
                // If both flags are set, the basic horizontal type wins because it is set last.
                if (FeatureFlags.USE_ALT_SUB_LAUNCHER_DEFAULT) {
                    this.setDefaultClockType(ClockType.TYPE_WATCHFACE_ANALOG_PREMIUM_WATCH, category);
                }
                if (FeatureFlags.USE_BASIC_SUB_LAUNCHER_DEFAULT) {
                    this.setDefaultClockType(ClockType.TYPE_DIGITAL_HORIZONTAL, category);
                }
            } catch (Error error) {
                // An Error raised in this block is logged and construction continues with whatever
                // was already parsed.
                ClockLog.logError("ClockInfoManager", "initClockInfoList: not supporting SUB_LAUNCHER");
            }
        }
        HashMap pkgMap = this.mPkgMap;
        // Types 50001 and 50014 share one package name; 50002 and 16 each map to their own.
        pkgMap.put(Integer.valueOf(50001), "com.samsung.android.calendar");
        pkgMap.put(Integer.valueOf(50014), "com.samsung.android.calendar");
        pkgMap.put(Integer.valueOf(50002), "com.sec.android.app.clockpackage");
        pkgMap.put(Integer.valueOf(16), "com.samsung.android.aremoji");
    }

    /**
     * Returns START | CENTER_VERTICAL for the seven listed types and CENTER for any other. For
     * example, 90003 is start-aligned and 50001 is centered.
     */
    public static int getGravityForClockType(int clockType) {
        switch (clockType) {
            case 9:
            case 11:
            case 50015:
            case 50016:
            case 90000:
            case 90003:
            case 90004:
                return Gravity.START | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * A null clockInfo gives Gravity.CENTER, the same result getGravityForClockType gives for
     * unlisted types.
     */
    public static int getClockGravity(ClockInfo clockInfo) {
        if (clockInfo == null) {
            return Gravity.CENTER;
        }
        return getGravityForClockType(clockInfo.getClockType());
    }

    /**
     * The first call builds the instance with that call's context; later calls return it and
     * ignore their argument.
     */
    public static ClockInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClockInfoManager(context);
        }
        return instance;
    }

    /**
     * Rounds the type down to its 10000 block and accepts blocks 40000, 60000, 70000 and 80000.
     * For example, 40123 gives 40000 and is a face type, while 50001 gives 50000 and is not. Java
     * division rounds toward zero, so -40123 gives -40000 and is rejected.
     */
    public static boolean isClockFaceType(int clockType) {
        int earlyPackageType = clockType / 10_000 * 10_000;
        ClockLog.logInfo("ClockInfoManager", "isClockFaceType: type = " + clockType + " clockFaceType = " + earlyPackageType);

        boolean validClockFace;
        switch(earlyPackageType) {
            case 40_000:
            case 60_000:
            case 70_000:
            case 80_000:
                validClockFace = true;
                break;
            default:
                validClockFace = false;
        }

        return validClockFace;
    }

    /**
     * Dereferences clockInfo, so null throws NullPointerException; only clock group 10 counts.
     */
    public static boolean isFriendsClock(ClockInfo clockInfo) {
        ClockLog.logWithLevel("ClockInfoManager", "isFriendsClockType: clockInfo = " + clockInfo, LogLevel.IMPORTANT);
        return clockInfo.getClockGroup() == 10;
    }

    /**
     * Reads every ModuleInfo start tag into a ModuleInfo, using -1 for any missing row, column,
     * width, height or type. Returns null only when the parser is null. A parse exception is
     * logged and the entries read so far are returned. The parser is closed in every case.
     */
    public static ArrayList parseModuleInfo(Context context, int rId) {
        int eventType;
        XmlResourceParser parser = null;
        ArrayList moduleInfoList = new ArrayList();
        try {
            parser = context.getResources().getXml(rId);
            if (parser == null) {
                ClockLog.logErrorWithExceptionAt("ClockInfoManager", "parseModuleInfo: XmlResourceParser is null", null, LogLevel.HIGH_IMPORTANT);
                return null;
            }

            int endDocument = 1;
            // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; each pass reads the
            // current event and then advances with next().
            while((eventType = parser.getEventType()) != endDocument) {
                if(eventType == 2 && parser.getName().equals("ModuleInfo")) {
                    int row = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "row", -1);
                    int column = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "column", -1);
                    int moduleWidth = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "moduleWidth", -1);
                    int moduleHeight = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "moduleHeight", -1);
                    int moduleType = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "moduleType", -1);
                    ModuleInfo moduleInfo = new ModuleInfo();
                    moduleInfo.setRow(row);
                    moduleInfo.setColumn(column);
                    moduleInfo.setWidth(moduleWidth);
                    moduleInfo.setHeight(moduleHeight);
                    moduleInfo.setType(moduleType);
                    moduleInfoList.add(moduleInfo);
                }

                parser.next();
            }
        } catch(Throwable e) {
            ClockLog.logWarn("ClockInfoManager", Log.getStackTraceString(e));
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return moduleInfoList;
    }

    /**
     * Face types are resolved against ClockFaceInfoManager and returned as a clone carrying the
     * exact requested type. Other types are found by exact match in this manager's lists, and the
     * stored object itself is returned. Any miss throws IllegalArgumentException, which
     * getClockInfoOrDefault and isClockAvailable depend on.
     */
    public final ClockInfo getClockInfo(int clockType, Category category) {
        ClockInfo clockInfo;
        if(ClockInfoManager.isClockFaceType(clockType)) {
            // Creates the face manager on first need, using this manager's context.
            if (ClockFaceInfoManager.instance == null) {
                ClockFaceInfoManager.instance = new ClockFaceInfoManager(this.context);
            }
            ClockFaceInfoManager faceInfoManager = ClockFaceInfoManager.instance;
            int faceCategory = ClockFaceUtils.getCategoryFlag(category);
            ClockFaceConfigManager configManager = faceInfoManager.configManager;
            ClockFaceConfig clockFaceConfig = configManager.getClockFaceConfig(clockType, faceCategory);
            // A face is rejected when its config is missing or its version code is above
            // minVersionCode.
            if (clockFaceConfig == null || faceInfoManager.minVersionCode < clockFaceConfig.getVersionCode()) {
                ClockLog.logWithLevel("ClockFaceInfoManager",
                        clockFaceConfig == null ? "failed isAvailableClockFace clockFaceConfig is null"
                        : "failed isAvailableClockFace MinClockFaceVersion + " + faceInfoManager.minVersionCode + " / "
                        + clockFaceConfig.getVersionCode(), LogLevel.HIGH_IMPORTANT);
                new Exception("failed isAvailableClockFace").printStackTrace();
                throw new IllegalArgumentException("invalid clock type : " + clockType);
            }
            ArrayList faceList;
            // Only four categories hold face lists, so a face type requested under a cover
            // category throws here.
            switch(category) {
                case AOD:
                    faceList = faceInfoManager.aodClocks;
                    break;
                case LOCK_SCREEN:
                    faceList = faceInfoManager.lockScreenClocks;
                    break;
                case SUB_UI:
                    faceList = faceInfoManager.subUiClocks;
                    break;
                case SUB_LAUNCHER:
                    faceList = faceInfoManager.subLauncherClocks;
                    break;
                default:
                    throw new IllegalArgumentException("invalid category : " + category);
            }
            // Clock faces are matched by their 10000-wide type block
            int normalizedType = clockType / 10000 * 10000;
            ClockLog.logWithLevel("ClockFaceInfoManager", "getClockFaceInfo clockFaceType = " + clockType
                    + ", normalizedClockFaceType = " + normalizedType + " category = " + category, LogLevel.IMPORTANT);
            ClockInfo faceInfo = null;
            // Takes the first entry in the same 10000 block. For example, a request for 40123
            // matches a stored 40001 entry if that entry comes first.
            for (ClockInfo candidate : (ArrayList<ClockInfo>) faceList) {
                if (candidate.getClockType() / 10000 * 10000 == normalizedType) {
                    faceInfo = candidate;
                    break;
                }
            }
            // The config is fetched again with the same arguments, so this throws when no list
            // entry shares the block or the config is missing.
            if (faceInfo == null || configManager.getClockFaceConfig(clockType, ClockFaceUtils.getCategoryFlag(category)) == null) {
                throw new IllegalArgumentException("invalid clock type : " + clockType);
            }
            // The returned clone carries the requested type, for example 40123, rather than the
            // matched entry's 40001.
            clockInfo = faceInfo.clone();
            clockInfo.setFaceClockType(clockType);
        }
        else {
            ArrayList clockModList;
            Iterator iterator;
            switch(category) {
                case AOD: 
                    clockModList = aodList;
                    break;
                case LOCK_SCREEN: 
                    clockModList = lockScreenList;
                    break;
                case CLEAR_COVER: 
                    clockModList = clearCoverList;
                    break;
                case SUB_UI: 
                    clockModList = subUiList;
                    break;
                case STRIPE_COVER: 
                    clockModList = stripeCoverList;
                    break;
                case S_VIEW_WALLET_COVER: {
                    clockModList = sViewWalletCoverList;
                    break;
                }
                case CAMERA_COVER: {
                    clockModList = cameraCoverList;
                    break;
                }
                case SUB_LAUNCHER: {
                    clockModList = subLauncherList;
                    break;
                }
                default: {
                    throw new IllegalArgumentException("invalid category : " + category);
                }
            }

            // Non-face types must match exactly, and the first entry with that type is returned.
            iterator = clockModList.iterator();
            while(iterator.hasNext()) {
                clockInfo = (ClockInfo) iterator.next();
                if(clockInfo.getClockType() == clockType) {
                    return clockInfo;
                }
            }

            throw new IllegalArgumentException("invalid clock type : " + clockType);
        }

        return clockInfo;
    }

    /**
     * Returns a new ArrayList holding the category's entries, so callers can add or remove items
     * without changing the manager's list; the ClockInfo objects inside are the same ones.
     */
    public final ArrayList getClockInfoList(Category category) {
        StringBuilder message;
        ArrayList list;
        switch(category) {
            case AOD: {
                list = new ArrayList(aodList);
                return list;
            }
            case LOCK_SCREEN: {
                list = new ArrayList(lockScreenList);
                return list;
            }
            case CLEAR_COVER: {
                list = new ArrayList(clearCoverList);
                return list;
            }
            case SUB_UI: {
                list = new ArrayList(subUiList);
                return list;
            }
            case STRIPE_COVER: {
                list = new ArrayList(stripeCoverList);
                return list;
            }
            case S_VIEW_WALLET_COVER: {
                list = new ArrayList(sViewWalletCoverList);
                return list;
            }
            case CAMERA_COVER: {
                list = new ArrayList(cameraCoverList);
                return list;
            }
            case SUB_LAUNCHER: {
                list = new ArrayList(subLauncherList);
                return list;
            }
            default: {
                message = new StringBuilder();
                message.append("invalid category : ");
                message.append(((Object)category));
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    /**
     * Falls back to getDefaultClockInfo when getClockInfo throws IllegalArgumentException: an
     * unknown type, an unavailable face, or a face type under a category with no face list. The
     * fallback itself can still throw for an unsupported category or an empty list.
     */
    public final ClockInfo getClockInfoOrDefault(int clockType, Category category) {
        ClockInfo result;
        try {
            result = this.getClockInfo(clockType, category);
        }
        catch(IllegalArgumentException e) {
            result = this.getDefaultClockInfo(category);
        }

        return result;
    }

    /**
     * Returns the first entry flagged default, otherwise the first entry of the list.
     */
    public final ClockInfo getDefaultClockInfo(Category category) {
        ArrayList clockModList;
        Iterator iterator;
        ClockInfo clockInfo;
        switch(category) {
            case AOD: {
                clockModList = aodList;
                break;
            }
            case LOCK_SCREEN: {
                clockModList = lockScreenList;
                break;
            }
            case CLEAR_COVER: {
                clockModList = clearCoverList;
                break;
            }
            case SUB_UI: {
                clockModList = subUiList;
                break;
            }
            case STRIPE_COVER: {
                clockModList = stripeCoverList;
                break;
            }
            case S_VIEW_WALLET_COVER: {
                clockModList = sViewWalletCoverList;
                break;
            }
            case CAMERA_COVER: {
                clockModList = cameraCoverList;
                break;
            }
            case SUB_LAUNCHER: {
                clockModList = subLauncherList;
                break;
            }
            default: {
                throw new IllegalArgumentException("invalid category : " + category);
            }
        }

        iterator = clockModList.iterator();
        while(iterator.hasNext()) {
            clockInfo = (ClockInfo) iterator.next();
            if(clockInfo.isDefault()) {
                return clockInfo;
            }
        }

        // An empty list, such as a category that was not parsed, makes get(0) throw
        // IndexOutOfBoundsException.
        return (ClockInfo) clockModList.get(0);
    }

    /**
     * Returns the stored default type, not a position. It comes from the last XML entry flagged
     * default or from the constructor's overrides, and is 0 when neither set it. With several
     * flagged entries this keeps the last one, while getDefaultClockInfo returns the first.
     */
    public final int getDefaultClockType(Category cat) {
        switch (cat) {
            case AOD: {
                return aodIndex;
            }
            case LOCK_SCREEN: {
                return lockScreenIndex;
            }
            case CLEAR_COVER: {
                return clearCoverIndex;
            }
            case SUB_UI: {
                return subUiIndex;
            }
            case STRIPE_COVER: {
                return stripeCoverIndex;
            }
            case S_VIEW_WALLET_COVER: {
                return sViewWalletCoverIndex;
            }
            case CAMERA_COVER: {
                return cameraCoverIndex;
            }
            case SUB_LAUNCHER: {
                return subLauncherIndex;
            }
            default: {
                throw new IllegalArgumentException("invalid category : " + cat);
            }
        }
    }

    public final boolean isAvailableForPackage(int clockId) {
        HashMap mPkgMap = this.mPkgMap;
        String paramVal = (String) mPkgMap.get(Integer.valueOf(clockId));
        boolean result = false;
        // An id with no mapping looks up null, and the constructor maps no null value, so such ids
        // return false.
        if(!(mPkgMap.containsValue(paramVal))) return false;

        switch(clockId) {
            case 16: {
                // Available unless SUPPORT_AR_EMOJI is set and AodCommonUtils reports restricted
                // mode.
                result = !(FeatureFlags.SUPPORT_AR_EMOJI && AodCommonUtils.isRestrictedMode(this.context));
                break;
            }
            case 50001: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.context, "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramVal, "packageName");
                int versionCode;
                try {
                    // A package that is not installed is treated as version -1.
                    versionCode = this.context.getPackageManager().getPackageInfo(paramVal, PackageManager.GET_ACTIVITIES).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    ClockLog.logInfo("LockCalendarHelper", "isSupportVersion: " + paramVal + " not found");
                    versionCode = -1;
                }
                ClockLog.logInfo("LockCalendarHelper", "isSupportVersion: versioncode = " + versionCode);
                // The result is true when the version is below 1250115000 or the package is not
                // enabled. It is false only when a new enough version is installed and enabled, so
                // a missing package gives true.
                boolean isSupportVersion = versionCode >= 1250115000;
                if(!isSupportVersion || !AodCommonUtils.isEnabledPackage(this.context, paramVal)) {
                    result = true;
                }
                break;
            }
            case 50002:
            case 50014: {
                // True only when the mapped package is not enabled.
                result = !AodCommonUtils.isEnabledPackage(this.context, paramVal);
                break;
            }
            default: {
                break;
            }
        }

        return result;
    }

    /**
     * True if any entry of the category has clock group 7; an empty list gives false.
     */
    public final boolean hasGroupSevenClock(Category category) {
        ArrayList clockModList;
        Iterator iterator;
        switch(category) {
            default:
                throw new IllegalArgumentException("invalid category : " + category);
            case AOD: {
                clockModList = aodList;
                break;
            }
            case LOCK_SCREEN: {
                clockModList = lockScreenList;
                break;
            }
            case CLEAR_COVER: {
                clockModList = clearCoverList;
                break;
            }
            case SUB_UI: {
                clockModList = subUiList;
                break;
            }
            case STRIPE_COVER: {
                clockModList = stripeCoverList;
                break;
            }
            case S_VIEW_WALLET_COVER: {
                clockModList = sViewWalletCoverList;
                break;
            }
            case CAMERA_COVER: {
                clockModList = cameraCoverList;
                break;
            }
            case SUB_LAUNCHER: {
                clockModList = subLauncherList;
                break;
            }
        }

        iterator = clockModList.iterator();
        while(iterator.hasNext()) {
            if(((ClockInfo)iterator.next()).getClockGroup() == 7) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only IllegalArgumentException becomes false; any other exception from getClockInfo
     * propagates.
     */
    public final boolean isClockAvailable(int clockType, Category category) {
        try {
            this.getClockInfo(clockType, category);
            return true;
        }
        catch(IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Appends one ClockInfo to arrayList for each ClockInfo start tag that has both clockType and
     * clockLayout; other tags and incomplete entries are skipped. Entries flagged clockDefault
     * also set the category's default type, so when several are flagged the last one is kept
     * there. An exception stops parsing, is logged, and leaves the entries already added; the
     * parser is closed in every case.
     */
    public final void parseClockInfo(Context context, Category category, int rId, ArrayList arrayList) {
        int event_type;
        XmlResourceParser parser = null;
        ClockInfo clock_info;
        try {
            parser = context.getResources().getXml(rId);
            if(parser == null) {
                ClockLog.logErrorWithExceptionAt("ClockInfoManager", "parseClockInfo: XmlResourceParser is null", null, LogLevel.HIGH_IMPORTANT);
                return;
            }

            event_type = parser.getEventType();
            while(event_type != 1) {
                if(event_type == 2 && parser.getName().equals("ClockInfo")) {
                    // Most attributes are resource references resolved later, with -1 marking a
                    // missing one. The exceptions are clockGroup, which uses 0, and
                    // clockCustomType, a plain integer for which 1 means not set.
                    int type_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockType", -1);
                    int layout_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockLayout", -1);
                    int group_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockGroup", 0);
                    int name_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockName", -1);
                    int setting_group_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockSettingGroup", -1);
                    int ui_type_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockUIType", -1);
                    boolean is_select_clock = parser.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "clockDefault", false);
                    boolean clock_has_wallpaper = parser.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "clockHasWallpaper", false);
                    String clock_area_wallpaper = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", "clockAreaOnWallpaper");
                    int scale_pivot_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockScalePivot", -1);
                    int custom_type = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "clockCustomType", 1);
                    int custom_color_id = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockCustomImageColor", -1);
                    int custom_animation_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockCustomAnimation", -1);
                    int color_duo_upper_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockColorDuoUpper", -1);
                    int color_duo_lower_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "clockColorDuoLower", -1);
                    int module_info_res = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "moduleInfo", -1);
                    // A missing or empty clockAreaOnWallpaper becomes "center".
                    if(TextUtils.isEmpty(clock_area_wallpaper)) {
                        clock_area_wallpaper = "center";
                    }

                    if(type_res != -1 && layout_res != -1) {
                        // The type attribute names an integer resource that is resolved here,
                        // while the layout resource id itself is stored.
                        int clock_type = context.getResources().getInteger(type_res);
                        clock_info = new ClockInfo(clock_type, layout_res, category);
                        if(group_res != 0) {
                            clock_info.setClockGroup(context.getResources().getInteger(group_res));
                        }

                        if(setting_group_res != -1) {
                            clock_info.setSettingGroup(context.getResources().getInteger(setting_group_res));
                        }

                        if(ui_type_res != -1) {
                            clock_info.setClockUIType(context.getResources().getInteger(ui_type_res));
                        }

                        clock_info.setDefault(is_select_clock);
                        if(is_select_clock) {
                            this.setDefaultClockType(clock_type, category);
                        }

                        if(name_res != -1) {
                            clock_info.setName(context.getString(name_res));
                        }

                        clock_info.setHasWallpaper(clock_has_wallpaper);
                        clock_info.setAreaOnWallpaper(clock_area_wallpaper);
                        if(scale_pivot_res != -1) {
                            clock_info.setScalePivot(context.getResources().getInteger(scale_pivot_res));
                        }

                        // The value 1 is left to ClockInfo; only other custom types are applied.
                        if(custom_type != 1) {
                            clock_info.setCustomType(custom_type);
                        }

                        if(custom_color_id != -1) {
                            int[] color_array = context.getResources().getIntArray(custom_color_id);
                            if(color_array != null) {
                                clock_info.setCustomImageColorArray(color_array);
                            }
                        }

                        if(custom_animation_res != -1) {
                            String[] animation_array = context.getResources().getStringArray(custom_animation_res);
                            if(animation_array != null) {
                                clock_info.setCustomAnimationStringArray(animation_array);
                            }
                        }

                        // Color duo arrays are applied only as a pair; if either one is missing,
                        // both are ignored.
                        if(color_duo_upper_res != -1 && color_duo_lower_res != -1) {
                            int[] upper_array = context.getResources().getIntArray(color_duo_upper_res);
                            int[] lower_array = context.getResources().getIntArray(color_duo_lower_res);
                            if(upper_array != null && lower_array != null) {
                                clock_info.setCustomColorDuoUpperArray(upper_array);
                                clock_info.setCustomColorDuoLowerArray(lower_array);
                            }
                        }

                        if(module_info_res != -1) {
                            clock_info.setModuleInfo(ClockInfoManager.parseModuleInfo(context, module_info_res));
                        }

                        // Group 6 entries are fully built but kept only when SUPPORT_CLOCK_GROUP_6
                        // is on.
                        if(FeatureFlags.SUPPORT_CLOCK_GROUP_6 || clock_info.getClockGroup() != 6) {
                            arrayList.add(clock_info);
                        }
                    }
                }

                event_type = parser.next();
            }
        }
        catch(Throwable e) {
            ClockLog.logWarn("ClockInfoManager", Log.getStackTraceString(e));
        }
        finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Stores the type in the category's Index field, overwriting any earlier value; any other
     * category throws IllegalArgumentException.
     */
    public final void setDefaultClockType(int id, Category category) {
        switch (category) {
            case AOD: {
                aodIndex = id;
                return;
            }
            case LOCK_SCREEN: {
                lockScreenIndex = id;
                return;
            }
            case CLEAR_COVER: {
                clearCoverIndex = id;
                return;
            }
            case SUB_UI: {
                subUiIndex = id;
                return;
            }
            case STRIPE_COVER: {
                stripeCoverIndex = id;
                return;
            }
            case S_VIEW_WALLET_COVER: {
                sViewWalletCoverIndex = id;
                return;
            }
            case CAMERA_COVER: {
                cameraCoverIndex = id;
                return;
            }
            case SUB_LAUNCHER: {
                subLauncherIndex = id;
                return;
            }
            default: {
                throw new IllegalArgumentException("invalid category : " + category);
            }
        }
    }
}
