/*
 * Loads clock face configs from XML meta-data of the clock face host package and caches them in
 * four static SparseArrays keyed by face type: digital, analog, letter and custom. The category of
 * a type is its value rounded down to a multiple of 10000. getClockFaceConfig is the entry point.
 * Under a class-wide lock it compares the host package's installed version with the cached one,
 * marks every category dirty when the version changes, and reparses only the requested category
 * when that category's dirty bit is set. It then looks up the type, checks the category bits, and
 * falls back to a built-in config for one range of custom types. Static helpers also read the host
 * package's version, its shortcut drawable, and a minimum version declared by a clock pack.
 */
package com.samsung.android.sdk.clockface;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ClockFaceConfigManager
{
    /**
     * Union of the four category bits: 1 + 2 + 8 + 16 = 27.
     */
    private static final int FLAG_ALL = 27;
    private static final int FLAG_ANALOG = 2;
    private static final int FLAG_CUSTOM = 16;
    private static final int FLAG_DIGITAL = 1;
    private static final int FLAG_LETTER = 8;
    private static final String TAG;
    private static final boolean DEBUG;
    /**
     * These caches are static, so every manager instance in the process shares them together with
     * the version and dirty flag below.
     */
    private static final SparseArray<ClockFaceConfig> mAnalogClockFaceConfigList;
    /**
     * Host version seen at the last check; the starting value -1 is the same value
     * getClockFaceVersion returns when the package is missing.
     */
    private static int mClockFaceVersion;
    /**
     * One bit per category; a set bit means that category's list must be reparsed before use. The
     * starting value 0 means nothing is dirty until a version change sets FLAG_ALL.
     */
    private static int mDirtyFlag;
    private static final SparseArray<ClockFaceConfig> mCustomClockFaceConfigList;
    private static final SparseArray<ClockFaceConfig> mDigitalClockFaceConfigList;
    private static final SparseArray<ClockFaceConfig> mLetterClockFaceConfigList;
    private Context mContext;
    private PackageManager mPackageManager;
    
    static {
        TAG = "ClockFaceConfigManager";
        // On eng builds getClockFaceConfig takes the version-changed path on every call, so the
        // XML is reparsed each time.
        DEBUG = "eng".equals(Build.TYPE);
        mClockFaceVersion = -1;
        mDirtyFlag = 0;
        mCustomClockFaceConfigList = new SparseArray<>();
        mDigitalClockFaceConfigList = new SparseArray<>();
        mAnalogClockFaceConfigList = new SparseArray<>();
        mLetterClockFaceConfigList = new SparseArray<>();
    }
    
    public ClockFaceConfigManager(Context context)
    {
        this.mContext = context;
        this.mPackageManager = context.getPackageManager();
    }
    
    /**
     * Produces a fixed config for types inside the given custom range, using the caller's
     * requested category so the category check always passes; other types get null. The
     * constructor clamps extra small 1.0 down to the small ratio, so the stored ratios are 1.0,
     * 1.0, 0.6 and 0.6. Battery mask 0 makes hasBattery false for any query.
     */
    private ClockFaceConfig checkHoneyFaceType(int faceCategory, int faceType)
    {
        if ((faceType >= ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM_HONEYFACE_START) && (faceType <= ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM_HONEYFACE_END))
        {
            ClockFaceConfig.Builder builder = new ClockFaceConfig.Builder();
            builder.setFaceClockType(faceType);
            builder.setCategory(faceCategory);
            builder.setVersionCode(4);
            builder.setFormat12HourMin(null);
            builder.setFormat24HourMin(null);
            builder.set2DigitHour(false);
            builder.setFormatDate(null);
            builder.setDateType(ClockFaceConfig.DATE_TYPE_FULL_DATE);
            builder.setScalable(true);
            builder.setMediumScaleInfo(1.0F);
            builder.setMediumSmallScaleInfo(1.0F);
            builder.setSmallScaleInfo(0.6F);
            builder.setExtraSmallScaleInfo(1.0F);
            builder.setUpdatePeriodType(ClockFaceConfig.UPDATE_PERIOD_TYPE_EVERY_MIN);
            builder.setUseColorChip(true);
            builder.setBatteryCategory(0);
            return builder.build();
        }
        return null;
    }
    
    /**
     * Used only when the host package is missing, so no stale configs can be returned afterwards.
     */
    private void clearAll()
    {
        mCustomClockFaceConfigList.clear();
        mDigitalClockFaceConfigList.clear();
        mAnalogClockFaceConfigList.clear();
        mLetterClockFaceConfigList.clear();
    }
    
    /**
     * Rounds the type down to its category base, so 12345 becomes 10000. Digital, and any base
     * that matches no constant, map to the digital list. The CUSTOM case falls through to the
     * final return. isDirty and parseClockFaceConfig use the same mapping, and the three must stay
     * in step.
     */
    private SparseArray<ClockFaceConfig> getClockFaceConfigList(int faceType)
    {
        switch ((faceType / 10000) * 10000) {
            default:
                return mDigitalClockFaceConfigList;
            case ClockFaceConstants.TYPE_FACE_CLOCK_DIGITAL:
                return mDigitalClockFaceConfigList;
            case ClockFaceConstants.TYPE_FACE_CLOCK_ANALOG:
                return mAnalogClockFaceConfigList;
            case ClockFaceConstants.TYPE_FACE_CLOCK_LETTER:
                return mLetterClockFaceConfigList;
            case ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM:
        }
        return mCustomClockFaceConfigList;
    }
    
    /**
     * Returns null rather than throwing on every failure: no context, no package manager, host
     * package missing, no meta-data, no shortcut entry, or a resource that cannot be found.
     */
    public static Drawable getClockFaceShortcutDrawable(Context context)
    {
        if (context == null)
        {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null)
        {
            Log.e(TAG, "getClockFaceShortcutDrawable: packageManager is null");
            return null;
        }
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.samsung.android.app.clockface",
                    PackageManager.GET_META_DATA);
            if (packageInfo == null)
            {
                Log.d(TAG, "getClockFaceShortcutDrawable:  no package here");
                return null;
            }
            Bundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData == null)
            {
                Log.w(TAG, "getClockFaceShortcutDrawable: invalid meta data is null");
                return null;
            }

            // -1 marks a missing meta-data entry, so no resource lookup is tried.
            int shortcutResId = metaData.getInt("com.samsung.android.clockface.shortcut", -1);
            if (shortcutResId == -1)
            {
                return null;
            }
            // Resolves the id against the host package's resources, not the caller's, with no
            // theme.
            Drawable drawable = packageManager.getResourcesForApplication("com.samsung.android.app.clockface")
                    .getDrawable(shortcutResId, null);
            if (drawable == null)
            {
                Log.w(TAG, "getClockFaceShortcutDrawable: can not get drawable");
                return null;
            }
            return drawable;
        }
        catch (Resources.NotFoundException | PackageManager.NameNotFoundException e)
        {
            Log.w(TAG, "getClockFaceShortcutDrawable: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Returns the host package's versionCode, or -1 when it is not installed. getClockFaceConfig
     * treats -1 as "no clock face" and clears all caches.
     */
    public static int getClockFaceVersion(Context context)
    {
        int version;
        version = -1;
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.app.clockface", 0);
            if (packageInfo != null) {
                version = packageInfo.versionCode;
            }

        }
        catch (PackageManager.NameNotFoundException e)
        {
            return version;
        }

        return version;
    }
    
    /**
     * Reads "min_clock_face_version" from the host meta-data and returns -1 when the key is
     * absent. Any exception, including a missing package or a null meta-data bundle, also gives
     * -1.
     */
    public static int getMinClockFaceVersionOfClockPack(Context context)
    {
        try
        {
            Bundle metaData;
            // When the caller is itself the host package and has its own meta-data, that bundle is
            // used directly; otherwise the package manager is asked.
            if ((context.getApplicationInfo().metaData != null) && (ClockFaceConstants.getHostPackageName().equals(context.getPackageName()))) {
                metaData = context.getApplicationInfo().metaData;
            } else {
                metaData = context.getPackageManager().getApplicationInfo(ClockFaceConstants.getHostPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            }
            int minVersion = metaData.getInt("min_clock_face_version", -1);
            Log.d(TAG, "getMinClockFaceVersionOfClockPack: minClockFaceVersion = " + minVersion);
            return minVersion;
        }
        catch (Exception e)
        {
            Log.d(TAG, "getMinClockFaceVersionOfClockPack: exception = " + e);
            return -1;
        }
    }
    
    /**
     * Tests the bit of the category that getClockFaceConfigList would pick for this type, using
     * the same default of digital.
     */
    private boolean isDirty(int faceType)
    {
        switch (faceType / 10000 * 10000)
        {
            default:
                return (mDirtyFlag & FLAG_DIGITAL) != 0;
            case ClockFaceConstants.TYPE_FACE_CLOCK_DIGITAL:
                return (mDirtyFlag & FLAG_DIGITAL) != 0;
            case ClockFaceConstants.TYPE_FACE_CLOCK_ANALOG:
                return (mDirtyFlag & FLAG_ANALOG) != 0;
            case ClockFaceConstants.TYPE_FACE_CLOCK_LETTER:
                return (mDirtyFlag & FLAG_LETTER) != 0;
            case ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM:
                return (mDirtyFlag & FLAG_CUSTOM) != 0;
        }
    }
    
    /**
     * An attribute in the res-auto namespace may hold a string resource reference or a literal. A
     * non-zero resource id is resolved, and if the resource cannot be found the default is kept.
     * Otherwise the raw attribute text is used, and a missing attribute returns the default.
     */
    private String loadXmlString(XmlResourceParser parser, Resources resources, String attrName, String defaultValue)
    {
        int resId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", attrName, 0);
        if (resId != 0)
        {
            try
            {
                String value = resources.getString(resId);
                defaultValue = value;
            }
            catch (Resources.NotFoundException e) {}
        }
        else
        {
            attrName = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", attrName);
            if (attrName != null) {
                defaultValue = attrName;
            }
        }
        return defaultValue;
    }
    
    /**
     * Rebuilds the list of one category from the host's XML meta-data. The list is emptied and the
     * dirty bit cleared before anything is read. If the package, the meta-data or the root tag is
     * missing, or parsing throws, the list stays empty or partly filled and is not retried until
     * the host version changes.
     */
    private void parseClockFaceConfig(int faceType)
    {
        String metaString;
        SparseArray<ClockFaceConfig> clockFaceConfigList = getClockFaceConfigList(faceType);
        clockFaceConfigList.clear();
        int metaType;
        switch ((faceType / 10000) * 10000) {
            case ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM:
                mDirtyFlag &= ~FLAG_CUSTOM;
                metaString = "com.samsung.android.clockface.custom";
                metaType = ClockFaceConstants.TYPE_FACE_CLOCK_CUSTOM;
                break;
            case ClockFaceConstants.TYPE_FACE_CLOCK_ANALOG:
                mDirtyFlag &= ~FLAG_ANALOG;
                metaString = "com.samsung.android.clockface.analog";
                metaType = ClockFaceConstants.TYPE_FACE_CLOCK_ANALOG;
                break;
            case ClockFaceConstants.TYPE_FACE_CLOCK_LETTER:
                mDirtyFlag &= ~FLAG_LETTER;
                metaString = "com.samsung.android.clockface.letter";
                metaType = ClockFaceConstants.TYPE_FACE_CLOCK_LETTER;
                break;
            default:
                mDirtyFlag &= ~FLAG_DIGITAL;
                metaString = "com.samsung.android.clockface.digital";
                metaType = ClockFaceConstants.TYPE_FACE_CLOCK_DIGITAL;
                break;
        }
        XmlResourceParser parser = null;
        try {
            ApplicationInfo info = this.mPackageManager.getApplicationInfo("com.samsung.android.app.clockface",
                    PackageManager.GET_META_DATA);
            Resources resources = this.mPackageManager.getResourcesForApplication(info);
            // The meta-data key depends on the category, so each category has its own XML file.
            parser = info.loadXmlMetaData(this.mContext.getPackageManager(), metaString);
            if (parser == null) {
                Log.w(TAG, "No " + metaString + " meta-data for clock face");
                return;
            }
            int eventType;
            // Skip to the first start tag or the end of the document
            do {
                eventType = parser.next();
            } while (eventType != 1 && eventType != 2);
            if (!"clockface".equals(parser.getName())) {
                Log.w(TAG, "Meta-data does not start with clockface tag");
                return;
            }
            // The loop starts at the root's own start tag and visits every event up to
            // END_DOCUMENT (1). ClockFaceAttr start tags (2) are handled at any depth, and all
            // other events are skipped.
            for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType == 2 && parser.getName().equals("ClockFaceAttr")) {
                    ClockFaceConfig.Builder builder = new ClockFaceConfig.Builder();
                    // faceType is reused here as the key of the entry being parsed; the requested
                    // type is no longer needed after the list was chosen.
                    faceType = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "faceClockType", -1);
                    int faceCategory = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "faceCategory", 0);
                    int faceVersionCode =
                            parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "faceVersionCode", 1);
                    // Types given as offsets below the category base are moved into it. With base
                    // 20000, an attribute value of 5 becomes 20005, and a missing attribute (-1)
                    // becomes 19999.
                    if (faceType < metaType) {
                        faceType += metaType;
                    }
                    builder.setFaceClockType(faceType);
                    builder.setCategory(faceCategory);
                    builder.setVersionCode(faceVersionCode);
                    builder.setFormat12HourMin(loadXmlString(parser, resources, "faceFormat12HourMin", null));
                    builder.setFormat24HourMin(loadXmlString(parser, resources, "faceFormat24HourMin", null));
                    builder.set2DigitHour(parser.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "face2DigitHour", false));
                    builder.setFormatDate(loadXmlString(parser, resources, "faceFormatDate", null));
                    builder.setDateType(parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "faceDateType", ClockFaceConfig.DATE_TYPE_FULL_DATE));
                    // Scale ratios are read only when the face is marked scalable; otherwise the
                    // builder keeps 1.0 for each size and isScalable stays false.
                    if (parser.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "faceClockScalable", false)) {
                        float mediumScale = parser.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "faceScaleRatioMedium", 1.0F);
                        float mediumSmallScale = parser.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "faceScaleRatioMediumSmall", 1.0F);
                        float smallScale = parser.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "faceScaleRatioSmall", 1.0F);
                        float extraSmallScale =
                                parser.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "faceScaleRatioExtraSmall", 1.0F);
                        builder.setScalable(true);
                        builder.setMediumScaleInfo(mediumScale);
                        builder.setMediumSmallScaleInfo(mediumSmallScale);
                        builder.setSmallScaleInfo(smallScale);
                        builder.setExtraSmallScaleInfo(extraSmallScale);
                    }
                    builder.setUpdatePeriodType(parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "faceUpdatePeriodType", ClockFaceConfig.UPDATE_PERIOD_TYPE_NONE));
                    // The default here is true, while a Builder used without this call leaves the
                    // flag false.
                    builder.setUseColorChip(parser.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "useColorChip", true));
                    builder.setBatteryCategory(parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "batteryCategory", 0));
                    ClockFaceConfig config = builder.build();
                    Log.d(TAG, "parseClockFaceConfig: " + config);
                    // A later tag with the same type replaces an earlier entry.
                    clockFaceConfigList.put(faceType, config);
                    // Each set bit of this mask adds one more entry that copies every setting of
                    // the base config under the base type plus an align offset. Because the
                    // builder is reused, each build() changes only the face type.
                    int additionalAlign = parser.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "faceAdditionalAlign", 0);
                    if (additionalAlign > 0) {
                        Log.d(TAG, "parseClockFaceConfig: additional align = 0x" + Integer.toHexString(additionalAlign));
                        if ((additionalAlign & ClockFaceConstants.LEFT_ALIGN) != 0) {
                            builder.setFaceClockType(faceType + ClockFaceConstants.FLAG_TYPE_LEFT_ALIGN);
                            clockFaceConfigList.put(faceType + ClockFaceConstants.FLAG_TYPE_LEFT_ALIGN, builder.build());
                        }
                        if ((additionalAlign & ClockFaceConstants.RIGHT_ALIGN) != 0) {
                            builder.setFaceClockType(faceType + ClockFaceConstants.FLAG_TYPE_RIGHT_ALIGN);
                            clockFaceConfigList.put(faceType + ClockFaceConstants.FLAG_TYPE_RIGHT_ALIGN, builder.build());
                        }
                        if ((additionalAlign & ClockFaceConstants.CENTER_ALIGN) != 0) {
                            builder.setFaceClockType(faceType + ClockFaceConstants.FLAG_TYPE_CENTER_ALIGN);
                            clockFaceConfigList.put(faceType + ClockFaceConstants.FLAG_TYPE_CENTER_ALIGN, builder.build());
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "parseClockFaceConfig: cannot find clock face");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the parser on every exit path, including the early returns.
            if (parser != null) {
                parser.close();
            }
        }
    }
    
    /**
     * Returns the cached config for the type only if its category bits contain every requested
     * bit. Config category 0b0110 passes a request of 0b0010 but fails 0b1010, and a request of 0
     * always passes. If the lookup or the check fails, the result comes from checkHoneyFaceType,
     * which may be null.
     */
    public ClockFaceConfig getClockFaceConfig(int faceType, int faceCategory)
    {
        // The class-level lock matches the static caches, so concurrent callers cannot interleave
        // a reparse with a lookup.
        synchronized (ClockFaceConfigManager.class)
        {
            Log.d(TAG, "getClockFaceConfig: faceClockType = " + faceType + " faceCategory " + faceCategory);
            int faceVersion = getClockFaceVersion(this.mContext);
            // With the version unchanged, only the requested category is reparsed, and only if it
            // is dirty. The other categories keep their cached lists until they are requested.
            if (!DEBUG && mClockFaceVersion == faceVersion) {
                if (isDirty(faceType)) {
                    parseClockFaceConfig(faceType);
                }
            } else {
                Log.d(TAG, "getClockFaceConfig: ClockFace Version is changed from " + mClockFaceVersion + " to " + faceVersion);
                mClockFaceVersion = faceVersion;
                // Every category becomes dirty, but only the requested one is parsed now; the
                // others are refreshed when they are first requested.
                mDirtyFlag = FLAG_ALL;
                // Host not installed: every cache is emptied and null is returned without trying
                // the fallback config.
                if (faceVersion == -1) {
                    clearAll();
                    return null;
                }
                parseClockFaceConfig(faceType);
            }

            SparseArray<ClockFaceConfig> configs = getClockFaceConfigList(faceType);
            ClockFaceConfig config = configs.get(faceType);
            if (config != null && (config.getCategory() & faceCategory) == faceCategory) {
                return config;
            }
            return checkHoneyFaceType(faceCategory, faceType);
        }
    }
    
    /**
     * Compares the installed host version with the one cached by the last getClockFaceConfig call,
     * without changing any state.
     */
    public boolean isPackageInfoChanged()
    {
        return mClockFaceVersion != getClockFaceVersion(this.mContext);
    }


}
