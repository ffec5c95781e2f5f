// Stand-in for the vendor backup library's com.samsung.android.lib.episode.Scene (not served by any registry):
// one backed-up setting, a key with a value, text attributes and whether it holds the default.
package com.samsung.android.lib.episode;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Scene {
    private static final String KEY = "key";
    private static final String VALUE = "value";
    private static final String DEFAULT = "default";
    private static final String ATTRIBUTES = "attributes";

    private final String key;
    private final String value;
    private final boolean isDefault;
    private final Bundle attributes;

    private Scene(String key, String value, boolean isDefault, Bundle attributes) {
        this.key = key;
        this.value = value;
        this.isDefault = isDefault;
        this.attributes = attributes;
    }

    public String getKey() {
        return key;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getValueInt(int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public String getAttribute(String name) {
        return attributes.getString(name);
    }

    /** The flag is the one given to {@link Builder#addAttribute(String, String, boolean)}; text is kept as is. */
    public String getAttribute(String name, String defaultValue, boolean flag) {
        return attributes.getString(name, defaultValue);
    }

    public String getAttributes(String name, String defaultValue) {
        return attributes.getString(name, defaultValue);
    }

    public int getAttributeInt(String name, int defaultValue) {
        return parseInt(attributes.getString(name), defaultValue);
    }

    public float getAttributeFloat(String name, float defaultValue) {
        String text = attributes.getString(name);
        if (text == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONObject names = new JSONObject();
        try {
            for (String name : attributes.keySet()) {
                names.put(name, attributes.getString(name));
            }
            json.put(KEY, key).put(VALUE, value).put(DEFAULT, isDefault).put(ATTRIBUTES, names);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static Scene fromJson(JSONObject json) throws JSONException {
        Bundle attributes = new Bundle();
        JSONObject names = json.optJSONObject(ATTRIBUTES);
        if (names != null) {
            for (java.util.Iterator<String> it = names.keys(); it.hasNext(); ) {
                String name = it.next();
                attributes.putString(name, names.getString(name));
            }
        }
        return new Scene(json.getString(KEY), json.has(VALUE) ? json.getString(VALUE) : null,
                json.optBoolean(DEFAULT), attributes);
    }

    /** Builds the scene of one key. */
    public static class Builder {
        private final String key;
        private String value;
        private boolean isDefault;
        private final Bundle attributes = new Bundle();

        public Builder(String key) {
            this.key = key;
        }

        public Builder setValue(Object value) {
            this.value = value == null ? null : String.valueOf(value);
            return this;
        }

        public Builder setDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public Builder addAttribute(String name, String value) {
            attributes.putString(name, value);
            return this;
        }

        public Builder addAttribute(String name, String value, boolean flag) {
            attributes.putString(name, value);
            return this;
        }

        public Builder addAttribute(String name, Integer value) {
            attributes.putString(name, value == null ? null : String.valueOf(value));
            return this;
        }

        public Builder addAttribute(String name, Float value) {
            attributes.putString(name, value == null ? null : String.valueOf(value));
            return this;
        }

        public Scene build() {
            return new Scene(key, value, isDefault, new Bundle(attributes));
        }
    }
}
