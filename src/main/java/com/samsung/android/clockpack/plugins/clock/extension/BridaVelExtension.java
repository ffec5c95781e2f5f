/*
 * Contract for a view that shows a still bitmap or animated GIF content, with editing aids such as
 * a frame guideline, a delete icon, an adding view, a loading bar and a gray level. Only
 * updateBitmapImage(Bitmap), updateGifUri(Uri), updateGifFilePath and setImageGrayLevel are
 * abstract. Every other method defaults to a no-op or a fixed value, so a caller cannot tell an
 * unsupported call from a supported one by its result. Events go back through the listener given
 * to setBridaVelViewListener.
 */
package com.samsung.android.clockpack.plugins.clock.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public interface BridaVelExtension extends Animatable {
    void updateBitmapImage(Bitmap bitmap);

    default void updateBitmapImage(Bitmap bitmap, Rect photoPreviewRect, int sourceWidth) {}

    default void updateBitmapImage(Bitmap bitmap, Rect photoPreviewRect) {}

    void updateGifUri(Uri uri);

    default void updateGifResourceName(String gifName) {}

    default void updateGifUri(Uri uri, Rect photoPreviewRect, int maxCount) {}

    void updateGifFilePath(String path);

    default void updateGifFileDescriptor(ParcelFileDescriptor parcelFileDescriptor,
            Rect photoPreviewRect, int maxCount) {}

    /**
     * The default returns -1 for every name, so callers should read -1 as no resource.
     */
    default int getGifResourceId(Context context, String gifName) {return -1;}

    default void playGif() {}

    default void stopGif() {}

    /**
     * Defaults to null, so callers must handle a missing still image.
     */
    default Bitmap getEditedStillImage() {return null;}

    default void setEditableMode(boolean isEditableMode) {}

    default boolean isEmptyContent() {return false;}

    default void updateIsEmptyContent(boolean isEmptyContent) {}

    default void hideMainContentImageView() {}

    default void setBridaVelViewListener(BridaVelViewListener listener) {}

    default void showDeleteImageIconView() {}

    default void hideDeleteImageIconView() {}

    default void showImageFrameGuideline() {}

    default void hideImageFrameGuideline() {}

    default void showImageAddingView() {}

    default void hideImageAddingView() {}

    default void hideImageLoadingProgressBar() {}

    default void showImageLoadingProgressBar() {}

    default void makeCustomGif(String mapPath) {}

    default void onGifFinished() {}

    default Rect getImageBounds() {return null;}

    default String getImageRectInfo() {return null;}

    void setImageGrayLevel(float grayLevel);

    default void applyGrayLevel(float grayLevel) {}

    /**
     * The default 1.0f ignores any setImageGrayLevel or applyGrayLevel call, so an implementer
     * that stores a level must override this too.
     */
    default float getImageGrayLevel() {return 1.0f;}

}
