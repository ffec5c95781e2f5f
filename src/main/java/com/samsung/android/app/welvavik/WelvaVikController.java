/*
 * Facade over a WelvaVikViewModel and a WidgetOrderMonitor that other components query for clock
 * layout, music state, page views and widget order. Both references are public fields set from
 * outside. Every method that uses them checks for null and returns a neutral value (null, zero,
 * false, true for interactivity, an empty list) or does nothing until they are set. setEnabled
 * initializes the shared managers and then passes the enabled state out to the listeners.
 */
package com.samsung.android.app.welvavik;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.welvavik.AodWelvaVikCalendarManager;
import app.clock.widget.ClockInfoManager;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.pages.PageItem;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel;
import com.samsung.android.app.welvavik.pages.remoteview.RemoteViewsItem;
import music.SharedMusicState;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import collect.Dispatcher;

public final class WelvaVikController {
   /**
    * Raw list of listeners; setEnabled hands each element to a WelvaVikBooleanConsumer while
    * holding the lock on this controller.
    */
   public final ArrayList listeners = new ArrayList();
   public WelvaVikDashBoardManager dashBoardManager;
   public WelvaVikMusicViewModel musicViewModel;
   public WidgetOrderMonitor orderMonitor;
   public WelvaVikViewModel viewModel;

   /**
    * With no order monitor the consumer is dropped without being stored, so consumers added before
    * the monitor is set are never registered.
    */
   public final void addConsumer(Dispatcher consumer) {
      WidgetOrderMonitor monitor = this.orderMonitor;
      if (monitor != null) {
         StringBuilder builder = new StringBuilder();
         builder.append("addConsumer ");
         builder.append(consumer);
         String message = builder.toString();
         Log.d("WidgetOrderMonitor", message);
         monitor.orderListeners.add(consumer);
      }

   }

   public final WelvaVikCalendarManager getCalendarManager() {
      WelvaVikViewModel model = this.viewModel;
      WelvaVikCalendarManager manager;
      if (model != null) {
         manager = model.mCalendarManager;
      } else {
         manager = null;
      }

      return manager;
   }

   public final Rect getClockPaddingRect() {
      WelvaVikViewModel model = this.viewModel;
      Rect rect;
      if (model != null) {
         // The same padding goes on left and right with none on top or bottom; a padding of 24
         // gives Rect(24, 0, 24, 0).
         int padding = model.mKeyguardSidePadding.getClockSidePadding();
         rect = new Rect(padding, 0, padding, 0);
      } else {
         rect = new Rect();
      }

      return rect;
   }

   public final float getClockScale() {
      WelvaVikViewModel model = this.viewModel;
      float scale;
      if (model != null) {
         scale = model.mClockScale;
      } else {
         scale = 1.0F;
      }

      return scale;
   }

   /**
    * Returns the info gravity computed for the view model's last clock type, not the type itself;
    * without a view model it uses the gravity for clock type 2.
    */
   public final int getClockType() {
      WelvaVikViewModel model = this.viewModel;
      int gravity;
      if (model != null) {
         gravity = model.calcInfoGravity(model.mLastClockType, false);
      } else {
         gravity = ClockInfoManager.getGravityForClockType(2);
      }

      return gravity;
   }

   public final boolean isEditModeAnimating() {
      WelvaVikViewModel model = this.viewModel;
      boolean animating;
      if (model != null) {
         StringBuilder builder = new StringBuilder();
         builder.append("isEditModeAnimating: ");
         builder.append(model.mIsEditMode);
         // The edit-mode flag is logged at IMPORTANT level on every call before it is returned.
         ClockLog.log("WelvaVikViewModel", builder.toString(), LogLevel.IMPORTANT);
         animating = model.mIsEditMode;
      } else {
         animating = false;
      }

      return animating;
   }

   public final boolean isInteractive() {
      WelvaVikViewModel model = this.viewModel;
      boolean interactive;
      if (model != null) {
         interactive = model.mKeyguardUpdateMonitor.isDeviceInteractive();
      } else {
         interactive = true;
      }

      return interactive;
   }

   public final boolean isPreviewing() {
      WelvaVikViewModel model = this.viewModel;
      boolean previewing;
      if (model != null) {
         previewing = model.mLockStarStateManager.lockStarManager.lockStarEnabled;
      } else {
         previewing = false;
      }

      return previewing;
   }

   public final boolean isReady() {
      WelvaVikViewModel model = this.viewModel;
      boolean ready = false;
      if (model != null && model.mClockContainer != null) {
         ready = true;
      }

      return ready;
   }

   public final boolean isViewVisible() {
      WelvaVikViewModel model = this.viewModel;
      boolean visible = false;
      if (model != null) {
         View container = model.mMusicContainer;
         if (container != null && container.getVisibility() == View.VISIBLE) {
            visible = true;
         }
      }

      return visible;
   }

   public final void removeConsumer(Dispatcher consumer) {
      WidgetOrderMonitor monitor = this.orderMonitor;
      if (monitor != null) {
         StringBuilder builder = new StringBuilder();
         builder.append("removeConsumer ");
         builder.append(consumer);
         String message = builder.toString();
         Log.d("WidgetOrderMonitor", message);
         // While the monitor is unset, nothing is removed.
         monitor.orderListeners.remove(consumer);
      }

   }

   /**
    * Records the clock and music container heights as the transition start values. Call it before
    * the layout changes and call captureTargetContainerHeight afterwards, so each source/target
    * pair spans the same transition.
    */
   public final void captureSourceContainerHeight() {
      WelvaVikViewModel model = this.viewModel;
      if (model != null) {
         model.mTopTransitionHeightSource = model.getClockContainerHeightWithoutDozeUI();
         // A missing music container counts as height 0.
         model.mBottomTransitionHeightSource = model.mMusicContainer != null ? model.mMusicContainer.getHeight() : 0;
         Log.d("WelvaVikViewModel", "captureSourceContainerHeight() " + model.mTopTransitionHeightSource + ", " + model.offsetX);
      }

   }

   public final void captureTargetContainerHeight() {
      WelvaVikViewModel model = this.viewModel;
      if (model != null) {
         model.mTopTransitionHeightTarget = model.getClockContainerHeightWithoutDozeUI();
         model.mBottomTransitionHeightTarget = model.mMusicContainer != null ? model.mMusicContainer.getHeight() : 0;
         Log.d("WelvaVikViewModel", "captureTargetContainerHeight() " + model.mTopTransitionHeightTarget + ", " + model.offsetY);
      }

   }

   public final List getOrder() {
      WidgetOrderMonitor monitor = this.orderMonitor;
      List order;
      if (monitor != null) {
         // The monitor's own pages list is returned, not a copy, so callers see later changes to
         // it; the fallback is the immutable empty list.
         order = monitor.pages;
      } else {
         order = Collections.EMPTY_LIST;
      }

      return order;
   }

   /**
    * Looks the name up among the page controller's items. A RemoteViewsItem that carries
    * RemoteViews for this location is inflated afresh on every call; otherwise the page
    * controller's own page for that location and name is returned.
    */
   public final View getRemoteViews(PageLocation location, String name) {
      WelvaVikViewModel model = this.viewModel;
      if (model != null) {
         PageItem item = model.mPagesController.pageItems.get(name);
         if (item instanceof RemoteViewsItem) {
            RemoteViewsItem remoteViewsItem = (RemoteViewsItem)item;
            StringBuilder builder = new StringBuilder();
            builder.append(location);
            builder.append(" getRemoteViews ");
            builder.append(remoteViewsItem.info);
            String message = builder.toString();
            Log.d("WelvaVikRemoteViewsItem", message);
            RemoteViews views = remoteViewsItem.info.views.get(location);
            if (views != null) {
               return views.apply(model.mContext, null);
            }
         }

         // This is also reached when the item is a RemoteViewsItem with no RemoteViews for this
         // location.
         return model.mPagesController.getPage(location, name);
      } else {
         return null;
      }
   }

   public final void setContainerOffset(int offsetX, int offsetY, boolean offsetEnabled) {
      WelvaVikViewModel model = this.viewModel;
      if (model != null) {
         // Offsets are kept only while the music container is visible; otherwise they reset to
         // zero and disabled, so a stale offset never outlives the music view.
         if (model.mMusicContainer != null && model.mMusicContainer.getVisibility() == View.VISIBLE) {
            model.offsetX = offsetX;
            model.offsetY = offsetY;
            model.offsetEnabled = offsetEnabled;
         } else {
            model.offsetX = 0;
            model.offsetY = 0;
            model.offsetEnabled = false;
         }
      }

   }

   public final void setEnabled(boolean enabled) {
      // Holding the lock keeps initialization and listener notification from interleaving with
      // another setEnabled call.
      synchronized (this) {
         // The four shared managers are initialized only when enabling, but listeners are notified
         // for both true and false.
         if (enabled) {
            ResourceUtils.getWelvaVikManager().initialize();
            ResourceUtils.getNotificationManager().initialize();
            SharedMusicState.instance.initialize();
            AodWelvaVikCalendarManager.getInstance().initialize();
         }
         this.listeners.forEach(new WelvaVikBooleanConsumer(0, enabled));
      }
   }

   // Whether music is playing now: the shared playback state is PlaybackState.STATE_PLAYING (3).
   public final boolean isMusicPlaying() {
      return SharedMusicState.instance.playbackState == 3;
   }

   /** The clock page rebuilt its contents: the view model tells its container. */
   public final void onContentsUpdated() {
      WelvaVikViewModel model = this.viewModel;
      if (model != null) {
         model.notifyContainerChanged();
      }
   }

   /** After that rebuild the host lays the dashboard area out again. */
   public final void onContentsUpdateFinished() {
      WelvaVikViewModel model = this.viewModel;
      if (model != null) {
         model.mKeyguardStatusViewCallback.updateWelvaVikArea();
      }
   }
}
