// Stand-in for the watch-face engine library this app bundles (absent here): one complication slot
// of a face document, as far as the app reads it.
package com.samsung.watchface.data.common.complication;

import java.util.List;

public class ComplicationInfo {
    public final int platformId;
    public final String id;
    public final List<String> supportedTypes;
    public final String defaultProviderName;
    public final String defaultType;
    public final boolean customizable;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public DefaultProvider defaultProvider;

    public ComplicationInfo(int platformId, String id, List<String> supportedTypes, String defaultProviderName,
            String defaultType, boolean customizable, int x, int y, int width, int height) {
        this.platformId = platformId;
        this.id = id;
        this.supportedTypes = supportedTypes;
        this.defaultProviderName = defaultProviderName;
        this.defaultType = defaultType;
        this.customizable = customizable;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.defaultProvider = new DefaultProvider(defaultProviderName);
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getId() {
        return id;
    }

    public String getDefaultProviderName() {
        return defaultProviderName;
    }

    public void setDefaultProvider(DefaultProvider defaultProvider) {
        this.defaultProvider = defaultProvider;
    }

    public DefaultProvider.Type getDefaultProviderType() {
        return defaultProvider.getType();
    }

    public int getDefaultSystemProvider() {
        return defaultProvider.getSystemProvider();
    }

    /** The slot's default type; SHORT_TEXT when the document names none. */
    public Complication.Type getDefaultType() {
        return defaultType == null || defaultType.isEmpty() ? Complication.Type.SHORT_TEXT : Complication.Type.valueOf(defaultType);
    }

    @Override
    public String toString() {
        return "ComplicationInfo{" + platformId + " " + id + " " + defaultProviderName + " " + defaultType + "}";
    }
}
