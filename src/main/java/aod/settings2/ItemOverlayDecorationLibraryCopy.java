package aod.settings2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import settings.ShortcutSettingsHost;

/**
 * Mode 0 of ItemOverlayDecoration, moved here unchanged: the rounded-corner drawing of the
 * vendor preference fragment's own list (host is that fragment, named here by a shrunk name
 * that no file holds). No app code creates mode 0. Kept out of the build.
 */
final class ItemOverlayDecorationLibraryCopy {
    public ShortcutSettingsHost host;

    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        switch (0) {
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
        }
    }
}
