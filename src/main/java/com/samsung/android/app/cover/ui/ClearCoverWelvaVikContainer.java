/*
 * Builds the face-widget container for the clear cover category: a view pager of pages, a
 * notification area, an additional clock and a brariRio area, whose visibility follows cover state
 * and page scrolling. The constructor reads the cover type from XML attributes and creates the
 * page adapter. onFinishInflate then finds the child views, creates the NotificationCover
 * controller and sizes the brariRio area, so the methods that touch those views rely on inflation
 * having finished. Page keys come from a system setting, and createPage maps each key to a layout.
 * The notification area and the additional clock each fade on their own reused AnimatorSet, and a
 * boolean holding the last requested state makes repeated requests do nothing.
 */
package com.samsung.android.app.cover.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;

import app.notification.NotificationCover;

import app.res.AttrIds;

import battery.charge.BrariRioManager;

import braririo.BrariRioCallback;

import app.palette2.PaletteControllerImpl;

import aod.welvavik.page.PageItem;

import fendedex.PluginEntry;
import fendedex.PluginSize;
import fendedex.PluginState;

import cover.faceview.CoverPageAdapter;
import cover.faceview.WelvaVikContainerBase;
import cover.faceview.VisibilityAnimatorListener;

import music.SharedMusicState;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.widget.braririo.BrariRioView;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikViewPager;
import com.samsung.android.uniform.widget.notification.BaseNotificationWidget;
import com.samsung.android.uniform.widget.notification.NotificationContainer;
import com.samsung.android.uniform.widget.notification.WidgetStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ClearCoverWelvaVikContainer extends WelvaVikContainerBase {
  public FrameLayout brariRioContainer;
  public BrariRioView brariRioView;
  public AbsClockView additionalClock;
  public FrameLayout additionalClockContainer;
  /**
   * Last state requested through onDisplayChanged, starting false. It is compared before any
   * animation so that a repeated request returns at once.
   */
  public boolean additionalClockShown;
  public final Context context;
  public NotificationCover widgetController;
  public NotificationContainer notificationContainer;
  /**
   * Reused for every additional-clock fade. Cancelling it before each new fade keeps two opposite
   * fades from running on the same view.
   */
  public final AnimatorSet additionalClockAnimatorSet;
  public final AnimatorSet notificationAnimatorSet;
  public View bottomContainer;
  /**
   * Starts true, but onFinishInflate passes force, so the first fade still runs whichever value
   * the setting gives.
   */
  public boolean notificationVisible;
  public final BrariRioCallback brariRioListener;

  public ClearCoverWelvaVikContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    additionalClockShown = false;
    additionalClockAnimatorSet = new AnimatorSet();
    notificationAnimatorSet = new AnimatorSet();
    notificationVisible = true;
    brariRioListener = new BrariRioCallback(this, 1);
    // The cover type comes from attribute index 0 and falls back to 8 when the layout does not set
    // it. The finally block recycles the TypedArray even if reading it throws.
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AttrIds.welvaVikContainerAttrs, 0, 0);
    try {
      coverType = styledAttrs.getInt(0, 8);
    } finally {
      styledAttrs.recycle();
    }
    this.context = context;
    // The adapter has to exist before onFinishInflate attaches it to the view pager.
    pageAdapter = new CoverPageAdapter(this, context, pageList, 0);
    // The cached category is later handed to the additional clock in onFinishInflate.
    category = getCategory();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // widgetController is only created in onFinishInflate, hence the null check. Listening started
    // here is stopped in onDetachedFromWindow.
    BaseNotificationWidget widgetController = this.widgetController;
    if (widgetController != null) widgetController.startListening();
  }

  @Override
  public Category getCategory() {
    return Category.CLEAR_COVER;
  }

  @Override
  public View getBrariRioPositionTargetView() {
    return brariRioView;
  }

  @Override
  public int getDefaultClockType() {
    return 2;
  }

  @Override
  public List<String> getPageKeyOrderList() {
    String order = Settings.System.getString(context.getContentResolver(), "face_widgets_cover");
    // The isEmpty check matters because splitting an empty string in Java yields one empty key
    // rather than none.
    List pageKeys = order == null || order.isEmpty() ? new ArrayList() : Arrays.asList(order.split(";"));
    ArrayList<String> list = new ArrayList<String>();
    int size = pageKeys.size();
    // Drops every key containing the sreminder package name. For example,
    // "servicebox_clock;com.samsung.android.app.sreminder/x;servicebox_music" becomes
    // [servicebox_clock, servicebox_music].
    for (int index = 0; index < size; index++) {
      String pageKey = (String) pageKeys.get(index);
      if (!pageKey.contains("com.samsung.android.app.sreminder")) list.add(pageKey);
    }
    ClockLog.logWithLevel("ClearCoverWelvaVikContainer", "getPageOrderList() = " + list,
        LogLevel.IMPORTANT);
    return list;
  }

  @Override
  public int getDualClockType() {
    return 7;
  }

  @Override
  public String getProperPageKey() {
    // The music page is chosen only when three conditions all hold: the feature check passes, the
    // "add_info_music_control" setting equals 1 (a missing setting counts as 1), and the shared
    // playback state equals 3. Any other case gives the clock page.
    if (ClockPackUtils.isWelvaVikEnabled(getContext())
        && Settings.System.getInt(
                context.getContentResolver(), "add_info_music_control", 1)
            == 1
        && SharedMusicState.instance.playbackState == 3) return "servicebox_music";
    return "servicebox_clock";
  }

  @Override
  public final void onDisplayChanged(final boolean display) {
    // onPageScrolled calls this on every scroll callback, so this early return keeps the fade from
    // restarting on each frame while the wanted state stays the same.
    if (additionalClockShown == display) return;
    ClockLog.logInfo("ClearCoverWelvaVikContainer", "playAdditionalClockAnimation() " + display);
    additionalClockShown = display;
    additionalClockAnimatorSet.cancel();
    LinkedList<Animator> animators = new LinkedList<Animator>();
    ObjectAnimator animator;
    if (display) {
      // Showing forces alpha to 0 first, so a fade-in always starts from fully transparent. Hiding
      // starts from the current alpha, so a fade-in that is cut short fades out from where it
      // stopped.
      additionalClockContainer.setVisibility(View.VISIBLE);
      additionalClockContainer.setAlpha(0.0f);
      animator =
          ObjectAnimator.ofFloat(
              additionalClockContainer,
              "alpha",
              new float[] {additionalClockContainer.getAlpha(), 1.0f});
      animator.setDuration(233l);
    } else {
      animator =
          ObjectAnimator.ofFloat(
              additionalClockContainer,
              "alpha",
              new float[] {additionalClockContainer.getAlpha(), 0.0f});
      animator.setDuration(233l);
    }
    animators.add(animator);
    // Listeners from the previous run are removed, so only the listener carrying the new display
    // value stays on the shared set.
    additionalClockAnimatorSet.removeAllListeners();
    additionalClockAnimatorSet.playTogether(animators);
    additionalClockAnimatorSet.start();
    additionalClockAnimatorSet.addListener(
        new VisibilityAnimatorListener(this, display, 1));
  }

  @Override
  public final void onPageScrolled(float positionOffset, int position) {
    // The container is missing when the layout has no additional clock view, and then nothing is
    // animated.
    if (additionalClockContainer == null) return;
    int enable = 0;
    // While the cover is open, enable stays 0 and the additional clock is hidden.
    if (!ClockPackUtils.isCoverOpen(coverState)) {
      // A null page item counts as a non-clock page.
      PageItem pageItem = pageAdapter.getPageItemAt(position);
      boolean isSupportClockPage;
      if (pageItem != null
          && ("servicebox_clock".equals(pageItem.pageParams.label)
              || "clone".equals(pageItem.pageParams.label))) isSupportClockPage = true;
      else isSupportClockPage = false;
      // The additional clock is shown only while the cover is closed and the page is neither
      // "servicebox_clock" nor "clone". It is also hidden while scrolling away from the
      // second-to-last page. For example, with 5 pages, position 3 at offset 0.4 hides it, and
      // position 3 at offset 0 shows it.
      if (!isSupportClockPage
          && (position != pageAdapter.getCount() - 2 || positionOffset == 0.0f)) {
        enable = 1;
      }
    }
    onDisplayChanged(enable != 0);
  }

  @Override
  public final boolean isCoverClosed() {
    return widgetController.coverAnimator.isPopupVisible();
  }

  @Override
  public final void onCoverStateChanged(CoverState coverState) {
    super.onCoverStateChanged(coverState);
    NotificationCover widgetController = this.widgetController;
    if (widgetController != null) widgetController.onCoverStateChanged(coverState);
    // With the cover closed, the notification area is re-synced with the setting without force, so
    // nothing animates if the state is unchanged. Visible notifications are requested only when
    // notifications are enabled.
    if (!ClockPackUtils.isCoverOpen(this.coverState)) {
      boolean isNotificationEnabled = ClockPackUtils.isNotificationEnabled(getContext());
      setNotificationContainerVisibility(isNotificationEnabled, false);
      if (isNotificationEnabled) {
        ResourceUtils.getNotificationManager().requestVisibleNotifications();
      }
    }
  }

  @Override
  public final void onCoverVisibilityChanged(boolean isCoverVisible) {}

  @Override
  public final void onPagesInitialized(boolean isPageSwiped) {}

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    NotificationCover widgetController = this.widgetController;
    if (widgetController != null) widgetController.stopListening();
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    // Attaches the adapter that the constructor created to the pager found here.
    viewPager = findViewById(R.id.cover_face_widget_view_pager);
    viewPager.setAdapter(pageAdapter);
    notificationContainer =
        (NotificationContainer) findViewById(R.id.notification_widget);
    notificationContainer.applyUiType(WidgetStyle.CLEAR_COVER);
    // widgetController becomes non-null here, using the cover type read in the constructor. The
    // attach, detach and cover-state handlers guard against it being null.
    widgetController =
        new NotificationCover(getContext(), notificationContainer, coverType);
    widgetController.setCategory(getCategory());
    // Force makes the fade run even though notificationVisible already starts true. An enabled
    // setting fades the area in from 0, and a disabled one fades it out.
    setNotificationContainerVisibility(ClockPackUtils.isNotificationEnabled(getContext()), true);
    if (notificationContainer != null) {
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) notificationContainer.getLayoutParams();
      if (lp != null) {
        // Clock type 9 aligns notifications to the start edge, and every
        // other type centres them horizontally.
        lp.gravity = clockInfo.getClockType() == 9
            ? Gravity.START | Gravity.TOP : Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        notificationContainer.setLayoutParams(lp);
      }
    }
    additionalClockContainer =
        (FrameLayout) findViewById(R.id.cover_additional_clock_widget_container);
    if (additionalClockContainer != null) {
      // Clearing first leaves the container holding only the one clock inflated here.
      additionalClockContainer.removeAllViews();
      additionalClock =
          (AbsClockView)
              View.inflate(context, R.layout.cover_layout_additional_clock, null);
      if (additionalClock != null) {
        additionalClock.setCategory(category);
        additionalClock.setAntiScreenBurnIn(false);
        additionalClockContainer.addView(additionalClock);
      }
    }
    bottomContainer = findViewById(R.id.cover_bottom_container);
    brariRioContainer = findViewById(R.id.cover_charging_info_container);
    if (brariRioContainer != null) {
      brariRioView = findViewById(R.id.common_charging_info_view_root);
      brariRioView.setCallback(brariRioListener);
      // Dimensions are scaled by the screen size rate. For example, a width of 300 and a height of
      // 100 with a rate of 1.2 give 360 and 120. The bottom container then gets a minimum width of
      // 360 + 120 = 480 and a minimum height of 120 + 96 = 216.
      float sizeRate = ClockPackUtils.getScreenSizeRate(getContext());
      int brariRioWidth =
          (int) (getContext().getResources().getDimension(R.dimen.common_charging_info_contents_width)
              * sizeRate);
      int brariRioHeight =
          (int) (getContext().getResources().getDimension(R.dimen.common_charging_info_contents_height)
              * sizeRate);
      brariRioContainer.setMinimumHeight(brariRioHeight);
      ClockPackUtils.setWidth(brariRioContainer, brariRioWidth);
      ClockPackUtils.setViewGravity(brariRioView, Gravity.TOP);
      bottomContainer.setMinimumWidth(brariRioWidth + (int) (100.0f * sizeRate));
      bottomContainer.setMinimumHeight(brariRioHeight + (int) (sizeRate * 80.0f));
    }
  }

  @Override
  public final void refreshPages() {
    pageAdapter.notifyPagesHidden();
  }

  @Override
  public final void updatePageViews() {
    if (brariRioView != null) {
      // Battery data is refreshed before its status is read. The same status is both stored in
      // chargingData and passed to updateBrariRio.
      BrariRioManager manager = BrariRioManager.INSTANCE;
      brariRioView.getContext();
      manager.batteryData.refresh();
      manager.updateBrariRio(manager.chargingData = manager.batteryData.getStatus());
    }
  }

  @Override
  public final void updateWelvaVikLayout() {}

  public final void setNotificationContainerVisibility(final boolean visible, final boolean force) {
    ClockLog.logInfo(
        "ClearCoverWelvaVikContainer",
        "setNotificationContainerVisibility() show = " + visible + ", force = " + force);
    // Without force, a call that repeats the current state does nothing, so the cover-state
    // handler can call this on every change without restarting the fade.
    if (force || notificationVisible != visible) {
      notificationVisible = visible;
      notificationAnimatorSet.cancel();
      LinkedList<Animator> animators = new LinkedList<Animator>();
      ObjectAnimator alphaAnimator;
      if (visible) {
        notificationContainer.setVisibility(View.VISIBLE);
        notificationContainer.setAlpha(0.0f);
        alphaAnimator =
            ObjectAnimator.ofFloat(
                notificationContainer,
                "alpha",
                new float[] {notificationContainer.getAlpha(), 1.0f});
        alphaAnimator.setDuration(233l);
      } else {
        alphaAnimator =
            ObjectAnimator.ofFloat(
                notificationContainer,
                "alpha",
                new float[] {notificationContainer.getAlpha(), 0.0f});
        alphaAnimator.setDuration(233l);
      }
      animators.add(alphaAnimator);
      notificationAnimatorSet.removeAllListeners();
      notificationAnimatorSet.playTogether(animators);
      notificationAnimatorSet.start();
      notificationAnimatorSet.addListener(
          new VisibilityAnimatorListener(this, visible, 0));
    }
  }

  @Override
  public final PluginEntry createPage(String pagekey, Category category) {
    // Works in two steps: each known key maps to a code from 0 to 3, and each code maps to a
    // layout. Unknown keys get -1 and fall through to the remote-view page layout.
    int requestChange;
    PluginEntry clockEntry;
    switch (pagekey) {
      default:
        requestChange = -1;
        break;
      case "servicebox_alarm":
        requestChange = 0;
        break;
      case "servicebox_clock":
        requestChange = 1;
        break;
      case "servicebox_music":
        requestChange = 2;
        break;
      case "servicebox_calendar":
        requestChange = 3;
        break;
    }
    switch (requestChange) {
      case 0:
        clockEntry = new PluginEntry(R.layout.clear_cover_layout_alarm_page, pagekey, category, false);
        break;
      case 1:
        clockEntry = new PluginEntry(R.layout.common_layout_face_widget_clock_page, pagekey, category, false);
        // The clock page starts from the default AOD palette. Tick and centre gravity are then
        // forced on, and notifyChange is raised only when a value actually changes.
        PluginState clockState = new PluginState(clockInfo, this.category, true, PaletteControllerImpl.getInstance(getContext()).getDefaultPaletteItem(PaletteCode.PALETTE_AOD));
        if (!clockState.tickEnabled) {
          clockState.notifyChange(2048);
        }
        clockState.tickEnabled = true;
        if (clockState.gravity != Gravity.CENTER) {
          clockState.notifyChange(32);
        }
        clockState.gravity = Gravity.CENTER;
        clockEntry.setState(clockState);
        break;
      case 2:
        clockEntry = new PluginEntry(R.layout.common_layout_face_widget_music_page, pagekey, category, false);
        PluginSize size = new PluginSize(R.string.common_face_widget_no_music_text_clear_view_cover, R.string.cover_face_widget_music_closed);
        if (clockEntry.size != size) {
          clockEntry.notifyChange(2);
        }
        clockEntry.size = size;
        break;
      case 3:
        clockEntry = new PluginEntry(R.layout.clear_cover_layout_event_page, pagekey, category, false);
        break;
      default:
        clockEntry = new PluginEntry(R.layout.common_layout_face_widget_remote_view_page, pagekey, category, false);
    }
    // Every branch reaches this point, so each returned entry is marked attached.
    clockEntry.attached = true;
    return clockEntry;
  }
}
