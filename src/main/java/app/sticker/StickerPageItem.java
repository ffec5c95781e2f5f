/*
 * Base for one titled page of the sticker pager. Subclasses bind a sticker list and build the page
 * view wired to a click listener, and the detach and position hooks do nothing by default.
 */
package app.sticker;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class StickerPageItem {
    public String title = "";

    public StickerPageItem(String title) {
        this.title = title;
    }

    public abstract void bindItems(ArrayList<StickerData> arrayList);

    public abstract View createView(ViewGroup viewGroup, StickerItemClickListener stickerItemClickListener);

    public void onDetached() {
    }

    public void onPositionChanged(int position) {
    }
}
