/*
 * Keeps one shared list of clock avatar entries, built from a content provider query and its
 * preview images, and adjusts it as packages are added, removed or replaced. The constructor fills
 * the list through reloadAvatarDataList, which puts a default entry at index 0 and then appends
 * each queried package whose thumbnail decoded. updateAvatarDataList changes the list one package
 * at a time, calling loadAvatarList and loadThumbnail, and resets stored settings when a removed
 * package was the selected one. The typeface methods parse XML font descriptions from assets or a
 * provider and append the results to the same list, which collectSearchTerms then reads.
 */
package app.avatar;

import util.StringUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;

import aod.common.AodCommonUtils;
import velmeria.SubHomeSettingData;
import app.talrivio.TalriVioStorage;
import app.device.ClockFaceUtils;
import clock.util.ClockUtils;
import comparator.ShortcutComparator;
import typeface.TypefaceData;
import typeface.TypefaceXmlHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class AvatarDataManager {
    /**
     * Lazily created shared instance; it keeps the application context of whichever caller created
     * it first.
     */
    public static AvatarDataManager instance = null;
    /**
     * Raw list shared by the avatar methods, which cast its items to AvatarData, and the typeface
     * methods, which add and read TypefaceData.
     */
    public final ArrayList avatarDataList = new ArrayList<>();
    public Context context;
    /**
     * Columns requested by loadAvatarList; only PKG_NAME is read from the results.
     */
    public static final String[] projection = {"PKG_NAME", "TRAY_ON_IMAGE"};

    public AvatarDataManager() {
    }

    /**
     * Stores the application context rather than the caller's, so an activity passed here is not
     * held by the singleton. The list is filled only when the required package is enabled;
     * otherwise it stays empty until a reload or update.
     */
    public AvatarDataManager(Context context) {
        this.context = context.getApplicationContext();
        if (AodCommonUtils.isEnabledPackage(this.context, "com.samsung.android.aremoji")) {
            reloadAvatarDataList();
        } else {
            ClockLog.logInfoAt("AvatarDataManager", "init: Can't initialize avatar data list", LogLevel.IMPORTANT);
        }
    }

    public static AvatarData createAvatarData(String packageName) {
        ClockLog.logDebug("AvatarDataManager", "createAvatarData: packageName = " + packageName);
        return new AvatarData(packageName);
    }

    /**
     * Only the first call's context matters; later calls return the stored instance whatever
     * context they pass.
     */
    public static AvatarDataManager getInstance(Context context) {
        if (instance == null) {
            AvatarDataManager avatarDataManager = new AvatarDataManager(context);
            instance = avatarDataManager;
            return avatarDataManager;
        }
        return instance;
    }

    /**
     * With a null packageName the query has no selection and returns every package; otherwise it
     * filters on PKG_NAME. Errors are logged and yield whatever entries were collected before the
     * failure, possibly none. Each entry is created bare, with no icon.
     */
    public static ArrayList<AvatarData> loadAvatarList(Context context, String packageName) {
        ClockLog.logDebug("AvatarDataManager", "loadAvatarList: packageName = " + packageName);
        ArrayList<AvatarData> avatarDataList = new ArrayList<>();
        Cursor cursor = null;
        String selection = null;
        String[] selectionArgs = null;
        if (packageName != null) {
            selection = "PKG_NAME=?";
            selectionArgs = new String[]{packageName};
        }
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://com.samsung.android.stickercenter.provider/sticker/TypeD2/*"), projection, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String packageName2 = cursor.getString(cursor.getColumnIndexOrThrow("PKG_NAME"));
                    AvatarData createAvatarData = createAvatarData(packageName2);
                    ClockLog.logInfoAt("AvatarDataManager", "loadAvatarList: name = " + packageName2, LogLevel.IMPORTANT);
                    avatarDataList.add(createAvatarData);
                }
            }
        } catch (Exception e) {
            ClockLog.logError("AvatarDataManager", "loadAvatarList: e = " + e);
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even when reading a row throws.
                cursor.close();
            }
        }
        return avatarDataList;
    }

    /**
     * Adds only when the query returns exactly one row; zero rows (package unknown) or several
     * rows are logged and ignored. The thumbnail is loaded but, unlike reloadAvatarDataList, the
     * entry is kept even if the icon ends up null.
     */
    public void addAvatarData(String packageName) {
        ArrayList<AvatarData> avatarList = loadAvatarList(this.context, packageName);
        if (avatarList.size() != 1) {
            ClockLog.logError("AvatarDataManager", "addAvatarData: loaded avatar data should be only one.");
            return;
        }
        ClockLog.logInfoAt("AvatarDataManager", StringUtils.concat("addAvatarData: add AvatarData packageName = ", packageName), LogLevel.IMPORTANT);
        AvatarData avatarData = avatarList.get(0);
        loadThumbnail(avatarData);
        this.avatarDataList.add(avatarData);
    }

    /**
     * Prefers XML files in the package's asset "xml" folder and stops after them. Only when that
     * folder is empty does it ask the package's provider for a file list. A null listing does
     * nothing.
     */
    public void loadTypefaces(AssetManager assetManager, String packageName) {
        ResourceUtils.checkParameterNotNull("assetManager", assetManager);
        try {
            String[] fileList = assetManager.list("xml");
            if (fileList != null) {
                if (!(fileList.length == 0)) {
                    for (String str : fileList) {
                        try {
                            InputStream open = assetManager.open("xml/" + str);
                            try {
                                parseTypefaceXml(str, open, packageName);
                            } catch (Throwable th) {
                                ClockFaceUtils.closeSuppressed(open, th);
                                throw th;
                            }
                            ClockFaceUtils.closeSuppressed(open, null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                Context context = this.context;
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    ResourceUtils.checkNotNullSuffix("context.contentResolver", contentResolver);
                    // The MIME type string returned for the fonts URI is used as a
                    // newline-separated list of XML file names.
                    Uri parse = Uri.parse("content://" + packageName + "/fonts");
                    String type = contentResolver.getType(parse);
                    String[] strArr = null;
                    if (!(type == null || type.length() == 0)) {
                        // For example "a.xml\nb.xml\n\n" splits into ["a.xml","b.xml","",""]. The
                        // backward scan stops at "b.xml" (nextIndex 1) and keeps the first 2
                        // entries.
                        List list = new Regex("\n").split(type, 0);
                        // Drop trailing empty entries
                        Collection collection = CollectionsKt.emptyList();
                        if (!list.isEmpty()) {
                            ListIterator iterator = list.listIterator(list.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    collection = CollectionsKt.take(list, iterator.nextIndex() + 1);
                                    break;
                                }
                            }
                        }
                        strArr = (String[]) collection.toArray(new String[0]);
                    }
                    if (!(strArr == null || strArr.length == 0)) {
                        ResourceUtils.checkParameterNotNull("array", strArr);
                        Iterator it = kotlin.jvm.internal.ArrayIteratorKt.iterator(strArr);
                        while (it.hasNext()) {
                            String next = (String) it.next();
                            // Each listed name is fetched from the provider's xml path and parsed
                            // like an asset file.
                            Uri parse2 = Uri.parse("content://" + packageName + "/xml/" + next);
                            try {
                                InputStream openInputStream = contentResolver.openInputStream(parse2);
                                try {
                                    parseTypefaceXml(next, openInputStream, packageName);
                                } catch (Throwable th) {
                                    ClockFaceUtils.closeSuppressed(openInputStream, th);
                                    throw th;
                                }
                                ClockFaceUtils.closeSuppressed(openInputStream, null);
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        return;
                    }
                    return;
                }
                // Reached only when context is null, meaning the object came from the no-argument
                // constructor; this always throws.
                ResourceUtils.throwUninitializedProperty("context");
                throw null;
            }
        } catch (IOException e3) {
            Log.e("TypefaceFinder", "IOException : " + e3);
        }
    }

    /**
     * Returns null and logs for an out-of-range index instead of throwing.
     */
    public AvatarData getAvatarDataAt(int i) {
        if (i < 0 || i >= this.avatarDataList.size()) {
            ClockLog.logError("AvatarDataManager", "getAvatarData: invalid index.");
            return null;
        }
        return (AvatarData) this.avatarDataList.get(i);
    }

    /**
     * Linear search returning the first entry whose packageName matches. A miss is logged as an
     * error, including when callers use it merely to test for presence.
     */
    public AvatarData findAvatarData(String packageName) {
        Iterator<AvatarData> it = this.avatarDataList.iterator();
        AvatarData avatarData = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AvatarData next = it.next();
            if (next.packageName.equals(packageName)) {
                avatarData = next;
                break;
            }
        }
        if (avatarData == null) {
            ClockLog.logErrorWithExceptionAt("AvatarDataManager", StringUtils.concat("getAvatarData() : AvatarData is not existed. ", packageName), null, LogLevel.IMPORTANT);
        }
        return avatarData;
    }

    /**
     * Returns 0 when nothing matches, which is also the index of the default entry that
     * reloadAvatarDataList places first.
     */
    public int indexOfAvatarData(String packageName) {
        for (int i = 0; i < this.avatarDataList.size(); i++) {
            if (((AvatarData) this.avatarDataList.get(i)).packageName.equals(packageName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fills three parallel vectors, so index i of each refers to the same typeface. Lists of one
     * or fewer items are only copied; larger ones are copied to an array and sorted with the
     * comparator, so the stored list order is left unchanged.
     */
    public void collectSearchTerms(Vector<String> searchTerms, Vector<String> searchFilename, Vector<String> searchCategory) {
        List<TypefaceData> avatarDataList = this.avatarDataList;
        ShortcutComparator comparator = new ShortcutComparator(11);
        ResourceUtils.checkParameterNotNull("<this>", avatarDataList);
        if (avatarDataList.size() <= 1) {
            avatarDataList = CollectionsKt.toList(avatarDataList);
        } else {
            Object[] array = avatarDataList.toArray(new Object[0]);
            ResourceUtils.checkParameterNotNull("<this>", array);
            if (array.length > 1) {
                Arrays.sort(array, comparator);
            }
            avatarDataList = (List) ArraysKt.asList(array);
        }
        int size = avatarDataList.size();
        for (int i = 0; i < size; i++) {
            TypefaceData typefaceData = avatarDataList.get(i);
            String str = null;
            // Typefaces with no fonts get a null name here and are skipped, adding nothing to any
            // vector.
            if (!typefaceData.fonts.isEmpty()) {
                str = typefaceData.name;
            }
            if (str != null) {
                Pattern compile = Pattern.compile("\\s");
                ResourceUtils.checkNotNullSuffix("compile(pattern)", compile);
                // Strips every whitespace character, so "Sans Serif Bold" becomes "SansSerifBold".
                String replaceAll = compile.matcher(str).replaceAll("");
                ResourceUtils.checkNotNullSuffix("nativePattern.matcher(in\u2026).replaceAll(replacement)", replaceAll);
                searchTerms.add(replaceAll);
                searchFilename.add(avatarDataList.get(i).fileName);
                searchCategory.add(avatarDataList.get(i).packageName);
            }
        }
    }

    /**
     * Queries the provider for the package's rows and decodes each PREVIEW_IMAGE blob into a
     * thumbnail. The icon is overwritten per row, so the last row decides it. A null blob or a
     * decode failure leaves a null icon.
     */
    public void loadThumbnail(AvatarData avatarData) {
        Context context = this.context;
        String str = avatarData.packageName;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://com.samsung.android.stickercenter.provider/sticker/TypeD2/" + str + "/*"), null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("PREVIEW_IMAGE"));
                    BitmapDrawable drawable = null;
                    if (blob == null) {
                        ClockLog.logDebug("AvatarDataManagerUtil", "makeThumbnailDrawable: thumbnail byte array is null.");
                    } else {
                        try {
                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(blob);
                            Drawable createFromStream = Drawable.createFromStream(byteArrayInputStream, str);
                            // The stream wraps an in-memory array; it is closed before thumbnail
                            // creation so nothing stays open if createThumbnail throws.
                            byteArrayInputStream.close();
                            drawable = ClockUtils.createThumbnail(context, createFromStream);
                        } catch (Exception e) {
                            ClockLog.logDebug("AvatarDataManagerUtil", "makeThumbnailDrawable: e = " + e);
                        }
                    }
                    avatarData.icon = drawable;
                }
            } else {
                ClockLog.logInfoAt("AvatarDataManager", "loadThumbnail: no result of query. pkg = " + str, LogLevel.HIGH_IMPORTANT);
            }
        } catch (Exception e2) {
            ClockLog.logDebug("AvatarDataManager", "loadThumbnail: e = " + e2);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Files not ending in ".xml" are ignored. The SAX handler builds at most one TypefaceData,
     * which is tagged with its file and package names and appended to the list. Parse errors are
     * logged and the file is omitted.
     */
    public void parseTypefaceXml(String fileName, InputStream input, String packageName) {
        String message;
        ResourceUtils.checkParameterNotNull("<this>", fileName);
        if (fileName.endsWith(".xml")) {
            try {
                XMLReader xMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                TypefaceXmlHandler xmlParsingHandler = new TypefaceXmlHandler();
                xMLReader.setContentHandler(xmlParsingHandler);
                InputSource inputSource = new InputSource(input);
                xMLReader.parse(inputSource);
                TypefaceData currentTypeface = xmlParsingHandler.typeface;
                // For this one package the stored fileName is a fixed name rather than the parsed
                // file's name.
                if (ResourceUtils.areEqual(packageName, "com.monotype.android.font.samsungone")) {
                    if (currentTypeface != null) {
                        currentTypeface.fileName = "SamsungOneUI-Regular.xml";
                    }
                } else if (currentTypeface != null) {
                    currentTypeface.fileName = fileName;
                }
                if (currentTypeface != null) {
                    currentTypeface.packageName = packageName;
                }
                if (currentTypeface != null) {
                    this.avatarDataList.add(currentTypeface);
                    return;
                }
                return;
            } catch (ParserConfigurationException e2) {
                message = e2.getMessage();
                Log.e("TypefaceFinder", "File parsing is not possible, omit this typeface, " + message);
            } catch (SAXException e3) {
                message = e3.getMessage();
                Log.e("TypefaceFinder", "File parsing is not possible, omit this typeface, " + message);
            } catch (IOException e4) {
                message = e4.getMessage();
                Log.e("TypefaceFinder", "File parsing is not possible, omit this typeface, " + message);
            }
        }
    }

    /**
     * Rebuilds the list from scratch. The default entry, built from a bundled drawable, always
     * sits at index 0, and the other packages follow in query order. Packages whose thumbnail
     * could not be decoded are dropped.
     */
    public void reloadAvatarDataList() {
        this.avatarDataList.clear();
        Context context = this.context;
        Drawable drawable = context.getResources().getDrawable(R.drawable.ar_custom_clock_default_thumbnail, context.getTheme());
        this.avatarDataList.add(new AvatarData(drawable));
        Iterator<AvatarData> it = loadAvatarList(this.context, null).iterator();
        while (it.hasNext()) {
            AvatarData avatarData = it.next();
            loadThumbnail(avatarData);
            if (avatarData.icon != null) {
                this.avatarDataList.add(avatarData);
            }
        }
    }

    /**
     * Looks the package up once before acting and branches on the action's ordinal. Ordinal 1 adds
     * the package if it is missing, ordinal 2 removes it, and ordinal 3 reloads it. Any other
     * ordinal does nothing.
     */
    public void updateAvatarDataList(PackageAction state, String packageName) {
        boolean z = findAvatarData(packageName) != null;
        ClockLog.logInfoAt("AvatarDataManager", "updateAvatarDataList: state = " + state + ", packageName = " + packageName, LogLevel.IMPORTANT);
        int ordinal = state.ordinal();
        if (ordinal == 1) {
            if (z) {
                ClockLog.logDebug("AvatarDataManager", "updateAvatarDataList: Already loaded avatar data");
            } else {
                addAvatarData(packageName);
            }
        } else if (ordinal == 2) {
            if (z) {
                // Searches again because the earlier lookup kept only a boolean; removal uses the
                // found object.
                this.avatarDataList.remove(findAvatarData(packageName));
                SubHomeSettingData subHomeSettingData = new SubHomeSettingData(this.context, 6);
                // If the removed package was the one selected for the sub-screen clock, the
                // selection is reset. The package setting is set to "default_package", the custom
                // info and stored "custom_index" are set to -1, and the lock provider is notified
                // so readers see the change.
                if (packageName.equals(subHomeSettingData.subScreenArCustomClockPackage.getValue())) {
                    ClockLog.logInfoAt("AvatarDataManager", "setDefaultPackageNameIfNeeded: set default package name", LogLevel.IMPORTANT);
                    subHomeSettingData.subScreenArCustomClockPackage.setValue("default_package").saveToSecurePrefs();
                    subHomeSettingData.subClockCustomInfo.setValue(-1).saveToSecurePrefs();
                    TalriVioStorage talriVioStorage = new TalriVioStorage(this.context, Category.SUB_UI);
                    // Loads the stored attributes before setting one, so the save writes back the
                    // existing values along with the change.
                    talriVioStorage.load(true);
                    talriVioStorage.setAttribute("custom_index", 16, String.valueOf(-1));
                    talriVioStorage.save();
                    LockContentProvider.notifyLockSubClockCustomInfoChange(this.context);
                }
            }
        } else if (ordinal == 3) {
            if (z) {
                this.avatarDataList.remove(findAvatarData(packageName));
            }
            // Runs even when the package was absent, so this branch also adds new packages; the
            // replacement gets a freshly loaded thumbnail.
            addAvatarData(packageName);
        }
    }
}
