/*
 * Binds the sticker LiveData of a tray into the pages of its fragment's tab adapter, taking the
 * fragment from tray.fragment on each call. The kind given at construction picks the path inside
 * onDataChanged. Kind 0 binds the history list to the first page and then sets the fragment's
 * initialTabType, viewPagerPosition and selected tab. Any other kind gets a list of lists and
 * binds each one to the page titled with its package name. onChanged casts the LiveData value to
 * ArrayList and passes it on.
 */
package app.sticker;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.ClockLog;
import app.util.LogLevel;

/**
 * kind 0 receives history stickers. Any other kind receives one list per package page.
 */
public final class StickerPageDataObserver implements Observer {

    public final int kind;
    public final StickerDataObserver tray;

    public StickerPageDataObserver(StickerDataObserver stickerDataObserver, int kind) {
        this.kind = kind;
        this.tray = stickerDataObserver;
    }

    public final void onDataChanged(ArrayList arrayList) {
        int i = this.kind;
        StickerDataObserver tray = this.tray;
        switch (i) {
            case 0:
                ClockLog.logWithLevel("StickerTrayFragment", "onChanged historyStickerData", LogLevel.IMPORTANT);
                StickerTrayFragment fragment = tray.fragment;
                // The history page is always the adapter's item at index 0, whatever the packages
                // are.
                StickerPageItem historyTab = (StickerPageItem) fragment.tabAdapter.items.get(0);
                historyTab.bindItems(arrayList);
                // Empty history sets initialTabType to 1. For stickerType 0 it selects the first
                // package whose name starts with "aod"; if none does, the previous
                // viewPagerPosition is kept.
                if (arrayList.size() == 0) {
                    fragment.initialTabType = 1;
                    if (fragment.stickerType == 0) {
                        Iterator stickerIt = fragment.stickerPackages.iterator();
                        // i2 is the index within stickerPackages. For example, packages "emoji"
                        // and "aodStar" give viewPagerPosition 1.
                        int i2 = 0;
                        while (true) {
                            if (!stickerIt.hasNext()) {
                                break;
                            }
                            StickerPackageData pkg = (StickerPackageData) stickerIt.next();
                            if (pkg.packageName.startsWith("aod")) {
                                fragment.viewPagerPosition = i2;
                                break;
                            }
                            i2++;
                        }
                        // This runs even when no "aod" package was found, so the tab at the old
                        // viewPagerPosition is selected again.
                        fragment.setSelectedTab(fragment.viewPagerPosition);
                    }
                } else {
                    fragment.initialTabType = 0;
                    if (fragment.stickerType == 0) {
                        // Non-empty history moves stickerType 0 back to the history tab at
                        // position 0.
                        fragment.viewPagerPosition = 0;
                        fragment.setSelectedTab(fragment.viewPagerPosition);
                    }
                }
                break;
            default:
                ClockLog.logWithLevel("StickerTrayFragment", "onChanged stickerData", LogLevel.IMPORTANT);
                Iterator pageIt = arrayList.iterator();
                while (pageIt.hasNext()) {
                    // Each element of the outer list must itself be an ArrayList of StickerData,
                    // or the cast throws ClassCastException.
                    ArrayList pageData = (ArrayList) pageIt.next();
                    StickerTrayFragment fragment2 = tray.fragment;
                    // Each non-empty list is routed by its first item's packageName. Empty lists
                    // and unknown pages are skipped.
                    if (pageData.size() > 0) {
                        String packageName = ((StickerData) pageData.get(0)).packageName;
                        // A page's title must equal its package name for the list to be bound.
                        StickerPageItem page = fragment2.tabAdapter.findItemByTitle(packageName);
                        if (page != null) {
                            page.bindItems(pageData);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Both kinds take the same path, and onDataChanged does the dispatch.
        switch (this.kind) {
            case 0:
                onDataChanged((ArrayList) obj);
                return;
            default:
                onDataChanged((ArrayList) obj);
                return;
        }
    }
}
