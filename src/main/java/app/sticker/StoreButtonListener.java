package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.ClockLog;

/**
 * Buttons of the sticker store page. Kind 0 is the network-settings button of the offline view
 * (opens Wi-Fi settings); kind 1 is the "more" button (opens the store's sticker pages).
 */
public final class StoreButtonListener implements View.OnClickListener {
    public final int kind;
    public final StickerStorePage page;

    public StoreButtonListener(StickerStorePage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        if (this.kind == 0) {
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity"));
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("samsungapps://StickerProductList/"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            StickerStorePage.contextOf(this.page).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ClockLog.logError("StickerStorePage", "no activity for " + intent);
        }
    }
}
