/*
 * Supplies sticker pages to a ViewPager from a list of StickerPageItem objects. instantiateItem
 * asks each item for its view, adds the view to the container and returns the view itself as the
 * page key. isViewFromObject then matches that key by identity. Every page's taps reach a kind-0
 * StickerItemClickListener pointing back at this adapter, which reads the context and both
 * listeners from it.
 */
package app.sticker;

import app.clock.settings.ColorPaletteListener;
import app.clock.settings.BridaVelSettingsListener;

import app.util.ClockLog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public final class StickerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final Context context;
    public BridaVelSettingsListener bridaVelSettingsListener;
    /**
     * Holds StickerPageItem objects in page order. Entries are cast when read, so anything else
     * added here fails at instantiation.
     */
    public final ArrayList items = new ArrayList();
    public final ColorPaletteListener colorPaletteListener;

    public StickerPagerAdapter(Context context, BridaVelSettingsListener bridaVelSettingsListener, ColorPaletteListener colorPaletteListener) {
        this.context = context;
        this.bridaVelSettingsListener = bridaVelSettingsListener;
        this.colorPaletteListener = colorPaletteListener;
    }

    @Override
    public final void destroyItem(View view, int position, Object obj) {
        ClockLog.logError("StickerPagerAdapter", "destroyItem pager : " + view + " position : " + position + " view : " + obj);
        ((ViewPager) view).removeView((View) obj);
    }

    /**
     * Returns the first item whose non-null title equals title, or null when none does.
     */
    public final StickerPageItem findItemByTitle(String title) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            StickerPageItem stickerPageItem = (StickerPageItem) it.next();
            String itemTitle = stickerPageItem.title;
            if (itemTitle != null && itemTitle.equals(title)) {
                return stickerPageItem;
            }
        }
        return null;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ClockLog.logInfo("StickerPagerAdapter", "instantiateItem pager : " + viewGroup + " pos : " + position);
        View view = ((StickerPageItem) this.items.get(position)).createView(viewGroup, new StickerItemClickListener(0, this));
        // Index 0 puts the page view at the front of the container's child list.
        viewGroup.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
