/*
 * Stores the settings of an on/off control as keys in a Bundle held by UiTemplate: title,
 * description, on and off labels, and default state. The Builder fills a fresh Bundle with put
 * calls, and build wraps it. fromBundle wraps a received Bundle the same way. The getters read
 * back through toBundle on each call and return a default when a key is missing.
 */
package com.samsung.android.sdk.routines.v3.template;

import android.os.Bundle;

public class ToggleTemplate extends UiTemplate {
    public static final String KEY_TOGGLE_VALUE = "toggle_value";

    private static final String KEY_DEFAULT_SELECTION = "default_selection";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_LABEL_OFF = "label_off";
    private static final String KEY_LABEL_ON = "label_on";
    private static final String KEY_TITLE = "title";

    /**
     * Private, so instances come only from build or fromBundle; the Bundle is kept as given, not
     * copied.
     */
    private ToggleTemplate(Bundle data) {
        super(data);
    }

    /**
     * A bundle with no default_selection entry reads as false; the string getters below return an
     * empty string when their key is absent or holds null.
     */
    public boolean getDefaultSelection() {
        return toBundle().getBoolean(KEY_DEFAULT_SELECTION, false);
    }

    public String getDescription() {
        return toBundle().getString(KEY_DESCRIPTION, "");
    }

    public String getOffLabel() {
        return toBundle().getString(KEY_LABEL_OFF, "");
    }

    public String getOnLabel() {
        return toBundle().getString(KEY_LABEL_ON, "");
    }

    public String getTitle() {
        return toBundle().getString(KEY_TITLE, "");
    }

    public static ToggleTemplate fromBundle(Bundle data) {
        return new ToggleTemplate(data);
    }

    public static class Builder {
        private Bundle mData;

        public Builder() {
            mData = new Bundle();
        }

        /**
         * Passes the builder's own Bundle, so setters called after build change the built
         * template, and repeated builds share one Bundle.
         */
        public ToggleTemplate build() {
            return new ToggleTemplate(mData);
        }

        public Builder setDefaultSelection(boolean defaultSelection) {
            mData.putBoolean(KEY_DEFAULT_SELECTION, defaultSelection);
            return this;
        }

        public Builder setDescription(String description) {
            mData.putString(KEY_DESCRIPTION, description);
            return this;
        }

        public Builder setOffLabel(String offLabel) {
            mData.putString(KEY_LABEL_OFF, offLabel);
            return this;
        }

        public Builder setOnLabel(String onLabel) {
            mData.putString(KEY_LABEL_ON, onLabel);
            return this;
        }

        public Builder setTitle(String title) {
            mData.putString(KEY_TITLE, title);
            return this;
        }
    }
}
