package com.samsung.android.clockpack.plugins.clock.extension;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

/**
 * setImageGrayLevel has the same signature as in BridaVelExtension, so one class can satisfy
 * both.
 */
public interface ThemeClockExtension extends Animatable {
    void setThemeTextColor(int color);
    void setThemeContentMode(int theme);
    void setThemeImageContent(Bitmap bitmap);
    void setThemeAnimagedGifContent(AssetFileDescriptor afd);
    void setImageGrayLevel(float grayLevel);

}
