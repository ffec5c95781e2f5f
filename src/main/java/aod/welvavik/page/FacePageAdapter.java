/*
 * Supplies WelvaVikPage views to a ViewPager from a list of PageItems. Each page is inflated once
 * and cached in pagesByKey under its label. With more than one item, getCount adds one extra
 * position that shows a clone of the first page under the key "clone", and getPageItemAt maps that
 * position back to item 0. pagesByKey and pageKeys are shared and guarded by synchronizing on
 * pagesByKey. pageKeys records the order in which pages were instantiated, which getPageAt uses
 * instead of the pageItems order.
 */
package aod.welvavik.page;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.ClockLog;
import fendedex.PluginEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class FacePageAdapter extends androidx.viewpager.widget.PagerAdapter {

   /**
    * Created lazily on the first request past the last item, then reused. It stays built from the
    * first item's params even if that item later changes.
    */
   public WelvaVikPage clonePage;
   public final ArrayList pageItems;
   public final HashMap pagesByKey;
   public final ArrayList pageKeys;

   /**
    * The caller's list is stored by reference, so later changes to it show up in getCount and
    * lookups. The context is checked for null but not kept.
    */
   public FacePageAdapter(Context context, ArrayList items) {
      this.pagesByKey = new HashMap();
      this.pageKeys = new ArrayList();
      if(items != null && context != null) {
         this.pageItems = items;
      } else {
         throw new IllegalArgumentException("Arguments cannot be null");
      }
   }

   @Override
   public final void destroyItem(View container, int position, Object page) {
      ((ViewPager)container).removeView((View)page);
   }

   @Override
   public final int getCount() {
      int size = this.pageItems.size();
      int count;
      // an extra clone of the first page follows the last one
      if(size > 1) {
         count = size + 1;
      } else {
         count = size;
      }

      return count;
   }

   @Override
   public final int getItemPosition(Object page) {
      HashMap pages = this.pagesByKey;
      synchronized(pages) {
         Iterator keyIterator = this.pagesByKey.keySet().iterator();

         while(true) {
            if(!keyIterator.hasNext()) {
               break;
            }

            String key = (String)keyIterator.next();
            if(this.pagesByKey.get(key) == page) {
               int index = this.pageItems.size();

               while(--index >= 0) {
                  if(key.equals(((PageItem)this.pageItems.get(index)).pageParams.label)) {
                     return index;
                  }
               }

               return -2;
            }
         }

         return -2;
      }
   }

   @Override
   public final Object instantiateItem(View container, int position) {
      Object page;
      // Any position at or past the item count yields the clone, built from item 0, so pageItems
      // must not be empty here.
      if(position >= this.pageItems.size()) {
         if(this.clonePage == null) {
            PageItem firstItem = (PageItem)this.pageItems.get(0);
            Context context = container.getContext();
            String cloneKey = "clone";
            PluginEntry params = firstItem.pageParams;
            WelvaVikPage clone = (WelvaVikPage)View.inflate(context, params.kind, null);
            clone.setPageKey(cloneKey);
            clone.setPageParams(params);
            this.clonePage = clone;
            HashMap pages = this.pagesByKey;
            synchronized(pages) {
               ArrayList keys = this.pageKeys;
               keys.add(cloneKey);
               this.pagesByKey.put(cloneKey, this.clonePage);
            }
         }

         page = this.clonePage;
      } else {
         PageItem item = (PageItem)this.pageItems.get(position);
         HashMap pages = this.pagesByKey;
         synchronized(pages) {
            // Items with the same label share one cached page view.
            if(this.pagesByKey.containsKey(item.pageParams.label)) {
               page = (WelvaVikPage)this.pagesByKey.get(item.pageParams.label);
            } else {
               String key = item.pageParams.label;
               WelvaVikPage newPage = (WelvaVikPage)View.inflate(container.getContext(), item.pageParams.kind, null);
               newPage.setPageKey(key);
               newPage.setPageParams(item.pageParams);
               this.pagesByKey.put(item.pageParams.label, newPage);
               ArrayList keys = this.pageKeys;
               keys.add(item.pageParams.label);
               page = newPage;
            }
         }
      }

      // A view can have only one parent, so a reused page is detached first; addView would throw
      // otherwise.
      if(((WelvaVikPage)page).getParent() != null) {
         ((ViewPager)container).removeView((View)page);
      }

      ((ViewPager)container).addView((View)page);
      return page;
   }

   @Override
   public final boolean isViewFromObject(View view, Object page) {
      return view == page;
   }

   @Override
   public final void startUpdate(View container) {
   }

   @Override
   public final void finishUpdate(View container) {
   }

   /**
    * Positions index pageKeys, the instantiation order, so this can return a different page than
    * the one at the same pager position.
    */
   public final WelvaVikPage getPageAt(int position) {
      HashMap pages = this.pagesByKey;
      synchronized(pages) {
         if(position >= 0 && position < this.pageKeys.size()) {
            return (WelvaVikPage)this.pagesByKey.get((String)this.pageKeys.get(position));
         } else {
            ClockLog.logError("AODWelvaVikPageAdapter", "getPageAt: wrong position " + position + "/" + this.pageKeys.size());
            return null;
         }
      }
   }

   public final PageItem getPageItemAt(int position) {
      ArrayList items = this.pageItems;
      // The extra clone position, equal to the item count, maps back to item 0. For example, with
      // 3 items, position 3 returns item 0, and 5 or -1 logs an error and returns null.
      if(position == items.size()) {
         return (PageItem)items.get(0);
      } else {
         if(position >= 0 && position <= items.size()) {
            return (PageItem)items.get(position);
         } else {
            StringBuilder builder = new StringBuilder();
            builder.append("getPageItemAt: wrong position ");
            builder.append(position);
            builder.append("/");
            builder.append(items.size());
            ClockLog.logError("AODWelvaVikPageAdapter", builder.toString());
            return null;
         }
      }
   }

   /**
    * Reaches every cached page, including the clone, under the map's lock.
    */
   public final void notifyPagesHidden() {
      HashMap pages = this.pagesByKey;
      synchronized(pages) {
         Iterator entryIterator = this.pagesByKey.entrySet().iterator();

         while(entryIterator.hasNext()) {
            ((WelvaVikPage)((Map.Entry)entryIterator.next()).getValue()).onPageHidden();
         }

      }
   }
}
