/*
 * Builds the face-widget container for the stripe cover category, whose page key list holds only
 * the music page and whose createPage accepts only the clock and music keys. While attached it
 * listens to the shared music state. When the cover becomes visible it returns to the first page
 * and locks or unlocks paging according to playback. After pages are initialized it builds
 * ZigZagPositionController objects for the page indicator and for each page's top and bottom
 * drawing areas, keyed by page key. updateWelvaVikLayout then repositions them from a random
 * indicator start, so it moves only controllers that onPagesInitialized has already built.
 */
package com.samsung.android.app.cover.ui;

import util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.common.util.CommonUtils;

import app.mellera.ViewPositionParams;
import app.mellera.ZigZagPositionController;

import app.res.AttrIds;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import aod.welvavik.page.WelvaVikPage;

import fendedex.PluginEntry;
import fendedex.PluginSize;
import fendedex.PluginState;

import cover.faceview.CoverPageAdapter;
import cover.faceview.WelvaVikContainerBase;
import cover.faceview.PlaybackStateListener;

import cover2.CoverStateListener;

import music.SharedMusicState;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikViewPager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StripeCoverWelvaVikContainer extends WelvaVikContainerBase {
  public ZigZagPositionController indicatorPositionController;
  /**
   * Starts true. It is updated on each cover visibility change before the change is forwarded to
   * the containers.
   */
  public boolean coverVisible;
  public final Context context;
  public final Category coverCategory;
  /**
   * Both maps go from page key to controller. They are filled in onPagesInitialized and read by
   * updatePosition, which looks up "servicebox_clock" as its anchor.
   */
  public final HashMap topPositionControllers;
  public final HashMap bottomPositionControllers;
  /**
   * Registered with the shared music state on attach and unregistered on detach.
   */
  public final PlaybackStateListener stateListener;

  public StripeCoverWelvaVikContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    coverVisible = true;
    topPositionControllers = new HashMap();
    bottomPositionControllers = new HashMap();
    stateListener = new PlaybackStateListener(this);
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AttrIds.welvaVikContainerAttrs, 0, 0);
    try {
      // Falls back to cover type 15 when the layout does not set attribute index 0. The finally
      // block recycles the TypedArray even if reading fails.
      coverType = styledAttrs.getInt(0, 15);
    } finally {
      styledAttrs.recycle();
    }
    this.context = context;
    pageAdapter = new CoverPageAdapter(this, context, pageList, 2);
    coverCategory = getCategory();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    SharedMusicState.instance.registerListener(getContext(), stateListener);
  }

  @Override
  public Category getCategory() {
    return Category.STRIPE_COVER;
  }

  @Override
  public View getBrariRioPositionTargetView() {
    return null;
  }

  @Override
  public int getDefaultClockType() {
    return 50017;
  }

  @Override
  public List<String> getPageKeyOrderList() {
    // Arrays.asList gives a fixed-size list, so callers cannot add keys to it.
    List list = Arrays.asList(new String[] {"servicebox_music"});
    ClockLog.logWithLevel(
        "StripeCoverWelvaVikContainer", "getPageOrderList() = " + list, LogLevel.IMPORTANT);
    return list;
  }

  @Override
  public int getDualClockType() {
    return 50018;
  }

  @Override
  public final void onDisplayChanged(boolean display) {}

  @Override
  public final void onPageScrolled(float positionOffset, int position) {}

  @Override
  public final boolean isCoverClosed() {
    Iterator<CoverStateListener> iterator = getWelvaVikContainerList().iterator();
    boolean coverIsClose = false;
    // Only the first container is consulted.
    if (iterator.hasNext()) {
      CoverStateListener stateListener = iterator.next();
      // The result is false when the list is empty or when its first entry is null.
      if (stateListener != null && stateListener.isCoverClosed()) coverIsClose = true;
    }
    return coverIsClose;
  }

  @Override
  public final void onCoverStateChanged(CoverState coverState) {
    super.onCoverStateChanged(coverState);
  }

  @Override
  public final void onCoverVisibilityChanged(boolean isCoverVisible) {
    ClockLog.logWithLevel(
        "StripeCoverWelvaVikContainer",
        StringUtils.concat("onChangeCoverUIVisibility isCoverVisible=", isCoverVisible),
        LogLevel.IMPORTANT);
    coverVisible = isCoverVisible;
    for (CoverStateListener stateListener : getWelvaVikContainerList()) {
      stateListener.onCoverVisibilityChanged(isCoverVisible);
    }
    // Becoming visible jumps to the first page without animation and then re-checks playback.
    // Becoming hidden only records the state and notifies the containers.
    if (coverVisible) {
      if (viewPager != null) {
        viewPager.setCurrentItem(0, false);
      }
      updateMusicPage();
    }
  }

  @Override
  public final void onPagesInitialized(boolean isPageSwiped) {
    // The indicator controller is built only once, against the indicator found in onFinishInflate.
    if (indicatorPositionController == null) {
      ViewPositionParams indicatorParams =
          new ViewPositionParams("STRIPE_COVER_INDICATOR", 48, 24);
      indicatorParams.gravity = Gravity.LEFT | Gravity.TOP;
      indicatorParams.durationMs = 0;
      indicatorPositionController =
          new ZigZagPositionController(pageIndicator, indicatorParams);
    }
    // The per-page controllers are rebuilt after a swipe or while either map is empty. A rebuild
    // replaces entries by page key.
    if (pageAdapter != null
        && (isPageSwiped
            || this.topPositionControllers.size() == 0
            || bottomPositionControllers.size() == 0)) {
      ClockLog.logWithLevel(
          "StripeCoverWelvaVikContainer",
          "createPositionController: mAODWelvaVikPageAdapter Size = "
              + pageAdapter.getCount(),
          LogLevel.IMPORTANT);
      for (int i = 0; i < pageAdapter.getCount(); i++) {
        WelvaVikPage page = pageAdapter.getPageAt(i);
        if (page != null) {
          String pageKey = page.getPageKey();
          View topDrawingContainer =
              page.findViewById(R.id.common_clock_side_top_drawing_container);
          View bottomDrawingContainer =
              page.findViewById(R.id.stripe_cover_page_bottom_drawing_container);
          // A page lacking either drawing container gets no controller in either map, so both maps
          // always hold the same keys.
          if (topDrawingContainer != null && bottomDrawingContainer != null) {
            ViewPositionParams topParams =
                new ViewPositionParams(StringUtils.concat("STRIPE_COVER_TOP_", pageKey), 144, 48);
            topParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            topParams.durationMs = 0;
            ZigZagPositionController controller =
                new ZigZagPositionController(topDrawingContainer, topParams);
            ViewPositionParams bottomParams =
                new ViewPositionParams(StringUtils.concat("STRIPE_COVER_BOTTOM_", pageKey), 128, 48);
            bottomParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            bottomParams.durationMs = 0;
            ZigZagPositionController controller2 =
                new ZigZagPositionController(bottomDrawingContainer, bottomParams);
            topPositionControllers.put(pageKey, controller);
            bottomPositionControllers.put(pageKey, controller2);
          }
        }
      }
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SharedMusicState.instance.unregisterListener(getContext(), stateListener);
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    viewPager = findViewById(R.id.stripe_cover_face_widget_view_pager);
    viewPager.setAlphaTransition(true);
    viewPager.setAdapter(pageAdapter);
    // updateMusicPage returns early until this indicator and the pager have been found.
    pageIndicator = findViewById(R.id.cover_page_indicator);
  }

  @Override
  public final void updatePageViews() {}

  @Override
  public final void updateWelvaVikLayout() {
    int indicatorStartX = 0;
    if (indicatorPositionController != null) {
      int width = indicatorPositionController.range.width();
      int start = indicatorPositionController.range.left;
      // The start x is left + 1 plus a random offset below the range width. For example, left 10,
      // width 100 and a random value of 0.5 give 61. With right-to-left text the start becomes 100
      // - 61 = 39.
      indicatorStartX = 1 + start + (int) (Math.random() * width);
      if (ClockPackUtils.isCoverTextDirectionLtr(context)) {
        indicatorPositionController.startX = indicatorStartX;
      } else {
        indicatorPositionController.startX = width - indicatorStartX;
      }
      indicatorPositionController.updatePosition();
    }
    ClockLog.logWithLevel(
        "StripeCoverWelvaVikContainer",
        CommonUtils.concatInt("updatePosition: startX = ", indicatorStartX),
        LogLevel.IMPORTANT);
    // The top controllers are placed first with a start x of -1. The x at which their clock page
    // lands is then passed as the start for the bottom controllers, and both calls use
    // indicatorStartX as start y.
    int startX = updatePosition(topPositionControllers, -1, indicatorStartX);
    updatePosition(bottomPositionControllers, startX, indicatorStartX);
  }

  @Override
  public final PluginEntry createPage(String pagekey, Category category) {
    boolean isClockPage = pagekey.equals("servicebox_clock");
    // Keys other than the clock and music pages produce no entry.
    if (!isClockPage) {
      if (!pagekey.equals("servicebox_music")) {
        return null;
      }
      PluginEntry musicEntry;
      if (ClockPackUtils.isPebbleStripeCover) {
        musicEntry = new PluginEntry(R.layout.pebble_stripe_cover_layout_music_page, pagekey, coverCategory, false);
      } else {
        musicEntry = new PluginEntry(R.layout.stripe_cover_layout_music_page, pagekey, coverCategory, false);
      }
      PluginSize size = new PluginSize(R.string.cover_no_music_text, R.string.cover_no_music_text);
      if (musicEntry.size != size) {
        musicEntry.notifyChange(2);
      }
      musicEntry.size = size;
      return musicEntry;
    }
    PluginEntry clockEntry;
    if (ClockPackUtils.isPebbleStripeCover) {
      clockEntry = new PluginEntry(R.layout.pebble_stripe_cover_layout_clock_page, pagekey, coverCategory, false);
    } else {
      clockEntry = new PluginEntry(R.layout.stripe_cover_layout_clock_page, pagekey, coverCategory, false);
    }
    // The clock page is coloured with a palette built from the side clock colour resource, not
    // with the shared default palette.
    PluginState clockState = new PluginState(clockInfo, coverCategory, false, new PaletteItem(getResources().getColor(R.color.common_default_side_clock_color, null)));
    clockEntry.setState(clockState);
    return clockEntry;
  }

  public final void updateMusicPage() {
    LogLevel level = LogLevel.IMPORTANT;
    ClockLog.logWithLevel("StripeCoverWelvaVikContainer", "updateMusicPage", level);
    // Returns early until onFinishInflate has found both the pager and the indicator.
    if (viewPager == null) {
      return;
    }
    if (pageIndicator == null) {
      return;
    }
    boolean isMusicPlaying =
        SharedMusicState.instance.playbackState == 3;
    ClockLog.logWithLevel(
        "StripeCoverWelvaVikContainer",
        "isMusicPlaying : " + isMusicPlaying + ",isMusicWidgetOnly=true",
        level);
    // A playback state of 3 turns on scrolling mode 4 and marks the music page shown. Any other
    // state jumps to the first page, turns mode 4 off and marks the page hidden. The indicator is
    // refreshed in both cases.
    if (isMusicPlaying) {
      ClockLog.logWithLevel("StripeCoverWelvaVikContainer", "showMusicPage", level);
      viewPager.setScrollEnabled(4, true);
      musicPageHidden = false;
    } else {
      ClockLog.logWithLevel("StripeCoverWelvaVikContainer", "hideMusicPage", level);
      viewPager.setCurrentItem(0, false);
      viewPager.setScrollEnabled(4, false);
      musicPageHidden = true;
    }
    updateIndicator();
  }

  /**
   * Positions the "servicebox_clock" controller first and reads its resulting x. That x then
   * becomes the start x of every controller in the map, including the clock controller itself.
   * Each controller's start fields are set back to -1 after its update. For example, if the clock
   * lands at x 70, every controller starts at 70 and 70 is returned. When the map has no clock
   * controller, nothing moves and -1 is returned.
   */
  public static int updatePosition(HashMap controllers, int startX, int startY) {
    ClockLog.logWithLevel(
        "StripeCoverWelvaVikContainer",
        "updatePosition: " + controllers,
        LogLevel.IMPORTANT);
    int clockPageStartX = -1;
    ZigZagPositionController clockController =
        (ZigZagPositionController) controllers.get("servicebox_clock");
    if (clockController != null) {
      clockController.startX = startX;
      clockController.startY = startY;
      clockController.updatePosition();
      clockController.startX = -1;
      clockController.startY = -1;
      clockPageStartX = clockController.curPoint.x;
      ClockLog.logWithLevel(
          "StripeCoverWelvaVikContainer",
          CommonUtils.concatIntStringInt(
              "updatePosition: startX = ", startX, ", startY = ", startY),
          LogLevel.IMPORTANT);
      Iterator<String> iterator = controllers.keySet().iterator();
      while (iterator.hasNext()) {
        String pageKey = iterator.next();
        ZigZagPositionController controller =
            (ZigZagPositionController) controllers.get(pageKey);
        if (controller != null) {
          controller.startX = clockPageStartX;
          controller.startY = startY;
          controller.updatePosition();
          controller.startX = -1;
          controller.startY = -1;
        }
      }
    } else {
      ClockLog.logWarn(
          "StripeCoverWelvaVikContainer", "updatePosition: can not find clock page");
    }
    return clockPageStartX;
  }
}
