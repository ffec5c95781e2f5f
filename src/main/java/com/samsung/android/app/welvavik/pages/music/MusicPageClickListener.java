/*
 * Routes clicks on the music page to the holder or its view model, with caseIndex choosing the
 * action each listener instance performs. Indexes 0 to 4 forward the click to onClickAction with a
 * ChangeType and log event 1054. Index 5 asks an external media panel to open, 6 toggles expand
 * mode, and any other index plays the last played song when the playlist shows one. Each branch
 * except 6 records a usage event through logEvent after its work, even when that work was skipped.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MusicPageClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final WelvaVikMusicPageViewHolder pageHolder;

    public MusicPageClickListener(WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pageHolder = welvaVikMusicPageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseIndex;
        WelvaVikMusicPageViewHolder welvaVikMusicPageViewHolder = this.pageHolder;
        switch (i) {
            case 0:
                DecelerateInterpolator interpolator = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                // Index 0 reports TITLE_LAND; indexes 1 to 4 all report RIPPLE_CONTAINER, so
                // several views share one behaviour.
                welvaVikMusicPageViewHolder.onClickAction(ChangeType.TITLE_LAND);
                welvaVikMusicPageViewHolder.logEvent("1054");
                return;
            case 1:
                DecelerateInterpolator interpolator2 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.onClickAction(ChangeType.RIPPLE_CONTAINER);
                welvaVikMusicPageViewHolder.logEvent("1054");
                return;
            case 2:
                DecelerateInterpolator interpolator3 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.onClickAction(ChangeType.RIPPLE_CONTAINER);
                welvaVikMusicPageViewHolder.logEvent("1054");
                return;
            case 3:
                DecelerateInterpolator interpolator4 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.onClickAction(ChangeType.RIPPLE_CONTAINER);
                welvaVikMusicPageViewHolder.logEvent("1054");
                return;
            case 4:
                DecelerateInterpolator interpolator5 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                welvaVikMusicPageViewHolder.onClickAction(ChangeType.RIPPLE_CONTAINER);
                welvaVikMusicPageViewHolder.logEvent("1054");
                return;
            case 5:
                WelvaVikMusicViewModel welvaVikMusicViewModel = welvaVikMusicPageViewHolder.viewModel;
                // Without a view model nothing is sent, but the 1056 event below is still logged.
                if (welvaVikMusicViewModel == null) {
                    FaceLog.logError(welvaVikMusicPageViewHolder.getLogTag(), "onClickMediaOutput, view model is disconnected.");
                } else {
                    // Screen rects of the card background and the output button go into the
                    // intent; a null view leaves its rect empty.
                    Rect rect = new Rect();
                    View view2 = welvaVikMusicPageViewHolder.background;
                    if (view2 != null) {
                        view2.getGlobalVisibleRect(rect);
                    }
                    Rect rect2 = new Rect();
                    View view3 = welvaVikMusicPageViewHolder.mediaOutputButton;
                    if (view3 != null) {
                        view3.getGlobalVisibleRect(rect2);
                    }
                    // mediaData is dereferenced without a check, so it must be set before this
                    // button is clicked.
                    String packageName = welvaVikMusicPageViewHolder.mediaData.getPackageName();
                    welvaVikMusicViewModel.welvaVikController.getClass();
                    Intent intent = new Intent();
                    // Package names of every playlist entry, in list order, form extra_cp_list,
                    // e.g. two entries give two names; a null or empty playlist sends an empty
                    // list.
                    List list = (List) welvaVikMusicViewModel.playlistData.getValue();
                    ArrayList arrayList = new ArrayList();
                    if (!(list == null || list.isEmpty())) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            arrayList.add(((MusicMediaData) it.next()).getPackageName());
                        }
                    }
                    intent.setAction("com.samsung.android.mdx.quickboard.ACTION_OPEN_MEDIA_PANEL");
                    intent.putExtra("extra_cp_package", packageName);
                    intent.putStringArrayListExtra("extra_cp_list", arrayList);
                    intent.putExtra("extra_media_card_rect", rect);
                    intent.putExtra("extra_button_rect", rect2);
                    welvaVikMusicViewModel.welvaVikController.getClass();
                    intent.putExtra("extra_from", 10);
                    intent.setFlags(268435456);
                    // setPackage limits resolution to services in that one package, and
                    // startForegroundService asks that service to run in the foreground.
                    intent.setPackage("com.samsung.android.mdx.quickboard");
                    welvaVikMusicViewModel.context.startForegroundService(intent);
                }
                welvaVikMusicPageViewHolder.logEvent("1056");
                return;
            case 6:
                // Flips the expand state by asking the page for the opposite of the holder's
                // isExpanded flag; the holder's flag itself is not changed here.
                welvaVikMusicPageViewHolder.page.setExpandMode(!welvaVikMusicPageViewHolder.isExpanded);
                return;
            default:
                DecelerateInterpolator interpolator6 = WelvaVikMusicPageViewHolder.decelerateInterpolator;
                FaceLog.debug(welvaVikMusicPageViewHolder.getLogTag(), "ActionPlayPause");
                WelvaVikMusicViewModel welvaVikMusicViewModel2 = welvaVikMusicPageViewHolder.viewModel;
                if (welvaVikMusicViewModel2 != null) {
                    // Only the first playlist entry is checked; it must report isShowingLastPlayed
                    // for playback to start, otherwise the click only logs.
                    List list2 = (List) welvaVikMusicViewModel2.playlistData.getValue();
                    if (list2 == null || list2.isEmpty()) {
                        FaceLog.logError("WelvaVikMusicViewModel", "[actionPlayLastPlayedSong] There is no media data list.");
                    } else {
                        MusicMediaData musicMediaData = (MusicMediaData) list2.get(0);
                        if (musicMediaData == null) {
                            FaceLog.logError("WelvaVikMusicViewModel", "[actionPlayLastPlayedSong] There is no media data.");
                        } else {
                            if (musicMediaData.isShowingLastPlayed()) {
                                FaceLog.debug("WelvaVikMusicViewModel", "run play last played song");
                                // Runs the playback runnable synchronously on the click's thread;
                                // index 1 selects its branch that posts the timeout and sends the
                                // play key.
                                new MusicPlaybackRunnable(welvaVikMusicViewModel2, 1).run();
                            }
                        }
                    }
                }
                welvaVikMusicPageViewHolder.logEvent("1059");
                return;
        }
    }
}
