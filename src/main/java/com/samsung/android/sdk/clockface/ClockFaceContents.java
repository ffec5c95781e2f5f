/*
 * Carries one rendered clock face, its RemoteViews together with the ClockFaceAttributes that
 * describe it, and is assembled through the nested Builder.
 */
package com.samsung.android.sdk.clockface;

import android.widget.RemoteViews;

public class ClockFaceContents {
    private RemoteViews mRemoteViews;
    private ClockFaceAttributes mAttributes;

    /**
     * Copies the builder's two references when build runs, so later setter calls on the same
     * Builder leave a built instance unchanged; any field that was never set stays null.
     */
    private ClockFaceContents(Builder builder) {
        mRemoteViews = builder.mRemoteViews;
        mAttributes = builder.mAttributes;
    }

    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }

    public ClockFaceAttributes getAttributes() {
        return mAttributes;
    }

    public static class Builder {
        private ClockFaceAttributes mAttributes;
        private RemoteViews mRemoteViews;

        public Builder() {
        }

        public ClockFaceContents build() {
            return new ClockFaceContents(this);
        }

        public Builder setRemoteViews(RemoteViews remoteViews) {
            mRemoteViews = remoteViews;
            return this;
        }

        public Builder setAttributes(ClockFaceAttributes attributes) {
            mAttributes = attributes;
            return this;
        }
    }
}
