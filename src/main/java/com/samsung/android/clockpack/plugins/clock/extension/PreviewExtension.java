package com.samsung.android.clockpack.plugins.clock.extension;

/**
 * Two preview flags whose defaults ignore the value given.
 */
public interface PreviewExtension {

    default void setPaddingStart(boolean isPaddingStart) {

    }

    default void setPreviewMode(boolean isPreview) {

    }

}
