package aod.settings2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerSettingsFragment;
import settings.ShortcutSettingsHost;

/**
 * Draws the host's haptic helper over the list. mode decides which type host is cast to.
 */
public final class ItemOverlayDecoration extends RecyclerView.ItemDecoration {
    public final int mode;
    public final ShortcutSettingsHost host;

    public ItemOverlayDecoration(ShortcutSettingsHost shortcutSettingsHost, int mode) {
        super();
        this.mode = mode;
        this.host = shortcutSettingsHost;
    }

    @Override // RecyclerView.ItemDecoration
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        // Mode 0 needs host to be a PackageEventReceiver and any other mode a
        // StickerSettingsFragment. Otherwise the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                int childCount = recyclerView.getChildCount();
                // Draws once per attached child, taking fresh clip bounds from the canvas each
                // time.
                for (int i = 0; i < childCount; i++) {
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    PackageEventReceiver receiver = (PackageEventReceiver) this.host;
                    canvas.getClipBounds(receiver.hapticHelper.clipBounds);
                    receiver.hapticHelper.draw(canvas);
                }
                return;
            default:
                int childCount2 = recyclerView.getChildCount();
                for (int i = 0; i < childCount2; i++) {
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    StickerSettingsFragment fragment = (StickerSettingsFragment) this.host;
                    canvas.getClipBounds(fragment.hapticHelper.clipBounds);
                    fragment.hapticHelper.draw(canvas);
                }
                return;
        }
    }
}
