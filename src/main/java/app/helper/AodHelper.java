package app.helper;

import android.content.Context;
import android.graphics.Bitmap;

import fendedex.PluginState;
import velmeria.AodContentSettingData;

/**
 * Fills the state of an image clock from the stored image content: its still bitmap. A missing
 * bitmap leaves the state as it is.
 */
public final class AodHelper {
    private AodHelper() {
    }

    public static void fillBridaVelParams(Context context, PluginState pluginState) {
        AodContentSettingData settingData = new AodContentSettingData(context);
        // In the Context form, showMusicInformation holds the still bitmap.
        Object still = settingData.showMusicInformation.getValue();
        if (still instanceof Bitmap) {
            pluginState.setBitmap((Bitmap) still);
        }
    }
}
