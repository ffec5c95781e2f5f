package aod.settings2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerSettingsFragment;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Draws the host's rounded list corners over the list. mode decides which type host is cast to.
 */
public final class ItemOverlayDecoration extends RecyclerView.ItemDecoration {
    public final int mode;
    public final PreferenceFragmentCompat host;

    public ItemOverlayDecoration(PreferenceFragmentCompat shortcutSettingsHost, int mode) {
        super();
        this.mode = mode;
        this.host = shortcutSettingsHost;
    }

    @Override // RecyclerView.ItemDecoration
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        // Any mode needs host to be a StickerSettingsFragment. Otherwise the cast throws
        // ClassCastException.
        switch (this.mode) {
            default:
                int childCount2 = recyclerView.getChildCount();
                for (int i = 0; i < childCount2; i++) {
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    StickerSettingsFragment fragment = (StickerSettingsFragment) this.host;
                    canvas.getClipBounds(fragment.roundedCornerProvider.clipBounds);
                    fragment.roundedCornerProvider.draw(canvas);
                }
                return;
        }
    }
}
