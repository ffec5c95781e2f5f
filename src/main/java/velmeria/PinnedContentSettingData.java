/*
 * Declares the pinned-content settings: target description strings, integer and float values, and
 * a bitmap. Only the shown state and its Long expiration, which defaults to 0, are kept in fields;
 * the other entries are constructed without a reference.
 */
package velmeria;

import android.graphics.Bitmap;

public final class PinnedContentSettingData extends AbstractSettingData {
    public PinnedContentSettingData() {
        super(null);
        new SettingData(this, 0, String.class, "PINNED_CONTENT_TYPE");
        new SettingData(this, 0, String.class, "PINNED_CONTENT_TARGET_ACTION");
        new SettingData(this, 0, String.class, "PINNED_CONTENT_TARGET_PACKAGE");
        new SettingData(this, 0, String.class, "PINNED_CONTENT_TARGET_ACTIVITY");
        new SettingData(this, 0, Integer.class, "PINNED_CONTENT_TARGET_INT_DATA", -1);
        new SettingData(this, 0, String.class, "PINNED_CONTENT_TARGET_STR_DATA");
        new SettingData(this, 0, Integer.class, "PINNED_CONTENT_GRAY_LEVEL", 0);
        new SettingData(this, 0, Float.class, "PINNED_CONTENT_OPR", 0.0f);
        this.shownState = new SettingData(this, 0, Integer.class, "PINNED_CONTENT_SHOWN_STATE", 0);
        this.shownStateExpiration =
                new SettingData(this, 0, Long.class, "PINNED_CONTENT_SHOWN_STATE_EXPIRATION", 0L);
        // The bitmap entry uses first argument 5 and no default, as the still-bitmap entry in
        // AodContentSettingData does.
        new SettingData(this, 5, Bitmap.class, "pinnedContent");
        new SettingData(this, 0, Integer.class, "PINNED_CONTENT_NEED_TO_SHOW", 0);
    }

    public final SettingData shownState;
    public final SettingData shownStateExpiration;
}
