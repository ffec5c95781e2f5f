/*
 * Base FrameLayout for the pages. setPageParams first applies the entry and only then stores it,
 * so subclasses still see the previous pageParams inside applyPageParams. Applying sets the
 * category, which triggers applyColorScheme with the category's clock color, and passes the
 * entry's attached flag to setContentGravity. While attached, a page adds itself once to its
 * presenter's attachedViews under that list's lock and removes itself on detach. toPageEnum maps
 * categories to page locations, defaulting to FULLSCREEN.
 */
package aod.welvavik.page;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.uniform.solution.tsp.TouchAction;

import app.util.ClockPackUtils;
import fendedex.PluginEntry;
import presenter.PluginLifecycle;
import presenter.PluginPresenter;

public abstract class WelvaVikPage extends FrameLayout implements PluginLifecycle {
   
   public final Context context;
   public Category category;
   public PluginEntry pageParams;
   public String pageKey;
   
   public WelvaVikPage(Context mContext, AttributeSet mAttrs) {
      // Zero for both default style attribute and default style resource.
      super(mContext, mAttrs, 0, 0);
      this.context = mContext;
   }

   @Override
   public void onStart() {}

   @Override
   public void onStop() {}

   @Override
   public void onRelease() {}

   public void applyPageParams(PluginEntry pluginEntry) {
      if (pluginEntry != null) {
         setCategory(pluginEntry.category);
         // The attached flag is what subclasses receive as their centered parameter.
         setContentGravity(pluginEntry.attached);
      }
   }

   public String getPageKey() {
      return pageKey;
   }

   public PluginEntry getPageParams() {
      return pageParams;
   }

   public abstract Rect getTouchableRect();

   public abstract TouchAction getTspEventAction();

   public abstract void applyColorScheme(int color);

   public abstract void onPageHidden();

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      PluginEntry pluginEntry = pageParams;
      if (pluginEntry != null && pluginEntry.presenter != null) {
         PluginPresenter pluginPresenter = pluginEntry.presenter;
         synchronized (pluginPresenter.attachedViews) {
            // The contains check keeps the page from being listed twice when it is attached again.
            if (!pluginPresenter.attachedViews.contains(this)) {
               pluginPresenter.attachedViews.add(this);
            }
         }
      }
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      PluginEntry pluginEntry = pageParams;
      // Uses whatever pageParams holds at detach; if the entry changed while attached, the page is
      // removed from the new presenter's list, not the old one.
      if (pluginEntry != null && pluginEntry.presenter != null) {
         PluginPresenter pluginPresenter = pluginEntry.presenter;
         synchronized (pluginPresenter.attachedViews) {
            pluginPresenter.attachedViews.remove(this);
         }
      }
   }

   public void setCategory(Category category) {
      this.category = category;
      // Subclass color handling runs here, so their views must already be found by
      // onFinishInflate.
      applyColorScheme(ClockPackUtils.getClockColor(getContext(), category));
   }

   public abstract void setContentGravity(boolean attached);

   public void setPageKey(String key) {
      pageKey = key;
   }

   public void setPageParams(PluginEntry pluginEntry) {
      applyPageParams(pluginEntry);
      pageParams = pluginEntry;
   }

   public static PageLocation toPageEnum(Category category) {
         // A null category throws NullPointerException in the switch; any category not listed maps
         // to FULLSCREEN.
         switch(category) {
         case CLEAR_COVER:
            return PageLocation.CLEAR_COVER;
         case SUB_UI:
            return PageLocation.BLOOM1;
         case S_VIEW_WALLET_COVER:
            return PageLocation.MINI_VIEW_COVER;
         case STRIPE_COVER:
            return PageLocation.CLEAR_SIDE_COVER;
         default:
            return PageLocation.FULLSCREEN;
         }
      }
}
