/*
 * Turns LiveData deliveries for the sticker tray into UI and model state. With kind 0 it receives
 * the sticker package list and, when the package names or their order differ from the fragment's
 * current list, rebuilds the tabs and pages, reads the history rows and each package's stickers,
 * and publishes both to the view model. Those values are then observed by StickerPageDataObserver
 * instances. With any other kind it forwards the delivered list to the store page. The observer
 * reads and writes the fragment's public fields directly, so it relies on the fragment's view
 * already being created when a package list arrives.
 */
package app.sticker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.aod.setting.sticker.StickerTab;
import com.samsung.android.app.clockpack.R;

import listener.ClickListener;
import app.database.tables.DbTable;
import app.database.tables.SharedHolder;
import app.database.tables.StickerHistoryTable;
import app.util.ClockLog;
import app.util.LogLevel;
import app.clock.settings.ItemClickListener;
import app.solterex.SolterexQueryTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Observer registered on the fragment's LiveData; each instance is fixed to one branch by kind for
 * its whole life.
 */
public final class StickerDataObserver implements Observer {

    /**
     * 0 selects the package-list branch; every other value selects the store-page branch.
     */
    public final int kind;
    /**
     * Fragment whose views, adapter, view model and package list this observer reads and replaces.
     */
    public final StickerTrayFragment fragment;

    public StickerDataObserver(StickerTrayFragment stickerTrayFragment, int kind) {
        this.kind = kind;
        this.fragment = stickerTrayFragment;
    }

    // loadData된 결과를 처리
    public final void handleData(ArrayList items) {
        // Set to true only when the new list has the same size and the same package name at every
        // index as the current one.
        boolean samePackages;
        StickerTrayFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                ClockLog.i("StickerTrayFragment", "onChanged stickerPackageData", LogLevel.IMPORTANT);
                ArrayList currentPackages = fragment.stickerPackages;
                // Lists are compared by packageName at each index. For example, [history, a, b]
                // against [history, b, a] stops at index 1 and counts as a change, while equal
                // names skip the whole rebuild.
                if (currentPackages.size() != items.size()) {
                    ClockLog.logInfo("StickerTrayFragment", "sticker package count is changed.");
                    samePackages = false;
                } else {
                    int index = 0;
                    while (true) {
                        if (index >= currentPackages.size()) {
                            samePackages = true;
                            break;
                        } else if (TextUtils.equals(((StickerPackageData) currentPackages.get(index)).packageName, ((StickerPackageData) items.get(index)).packageName)) {
                            index++;
                        } else {
                            ClockLog.logInfo("StickerTrayFragment", "sticker package ordering is changed.");
                            samePackages = false;
                            break;
                        }
                    }
                }
                if (samePackages) {
                    ClockLog.i("StickerTrayFragment", "sticker packages are same.", LogLevel.IMPORTANT);
                    return;
                }
                // The new list is stored before updateViewPagerPosition runs, because that method
                // skips and stays pending while stickerPackages is empty.
                fragment.stickerPackages = items;
                if (fragment.viewPagerUpdatePending) {
                    fragment.updateViewPagerPosition();
                }
                View view = fragment.rootView;
                ClockLog.i("StickerTrayFragment", "initStickerTrayLayout", LogLevel.IMPORTANT);
                fragment.tabLayout = (StickerTab) view.findViewById(R.id.tab_indicator_container);
                fragment.tabLayout.bindStoreButton(view, new ClickListener(13, fragment));

                fragment.viewPager = (ViewPager) view.findViewById(R.id.sticker_grid_viewpager);
                // Removing before adding keeps a single registration of the shared listener when
                // the tray is rebuilt again on the same ViewPager.
                fragment.viewPager.removeOnPageChangeListener(fragment.pageChangeListener);
                fragment.viewPager.addOnPageChangeListener(fragment.pageChangeListener);

                // A fresh adapter is built on every change, so the pages of the previous list are
                // dropped instead of being patched.
                fragment.tabAdapter = new StickerPagerAdapter(fragment.context, fragment.previewListener, fragment.tabListener);
                fragment.rootView.setOnClickListener(null);

                // Tab 구성
                ClockLog.logInfo("StickerTrayFragment", "initTabLayout");
                fragment.tabAdapter.items.clear();
                // The Glide options center-crop each image and then round its corners with the
                // sticker_item_radius dimension; grid pages and the store page share one options
                // object.
                com.bumptech.glide.request.BaseRequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                final com.bumptech.glide.request.RequestOptions stickerImageLoader = (com.bumptech.glide.request.RequestOptions) requestOptions.transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(fragment.context.getResources().getDimensionPixelSize(R.dimen.sticker_item_radius)),
                }));
                // loadData된 결과를 이용해서 Tab 구성 및 page 구성
                ClockLog.logInfo("StickerTrayFragment", "initStickerPage");
                for (StickerPackageData sticker : (ArrayList<StickerPackageData>) fragment.stickerPackages) {
                    StickerPageItem page;
                    String name = sticker.packageName;
                    // aremoji and solterex get EmojiStickerPage, told apart only by its boolean.
                    // Every other name, history included, gets a StickerGridPage keyed by the
                    // package name.
                    switch (name) {
                        case "aremoji":
                            page = new EmojiStickerPage(fragment.context, false);
                            break;
                        case "solterex":
                            page = new EmojiStickerPage(fragment.context, true);
                            break;
                        case "history":
                            page = new StickerGridPage(fragment.context, "history", stickerImageLoader);
                            break;
                        default:
                            page = new StickerGridPage(fragment.context, sticker.packageName, stickerImageLoader);
                            break;
                    }
                    fragment.tabAdapter.items.add(page);
                }
                // The store page is always appended after the package pages, so the adapter holds
                // one more page than there are packages.
                fragment.tabAdapter.items.add(new StickerStorePage(fragment.context, stickerImageLoader));

                // Tab 및 ViewPager 구성 완료
                fragment.viewPager.setAdapter(fragment.tabAdapter);
                // Index of the store page, for example 4 with three packages.
                fragment.lastTabIndex = fragment.tabAdapter.getCount() - 1;
                StickerTab tabLayout = fragment.tabLayout;
                Context context = fragment.context;
                ViewPager viewPager = fragment.viewPager;
                ArrayList stickerPackages = fragment.stickerPackages;
                // Old tab views are cleared before inflating, because inflate with a parent
                // attaches each new view to tabLayout.
                tabLayout.removeAllViews();
                tabLayout.plusButtonContainer.setVisibility(View.VISIBLE);
                // Counts tabs rather than packages: one per package plus the store tab, matching
                // the adapter's page count.
                int packageCount = stickerPackages.size() + 1;
                ClockLog.i("StickerTab", "initTabLayout pageCount:" + packageCount, LogLevel.IMPORTANT);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                for (int i = 0; i < packageCount; i++) {
                    layoutInflater.inflate(R.layout.sticker_image_tab_view, tabLayout);
                }
                for (int i = 0; i < packageCount; i++) {
                    View childAt = tabLayout.getChildAt(i);
                    // The last tab gets the settings click listener. Each other tab gets an
                    // ItemClickListener carrying its own index and the ViewPager.
                    View.OnClickListener clickListener = i == packageCount - 1 ? new ClickListener(12, context) : new ItemClickListener(i, 3, viewPager, context);
                    if (i == packageCount - 1) {
                        CharSequence text = context.getResources().getString(R.string.sticker_settins);
                        childAt.setContentDescription(text);
                    } else {
                        // Tab 0 uses the recents string because the fragment always inserts the
                        // history package at index 0. Other tabs take the title of the package at
                        // the same index.
                        CharSequence text = i == 0 ? context.getString(R.string.sticker_tab_recents) : ((StickerPackageData) stickerPackages.get(i)).packageTitle;
                        childAt.setContentDescription(text);
                    }
                    childAt.setOnClickListener(clickListener);
                }

                fragment.setSelectedTab(fragment.viewPagerPosition);
                // historySticker와 sticker 데이터 불러오기 및 초기화
                StickerTrayViewModel viewModel = fragment.viewModel;
                StickerModel stickerModel = viewModel.stickerModel;
                // The package list is read back from the view model's LiveData rather than from
                // items. A null value leaves packageNames empty, so every history row is skipped.
                ArrayList packageList = (ArrayList) viewModel.stickerPackages.getValue();
                ArrayList historyStickers = new ArrayList();
                // Rows are requested in descending UID order, and stickers are added in that
                // order.
                ArrayList historyRows = SharedHolder.sharedManager.queryRecords(new StickerHistoryTable(), null, null, "UID DESC");
                if (historyRows != null) {
                    ClockLog.logInfo("StickerModel", "loadHistorySticker size:" + historyRows.size());
                    ArrayList packageNames = new ArrayList();
                    if (packageList != null) {
                        for (StickerPackageData packageData : (ArrayList<StickerPackageData>) packageList) {
                            packageNames.add(packageData.packageName);
                        }
                    }
                    // The counter advances for every row whose package is listed, including rows
                    // that end up deleted or dropped. For example, rows kept, deleted, kept get
                    // the descriptions "0" and "2".
                    int historyCount = 0;
                    for (DbTable row : (ArrayList<DbTable>) historyRows) {
                        StickerHistoryTable historyRow = (StickerHistoryTable) row;
                        StickerData stickerData = new StickerData();
                        stickerData.imagePath = (String) historyRow.image.value;
                        String packageName = (String) historyRow.packageName.value;
                        ClockLog.logInfo("StickerModel", "packageName:" + packageName + ", path:" + (String) historyRow.image.value);
                        // Rows for packages that are no longer in the list are skipped without
                        // being deleted.
                        if (packageNames.contains(packageName)) {
                            stickerData.packageName = packageName;
                            stickerData.packageTitle = "history";
                            int nextCount = historyCount + 1;
                            stickerData.contentDescription = String.valueOf(historyCount);
                            String imagePath = (String) historyRow.image.value;
                            // Empty paths and paths without the preload_gif_ marker are treated as
                            // stickers. Paths with the marker take the preset branch.
                            if (TextUtils.isEmpty(imagePath) || !imagePath.contains("preload_gif_")) {
                                stickerData.imageType = "type_sticker";
                                // Only paths under the provider's TypeB1 prefix are checked
                                // against the provider. Any other path is added without a check.
                                if (TextUtils.isEmpty(imagePath) || !imagePath.startsWith("content://com.samsung.android.stickercenter.provider/sticker/TypeB1/")) {
                                    historyStickers.add(stickerData);
                                    ClockLog.logInfo("StickerModel", "loadHistorySticker :" + stickerData.toString());
                                } else {
                                    // 스티커 프로바이더에 이미지가 아직 있는지 확인
                                    boolean imageExists = false;
                                    // An empty package name leaves imageExists false, so the row
                                    // is deleted below.
                                    if (packageName.isEmpty()) {
                                        ClockLog.logError("StickerModel", "package name is null ");
                                    } else {
                                        String imageDataPath = "content://com.samsung.android.stickercenter.provider/sticker/TypeB1/" + packageName + "/";
                                        // The provider is queried with "*" appended to the package
                                        // path. Each FILE_NAME is rebuilt into the stored form,
                                        // for example package p with file a.png becomes the prefix
                                        // plus "p/LG/#a.png", and compared with the saved path. A
                                        // null cursor simply ends the loop.
                                        try (Cursor query = stickerModel.contentResolver.query(Uri.parse(imageDataPath + "*"), new String[]{"FILE_NAME"}, null, null, null)) {
                                            while (query != null && query.moveToNext()) {
                                                String fileName = query.getString(query.getColumnIndex("FILE_NAME"));
                                                if ((imageDataPath + "LG" + "/#" + fileName).equals(imagePath)) {
                                                    imageExists = true;
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any failure while querying counts as a missing
                                            // image, so the row is removed.
                                            ClockLog.logError("StickerModel", e.toString());
                                            imageExists = false;
                                        }
                                    }
                                    if (!imageExists) {
                                        ClockLog.logError("StickerModel", "image is not existed : " + imagePath);
                                        // Deleting the row keeps the missing image out of later
                                        // history loads as well.
                                        SharedHolder.sharedManager.deleteRecord(historyRow);
                                    } else {
                                        historyStickers.add(stickerData);
                                        ClockLog.logInfo("StickerModel", "loadHistorySticker :" + stickerData.toString());
                                    }
                                }
                            } else {
                                // for example, preload_gif_0, preload_gif_1, preload_gif_2 ...
                                String substring = imagePath.substring(imagePath.indexOf("preload_gif_") + 12, imagePath.length());
                                int parseInt = -1;
                                try {
                                    parseInt = Integer.parseInt(substring);
                                } catch (NumberFormatException e) {
                                    ClockLog.logError("StickerModel", "NumberFormatException " + e.toString());
                                }
                                // A failed parse leaves -1, so that row is left out but stays in
                                // the table.
                                if (parseInt >= 0) {
                                    stickerData.originalImageId = parseInt;
                                    stickerData.imageType = "type_preset";
                                    // The path is rewritten to the bare "preload_gif_<n>" form,
                                    // dropping anything stored before the marker.
                                    stickerData.imagePath = "preload_gif_" + parseInt;
                                    historyStickers.add(stickerData);
                                    ClockLog.logInfo("StickerModel", "loadHistorySticker :" + stickerData.toString());
                                }
                            }
                            historyCount = nextCount;
                        } else {
                            ClockLog.i("StickerModel", "loadHistorySticker skip : " + packageName, LogLevel.IMPORTANT);
                        }
                    }
                }
                // historySticker 데이터 불러오기 완료
                // historySticker LiveData에 옵저버 부착
                MutableLiveData historyLiveData = viewModel.historyStickers;
                // The value is set before re-observing, so the new observer receives this list
                // once the fragment is active. removeObservers on the fragment as owner keeps
                // rebuilds from stacking observers.
                historyLiveData.setValue(historyStickers);
                historyLiveData.removeObservers(fragment);
                historyLiveData.observe(fragment, new StickerPageDataObserver(this, 0));

                // sticker 데이터 불러오기 시작
                StickerTrayViewModel viewModel2 = fragment.viewModel;
                String PACKAGE_NAME_SOLTEREX = "solterex";
                String PACKAGE_NAME_HISTORY = "history";
                String PACKAGE_NAME_AREMOJI = "aremoji";
                String PACKAGE_NAME_AVATAR_STICKER = "avatarsticker";
                ArrayList stickerContents = new ArrayList();
                // aremoji, solterex and history packages get no content list here. List i of
                // stickerContents therefore belongs to the i-th remaining package, not to tab i.
                for (StickerPackageData packageData : (ArrayList<StickerPackageData>) viewModel2.stickerPackages.getValue()) {
                    if (!PACKAGE_NAME_AREMOJI.equals(packageData.packageName) && !PACKAGE_NAME_SOLTEREX.equals(packageData.packageName) && !PACKAGE_NAME_HISTORY.equals(packageData.packageName)) {
                        StickerModel contentModel = viewModel2.stickerModel;
                        ClockLog.logInfo("StickerModel", "loadStickerContents type:" + packageData.type + " , package:" + packageData.packageName);
                        ArrayList loadStickerContents = new ArrayList();
                        // A "preload" type yields 20 fixed presets, preload_gif_0 through
                        // preload_gif_19, each with its index as description.
                        if ("preload".equals(packageData.type)) {
                            for (int i = 0; i < 20; i++) {
                                StickerData stickerData = new StickerData();
                                stickerData.imageType = "type_preset";
                                stickerData.packageName = packageData.packageName;
                                stickerData.packageTitle = packageData.packageTitle;
                                stickerData.packageInfo = packageData.packageInfo;
                                stickerData.originalImageId = i;
                                stickerData.imagePath = "preload_gif_" + i;
                                stickerData.contentDescription = String.valueOf(i);
                                loadStickerContents.add(stickerData);
                            }
                        } else if (PACKAGE_NAME_SOLTEREX.equals(packageData.type)) {
                            // 최대 5초까지 solterex 이미지 목록을 기다림
                            FutureTask task = new FutureTask<>(new SolterexQueryTask(contentModel.context, 1));
                            // Starts as an empty list, so a failed or timed-out query adds no
                            // entries.
                            Object uris = new ArrayList<>();
                            ExecutorService executor = Executors.newCachedThreadPool();
                            executor.submit(task);
                            try {
                                // Waits at most 5000 ms; a timeout cancels the task.
                                uris = task.get(5000L, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                                ClockLog.logError("ExecutorServiceManager", "executeTask : getting data failed = " + e);
                            } finally {
                                // Cancelling after a completed task has no effect; after a timeout
                                // it interrupts the query. Shutdown lets the single-use pool's
                                // thread end.
                                task.cancel(true);
                                executor.shutdown();
                            }
                            int index = 0;
                            for (Uri uri : (ArrayList<Uri>) uris) {
                                StickerData stickerData = new StickerData();
                                stickerData.type = "type_solterex";
                                stickerData.imageType = "type_solterex";
                                stickerData.packageName = packageData.packageName;
                                stickerData.packageTitle = packageData.packageTitle;
                                stickerData.packageInfo = packageData.packageInfo;
                                stickerData.imagePath = uri.toString();
                                stickerData.contentDescription = String.valueOf(index);
                                loadStickerContents.add(stickerData);
                                index++;
                            }
                        } else {
                            String packageName = packageData.packageName;
                            // Avatar sticker packages are read newest _id first, and other
                            // packages in the provider's default order.
                            boolean isAvatarSticker = packageName != null && packageName.startsWith(PACKAGE_NAME_AVATAR_STICKER);
                            String contentPath = "content://com.samsung.android.stickercenter.provider/sticker/" + packageData.type + "/" + packageData.packageName + "/";
                            try (Cursor cursor = contentModel.contentResolver.query(Uri.parse(contentPath + "*"), StickerModel.resourceColumns, null, null,
                                    isAvatarSticker ? "_id DESC" : null)) {
                                if (cursor == null) {
                                    ClockLog.logError("StickerModel", "loadStickerContents cursor null");
                                } else {
                                    while (cursor.moveToNext()) {
                                        String fileName = cursor.getString(cursor.getColumnIndex("FILE_NAME"));
                                        // avatar 스티커의 프로모션 이미지는 제외
                                        if (isAvatarSticker && fileName.contains("_promotion_")) {
                                            continue;
                                        }
                                        // An exception anywhere in this loop, such as a missing
                                        // preview blob, ends reading this package. The entries
                                        // added before it are kept, because the list is stored
                                        // after the try.
                                        byte[] blob = cursor.getBlob(cursor.getColumnIndex("PREVIEW_IMAGE"));
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                                        StickerData stickerData = new StickerData();
                                        stickerData.packageName = packageData.packageName;
                                        stickerData.packageTitle = packageData.packageTitle;
                                        stickerData.packageInfo = packageData.packageInfo;
                                        // Built in the same "prefix + LG/#file" form that the
                                        // history check rebuilds, so history entries from these
                                        // packages can match.
                                        stickerData.imagePath = contentPath + "LG" + "/#" + fileName;
                                        stickerData.previewImage = bitmap;
                                        stickerData.type = packageData.type;
                                        stickerData.imageType = "type_sticker";
                                        stickerData.contentDescription = cursor.getString(cursor.getColumnIndex("CONTENT_DESCRIPTION"));
                                        loadStickerContents.add(stickerData);
                                        ClockLog.logInfo("StickerModel", "loadStickerContents stickerData:" + stickerData.toString());
                                    }
                                }
                            } catch (Exception e) {
                                ClockLog.logError("StickerModel", "sticker query failed : " + e.getMessage());
                            }
                        }
                        // Each remaining package contributes one list, even an empty one.
                        stickerContents.add(loadStickerContents);
                    }
                }

                // Same publish pattern as the history list, with a kind-1 page observer.
                MutableLiveData stickerDataLiveData = viewModel2.stickerData;
                stickerDataLiveData.setValue(stickerContents);
                stickerDataLiveData.removeObservers(fragment);
                stickerDataLiveData.observe(fragment, new StickerPageDataObserver(this, 1));
                return;
            default:
                ClockLog.i("StickerTrayFragment", "onChanged top stickerData", LogLevel.IMPORTANT);
                // Without a page titled "store" the delivered list is ignored. Otherwise the page
                // gets a copy of it and is told its size.
                StickerPageItem storePage = fragment.tabAdapter.findItemByTitle("store");
                if (storePage != null) {
                    storePage.bindItems(new ArrayList(items));
                    storePage.onPositionChanged(items.size());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Every kind casts the delivered value to ArrayList and passes it to handleData, which
        // does the kind-specific work.
        switch (this.kind) {
            case 0:
                handleData((ArrayList) obj);
                return;
            default:
                handleData((ArrayList) obj);
                return;
        }
    }
}
