package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import fendedex.PluginState;
import velmeria.AodContentSettingData;

/**
 * Fills the state of an image clock from the stored image content: its still bitmap and the URI
 * of the chosen image. Missing values leave the state as it is.
 */
public final class AodHelper {
    private AodHelper() {
    }

    public static void fillBridaVelParams(Context context, PluginState pluginState) {
        AodContentSettingData settingData = new AodContentSettingData(context);
        // In the Context form, showMusicInformation holds the still bitmap and rotationValue the
        // selected image URI.
        Object still = settingData.showMusicInformation.getValue();
        if (still instanceof Bitmap) {
            pluginState.setBitmap((Bitmap) still);
        }
        String uri = (String) settingData.rotationValue.getValue();
        if (!TextUtils.isEmpty(uri)) {
            pluginState.setImagePath(uri);
        }
    }
}
