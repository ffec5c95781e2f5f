package listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.PaletteGridAdapter;
import app.sticker.StickerTrayFragment;
import app.util.ClockLog;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.aod.setting.sticker.StickerSettingsActivity;
import com.samsung.android.app.clockpack.R;

/**
 * Click handlers of the clock-style screens, chosen by kind. 9: the greyed adaptive swatch of a
 * palette grid tells why it cannot be picked; 10: the sub screen's wallpaper button opens the
 * gallery pick (request 1001); 12: the last sticker tab opens the sticker settings; 13: the
 * sticker tray's plus button opens the store's sticker pages.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 9: {
                PaletteGridAdapter adapter = (PaletteGridAdapter) target;
                if (adapter.toast != null) {
                    adapter.toast.cancel();
                }
                adapter.toast = Toast.makeText(adapter.context, R.string.settings_palette_adaptive_color_unavailable_toast, Toast.LENGTH_SHORT);
                adapter.toast.show();
                break;
            }
            case 10: {
                Context context = ((ClockStyleSettingsChangerLayout) target).mContext;
                if (context instanceof ClockStyleSettingActivity) {
                    ((ClockStyleSettingActivity) context).startActivityForResultSafely(ClockStyleSettingActivity.createGalleryPickIntent(), 1001);
                }
                break;
            }
            case 12: {
                Context context = (Context) target;
                context.startActivity(new Intent(context, StickerSettingsActivity.class));
                break;
            }
            case 13: {
                Context context = ((StickerTrayFragment) target).context;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://StickerProductList/"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ClockLog.logError("StickerTrayFragment", "no activity for " + intent);
                }
                break;
            }
        }
    }
}
