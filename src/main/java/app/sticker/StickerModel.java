/*
 * Keeps a local table of sticker package tabs in step with a sticker-centre content provider, and
 * reads that table back for display. The constructor reads the provider's version from the
 * provider package's meta-data. updateStickerPackageList is the entry point. It reads stored rows
 * through SharedHolder.sharedManager and queries the provider with loadFromStickerCenter and
 * loadPreloadFromStickerCenter, which both append rows to a caller's list through fromCursor. It
 * then writes changes with saveToDb. loadStickerPackages turns stored rows back into
 * StickerPackageData in tab order, filtered by its two flags.
 */
package app.sticker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.database.tables.ClockDbHelper;
import app.database.tables.Column;
import app.database.tables.DbTable;
import app.database.tables.SharedHolder;
import app.database.tables.StickerPackageTable;
import app.util.ClockLog;
import app.util.LogLevel;
import aod.common.AodCommonUtils;
import com.bumptech.glide.e_2;
import com.bumptech.glide.manager.l_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class StickerModel {

    /**
     * Projection for both provider queries. fromCursor looks up each of these names, so this list
     * and fromCursor must stay in step.
     */
    public static final String[] projectionColumns = {"PKG_NAME", "TYPE", "TRAY_ON_IMAGE", "TRAY_OFF_IMAGE", "CONTENT_NAME", "CP_NAME", "VERSION_CODE", "CONTENT_DESCRIPTION"};
    public static final String[] resourceColumns = {"FILE_NAME", "PREVIEW_IMAGE", "CONTENT_DESCRIPTION"};
    public final Context context;
    public final ContentResolver contentResolver;
    public ClockDbHelper helper;
    /**
     * The sticker-centre service connection, unbound by the clock-style screen when it closes.
     */
    public app.service.ServiceBinder serviceBinder;
    /**
     * Stays 0 when the provider package is missing or has no meta-data bundle.
     */
    public int providerVersion = 0;

    public StickerModel(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.helper = new ClockDbHelper(context);
        // A missing provider package is only logged, so construction still succeeds and
        // providerVersion remains 0.
        try {
            PackageManager packageManager = context.getPackageManager();
            BaseBundle bundle = packageManager.getApplicationInfo("com.samsung.android.stickercenter", 128).metaData;
            if (bundle != null) {
                this.providerVersion = bundle.getInt("com.samsung.android.stickercenter.provider.version");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ClockLog.logError("StickerModel", "There is no StickerCenter.");
        }
    }

    /**
     * Builds one package from the cursor's current row, using the order the caller passes. Both
     * load methods pass the list's current size, so appended rows get consecutive indexes after
     * existing entries. Packages read here are marked downloaded, and each tray bitmap is decoded
     * only when its blob is non-null.
     */
    public static StickerPackageData fromCursor(int order, Cursor cursor) {
        String packageName = cursor.getString(cursor.getColumnIndex("PKG_NAME"));
        String title = cursor.getString(cursor.getColumnIndex("CONTENT_NAME"));
        String artistName = cursor.getString(cursor.getColumnIndex("CP_NAME"));
        String type = cursor.getString(cursor.getColumnIndex("TYPE"));
        String version = cursor.getString(cursor.getColumnIndex("VERSION_CODE"));
        byte[] trayOffImage = cursor.getBlob(cursor.getColumnIndex("TRAY_OFF_IMAGE"));
        byte[] trayOnImage = cursor.getBlob(cursor.getColumnIndex("TRAY_ON_IMAGE"));
        StickerPackageData stickerPackageData = new StickerPackageData();
        stickerPackageData.order = order;
        stickerPackageData.packageName = packageName;
        stickerPackageData.packageTitle = title;
        stickerPackageData.packageThumbRes = null;
        stickerPackageData.artistName = artistName;
        stickerPackageData.type = type;
        stickerPackageData.version = version;
        stickerPackageData.isDownloaded = true;
        stickerPackageData.trayOffImage = trayOffImage;
        if (trayOffImage != null) {
            stickerPackageData.trayOffBitmap = BitmapFactory.decodeByteArray(trayOffImage, 0, trayOffImage.length);
        }
        stickerPackageData.trayOnImage = trayOnImage;
        if (trayOnImage != null) {
            stickerPackageData.trayOnBitmap = BitmapFactory.decodeByteArray(trayOnImage, 0, trayOnImage.length);
        }
        stickerPackageData.contentDescription = cursor.getString(cursor.getColumnIndex("CONTENT_DESCRIPTION"));
        return stickerPackageData;
    }

    /**
     * Inserts one row per package, wrapping tray images in ByteBuffers (null stays null) and
     * storing order as decimal text. Because order is text, readers sort with cast(tab_order as
     * integer), so "10" lands after "9" rather than before "2".
     */
    public static void saveToDb(ArrayList<StickerPackageData> packages) {
        for (StickerPackageData stickerPackageData : packages) {
            byte[] trayOnImage = stickerPackageData.trayOnImage;
            ByteBuffer trayOnBuffer = trayOnImage != null ? ByteBuffer.wrap(trayOnImage) : null;
            byte[] trayOffImage = stickerPackageData.trayOffImage;
            SharedHolder.sharedManager.insertRecord(new StickerPackageTable(stickerPackageData.packageName, stickerPackageData.type, stickerPackageData.packageTitle, stickerPackageData.artistName, trayOnBuffer, trayOffImage != null ? ByteBuffer.wrap(trayOffImage) : null, stickerPackageData.version, Integer.toString(stickerPackageData.order), stickerPackageData.disabled));
        }
    }

    public static StickerPackageTable getStickerPackageRecord(String packageName) {
        String[] selectionArgs = {packageName};
        // Returns the first matching row. A null result from queryRecords is treated as no row,
        // which is logged and gives null.
        ArrayList records = SharedHolder.sharedManager.queryRecords(new StickerPackageTable(), "package_name=?", selectionArgs, null);
        if (records != null) {
            return (StickerPackageTable) records.get(0);
        }
        ClockLog.logWithLevel("StickerModel", "There is no sticker package db item!!", LogLevel.IMPORTANT);
        return null;
    }

    /**
     * The type and package name depend on whether e_2.getSolterexStatus returns "ready". The title is the same
     * either way.
     */
    public final StickerPackageData createSolterexPackage(int tabOrder) {
        // Used both when seeding the table and when the merge swaps solterex entries. The caller
        // supplies the tab order.
        StickerPackageData data = new StickerPackageData();
        data.order = tabOrder;
        if (TextUtils.equals(e_2.getSolterexStatus(this.context), "ready")) {
            data.type = "solterex";
            data.packageName = "com.bitstrips.imoji";
        } else {
            data.type = "preload";
            data.packageName = "solterex";
        }
        data.packageTitle = "Solterex";
        return data;
    }

    /**
     * Reads stored rows in ascending numeric tab order and rebuilds a StickerPackageData for each.
     * isForInitialPackage drops the "aod" GIF row, and isForStickerWidget drops rows computed as
     * disabled. With both flags false, every row is returned. With no rows, the result is an empty
     * list.
     */
    public static ArrayList<StickerPackageData> loadStickerPackages(boolean isForInitialPackage, boolean isForStickerWidget) {
        ArrayList<StickerPackageData> packages = new ArrayList<>();
        ArrayList records = SharedHolder.sharedManager.queryRecords(new StickerPackageTable(), null, null, "cast(tab_order as integer) ASC");
        if (records != null) {
            Iterator it = records.iterator();
            while (it.hasNext()) {
                StickerPackageTable stickerPackageTable = (StickerPackageTable) ((DbTable) it.next());
                String packageName = (String) stickerPackageTable.packageName.value;
                if (isForInitialPackage && "aod".equals(packageName)) {
                    ClockLog.logWithLevel("StickerModel", "loadStickerPackagesInternal skip preload sticker", LogLevel.IMPORTANT);
                } else {
                    // A row is disabled when its stored flag is "1", or when its title is "AR
                    // Emoji" and the user is not the primary one. For example, flag "0" with title
                    // "AR Emoji" gives true for a secondary user and false for the primary user.
                    boolean disabled = true;
                    Column titleColumn = stickerPackageTable.contentName;
                    if (!"1".equals(stickerPackageTable.disabled.value)) {
                        String title = (String) titleColumn.value;
                        // Only the AR Emoji package stays disabled when AR Emoji is not available
                        if (!title.equals("AR Emoji") || AodCommonUtils.isPrimaryUser()) {
                            disabled = false;
                        }
                    }
                    if (isForStickerWidget && disabled) {
                        ClockLog.logWithLevel("StickerModel", "loadStickerPackagesInternal skip disabled sticker", LogLevel.IMPORTANT);
                    } else {
                        StickerPackageData stickerPackageData = new StickerPackageData();
                        stickerPackageData.packageName = packageName;
                        stickerPackageData.type = (String) stickerPackageTable.type.value;
                        stickerPackageData.packageTitle = (String) titleColumn.value;
                        stickerPackageData.artistName = (String) stickerPackageTable.cpName.value;
                        // The stored text order is parsed back to an int. A non-numeric value
                        // would throw NumberFormatException here.
                        stickerPackageData.order = Integer.parseInt((String) stickerPackageTable.tabOrder.value);
                        stickerPackageData.disabled = disabled;
                        ByteBuffer trayOnBuffer = (ByteBuffer) stickerPackageTable.trayOnImage.value;
                        byte[] trayOnImage;
                        if (trayOnBuffer != null) {
                            // Copies the bytes from the buffer's position to its limit into a new
                            // array, so the bitmap is decoded from exactly those bytes.
                            trayOnImage = new byte[trayOnBuffer.remaining()];
                            trayOnBuffer.get(trayOnImage);
                        } else {
                            trayOnImage = null;
                        }
                        ByteBuffer trayOffBuffer = (ByteBuffer) stickerPackageTable.trayOffImage.value;
                        byte[] trayOffImage;
                        if (trayOffBuffer != null) {
                            trayOffImage = new byte[trayOffBuffer.remaining()];
                            trayOffBuffer.get(trayOffImage);
                        } else {
                            trayOffImage = null;
                        }
                        stickerPackageData.trayOnImage = trayOnImage;
                        stickerPackageData.trayOffImage = trayOffImage;
                        if (trayOnImage != null) {
                            stickerPackageData.trayOnBitmap = BitmapFactory.decodeByteArray(trayOnImage, 0, trayOnImage.length);
                        }
                        if (trayOffImage != null) {
                            stickerPackageData.trayOffBitmap = BitmapFactory.decodeByteArray(trayOffImage, 0, trayOffImage.length);
                        }
                        packages.add(stickerPackageData);
                        ClockLog.logWithLevel("StickerModel", "loadStickerPackagesInternal :" + stickerPackageData, LogLevel.IMPORTANT);
                    }
                }
            }
        }
        return packages;
    }

    /**
     * This has two paths. With stored records, it merges the provider's current list into them: it
     * adds new entries, removes vanished and duplicate ones, and reconciles the AR Emoji and
     * solterex tabs. With no records, it clears the table and seeds it from scratch.
     */
    public final void updateStickerPackageList() {
        int size;
        l_2 sharedManager = SharedHolder.sharedManager;
        // A null result and an empty list both give size 0, which sends control to the seeding
        // branch.
        ArrayList records = sharedManager.queryRecords(new StickerPackageTable(), null, null, null);
        if (records != null) {
            size = records.size();
        } else {
            size = 0;
        }
        ClockLog.logInfo("StickerModel", "initiate size:" + size);
        LogLevel logLevel = LogLevel.IMPORTANT;
        if (size > 0) {
            ArrayList<StickerPackageData> serverList = new ArrayList<>();
            ArrayList<String> addedList = new ArrayList<>();
            ArrayList<String> removedList = new ArrayList<>();
            ArrayList<StickerPackageData> preloadList = new ArrayList<>();
            // The saved list leaves out the "aod" GIF row, so that row is never compared with
            // provider data and never removed by the merge.
            ArrayList<StickerPackageData> savedList = loadStickerPackages(true, false);
            ClockLog.logWithLevel("StickerModel", "updateStickerPackageList saved sticker : " + savedList.size(), logLevel);
            loadFromStickerCenter(serverList);
            loadPreloadFromStickerCenter(preloadList);
            // Preload packages join the provider list, so a preload package counts as present on
            // the server side in both comparisons below.
            serverList.addAll(preloadList);
            ClockLog.logWithLevel("StickerModel", "updateStickerPackageList server sticker : " + serverList.size(), logLevel);

            for (final StickerPackageData serverPackage : serverList) {
                // A provider package with no stored match under StickerPathPredicate kind 0 is
                // queued for insertion by name.
                if (savedList.stream().noneMatch(new StickerPathPredicate(serverPackage, 0))) {
                    addedList.add(serverPackage.packageName);
                }
            }

            // matchCount is shared by the whole loop and never reset. The first saved package
            // whose name equals a preload name is kept, and every later such match across the
            // saved list is queued for removal.
            int matchCount = 0;
            for (final StickerPackageData savedPackage : savedList) {
                // The "aremoji" and the two solterex names never come from the provider. They are
                // reconciled separately below and would otherwise always be removed here.
                if (!"aremoji".equals(savedPackage.packageName) && !"solterex".equals(savedPackage.packageName) && !"com.bitstrips.imoji".equals(savedPackage.packageName)) {
                    if (serverList.stream().noneMatch(new StickerPathPredicate(savedPackage, 1))) {
                        removedList.add(savedPackage.packageName);
                    }
                    for (StickerPackageData preloadPackage : preloadList) {
                        if (TextUtils.equals(preloadPackage.packageName, savedPackage.packageName) && ++matchCount > 1) {
                            removedList.add(savedPackage.packageName);
                            ClockLog.logWithLevel("StickerModel", "To remove duplicated preload sticker, add to deleteStickerList :" + savedPackage.packageName, LogLevel.IMPORTANT);
                        }
                    }
                }
            }

            // The two flags come from different lists: hasPreloadAvatarSticker from stored rows,
            // and hasAvatarSticker from provider rows.
            boolean hasPreloadAvatarSticker = savedList.stream().anyMatch(new StickerTypePredicate(1));
            boolean hasAvatarSticker = serverList.stream().anyMatch(new StickerTypePredicate(2));
            ClockLog.logWithLevel("StickerModel", "updateAvatarSticker hasPreloadAvatarSticker : " + hasPreloadAvatarSticker + ", hasAvatarSticker : " + hasAvatarSticker, logLevel);

            // Non-primary users always lose the aremoji row. For the primary user, the row is
            // removed when both flags are true, added when both are false, and left alone when
            // exactly one is true.
            if ((hasPreloadAvatarSticker && hasAvatarSticker) || !AodCommonUtils.isPrimaryUser()) {
                removedList.add("aremoji");
            } else if (!hasPreloadAvatarSticker && !hasAvatarSticker) {
                addedList.add("aremoji");
            }

            // hasPreloadSolterexSticker and hasSolterexSticker both test stored rows, with
            // different predicates. Readiness means the status string equals "ready".
            boolean hasPreloadSolterexSticker = savedList.stream().anyMatch(new StickerTypePredicate(4));
            boolean isSolterexReady = TextUtils.equals(e_2.getSolterexStatus(this.context), "ready");
            boolean hasSolterexSticker = savedList.stream().anyMatch(new StickerTypePredicate(5));
            ClockLog.logWithLevel("StickerModel", "updateSolterexSticker hasPreloadSolterexSticker : " + hasPreloadSolterexSticker + ", isBimojiReady : " + isSolterexReady + ", hasSolterexSticker : " + hasSolterexSticker, logLevel);

            // Swaps between the "solterex" and "com.bitstrips.imoji" entries according to
            // readiness. When neither branch applies, the stored entry is left as it is.
            if ((hasPreloadSolterexSticker && isSolterexReady) || (!hasSolterexSticker && isSolterexReady)) {
                // Example: with status "ready" and no stored match for predicate 5, this branch
                // runs even when predicate 4 also finds nothing.
                removedList.add("solterex");
                addedList.add("com.bitstrips.imoji");
            } else if (!hasPreloadSolterexSticker && !isSolterexReady) {
                removedList.add("com.bitstrips.imoji");
                addedList.add("solterex");
            }

            ClockLog.logWithLevel("StickerModel", "updateStickerPackageList added sticker : " + addedList.size() + " , " + addedList, logLevel);
            ClockLog.logWithLevel("StickerModel", "updateStickerPackageList removed sticker : " + removedList.size() + " , " + removedList, logLevel);

            // Each queued name costs one query and deletes at most the first matching row, so a
            // name queued twice deletes up to two rows.
            if (removedList.size() > 0) {
                for (String removedName : removedList) {
                    l_2 currentManager = SharedHolder.sharedManager;
                    ArrayList found = currentManager.queryRecords(new StickerPackageTable(), "package_name=?", new String[]{removedName}, null);
                    if (found != null) {
                        currentManager.deleteRecord((DbTable) found.get(0));
                    }
                }
            }

            if (addedList.size() > 0) {
                ArrayList<StickerPackageData> newPackages = new ArrayList<>();
                ClockLog.logInfo("StickerModel", "getLastStickerPackageIndex");
                ArrayList lastRecords = SharedHolder.sharedManager.queryRecords(new StickerPackageTable(), null, null, "cast(tab_order as integer) DESC");
                // New provider tabs continue after the highest stored tab order, taken from the
                // first row of a descending numeric sort, or 0 when the table is empty. For
                // example, a highest stored "7" and two new packages give orders 8 and 9.
                int lastIndex = lastRecords != null ? Integer.parseInt((String) ((StickerPackageTable) lastRecords.get(0)).tabOrder.value) : 0;

                for (String addedName : addedList) {
                    if ("aremoji".equals(addedName)) {
                        // The aremoji row takes the order of a stored row matched by predicate 6,
                        // or falls back to the saved list's size.
                        StickerPackageData existing = (StickerPackageData) savedList.stream().filter(new StickerTypePredicate(6)).findFirst().orElse(null);
                        int order = existing != null ? existing.order : savedList.size();
                        StickerPackageData avatarPackage = new StickerPackageData();
                        avatarPackage.order = order;
                        avatarPackage.type = "preload";
                        avatarPackage.packageName = "aremoji";
                        avatarPackage.packageTitle = "AR Emoji";
                        newPackages.add(avatarPackage);
                    } else if ("solterex".equals(addedName) || "com.bitstrips.imoji".equals(addedName)) {
                        // Either solterex name is rebuilt through createSolterexPackage, which
                        // picks the name from the current status rather than from addedName.
                        StickerPackageData existing = (StickerPackageData) savedList.stream().filter(new StickerTypePredicate(3)).findFirst().orElse(null);
                        newPackages.add(createSolterexPackage(existing != null ? existing.order : savedList.size()));
                    } else {
                        // Every provider entry with that name is added, each one taking the next
                        // order.
                        for (StickerPackageData serverPackage : serverList) {
                            if (TextUtils.equals(serverPackage.packageName, addedName)) {
                                lastIndex++;
                                serverPackage.order = lastIndex;
                                newPackages.add(serverPackage);
                            }
                        }
                    }
                }
                saveToDb(newPackages);
            }

            ArrayList<StickerPackageData> enabledPackages = loadStickerPackages(false, true);
            StickerPackageData historyPackage = new StickerPackageData();
            historyPackage.packageName = "history";
            historyPackage.packageTitle = "history";
            historyPackage.type = "history";
            enabledPackages.add(0, historyPackage);
        } else {
            ClockLog.logWithLevel("StickerModel", "initiateStickerPackageList", logLevel);
            ArrayList<StickerPackageData> initialList = new ArrayList<>();
            ClockLog.logWithLevel("StickerModel", "clearDB", logLevel);
            // Deletes any remaining rows one by one, so seeding starts from an empty table.
            ArrayList allRecords = sharedManager.queryRecords(new StickerPackageTable(), null, null, null);
            if (allRecords != null) {
                Iterator it = allRecords.iterator();
                while (it.hasNext()) {
                    SharedHolder.sharedManager.deleteRecord((DbTable) it.next());
                }
            }
            // Seed order follows list position: GIFs 0, then preload rows, then provider rows,
            // then aremoji for the primary user, then solterex. For example, one preload and two
            // provider packages get orders 1, 2 and 3, aremoji gets 4 and solterex gets 5.
            StickerPackageData gifPackage = new StickerPackageData();
            gifPackage.order = 0;
            gifPackage.packageName = "aod";
            gifPackage.packageTitle = "GIFs";
            gifPackage.type = "preload";
            initialList.add(gifPackage);
            ClockLog.logWithLevel("StickerModel", "initiateStickerPackageList after_preload : " + initialList.size(), logLevel);
            loadPreloadFromStickerCenter(initialList);
            ClockLog.logWithLevel("StickerModel", "initiateStickerPackageList after_server_hipmimi:" + initialList.size(), logLevel);
            loadFromStickerCenter(initialList);
            ClockLog.logWithLevel("StickerModel", "initiateStickerPackageList after_server:" + initialList.size(), logLevel);
            if (AodCommonUtils.isPrimaryUser()) {
                // aremoji is added only when no seeded entry matches predicate 0.
                if (!initialList.stream().anyMatch(new StickerTypePredicate(0))) {
                    StickerPackageData avatarPackage = new StickerPackageData();
                    avatarPackage.order = initialList.size();
                    avatarPackage.type = "preload";
                    avatarPackage.packageName = "aremoji";
                    avatarPackage.packageTitle = "AR Emoji";
                    initialList.add(avatarPackage);
                }
                ClockLog.logWithLevel("StickerModel", "initiateStickerPackageList after_avatar:" + initialList.size(), logLevel);
            }
            // The solterex tab is always added last.
            initialList.add(createSolterexPackage(initialList.size()));
            ClockLog.logWithLevel("StickerModel", "initiateStickerPackageList after_solterex:" + initialList.size(), logLevel);
            saveToDb(initialList);
        }
    }

    /**
     * Appends each provider row to list, numbering it from the list's current size. Any exception
     * is logged and swallowed, so the list keeps the rows appended before the failure. The cursor
     * is closed in finally either way, and a null cursor leaves the list unchanged.
     */
    public final void loadFromStickerCenter(ArrayList<StickerPackageData> list) {
        ClockLog.logWithLevel("StickerModel", "loadFromStickerCenter", LogLevel.IMPORTANT);
        try {
            Cursor cursorQuery = this.contentResolver.query(Uri.parse("content://com.samsung.android.stickercenter.provider/sticker/TypeB/*"), projectionColumns, null, null, "_id ASC");
            if (cursorQuery != null) {
                try {
                    while (cursorQuery.moveToNext()) {
                        StickerPackageData stickerPackageData = fromCursor(list.size(), cursorQuery);
                        list.add(stickerPackageData);
                        ClockLog.logInfo("StickerModel", "loadFromStickerCenter : " + stickerPackageData);
                    }
                } finally {
                    cursorQuery.close();
                }
            } else {
                ClockLog.logError("StickerModel", "loadFromStickerCenter cursor null");
            }
        } catch (Exception e) {
            ClockLog.logError("StickerModel", "loadFromStickerCenter failed : " + e.getMessage());
        }
    }

    public final void loadPreloadFromStickerCenter(ArrayList<StickerPackageData> list) {
        ClockLog.logWithLevel("StickerModel", "loadPreloadFromStickerCenter ", LogLevel.IMPORTANT);
        try {
            // Same pattern as loadFromStickerCenter, but the selection limits the query to a
            // single preload package name.
            Cursor cursorQuery = this.contentResolver.query(Uri.parse("content://com.samsung.android.stickercenter.provider/nolimit/sticker/*?preload=true"), projectionColumns, "PKG_NAME=?", new String[]{"com.mojitok.stickerfarm.HipMimi.stickerb1"}, "_id ASC");
            if (cursorQuery != null) {
                try {
                    while (cursorQuery.moveToNext()) {
                        StickerPackageData stickerPackageData = fromCursor(list.size(), cursorQuery);
                        list.add(stickerPackageData);
                        ClockLog.logInfo("StickerModel", "loadPreloadFromStickerCenter : " + stickerPackageData);
                    }
                } finally {
                    cursorQuery.close();
                }
            } else {
                ClockLog.logError("StickerModel", "loadFromServerHipMini cursor null");
            }
        } catch (Exception e) {
            ClockLog.logError("StickerModel", "loadPreloadFromStickerCenter failed : " + e.getMessage());
        }
    }
}
